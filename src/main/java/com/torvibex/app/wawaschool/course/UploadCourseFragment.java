/*
 * Builds the upload form for a recorded course folder and hands the result to CourseUploader.
 * onAttach caches the application. onActivityCreated then reads the folder path and duration from
 * the arguments, binds the views and sends a GET for the config list, whose response goes to
 * ConfigRequestListener. bindConfigs turns a config list into the share, grade, subject, version,
 * fascicule, kind, type and folder spinners. Each spinner setup stores its first entry's id as the
 * default selection. On confirm, submitCourse copies the text fields and stored ids into
 * CourseUploadParams, starts the upload and pops the fragment off the back stack.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.course.upload.CourseUploader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadCourseFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = UploadCourseFragment.class
			.getSimpleName();
	
	private MyApplication app = null;
	private String courseName = null;
	private String folderPath = null;
	private String thumbPath = null;
	/**
	 * Read from the "mDuration" argument and passed unchanged to the uploader.
	 */
	private long duration = 0;
	/**
	 * One fifth of the screen width, for example 216 on a 1080 pixel wide screen.
	 */
	private int thumbnailHeight;
	private String[] fasciculeTypes;
	private String[] courseKinds;
	private String[] shareTypes;

	private ImageView thumbImg = null;
	private EditText courseNameEdit = null;
	private Spinner folderSpinner = null;
	private EditText descriptionEdit = null;
	private Spinner shareSpinner;
	
	private Spinner gradeSpinner;
	private Spinner subjectSpinner;
	private Spinner versionSpinner;
	private Spinner fasciculeSpinner;
	private Spinner kindSpinner;
	private Spinner typeSpinner;
	private EditText unitEdit;
	private EditText knowledgewareEdit;
	
	private View cancelBtn = null;
	private View confirmBtn = null;
	
	View groupBtn = null;
	

	/**
	 * Used as the upload folder when no folder is selected, and also passed to the uploader as a
	 * separate argument.
	 */
	private int folderId = 0;

	List<Folder> folders = null;
	
	/**
	 * When non-null, its id replaces folderId as the target folder of the upload.
	 */
	Folder selectedFolder = null;

	/**
	 * The full list kept by bindConfigs. filterConfigs reads from it.
	 */
	private List<CourseConfigInfo> configs = null;
	
	List<CourseConfigInfo> gradeList = null;
	int gradeId;
	List<CourseConfigInfo> subjectList = null;
	int subjectId;
	List<CourseConfigInfo> versionList = null;
	int versionId;
	List<CourseConfigInfo> fasciculeList = null;
	int fasciculeId;
	List<CourseConfigInfo> kindList = null;
	int kindId;
	List<CourseConfigInfo> typeList = null;
	int typeId;
	List<CourseConfigInfo> shareTypeList = null;
	int shareTypeId;
	/**
	 * Level of the first grade, truncated to int. Subjects are filtered by it.
	 */
	int gradeLevel;
	
	private String title = null;

	/**
	 * Returns a new list, never null, holding the configs whose type equals configTypeId. It is
	 * empty when configs is null or empty. For type 2 (subjects) the config's level must also
	 * match grade once both are truncated to int. For example, grade 3.0 matches a level of 3.7,
	 * because both become 3.
	 */
	final List<CourseConfigInfo> filterConfigs(double grade, int configTypeId) {
		List<CourseConfigInfo> configInfos = new ArrayList<CourseConfigInfo>();
		if (configs != null && configs.size() > 0) {
			for (CourseConfigInfo config : configs) {
				if (configTypeId == 2) {
					int level = (int)config.getLevel();
					int ilevel = (int)grade;
					if(config.getConfigType() == configTypeId && ilevel == level){
						configInfos.add(config);
					}
				} else {
					if(config.getConfigType() == configTypeId){
						configInfos.add(config);
					}
				}
			}
		}
		return configInfos;
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			folderPath = bundle.getString("mPath");
			duration = bundle.getLong("mDuration");
			// thumbPath is built before the trailing separator is added below. For a folder path
			// "a/b/Math" this gives "a/b/Math/head.jpg", and the course name defaults to the last
			// segment, "Math".
			thumbPath = folderPath + File.separator + "head.jpg";
			if (!TextUtils.isEmpty(folderPath)) {
				File dir = new File(folderPath);
				courseName = dir.getName();
			}
			if (folderPath != null) {
				// The separator is appended only when missing, so "a/b/Math" becomes "a/b/Math/"
				// while "a/b/Math/" stays unchanged.
				if (!folderPath.endsWith(File.separator)) {
					folderPath += File.separator;
				}
			}
		}
		
		thumbnailHeight = MyApplication.getScreenWidth() / 5;
		
		// These three string arrays feed the fascicule, kind and share lists built in bindConfigs.
		// This method must run before bindConfigs.
		fasciculeTypes = getActivity().getResources().getStringArray(R.array.fascicule_type);
		
		courseKinds = getActivity().getResources().getStringArray(R.array.course_kind);
		
		shareTypes = getActivity().getResources().getStringArray(R.array.share_type);
	}
	
	private void uploadCourse(String courseName, String description, CourseUploadParams params, boolean uploadGroup) {
		// A local copy, so choosing a folder never changes the folderId field.
		int folderId = this.folderId;
		if (selectedFolder != null) {
			folderId = selectedFolder.id;
		}
		CourseUploader uploader = CourseUploader.getInstance(getActivity());
		boolean result = uploader.upload(folderPath, thumbPath, folderId,
				this.folderId, duration, courseName,
				description, params,
				null, app.getUserInfo(), 0);
		// A true result shows the short upload toast. A false result shows the course_is_uploading
		// message instead. Either way the caller then closes the fragment.
		if (result) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.upload),
					Toast.LENGTH_SHORT).show();
		} else {
			CommonUtils.showMessage(getActivity(),
					getActivity().getString(R.string.course_is_uploading),
					null);
		}
		
	}
	
	/**
	 * Ignores null or empty input. Subjects are filtered by the level of the first grade, so
	 * gradeList must be built first. Without a type 1 config the level is 0.
	 */
	final void bindConfigs(List<CourseConfigInfo> configInfos) {
		if (configInfos != null && configInfos.size() > 0) {
			this.configs = configInfos;
			
			// Binds the share spinner from type 5 configs. The list is replaced further down by
			// entries from the share_type array.
			shareTypeList = filterConfigs(0, 5);
			setupShareSpinner();
			
			gradeList = filterConfigs(0, 1);
			setupGradeSpinner();
			
			gradeLevel = gradeList.isEmpty() ? 0 : (int)gradeList.get(0).getLevel();
			subjectList = filterConfigs(gradeLevel, 2);
			setupSubjectSpinner();
			
			versionList = filterConfigs(0, 3);
			setupVersionSpinner();
			
			// set the fasciculeType array
			fasciculeList = new ArrayList<CourseConfigInfo>();
			// Ids are positions in the fascicule_type array plus one, so the first entry has id 1.
			int len = fasciculeTypes.length;
			for (int i = 0; i < len; i++) {
				CourseConfigInfo fasciculeType = new CourseConfigInfo();
				fasciculeType.setId(i + 1);
				fasciculeType.setConfigValue(fasciculeTypes[i]);
				fasciculeList.add(fasciculeType);
			}
			setupFasciculeSpinner();
			
			// set the courseKind array
			kindList = new ArrayList<CourseConfigInfo>();
			len = courseKinds.length;
			for (int i = 0; i < len; i++) {
				CourseConfigInfo courseKind = new CourseConfigInfo();
				courseKind.setId(i + 1);
				courseKind.setConfigValue(courseKinds[i]);
				kindList.add(courseKind);
			}
			setupKindSpinner();
			
			// Type configs are bound after the fascicule and kind spinners, but the order has no
			// effect because each spinner is independent.
			typeList = filterConfigs(0, 4);
			setupTypeSpinner();
			
			// set the shareType array
			shareTypeList = new ArrayList<CourseConfigInfo>();
			// This second share binding overwrites the type 5 list. If the array is non-empty, the
			// default id becomes 1, so setupShareSpinner hides groupBtn.
			len = shareTypes.length;
			for (int i = 0; i < len; i++) {
				CourseConfigInfo shareType = new CourseConfigInfo();
				shareType.setId(i + 1);
				shareType.setConfigValue(shareTypes[i]);
				shareTypeList.add(shareType);
			}
			setupShareSpinner();
			
			// Runs last. It appends the root entry to folders.
			setupFolderSpinner();
		}
	}

	/**
	 * Does nothing if the fragment has no view. It relies on readArguments having set folderPath,
	 * courseName and thumbnailHeight.
	 */
	private void initViews() {
		View v = getView();
		if (v != null) {
			ToolbarTopView toolbarView = (ToolbarTopView) v.findViewById(R.id.toolbartopview);
			toolbarView.getBackView().setVisibility(View.VISIBLE);
			toolbarView.getTitleView().setText(R.string.upload_course);
			toolbarView.getBackView().setOnClickListener(this);

			thumbImg = (ImageView) v.findViewById(R.id.thumb_img);
			courseNameEdit = (EditText) v.findViewById(R.id.course_name_edit);
			folderSpinner = (Spinner) v.findViewById(R.id.course_folder_spinner);
			descriptionEdit = (EditText) v.findViewById(R.id.course_dscp_edit);
			shareSpinner = (Spinner)v.findViewById(R.id.course_share_spinner);
			
			gradeSpinner = (Spinner)v.findViewById(R.id.grade_spinner);
			subjectSpinner = (Spinner)v.findViewById(R.id.subject_spinner);
			versionSpinner = (Spinner) v.findViewById(R.id.course_version_spinner);
			fasciculeSpinner = (Spinner) v.findViewById(R.id.course_fascicule_spinner);
			kindSpinner = (Spinner) v.findViewById(R.id.course_kind_spinner);
			typeSpinner = (Spinner) v.findViewById(R.id.course_type_spinner);
			unitEdit = (EditText) v.findViewById(R.id.unit_edit);
			knowledgewareEdit = (EditText)v.findViewById(R.id.knowledgeware_edit);
			
			cancelBtn = v.findViewById(R.id.cancel_btn);
			confirmBtn = v.findViewById(R.id.confirm_btn);
			groupBtn = v.findViewById(R.id.course_group_btn);
			
			cancelBtn.setOnClickListener(this);
			confirmBtn.setOnClickListener(this);
			groupBtn.setOnClickListener(this);

			// A missing or unreadable thumbnail leaves the image view unchanged. Its height is
			// still set below.
			if (!TextUtils.isEmpty(folderPath)) {
				Bitmap bm = loadThumbnail();
				if (bm != null) {
					thumbImg.setImageBitmap(bm);
				}
			}
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbImg
					.getLayoutParams();
			params.height = thumbnailHeight;
			thumbImg.setLayoutParams(params);
			courseNameEdit.setText(courseName);
		}
	}

	private Bitmap loadThumbnail() {
		// Target width is a quarter of the screen width, for example 270 on a 1080 pixel screen.
		int thumbWidth = MyApplication.getScreenWidth() >> 2;
		String headPath = folderPath + File.separator + "head.jpg";
		return CommonUtils.loadBitmap(
				headPath, 0, thumbWidth, 0);
	}

	private void requestConfigs() {
		String url = "http://mcourse.example:8080/kukewebservice/common/getconfiglist";
		StringRequest request = new StringRequest(
				Request.Method.GET,
				url, new ConfigRequestListener(this));
		// The response is handled by ConfigRequestListener, which is given this fragment.
		request.addHeader("Accept-Encoding", "*");
		Netroid.newRequestQueue(getActivity()).add(request);
	}

	private void setupFolderSpinner() {
		// Each call appends a root entry with id 0 to folders, creating the list if it is null.
		Folder rootFolder = new Folder();
		rootFolder.id = 0;
		rootFolder.name = this.getString(R.string.root_folder);
		if (folders == null) {
			folders = new ArrayList<Folder>();
		}
		folders.add(rootFolder);
		FolderAdapter adapter = new FolderAdapter(this);
		folderSpinner.setAdapter(adapter);
		folderSpinner.setOnItemSelectedListener(new FolderSelectedListener(this));
	}

	private void setupShareSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(shareTypeList);
		shareSpinner.setAdapter(adapter);
		shareSpinner.setOnItemSelectedListener(new ShareSelectedListener(this));
		if (shareTypeList != null && shareTypeList.size() > 0) {
			shareTypeId = shareTypeList.get(0).getId();
		} else {
			shareTypeId = 0;
		}
		// groupBtn is visible only when the default share id is 2. With any other id, including
		// the 0 used for an empty list, it becomes INVISIBLE and keeps its layout space.
		if (shareTypeId != 2) {
			groupBtn.setVisibility(View.INVISIBLE);
		} else {
			groupBtn.setVisibility(View.VISIBLE);
		}
	}
	
	private void setupGradeSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(gradeList);
		gradeSpinner.setAdapter(adapter);
		gradeSpinner
				.setOnItemSelectedListener(new GradeSelectedListener(this));
		if (gradeList != null && gradeList.size() > 0) {
			gradeId = gradeList.get(0).getId();
		} else {
			gradeId = 0;
		}
	}

	/**
	 * Package-visible and final, unlike the other spinner setups. It rebuilds the subject adapter
	 * from subjectList and resets subjectId to the first subject's id, or to 0 if there are none.
	 */
	final void setupSubjectSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(subjectList);
		subjectSpinner.setAdapter(adapter);
		subjectSpinner.setOnItemSelectedListener(new SubjectSelectedListener(
				this));
		if (subjectList != null && subjectList.size() > 0) {
			subjectId = subjectList.get(0).getId();
		} else {
			subjectId = 0;
		}
	}

	private void setupVersionSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(versionList);
		versionSpinner.setAdapter(adapter);
		versionSpinner.setOnItemSelectedListener(new VersionSelectedListener(
				this));
		if (versionList != null && versionList.size() > 0) {
			versionId = versionList.get(0).getId();
		} else {
			versionId = 0;
		}
	}

	private void setupTypeSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(typeList);
		typeSpinner.setAdapter(adapter);
		typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
		if (typeList != null && typeList.size() > 0) {
			typeId = typeList.get(0).getId();
		} else {
			typeId = 0;
		}
	}
	
	private void setupFasciculeSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(fasciculeList);
		fasciculeSpinner.setAdapter(adapter);
		fasciculeSpinner.setOnItemSelectedListener(new FasciculeSelectedListener(this));
		if (fasciculeList != null && fasciculeList.size() > 0) {
			fasciculeId = fasciculeList.get(0).getId();
		} else {
			fasciculeId = 0;
		}
	}
	
	private void setupKindSpinner() {
		ConfigAdapter adapter = new ConfigAdapter(this);
		adapter.setConfigs(kindList);
		kindSpinner.setAdapter(adapter);
		kindSpinner.setOnItemSelectedListener(new KindSelectedListener(this));
		if (kindList != null && kindList.size() > 0) {
			kindId = kindList.get(0).getId();
		} else {
			kindId = 0;
		}
	}

	private void submitCourse() {
		// Only the text fields are read here. The ids come from fields set by the spinner setups
		// and their listeners. Each id is 0 if its list was empty or was never bound.
		String courseName = courseNameEdit.getText().toString().trim();
		String description = descriptionEdit.getText().toString().trim();
		String unit = unitEdit.getText().toString().trim();
		String knowledgeware = knowledgewareEdit.getText().toString().trim();
		
		CourseUploadParams params = new CourseUploadParams();
		params.setGradeId(gradeId);
		params.setSubjectId(subjectId);
		params.setVersionId(versionId);
		params.setFasciculeId(fasciculeId);
		params.setKindId(kindId);
		params.setTypeId(typeId);
		params.setShareTypeId(shareTypeId);
		params.setUnit(unit);
		params.setKnowledgeware(knowledgeware);
		
		uploadCourse(courseName, description, params, false);
		
		// The fragment closes whatever the upload result.
		closeFragment();
	}
	
	private void closeFragment() {
		FragmentManager fm = getFragmentManager();
		// getFragmentManager can return null once the fragment is detached. In that case nothing
		// is popped.
		if (fm != null) {
			fm.popBackStack();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// readArguments must run before initViews, which uses folderPath, courseName and
		// thumbnailHeight.
		readArguments();
		initViews();
		requestConfigs();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cached application supplies the user info that uploadCourse passes to the uploader.
		app = (MyApplication) getActivity().getApplication();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and cancel both close the form without uploading. groupBtn clicks fall through to
		// default and do nothing here.
		case R.id.toolbar_top_back_btn:
		case R.id.cancel_btn:
			closeFragment();
			break;

		case R.id.confirm_btn:
			submitCourse();
			break;
			
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container. Views are looked up later in
		// onActivityCreated.
		return inflater.inflate(R.layout.fragment_upload_course, container,
				false);
	}

}
