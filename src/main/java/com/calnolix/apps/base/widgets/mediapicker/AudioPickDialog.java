package com.calnolix.apps.base.widgets.mediapicker;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

import java.util.ArrayList;

/**
 * Lists the audio files the media store knows; a tap hands the file's path to the callback and
 * closes the list.
 */
public class AudioPickDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface AudioItemClickCallback {
		/** uri is the picked file's path. */
		void callback(Object uri);
	}

	private final AudioItemClickCallback mCallback;
	private final ArrayList<String> mPaths = new ArrayList<String>();

	public AudioPickDialog(Context context, AudioItemClickCallback callback) {
		super(context);
		mCallback = callback;
		setContentView(LayoutIds.audiopicker);
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA }, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPaths.add(cursor.getString(0));
			}
			cursor.close();
		}
		ArrayList<String> names = new ArrayList<String>();
		for (String path : mPaths) {
			names.add(path.substring(path.lastIndexOf('/') + 1));
		}
		ListView list = (ListView) findViewById(ViewIds.audio_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (mCallback != null) {
			mCallback.callback(mPaths.get(position));
		}
	}
}
