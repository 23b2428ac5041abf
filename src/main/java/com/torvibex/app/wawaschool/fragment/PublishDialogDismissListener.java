/*
 * Publish dialog button handler that dismisses its dialog on click and takes no other action,
 * whichever button index arrives.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class PublishDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    PublishDialogDismissListener(PublishResourceFragment fragment)
    {
        this.fragment = fragment;
    }
}
