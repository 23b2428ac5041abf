/*
 * A dialog listing the device's audio files, newest first. When the dialog is created it reads the
 * media store once. The file paths and durations go into parallel lists, and the file names become
 * the rows. A tap on a row looks up the same index and passes the path and duration to the
 * callback.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StyleResource;
import com.calnolix.apps.res.ViewIdRes;

import java.util.ArrayList;

/**
 * Lists the device's audio files; a tap hands the file and its duration to the callback.
 */
public class AudioPickDialog extends Dialog {
	private Context mContext = null;
	private AudioItemClickCallback mCallback = null;
	/**
	 * mPaths and mDurations are filled together, so index i in both matches row i.
	 */
	private ArrayList<String> mPaths = new ArrayList<String>();
	private ArrayList<Integer> mDurations = new ArrayList<Integer>();

	public AudioPickDialog(Context context, AudioItemClickCallback callback) {
		super(context, StyleResource.Theme_PageDialog);
		mContext = context;
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.audiopicker);
		ListView list = (ListView) findViewById(ViewIdRes.audio_list);
		ArrayList<String> names = new ArrayList<String>();
		// Only the DATA and DURATION columns are asked for, so they are read below as 0 and 1. A
		// null cursor leaves the list empty.
		Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.DURATION },
				null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPaths.add(cursor.getString(0));
				mDurations.add(cursor.getInt(1));
				// The row shows only the file name taken from the full path.
				names.add(BaseUtils.getFileName(cursor.getString(0)));
			}
			cursor.close();
		}
		// Rows are added in cursor order, the same order as mPaths, so a row position is a valid
		// index.
		list.setAdapter(new ArrayAdapter<String>(mContext, LayoutRes.text_item, ViewIdRes.text, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is not dismissed here; the callback gets the dialog so it can close
				// it.
				if (mCallback != null) {
					mCallback.onClick(AudioPickDialog.this, mPaths.get(position), mDurations.get(position));
				}
			}
		});
	}

	public interface AudioItemClickCallback {
		void onClick(Dialog dialog, String path, int duration);
	}
}
