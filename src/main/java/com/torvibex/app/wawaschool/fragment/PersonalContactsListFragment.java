/*
 * initViews wires the search box, the indicator, the sorted list helper with its side bar, and
 * pull to refresh. The full list is then requested and the new-friends count is queued on the
 * view. Searches and the count go through request, which builds one ContactsNetApi parameter; the
 * full list goes through postRequest with PersonalContactsRefreshListener. updateViews turns
 * contacts into rows, and enterFriendDetails stacks the details screen over the list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The personal contacts (side menu item 1): the user's friends sorted by letter with a side-bar
 * index, a search box (IME search asks the server, clearing brings the whole list back), the
 * count of new friend requests on this screen and on the menu item, and a friend's details on
 * tap. The list reloads by pulling it down.
 */
public class PersonalContactsListFragment extends ContactsListFragment {
    public static final String TAG = PersonalContactsListFragment.class.getSimpleName();

    /** The sorted rows of the whole list, which clearing a search shows again. */
    List data;
    TextView indicatorView;
    ClearEditText searchBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_personal_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first so the list helper, search box and refresh view exist before any
        // reply comes back.
        initViews();
        loadContacts();
        // Posting to the view's message queue makes the count run on the main thread after this
        // method has returned.
        getView().post(new NewFriendsCountRunnable(this));
    }

    void initViews() {
        searchBar = (ClearEditText) findViewById(R.id.search_keyword);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchBar.setOnClearClickListener(new ContactsClearClickListener(this));
        indicatorView = (TextView) findViewById(R.id.new_friends_indicator);
        ListView listView = (ListView) findViewById(R.id.contacts_list_view);
        // The adapter receives the row layout, the id of each row's catalog view, the side bar and
        // the side bar's dialog view.
        setCurrAdapterViewHelper(listView, new PersonalContactsListAdapter(this, getActivity(), listView,
                R.layout.contacts_personal_list_item, R.id.contacts_item_catalog,
                (SideBar) findViewById(R.id.contacts_sidebar), (TextView) findViewById(R.id.contacts_sidebar_dialog)));
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
    }

    private String getMemberId() {
        // This is null when getUserInfo gives none; each request then sends a null MemberId.
        return getUserInfo() != null ? getUserInfo().getMemberId() : null;
    }

    void loadContacts() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemberId());
        // The full list is posted through postRequest instead of request, and
        // PersonalContactsRefreshListener handles the reply.
        postRequest(ContactsNetApi.PERSONAL_CONTACTS_URL, params,
                new PersonalContactsRefreshListener(this, this, PersonalContactsListResult.class));
    }

    /**
     * Shows the contacts in letter order; gives the rows shown.
     */
    List updateViews(List list) {
        // Each item must be a PersonalContacts; it becomes a SortModel holding its note name and
        // the contact itself. Three contacts give three rows, and an empty list empties the list
        // view.
        List<SortModel> models = new ArrayList<SortModel>();
        for (Object item : list) {
            models.add(new SortModel(((PersonalContacts) item).getNoteName(), item));
        }
        getCurrAdapterViewHelper().setData(models);
        return models;
    }

    void searchContacts(String keyword) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemberId());
        // The keyword is sent as typed, together with the member id; ContactsListCallback handles
        // the matches.
        params.put("Keyword", keyword);
        request(ContactsNetApi.SEARCH_PERSONAL_CONTACTS, params, new ContactsListCallback(this));
    }

    void loadNewFriendsCount() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemberId());
        request(ContactsNetApi.NEW_FRIENDS_COUNT, params, new NewFriendsCountCallback(this) {
            @Override
            public void onSuccess(Object obj) {
                // The base callback runs first; the count is then also passed to MainNavFragment
                // as the new count of menu item 1.
                super.onSuccess(obj);
                // getFragmentManager is null once the fragment has left its activity, and the nav
                // fragment may be absent; either way only the base callback's work is done.
                MainNavFragment navFragment = getFragmentManager() != null
                        ? (MainNavFragment) getFragmentManager().findFragmentByTag(MainNavFragment.TAG) : null;
                if (navFragment != null) {
                    navFragment.updateNewCount(1, (Integer) obj);
                }
            }
        });
    }

    /**
     * This is the common builder of the ContactsNetApi calls: method id, activity, this fragment,
     * listener and parameters all go into one NetApiParam.
     */
    private void request(int methodId, HashMap<String, Object> params, NetBackListener listener) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = methodId;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = listener;
        param.mExtraParam = params;
        ContactsNetApi.request(param);
    }

    void enterFriendDetails(PersonalContacts contacts) {
        Bundle args = new Bundle();
        args.putSerializable(PersonalContactsDetailsFragment.EXTRA_CONTACTS, contacts);
        PersonalContactsDetailsFragment fragment = new PersonalContactsDetailsFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The details screen is added over the list in root_content instead of replacing it. It is
        // put on the back stack, so Back pops it and shows the list again.
        transaction.add(R.id.root_content, fragment, PersonalContactsDetailsFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
