/*
 * Lets the user browse the device's folders, starting from the saved "last_import_folder" or /mnt,
 * and turn a PDF or image file into a course. onActivityCreated must run readArguments before
 * initViews, since initViews reads the settings object that readArguments fetches. Tapping a
 * folder loads it; tapping the path bar or a ".." entry goes to the parent but never above
 * rootPath; tapping a file shows a confirmation dialog through ImportConfirmListener.
 * startConversion then runs PdfConvertTask or ImageConvertTask on a new thread, and these tasks
 * get this fragment, whose handler, progressDialog and pendingPath they share.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.common.CourseSettings;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImportFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static final String TAG = ImportFragment.class.getSimpleName();
	
	/**
	 * Shared by all instances; loadFolder sorts every listing with it, so the row order comes from
	 * FileEntryComparator and not from the order in which folders and files were added.
	 */
	private static Comparator<FileEntry> fileComparator = new FileEntryComparator();
	
	/**
	 * Applied by loadFolder to the folder's own listing only; the emptiness check on each
	 * subfolder lists it without a filter.
	 */
	static FileFilter fileFilter;
	static {
		fileFilter = new ImportFileFilter();
	}
	
	LocalCourseCallback callback;
	
	private ToolbarTopView toolbar;
	
	private TextView pathView;
	private ListView listView;
	
	List<FileEntry> entries = new ArrayList<FileEntry>();
	private String currentPath;
	
	private CourseSettings storage;
	/**
	 * The upper limit for going up, since the path bar's click does nothing once currentPath
	 * equals this string. It is also the fallback when the saved folder no longer exists.
	 */
	private String rootPath = "/mnt";
	
	/**
	 * Set by startConversion; if initViews runs again while it is set, the same file is offered
	 * for conversion again.
	 */
	private String pendingPath = null;
	public ProgressDialog progressDialog;
	public Handler handler = new ImportHandler(this);
	
	/**
	 * A non-empty "folder_path" gets a trailing separator, so "a/b" becomes "a/b/". A missing or
	 * empty argument keeps CourseFileUtils.COURSE_FOLDER.
	 */
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			String folderPath = args.getString("folder_path");
			if (!TextUtils.isEmpty(folderPath)) {
				if (!folderPath.endsWith(File.separator)) {
					folderPath += File.separator;
				}
			}
			if (!TextUtils.isEmpty(folderPath)) {
				importFolder = folderPath;
			}
		}
		// storage must be set here, before initViews reads the last import folder from it.
		MyApplication application = (MyApplication) getActivity().getApplication();
		storage = application.getCourseSettings();
	}
	
	private FileListAdapter adapter = null;
	/**
	 * Field initialisers run when the fragment is constructed, well before onActivityCreated, so a
	 * "folder_path" argument read in readArguments replaces this default.
	 */
	String importFolder = CourseFileUtils.COURSE_FOLDER;
	
	private void initViews() {
		View rootView = getView();
		// getView is null if onCreateView returned no view; then nothing is wired up and
		// pendingPath is not offered again.
		if (rootView != null) {
			toolbar = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
			toolbar.getBackView().setVisibility(View.VISIBLE);
			toolbar.getBackView().setOnClickListener(this);
			toolbar.getTitleView().setText(R.string.import_title);
			pathView = (TextView) rootView.findViewById(R.id.path);
			listView = (ListView) rootView.findViewById(R.id.listview);
			SharedPreferences sp = storage.getSharedPreferences();
			String path = storage.getString(sp, "last_import_folder", rootPath);
			// A saved folder that has since been removed falls back to rootPath.
			if (!new File(path).exists()) {
				path = rootPath;
			}
			adapter = new FileListAdapter(this, getActivity(), R.layout.import_listitem);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);
			pathView.setOnClickListener(this);
			loadFolder(path);
			
			if (pendingPath != null) {
				convertFile(pendingPath);
			}
		}
	}
	
	/**
	 * Images are named after their parent folder, other files after their file name without the
	 * extension, as the course folders are. For "/a/pics/1.jpg" the folder path "/a/pics" goes to
	 * CourseFileUtils.getFileName; "/a/doc.pdf" gives "doc".
	 */
	private void convertFile(String filePath) {
		String name = null;
		if (filePath.toLowerCase().endsWith(".png")
				|| filePath.toLowerCase().endsWith(".jpeg")
				|| filePath.toLowerCase().endsWith(".jpg")) {
			name = getParentFolderName(filePath);
		} else {
			// Needs a '.' in the path: with none, lastIndexOf gives -1 and substring throws.
			name = extractFileName(filePath.substring(0, filePath.lastIndexOf('.')));
		}
		
		String msg = getActivity().getString(R.string.import_convert, name);
		CourseFileUtils.showConfirmDialog(getActivity(), msg,
				new ImportConfirmListener(this, name, filePath));
	}
	
	final void startConversion(String pendingPath) {
		this.pendingPath = pendingPath;
		// pendingPath is recorded even for a file that is neither a PDF nor an image, such as
		// "/a/b.txt", though no task is started for it.
		if (pendingPath.toLowerCase().endsWith(".pdf")) {
			new Thread(new PdfConvertTask(this, pendingPath)).start();
		} else if (pendingPath.toLowerCase().endsWith(".png")
				|| pendingPath.toLowerCase().endsWith(".jpeg")
				|| pendingPath.toLowerCase().endsWith(".jpg")) {
			new Thread(new ImageConvertTask(this, pendingPath)).start();
		}
	}
	
	final boolean fileExists(String filePath) {
		boolean exists = false;
		// Trace for "/sd/a/doc.pdf": slashIndex is 5 and extIndex is 9, so name is "doc" and
		// importFolder/doc is checked. For "/a.b/c" the dot comes before the last slash, so
		// subSequence(5, 2) throws, the exception is caught, and name stays the whole path.
		int slashIndex = filePath.lastIndexOf('/');
		int extIndex = filePath.lastIndexOf(".");
		String name = TextUtils.isEmpty(filePath) ? "New File" : filePath;
		int start = 0;
		int end = extIndex > start ? extIndex : filePath.length();
		// A slash only at index 0, or no slash at all, leaves name as the whole path.
		if (slashIndex > start) {
			start = slashIndex + 1;
			try {
				name = filePath.subSequence(start, end).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(name)) {
			File file = new File(importFolder, name);
			exists = file.exists();
		}
		return exists;
	}
	
	final String extractFileName(String filePath) {
		String name = "New File";
		// With no slash, slashIndex is -1 and the whole string is returned; "/a/doc" gives "doc".
		int slashIndex = filePath.lastIndexOf('/');
		try {
			name = filePath.subSequence(slashIndex + 1, filePath.length())
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	private String getParentFolderName(String filePath) {
		File file = new File(filePath);
		String parentPath = file.getParent();
		String name = CourseFileUtils.getFileName(parentPath);
		return name;
	}
	
	final void showProgress(String msg) {
		// An open dialog is dismissed and the same instance is reused with the new message, so
		// each fragment has at most one progress dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity(), 3);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(0);
		progressDialog.setMessage(msg);
		// Not cancelable, so the back key cannot close the dialog while it is shown.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Only non-empty directories are listed, and CourseFileUtils.ROOT_FOLDER is left out. If listFiles
	 * returns null, the entries stay unchanged even though currentPath and the path bar already
	 * show the new folder.
	 */
	private void loadFolder(String path) {
		File folder = new File(path);
		currentPath = path;
		pathView.setText(currentPath);
		File[] files = folder.listFiles(fileFilter);
		if (files != null) {
			List<FileEntry> list = new ArrayList<FileEntry>();
			FileEntry entry = null;
			// non-empty folders first, skipping the app's own folder
			for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()){
					// Both paths go through File, which drops a trailing separator, so ROOT_FOLDER
					// written with a trailing slash still matches.
					if(!files[i].getPath().equals(new File(CourseFileUtils.ROOT_FOLDER).getPath())){
						// A subfolder counts as non-empty if it has any child at all; one whose
						// listing returns null is left out.
						File pdfFile[]=files[i].listFiles();
						if(pdfFile!=null&&pdfFile.length!=0){
							entry = new FileEntry(ImportFragment.this, files[i].getPath(), true);
							list.add(entry);
						}
					}
				}
			}
			for (int i = 0; i < files.length; i++) {
				if(files[i].isFile()){
					entry = new FileEntry(ImportFragment.this, files[i].getPath(), false);
					list.add(entry);
				}
			}
			Collections.sort(list, fileComparator);
			// The list is replaced rather than changed in place, and then the adapter is told to
			// refresh.
			entries = list;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listView.setSelection(1);
		}
	}
	
	public void setCallback(LocalCourseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		readArguments();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			FragmentManager fm = getFragmentManager();
			if (fm != null) {
				fm.popBackStack();
			}
			break;
		case R.id.path:
			// Example: from /mnt/sdcard one tap goes to /mnt, and further taps do nothing.
			if (!currentPath.equals(rootPath)) {
				File file = new File(currentPath);
				loadFolder(file.getParent());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_import, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// entries is indexed by row position, so it must match the rows the adapter shows.
		if (entries.get(position).isDirectory) {
			// A ".." entry goes through the path bar's click handler, so it keeps the rootPath
			// limit.
			if (entries.get(position).path.equals("..")) {
				pathView.performClick();
			} else {
				loadFolder(entries.get(position).path);
			}
		} else {
			convertFile(entries.get(position).path);
		}
	}
}
