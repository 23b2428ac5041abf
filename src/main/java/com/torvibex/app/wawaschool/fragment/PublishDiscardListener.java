/*
 * Discard button handler: it dismisses the dialog first, then calls the fragment's discardChanges
 * and finish, in that order.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class PublishDiscardListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        fragment.discardChanges();
        fragment.finish();
    }

    PublishDiscardListener(PublishResourceFragment fragment)
    {
        this.fragment = fragment;
    }
}
