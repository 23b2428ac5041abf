package com.calnolix.apps.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.base.FileItem;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.StringIds;
import com.calnolix.apps.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Browses folders from rootPath and lists their PDF files; picking one hands its path to the
 * PdfSelectListener. "back" goes up, but not above rootPath.
 */
public class ImportDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	public interface PdfSelectListener {
		void onPdfSelected(String path);
	}

	Context mContext;
	private final String mRootPath;
	private String mCurrentPath;
	private final PdfSelectListener mListener;
	private final ArrayList<FileItem> mItems = new ArrayList<FileItem>();
	private ListView mListView;
	private TextView mPathView;

	public ImportDialog(Activity activity, int height, int width, String rootPath,
			PdfSelectListener listener, DialogInterface.OnCancelListener cancelListener) {
		super(activity);
		mContext = activity;
		mRootPath = rootPath;
		mCurrentPath = rootPath;
		mListener = listener;
		setTitle(StringIds.import_dialog_title);
		setContentView(LayoutIds.import_dialog);
		getWindow().setLayout(width, height);
		setOnCancelListener(cancelListener);
		mPathView = (TextView) findViewById(ViewIds.path);
		mListView = (ListView) findViewById(ViewIds.listview);
		mListView.setOnItemClickListener(this);
		findViewById(ViewIds.back).setOnClickListener(this);
		showFolder(rootPath);
	}

	private void showFolder(String path) {
		mCurrentPath = path;
		mItems.clear();
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf")) {
					FileItem item = new FileItem();
					item.path = f.getPath();
					mItems.add(item);
				}
			}
		}
		Collections.sort(mItems);
		ArrayList<String> names = new ArrayList<String>();
		for (FileItem item : mItems) {
			File f = new File(item.path);
			names.add(f.isDirectory() ? f.getName() + File.separator : f.getName());
		}
		mPathView.setText(path);
		mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mItems.get(position).path;
		if (new File(path).isDirectory()) {
			showFolder(path);
		} else if (mListener != null) {
			mListener.onPdfSelected(path);
		}
	}

	@Override
	public void onClick(View v) {
		if (!new File(mCurrentPath).equals(new File(mRootPath))) {
			showFolder(new File(mCurrentPath).getParent());
		}
	}
}
