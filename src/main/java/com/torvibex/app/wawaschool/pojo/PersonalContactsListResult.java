/*
 * Holds the decoded reply of the user's personal contacts. ModelResult supplies the error flag and
 * message, and the Model wraps the single list of PersonalContacts entries.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer of the personal contacts list: {HasError, ErrorMessage, Model{PersonalMailListList}}.
 */
public class PersonalContactsListResult extends ModelResult<PersonalContactsListResult.PersonalContactsListModel> {

    public static class PersonalContactsListModel {
        /**
         * Stays null until setPersonalMailListList is called.
         */
        private List<PersonalContacts> PersonalMailListList;

        public List<PersonalContacts> getPersonalMailListList() {
            return PersonalMailListList;
        }

        public void setPersonalMailListList(List<PersonalContacts> personalMailListList) {
            PersonalMailListList = personalMailListList;
        }
    }
}
