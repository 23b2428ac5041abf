/*
 * Confirm handler for the channel upload name dialog. It takes the typed name or the default, then
 * branches on the fragment's publishing flag. When the flag is off it uploads the file directly.
 * When it is on, it stores the name in uploadParameter and pushes a WawaTvCategorySelectorFragment
 * that receives pendingType, the type name and uploadParameter, and reports back to the fragment
 * when the upload finishes.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.fragment.WawaTvCategorySelectorFragment;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.lqwawa.apps.weike.R;

class PublishUploadNameListener implements DialogInterface.OnClickListener {
    private final int type;
    private final String defaultName;
    private final String typeName;
    final PublishCourseFragment fragment;

    PublishUploadNameListener(PublishCourseFragment fragment, String name, int type,
                              String typeName) {
        this.fragment = fragment;
        this.defaultName = name;
        this.type = type;
        this.typeName = typeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String name = inputDialog.getInputText();
        if (TextUtils.isEmpty(name)) {
            name = defaultName;
        }
        // publishing and pendingType are set by PublishResourceAdapterHelper on the tap that
        // opened this dialog, so they must already be set for this item when it is confirmed.
        if (!fragment.publishing) {
            fragment.uploadCourseFileAlt(name, type);
        } else {
            if (fragment.uploadParameter != null && !TextUtils.isEmpty(name)) {
                fragment.uploadParameter.setFileName(name);
            }
            WawaTvCategorySelectorFragment targetFragment = new WawaTvCategorySelectorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeId", fragment.pendingType);
            bundle.putString("typeName", typeName);
            bundle.putSerializable("uploadParameter", fragment.uploadParameter);
            targetFragment.setArguments(bundle);
            targetFragment.setOnUploadFinishListener(fragment);
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The selector is added on top of root_content and put on the back stack, so Back
            // removes it and shows what was under it again.
            transaction.add(R.id.root_content, targetFragment, WawaTvCategorySelectorFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
