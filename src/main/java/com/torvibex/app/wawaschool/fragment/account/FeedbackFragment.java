/*
 * Sends the text typed in the feedback box to the server for the signed-in member. The toolbar's
 * send button builds a form with MemberId and Content, posts it through AccountBaseFragment.post
 * and then shows the loading dialog. The back button closes the screen.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback text to the server (FeedbackListener handles the reply).
 */
public class FeedbackFragment extends AccountBaseFragment {

	public static final String TAG = FeedbackFragment.class.getSimpleName();

	static final String FEEDBACK_URL = "http://www.schoolapp.example/api/mobile/Setting/Feedback/Feedback/Save";

	private EditText contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feedback, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpToolbar(R.string.ask_some_questions, R.string.send);
		contentView = (EditText) findViewById(R.id.feedback_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			Map<String, String> params = new HashMap<String, String>();
			params.put("MemberId", getUserInfo().getMemberId());
			// The content is sent as typed, without trimming, so an empty box sends an empty
			// string.
			params.put("Content", contentView.getText().toString());
			post(FEEDBACK_URL, params, new FeedbackListener(this));
			showLoadingDialog();
			break;
		}
	}
}
