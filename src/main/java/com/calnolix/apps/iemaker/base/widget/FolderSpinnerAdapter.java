/*
 * Each call reads SaveDialog's mLocalFolder directly, so the spinner shows what that list holds
 * when it next asks. A row's position also serves as its item id.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.ViewIdRes;

/**
 * Rows of the save dialog's folder spinner, one folder name each.
 */
class FolderSpinnerAdapter extends BaseAdapter {
	final SaveDialog dialog;

	FolderSpinnerAdapter(SaveDialog dialog) {
		this.dialog = dialog;
	}

	public int getCount() {
		return dialog.mLocalFolder.size();
	}

	public Object getItem(int i) {
		return dialog.mLocalFolder.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		// A recycled row is reused, and only its text is reset.
		if (view == null) {
			view = LayoutInflater.from(dialog.mContext).inflate(LayoutRes.text_item, null);
		}
		((TextView) view.findViewById(ViewIdRes.text)).setText(dialog.mLocalFolder.get(i).name);
		return view;
	}
}
