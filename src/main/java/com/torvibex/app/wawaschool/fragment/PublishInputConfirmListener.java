/*
 * Confirms the course title dialog before publishing, using the typed text as the course name, or
 * the default text when the box is empty. When the fragment's isHaveItem flag is false, it
 * publishes at once through publishToWawatv with the publish type. Otherwise it opens a
 * WawaTvCategorySelectorFragment. That fragment gets the channel id, type name, course name and
 * the entry's micro id as arguments, with the publish fragment as its upload-finish listener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.lqwawa.apps.weike.R;

class PublishInputConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;
    private final String defaultText;
    private final int publishType;
    private final String typeName;

    PublishInputConfirmListener(PublishResourceFragment fragment, String s, int i, String s1)
    {
        this.fragment = fragment;
        defaultText = s;
        publishType = i;
        typeName = s1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        String s = ((ContactsInputBoxDialog)dialoginterface).getInputText();
        if(TextUtils.isEmpty(s))
            s = defaultText;
        if(!fragment.isHaveItem)
        {
            fragment.publishToWawatv(s, publishType);
        } else
        {
            WawaTvCategorySelectorFragment wawatvcategoryselectorfragment = new WawaTvCategorySelectorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeId", fragment.channelId);
            bundle.putString("typeName", typeName);
            bundle.putString("courseName", s);
            bundle.putString("courseId", fragment.csEntry.getMicroID());
            wawatvcategoryselectorfragment.setArguments(bundle);
            wawatvcategoryselectorfragment.setOnUploadFinishListener(fragment);
            // The selector is added over root_content rather than replacing it, and it goes on the
            // back stack, so Back removes it and shows the publish screen again.
            FragmentTransaction fragmenttransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            fragmenttransaction.add(R.id.root_content, wawatvcategoryselectorfragment, WawaTvCategorySelectorFragment.TAG);
            fragmenttransaction.addToBackStack(null);
            fragmenttransaction.commit();
        }
    }
}
