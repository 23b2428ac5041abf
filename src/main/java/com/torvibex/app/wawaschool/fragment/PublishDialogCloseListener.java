/*
 * Closes the publish dialog when its button is clicked; the click only dismisses that dialog and
 * changes nothing else on the screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class PublishDialogCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    PublishDialogCloseListener(PublishResourceFragment fragment)
    {
        this.fragment = fragment;
    }
}
