package com.calnolix.apps.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calnolix.apps.res.StringResource;

/**
 * Offers the share platforms (0 WeChat, 1 WeChat moments, 2 QQ, 3 Qzone, 4 in-app chat) and hands
 * the choice to the listener; share sends the content to the device's share apps.
 */
public class ShareHelper {
	private final Activity activity;
	private final ShareListener listener;

	public ShareHelper(Activity activity, ShareListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void show(View anchor) {
		int[] names = { StringResource.wechat, StringResource.wxcircle, StringResource.qq_friends,
				StringResource.qzone, StringResource.wawachat };
		String[] items = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			items[i] = activity.getString(names[i]);
		}
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onShare(which);
				}
			}
		}).show();
	}

	public void share(int platform, ShareContent content) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		String text = content.getDescription();
		if (content.getVideo() != null) {
			text = (text == null ? "" : text + " ") + content.getVideo().getUrl();
		}
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, content.getTitle()));
	}
}
