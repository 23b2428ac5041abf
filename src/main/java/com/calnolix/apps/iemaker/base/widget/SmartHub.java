/*
 * An ImageView that only stores a choice callback and a share manager, each replaced by its own
 * setter and kept in package-visible fields; the callback interface passes the hub itself along
 * with the chosen item.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnolix.apps.iemaker.base.share.ChoiceItem;
import com.calnolix.apps.iemaker.base.share.ShareManager;

/**
 * Button that offers the share receivers. The choice callback hears which receiver was chosen.
 */
public class SmartHub extends ImageView {
	/**
	 * Null until setChoiceCallback is called.
	 */
	SmartHubChoiceCallback choiceCallback = null;
	ShareManager shareManager = null;

	public SmartHub(Context context) {
		super(context);
	}

	public SmartHub(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChoiceCallback(SmartHubChoiceCallback callback) {
		choiceCallback = callback;
	}

	public void setShareManager(ShareManager manager) {
		shareManager = manager;
	}

	public interface SmartHubChoiceCallback {
		void onChoiceChange(SmartHub hub, ChoiceItem item);
	}
}
