/*
 * Shows a school advisory's messages page by page and sends new questions or replies.
 * onActivityCreated sets msgView up first, then initViews, which a subclass can override to attach
 * its own listeners and adapter, then loadMessages. loadMessages requests the page the page helper
 * is fetching and accepts the response only if it is still that page. commitMessage resets the
 * helper to the first page before sending, using the listener from createCommitListener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryCommentListResult;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A school advisory (argument "id"): its latest messages, newest first, a box to ask a question
 * or, after tapping someone else's message, to reply to it, and a link to all messages
 * (SchoolAdvisoryCommentsFragment).
 */
public class SchoolAdvisoryFragment extends ContactsListFragment {
    public static final String TAG = SchoolAdvisoryFragment.class.getSimpleName();

    /**
     * initViews reads this field, so it must be set before initViews runs.
     */
    EditText msgView;
    /** The message the next one replies to, or null for a new question. */
    SchoolAdvisoryComment selectedMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.school_advisory, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        msgView = (EditText) findViewById(R.id.msg);
        // Makes the keyboard show a send action, which the editor listener handles.
        msgView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Called after msgView is found, because the listener set inside initViews is attached to
        // it.
        initViews((ListView) findViewById(R.id.contacts_list_view));
        loadMessages();
    }

    void initViews(ListView listView) {
        msgView.setOnEditorActionListener(new SchoolAdvisoryEditorActionListener(this));
        findViewById(R.id.action_btn).setOnClickListener(new SchoolAdvisoryCommitClickListener(this));
        findViewById(R.id.advisory_all_messages).setOnClickListener(new SchoolAdvisoryAllMessagesClickListener(this));
        setCurrAdapterViewHelper(listView, new SchoolAdvisoryAdapterHelper(this, getActivity(), listView,
                R.layout.school_advisory_item));
    }

    /**
     * Loads the page being fetched (the first, unless a pull up asked for the next one).
     */
    void loadMessages() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("Id", getArguments().getString("id"));
        // The pager arguments decide which page the server returns.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        postRequest(ContactsNetApi.ADVISORY_COMMENT_LIST_URL, params,
                new DefaultPullToRefreshListener<SchoolAdvisoryCommentListResult>(this,
                        SchoolAdvisoryCommentListResult.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        SchoolAdvisoryCommentListResult result = getResult();
                        if (getActivity() == null || result == null || !result.isSuccess()) {
                            return;
                        }
                        PagerArgs pager = result.getModel().getPager();
                        // A response for a page that is no longer being fetched is ignored. For
                        // example, a late page 1 arriving after a pull down has reset the fetch to
                        // page 0 is dropped.
                        if (getPageHelper().isFetchingPageIndex(pager)) {
                            // A copy, so that merging below does not change the list held by the
                            // result.
                            List list = new ArrayList(result.getModel().getCommentList());
                            // Past the first page, the rows already shown are put in front and the
                            // new page follows. For example, 20 shown rows plus a page-1 response
                            // of 20 gives 40 rows. Page 0 replaces the list.
                            if (pager.getPageIndex() > 0 && getCurrAdapterViewHelper().hasData()) {
                                list.addAll(0, getCurrAdapterViewHelper().getData());
                            }
                            // The current index only moves once the page has been accepted.
                            getPageHelper().setCurrPageIndex(pager.getPageIndex());
                            getCurrAdapterViewHelper().setData(list);
                        }
                    }
                });
    }

    /**
     * SchoolAdvisoryCommentsFragment overrides this to supply its own listener.
     */
    NetBackListener createCommitListener() {
        return new SchoolAdvisoryNetListener(this);
    }

    /**
     * Sends the typed text as a question, or as a reply to selectedMsg; the list then reloads
     * from its first page.
     */
    void commitMessage() {
        String content = msgView.getText().toString().trim();
        // Empty text after trimming sends nothing, and the button stays enabled.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Disabled while the message is sent, so a second tap does not send it twice.
        findViewById(R.id.action_btn).setEnabled(false);
        // Sets the page helper to page 0 before sending, so the next loadMessages replaces the
        // list instead of appending to it.
        getPageHelper().fetchFirstPage();
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = ContactsNetApi.COMMIT_ADVISORY_COMMENT;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = createCommitListener();
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", getArguments().getString("id"));
        param.mExtraParam.put("MemberId", getUserInfo() != null ? getUserInfo().getMemberId() : null);
        param.mExtraParam.put("Content", content);
        if (selectedMsg != null) {
            // ReceivePerson is sent only when replying to the author of the selected message; a
            // new question omits it.
            param.mExtraParam.put("ReceivePerson", selectedMsg.getCreatePerson());
        }
        ContactsNetApi.request(param);
    }

    void enterAllMessages() {
        SchoolAdvisoryCommentsFragment fragment = new SchoolAdvisoryCommentsFragment();
        // A copy of this screen's arguments, so the new fragment gets the same "id".
        fragment.setArguments(new Bundle(getArguments()));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.root_content, fragment, SchoolAdvisoryCommentsFragment.TAG);
        // Pressing back pops the transaction and returns to this screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
