/*
 * Shows course directories stored on disk as a list or a grid, either plain local courses (type 0)
 * or merged courses (type 1), and lets the user open, create, import, rename, move, delete, upload
 * and screen-share them. Entries come from LocalCourseDao records, checked against the file
 * system. loadCourseFolder or loadFolder refill the shared folders and courses lists, and
 * refreshList sorts them and notifies the adapter on screen. The item builders read those same
 * lists by adapter position, with folders first and courses after them. In edit mode items carry a
 * check mark; updateSelectionButtons turns the marks into position lists that the rename, move,
 * upload and delete actions read. Disk changes run first, and database records keyed by the old
 * path are updated only after a rename on disk succeeds.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.CourseSettings;
import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.MergeActivity;
import com.torvibex.app.wawaschool.course.NewFolderDialog;
import com.torvibex.app.wawaschool.course.RenameDialog;
import com.torvibex.app.wawaschool.course.SingleChoiceDialog;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.course.views.CourseDetailDialog;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.share.ShareManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Fragment that shows one folder level at a time and drives every file and record operation on it;
 * the package's adapters, listeners and callbacks call back in through the static access methods.
 */
public class LocalCourseFragment extends BaseFragment
		implements View.OnClickListener, LocalCourseCallback {
	
	public static final String TAG = LocalCourseFragment.class.getSimpleName();
	
	/**
	 * Shared by both item builders to pick the first image name when a course has neither of its
	 * fixed thumbnail files.
	 */
	private static Comparator<String> NAME_COMPARATOR = new FileNameComparator();
	
	private MyApplication application;
	private CourseSettings settings;
	private LocalCourseDao courseDao;
	
	SelectionListener selectionListener;
	
	/**
	 * Chosen once in the constructor and never changed afterwards; decides which loader, queries,
	 * dialogs and item builders are used.
	 */
	int courseType = 0;//0-本地，1-合课
	
	/**
	 * Edit mode (1) shows check flags on items and the edit bar in place of the course bar.
	 */
	int editMode = 0;//0-normal, 1-edit
	int sortType = 0;//0-by name, 1-by date
	
	/**
	 * 0 pads the folder list with placeholder entries so each row of the grid is full; 1 shows the
	 * list view, where placeholders are hidden.
	 */
	private int displayMode = 0;//0-grid, 1-list
	/**
	 * Grid column count; also the divisor for placeholder padding, so changing it changes how many
	 * placeholders are added.
	 */
	private int gridColumns = 3;
	/**
	 * Set to a quarter of the screen width, for example 1080 >> 2 = 270, but not read anywhere
	 * else in this class.
	 */
	private int columnWidth = 0;
	
	/**
	 * Width read from the layout in initViews and put back on the folder header each time a
	 * subfolder is shown.
	 */
	int folderLayoutWidth;
	
	/**
	 * Current state of the select-all toggle; reset to false whenever edit mode is entered or
	 * left.
	 */
	private boolean allSelected = false;
	/**
	 * Number of real, selectable items (placeholders and entries with negative ids excluded),
	 * computed by updateSelectionButtons and compared against the selection count by the
	 * select-all button.
	 */
	private int totalItemCount = 0;
	
	/**
	 * Folder entries, followed in adapter positions by the entries of courses; mId -2 marks an
	 * invisible grid placeholder, and -1 is rendered as an add-folder entry.
	 */
	ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
	ArrayList<LocalCourseInfo> courses = new ArrayList<LocalCourseInfo>();
	
	/**
	 * Targets of the local move dialog; index 0 is the default root, so a chosen dialog index maps
	 * straight to an entry here.
	 */
	ArrayList<FolderInfo> moveTargetFolders = null;//目标文件夹
	
	/**
	 * Indexes into folders and courses, rebuilt from the check marks by updateSelectionButtons;
	 * they go stale as soon as either list is reloaded or re-sorted.
	 */
	ArrayList<Integer> selectedFolderPositions = new ArrayList<Integer>();
	ArrayList<Integer> selectedCoursePositions = new ArrayList<Integer>();
	
	/**
	 * Snapshot of the selected course indexes taken before the move dialog opens, because
	 * exitEditMode clears the selection lists right afterwards.
	 */
	ArrayList<Integer> movePositions = new ArrayList<Integer>();
	
	/**
	 * Course last handed to the publish fragment.
	 */
	LocalCourseInfo selectedCourse;
	
	/**
	 * True when the fragment is opened with the isDialogForMerge argument; hides the top bar, the
	 * add-folder entry and the per-course flag, detail and share views.
	 */
	boolean forMerge = false;
	
	private ShareManager sharePlayer = null;
	
	/**
	 * Targets of the merge move dialog, index-aligned with its items in the same way as
	 * moveTargetFolders.
	 */
	ArrayList<FolderInfo> mergeTargetFolders = null;//目标文件夹
	
	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	GridItemAdapter gridAdapter;
	ListItemAdapter listAdapter;
	
	private View courseBar;
	private View editBar;
	
	private ListView listView;
	private GridView gridView;
	
	private TextView newBtn;
	private TextView importBtn;
	private TextView mergeBtn;
	
	private TextView gridDispBtn;
	private TextView listDispBtn;
	
	private TextView folderBtn;
	private TextView editBtn;
	
	private TextView nameSortBtn;
	private TextView dateSortBtn;
	
	private TextView selectAllBtn;
	private TextView uploadBtn;
	private TextView renameBtn;
	private TextView moveBtn;
	private TextView deleteBtn;
	
	private TextView cancelBtn;
	
	private LinearLayout uploadLayout;
	private LinearLayout folderLayout;
	private TextView folderNameView;
	
	//
	//保存本地课程当前文件夹路径
	//
	String rootCoursePath;
	
	//
	//保存合课当前文件夹路径
	//
	String currentFolderPath;
	
	/**
	 * Passed to every course detail dialog so that changes made there can reach this fragment.
	 */
	private CourseDetailDialog.CourseDetailUpdateListener detailUpdateListener 
		= new DetailUpdateListener(this);
	
	/**
	 * Order depends on this fragment's state, for example sortType; refreshList applies both
	 * comparators before notifying the adapter.
	 */
	private Comparator<FolderInfo> folderComparator = new FolderComparator(this);
	private Comparator<LocalCourseInfo> courseComparator = new CourseComparator(this);

	/**
	 * course view.
	 */
	public LocalCourseFragment() {
		// Defaults to the plain local course view.
		this(0);
	}

	/**
	 * course view or merge view.
	 * @param type int - 0, courses; 1, merge
	 */
	public LocalCourseFragment(int type) {
		// Only sets the view type; the views and data are built later in onActivityCreated.
		courseType = type;
	}
	
	/**
	 * grid item of a local course folder or course.
	 */
	private View buildCourseGridItem(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each entry gets
		// fresh listeners that hold its own position.
		View itemView = LayoutInflater.from(getActivity())
				.inflate(R.layout.local_course_grid_item, null);
		LinearLayout baseLayout = (LinearLayout) itemView.findViewById(R.id.item_base_layout);
		ImageView detailView = (ImageView) itemView.findViewById(R.id.item_detail);
		ImageView deleteView = (ImageView) itemView.findViewById(R.id.item_delete);
		LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.item_content);
		TextView titleView = (TextView) itemView.findViewById(R.id.item_title);
		TextView dateView = (TextView) itemView.findViewById(R.id.item_date);
		ImageView iconView = (ImageView) contentLayout.findViewById(R.id.item_icon);
		LinearLayout operationsLayout = (LinearLayout) baseLayout.findViewById(R.id.operations_layout);
		TextView numView = (TextView) baseLayout.findViewById(R.id.folder_item_nums);
		ImageView flagView = (ImageView) baseLayout.findViewById(R.id.item_flag);
		
		// Positions below folderCount are folders; the rest map to courses at position -
		// folderCount. For example, with 3 folders, position 4 is courses.get(1).
		int folderCount;
		if (folders != null) {
			folderCount = folders.size();
		} else {
			folderCount = 0;
		}
		
		if (position < folderCount) {
			FolderInfo fi = folders.get(position);
			// Placeholders stay in the layout but are invisible, so the grid keeps its cell; an
			// entry with mId -1 is left as inflated, with nothing filled in.
			if (fi.mId == -2) {
				baseLayout.setVisibility(View.INVISIBLE);
			} else if (fi.mId != -1) {
				operationsLayout.setVisibility(View.INVISIBLE);
				numView.setVisibility(View.VISIBLE);
				numView.setText(getString(R.string.file_num, fi.mChildCount));
				detailView.setVisibility(View.INVISIBLE);
				iconView.setImageResource(R.drawable.new_folder_bg);
				iconView.setBackgroundDrawable(null);
				titleView.setText(fi.mName);
				
				// Date shown is the directory's last-modified time on disk, not a value from the
				// database.
				long lastModified = new File(fi.mPath).lastModified();
				Date date = new Date();
				date.setTime(lastModified);
				dateView.setText(getString(R.string.n_update_date, DateUtil.formatDate(date)));
				
				contentLayout.setBackgroundResource(R.drawable.folder_frame_bg);
				
				if (editMode == 0) {
					flagView.setVisibility(View.INVISIBLE);
				} else {
					flagView.setVisibility(View.VISIBLE);
					if (fi.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
				}
				
				// Folder listeners capture the position in folders, while course listeners below
				// capture the index in courses.
				deleteView.setOnClickListener(new CourseGridFolderDeleteListener(this, position));
				contentLayout.setOnClickListener(new CourseGridFolderContentListener(this, position));
				itemView.setOnClickListener(new CourseGridFolderItemListener(this, position));
			}
		} else {
			int index = position - folderCount;
			LocalCourseInfo ci = courses.get(index);
			if (ci != null) {
				// Thumbnail is found by falling back in order: thumbnail.jpg, then pdf_page_1.jpg,
				// then the first file accepted by the filter when names are sorted with
				// NAME_COMPARATOR, else null for the thumbnail manager.
				String thumb = ci.mPath + File.separator + "thumbnail.jpg";
				if (!new File(thumb).exists()) {
					thumb = ci.mPath + File.separator + "pdf_page_" + "1.jpg";
					if (!new File(thumb).exists()) {
						//取目录中排序后的第一张图片作为缩略图
						String dir = ci.mPath;
						if (!dir.endsWith(File.separator)) {
							dir = dir + File.separator;
						}
						// listFiles returns null when the path is not a readable directory; that
						// case and an empty result both leave thumb as null.
						File[] files = new File(dir).listFiles(new CourseGridThumbnailFilter(this));
						if (files != null) {
							ArrayList<String> names = null;
							for (int i = 0; i < files.length; i++) {
								if (names == null) {
									names = new ArrayList<String>();
								}
								names.add(files[i].getName());
							}
							if (names != null && names.size() > 0) {
								Collections.sort(names, NAME_COMPARATOR);
								thumb = dir + names.get(0);
							} else {
								thumb = null;
							}
						} else {
							thumb = null;
						}
					}
				}
				mThumbnailManager.displayThumbnail(thumb, iconView);
				titleView.setText(CourseFileUtils.getFileName(ci.mPath));
				operationsLayout.setVisibility(View.INVISIBLE);
				numView.setVisibility(View.INVISIBLE);
				detailView.setVisibility(View.INVISIBLE);
				
				long lastModified = new File(ci.mPath).lastModified();
				Date date = new Date();
				date.setTime(lastModified);
				dateView.setText(getString(R.string.n_update_date, DateUtil.formatDate(date)));
				
				if (editMode == 0) {
					flagView.setVisibility(View.INVISIBLE);
				} else {
					flagView.setVisibility(View.VISIBLE);
					if (ci.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
				}
			}
			
			// Background and listeners are set even when the course entry is null, and they still
			// carry its index.
			contentLayout.setBackgroundResource(R.drawable.file_frame_bg);
			contentLayout.setOnClickListener(new CourseGridContentListener(this, index));
			itemView.setOnClickListener(new CourseGridItemListener(this, index));
			deleteView.setOnClickListener(new CourseGridDeleteListener(this, index));
		}
		
		return itemView;
	}
	
	/**
	 * Package-level static bridge so the package's adapter classes can build grid cells without
	 * reaching the private method.
	 */
	static View accessBuildCourseGridItem(LocalCourseFragment fragment, int position, 
			View convertView, ViewGroup parent) {
		return fragment.buildCourseGridItem(position, convertView, parent);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Application and DAO are taken here because getActivity is available from attach onward,
		// and both are used by onActivityCreated.
		application = (MyApplication)activity.getApplication();;
		
		courseDao = new LocalCourseDao(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_localcourse_list, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Settings must be read before initFromArguments, which takes sortType and displayMode
		// from them, and both must run before initViews, which builds the UI from those values.
		settings = application.getCourseSettings();
		
		initFromArguments();
		
		initViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from openSlidePreview and reloads the local folder; request 2 comes from
		// openCourse, startNewCourse and startMerge and reloads the merge folder.
		switch (requestCode) {
		case 1:
			loadCourseFolder(rootCoursePath);
			break;
		case 2:
			// Falls back to the merge root when no folder is current, so loadFolder never gets an
			// empty path.
			if (TextUtils.isEmpty(currentFolderPath)) {
				currentFolderPath = CourseFileUtils.MERGE_FOLDER;
			}
			loadFolder(currentFolderPath);
			// Result code 10 with a courseProperty extra asks for that course to be played on the
			// shared screen straight away.
			if (resultCode == 10) {
				if (data != null) {
					NormalProperty cp = data.getParcelableExtra("courseProperty");
					if (cp != null) {
						playSharedCourse(cp.path);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * get parameters.
	 */
	private void initFromArguments() {
		sortType = settings.getSortType();
		displayMode = settings.getDisplayMode();
		// Shift by two divides by four, a quarter of the screen width.
		columnWidth = MyApplication.getScreenWidth()>>2;
		
		// Any argument bundle forces list display, whatever mode is saved in the settings.
		Bundle args = getArguments();
		if (args != null) {
			forMerge = args.getBoolean("isDialogForMerge");
			displayMode = 1;//列表形式显示
		}
	}
	
	/**
	 * init views and data.
	 */
	private void initViews() {
		// Skips all setup if the view was never created; every later method that touches views
		// assumes this ran.
		View view = getView();
		if (view != null) {
			courseBar = view.findViewById(R.id.course_bar);
			editBar = view.findViewById(R.id.course_editbar);
			
			listView = (ListView)view.findViewById(R.id.listView);
			gridView = (GridView)view.findViewById(R.id.gridView);
			
			// Spacing of 10 density-independent units, converted to pixels; for example at density
			// 2.0 it is 20 px.
			gridView.setHorizontalSpacing(
					(int)(MyApplication.getDensity()*10));
			
			gridView.setVerticalSpacing(
					(int)(MyApplication.getDensity()*10));
			
			gridView.setNumColumns(gridColumns);
			
			newBtn = (TextView)view.findViewById(R.id.new_btn);
			importBtn = (TextView)view.findViewById(R.id.import_btn);
			mergeBtn = (TextView)view.findViewById(R.id.merge_btn);
			
			gridDispBtn = (TextView)view.findViewById(R.id.grid_disp);
			listDispBtn = (TextView)view.findViewById(R.id.lisp_disp);

			folderBtn = (TextView)view.findViewById(R.id.folder_btn);
			editBtn = (TextView)view.findViewById(R.id.edit_btn);
			
			nameSortBtn= (TextView)view.findViewById(R.id.name_sort);
			dateSortBtn= (TextView)view.findViewById(R.id.date_sort);
			
			selectAllBtn = (TextView)view.findViewById(R.id.selectall_btn);
			uploadBtn = (TextView)view.findViewById(R.id.upload_btn);
			renameBtn = (TextView)view.findViewById(R.id.rename_btn);
			moveBtn = (TextView)view.findViewById(R.id.move_btn);
			deleteBtn = (TextView)view.findViewById(R.id.delete_btn);
			
			cancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
			
			uploadLayout = (LinearLayout) view.findViewById(R.id.upload_layout);
			
			folderLayout = (LinearLayout) view.findViewById(R.id.folder_layout);
			// Saved before any load so loadCourseFolder and loadFolder can restore this width on
			// the subfolder header.
			folderLayoutWidth = folderLayout.getLayoutParams().width;
			folderNameView = (TextView) view.findViewById(R.id.folder_name);
			
			newBtn.setOnClickListener(this);
			importBtn.setOnClickListener(this);
			mergeBtn.setOnClickListener(this);
			
			gridDispBtn.setOnClickListener(this);
			listDispBtn.setOnClickListener(this);
			
			folderBtn.setOnClickListener(this);
			editBtn.setOnClickListener(this);
			
			nameSortBtn.setOnClickListener(this);
			dateSortBtn.setOnClickListener(this);
			
			selectAllBtn.setOnClickListener(this);
			uploadBtn.setOnClickListener(this);
			renameBtn.setOnClickListener(this);
			moveBtn.setOnClickListener(this);
			deleteBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
			folderLayout.setOnClickListener(this);
			
			// Button state must match sortType and displayMode before the first load, because the
			// load's padding depends on displayMode.
			updateSortButtons();
			updateDisplayButtons();
			
			// Local view hides the new and merge buttons; the merge view hides import instead.
			if (courseType == 0) {
				newBtn.setVisibility(View.GONE);
				mergeBtn.setVisibility(View.GONE);
				
				// The folder constant ends with a separator; the stored root has it stripped, so
				// comparisons in the loaders line up.
				String rc = CourseFileUtils.COURSE_FOLDER;
				if (rc.endsWith(File.separator)) {
					rc = rc.substring(0, rc.length()-1);
				}
				rootCoursePath = rc;
				
				loadCourseFolder(rc);
			} else {
				importBtn.setVisibility(View.GONE);
				
				// Merge root is created on demand so the first listing and the new folder dialog
				// have a directory to work in.
				File dir = new File(CourseFileUtils.MERGE_FOLDER);
				if(!dir.exists()){
					dir.mkdirs();
				}
				
				// Keeps the folder currently open when views are rebuilt, and starts at the merge
				// root otherwise.
				if (currentFolderPath == null) {
					currentFolderPath = CourseFileUtils.MERGE_FOLDER;
				}
				
				if (forMerge) {
					if (getView() != null) {
						getView().findViewById(R.id.course_topbar).setVisibility(View.GONE);	
					}
					
					// Mode is set to list before the load so no grid placeholders are added.
					displayMode = 1;
				}
				
				loadFolder(currentFolderPath);
			}
		}
	}
	
	//
	//更新排序按钮状态
	//
	private void updateSortButtons() {
		nameSortBtn.setSelected(sortType == 0);
		dateSortBtn.setSelected(sortType == 1);
	}
	
	//
	//更新显示风格按钮状态
	//
	private void updateDisplayButtons() {
		gridDispBtn.setSelected(displayMode == 0);
		listDispBtn.setSelected(displayMode == 1);
		
		// Only one of the two views is visible at a time; refreshList also notifies only the
		// adapter matching displayMode.
		gridView.setVisibility(displayMode == 0 ? View.VISIBLE:View.GONE);
		listView.setVisibility(displayMode == 1 ? View.VISIBLE:View.GONE);
	}

	/**
	 * load a folder of local courses (type 0).
	 * @param path String - folder path
	 */
	private void loadCourseFolder(String path) {
		// Null means the root; callers pass paths with or without a trailing separator, and both
		// forms are trimmed to one form below.
		if (path == null) {
			path = CourseFileUtils.COURSE_FOLDER;
		}
		
		String tmp = path;
		if (tmp.endsWith(File.separator)) {
			tmp = tmp.substring(0, tmp.length()-1);
		}
		String def = CourseFileUtils.COURSE_FOLDER;
		// Assumes the folder constant ends with a separator, so removing its last character gives
		// the trimmed root.
		def = def.substring(0, def.length()-1);
		
		// Stored without a trailing separator; onClick adds one back before comparing with the
		// folder constant.
		rootCoursePath = tmp;
		if (folders != null) {
			folders.clear();
		} else {
			folders = new ArrayList<FolderInfo>();
		}
		
		if (courses != null) {
			courses.clear();
		} else {
			courses = new ArrayList<LocalCourseInfo>();
		}
		
		// Only the root level lists subfolders; inside a subfolder, folders stays empty and the
		// header with the folder name is shown.
		if (tmp.equals(def)) {
			folderLayout.setVisibility(View.GONE);
			
			folders = queryFolders();
			if (folders == null) {
				folders = new ArrayList<FolderInfo>();
			}
			
			// Worked example: 4 folders with 3 columns leaves 4 % 3 = 1, so 3 - 1 = 2 placeholders
			// are added and the folders fill exactly two rows; 6 folders add none.
			if (displayMode != 1) {
				int n = 0;
				int s = folders.size();
				if (s%gridColumns != 0) {
					n = gridColumns - s%gridColumns;
				}
				
				FolderInfo info = null;
				for (int i = 0; i < n; i++) {
					info = new FolderInfo(-2, null, null, 0);
					folders.add(info);
				}
			}
		} else {
			folderNameView.setText(CourseFileUtils.getFileName(tmp));
			folderLayout.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams lp = folderLayout.getLayoutParams();
			if (lp != null) {
				if (lp.width != folderLayoutWidth) {
					lp.width = folderLayoutWidth;
					folderLayout.setLayoutParams(lp);
				}
			}
		}
		
		// Courses are listed at every level, including loose ones directly in the root.
		List<LocalCourseInfo> list = queryCourses(tmp);
		if (list != null && list.size() > 0) {
			courses.addAll(list);
		}
		
		// Adapters are created once and then only notified, so they keep reading the same fragment
		// lists across reloads.
		if (listAdapter == null) {
			listAdapter = new ListItemAdapter(this);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		
		if (gridAdapter == null) {
			gridAdapter = new GridItemAdapter(this);
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		
		// Sorts the freshly loaded lists and notifies again, so the first draw uses the chosen
		// order.
		refreshList();
	}
	
	static void accessLoadCourseFolder(LocalCourseFragment fragment, String path) {
		fragment.loadCourseFolder(path);
	}
	
	/**
	 * query folders which type is 0.
	 * @return ArrayList<FolderInfo>
	 */
	private ArrayList<FolderInfo> queryFolders() {
		// Returns null rather than an empty list when there are no records or no folder qualifies;
		// callers replace null with an empty list.
		ArrayList<FolderInfo> ret = null;
		ArrayList<FolderInfo> fs = null;
		// Parent paths already emitted; a folder can own many records, its own and those of the
		// courses inside it.
		ArrayList<String> fp = new ArrayList<String>();
		
		try {
			// Folders are found from the parent paths of type-0 records, not by scanning the disk,
			// so a directory with no record is not listed.
			List<LocalCourseDTO> list = courseDao.getLocalCoursesByType(0);
			
			String tmp = CourseFileUtils.COURSE_FOLDER;
			tmp = tmp.substring(0, tmp.length()-1);
			
			if (list != null && list.size() > 0) {
				LocalCourseDTO dto = null;
				
				for (int i = 0; i < list.size(); i++) {
					dto = list.get(i);
					if (dto == null 
							|| TextUtils.isEmpty(dto.getmParentPath())){
						continue;
					}
					
					String p = dto.getmParentPath();
					// A folder holds several records (its own and its courses'); it is listed once.
					if (p.equals(tmp) || !new File(p).exists() || fp.contains(p)){
						continue;
					}
					fp.add(p);
					
					String n = CourseFileUtils.getFileName(p);
					File f = new File(p);
					// Count is every entry in the directory on disk, not just the courses recorded
					// for it.
					int c = f.listFiles().length;
					FolderInfo fi = new FolderInfo(0, p, n, c);
					if (fs == null) {
						fs = new ArrayList<FolderInfo>();
					}
					fs.add(fi);
				}
				
				ret = fs;
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/**
	 * query courses in a folder which type is 0.
	 * @param path String - folder path
	 * @return ArrayList<LocalCourseInfo>
	 */
	private ArrayList<LocalCourseInfo> queryCourses(String path) {
		// Returns null when nothing matches, and a possibly empty list when records exist but all
		// are stale.
		ArrayList<LocalCourseInfo> ret = null;
		
		try {
			// Type 0 records whose parent folder is the given trimmed path.
			List<LocalCourseDTO> list = courseDao.getLocalCoursesByFolder(0, path);
			
			if (list != null && list.size() > 0) {
				ret = new ArrayList<LocalCourseInfo>();
				LocalCourseDTO dto = null;
				
				for (int i = 0; i < list.size(); i++) {
					dto = list.get(i);
					if (dto == null){
						continue;
					}
					
					String p = dto.getmPath();
					int pc = dto.getmPageCount();
					long mt = dto.getmLastModifiedTime();
					
					// Records whose directory has vanished are deleted during the listing itself,
					// so the database prunes itself as folders are viewed.
					if (TextUtils.isEmpty(p) || !new File(p).exists()) {
						if (!TextUtils.isEmpty(p)) {
							courseDao.deleteLocalCoursesByFolder(p);
						}
						continue;
					}
					
					LocalCourseInfo ci = new LocalCourseInfo(p, dto.getmParentPath(),
							dto.getmCurrentPage(), pc, mt, 0);
					
					ret.add(ci);
				}
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/**
	 * load a folder of merged courses (type 1).
	 * @param path String
	 */
	private void loadFolder(String path) {
		// Stored as given, possibly with its trailing separator, which onClick compares directly
		// with the merge root constant.
		currentFolderPath = path;
		
		String tmp = path;
		if (tmp.endsWith(File.separator)) {
			tmp = tmp.substring(0, tmp.length()-1);
		}
		String def = CourseFileUtils.MERGE_FOLDER;
		// Same trim as the local root: assumes the merge constant ends with a separator.
		def = def.substring(0, def.length()-1);
		
		if (folders != null) {
			folders.clear();
		} else {
			folders = new ArrayList<FolderInfo>();
		}
		
		if (courses != null) {
			courses.clear();
		} else {
			courses = new ArrayList<LocalCourseInfo>();
		}
		
		if (tmp.equals(def)) {
			folderLayout.setVisibility(View.GONE);

			folders = queryMergeFolders();
			if (folders == null) {
				folders = new ArrayList<FolderInfo>();
			}
			
			// Pads only in grid mode, with the same arithmetic as the local loader: 5 folders
			// leave 5 % 3 = 2, so 1 placeholder is added.
			if (displayMode == 0) {
				int n = 0;
				int s = folders.size();
				if (s%gridColumns != 0) {
					n = gridColumns - s%gridColumns;
				}
				
				FolderInfo info = null;
				for (int i = 0; i < n; i++) {
					info = new FolderInfo(-2, null, null, 0);
					folders.add(info);
				}
			}
		} else {
			folderNameView.setText(CourseFileUtils.getFileName(tmp));
			folderLayout.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams lp = folderLayout.getLayoutParams();
			if (lp != null) {
				if (lp.width != folderLayoutWidth) {
					lp.width = folderLayoutWidth;
					folderLayout.setLayoutParams(lp);
				}
			}		
		}
		
		try {
			// Merge records also carry duration, points and description, which are passed to the
			// merge form of LocalCourseInfo below.
			List<LocalCourseDTO> list = courseDao.getLocalCoursesByFolder(1, tmp);
			if (list != null && list.size() > 0) {
				LocalCourseDTO dto = null;
				
				for (int i = 0; i < list.size(); i++) {
					dto = list.get(i);
					if (dto == null){
						continue;
					}
					
					String p = dto.getmPath();
					String pp = dto.getmParentPath();
					long dur = dto.getmDuration();
					long mt = dto.getmLastModifiedTime();
					String editor = dto.getmPoints();
					String desc = dto.getmDescription();
					
					// As in queryCourses, a record whose directory no longer exists is deleted and
					// skipped.
					if (TextUtils.isEmpty(p) || !new File(p).exists()) {
						if (!TextUtils.isEmpty(p)) {
							courseDao.deleteLocalCoursesByFolder(p);
						}
						continue;
					}
					
					LocalCourseInfo ci = new LocalCourseInfo(p, pp, dur, mt, 
							1, editor, desc);
					
					courses.add(ci);
				}
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (listAdapter == null) {
			listAdapter = new ListItemAdapter(this);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		
		if (gridAdapter == null) {
			gridAdapter = new GridItemAdapter(this);
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		
		refreshList();
	}
	
	static void accessLoadFolder(LocalCourseFragment fragment, String path) {
		fragment.loadFolder(path);
	}
	
	/**
	 * query folders which type is 1.
	 * @return ArrayList<FolderInfo>
	 */
	private ArrayList<FolderInfo> queryMergeFolders() {
		// Same deduplication and null return as queryFolders, but over type-1 records and the
		// merge root.
		ArrayList<FolderInfo> ret = null;
		ArrayList<FolderInfo> fs = null;
		ArrayList<String> fp = new ArrayList<String>();
		
		String tmp = CourseFileUtils.MERGE_FOLDER;
		tmp = tmp.substring(0, tmp.length()-1);
		
		try {
			List<LocalCourseDTO> list = courseDao.getLocalCoursesByType(1);
			if (list != null && list.size() > 0) {
				LocalCourseDTO dto = null;
				
				for (int i = 0; i < list.size(); i++) {
					dto = list.get(i);
					if (dto == null){
						continue;
					}
					
					String p = dto.getmParentPath();
					if (p.equals(tmp) || !new File(p).exists() || fp.contains(p)){
						continue;
					}
					fp.add(p);
					
					String n = CourseFileUtils.getFileName(p);
					File f = new File(p);
					int c = f.listFiles().length;
					FolderInfo fi = new FolderInfo(0, p, n, c);
					
					if (fs == null) {
						fs = new ArrayList<FolderInfo>();
					}
					
					fs.add(fi);
				}
				
				ret = fs;
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * show rename dialog of a merge folder.
	 * @param type int
	 * @param path String
	 * @param name String
	 */
	private void showRenameDialog(int type, String path, String name) {
		// Merge folders are renamed through ItemRenameCallback, which gets the folder's name and
		// path; the type argument is not used.
		ItemRenameCallback callback = new ItemRenameCallback(this, name, path);
		RenameDialog dialog = new RenameDialog(getActivity(), 
				CourseFileUtils.getFileName(name), callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	
	//
	//显示文件夹重命名dialog
	//
	private void showRenameFolderDialog(FolderInfo info) {
		FolderRenameCallback callback = new FolderRenameCallback(this, info);
		RenameDialog dialog = new RenameDialog(getActivity(), 
				CourseFileUtils.getFileName(info.mPath), callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * rename a local course.
	 * @param ci LocalCourseInfo
	 * @param dest String
	 */
	private void renameCourse(LocalCourseInfo ci, String dest) {
		// Dest is the full new path of the course directory, not just a new name.
		if (ci == null || TextUtils.isEmpty(dest)) {
			return;
		}
		
		File sf = new File(ci.mPath);
		File df = new File(dest);
		
		// An existing target only shows a message; the directory is not touched.
		if (df.exists()) {
			String msg = CourseFileUtils.getFileName(dest);
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.file_exist, msg), null);
		} else {
			String source = ci.mPath;
			// A failed rename on disk returns silently and leaves both the object and the database
			// unchanged.
			if (!sf.renameTo(df)) {
				return;
			}
			ci.mPath = dest;
			ci.mParentPath = df.getParent();
			ci.mLastModifiedTime = System.currentTimeMillis();
			
			try {
				// Record is looked up by its old path, so source must be captured before ci.mPath
				// is overwritten.
				courseDao.updateLocalCourse(source, ci);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Full reload rather than a local update, so the renamed entry is re-queried and
			// re-sorted.
			loadCourseFolder(rootCoursePath);
		}
	}
	
	/**
	 * Static bridges from here on forward to private methods for the package's listener and
	 * callback classes.
	 */
	static void accessOpenSlidePreview(LocalCourseFragment fragment, LocalCourseInfo info) {
		fragment.openSlidePreview(info);
	}
	
	static void accessRenameCourse(LocalCourseFragment fragment, LocalCourseInfo info, String dest) {
		fragment.renameCourse(info, dest);
	}
	
	static void accessRenameFolder(LocalCourseFragment fragment, String sp, String dp) {
		fragment.renameFolder(sp, dp);
	}
	
	static void accessDeleteCourseList(LocalCourseFragment fragment, List<LocalCourseInfo> list) {
		fragment.deleteCourseList(list);
	}
	
	static void accessMoveMergeCourses(LocalCourseFragment fragment, List<LocalCourseInfo> list, 
			String parentPath) {
		fragment.moveMergeCourses(list, parentPath);
	}
	
	/**
	 * rename a folder and update the courses in it.
	 * @param sp String - source path
	 * @param dp String - dest path
	 */
	private void renameFolder(String sp, String dp) {
		// Sp and dp are full directory paths; nothing happens when either is empty.
		if (TextUtils.isEmpty(sp) || TextUtils.isEmpty(dp)) {
			return;
		}
		
		File sf = new File(sp);
		File df = new File(dp);
		
		if (df.exists()) {
			String msg = CourseFileUtils.getFileName(dp);
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.file_exist, msg), null);
			return;
		} else {
			// Records are rewritten only after the directory move succeeds on disk.
			if (!sf.renameTo(df)) {
				return;
			}
			
			if (courseType == 1) {
				try {
					// Courses are looked up by their old parent path sp, and each record is then
					// updated by its own path together with the old and new folder paths.
					List<LocalCourseDTO> list = courseDao.getLocalCoursesByFolder(1, sp);
					if (list != null) {
						LocalCourseDTO dto = null;
						for (int i = 0; i < list.size(); i++) {
							dto = list.get(i);
							if (dto == null){
								continue;
							}
							
							String p = dto.getmPath();
							courseDao.updateLocalCourse(p, sp, dp);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				// Reloads whichever view is open; the local branch below does the same with
				// rootCoursePath.
				loadFolder(currentFolderPath);
			} else if (courseType == 0) {
				try {
					List<LocalCourseDTO> list = courseDao.getLocalCoursesByFolder(0, sp);
					if (list != null) {
						LocalCourseDTO dto = null;
						for (int i = 0; i < list.size(); i++) {
							dto = list.get(i);
							if (dto == null){
								continue;
							}
							
							String p = dto.getmPath();
							courseDao.updateLocalCourse(p, sp, dp);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				loadCourseFolder(rootCoursePath);
			}
		}
	}
	
	/**
	 * delete courses and their records.
	 * @param list List<LocalCourseInfo>
	 */
	private void deleteCourses(List<LocalCourseInfo> list) {
		// Course entries are removed from the in-memory list by object, so the view updates
		// without a reload; refreshList runs once, after the whole batch.
		if (list != null && list.size() > 0) {
			for (LocalCourseInfo ci : list) {
				if (ci == null) {
					continue;
				}
				
				File df = new File(ci.mPath);
				if (df.exists()) {
					CourseFileUtils.deleteFile(ci.mPath);
				}
				
				// Removal happens whether or not the directory existed, so stale entries disappear
				// too.
				courses.remove(ci);
				
				try {
					// Deletes records matching the course path itself.
					courseDao.deleteLocalCoursesByFolder(ci.mPath);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			refreshList();
		}
	}
	
	/**
	 * move local courses to a folder.
	 * @param list List<LocalCourseInfo>
	 * @param dest String
	 */
	private void moveCourses(List<LocalCourseInfo> list, String dest) {
		// Dest must end with a separator, because the course name is appended to it directly: for
		// example, dest "/root/Course/" and course ".../Lesson" give "/root/Course/Lesson".
		if (list == null || TextUtils.isEmpty(dest)) {
			return;
		}
		
		if (list.size() > 0) {
			for (LocalCourseInfo ci : list) {
				File sf = new File(ci.mPath);
				File df = new File(dest + CourseFileUtils.getFileName(ci.mPath));
				
				String source = ci.mPath;
				// A course that fails to move on disk is skipped, and the rest of the batch still
				// moves.
				if (!sf.renameTo(df)) {
					continue;
				}
				// GetFileName still sees the old path here, so the name appended is the same one
				// used for df.
				ci.mPath = dest + CourseFileUtils.getFileName(ci.mPath);
				ci.mParentPath = df.getParent();
				ci.mLastModifiedTime = System.currentTimeMillis();
				
				try {
					courseDao.updateLocalCourse(source, ci);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			// One reload after the whole batch refreshes the current folder, where moved courses
			// no longer appear.
			loadCourseFolder(rootCoursePath);
		}
	}
	
	/**
	 * check or uncheck all items.
	 * @param on boolean
	 */
	private void setAllChecked(boolean on) {
		// Marks every folder entry, placeholders included; updateSelectionButtons later ignores
		// those with negative ids.
		if (folders.size() > 0) {
			for (FolderInfo i : folders) {
				if (on) {
					i.mIsCheck = true;
				} else {
					i.mIsCheck = false;
				}
			}
		}
		
		if (courses.size() > 0) {
			for (LocalCourseInfo i : courses) {
				if (on) {
					i.mIsCheck = true;
				} else {
					i.mIsCheck = false;
				}
			}
		}
		
		// Only the adapter on screen is notified, matching refreshList.
		if (displayMode == 1) {
			listAdapter.notifyDataSetChanged();
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		
		// Rebuilds the selection index lists and button states from the new marks.
		updateSelectionButtons();
	}
	
	/**
	 * list item of a local course folder or course.
	 */
	final View buildCourseListItem(int position, View convertView, ViewGroup parent) {
		// Same folder-first position mapping as the grid builder.
		int folderCount;
		if (folders != null) {
			folderCount = folders.size();
		} else {
			folderCount = 0;
		}
		
		View itemView;
		if (position < folderCount) {
			FolderInfo fi = folders.get(position);
			itemView = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			// Placeholders kept from grid mode are collapsed with GONE here rather than made
			// invisible, so they take no space in the list.
			if (fi.mId == -2) {
				itemView.findViewById(R.id.base).setVisibility(View.GONE);
			} else {
				TextView numView = (TextView) itemView.findViewById(R.id.num_txt);
				TextView nameView = (TextView) itemView.findViewById(R.id.name_txt);
				ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
				ImageView flagView = (ImageView) itemView.findViewById(R.id.flag);
				// Entry with mId -1 shows the add-folder icon and opens folder creation when
				// clicked.
				if (fi.mId == -1) {
					iconView.setImageResource(R.drawable.icon_add_folder);
					itemView.setOnClickListener(new CourseListAddFolderListener(this));
				} else {
					numView.setText(getString(R.string.file_num, fi.mChildCount));
					// Outside edit mode a folder shows an arrow; in edit mode the flag shows its
					// check state.
					if (editMode == 0) {
						flagView.setImageResource(R.drawable.arrow_right);
					} else if (fi.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
					itemView.setOnClickListener(new CourseListFolderListener(this, position));
				}
				nameView.setText(fi.mName);
			}
		} else {
			int index = position - folderCount;
			itemView = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			itemView.findViewById(R.id.base).getLayoutParams();
			ImageView thumbView = (ImageView) itemView.findViewById(R.id.thumb_img);
			TextView nameView = (TextView) itemView.findViewById(R.id.name);
			TextView numView = (TextView) itemView.findViewById(R.id.num);
			ImageView playView = (ImageView) itemView.findViewById(R.id.play);
			ImageView flagView = (ImageView) itemView.findViewById(R.id.flag);
			// Local course rows never show the detail or share controls.
			itemView.findViewById(R.id.detail).setVisibility(View.INVISIBLE);
			itemView.findViewById(R.id.tvshare).setVisibility(View.INVISIBLE);
			
			LocalCourseInfo ci = courses.get(index);
			if (ci != null) {
				// Same three-step thumbnail fallback as the grid cell.
				String thumb = ci.mPath + File.separator + "thumbnail.jpg";
				if (!new File(thumb).exists()) {
					thumb = ci.mPath + File.separator + "pdf_page_" + "1.jpg";
					if (!new File(thumb).exists()) {
						//取目录中排序后的第一张图片作为缩略图
						String dir = ci.mPath;
						if (!dir.endsWith(File.separator)) {
							dir = dir + File.separator;
						}
						File[] files = new File(dir).listFiles(new CourseListThumbnailFilter(this));
						if (files != null) {
							ArrayList<String> names = null;
							for (int i = 0; i < files.length; i++) {
								if (names == null) {
									names = new ArrayList<String>();
								}
								names.add(files[i].getName());
							}
							if (names != null && names.size() > 0) {
								Collections.sort(names, NAME_COMPARATOR);
								thumb = dir + names.get(0);
							} else {
								thumb = null;
							}
						} else {
							thumb = null;
						}
					}
				}
				mThumbnailManager.displayThumbnail(thumb, thumbView);
				nameView.setText(CourseFileUtils.getFileName(ci.mPath));
				numView.setText(CourseFileUtils.getNumText(ci.mPath));
			} else {
				// Null course entries get a blank 400 by 300 bitmap and empty texts.
				thumbView.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565));
				nameView.setText("");
				numView.setText("");
			}
			
			playView.setVisibility(View.INVISIBLE);
			
			if (editMode == 0) {
				flagView.setVisibility(View.INVISIBLE);
			} else {
				flagView.setVisibility(View.VISIBLE);
				if (ci.mIsCheck) {
					flagView.setImageResource(R.drawable.select);
				} else {
					flagView.setImageResource(R.drawable.unselect);
				}
			}
			
			itemView.setOnClickListener(new CourseListItemListener(this, index));
		}
		
		return itemView;
	}
	
	/**
	 * Opens the slide activity with the course path and page count; request code 1 makes
	 * onActivityResult reload the local folder.
	 */
	private void openSlidePreview(LocalCourseInfo info) {
		Intent intent = new Intent(getActivity(), SlideActivityNew.class);
		intent.putExtra("load_file_path", info.mPath);
		intent.putExtra("load_file_pages", info.mPageCount);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * rename a merged course.
	 * @param ci LocalCourseInfo
	 * @param dest String
	 */
	private void renameMergeCourse(LocalCourseInfo ci, String dest) {
		// Dest is the full new path in the same parent folder, so the parent path is not changed.
		if (ci == null || TextUtils.isEmpty(dest)) {
			return;
		}
		
		File sf = new File(ci.mPath);
		File df = new File(dest);
		
		if (df.exists()) {
			String msg = CourseFileUtils.getFileName(dest);
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.file_exist, msg), null);
		} else {
			// Failed rename returns silently; the record is updated only after the directory is
			// moved.
			if (!sf.renameTo(df)) {
				return;
			}
			String source = ci.mPath;
			ci.mLastModifiedTime = System.currentTimeMillis();
			ci.mPath = dest;
			
			try {
				courseDao.updateLocalCourse(source, ci);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Reload of the current merge folder picks up the new name and re-sorts.
			loadFolder(currentFolderPath);
		}
	}
	
	static void accessOpenCourse(LocalCourseFragment fragment, LocalCourseInfo info) {
		fragment.openCourse(info);
	}
	
	static void accessRenameMergeCourse(LocalCourseFragment fragment, LocalCourseInfo info, String dest) {
		fragment.renameMergeCourse(info, dest);
	}
	
	static void accessDeleteFolders(LocalCourseFragment fragment, List<FolderInfo> list) {
		fragment.deleteFolders(list);
	}
	
	static void accessMoveCourses(LocalCourseFragment fragment, List<LocalCourseInfo> list, String dest) {
		fragment.moveCourses(list, dest);
	}
	
	/**
	 * delete courses and their records.
	 * @param list List<LocalCourseInfo>
	 */
	private void deleteCourseList(List<LocalCourseInfo> list) {
		// Same steps as deleteCourses: delete on disk, drop the entry from courses by object,
		// delete its records by path, then refresh once.
		if (list != null && list.size() > 0) {
			for (LocalCourseInfo ci : list) {
				if (ci == null) {
					continue;
				}
				
				File df = new File(ci.mPath);
				if (df.exists()) {
					CourseFileUtils.deleteFile(ci.mPath);
				}
				
				courses.remove(ci);
				
				try {
					courseDao.deleteLocalCoursesByFolder(ci.mPath);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			refreshList();
		}
	}
	
	/**
	 * move merged courses to a folder, skipping existing targets.
	 * @param list List<LocalCourseInfo>
	 * @param parentPath String
	 */
	private void moveMergeCourses(List<LocalCourseInfo> list, String parentPath) {
		// ParentPath may come with or without a trailing separator; it is trimmed here and one
		// separator is added back when building each dest.
		if (list == null || TextUtils.isEmpty(parentPath)) {
			return;
		}
		
		if (parentPath.endsWith(File.separator)) {
			parentPath = parentPath.substring(0, parentPath.length()-1);
		}
		
		if (list.size() > 0) {
			for (LocalCourseInfo ci : list) {
				File sf = new File(ci.mPath);
				// For example, parent "/m/Folder" and course ".../Talk" give "/m/Folder/Talk".
				String dest = parentPath + File.separator + CourseFileUtils.getFileName(ci.mPath);
				File df = new File(dest);
				
				// A course whose name already exists in the target folder, or that the disk fails
				// to move, is left where it is, and no message is shown.
				if (!df.exists() && sf.renameTo(df)) {
					String source = ci.mPath;
					ci.mLastModifiedTime = System.currentTimeMillis();
					ci.mParentPath = parentPath;
					ci.mPath = dest;
					
					try {
						courseDao.updateLocalCourse(source, ci);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Reloads the folder that was open, from which the moved courses are now gone.
			loadFolder(currentFolderPath);
		}
	}
	
	/**
	 * list item of a merge folder or merged course.
	 */
	final View buildMergeListItem(int position, View convertView, ViewGroup parent) {
		int folderCount;
		if (folders != null) {
			folderCount = folders.size();
		} else {
			folderCount = 0;
		}
		
		View itemView;
		if (position < folderCount) {
			FolderInfo fi = folders.get(position);
			itemView = LayoutInflater.from(getActivity()).inflate(R.layout.folder_listitem, null);
			// Placeholder collapses in list mode, as in the local list builder.
			if (fi.mId == -2) {
				itemView.findViewById(R.id.base).setVisibility(View.GONE);
			} else {
				TextView numView = (TextView) itemView.findViewById(R.id.num_txt);
				TextView nameView = (TextView) itemView.findViewById(R.id.name_txt);
				ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
				itemView.findViewById(R.id.IconViewBody);
				ImageView flagView = (ImageView) itemView.findViewById(R.id.flag);
				if (fi.mId == -1) {
					iconView.setImageResource(R.drawable.icon_add_folder);
					nameView.setText(R.string.add_folder);
					// When the fragment is shown for merging, the add-folder entry stays in the
					// list but is hidden.
					if (forMerge) {
						itemView.setVisibility(View.GONE);
					}
					itemView.setOnClickListener(new MergeListAddFolderListener(this));
				} else {
					numView.setText(getString(R.string.file_num, fi.mChildCount));
					if (editMode == 0) {
						flagView.setImageResource(R.drawable.arrow_right);
					} else if (fi.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
					// Folder listener keeps the position in folders; course listeners below keep
					// the index in courses.
					itemView.setOnClickListener(new MergeListFolderListener(this, position));
				}
				nameView.setText(fi.mName);
			}
		} else {
			int index = position - folderCount;
			itemView = LayoutInflater.from(getActivity()).inflate(R.layout.local_course_listitem, null);
			itemView.findViewById(R.id.base);
			ImageView thumbView = (ImageView) itemView.findViewById(R.id.thumb_img);
			TextView nameView = (TextView) itemView.findViewById(R.id.name);
			TextView numView = (TextView) itemView.findViewById(R.id.num);
			itemView.findViewById(R.id.play);
			ImageView flagView = (ImageView) itemView.findViewById(R.id.flag);
			View detailView = itemView.findViewById(R.id.detail);
			View shareView = itemView.findViewById(R.id.tvshare);
			
			LocalCourseInfo ci = courses.get(index);
			if (ci != null) {
				// Merge courses take their thumbnail from head.jpg only, with no fallback chain.
				String thumb = ci.mPath + File.separator + "head.jpg";
				mThumbnailManager.displayThumbnail(thumb, thumbView);
				nameView.setText(CourseFileUtils.getFileName(ci.mPath));
				numView.setText(CourseFileUtils.getNumText(ci.mPath));
			} else {
				thumbView.setImageResource(R.drawable.brand_big);
			}
			
			// In merge-picking mode the flag, detail and share controls are hidden; otherwise all
			// three are visible in both edit states.
			if (forMerge) {
				flagView.setVisibility(View.INVISIBLE);
				detailView.setVisibility(View.INVISIBLE);
				shareView.setVisibility(View.INVISIBLE);
			} else {
				flagView.setVisibility(View.VISIBLE);
				detailView.setVisibility(View.VISIBLE);
				shareView.setVisibility(View.VISIBLE);
			}
			
			// Outside edit mode the flag shows the upload icon and its click listener below stays
			// active; in edit mode it shows the check state.
			if (editMode == 0) {
				flagView.setImageResource(R.drawable.sel_upload_course);
			} else if (ci.mIsCheck) {
				flagView.setImageResource(R.drawable.select);
			} else {
				flagView.setImageResource(R.drawable.unselect);
			}
			
			itemView.setOnClickListener(new MergeListItemListener(this, index));
			flagView.setOnClickListener(new MergeListFlagListener(this, index));
			detailView.setOnClickListener(new MergeListDetailListener(this, index));
			shareView.setOnClickListener(new MergeListShareListener(this, index));
		}
		
		return itemView;
	}
	
	/**
	 * void showRenameCourseDialog(LocalCourseInfo info).
	 * @param info LocalCourseInfo
	 */
	private void showRenameCourseDialog(LocalCourseInfo info) {
		// Local courses are renamed through CourseRenameCallback; merge courses use the second
		// variant below.
		CourseRenameCallback callback = new CourseRenameCallback(this, info);
		RenameDialog dialog = new RenameDialog(getActivity(), 
				CourseFileUtils.getFileName(info.mPath), callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	
	static void accessPublishCourse(LocalCourseFragment fragment, LocalCourseInfo info) {
		fragment.publishCourse(info);
	}
	
	static void accessPlaySharedCourse(LocalCourseFragment fragment, String path) {
		fragment.playSharedCourse(path);
	}
	
	static void accessDeleteCourses(LocalCourseFragment fragment, List<LocalCourseInfo> list) {
		fragment.deleteCourses(list);
	}
	
	/**
	 * delete folders and the records in them.
	 * @param list List<FolderInfo>
	 */
	private void deleteFolders(List<FolderInfo> list) {
		// Each folder is deleted on disk and then every record whose parent is that path is
		// deleted too.
		if (list != null && list.size() > 0) {
			for (FolderInfo fi : list) {
				String path = fi.mPath;
				if (new File(path).exists()) {
					CourseFileUtils.deleteFile(path);
				}
				
				if (fi != null && !TextUtils.isEmpty(path)) {
					try {
						courseDao.deleteLocalCoursesByParent(path);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Reloads the view type in use, which rebuilds folders and also refreshes the placeholder
		// padding.
		if (courseType == 0) {
			loadCourseFolder(rootCoursePath);
		} else {
			loadFolder(currentFolderPath);
		}
	}
	
	/**
	 * grid item of a merge folder or merged course.
	 */
	final View buildMergeGridItem(int position, View convertView, ViewGroup parent) {
		// Same cell layout and position mapping as buildCourseGridItem, with publish, detail and
		// share-screen actions added for courses.
		View itemView = LayoutInflater.from(getActivity())
				.inflate(R.layout.local_course_grid_item, null);
		LinearLayout baseLayout = (LinearLayout) itemView.findViewById(R.id.item_base_layout);
		ImageView detailView = (ImageView) itemView.findViewById(R.id.item_detail);
		ImageView deleteView = (ImageView) itemView.findViewById(R.id.item_delete);
		LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.item_content);
		TextView titleView = (TextView) itemView.findViewById(R.id.item_title);
		TextView dateView = (TextView) itemView.findViewById(R.id.item_date);
		ImageView iconView = (ImageView) contentLayout.findViewById(R.id.item_icon);
		LinearLayout operationsLayout = (LinearLayout) baseLayout.findViewById(R.id.operations_layout);
		TextView numView = (TextView) baseLayout.findViewById(R.id.folder_item_nums);
		TextView publishView = (TextView) baseLayout.findViewById(R.id.operations_publish);
		TextView shareScreenView = (TextView) baseLayout.findViewById(R.id.operations_sharescreen);
		ImageView flagView = (ImageView) baseLayout.findViewById(R.id.item_flag);
		
		int folderCount;
		if (folders != null) {
			folderCount = folders.size();
		} else {
			folderCount = 0;
		}
		
		if (position < folderCount) {
			FolderInfo fi = folders.get(position);
			if (fi.mId == -2) {
				baseLayout.setVisibility(View.INVISIBLE);
			} else if (fi.mId != -1) {
				operationsLayout.setVisibility(View.INVISIBLE);
				numView.setVisibility(View.VISIBLE);
				numView.setText(getString(R.string.file_num, fi.mChildCount));
				detailView.setVisibility(View.INVISIBLE);
				iconView.setImageResource(R.drawable.new_folder_bg);
				iconView.setBackgroundDrawable(null);
				titleView.setText(fi.mName);
				
				long lastModified = new File(fi.mPath).lastModified();
				Date date = new Date();
				date.setTime(lastModified);
				dateView.setText(getString(R.string.n_update_date, DateUtil.formatDate(date)));
				
				contentLayout.setBackgroundResource(R.drawable.folder_frame_bg);
				
				if (editMode == 0) {
					flagView.setVisibility(View.INVISIBLE);
				} else {
					flagView.setVisibility(View.VISIBLE);
					if (fi.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
				}
				
				deleteView.setOnClickListener(new MergeGridFolderDeleteListener(this, position));
				contentLayout.setOnClickListener(new MergeGridFolderContentListener(this, position));
				itemView.setOnClickListener(new MergeGridFolderItemListener(this, position));
			}
		} else {
			int index = position - folderCount;
			LocalCourseInfo ci = courses.get(index);
			if (ci != null) {
				// Grid cells for merge courses use head.jpg, as in the merge list rows.
				String thumb = ci.mPath + File.separator + "head.jpg";
				mThumbnailManager.displayThumbnail(thumb, iconView);
				titleView.setText(CourseFileUtils.getFileName(ci.mPath));
				
				long lastModified = new File(ci.mPath).lastModified();
				Date date = new Date();
				date.setTime(lastModified);
				dateView.setText(getString(R.string.n_update_date, DateUtil.formatDate(date)));
				
				if (editMode == 0) {
					flagView.setVisibility(View.INVISIBLE);
				} else {
					flagView.setVisibility(View.VISIBLE);
					if (ci.mIsCheck) {
						flagView.setImageResource(R.drawable.select);
					} else {
						flagView.setImageResource(R.drawable.unselect);
					}
				}
			}
			
			// Merge course cells get the play background instead of the file frame used for local
			// courses.
			contentLayout.setBackgroundResource(R.drawable.play_bg);
			contentLayout.setOnClickListener(new MergeGridContentListener(this, index));
			itemView.setOnClickListener(new MergeGridItemListener(this, index));
			deleteView.setOnClickListener(new MergeGridDeleteListener(this, index));
			publishView.setOnClickListener(new MergeGridPublishListener(this, index));
			detailView.setOnClickListener(new MergeGridDetailListener(this, index));
			shareScreenView.setOnClickListener(new MergeGridShareScreenListener(this, index));
		}
		
		return itemView;
	}
	
	private void showRenameCourseDialog2(LocalCourseInfo info) {
		// Merge counterpart of showRenameCourseDialog, chosen by renameSelectedCourse when
		// courseType is 1.
		CourseRenameCallback2 callback = new CourseRenameCallback2(this, info);
		RenameDialog dialog = new RenameDialog(getActivity(), 
				CourseFileUtils.getFileName(info.mPath), callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	
	static void accessShowCourseDetail(LocalCourseFragment fragment, LocalCourseInfo info) {
		fragment.showCourseDetail(info);
	}
	
	/**
	 * create a merge folder.
	 * @param folderName String
	 */
	private void createFolderInCourses(String folderName) {
		// Creates the folder directly under the merge root; the name is appended to the constant,
		// which ends with a separator.
		if (TextUtils.isEmpty(folderName)) {
			return;
		}
		
		String fp = CourseFileUtils.MERGE_FOLDER + folderName;
		File df = new File(fp);
		
		if (df.exists()) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.folder_exist), null);
		} else if (folders != null) {
			df.mkdirs();
			FolderInfo fi = new FolderInfo(0, fp, folderName, 0);
			folders.add(0, fi);
			
			// Record has no course path, only the folder as its parent path, so queryMergeFolders
			// can find the folder while it is still empty.
			LocalCourseInfo lci = 
					new LocalCourseInfo(null, fp, 0, 0, System.currentTimeMillis(), 1);
			LocalCourseDTO dto = lci.toLocalCourseDTO();
			courseDao.addOrUpdateLocalCourseDTO(dto);
			
			//移除末尾的占位项
			for (int i = folders.size()-1; i >= 0; i--) {
				FolderInfo finfo = folders.get(i);
				if (finfo.mId == -2) {
					folders.remove(finfo);
				} else {
					break;
				}
			}
			
			if (displayMode == 0) {
				int n = 0;
				int s = folders.size();
				if (s%gridColumns != 0) {
					n = gridColumns - s%gridColumns;
				}
				
				FolderInfo info = null;
				for (int i = 0; i < n; i++) {
					info = new FolderInfo(-2, null, null, 0);
					folders.add(info);
				}
			}
			
			// Sorts and notifies without a database reload; the new entry is already in memory.
			refreshList();
		}
	}
	
	static boolean accessIsUploading(LocalCourseFragment fragment, String path) {
		return fragment.isUploading(path);
	}

	/**
	 * sort the items and refresh the visible adapter.
	 */
	private void refreshList() {
		// Sorts in place; the position lists built earlier no longer match after this, until
		// updateSelectionButtons runs again.
		if (courses != null && courses.size() > 0) {
			Collections.sort(courses, courseComparator);
		}
		
		if (folders != null && folders.size() > 0) {
			Collections.sort(folders, folderComparator);
		}
		
		if (displayMode == 1) {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		}
		
		// Keeps the sort buttons in line with sortType after every refresh, including the one that
		// follows a sort change.
		updateSortButtons();
	}
	
	/**
	 * open the publish fragment, or log in first.
	 * @param info LocalCourseInfo
	 */
	private void publishCourse(LocalCourseInfo info) {
		UserInfo u = getUserInfo();
		// A non-empty member id counts as signed in; otherwise the login activity opens and
		// nothing is published.
		if (u != null && !TextUtils.isEmpty(u.getMemberId())) {
			//open publish fragment
			selectedCourse = info;
			
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			PublishCourseFragment publishFragment = new PublishCourseFragment();
			
			Bundle args = new Bundle();
			args.putSerializable("localCourseInfo", selectedCourse);
			publishFragment.setArguments(args);
			
			// The publish fragment is added over the root content and pushed on the back stack, so
			// Back returns to this list.
			ft.add(R.id.root_content, publishFragment, 
					PublishCourseFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		} else {
			//log in 
			openAccountLogin();
		}
	}
	
	static void accessCreateFolderInCourses(LocalCourseFragment fragment, String folderName) {
		fragment.createFolderInCourses(folderName);
	}
	
	/**
	 * create a local course folder.
	 * @param folderName String
	 */
	private void createFolderAtRoot(String folderName) {
		// Local counterpart of createFolderInCourses: same steps under the local course root, with
		// a type-0 record.
		if (TextUtils.isEmpty(folderName)) {
			return;
		}
		
		String p = CourseFileUtils.COURSE_FOLDER + folderName;
		File df = new File(p);
		
		if (df.exists()) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.folder_exist), null);
		} else if (folders != null) {
			df.mkdirs();
			FolderInfo fi = new FolderInfo(0, p, folderName, 0);
			folders.add(0, fi);
			
			// Record with only a parent path lets queryFolders list the folder while it has no
			// courses.
			LocalCourseInfo lci = 
					new LocalCourseInfo(null, p, 0, 0, System.currentTimeMillis(), 0);
			LocalCourseDTO dto = lci.toLocalCourseDTO();
			courseDao.addOrUpdateLocalCourseDTO(dto);
			
			//移除末尾的占位项
			for (int i = folders.size()-1; i >= 0; i--) {
				FolderInfo finfo = folders.get(i);
				if (finfo.mId == -2) {
					folders.remove(finfo);
				} else {
					break;
				}
			}
			
			if (displayMode == 0) {
				int n = 0;
				int s = folders.size();
				if (s%gridColumns != 0) {
					n = gridColumns - s%gridColumns;
				}
				
				FolderInfo info = null;
				for (int i = 0; i < n; i++) {
					info = new FolderInfo(-2, null, null, 0);
					folders.add(info);
				}
			}

			refreshList();
		}
	}
	
	/**
	 * open a local course.
	 * @param info LocalCourseInfo
	 */
	private void openCourse(LocalCourseInfo info) {
		// Temporary folder is prepared before launch because its path is handed to the course
		// launcher.
		CourseFileUtils.prepareFolder(CourseFileUtils.TEMP_FOLDER);
		
		String p = info.mPath;
		Intent intent = CourseLauncher.createIntent(getActivity(), 
				p, CourseFileUtils.getFileName(info.mPath),
				CourseFileUtils.TEMP_FOLDER);
		// Request code 2 makes onActivityResult reload the merge folder and possibly play a shared
		// course.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 2);
	}
	
	static void accessCreateFolderAtRoot(LocalCourseFragment fragment, String folderName) {
		fragment.createFolderAtRoot(folderName);
	}
	
	/**
	 * play a course on the shared screen.
	 * @param path String
	 */
	private void playSharedCourse(String path) {
		// Does nothing outside RootActivity; the share manager is fetched once and cached in
		// sharePlayer.
		if (getActivity() instanceof RootActivity) {
			if (sharePlayer == null) {
				sharePlayer = ((RootActivity)getActivity()).getShareManager();
			}
			
			if (sharePlayer != null) {
				// Without share parameters the player is not opened and a no_share_play toast is
				// shown.
				if (sharePlayer.getShareParams() != null) {
					sharePlayer.setFilePath(path);
					String name = new File(path).getName();
					((RootActivity)getActivity()).showSharePlayer(name);
				} else {
					Toast.makeText(getActivity(), R.string.no_share_play, 
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * show the detail dialog of a course.
	 * @param info LocalCourseInfo
	 */
	private void showCourseDetail(LocalCourseInfo info) {
		// Trailing separator is trimmed before the path goes to the detail dialog.
		String p = info.mPath;
		if (!TextUtils.isEmpty(p) && p.endsWith(File.separator)) {
			p = p.substring(0, p.length() - 1);
		}
		
		CourseDetailDialog dialog = new CourseDetailDialog(getActivity(), 
				p, null, detailUpdateListener);
		dialog.show();
	}
	
	/**
	 * whether the course is being uploaded.
	 * @param path String
	 * @return boolean
	 */
	private boolean isUploading(String path) {
		// Reports false when no upload manager is available.
		boolean b = false;
		
		UploadCourseManager u = UploadCourseManager.getDefault(getActivity());
		if (u != null) {
			b = u.isUploading(path);
		}
		
		return b;
	}
	
	/**
	 * start a new course.
	 */
	private void startNewCourse() {
		Intent intent = new Intent(getActivity(), SlideActivityNew.class);
		// A blank slide session with request code 2, so the merge folder is reloaded on return.
		startActivityForResult(intent, 2);
	}
	
	/**
	 * open the import fragment.
	 */
	private void startImport() {
		// CheckSdcard returns 0 when usable; positive shows the sdcard_full message and negative
		// the sdcard_mount message.
		int ret = CourseFileUtils.checkSdcard();
		if (ret == 0) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ImportFragment importFragment = new ImportFragment();
			importFragment.setCallback(this);
			Bundle args = new Bundle();
			// Import target is the folder currently open, and the fragment reports new courses
			// back through onCourseSelected.
			args.putString("folder_path", rootCoursePath);
			importFragment.setArguments(args);
			ft.add(R.id.root_content, importFragment, 
					ImportFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		} else if (ret > 0) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.sdcard_full), null);
		} else if (ret < 0) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.sdcard_mount), null);
		}
	}
	
	//
	//开始合课
	//
	private void startMerge() {
		// Same storage check as startImport before the merge activity opens with request code 2.
		int ret = CourseFileUtils.checkSdcard();
		if (ret == 0) {
			Intent intent = new Intent(getActivity(), MergeActivity.class);
			startActivityForResult(intent, 2);
		} else if (ret > 0) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.sdcard_full), null);
		} else if (ret < 0) {
			CourseFileUtils.showMessageDialog(getActivity(), 
					getString(R.string.sdcard_mount), null);
		}
	}
	
	/**
	 * collect the selected positions and update the edit buttons.
	 */
	final void updateSelectionButtons() {
		// Both index lists are rebuilt from scratch, so any change to check marks or list order
		// needs this call before the edit actions read them.
		selectedFolderPositions.clear();
		selectedCoursePositions.clear();
		
		LocalCourseInfo info = null;
		
		// S starts at the number of folder entries and loses one for each entry with a negative
		// id. For example, 4 folders plus 2 placeholders plus 3 courses give 6 - 2 + 3 = 7
		// selectable items.
		int s = 0;
		if (folders.size() > 0) {
			int num = folders.size();
			
			FolderInfo fi = null;
			
			s += num;
			for (int i = 0; i < num; i++) {
				fi = folders.get(i);
				
				if (fi == null) {
					continue;
				}
				
				if (fi.mId >= 0) {
					if (fi.mIsCheck) {
						selectedFolderPositions.add(i);
					}
				} else {
					s--;
				}
			}
		}
		
		if (courses.size() > 0) {
			int num = courses.size();
			
			s += num;
			for (int i = 0; i < num; i++) {
				info = courses.get(i);
				
				if (info == null) {
					continue;
				}
				
				if (info.mIsCheck) {
					selectedCoursePositions.add(i);
				}
			}
		}
		
		int dc = getResources().getColor(R.color.darkgreen);
		
		totalItemCount = s;
		
		// Upload, rename and move start disabled and grey, then are enabled by how many items are
		// checked.
		uploadBtn.setEnabled(false);
		uploadBtn.setTextColor(0xFF888888);
		
		renameBtn.setEnabled(false);
		renameBtn.setTextColor(0xFF888888);
		
		moveBtn.setEnabled(false);
		moveBtn.setTextColor(0xFF888888);
		
		s = selectedCoursePositions.size() + selectedFolderPositions.size();
		// With zero or one item checked, rename is enabled; upload, delete and move also need no
		// folder among the checked items. Two or more checked items enable only move, and only
		// when all of them are courses.
		if (s < 2) {
			renameBtn.setEnabled(true);
			renameBtn.setTextColor(dc);
			
			if (selectedFolderPositions.size() == 0) {
				uploadBtn.setEnabled(true);
				uploadBtn.setTextColor(dc);
				
				deleteBtn.setEnabled(true);
				deleteBtn.setTextColor(dc);
				
				moveBtn.setEnabled(true);
				moveBtn.setTextColor(dc);
			}
		} else if (selectedFolderPositions.size() == 0) {
			moveBtn.setEnabled(true);
			moveBtn.setTextColor(dc);
		}
	}
	  
	/**
	 * show the new folder dialog.
	 */
	final void showNewFolderDialog() {
		// Which folder is created, local or merge, is decided by the callback this dialog reports
		// to.
		NewFolderCallback callback = new NewFolderCallback(this);
		NewFolderDialog dialog = new NewFolderDialog(getActivity(), callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}

	/**
	 * leave the edit mode and uncheck all items.
	 */
	final void exitEditMode() {
		// Sets the mode before setAllChecked so the adapters redraw without flags, and the
		// selection lists end up cleared.
		editMode = 0;

		courseBar.setVisibility(editMode == 0 ? View.VISIBLE:View.GONE);
		editBar.setVisibility(editMode == 1 ? View.VISIBLE:View.GONE);
		
		allSelected = false;
		setAllChecked(false);
	}
	
	/**
	 * publish the single selected course.
	 */
	private void uploadSelected() {
		// Exactly one checked course is required; a merge course that is uploading shows a toast
		// and stops here.
		if (selectedCoursePositions.size() == 1) {
			int index = selectedCoursePositions.get(0);
			LocalCourseInfo info = courses.get(index);
			
			if (info != null && !TextUtils.isEmpty(info.mPath)
					&& isUploading(info.mPath)) {
				ToastUtils.showToast(getActivity(), 
						getString(R.string.uploading));
				return;
			}
			
			if (editMode == 1) {
				exitEditMode();
			}
			
			// Publishing needs the course object only, so leaving edit mode first, which clears
			// the indexes, is fine.
			publishCourse(info);
		} else {
			Toast.makeText(getActivity(), R.string.no_file_select, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * rename the single selected course.
	 */
	private void renameSelectedCourse() {
		// Nothing happens unless exactly one course is checked; the dialog variant matches
		// courseType.
		if (selectedCoursePositions.size() == 1) {
			int index = selectedCoursePositions.get(0);
			
			if (courseType == 1) {
				showRenameCourseDialog2(courses.get(index));
			} else if (courseType == 0) {
				showRenameCourseDialog(courses.get(index));
			}
		}
	}
	
	/**
	 * rename the single selected folder.
	 */
	private void renameSelectedFolder() {
		// Nothing happens unless exactly one folder is checked; merge folders go through the
		// generic rename dialog.
		if (selectedFolderPositions.size() == 1) {
			int index = selectedFolderPositions.get(0);
			
			if (courseType == 1) {
				FolderInfo info = folders.get(index);
				showRenameDialog(info.mId, info.mPath, info.mName);
			} else {
				FolderInfo fi = folders.get(index);
				showRenameFolderDialog(fi);
			}
		}
	}
	
	
	/**
	 * move the selected courses.
	 */
	private void moveSelected() {
		if (selectedCoursePositions.size() > 0) {
			// Indexes are copied before exitEditMode clears the selection, so the move callback
			// can still find the chosen courses.
			movePositions.clear();
			movePositions.addAll(selectedCoursePositions);
			
			if (courseType == 1) {
				showMergeMoveDialog();
			} else if (courseType == 0) {
				showLocalMoveDialog();
			}
			
			exitEditMode();
		} else {
			Toast.makeText(getActivity(), R.string.no_file_select, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * delete the selected items unless one of them is being uploaded.
	 */
	final void deleteSelected() {
		// Only merge courses are checked for a running upload, and a single uploading course
		// cancels the whole delete.
		if (courseType == 1
				&& selectedCoursePositions.size() > 0) {
			Integer index = 0;
			LocalCourseInfo info = null;
			for (int i = 0; i < selectedCoursePositions.size(); i++) {
				index = selectedCoursePositions.get(i);
				info = courses.get(index);
				
				if (info != null && !TextUtils.isEmpty(info.mPath)
						&& isUploading(info.mPath)) {
					ToastUtils.showToast(getActivity(), 
							getString(R.string.uploading));
					return;
				}
			}
		}
		
		int sf = selectedFolderPositions.size();
		int sc = selectedCoursePositions.size();
		
		if (sf > 0 || sc > 0) {
			// Confirmation dialogs copy the selected objects before exitEditMode clears the index
			// lists, so the deletion still works after edit mode ends.
			confirmDeleteSelected();
			
			exitEditMode();
		} else {
			Toast.makeText(getActivity(), R.string.no_file_folder_select, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * ask for confirmation before deleting the selected items.
	 */
	final void confirmDeleteSelected() {
		int sf = selectedFolderPositions.size();
		int sc = selectedCoursePositions.size();
		
		if (sc > 0 || sf > 0) {
			// Routes to the merge or local confirmation, which differ only in the callback that
			// deletes.
			if (courseType == 1) {
				confirmMergeDelete(selectedFolderPositions,
						selectedCoursePositions);
			} else if (courseType == 0) {
				confirmLocalDelete(selectedFolderPositions,
						selectedCoursePositions);
			}
		}
	}
	
	/**
	 * show the move dialog for merged courses.
	 */
	private void showMergeMoveDialog() {
		// Targets are re-queried each time so they reflect folders created or deleted since the
		// last move.
		mergeTargetFolders = queryMergeFolders();
		
		FolderInfo fi = new FolderInfo(0, CourseFileUtils.MERGE_FOLDER, 
				getString(R.string.default_coursefolder), 0);
		if (mergeTargetFolders == null) {
			mergeTargetFolders = new ArrayList<FolderInfo>();
		}
		
		// Merge root is always item 0, named with the default folder string.
		mergeTargetFolders.add(0, fi);
		
		ArrayList<String> items = new ArrayList<String>();
		
		// Preselects the target whose path equals the folder currently open; stays at 0 when none
		// match.
		int checked = 0;
		for (int i = 0; i < mergeTargetFolders.size(); i++) {
			FolderInfo f = mergeTargetFolders.get(i);
			items.add(f.mName);
			if (f.mPath.equals(currentFolderPath)) {
				checked = i;
			}
		}
		
		MergeMoveCallback callback = new MergeMoveCallback(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), 
				getString(R.string.move_to), items, checked, callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * show the move dialog for local courses.
	 */
	private void showLocalMoveDialog() {
		// Same layout as the merge dialog: root entry at 0, then the local subfolders found from
		// records.
		moveTargetFolders = queryMoveFolders();
		
		FolderInfo fi = new FolderInfo(0, CourseFileUtils.COURSE_FOLDER, 
				getString(R.string.default_coursefolder), 0);
		if (moveTargetFolders == null) {
			moveTargetFolders = new ArrayList<FolderInfo>();
		}
		
		moveTargetFolders.add(0, fi);
		
		ArrayList<String> items = new ArrayList<String>();
		
		int checked = 0;
		for (int i = 0; i < moveTargetFolders.size(); i++) {
			FolderInfo f = moveTargetFolders.get(i);
			items.add(f.mName);
			if (f.mPath.equals(rootCoursePath)) {
				checked = i;
			}
		}
		
		LocalMoveCallback callback = new LocalMoveCallback(this);
		SingleChoiceDialog dialog = new SingleChoiceDialog(getActivity(), 
				getString(R.string.move_to), items, checked, callback);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * query local course folders as move targets.
	 * @return ArrayList<FolderInfo>
	 */
	private ArrayList<FolderInfo> queryMoveFolders() {
		// Same query as queryFolders, used to build move targets; returns null when no folder
		// qualifies.
		ArrayList<FolderInfo> ret = null;
		ArrayList<FolderInfo> fs = null;
		ArrayList<String> fp = new ArrayList<String>();
		
		String tmp = CourseFileUtils.COURSE_FOLDER;
		tmp = tmp.substring(0, tmp.length()-1);
		try {
			List<LocalCourseDTO> list = courseDao.getLocalCoursesByType(0);
			if (list != null && list.size() > 0) {
				LocalCourseDTO dto = null;
				
				for (int i = 0; i < list.size(); i++) {
					dto = list.get(i);
					
					String p = dto.getmParentPath();
					if (dto == null 
							|| TextUtils.isEmpty(dto.getmParentPath())
							|| p.equals(tmp)
							|| !new File(p).exists()
							|| fp.contains(p)){
						continue;
					}
					fp.add(p);
					
					String n = CourseFileUtils.getFileName(p);
					File f = new File(p);
					int c = f.listFiles().length;
					FolderInfo fi = new FolderInfo(0, p, n, c);
					if (fs == null) {
						fs = new ArrayList<FolderInfo>();
					}
					
					fs.add(fi);
				}
				
				ret = fs;
			}	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Opens the account activity as a new task; if no activity can handle the intent, nothing
	 * happens.
	 */
	private void openAccountLogin() {
		Intent intent = new Intent(getActivity(), AccountActivity.class);
		Bundle args = new Bundle();
		args.putBoolean(AccountActivity.EXTRA_FLAG, false);
		intent.putExtras(args);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch(ActivityNotFoundException e) {
			
		}
	}
	
	/**
	 * save a new course and show it in the list.
	 * @param info LocalCourseInfo
	 */
	@Override
	public void onCourseSelected(LocalCourseInfo info) {
		if (info != null) {
			// Parent path is trimmed so it matches the trimmed folder paths the queries compare
			// against.
			String path = info.mParentPath;
			if (path != null && path.endsWith(File.separator)) {
				path = path.substring(0, path.length()-1);
			}
			info.mParentPath = path;
			
			LocalCourseDTO dto = info.toLocalCourseDTO();
			// Record takes the view's type, so an import into the merge view is stored as a merge
			// course.
			dto.setmType(courseType);
			if (dto != null) {
				courseDao.addOrUpdateLocalCourseDTO(dto);
			}
			
			if (courses == null) {
				courses = new ArrayList<LocalCourseInfo>();
			}
			
			// Added straight to memory and sorted, without a database reload.
			courses.add(info);
			refreshList();
		}
	}

	public void setSelectionListener(
			SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	/**
	 * ask for confirmation before deleting the selected merge items.
	 */
	public void confirmMergeDelete(List<Integer> folderPositions, List<Integer> coursePositions) {
		// Objects are collected here, so the delete callback does not depend on indexes that
		// exitEditMode is about to clear.
		List<FolderInfo> fs = new ArrayList<FolderInfo>();
		List<LocalCourseInfo> cs = new ArrayList<LocalCourseInfo>();
		
		StringBuilder sb = new StringBuilder();
		if (selectedFolderPositions.size() > 0) {
			for (Integer pos : selectedFolderPositions) {
				fs.add(folders.get(pos));
				sb.append(folders.get(pos).mName + ",");
			}
		}
		
		if (selectedCoursePositions.size() > 0) {
			for (Integer pos : selectedCoursePositions) {
				cs.add(courses.get(pos));
				sb.append(CourseFileUtils.getFileName(courses.get(pos).mPath) + ",");
			}
		}
		
		String msg = sb.toString();
		// Drops the final comma, for example "A,B," becomes "A,B"; with nothing selected the
		// string is empty and no dialog is shown.
		if (msg != null && msg.endsWith(",")) {
			msg = msg.substring(0, msg.lastIndexOf(","));
			String msgDelete = getResources().getString(R.string.delete_msg, msg);
			
			// show remind dialog 
			MergeDeleteCallback callback = new MergeDeleteCallback(this, cs, fs);
			CourseFileUtils.showConfirmDialog(getActivity(), 
					msgDelete, callback);
		}
	}
	
	/**
	 * ask for confirmation before deleting the selected local items.
	 */
	public void confirmLocalDelete(List<Integer> folderPositions, List<Integer> coursePositions) {
		// Same as confirmMergeDelete, but the confirmation goes to LocalDeleteCallback.
		List<FolderInfo> fs = new ArrayList<FolderInfo>();
		List<LocalCourseInfo> cs = new ArrayList<LocalCourseInfo>();
		
		StringBuilder sb = new StringBuilder();
		if (selectedFolderPositions.size() > 0) {
			for (Integer pos : selectedFolderPositions) {
				fs.add(folders.get(pos));
				sb.append(folders.get(pos).mName + ",");
			}
		}
		
		if (selectedCoursePositions.size() > 0) {
			for (Integer pos : selectedCoursePositions) {
				cs.add(courses.get(pos));
				sb.append(CourseFileUtils.getFileName(courses.get(pos).mPath) + ",");
			}
		}
		
		String msg = sb.toString();
		if (msg != null && msg.endsWith(",")) {
			msg = msg.substring(0, msg.lastIndexOf(","));
			String msgDelete = getResources().getString(R.string.delete_msg, msg);
			
			// show remind dialog 
			LocalDeleteCallback callback = new LocalDeleteCallback(this, cs, fs);
			CourseFileUtils.showConfirmDialog(getActivity(), 
					msgDelete, callback);
		}
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click but not used by any case.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		
		switch (v.getId()) {
		case R.id.new_btn:
			startNewCourse();
			break;
		case R.id.import_btn:
			startImport();
			break;
			
		case R.id.merge_btn:
			startMerge();
			break;
			
		case R.id.name_sort:
			// Sort changes are saved to the settings only when the type actually changes.
			if (sortType != 0) {
				sortType = 0;
				refreshList();
				
				settings.setSortType(sortType);
			}
			break;
		case R.id.date_sort:
			if (sortType != 1) {
				sortType = 1;
				refreshList();
				
				settings.setSortType(sortType);
			}
			break;
			
		case R.id.grid_disp:
			// Switching to grid adds placeholders to fill the last row, using the same remainder
			// arithmetic as the loaders.
			if (displayMode != 0) {
				displayMode = 0;
				
				updateDisplayButtons();
				
				settings.setDisplayMode(displayMode);
				
				int n = 0;
				int s = folders.size();
				if (s%gridColumns != 0) {
					n = gridColumns - s%gridColumns;
				}
				
				FolderInfo info = null;
				for (int i = 0; i < n; i++) {
					info = new FolderInfo(-2, null, null, 0);
					folders.add(info);
				}
				
				refreshList();
			}
			break;
		case R.id.lisp_disp:
			// Placeholders added for the grid stay in folders; the list builders collapse them.
			if (displayMode != 1) {
				displayMode = 1;
				
				updateDisplayButtons();
				
				settings.setDisplayMode(displayMode);
				
				refreshList();
			}
			break;
		
		case R.id.folder_btn:
			if (courseType == 0) {
				// Folders can be created only at the root, one level deep; rootCoursePath has no
				// trailing separator, so one is added before comparing with the constant.
				String p = rootCoursePath;
				if (!p.endsWith(File.separator)) {
					p = p + File.separator;
				}
				
				if (p.equals(CourseFileUtils.COURSE_FOLDER)){
					showNewFolderDialog();
				} else {
					ToastUtils.showToast(getActivity(),getString(R.string.
							can_not_create_folder));
				}
			} else if (courseType == 1) {
				String p = currentFolderPath;
				// CurrentFolderPath keeps the form it was loaded with, and the merge root is
				// loaded with its trailing separator.
				if (p.equals(CourseFileUtils.MERGE_FOLDER)){
					showNewFolderDialog();
				} else {
					ToastUtils.showToast(getActivity(),getString(R.string.
							can_not_create_folder));
				}
			}
			break;
		case R.id.edit_btn:
			if (editMode != 1) {
				editMode = 1;
				
				courseBar.setVisibility(editMode == 0 ? View.VISIBLE:View.GONE);
				editBar.setVisibility(editMode == 1 ? View.VISIBLE:View.GONE);
				
				// The upload layout of the edit bar shows only in the merge view.
				uploadLayout.setVisibility(courseType != 0 ? View.VISIBLE:View.GONE);
				
				allSelected = false;
				setAllChecked(allSelected);
			}
			break;
		case R.id.cancel_btn:
			if (editMode != 0) {
				editMode = 0;
				
				courseBar.setVisibility(editMode == 0 ? View.VISIBLE:View.GONE);
				editBar.setVisibility(editMode == 1 ? View.VISIBLE:View.GONE);
				
				updateSortButtons();
				updateDisplayButtons();
				
				allSelected = false;
				setAllChecked(allSelected);
			}
			break;
		case R.id.selectall_btn:
			int s = 0;
			s += selectedCoursePositions != null ? selectedCoursePositions.size():0;
			s += selectedFolderPositions != null ? selectedFolderPositions.size():0;
			
			// With nothing checked or everything checked, the button toggles between all and none;
			// a partial selection always becomes select-all. For example, 2 of 7 checked leads to
			// all 7.
			if (s == 0 || s == totalItemCount) {
				if (allSelected) {
					allSelected = false;
				} else {
					allSelected = true;
				}
			} else {
				allSelected = true;
			}
			setAllChecked(allSelected);
			break;
		case R.id.upload_btn:
			uploadSelected();
			break;
		case R.id.rename_btn:
			// Rename needs exactly one item: one folder or one course. Two or more checked items
			// fall through with no action.
			if (selectedFolderPositions.size() == 0
					&& selectedCoursePositions.size() == 0) {
				Toast.makeText(getActivity(), R.string.no_file_folder_select, 
						Toast.LENGTH_SHORT).show();
				
			} else if (selectedFolderPositions.size() == 1
					&& selectedCoursePositions.size() == 0) {
				renameSelectedFolder();
				
				exitEditMode();
			} else if (selectedFolderPositions.size() == 0
					&& selectedCoursePositions.size() == 1){
				// A merge course that is uploading cannot be renamed; edit mode stays on in that
				// case.
				if (courseType == 1
						&& selectedCoursePositions.size() == 1) {
					int index = selectedCoursePositions.get(0);
					LocalCourseInfo info = courses.get(index);
					
					if (info != null && !TextUtils.isEmpty(info.mPath)
							&& isUploading(info.mPath)) {
						ToastUtils.showToast(getActivity(), 
								getString(R.string.uploading));
						return;
					}
				}
				
				renameSelectedCourse();
				exitEditMode();
			}
			break;
		case R.id.move_btn:
			// Every checked merge course is checked for a running upload before the move dialog
			// opens.
			if (courseType == 1
					&& selectedCoursePositions.size() > 0) {
				Integer index = 0;
				LocalCourseInfo info = null;
				for (int i = 0; i < selectedCoursePositions.size(); i++) {
					index = selectedCoursePositions.get(i);
					info = courses.get(index);
					
					if (info != null && !TextUtils.isEmpty(info.mPath)
							&& isUploading(info.mPath)) {
						ToastUtils.showToast(getActivity(), 
								getString(R.string.uploading));
						return;
					}
				}
			}
			
			moveSelected();
			break;
		case R.id.delete_btn:
			deleteSelected();
			break;
		case R.id.folder_layout:
			// Tapping the folder header goes back to the root of the current view.
			if (courseType == 0) {
				loadCourseFolder(CourseFileUtils.COURSE_FOLDER);
			} else {
				loadFolder(CourseFileUtils.MERGE_FOLDER);
			}
		default:
			break;
		}
	}
}
