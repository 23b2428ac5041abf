/*
 * Handles pull-to-refresh results for the personal contacts list and keeps the last response in a
 * cache. On success, the raw response string is cached under a fixed key and parsed by the base
 * class. The contacts list from a successful result then becomes the fragment's data through
 * updateViews. On error, the cached string, if there is one, goes through the same parsing, so the
 * list shows the last saved contacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult;

class PersonalContactsRefreshListener extends ContactsListFragment.DefaultPullToRefreshListener<PersonalContactsListResult> {

    final PersonalContactsListFragment fragment;

    @Override
    public void onError(NetroidError netroiderror) {
        super.onError(netroiderror);
        if (fragment.getActivity() == null)
            return;
        // fall back to the cached contacts list
        String cached = CacheUtils.getCache(fragment.getActivity(), "contactsPersonalListResult");
        if (!TextUtils.isEmpty(cached)) {
            super.onSuccess(cached);
            PersonalContactsListResult result = getResult();
            if (result != null && result.isSuccess())
                fragment.data = fragment.updateViews(result.getModel().getPersonalMailListList());
        }
    }

    @Override
    public void onSuccess(String s) {
        if (fragment.getActivity() != null) {
            // The response is cached before it is parsed, so it is saved even when the parsed
            // result does not report success.
            CacheUtils.putCache(fragment.getActivity(), "contactsPersonalListResult", s);
            super.onSuccess(s);
            PersonalContactsListResult result = getResult();
            if (result != null && result.isSuccess()) {
                fragment.data = fragment.updateViews(result.getModel().getPersonalMailListList());
            }
        }
    }

    PersonalContactsRefreshListener(PersonalContactsListFragment fragment, ContactsListFragment contactslistfragment, Class class1) {
        super(contactslistfragment, class1);
        this.fragment = fragment;
    }
}
