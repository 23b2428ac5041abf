package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.lqwawa.apps.weike.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the notice lists: opens a notice (its courseware, in the page editor), which marks it
 * read for the member once it has loaded, and opens the recipients of a notice.
 */
public class NoticeListFragment extends ContactsListFragment {
	static final String MARK_READ_URL =
			"https://www.school-app.example/api/mobile/JiaXiaoTong/Announ/Announ/UpdateRead";

	/** No view of the notice lists reports its clicks here. */
	public void onClick(View v) {
	}

	/** The server's time text ("yyyy-MM-dd HH:mm:ss") as the lists show times. */
	String transDateFormat(String text) {
		Date date = DateUtil.parse(text, "yyyy-MM-dd HH:mm:ss");
		return date != null ? DateUtil.format(date) : text;
	}

	void enterNotice(Notice notice) {
		showLoadingDialog(getString(R.string.cs_loading_wait), true);
		ResourceDownloadTask task = new ResourceDownloadTask(getActivity(), notice.getId(),
				notice.getResourceurl(), null, false, new MarkReadCallback(this, notice));
		SlideLauncher.launch(task);
	}

	/** Tells the server the member has read the notice; NoticeReadCallback shows it. */
	void markNoticeAsRead(Notice notice) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		params.put("Id", notice.getId());
		NoticeReadCallback listener = new NoticeReadCallback(this, this, ModelResult.class);
		listener.setTarget(notice);
		postRequest(MARK_READ_URL, params, listener);
	}

	void enterNoticeReceiver(Notice notice) {
		NoticeReceiverListFragment fragment = new NoticeReceiverListFragment();
		Bundle args = new Bundle();
		args.putString("Id", notice.getId());
		fragment.setArguments(args);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.root_content, fragment, NoticeReceiverListFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}
}
