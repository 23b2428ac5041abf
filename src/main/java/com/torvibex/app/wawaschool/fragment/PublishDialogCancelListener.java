/*
 * Dialog button handler on the publish screen whose click only dismisses the dialog it belongs to.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class PublishDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    PublishDialogCancelListener(PublishResourceFragment fragment)
    {
        this.fragment = fragment;
    }
}
