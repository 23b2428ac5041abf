/*
 * Shows the course folders and courses on external storage as a grid or a list, using
 * LocalCourseDao records that are checked against the file system and pruned when their files are
 * gone. The int type picks the tree: 0 browses SD_PATH_COURSE_OUTER through loadRootFolder, and
 * any other value browses SD_PATH_COURSE_LOCAL through loadFolder. Both loaders refill the shared
 * folders and courses lists, and the item builders render them with folders at the first positions
 * and courses after them. Edit mode sets checked flags, updateSelectionState turns those flags
 * into index lists, and rename, move and delete act on the indexes. onAttach must create dao
 * before onActivityCreated builds the views and loads.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.AppStorage;
import com.torvibex.app.wawaschool.common.IntentUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.Utils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles clicks for every button registered in initViews. It is also the ImportListener handed to
 * ImportFragment, so imported courses come back through addCourse.
 */
public class LocalCourseFragment extends BaseFragment implements View.OnClickListener,ImportListener{
	
	public static final String TAG = LocalCourseFragment.class.getSimpleName();
	
	/**
	 * Set in onAttach from the hosting activity; onActivityCreated takes the AppStorage from it,
	 * so it must be set before settings is read.
	 */
	private MyApplication app;
	private AppStorage settings;
	/**
	 * Created in onAttach. The loaders and the rename, move, delete and add paths all query or
	 * update records through it, so it has to exist before initViews starts the first load.
	 */
	private LocalCourseDao dao;
	
	private View courseBar;
	private View courseEditBar;
	private ListView listView;
	private GridView gridView;
	
	private TextView newButton;
	private TextView importButton;
	private TextView mergeButton;
	private TextView gridDisplayButton;
	private TextView listDisplayButton;
	private TextView folderButton;
	private TextView editButton;
	private TextView nameSortButton;
	private TextView dateSortButton;
	private TextView selectAllButton;
	private TextView uploadButton;
	private TextView renameButton;
	private TextView moveButton;
	private TextView deleteButton;
	private TextView cancelButton;
	private LinearLayout uploadLayout;
	private LinearLayout folderLayout;
	private TextView folderName;
	
	//Course file type
	int type = 0;
	
	/**
	 * 0 is browse mode and 1 shows the edit bar with selection flags. edit_btn, cancel_btn and
	 * exitEditMode switch it, and the item builders read it to choose flag icons.
	 */
	int editMode = 0;
	
	/**
	 * 0 means name order and 1 means date order. It is read from AppStorage in loadSettings and
	 * written back when a sort button changes it; updateSortButtons marks the matching button.
	 */
	int sortType = 0;
	
	/**
	 * 0 shows the grid and 1 shows the list. Only grid mode pads folders with placeholder entries,
	 * so that the folder count becomes a multiple of columnCount.
	 */
	private int displayType = 0;
	
	/**
	 * Used only in the padding arithmetic. With 3 columns and 4 folders, 3 - 4 % 3 = 2
	 * placeholders are appended, giving 6 folder positions; with 6 folders, 6 % 3 = 0 and none are
	 * added.
	 */
	private int columnCount = 3;
	
	/**
	 * Set in loadSettings to a quarter of the screen width (width >> 2, so a width of 1080 gives
	 * 270). The grid item builders force each course cell body to this height.
	 */
	private int itemHeight = 0;
	
	/**
	 * Toggle state for selectall_btn. It is reset to false whenever edit mode is entered or left,
	 * so a new edit session always starts with nothing selected.
	 */
	private boolean allSelected = false;
	
	/**
	 * Number of selectable items computed by updateSelectionState, with negative-type folders left
	 * out. The select-all handler compares the current selection size against it.
	 */
	private int totalCount = 0;
	
	/**
	 * Current folder of the type 0 tree. loadRootFolder stores it without a trailing separator,
	 * and it is also handed to ImportFragment as the import destination.
	 */
	String rootPath;
	/**
	 * Current folder of the other tree. loadFolder stores it exactly as given, so it may keep a
	 * trailing separator; folder_btn and the move dialog compare it to paths exactly.
	 */
	String listFolderPath;
	
	/**
	 * Listed before the courses in both views. Type -2 entries are grid padding that render with
	 * hidden content, and the builders render type -1 as an add-folder entry.
	 */
	ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
	/**
	 * Listed after the folders, so a course's adapter position is its index plus folders.size().
	 */
	ArrayList<LocalCourseInfo> courses = new ArrayList<LocalCourseInfo>();
	
	/**
	 * Both adapters are created on the first load with this fragment and bound once; later loads
	 * only notify them.
	 */
	CourseListAdapter listAdapter;
	CourseGridAdapter gridAdapter;
	
	//move targets for root courses
	ArrayList<FolderInfo> moveFolders = null;
	
	//select items
	private ArrayList<Integer> selectedFolderIndexes = new ArrayList<Integer>();
	/**
	 * Indexes into courses of checked entries, rebuilt from the flags by updateSelectionState.
	 * rename, move and the delete confirmations read them together with the folder index list.
	 */
	private ArrayList<Integer> selectedCourseIndexes = new ArrayList<Integer>();
	
	/**
	 * Copy of the selected course indexes taken by moveSelected before exitEditMode clears the
	 * selection lists, so the chosen indexes survive while the move dialog is open.
	 */
	ArrayList<Integer> movingIndexes = new ArrayList<Integer>();
	
	/**
	 * Read from the arguments in loadSettings. When true, initViews hides both toolbars, and the
	 * edit item builders hide the flags and the add-folder entry.
	 */
	boolean isDialogForMerge = false;
	/**
	 * Targets built by showMoveToFolderDialog, with the default folder at index 0 and in the same
	 * order as the dialog titles, so a chosen title index maps to the same index here.
	 */
	ArrayList<FolderInfo> moveTargetFolders = null;
	
	LocalCourseCallback callback;
	
	/**
	 * Orders thumbnail file names so that, after sorting, the first name becomes the fallback
	 * thumbnail of a course.
	 */
	private static Comparator<String> nameComparator = new ThumbnailNameComparator();
	
	/**
	 * Width that both loaders give folderLayout's layout params when a subfolder is shown. It is
	 * applied only when the current width differs.
	 */
	int folderWidth;
	
	/**
	 * The framework recreates fragments through the no-argument constructor; a re-created
	 * instance takes its type back from the saved state in onActivityCreated.
	 */
	public LocalCourseFragment() {
		super();
		this.type = 0;
	}

	/**
	 * Chooses the tree to browse. onSaveInstanceState stores the value under "type" so that a
	 * re-created instance can restore it.
	 */
	public LocalCourseFragment(int type) {
		this.type = type;
	}
	
	/**
	 * Reads the saved sort and display choices and then lets arguments override them. Any non-null
	 * arguments bundle forces list mode, even when isDialogForMerge is false.
	 */
	private void loadSettings(){
		sortType = settings.getSortType();
		displayType = settings.getDisplayType();
		
		// A shift right by 2 divides by 4; for example, a screen width of 720 gives a cell height
		// of 180.
		itemHeight = MyApplication.getScreenWidth() >> 2;
		
		Bundle bundle = getArguments();
		// A missing "isDialogForMerge" key reads as false, while the bundle's presence alone still
		// switches to list mode.
		if(bundle != null){
			isDialogForMerge = bundle.getBoolean("isDialogForMerge");
			//when arguments are given, force list mode
			displayType = 1;
		}
	}
	
	/**
	 * Finds the views, wires the listeners and runs the first load, and does nothing when
	 * getView() returns null. Type 0 trims the outer root and loads it. Other types create the
	 * local root if it is missing and open listFolderPath, which is set to the local root only
	 * when nothing was set earlier on this instance.
	 */
	private void initViews(){
		View rootView = getView();
		
		if(rootView != null){
			courseBar = rootView.findViewById(R.id.course_bar);
			courseEditBar = rootView.findViewById(R.id.course_editbar);
			listView = (ListView)rootView.findViewById(R.id.listView);
			gridView = (GridView)rootView.findViewById(R.id.gridView);
			newButton = (TextView)rootView.findViewById(R.id.new_btn);
			importButton = (TextView)rootView.findViewById(R.id.import_btn);
			mergeButton = (TextView)rootView.findViewById(R.id.merge_btn);
			gridDisplayButton = (TextView)rootView.findViewById(R.id.grid_disp);
			listDisplayButton = (TextView)rootView.findViewById(R.id.lisp_disp);
			folderButton = (TextView)rootView.findViewById(R.id.folder_btn);
			editButton = (TextView)rootView.findViewById(R.id.edit_btn);
			nameSortButton = (TextView)rootView.findViewById(R.id.name_sort);
			dateSortButton = (TextView)rootView.findViewById(R.id.date_sort);
			selectAllButton = (TextView)rootView.findViewById(R.id.selectall_btn);
			uploadButton = (TextView)rootView.findViewById(R.id.upload_btn);
			renameButton = (TextView)rootView.findViewById(R.id.rename_btn);
			moveButton = (TextView)rootView.findViewById(R.id.move_btn);
			deleteButton = (TextView)rootView.findViewById(R.id.delete_btn);
			cancelButton = (TextView)rootView.findViewById(R.id.cancel_btn);
			uploadLayout = (LinearLayout)rootView.findViewById(R.id.upload_layout);
			folderLayout = (LinearLayout)rootView.findViewById(R.id.folder_layout);
			folderName = (TextView)rootView.findViewById(R.id.folder_name);
			
			newButton.setOnClickListener(this);
			importButton.setOnClickListener(this);
			mergeButton.setOnClickListener(this);
			gridDisplayButton.setOnClickListener(this);
			listDisplayButton.setOnClickListener(this);
			folderButton.setOnClickListener(this);
			editButton.setOnClickListener(this);
			nameSortButton.setOnClickListener(this);
			dateSortButton.setOnClickListener(this);
			selectAllButton.setOnClickListener(this);
			uploadButton.setOnClickListener(this);
			renameButton.setOnClickListener(this);
			moveButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			
			folderLayout.setOnClickListener(this);
			
			updateSortButtons();
			updateDisplayButtons();
			
			// Type 0 can only import, so new and merge are hidden. The other tree can create and
			// merge, so import is hidden.
			if(type == 0){
				newButton.setVisibility(View.GONE);
				mergeButton.setVisibility(View.GONE);
				
				String rpDir = Utils.SD_PATH_COURSE_OUTER;
				// loadRootFolder repeats this trim and reassigns rootPath, so rootPath is always
				// kept in its separator-free form.
				if(rpDir.endsWith(File.separator)){
					rpDir = rpDir.substring(0,rpDir.length() - 1);
				}
				rootPath = rpDir;
				
				loadRootFolder(rpDir);
			}
			else{
				importButton.setVisibility(View.GONE);
				
				File rpf = new File(Utils.SD_PATH_COURSE_LOCAL);
				// Creates the local root so that listing it and creating subfolders under it have
				// an existing parent directory.
				if(!rpf.exists()){
					rpf.mkdirs();
				}
				
				if(listFolderPath == null){
					listFolderPath = Utils.SD_PATH_COURSE_LOCAL;
				}
				// In merge-picker mode neither toolbar is shown and list display is used, so only
				// folder and course rows remain.
				if (isDialogForMerge){
					courseBar.setVisibility(View.GONE);
					courseEditBar.setVisibility(View.GONE);
					displayType = 1;
				}
				loadFolder(listFolderPath);
			}
		}
	}
	
	/**
	 * Returns to browse mode and clears all checked flags. selectAll(false) also notifies the
	 * visible adapter and rebuilds the index lists, which are therefore empty afterwards.
	 */
	final void exitEditMode(){
		editMode = 0;
		courseBar.setVisibility((editMode == 0) ? View.VISIBLE : View.GONE);
		courseEditBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		allSelected = false;
		selectAll(allSelected);
	}
	
	private void updateSortButtons(){
		nameSortButton.setSelected(sortType == 0);
		dateSortButton.setSelected(sortType == 1);
	}
	
	/**
	 * Exactly one of gridView and listView is visible, chosen by displayType; the button selection
	 * mirrors the same value.
	 */
	private void updateDisplayButtons(){
		gridDisplayButton.setSelected(displayType == 0);
		listDisplayButton.setSelected(displayType == 1);
		gridView.setVisibility(displayType == 0 ? View.VISIBLE : View.GONE);
		listView.setVisibility(displayType == 1 ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Builds the course entries of an outer-tree folder from the dao. It skips records whose path
	 * is empty or missing on disk and deletes the missing ones. It returns null when the dao
	 * yields nothing, and on SQLException it returns the entries collected so far.
	 */
	private ArrayList<LocalCourseInfo> createCourseList(String fPath){
		
		ArrayList<LocalCourseInfo> courseList = null;
		
		try{
			// The loaders pass 0 here and 1 from loadFolder, one value for each of the two trees.
			List<LocalCourseDTO> courses = dao.getLocalCoursesByFolder(0,fPath);
			if(courses != null && courses.size() > 0){
				courseList = null;
				if(courseList == null){
					courseList = new ArrayList<LocalCourseInfo>();
				}
				for(LocalCourseDTO dto : courses){
					if(dto != null){
						String path = dto.getmPath();
						int pages = dto.getmPageCount();
						long time = dto.getmLastModifiedTime();
						// A record becomes an entry only while its directory exists. Its current
						// page and page count are carried into the LocalCourseInfo for openCourse.
						if(!TextUtils.isEmpty(path) && new File(path).exists()){
							LocalCourseInfo course = new LocalCourseInfo(path,dto.getmParentPath(),dto.getmCurrentPage(),
									pages,time,0);
							courseList.add(course); 
						}
						else{
							//if not exist, delete from database
							if(!TextUtils.isEmpty(path)){
								// Stale records are removed by their own path. A record whose path
								// is empty is neither shown nor deleted.
								dao.deleteLocalCoursesByFolder(path);
							}
						}
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		// Callers must null-check: null means no records at all, not an empty folder.
		return courseList;
	}
	
	/**
	 * Collects the distinct folders of the local tree from the parent paths of the dao records
	 * fetched with 1. It skips the root itself, paths missing on disk and duplicates. Returns null
	 * when nothing qualifies.
	 */
	private ArrayList<FolderInfo> getFolders(){
		ArrayList<FolderInfo> folderList = null;
		// Drops the last character, which requires SD_PATH_COURSE_LOCAL to end with a separator,
		// so that the result compares equal to the separator-free parent paths stored in records.
		String rootFolder = Utils.SD_PATH_COURSE_LOCAL.substring(0,Utils.SD_PATH_COURSE_LOCAL.length() - 1);
		try{
			List<LocalCourseDTO> tFolders = dao.getLocalCoursesByType(1);
			if(tFolders != null && tFolders.size() > 0){
				for(LocalCourseDTO dto : tFolders){
					if(dto != null){
						String folderPath = dto.getmParentPath();
						if(!folderPath.equals(rootFolder) && new File(folderPath).exists() && !containsFolder(folderList, folderPath)){
							String name = Utils.getFileName(folderPath);
							// fileCount counts every direct entry of the folder, files and
							// subdirectories alike.
							int size = new File(folderPath).listFiles().length;
							FolderInfo fi = new FolderInfo(0,folderPath,name,size);
							if(folderList == null){
								folderList = new ArrayList<FolderInfo>();
							}
							folderList.add(fi);
						}
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return folderList;
	}
	
	/**
	 * Outer-tree counterpart of getFolders. It uses the records fetched with 0, skips records with
	 * an empty parent path, and returns null when no folder qualifies.
	 */
	private ArrayList<FolderInfo> loadRootFolders(){
		ArrayList<FolderInfo> folderList = null;
		try{
			List<LocalCourseDTO> tFolders = dao.getLocalCoursesByType(0);
			String folderPath = "";
			String name = "";
			int fileCount = 0;
			
			String rootFolder = Utils.SD_PATH_COURSE_OUTER.substring(0,Utils.SD_PATH_COURSE_OUTER.length() - 1);
			
			if(tFolders != null && tFolders.size() > 0){
				for(LocalCourseDTO dto : tFolders){
					// Records without a parent path are ignored here, so the equals call below
					// always has a non-empty path.
					if(dto != null && !TextUtils.isEmpty(dto.getmParentPath())){
						folderPath = dto.getmParentPath();
						if(!folderPath.equals(rootFolder) && new File(folderPath).exists() && !containsFolder(folderList, folderPath)){
							name = Utils.getFileName(folderPath);
							fileCount = new File(folderPath).listFiles().length;
							
							FolderInfo fi = new FolderInfo(0,folderPath,name,fileCount);
							if(folderList == null){
								folderList = new ArrayList<FolderInfo>();
							}
							folderList.add(fi);
						}
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return folderList;
	}
	
	/**
	 * Reloads the view for a local-tree folder. At the root it lists subfolders, padded in grid
	 * mode, and hides the header. Inside a subfolder it shows the header with the folder name and
	 * lists no subfolders. In both cases the folder's own courses follow, then the adapters are
	 * notified and refreshList sorts.
	 */
	private void loadFolder(String fPath){

		// Stored unchanged, so a trailing separator survives in listFolderPath, while the local
		// folderPath below is trimmed for the root comparison and the dao query.
		listFolderPath = fPath;
		
		String folderPath = fPath;
		if(folderPath.endsWith(File.separator)){
			folderPath = folderPath.substring(0,folderPath.length() - 1);
		}
		String rootFolder = Utils.SD_PATH_COURSE_LOCAL.substring(0,Utils.SD_PATH_COURSE_LOCAL.length() - 1);
		
		// Both lists are emptied first, so a subfolder view starts with no folders. At the root,
		// folders is then replaced by the list returned from getFolders.
		if(folders != null){
			folders.clear();
		}
		else{
			folders = new ArrayList<FolderInfo>();
		}
		if(courses != null){
			courses.clear();
		}
		else{
			courses = new ArrayList<LocalCourseInfo>();
		}
		
		if(folderPath.equals(rootFolder)){
			folderLayout.setVisibility(View.GONE);
			
			// getFolders returns null when there are no subfolders; the replacement empty list
			// keeps later size checks and padding from failing.
			folders = getFolders();
			if(folders == null){
				folders = new ArrayList<FolderInfo>();
			}
			
			if(displayType == 0){
				//pad the last grid row with empty placeholder entries (type -2)
				int extraCount = 0;
				// With 5 folders and 3 columns, 5 % 3 = 2, so 3 - 2 = 1 placeholder of type -2 is
				// added, giving 6 positions before the first course.
				if(folders.size() % columnCount != 0){
					extraCount = columnCount - folders.size() % columnCount;
				}
				for(int i = 0;i < extraCount;i++){
					FolderInfo folderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(folderInfo);
				}
			}
		}
		else{
			String name = Utils.getFileName(folderPath);
			folderName.setText(name);
			folderLayout.setVisibility(View.VISIBLE);
			
			// The header is resized only when its width differs from folderWidth, which avoids a
			// relayout on every reload.
			ViewGroup.LayoutParams params = folderLayout.getLayoutParams();
			if(params != null){
				if (params.width != folderWidth) {
					params.width = folderWidth;
					folderLayout.setLayoutParams(params);
				}
			}
		}
		
		try{
			
			//list the courses of this folder
			List<LocalCourseDTO> fileList = dao.getLocalCoursesByFolder(1,folderPath);
			if (fileList != null && fileList.size() > 0) {
				for (LocalCourseDTO upFile : fileList) {
					if (upFile != null) {
						String localPath = upFile.getmPath();
						String parentPath = upFile.getmParentPath();
						long duration = upFile.getmDuration();
						long time = upFile.getmLastModifiedTime();

						if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
							LocalCourseInfo upBean = new LocalCourseInfo(localPath, parentPath, duration, time, 1);
							courses.add(upBean);
						} else {
							if (!TextUtils.isEmpty(localPath)) {
								dao.deleteLocalCoursesByFolder(localPath);
							}
						}
					}
				}
			}
			
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		// The adapters are created and bound only on the first load. Later loads notify both, and
		// refreshList notifies the visible one again after sorting.
		if(listAdapter == null){
			listAdapter = new CourseListAdapter(this);
			listView.setAdapter(listAdapter);
		}
		else{
			listAdapter.notifyDataSetChanged();
		}
		
		if(gridAdapter == null){
			gridAdapter = new CourseGridAdapter(this);
			gridView.setAdapter(gridAdapter);
		}
		else{
			gridAdapter.notifyDataSetChanged();
		}
		
		refreshList();
		
	}
	
	/**
	 * Only inflates the layout. The views are looked up later in initViews, which relies on
	 * getView() already returning this view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_localcourse_list, container, false);
		
		return view;
	}

	/**
	 * The dao is built here from the activity, so it is ready before onActivityCreated starts the
	 * first load.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		app = (MyApplication)activity.getApplication();
		dao = new LocalCourseDao(getActivity());
	}

	/**
	 * Order matters: settings must come from app before loadSettings reads it, and type must be
	 * restored before initViews chooses which tree to load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		settings = app.getAppStorage();
		if(savedInstanceState != null){
			type = savedInstanceState.getInt("type", type);
		}
		loadSettings();
		
		initViews();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}
	
	/**
	 * Linear scan with exact string equality. A null list counts as empty, and paths that differ
	 * only by a trailing separator count as different folders.
	 */
	private static boolean containsFolder(List<FolderInfo> list, String path){
		if(list != null){
			for(FolderInfo fi : list){
				if(path.equals(fi.path)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Dispatches on the clicked view's id. The sort and display cases act only when the value
	 * actually changes, and they persist the new value through AppStorage.
	 */
	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		switch(v.getId()){
		case R.id.new_btn:
			startNewCourse();	
			break;
		case R.id.import_btn:
			importCourse();
			break;
		case R.id.merge_btn:
			mergeCourses();
			break;
		case R.id.name_sort:
			// refreshList re-sorts both lists and updates the sort buttons; the new choice is
			// saved afterwards.
			if(sortType != 0){
				sortType = 0;
				refreshList();
				settings.setSortType(sortType);
			}
			break;
		case R.id.date_sort:
			if(sortType != 1){
				sortType = 1;
				refreshList();
				settings.setSortType(sortType);
			}
			break;
		case R.id.grid_disp:
			// Switching to grid appends placeholders so the folder count becomes a multiple of
			// columnCount. Switching back to list leaves them in place, and list rows of type -2
			// hide their content.
			if(displayType != 0){
				displayType = 0;
				updateDisplayButtons();
				settings.setDisplayType(displayType);
				
				int extraCount = 0;
				if(folders.size() % columnCount != 0){
					extraCount = columnCount - folders.size() % columnCount;
				}
				for(int i = 0;i < extraCount;i++){
					FolderInfo folderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(folderInfo);
				}
				
				refreshList();
			}
			break;
		case R.id.lisp_disp:
			if(displayType != 1){
				displayType = 1;
				updateDisplayButtons();
				settings.setDisplayType(displayType);
				refreshList();
			}
			break;
		case R.id.folder_btn:
			// Folders can be created only at a tree's root. For type 0 the separator is added back
			// to rootPath so it can equal SD_PATH_COURSE_OUTER; for type 1, listFolderPath is
			// compared as stored. Any other type does nothing here.
			if(type == 0){
				String path = rootPath;
				if(!path.endsWith(File.separator)){
					path = path + File.separator;
				}
				String rootFolder = Utils.SD_PATH_COURSE_OUTER;
				if(path.equals(rootFolder)){
					showNewFolderDialog();
				}
				else{
					ToastUtils.showToast(getActivity(), getString(R.string.can_not_create_folder));
				}
			}
			else if(type == 1){
				if(listFolderPath.equals(Utils.SD_PATH_COURSE_LOCAL)){
					showNewFolderDialog();
				}
				else{
					ToastUtils.showToast(getActivity(), getString(R.string.can_not_create_folder));
				}
			}
			break;
		case R.id.edit_btn:
			// Entering edit mode shows the upload section for every non-zero type and clears any
			// earlier selection through selectAll(false).
			if(editMode != 1){
				editMode = 1;
				courseBar.setVisibility((editMode == 0) ? View.VISIBLE : View.GONE);
				courseEditBar.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
				uploadLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
				allSelected = false;
				selectAll(allSelected);
			}
			break;
		case R.id.selectall_btn:
			{
				// The selection lists hold only real folders and courses, so selectCount can be
				// compared directly with totalCount.
				int selectCount = 0;
				if(selectedCourseIndexes != null){
					selectCount = selectedCourseIndexes.size();
				}
				if(selectedFolderIndexes != null){
					selectCount += selectedFolderIndexes.size();
				}
				// With nothing or everything selected the button toggles; a partial selection
				// always turns into select-all. For example, 2 of 5 selected gives all 5, and
				// pressing again clears all 5.
				if(selectCount == 0 || selectCount == totalCount){
					if(allSelected){
						allSelected = false;
					}
					else{
						allSelected = true;
					}
				}
				else{
					allSelected = true;
				}
				selectAll(allSelected);
			}
			break;
		case R.id.rename_btn:
			// Rename needs exactly one selected item. Two or more selected items fall through
			// without a message, and after a rename the edit mode is left.
			if(selectedFolderIndexes.size() == 0 && selectedCourseIndexes.size() == 0){
				Toast.makeText(getActivity(), R.string.no_file_folder_select, Toast.LENGTH_SHORT).show();
			}
			else if(selectedFolderIndexes.size() == 1 && selectedCourseIndexes.size() == 0){
				renameSelectedFolder();
				exitEditMode();
			}
			else if(selectedFolderIndexes.size() == 0 && selectedCourseIndexes.size() == 1){
				renameSelectedCourse();
				exitEditMode();
			}
			break;
		case R.id.move_btn:
			moveSelected();
			break;
		case R.id.delete_btn:
			deleteSelected();
			break;
		case R.id.cancel_btn:
			// Unlike exitEditMode, this also refreshes the sort and display buttons before
			// clearing the selection.
			if(editMode != 0){
				editMode = 0;
				courseBar.setVisibility((editMode == 0) ? View.VISIBLE : View.GONE);
				courseEditBar.setVisibility((editMode == 1) ? View.VISIBLE : View.GONE);
				updateSortButtons();
				updateDisplayButtons();
				allSelected = false;
				selectAll(allSelected);
			}
			break;
		// Tapping the folder header goes back to the root of the active tree.
		case R.id.folder_layout:
			if(type == 0){
				loadRootFolder(Utils.SD_PATH_COURSE_OUTER);
			}
			else{
				loadFolder(Utils.SD_PATH_COURSE_LOCAL);
			}
			break;
		}
	}
	
	/**
	 * Request code 2 makes onActivityResult reload listFolderPath when the new-course screen
	 * returns.
	 */
	private void startNewCourse(){
		Intent intent = new Intent(getActivity(),SlideActivityNew.class);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Opens ImportFragment over root_content, with rootPath as its folder_path, only when
	 * Utils.getSdCardState() returns 0. A positive state shows the storage-full message and a
	 * negative one the mount message. The fragment gets this as its listener, so imported courses
	 * arrive through addCourse.
	 */
	private void importCourse(){
		
		int sdCardState = Utils.getSdCardState();
		if(sdCardState == 0){
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			
			ImportFragment iFragment = new ImportFragment();
			iFragment.setListener(this);
			
			Bundle bundle = new Bundle();
			bundle.putString("folder_path", rootPath);
			iFragment.setArguments(bundle);
			
			ft.add(R.id.root_content,iFragment,ImportFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
		else{
			if(sdCardState > 0){
				Utils.showMessageDialog(getActivity(), getString(R.string.sdcard_full),null);
			}
			else if(sdCardState < 0){
				Utils.showMessageDialog(getActivity(), getString(R.string.sdcard_mount),null);
			}
		}
	}
	
	/**
	 * Applies the same storage-state check as importCourse, then starts MergeActivity with request
	 * code 2 so the local folder reloads afterwards.
	 */
	private void mergeCourses(){
		int sdCardState = Utils.getSdCardState();
		if(sdCardState == 0){
			Intent intent = new Intent(getActivity(),MergeActivity.class);
			startActivityForResult(intent, 2);
		}
		else{
			if(sdCardState > 0){
				Utils.showMessageDialog(getActivity(), getString(R.string.sdcard_full),null);
			}
			else if(sdCardState < 0){
				Utils.showMessageDialog(getActivity(), getString(R.string.sdcard_mount),null);
			}
		}
	}
	
	/**
	 * Outer-tree counterpart of loadFolder. A null path means the root, and rootPath takes the
	 * trimmed path. The root lists folders from loadRootFolders, padded unless in list mode, and
	 * every folder's courses come from createCourseList.
	 */
	private void loadRootFolder(String fPath){
		
		String folderPath = fPath;
		if(folderPath == null){
			folderPath = Utils.SD_PATH_COURSE_OUTER;
		}
		if(folderPath.endsWith(File.separator)){
			folderPath = folderPath.substring(0,folderPath.length() - 1);
		}
		String rootFolder = Utils.SD_PATH_COURSE_OUTER.substring(0,Utils.SD_PATH_COURSE_OUTER.length() - 1);
		
		// Set before any loading, so that rename, move, delete and onActivityResult reload exactly
		// this folder later.
		rootPath = folderPath;
		
		if(folders != null){
			folders.clear();
		}
		else{
			folders = new ArrayList<FolderInfo>();
		}
		if(courses != null){
			courses.clear();
		}
		else{
			courses = new ArrayList<LocalCourseInfo>();
		}
		
		if(folderPath.equals(rootFolder)){
			folderLayout.setVisibility(View.GONE);
			
			folders = loadRootFolders();
			if(folders == null){
				folders = new ArrayList<FolderInfo>();
			}
			
			// Pads whenever the display is not list mode. That matches loadFolder's displayType ==
			// 0 test as long as only 0 and 1 are used.
			if(displayType != 1){
				int extraCount = 0;
				if(folders.size() % columnCount != 0){
					extraCount = columnCount - folders.size() % columnCount;
				}
				for(int i = 0;i < extraCount;i++){
					FolderInfo folderInfo = new FolderInfo(-2, null, null, 0);
					folders.add(folderInfo);
				}
			}
		}
		else{
			String name = Utils.getFileName(folderPath);
			folderName.setText(name);
			folderLayout.setVisibility(View.VISIBLE);

			ViewGroup.LayoutParams params = folderLayout.getLayoutParams();
			if(params != null){
				if (params.width != folderWidth) {
					params.width = folderWidth;
					folderLayout.setLayoutParams(params);
				}
			}
		}

		// createCourseList may return null or an empty list; either leaves courses empty.
		List<LocalCourseInfo> list = createCourseList(folderPath);
		if(list != null && list.size() > 0){
			courses.addAll(list);
		}
		
		if(listAdapter == null){
			listAdapter = new CourseListAdapter(this);
			listView.setAdapter(listAdapter);
		}
		else{
			listAdapter.notifyDataSetChanged();
		}
		
		if(gridAdapter == null){
			gridAdapter = new CourseGridAdapter(this);
			gridView.setAdapter(gridAdapter);
		}
		else{
			gridAdapter.notifyDataSetChanged();
		}
		
		refreshList();
		
	}

	/**
	 * Builds one list row and inflates a new view each call, without using convertView. Positions
	 * below folders.size() are folders; the rest map to courses by subtracting that size, so with
	 * 3 folders, position 5 is course 2.
	 */
	final View createListItemView(int position, View convertView, ViewGroup parent){
		
		View cv = null;
		int itemType = -1;
		
		int folderSize = 0;
		if(folders != null){
			folderSize = folders.size();
		}
		
		// Placeholders count as folder positions, so course positions shift by the padded folder
		// count.
		if(position < folderSize){
			itemType = 1;
		}
		else{
			itemType = 0;
		}
		
		if(itemType == 0){
			int courseIndex = position - folderSize;
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			View base = (View) cv.findViewById(R.id.base);
			ViewGroup.LayoutParams params = base.getLayoutParams();
			ImageView imageView = (ImageView)cv.findViewById(R.id.thumb_img);
			TextView textName = (TextView)cv.findViewById(R.id.name);
			TextView textCount = (TextView)cv.findViewById(R.id.num);
			ImageView imagePlay = (ImageView)cv.findViewById(R.id.play);
			ImageView flag = (ImageView)cv.findViewById(R.id.flag);
			
			LocalCourseInfo course = courses.get(courseIndex);
			if(course != null){
				// Thumbnail order: thumbnail.jpg, then pdf_page_1.jpg, then the first file
				// accepted by ListThumbnailFilter in nameComparator order, and finally null when
				// the folder cannot be listed or has no match.
				String thumb = course.mPath + File.separator + "thumbnail.jpg";
				if(!new File(thumb).exists()){
					thumb = course.mPath + File.separator + "pdf_page_1.jpg";
					if(!new File(thumb).exists()){
						String tPath = course.mPath;
						if(!tPath.endsWith(File.separator)){
							tPath = tPath + File.separator;
						}
						File tf = new File(tPath);
						// The filter is built with this fragment, and listFiles returns null when
						// the path is not a readable directory, which leads to a null thumbnail.
						File[] tFiles =tf.listFiles(new ListThumbnailFilter(this));
						if(tFiles != null){
							ArrayList<String> imagePaths = null;
							for (int i = 0; i < tFiles.length; i++) {
								if(imagePaths == null){
									imagePaths = new ArrayList<String>();
								}
								imagePaths.add(tFiles[i].getName());
							}
							if(imagePaths != null && imagePaths.size() > 0){
								Collections.sort(imagePaths, nameComparator);
								thumb = tPath + imagePaths.get(0);
							}
							else{
								thumb = null;
							}
						}
						else{
							thumb = null;
						}
					}
				}
				
				mThumbnailManager.displayThumbnail(thumb,imageView);
				
				textName.setText(Utils.getFileName(course.mPath));
				textCount.setText(Utils.getCountText(course.mPath));
			}
			else{
				imageView.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565));
				textName.setText("");
				textCount.setText("");
			}
			
			imagePlay.setVisibility(View.INVISIBLE);
			if(editMode == 0){
				flag.setVisibility(View.INVISIBLE);
			}
			else{
				flag.setVisibility(View.VISIBLE);
				if(course.mIsCheck){
					flag.setImageResource(R.drawable.select);
				}
				else{
					flag.setImageResource(R.drawable.unselect);
				}
			}
			
			// The listener holds the course index rather than the object, so it acts on whatever
			// entry sits at that index when the row is tapped.
			cv.setOnClickListener(new ListCourseClickListener(this, courseIndex));
		}
		else if(itemType == 1){
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			
			FolderInfo folder = folders.get(position);
			
			// Placeholder rows keep their position but hide their content.
			if(folder.type == -2){
				View base = (View)cv.findViewById(R.id.base);
				base.setVisibility(View.GONE);
			}
			else{
				TextView textCount = (TextView)cv.findViewById(R.id.num_txt);
				TextView textName = (TextView)cv.findViewById(R.id.name_txt);
				ImageView folderImage = (ImageView)cv.findViewById(R.id.icon);
				ImageView flag = (ImageView)cv.findViewById(R.id.flag);
				
				// A type -1 entry becomes the add-folder row, with its own listener and no file
				// count.
				if(folder.type == -1){
					folderImage.setImageResource(R.drawable.icon_add_folder);
					cv.setOnClickListener(new ListAddFolderClickListener(this));
				}
				else{
					textCount.setText(getString(R.string.file_num,folder.fileCount));
					
					if(editMode == 0){
						flag.setImageResource(R.drawable.arrow_right);
					}
					else{
						if(folder.checked){
							flag.setImageResource(R.drawable.select);
						}
						else{
							flag.setImageResource(R.drawable.unselect);
						}
					}
							
					// For folders the position equals the index into folders, so the listener
					// receives a valid folder index.
					cv.setOnClickListener(new ListFolderClickListener(this, position));
				}
				textName.setText(folder.name);
			}
		}
		
		return cv;
	}
	
	/**
	 * Grid counterpart of createListItemView. It uses the same position split and thumbnail
	 * fallback, but with GridThumbnailFilter, and forces each course cell body to itemHeight.
	 */
	private View createGridItemView(int position, View convertView, ViewGroup parent){
		View cv = null;
		int itemType = -1;
		
		int folderSize = 0;
		if(folders != null){
			folderSize = folders.size();
		}
		
		if(position < folderSize){
			itemType = 1;
		}
		else{
			itemType = 0;
		}
		
		if(itemType == 0){
			int courseIndex = position - folderSize;
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_item, null);
			View view = (View)cv.findViewById(R.id.IconViewBody);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if(params != null){
				// Every course cell gets the same height, a quarter of the screen width, whatever
				// its image size.
				params.height = itemHeight;
				view.setLayoutParams(params);
			}
			
			ImageView imageView = (ImageView)cv.findViewById(R.id.thumb_img);
			TextView textName = (TextView)cv.findViewById(R.id.name);
			ImageView imagePlay = (ImageView)cv.findViewById(R.id.play);
			ImageView flag = (ImageView)cv.findViewById(R.id.flag);
			
			imagePlay.setVisibility(View.GONE);
			LocalCourseInfo course = courses.get(courseIndex);
			if(course != null){
				String thumb = course.mPath + File.separator + "thumbnail.jpg";
				if(!new File(thumb).exists()){
					thumb = course.mPath + File.separator + "pdf_page_1.jpg";
					if(!new File(thumb).exists()){
						String tPath = course.mPath;
						if(!tPath.endsWith(File.separator)){
							tPath = tPath + File.separator;
						}
						File tf = new File(tPath);
						File[] tFiles =tf.listFiles(new GridThumbnailFilter(this));
						if(tFiles != null){
							ArrayList<String> imagePaths = null;
							for (int i = 0; i < tFiles.length; i++) {
								if(imagePaths == null){
									imagePaths = new ArrayList<String>();
								}
								imagePaths.add(tFiles[i].getName());
							}
							if(imagePaths != null && imagePaths.size() > 0){
								Collections.sort(imagePaths, nameComparator);
								thumb = tPath + imagePaths.get(0);
							}
							else{
								thumb = null;
							}
						}
						else{
							thumb = null;
						}
					}
				}
				mThumbnailManager.displayThumbnail(thumb,imageView);
				
				textName.setText(Utils.getFileName(course.mPath));
				
				if(editMode == 0){
					flag.setVisibility(View.INVISIBLE);
				}
				else{
					flag.setVisibility(View.VISIBLE);
					if(course.mIsCheck){
						flag.setImageResource(R.drawable.select);
					}
					else{
						flag.setImageResource(R.drawable.unselect);
					}
				}
			}
			else{
				imageView.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565));
				textName.setText(" ");
			}
			
			// As in the list, the listener is bound to the course index computed from the
			// position.
			cv.setOnClickListener(new GridCourseClickListener(this, courseIndex));
		}
		else if(itemType == 1){
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.folder_item, null);
			
			FolderInfo folder = folders.get(position);
			
			if(folder.type == -2){
				View base = (View)cv.findViewById(R.id.base);
				base.setVisibility(View.GONE);
			}
			else{
			
				TextView textView1 = (TextView)cv.findViewById(R.id.num_txt);
				TextView textView2 = (TextView)cv.findViewById(R.id.name_txt);
				ImageView flag = (ImageView)cv.findViewById(R.id.flag);
				
				if(folder.type == -1){
					// The add-folder tile shows a bold "+" at size 30 in the count field. Real
					// folders show the file count at size 16 in normal style.
					textView1.setText("+");
					textView1.setTextSize(30);
					textView1.setTypeface(textView1.getTypeface(),Typeface.BOLD);

					cv.setOnClickListener(new GridAddFolderClickListener(this));
				}
				else{
					textView1.setText(getString(R.string.file_num,folder.fileCount));
					textView1.setTextSize(16);
					textView1.setTypeface(textView1.getTypeface(),Typeface.NORMAL);
					
					if(editMode == 0){
						flag.setVisibility(View.INVISIBLE);
					}
					else{
						flag.setVisibility(View.VISIBLE);
						if(folder.checked){
							flag.setImageResource(R.drawable.select);
						}
						else{
							flag.setImageResource(R.drawable.unselect);
						}
					}
					
					cv.setOnClickListener(new GridFolderClickListener(this, position));
				}
				textView2.setText(folder.name);
			}
		}
		
		return cv;
	}
	
	/**
	 * Touching outside does not close the dialog; the entered name goes to a NewFolderListener
	 * built with this fragment.
	 */
	final void showNewFolderDialog(){
		NewFolderDialog dialog = new NewFolderDialog(getActivity(), new NewFolderListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Creates a local-tree folder on disk, records it in the dao with a null course path and 1 as
	 * the last LocalCourseInfo argument, and inserts it at index 0 of folders. It then rebuilds
	 * the padding and sorts. An empty name or a null folders list does nothing; an existing path
	 * shows a message.
	 */
	private void createFolder(String folderName){
		if(!TextUtils.isEmpty(folderName)){
			// Plain concatenation, which requires SD_PATH_COURSE_LOCAL to end with a separator.
			String folderPath = Utils.SD_PATH_COURSE_LOCAL + folderName;
			File file = new File(folderPath);
			if(file.exists()){
				Utils.showMessageDialog(getActivity(), getString(R.string.folder_exist), null);
			}
			else{
				if(folders != null){
					file.mkdirs();
					
					FolderInfo folder = new FolderInfo(0,folderPath,folderName,0);
					folders.add(0, folder);
					
					LocalCourseInfo ifo = new LocalCourseInfo(null,folderPath,0,0,System.currentTimeMillis(),1);
					LocalCourseDTO dto = ifo.toLocalCourseDTO();
					dao.addOrUpdateLocalCourseDTO(dto);

					//remove previous extra folder
					for(int i = folders.size() - 1;i >= 0;i--){
						// Strips placeholders from the end until a real folder is reached. For
						// example, 4 folders plus 2 placeholders and 1 new folder leave 5 real
						// folders, and the grid then gets 3 - 5 % 3 = 1 new placeholder.
						FolderInfo folderInfo = folders.get(i);
						if(folderInfo.type != -2){
							break;
						}
						folders.remove(folderInfo);
					}
					
					// Padding is recomputed only in grid mode, so list mode ends with no
					// placeholders after a folder is created.
					if(displayType == 0){
						//means a folder is add so reset the extra folder count
						int extraCount = 0;
						if(folders.size() % columnCount != 0){
							extraCount = columnCount - folders.size() % columnCount;
						}
						for(int i = 0;i < extraCount;i++){
							FolderInfo folderInfo = new FolderInfo(-2, null, null, 0);
							folders.add(folderInfo);
						}
					}
					
					refreshList();
				}
			}
		}
	}
	
	/**
	 * Same steps as createFolder for the outer root. The record is built with 0 as the last
	 * LocalCourseInfo argument, as createCourseList does, where createFolder uses 1.
	 */
	private void createRootFolder(String folderName){
		if(!TextUtils.isEmpty(folderName)){
			String folderPath = Utils.SD_PATH_COURSE_OUTER + folderName;
			File file = new File(folderPath);
			if(file.exists()){
				Utils.showMessageDialog(getActivity(), getString(R.string.folder_exist), null);
			}
			else{
				if(folders != null){
					file.mkdirs();
					
					FolderInfo folder = new FolderInfo(0,folderPath,folderName,0);
					folders.add(0, folder);
					
					LocalCourseInfo ifo = new LocalCourseInfo(null,folderPath,0,0,System.currentTimeMillis(),0);
					LocalCourseDTO dto = ifo.toLocalCourseDTO();
					dao.addOrUpdateLocalCourseDTO(dto);

					//remove previous extra folder
					for(int i = folders.size() - 1;i >= 0;i--){
						FolderInfo folderInfo = folders.get(i);
						if(folderInfo.type != -2){
							break;
						}
						folders.remove(folderInfo);
					}
					
					if(displayType == 0){
						//means a folder is add so reset the extra folder count
						int extraCount = 0;
						if(folders.size() % columnCount != 0){
							extraCount = columnCount - folders.size() % columnCount;
						}
						for(int i = 0;i < extraCount;i++){
							FolderInfo folderInfo = new FolderInfo(-2, null, null, 0);
							folders.add(folderInfo);
						}
					}
					
					refreshList();
				}
			}
		}
	}
	
	/**
	 * Rebuilds both index lists from the checked flags, stores the count of selectable items in
	 * totalCount, and sets which edit buttons are enabled. For example, 4 folder entries with 2
	 * placeholders plus 3 courses give totalCount 2 + 3 = 5.
	 */
	final void updateSelectionState(){
		selectedFolderIndexes.clear();
		selectedCourseIndexes.clear();
		
		int cnt = 0;
		
		if(folders.size() > 0){
			cnt += folders.size();
			for(int i = 0;i < folders.size();i++){
				FolderInfo folder = folders.get(i);
				if(folder != null){
					// Entries with negative type (placeholders and the add-folder entry) are never
					// selectable and are subtracted from the count.
					if(folder.type >= 0){
						if(folder.checked){
							selectedFolderIndexes.add(i);
						}
					}
					else{
						cnt--;
					}
				}
			}
		}
		
		if(courses.size() > 0){
			cnt += courses.size();
			for(int i = 0;i < courses.size();i++){
				LocalCourseInfo course = courses.get(i);
				if(course != null && course.mIsCheck){
					selectedCourseIndexes.add(i);
				}
			}
		}
		
		final int enableColor = getResources().getColor(R.color.darkgreen);
		final int disableColor = Color.GRAY;
		
		totalCount = cnt;
		
		// Upload, rename and move are first set to disabled and grey; delete is only switched on
		// in this method.
		uploadButton.setEnabled(false);
		uploadButton.setTextColor(disableColor);
		
		renameButton.setEnabled(false);
		renameButton.setTextColor(disableColor);
		
		moveButton.setEnabled(false);
		moveButton.setTextColor(disableColor);
		
		int courseCount = selectedCourseIndexes.size();
		int folderCount = selectedFolderIndexes.size();
		
		// With at most one item selected, rename is enabled, and upload, delete and move are
		// enabled too when that item is not a folder.
		if(courseCount + folderCount < 2){
			renameButton.setEnabled(true);
			renameButton.setTextColor(enableColor);
			
			if(folderCount == 0){
				uploadButton.setEnabled(true);
				uploadButton.setTextColor(enableColor);
				
				deleteButton.setEnabled(true);
				deleteButton.setTextColor(enableColor);
				
				moveButton.setEnabled(true);
				moveButton.setTextColor(enableColor);
			}
		}
		else{
			// With two or more selected items, only move can be enabled, and only when every
			// selected item is a course.
			if(folderCount == 0){
				moveButton.setEnabled(true);
				moveButton.setTextColor(enableColor);
			}
		}
	}
	
	/**
	 * Sets or clears the flag on every folder, placeholders included, and on every course, then
	 * notifies the visible adapter. The adapter for the current display mode must already exist.
	 */
	private void selectAll(boolean flag){
		
		if(folders.size() > 0){
			for(FolderInfo folder : folders){
				if(flag){
					folder.checked = true;
				}
				else{
					folder.checked = false;
				}
			}
		}
		
		if(courses.size() > 0){
			for(LocalCourseInfo course : courses){
				if(flag){
					course.mIsCheck = true;
				}
				else{
					course.mIsCheck = false;
				}
			}
		}
		
		//update adapter
		if(displayType == 1){
			listAdapter.notifyDataSetChanged();
		}
		else{
			gridAdapter.notifyDataSetChanged();
		}
		
		// Runs last so that the index lists, totalCount and the button states reflect the flags
		// just set.
		updateSelectionState();
	}
	
	/**
	 * Type 1 opens showFolderRenameDialog with the folder's fields; any other type passes the
	 * FolderInfo itself to the root-folder dialog.
	 */
	private void renameSelectedFolder(){
		if(selectedFolderIndexes.size() == 1){
			int index = selectedFolderIndexes.get(0);
			if(type == 1){
				FolderInfo folder = folders.get(index);
				showFolderRenameDialog(folder.type,folder.path,folder.name);
			}
			else{
				showFolderRenameDialogForItem(folders.get(index));
			}
		}
	}
	
	/**
	 * The listener keeps the folder's name and path, and the dialog is prefilled with
	 * Utils.getFileName(name).
	 */
	private void showFolderRenameDialog(int type,String folderPath,String name){
		FolderRenameListener listener = new FolderRenameListener(this, name, folderPath);
		RenameDialog dialog = new RenameDialog(getActivity(), Utils.getFileName(name), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Renames the directory on disk first. Only if that succeeds does it rewrite the matching dao
	 * records from oldPath to newPath, and then it reloads the current folder of the active tree.
	 * An existing target shows a message.
	 */
	private void renameFolder(String oldPath,String newPath){
		if(!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)){
			File op = new File(oldPath);
			File np = new File(newPath);
			if(np.exists()){
				Utils.showMessageDialog(getActivity(), getString(R.string.file_exist, Utils.getFileName(newPath)), null);
			}
			else{
				// A failed renameTo returns before any record changes, so the dao keeps the old
				// paths.
				if(!op.renameTo(np)){
					return;
				}
				// Type 1 queries with 1 and reloads listFolderPath; type 0 queries with 0 and
				// reloads rootPath. Other types rename on disk only.
				if(type == 1){
					try{
						List<LocalCourseDTO> courseList = dao.getLocalCoursesByFolder(1,oldPath);
						if(courseList != null){
							for(LocalCourseDTO dto : courseList){
								if(dto != null){
									dao.updateLocalCourse(dto.getmPath(), oldPath, newPath);
								}
							}
						}
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					loadFolder(listFolderPath);
				}
				else if(type == 0){
					try{
						List<LocalCourseDTO> courseList = dao.getLocalCoursesByFolder(0,oldPath);
						if(courseList != null){
							for(LocalCourseDTO dto : courseList){
								if(dto != null){
									dao.updateLocalCourse(dto.getmPath(), oldPath, newPath);
								}
							}
						}
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					loadRootFolder(rootPath);
				}
			}
		}
	}
	
	/**
	 * The dialog is prefilled with the folder's current name, and the listener keeps the
	 * FolderInfo itself.
	 */
	private void showFolderRenameDialogForItem(FolderInfo fi){
		RootFolderRenameListener listener = new RootFolderRenameListener(this,fi);
		RenameDialog dialog = new RenameDialog(getActivity(), Utils.getFileName(fi.path), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Type 1 uses CourseRenameListener and type 0 uses RootCourseRenameListener; other types do
	 * nothing.
	 */
	private void renameSelectedCourse(){
		if(selectedCourseIndexes.size() == 1){
			int index = selectedCourseIndexes.get(0);
			if(type == 1){
				showCourseNameDialog(courses.get(index));
			}
			else if(type == 0){
				showCourseRenameDialog(courses.get(index));
			}
		}
	}
	
	private void showCourseNameDialog(LocalCourseInfo ci){
		CourseRenameListener listener = new CourseRenameListener(this, ci);
		RenameDialog dialog = new RenameDialog(getActivity(), Utils.getFileName(ci.mPath), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Renames the course directory, then updates mPath, mParentPath and the time on the same
	 * LocalCourseInfo. It writes the result to the dao under the old path and reloads the outer
	 * tree.
	 */
	private void renameCourse(LocalCourseInfo ci,String newPath){
		if(ci != null && !TextUtils.isEmpty(newPath)){
			File op = new File(ci.mPath);
			File np = new File(newPath);
			if(np.exists()){
				String name = Utils.getFileName(newPath);
				Utils.showMessageDialog(getActivity(), getString(R.string.file_exist, name), null);
			}
			else{
				String oldPath = ci.mPath;
				
				if(!op.renameTo(np)){
					return;
				}
				
				// The object changes only after renameTo succeeds, so the dao is never given a
				// path that was not created on disk.
				ci.mPath = newPath;
				ci.mParentPath = np.getParent();
				ci.mLastModifiedTime = System.currentTimeMillis();
				
				try{
					dao.updateLocalCourse(oldPath, ci);
				}
				catch(SQLException e){
					e.printStackTrace();
				}
				
				loadRootFolder(rootPath);
			}
		}
	}
	
	private void showCourseRenameDialog(LocalCourseInfo ci){
		RootCourseRenameListener listener = new RootCourseRenameListener(this, ci);
		RenameDialog dialog = new RenameDialog(getActivity(), Utils.getFileName(ci.mPath), listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * With nothing selected a toast appears. Otherwise the confirmation is prepared first, because
	 * it copies the selected entries into its own lists before exitEditMode clears the selection.
	 */
	private void deleteSelected(){
		if(selectedFolderIndexes.size() > 0 || selectedCourseIndexes.size() > 0){
			deleteSelectedItems();
			
			// Leaves edit mode right away, while the confirm dialog is still open; the deletion
			// itself runs through the dialog's listener.
			exitEditMode();
		}
		else{
			Toast.makeText(getActivity(), R.string.no_file_folder_select, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void deleteSelectedItems(){
		if(selectedCourseIndexes.size() > 0 || selectedFolderIndexes.size() > 0){
			if(type == 1){
				confirmDeleteFolderAndCourses(selectedFolderIndexes, selectedCourseIndexes);
			}
			else if(type == 0){
				confirmDeleteRootItems(selectedFolderIndexes, selectedCourseIndexes);
			}
		}
	}
	
	/**
	 * Moves each course directory into targetFolder. A failed renameTo skips that course; a
	 * successful move updates the object and its dao record. The outer tree is reloaded once at
	 * the end, and an empty list does nothing.
	 */
	private void moveCourses(List<LocalCourseInfo> courseList,String targetFolder){
		if(courseList != null && !TextUtils.isEmpty(targetFolder)){
			if(courseList.size() > 0){
				for(LocalCourseInfo course : courseList){
					File op = new File(course.mPath);
					// The name is appended directly, so targetFolder must end with a separator; a
					// target of /a/F/ and a course /a/c1 give /a/F/c1.
					String np = targetFolder + Utils.getFileName(course.mPath);
					File npf = new File(np);
					String oldPath = course.mPath;
					
					if(!op.renameTo(npf)){
						continue;
					}
					
					course.mPath = np;
					course.mParentPath = npf.getParent();
					course.mLastModifiedTime = System.currentTimeMillis();
					
					try{
						dao.updateLocalCourse(oldPath, course);
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
				loadRootFolder(rootPath);
			}
		}
	}
	
	/**
	 * Local-tree move. It trims a trailing separator, skips any course whose target already exists
	 * or whose renameTo fails, updates moved courses in memory and in the dao, and then reloads
	 * listFolderPath.
	 */
	private void moveCoursesToFolder(List<LocalCourseInfo> courseList,String targetFolder){
		if(courseList != null && !TextUtils.isEmpty(targetFolder)){
			String folderPath = targetFolder;
			if(folderPath.endsWith(File.separator)){
				folderPath = folderPath.substring(0,folderPath.length() - 1);
			}
			if(courseList.size() > 0){
				for(LocalCourseInfo course : courseList){
					File op = new File(course.mPath);
					String np = folderPath + File.separator + Utils.getFileName(course.mPath);
					File npf = new File(np);
					// An existing target is left untouched, and the course stays where it is,
					// without any message.
					if(!npf.exists()){
						if(!op.renameTo(npf)){
							continue;
						}
					}
					else{
						continue;
					}
					
					String oldPath = course.mPath;
					course.mLastModifiedTime = System.currentTimeMillis();
					course.mParentPath = folderPath;
					course.mPath = np;
					
					try{
						dao.updateLocalCourse(oldPath, course);
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
				loadFolder(listFolderPath);
			}
		}
	}
	
	/**
	 * Builds the move targets from getFolders, puts the local root first under the default folder
	 * title, and preselects the currently open folder.
	 */
	private void showMoveToFolderDialog(){
		
		moveTargetFolders = getFolders();
		
		FolderInfo rootFolder = new FolderInfo(0,Utils.SD_PATH_COURSE_LOCAL,getString(R.string.default_coursefolder),0);
		if(moveTargetFolders == null){
			moveTargetFolders = new ArrayList<FolderInfo>();
		}
		// Inserted at index 0 so that title index i and moveTargetFolders index i refer to the
		// same folder.
		moveTargetFolders.add(0,rootFolder);
		
		ArrayList<String> titles = new ArrayList<String>();
		int checkedIndex = 0;
		FolderInfo folderInfo;
		for(int i = 0;i < moveTargetFolders.size();i++){
			folderInfo = moveTargetFolders.get(i);
			titles.add(folderInfo.name);
			// Exact comparison: the root entry matches only while listFolderPath carries the same
			// trailing separator as SD_PATH_COURSE_LOCAL; otherwise index 0 stays selected.
			if(folderInfo.path.equals(listFolderPath)){
				checkedIndex = i;
			}
		}
		
		MoveToFolderListener listener = new MoveToFolderListener(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), getString(R.string.move_to), titles, checkedIndex, listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Outer-tree version of the move dialog, using loadMoveTargets, moveFolders and rootPath, with
	 * the outer root first.
	 */
	private void showMoveToRootDialog(){
		moveFolders = loadMoveTargets();
		
		FolderInfo rootFolder = new FolderInfo(0,Utils.SD_PATH_COURSE_OUTER,getString(R.string.default_coursefolder),0);
		if(moveFolders == null){
			moveFolders = new ArrayList<FolderInfo>();
		}
		moveFolders.add(0,rootFolder);
		
		ArrayList<String> titles = new ArrayList<String>();
		int checkedIndex = 0;
		FolderInfo folderInfo;
		for(int i = 0;i < moveFolders.size();i++){
			folderInfo = moveFolders.get(i);
			titles.add(folderInfo.name);
			// rootPath has no trailing separator, while the root entry keeps SD_PATH_COURSE_OUTER
			// as given, so at the root the preselection stays at index 0, which is the root entry
			// anyway.
			if(folderInfo.path.equals(rootPath)){
				checkedIndex = i;
			}
		}
		
		MoveToRootFolderListener listener = new MoveToRootFolderListener(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), getString(R.string.move_to), titles, checkedIndex, listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Lists outer-tree folders like loadRootFolders but without duplicate filtering, so a folder
	 * backed by several records appears once per record. Returns null when none qualify.
	 */
	private ArrayList<FolderInfo> loadMoveTargets(){
		ArrayList<FolderInfo> folderList = null;
		String rootFolder = Utils.SD_PATH_COURSE_OUTER.substring(0,Utils.SD_PATH_COURSE_OUTER.length() - 1);
		try{
			List<LocalCourseDTO> tFolders = dao.getLocalCoursesByType(0);
			String folderPath = "";
			String name = "";
			int fileCount = 0;
			
			if(tFolders != null && tFolders.size() > 0){
				for(LocalCourseDTO dto : tFolders){
					folderPath = dto.getmParentPath();
					if(dto != null && !TextUtils.isEmpty(dto.getmParentPath()) && !folderPath.equals(rootFolder) &&
							new File(folderPath).exists()){
						name = Utils.getFileName(folderPath);
						fileCount = new File(folderPath).listFiles().length;
						
						FolderInfo fi = new FolderInfo(0,folderPath,name,fileCount);
						if(folderList == null){
							folderList = new ArrayList<FolderInfo>();
						}
						folderList.add(fi);
					}
				}
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return folderList;
	}

	/**
	 * Only courses can be moved. The selection is copied first and the dialog is chosen by type;
	 * the edit mode then closes while the dialog stays open.
	 */
	private void moveSelected(){
		if(selectedCourseIndexes.size() > 0){
			movingIndexes.clear();
			// Copied before exitEditMode, whose selectAll(false) empties selectedCourseIndexes.
			movingIndexes.addAll(selectedCourseIndexes);
			if(type == 1){
				showMoveToFolderDialog();
			}
			else if(type == 0){
				showMoveToRootDialog();
			}
			exitEditMode();
		}
		else{
			Toast.makeText(getActivity(), R.string.no_file_select, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Ensures the thumbnail directory exists, then starts the course intent with
	 * FLAG_ACTIVITY_CLEAR_TOP. Request code 2 reloads the local folder when it returns.
	 */
	final void openCourseDetail(LocalCourseInfo ci){
		
		Utils.makeDirs(Utils.SD_PATH_COURSE_THUMB);
		String targetPath = Utils.SD_PATH_COURSE_THUMB;
		
		String tmpFile = ci.mPath;
		
		Intent intent = IntentUtils.createCourseIntent(getActivity(), tmpFile, Utils.getFileName(ci.mPath), targetPath);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Stores an imported course. The parent path is trimmed to the separator-free form used by the
	 * loaders, the record is saved with this fragment's type, and the course is appended to
	 * courses and re-sorted, whatever folder it belongs to.
	 */
	@Override
	public void addCourse(LocalCourseInfo course) {

		if(course != null){
			String path = course.mParentPath;
			// A null parent path is kept as null, and /a/b/ becomes /a/b.
			if(path != null && path.endsWith(File.separator)){
				path = path.substring(0, path.length() - 1);
			}
			course.mParentPath = path;
			LocalCourseDTO dto = course.toLocalCourseDTO();
			dto.setmType(type);
			if(dto != null){
				dao.addOrUpdateLocalCourseDTO(dto);
			}
			
			if(courses == null){
				courses = new ArrayList<LocalCourseInfo>();
			}
			courses.add(course);
			
			refreshList();
		}
	}

	/**
	 * Sorts both lists with comparators built from this fragment, notifies only the adapter of the
	 * visible view, and updates the sort buttons. Placeholders are sorted along with real folders.
	 */
	private void refreshList(){
		
		if(courses != null && courses.size() > 0){
			Collections.sort(courses, courseComparator);
		}
		if(folders != null && folders.size() > 0){
			Collections.sort(folders, folderComparator);
		}
		
		if(displayType == 1){
			if(listAdapter != null){
				listAdapter.notifyDataSetChanged();
			}
		}
		else{
			if(gridAdapter != null){
				gridAdapter.notifyDataSetChanged();
			}
		}
		
		updateSortButtons();
	}
	
	/**
	 * Field initializers run at construction, so both comparators exist before any load calls
	 * refreshList, even though they are declared here.
	 */
	private Comparator<FolderInfo> folderComparator = new FolderComparator(this);
	
	private Comparator<LocalCourseInfo> courseComparator = new CourseComparator(this);
	
	/**
	 * Copies the selected folders and courses into new lists and joins their names with commas for
	 * the confirm message; for example, folder A and course c1 give "A,c1". The indexes are taken
	 * from the selectedFolderIndexes and selectedCourseIndexes fields.
	 */
	public void confirmDeleteFolderAndCourses(List<Integer> folderIndexes,List<Integer> courseIndexes){
		final ArrayList<FolderInfo> dFolders = new ArrayList<FolderInfo>();
		final ArrayList<LocalCourseInfo> dCourses = new ArrayList<LocalCourseInfo>();
		StringBuilder nameBuilder = new StringBuilder();
		if(selectedFolderIndexes.size() > 0){
			for(Integer index : selectedFolderIndexes){
				dFolders.add(folders.get(index));
				nameBuilder.append(folders.get(index).name + ",");
			}
			
		}
		if(selectedCourseIndexes.size() > 0){
			for(Integer index : selectedCourseIndexes){
				dCourses.add(courses.get(index));
				nameBuilder.append(Utils.getFileName(courses.get(index).mPath) + ",");
			}
		}
		
		String names = nameBuilder.toString();
		// A non-empty builder always ends with a comma, which is cut off here; with nothing
		// selected the builder is empty and no dialog appears.
		if(names != null && names.endsWith(",")){
			names = names.substring(0, names.lastIndexOf(","));
			
			String msg = getResources().getString(R.string.delete_msg, names);
			
			Utils.showConfirmDialog(getActivity(), msg, new DeleteConfirmListener(this, dCourses, dFolders));
		}
	}
	
	/**
	 * Outer-tree confirmation, built the same way, whose RootDeleteConfirmListener receives the
	 * copied course and folder lists.
	 */
	public void confirmDeleteRootItems(List<Integer> folderIndexes,List<Integer> courseIndexes){
		
		final ArrayList<FolderInfo> dFolders = new ArrayList<FolderInfo>();
		final ArrayList<LocalCourseInfo> dCourses = new ArrayList<LocalCourseInfo>();
		
		StringBuilder nameBuilder = new StringBuilder();
		if(selectedFolderIndexes.size() > 0){
			for(Integer index : selectedFolderIndexes){
				dFolders.add(folders.get(index));
				nameBuilder.append(folders.get(index).name + ",");
			}
		}
		
		if(selectedCourseIndexes.size() > 0){
			for(Integer index : selectedCourseIndexes){
				dCourses.add(courses.get(index));
				nameBuilder.append(Utils.getFileName(courses.get(index).mPath) + ",");
			}
		}
		
		String names = nameBuilder.toString();
		if(names != null && names.endsWith(",")){
			names = names.substring(0, names.lastIndexOf(","));
			
			String msg = getResources().getString(R.string.delete_msg, names);
			
			Utils.showConfirmDialog(getActivity(), msg, new RootDeleteConfirmListener(this, dCourses,dFolders));
		}
	}
	
	/**
	 * For each entry, deletes the course directory if present, removes the entry from courses by
	 * equality, and deletes its dao record by path. It re-sorts and refreshes once at the end.
	 */
	private void deleteFolderEntries(List<LocalCourseInfo> list){
		LocalCourseInfo localCourseInfo;
		if(list != null && list.size() > 0){
			for(int i = 0;i < list.size();i++){
				localCourseInfo = list.get(i);
				if(localCourseInfo != null){
					if(new File(localCourseInfo.mPath).exists()){
						Utils.deleteFile(localCourseInfo.mPath);
					}
					// Removing by object rather than by index keeps the remaining entries correct
					// while several are deleted.
					courses.remove(localCourseInfo);
					try{
						dao.deleteLocalCoursesByFolder(localCourseInfo.mPath);
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
			}
		    
			refreshList();
		}
	}
	
	/**
	 * Same steps as deleteFolderEntries: disk, then the in-memory list, then the dao record,
	 * followed by a single refresh.
	 */
	private void deleteCourses(List<LocalCourseInfo> list){
		LocalCourseInfo localCourseInfo;
		if(list != null && list.size() > 0){
			for(int i = 0;i < list.size();i++){
				localCourseInfo = list.get(i);
				if(localCourseInfo != null){
					if(new File(localCourseInfo.mPath).exists()){
						Utils.deleteFile(localCourseInfo.mPath);
					}
					courses.remove(localCourseInfo);
					try{
						dao.deleteLocalCoursesByFolder(localCourseInfo.mPath);
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
			}
		    
			refreshList();
		}
	}
	
	/**
	 * The parameter shadows the folders field. Each folder directory is deleted and then its
	 * records, and the active tree is reloaded afterwards, even when the list is null or empty.
	 */
	private void deleteFolders(List<FolderInfo> folders){
		FolderInfo folder;
		if(folders != null && folders.size() > 0){
			for(int i = 0;i < folders.size();i++){
				folder = folders.get(i);
				if(folder != null && !TextUtils.isEmpty(folder.path)){
					
					if(new File(folder.path).exists()){
						Utils.deleteFile(folder.path);
					}
					
					// Type 0 removes records by parent path, which covers the courses inside the
					// folder; other types remove records by the folder path itself.
					if(type == 0){
						try{
							dao.deleteLocalCoursesByParent(folder.path);
						}
						catch(SQLException e){
							e.printStackTrace();
						}
					}
					else{
						try{
							dao.deleteLocalCoursesByFolder(folder.path);
						}
						catch(SQLException e){
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// Reloading rebuilds folders and courses from the dao, so the deleted entries and any
		// stale indexes disappear.
		if(type == 0){
			loadRootFolder(rootPath);
		}
		else{
			loadFolder(listFolderPath);
		}
	}
	
	/**
	 * Request code 1 (openCourse) reloads the outer tree, and 2 (new course, merge, course detail)
	 * reloads the local folder. The result code is not checked, so a cancelled screen also
	 * triggers a reload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case 1:
			loadRootFolder(rootPath);
			break;
		case 2:
			// Falls back to the local root when no folder has been opened yet.
			if(TextUtils.isEmpty(listFolderPath)){
				listFolderPath = Utils.SD_PATH_COURSE_LOCAL;
			}
			loadFolder(listFolderPath);
			break;
		}
	}

	public void setCallback(LocalCourseCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Passes the course path and page count to SlideActivityNew; request code 1 reloads rootPath
	 * when it returns.
	 */
	private void openCourse(LocalCourseInfo ci){
		Intent intent = new Intent(getActivity(),SlideActivityNew.class);
		intent.putExtra("load_file_path", ci.mPath);
		intent.putExtra("load_file_pages", ci.mPageCount);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Local-tree rename. After a successful renameTo it updates mPath and the time and writes them
	 * under the old path key. Unlike renameCourse it leaves mParentPath as it was, then reloads
	 * listFolderPath.
	 */
	private void renameCourseAndRefresh(LocalCourseInfo ci,String newPath){
		if(ci != null && !TextUtils.isEmpty(newPath)){
			File op = new File(ci.mPath);
			File np = new File(newPath);
			if(np.exists()){
				String name = Utils.getFileName(newPath);
				Utils.showMessageDialog(getActivity(), getString(R.string.file_exist, name), null);
			}
			else{
				if(!op.renameTo(np)){
					return;
				}
				String oldPath = ci.mPath;
				ci.mLastModifiedTime = System.currentTimeMillis();
				ci.mPath = newPath;
				
				try{
					dao.updateLocalCourse(oldPath, ci);
				}
				catch(SQLException e){
					e.printStackTrace();
				}
				
				loadFolder(listFolderPath);
			}
		}
	}
	
	/**
	 * Opens UploadCourseFragment over root_content with the course path and duration. It is added
	 * to the back stack so Back returns to this list.
	 */
	private void openUploadFragment(LocalCourseInfo ci){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		UploadCourseFragment uFragment = new UploadCourseFragment();
		
		Bundle bundle = new Bundle();
		bundle.putString("mPath", ci.mPath);
		bundle.putLong("mDuration", ci.mDuration);
		uFragment.setArguments(bundle);
		
		ft.add(R.id.root_content,uFragment,UploadCourseFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * List row variant with its own listeners for the row and the flag. The course thumbnail is
	 * always head.jpg with no fallback. In browse mode the flag shows the upload icon, in edit
	 * mode the selection state, and in merge-picker mode it is invisible.
	 */
	final View createEditListItemView(int position, View convertView, ViewGroup parent){
		
		View cv = null;
		int itemType = -1;
		
		int folderSize = 0;
		if(folders != null){
			folderSize = folders.size();
		}
		
		if(position < folderSize){
			itemType = 1;
		}
		else{
			itemType = 0;
		}
		
		if(itemType == 0){
			int courseIndex = position - folderSize;
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			View base = (View) cv.findViewById(R.id.base);
			ImageView imageView = (ImageView)cv.findViewById(R.id.thumb_img);
			TextView textName = (TextView)cv.findViewById(R.id.name);
			TextView textCount = (TextView)cv.findViewById(R.id.num);
			ImageView imagePlay = (ImageView)cv.findViewById(R.id.play);
			ImageView flag = (ImageView)cv.findViewById(R.id.flag);
			
			LocalCourseInfo course = courses.get(courseIndex);
			if(course != null){
				// No existence check or fallback image here; the path is handed to
				// mThumbnailManager as is.
				String thumb = course.mPath + File.separator + "head.jpg";
				mThumbnailManager.displayThumbnail(thumb,imageView);
				
				textName.setText(Utils.getFileName(course.mPath));
				textCount.setText(Utils.getCountText(course.mPath));
			}
			else{
				imageView.setImageResource(R.drawable.brand_big);
			}
			// Visibility depends only on the merge-picker state; the image below is still chosen
			// from editMode.
			if (isDialogForMerge){
				flag.setVisibility(View.INVISIBLE);
			}
			else{
				flag.setVisibility(View.VISIBLE);
			}
			// Outside edit mode the flag carries the upload icon, which EditListFlagClickListener
			// receives taps for.
			if(editMode == 0){
				flag.setImageResource(R.drawable.sel_upload_course);
			}
			else{
				if(course.mIsCheck){
					flag.setImageResource(R.drawable.select);
				}
				else{
					flag.setImageResource(R.drawable.unselect);
				}
			}
			
			cv.setOnClickListener(new EditListCourseClickListener(this, courseIndex));
			flag.setOnClickListener(new EditListFlagClickListener(this, courseIndex));
		}
		else if(itemType == 1){
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			
			FolderInfo folder = folders.get(position);
			
			if(folder.type == -2){
				View base = (View)cv.findViewById(R.id.base);
				base.setVisibility(View.GONE);
			}
			else{
				TextView textCount = (TextView)cv.findViewById(R.id.num_txt);
				TextView textName = (TextView)cv.findViewById(R.id.name_txt);
				ImageView folderImage = (ImageView)cv.findViewById(R.id.icon);
				View folderBase = (View) cv.findViewById(R.id.IconViewBody);
				ImageView flag = (ImageView)cv.findViewById(R.id.flag);
				
				if(folder.type == -1){
					folderImage.setImageResource(R.drawable.icon_add_folder);
					textName.setText(R.string.add_folder);
					// In merge-picker mode the add-folder row is hidden but keeps its listener.
					if (isDialogForMerge){
						cv.setVisibility(View.GONE);
					}
					cv.setOnClickListener(new EditListAddFolderClickListener(this));
				}
				else{
					textCount.setText(getString(R.string.file_num,folder.fileCount));
					
					if(editMode == 0){
						flag.setImageResource(R.drawable.arrow_right);
					}
					else{
						if(folder.checked){
							flag.setImageResource(R.drawable.select);
						}
						else{
							flag.setImageResource(R.drawable.unselect);
						}
					}
							
					cv.setOnClickListener(new EditListFolderClickListener(this, position));
				}
				textName.setText(folder.name);
			}
		}
		
		return cv;
	}

	
	/**
	 * Grid variant whose course cells add a commit image with its own listener. That image is
	 * visible by default and is hidden again for real courses in merge-picker mode; the thumbnail
	 * is head.jpg.
	 */
	final View createEditGridItemView(int position, View convertView, ViewGroup parent){
		View cv = null;
		int itemType = -1;
		
		int folderSize = 0;
		if(folders != null){
			folderSize = folders.size();
		}
		
		if(position < folderSize){
			itemType = 1;
		}
		else{
			itemType = 0;
		}
		
		if(itemType == 0){
			int courseIndex = position - folderSize;
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_item, null);
			View view = (View)cv.findViewById(R.id.IconViewBody);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if(params != null){
				params.height = itemHeight;
				view.setLayoutParams(params);
			}
			
			ImageView imageView = (ImageView)cv.findViewById(R.id.thumb_img);
			TextView textName = (TextView)cv.findViewById(R.id.name);
			ImageView imagePlay = (ImageView)cv.findViewById(R.id.play);
			ImageView flag = (ImageView)cv.findViewById(R.id.flag);
			ImageView commitImage = (ImageView)cv.findViewById(R.id.commit);
			// Made visible before the course is read, so a null entry also shows a clickable
			// commit image.
			commitImage.setVisibility(View.VISIBLE);

			if (isDialogForMerge){
				imagePlay.setVisibility(View.GONE);
			}
			
			LocalCourseInfo course = courses.get(courseIndex);
			if(course != null){
				String thumb = course.mPath + File.separator + "head.jpg";
				mThumbnailManager.displayThumbnail(thumb,imageView);
				
				textName.setText(Utils.getFileName(course.mPath));
				
				if(editMode == 0){
					flag.setVisibility(View.INVISIBLE);
				}
				else{
					flag.setVisibility(View.VISIBLE);
					if(course.mIsCheck){
						flag.setImageResource(R.drawable.select);
					}
					else{
						flag.setImageResource(R.drawable.unselect);
					}
				}
				// INVISIBLE rather than GONE keeps the cell layout unchanged in merge-picker mode.
				if (isDialogForMerge){
					commitImage.setVisibility(View.INVISIBLE);
				}
				else{
					commitImage.setVisibility(View.VISIBLE);
				}
			}
			else{
				imageView.setImageResource(R.drawable.brand_big);
			}
			
			cv.setOnClickListener(new EditGridCourseClickListener(this, courseIndex));
			
			commitImage.setOnClickListener(new EditGridCommitClickListener(this, courseIndex));
		}
		else if(itemType == 1){
			cv = LayoutInflater.from(getActivity()).inflate(R.layout.folder_item, null);
			
			FolderInfo folder = folders.get(position);
			
			if(folder.type == -2){
				View base = (View)cv.findViewById(R.id.base);
				base.setVisibility(View.GONE);
			}
			else{
			
				TextView textView1 = (TextView)cv.findViewById(R.id.num_txt);
				TextView textView2 = (TextView)cv.findViewById(R.id.name_txt);
				ImageView flag = (ImageView)cv.findViewById(R.id.flag);
				
				if(folder.type == -1){
					if (isDialogForMerge){
						cv.setVisibility(View.GONE);
					}
					textView1.setText("+");
					textView1.setTextSize(30);
					textView1.setTypeface(textView1.getTypeface(),Typeface.BOLD);
					cv.setOnClickListener(new EditGridAddFolderClickListener(this));
				}
				else{
					textView1.setText(getString(R.string.file_num,folder.fileCount));
					textView1.setTextSize(16);
					textView1.setTypeface(textView1.getTypeface(),Typeface.NORMAL);
					
					if(editMode == 0){
						flag.setVisibility(View.INVISIBLE);
					}
					else{
						flag.setVisibility(View.VISIBLE);
						if(folder.checked){
							flag.setImageResource(R.drawable.select);
						}
						else{
							flag.setImageResource(R.drawable.unselect);
						}
					}
					
					cv.setOnClickListener(new EditGridFolderClickListener(this, position));
				}
				textView2.setText(folder.name);
			}
		}
		
		return cv;
	}
}
