/*
 * On creation the screen sets the group name as its title and installs its list helper through the
 * overridable createAdapterViewHelper. It then hooks pull to refresh and loads the members once.
 * Later reloads come back through the helper's loadData to loadContacts. The reply fills the
 * current helper, and the refresh indicator is hidden when the request ends.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.List;

/**
 * The members of a contacts group (a mail list), named by the arguments in Constants; pulling the
 * list down reloads it.
 */
public class GroupContactsListFragment extends ContactsListFragment implements View.OnClickListener {

    /** Argument keys of a contacts group screen. */
    public interface Constants {
        /**
         * Its value is sent as ClassMailListId when the members are requested, and read as the QR
         * page's Id in SchoolContactsDetailsFragment.
         */
        String EXTRA_CONTACTS_ID = "id";
        String EXTRA_CONTACTS_NAME = "name";
        String EXTRA_SCHOOL_ID = "schoolId";
        String EXTRA_SCHOOL_NAME = "schoolName";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_group_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(
                getArguments().getString(Constants.EXTRA_CONTACTS_NAME));
        ListView listView = (ListView) findViewById(R.id.contacts_list_view);
        // The helper has to be set before loadContacts, because the reply writes into
        // getCurrAdapterViewHelper().
        setCurrAdapterViewHelper(listView, createAdapterViewHelper(listView));
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
        loadContacts();
    }

    /**
     * Subclasses swap the row helper here, as SchoolContactsDetailsFragment does.
     */
    GroupContactsAdapterHelper createAdapterViewHelper(ListView listView) {
        return new GroupContactsAdapterHelper(this, getActivity(), listView, R.layout.contacts_group_list_item);
    }

    void loadContacts() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = ContactsNetApi.GROUP_CONTACTS;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("ClassMailListId", getArguments().getString(Constants.EXTRA_CONTACTS_ID));
        param.mListener = new NetBackListener() {
            @Override
            public void onSuccess(Object result) {
                // A reply that arrives after the fragment has left its activity is dropped; the
                // same check guards the error toast.
                if (getActivity() != null) {
                    getCurrAdapterViewHelper().setData((List) result);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getActivity() != null) {
                    ToastUtils.showErrorToast(getActivity(), errorMessage);
                }
            }

            @Override
            public void onFinish() {
                // This runs after success and error alike, so the pull-down indicator is hidden
                // either way, even after the fragment has left its activity.
                if (getPullToRefreshView() != null) {
                    getPullToRefreshView().hideRefresh();
                }
            }
        };
        ContactsNetApi.request(param);
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button gets this listener here, so any click closes the screen.
        finish();
    }
}
