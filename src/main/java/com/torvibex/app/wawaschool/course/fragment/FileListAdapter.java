/*
 * Adapter for the file browser of an ImportFragment that maps each entry in the fragment's entries
 * list to a row with an icon, a name and a folder flag. Rows are read from fragment.entries on
 * every call rather than from a copy, so the fragment must notify the adapter after changing that
 * list. Folders get the folder icon and a visible flag, and files get an icon chosen by extension.
 * The shown name comes from the fragment's extractFileName.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

/**
 * Lists fragment.entries as FileEntry rows. A null list shows no rows.
 */
class FileListAdapter extends BaseAdapter {
	final ImportFragment fragment;
	private Context context;
	/**
	 * Layout used for each new row; it must contain fileIcon, fileName and fileFlag.
	 */
	int layoutResId;

	public FileListAdapter(ImportFragment fragment, Context context, int layoutResId) {
		this.fragment = fragment;
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return fragment.entries == null ? 0 : fragment.entries.size();
	}

	@Override
	public Object getItem(int index) {
		// The index must lie within entries; a null list returns null for any index.
		return fragment.entries == null ? null : fragment.entries.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is supplied.
			convertView = LayoutInflater.from(context).inflate(layoutResId,
					null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.fileIcon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.fileName);
		ImageView imageViewFlag = (ImageView) convertView
				.findViewById(R.id.fileFlag);

		if (fragment.entries == null) return convertView;

		String path = fragment.entries.get(index).path;
		if (fragment.entries.get(index).isDirectory) {
			// The entry named ".." gets neither an icon nor a flag, unlike other directories.
			if (path.equals("..")) {
				imageView.setImageBitmap(null);
				imageViewFlag.setVisibility(View.INVISIBLE);
			} else {
				imageView.setImageResource(R.drawable.list_folder);
				imageViewFlag.setVisibility(View.VISIBLE);
			}
		} else {
			// Files never show the folder flag.
			imageViewFlag.setVisibility(View.INVISIBLE);
			// Extension matching ignores case. Files with any other extension show no icon.
			if (path.toLowerCase().endsWith(".pdf")) {
				imageView.setImageResource(R.drawable.list_pdf);
			} else if (path.toLowerCase().endsWith(".png")
					|| path.toLowerCase().endsWith(".jpeg")
					|| path.toLowerCase().endsWith(".jpg")
					|| path.toLowerCase().endsWith(".bmp")) {
				imageView.setImageResource(R.drawable.list_jpeg);
			} else {
				// Clearing the bitmap stops a recycled row from keeping another file's icon.
				imageView.setImageBitmap(null);
			}
		}

		textView.setText(fragment.extractFileName(path));

		return convertView;
	}
}
