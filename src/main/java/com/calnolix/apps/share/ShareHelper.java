package com.calnolix.apps.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Shares to a target (0 WeChat, 1 WeChat moments, 2 QQ, 3 QZone) through the device's share sheet
 * (ACTION_SEND with the title as subject and the text and link as text), as the social apps'
 * SDKs are not here. show() lists the share targets and tells the listener the type picked.
 */
public class ShareHelper {

	private final Activity mActivity;
	private ShareListener mListener;
	private ShareParams mShareParams;

	public ShareHelper(Activity activity) {
		mActivity = activity;
	}

	public ShareHelper(Activity activity, ShareListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void setListener(ShareListener listener) {
		mListener = listener;
	}

	public void setShareParams(ShareParams shareParams) {
		mShareParams = shareParams;
	}

	/** Lists the share targets at the bottom of the screen; a tap tells the listener its type. */
	public void show(View anchor) {
		final SharePopupView popup = new SharePopupView(mActivity);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				if (mListener != null) {
					mListener.onShare(popup.getShareItems().get(position).getShareType());
				}
			}
		});
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void showSharePopup(View anchor) {
		show(anchor);
	}

	public void showShareList(View anchor) {
		show(anchor);
	}

	/** Shares the content to the target of that type (0 WeChat, 1 moments, 2 QQ, 3 QZone). */
	public void share(int type, ShareContent content) {
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(content.getText())) {
			text.append(content.getText());
		}
		String link = content.getUrl();
		if (TextUtils.isEmpty(link) && content.getVideo() != null) {
			link = content.getVideo().getUrl();
		}
		if (!TextUtils.isEmpty(link)) {
			text.append(text.length() > 0 ? "\n" : "").append(link);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		mActivity.startActivity(Intent.createChooser(intent, content.getTitle()));
	}
}
