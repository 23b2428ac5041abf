/*
 * A resource picker built in onCreate from the type given at construction. Types 0 and 1 read
 * images or videos from the media store. Type 2 first lists folders from the slides handler, and a
 * tap on a folder replaces the rows with its slides. mPaths and mDurations always run parallel to
 * the rows shown. mShowingFolders decides whether a tap opens a folder or goes to the item
 * callback.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.res.LayoutRes;
import com.calnolix.apps.res.StringResource;
import com.calnolix.apps.res.StyleResource;
import com.calnolix.apps.res.ViewIdRes;

import java.util.ArrayList;

/**
 * Picks a resource for a new page. Type 0 lists the device's images (with a camera button when a
 * camera callback is given), type 1 its videos, type 2 the saved slide folders and then the
 * slides in the chosen folder. The choice goes to the item callback as (path, cover, type,
 * duration).
 */
public class ResourcePickerDialog extends Dialog {
	private Activity mActivity = null;
	private int mType = 0;
	private ResourceItemClickCallback mItemCallback = null;
	private CameraClickCallback mCameraCallback = null;
	private LocalImported.SlidesHandler mSlidesHandler = null;
	private ListView mList = null;
	private TextView mTitle = null;
	/**
	 * Parallel to the current rows; cleared when the view changes from folders to slides.
	 */
	private ArrayList<String> mPaths = new ArrayList<String>();
	private ArrayList<Integer> mDurations = new ArrayList<Integer>();
	/**
	 * True only while folder rows are shown; a tap then opens the folder instead of choosing it.
	 */
	private boolean mShowingFolders = false;

	public ResourcePickerDialog(Activity activity, int type, ResourceItemClickCallback callback) {
		super(activity, StyleResource.Theme_PageDialog);
		mActivity = activity;
		mType = type;
		mItemCallback = callback;
	}

	public ResourcePickerDialog(Activity activity, int type, ResourceItemClickCallback callback,
			CameraClickCallback cameraCallback) {
		this(activity, type, callback);
		mCameraCallback = cameraCallback;
	}

	public ResourcePickerDialog(Activity activity, int type, ResourceItemClickCallback callback,
			LocalImported.SlidesHandler slidesHandler) {
		this(activity, type, callback);
		mSlidesHandler = slidesHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.image_picker);
		mTitle = (TextView) findViewById(ViewIdRes.title);
		mList = (ListView) findViewById(ViewIdRes.listview);
		View camera = findViewById(ViewIdRes.btn_pick_camera);
		// The camera button works only for images with a camera callback; in every other case it
		// is hidden.
		if (mType == 0 && mCameraCallback != null) {
			camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the callback runs, so the callback can start the
					// camera.
					dismiss();
					mCameraCallback.onClick(ResourcePickerDialog.this);
				}
			});
		} else {
			camera.setVisibility(View.GONE);
		}
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mShowingFolders) {
					showSlides(mPaths.get(position));
				} else if (mItemCallback != null) {
					// The cover is always null here. The duration is 0 except for videos, and type
					// 2 slides pass type 2.
					mItemCallback.onClick(ResourcePickerDialog.this, mPaths.get(position), null, mType,
							mDurations.get(position));
				}
			}
		});
		// Type 2 lists folders; any other type goes to showMedia, where only type 1 means videos.
		if (mType == 2) {
			showFolders();
		} else {
			showMedia();
		}
	}

	private void setRows(ArrayList<String> names) {
		mList.setAdapter(new ArrayAdapter<String>(mActivity, LayoutRes.text_item, ViewIdRes.text, names));
	}

	/** The device's images (type 0) or videos (type 1), newest first. */
	private void showMedia() {
		mTitle.setText(StringResource.select_file);
		// Any type other than 1 reads images.
		Uri uri = mType == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] columns = mType == 1 ? new String[] { MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION }
				: new String[] { MediaStore.MediaColumns.DATA };
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = mActivity.getContentResolver().query(uri, columns, null, null,
				MediaStore.MediaColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				mPaths.add(path);
				// Images get a 0 so that the durations stay at the same index as the paths.
				mDurations.add(mType == 1 ? cursor.getInt(1) : 0);
				names.add(BaseUtils.getFileName(path));
			}
			cursor.close();
		}
		setRows(names);
	}

	private void showFolders() {
		mShowingFolders = true;
		ArrayList<String> names = new ArrayList<String>();
		// Without a handler there are no folder rows, so showSlides can never be reached.
		ArrayList<NormalProperty> folders = mSlidesHandler != null ? mSlidesHandler.getSlidesFolderList() : null;
		if (folders != null) {
			for (NormalProperty folder : folders) {
				mPaths.add(folder.path);
				mDurations.add(0);
				names.add(folder.name);
			}
		}
		setRows(names);
	}

	private void showSlides(String folder) {
		mShowingFolders = false;
		// Folder entries were appended to these lists, so they are cleared to line up with the
		// slide rows.
		mPaths.clear();
		mDurations.clear();
		ArrayList<String> names = new ArrayList<String>();
		// Reached only by tapping a folder row, and those rows exist only when mSlidesHandler was
		// non-null.
		ArrayList<NormalProperty> slides = mSlidesHandler.getSlidesListByFolderPath(folder);
		if (slides != null) {
			for (NormalProperty slide : slides) {
				mPaths.add(slide.path);
				mDurations.add(0);
				names.add(slide.name);
			}
		}
		setRows(names);
	}

	public interface ResourceItemClickCallback {
		void onClick(Dialog dialog, String path, String cover, int type, int duration);
	}

	public interface CameraClickCallback {
		void onClick(Dialog dialog);
	}
}
