/*
 * onCreate builds the adapter from the activity's string array when the dialog is first created.
 * The click handler reads the listener field at tap time, so a listener set after onCreate still
 * applies. With no listener, any tap closes the dialog. A positive width is taken in dp and sets
 * the window width while keeping the current height.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StyleResource;
import com.calnolix.apps.res.ViewIdRes;

/**
 * A menu dialog listing the rows of a string array. A row tap goes to the item click listener,
 * and the dialog closes when the listener returns true.
 */
public class ItemListDialog extends Dialog {
	private Activity mActivity = null;
	private int mArrayRes = 0;
	private int mWidth = 0;
	private ItemClickListener mItemClickListener = null;

	public ItemListDialog(Activity activity, int arrayRes, int width) {
		super(activity, StyleResource.Theme_PageDialog);
		mActivity = activity;
		mArrayRes = arrayRes;
		mWidth = width;
	}

	public void setItemClickListener(ItemClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.list_dialog);
		ListView list = (ListView) findViewById(ViewIdRes.dialog_list);
		list.setAdapter(new ArrayAdapter<String>(mActivity, LayoutRes.text_item, ViewIdRes.text,
				mActivity.getResources().getStringArray(mArrayRes)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mItemClickListener == null || mItemClickListener.onItemClick(ItemListDialog.this, position)) {
					dismiss();
				}
			}
		});
		if (mWidth > 0) {
			// Example: a width of 280 at density 2 gives a 560 px window.
			getWindow().setLayout((int) (mWidth * mActivity.getResources().getDisplayMetrics().density),
					getWindow().getAttributes().height);
		}
	}

	public interface ItemClickListener {
		boolean onItemClick(android.app.Dialog dialog, int which);
	}
}
