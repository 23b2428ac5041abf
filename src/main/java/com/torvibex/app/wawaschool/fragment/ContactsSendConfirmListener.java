/*
 * Confirms the title dialog before sending to contacts. It takes the typed text, or the default
 * text when the box is empty, and then opens the contacts picker. For publish type 8 with a
 * CSEntry in the fragment arguments, it closes the fragment and opens the picker for that entry's
 * shared resource under the new title. Otherwise the fragment opens the picker with the title and
 * publish type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.calnolix.apps.share.SharedResource;

class ContactsSendConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;
    private final String defaultText;
    private final int publishType;

    ContactsSendConfirmListener(PublishResourceFragment fragment, String s, int i)
    {
        this.fragment = fragment;
        defaultText = s;
        publishType = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        String s = ((ContactsInputBoxDialog)dialoginterface).getInputText();
        if(TextUtils.isEmpty(s))
            s = defaultText;
        // The entry is stored in the arguments under its simple class name.
        CSEntry csentry = (CSEntry)fragment.getArguments().getSerializable(CSEntry.class.getSimpleName());
        if(publishType == 8 && csentry != null)
        {
            fragment.finish();
            SharedResource sharedresource = csentry.getSharedResource();
            sharedresource.setTitle(s);
            PublishResourceFragment.enterContactsPicker(fragment.getActivity(), sharedresource);
        } else
        {
            fragment.enterContactsPicker(s, null, publishType);
        }
    }
}
