/*
 * Confirms the title dialog before syllabus selection. It takes the typed text, or the default
 * text when the box is empty, dismisses the dialog, and then opens syllabus selection for the
 * stored school with that title.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class SyllabusSelectConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final PublishResourceFragment fragment;
    private final String defaultText;
    private final SchoolInfo schoolInfo;

    SyllabusSelectConfirmListener(PublishResourceFragment fragment, String s, SchoolInfo schoolinfo)
    {
        this.fragment = fragment;
        defaultText = s;
        schoolInfo = schoolinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The text is read before the dialog is dismissed, and the dialog must be a
        // ContactsInputBoxDialog or this cast fails.
        String s = ((ContactsInputBoxDialog)dialoginterface).getInputText();
        String s1 = s;
        if(TextUtils.isEmpty(s))
            s1 = defaultText;
        dialoginterface.dismiss();
        fragment.enterSyllabusSelection(schoolInfo, s1, null);
    }
}
