/*
 * Lets the user choose how to publish a local course from four grids (resource types, cloud types,
 * wawatv channels and schools), then starts an upload or hands an UploadParameter to a contacts
 * picker or syllabus list fragment. onActivityCreated runs initViews, which registers one adapter
 * helper per grid under the string form of that grid's view id. It also reads the user and the
 * LocalCourseInfo. Each onResume then refills the grids through those ids, so initViews must run
 * first. Wawatv channels come from cached JSON or, when the cache is empty, from a
 * ConfigListFetcher that calls back into onWawatvConfigFinish. Confirm dialogs get listener
 * objects built with this fragment, which they use to reach the upload and open methods.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.course.helper.ConfigListFetcher;
import com.torvibex.app.wawaschool.course.helper.CourseUploader;
import com.torvibex.app.wawaschool.course.helper.WawatvConfigListener;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.course.data.WawatvConfig;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.fragment.WawaTvCategorySelectorFragment;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.calnolix.apps.share.ShareParams;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling clicks, the fragment receives three callbacks: config fetch results, the share
 * target the user picks, and the upload-finish signal from the category selector, which closes
 * this screen.
 */
public class PublishCourseFragment extends ContactsListFragment implements View.OnClickListener,WawatvConfigListener, ShareListener, WawaTvCategorySelectorFragment.OnUploadFinishListener {
	
	public static final String TAG = PublishCourseFragment.class.getSimpleName();
	
	private ShareHelper shareManager;
	
	private MyGridView typeGrid, cloudTypeGrid, wawatvTypeGrid, schoolGrid;
	
	/**
	 * These are keys for getAdapterViewHelper, made from each grid's view id in initViews. A key
	 * stays null if its grid is missing from the layout.
	 */
	private String typeGridId, cloudTypeGridId, schoolGridId;
	
	String wawatvTypeGridId;
	
	private List<PublishItem> resourceTypes, cloudTypes, wawatvTypes;
	
	LocalCourseInfo localCourseInfo;
	
	List<SchoolInfo> schools;
	
	int[] uploadTypeCodes = new int[]{
			1,
			5,
			4, 
			2,
	};
	
	/**
	 * Maps a publish item type to its upload type code, or -1 if unknown.
	 */
	int mapTypeCode(int type) {
		// Example: type 2 gives 3 and type 3 gives 4, while anything outside 0 to 4 keeps -1. A
		// negative code is what submitUpload rejects.
		int result = -1;
		switch (type) {
		case 0:
			result = 2;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 3;
			break;
		case 3:
			result = 4;
			break;
		case 4:
			result = 5;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Returns null unless both userInfo and localCourseInfo are non-null. The caller's
	 * localCourseInfo.mPath is changed in place to end with a separator. For example, "/sd/c1"
	 * becomes "/sd/c1/", which gives fileName "c1" (File.getName drops the trailing separator) and
	 * thumbPath "/sd/c1/head.jpg".
	 */
	final UploadParameter buildUploadParameter(UserInfo userInfo, LocalCourseInfo localCourseInfo, UploadSchoolInfo ushInfo,
											   WawatvConfig wawatvConfig, int uploadType) {
		UploadParameter params = null;
		
		if (userInfo!=null && localCourseInfo!=null) {
			if (localCourseInfo.mPath!=null && !localCourseInfo.mPath.endsWith(File.separator)) {
				localCourseInfo.mPath += File.separator;
			}
			
			String filePath = null;
			String fileName = null;
			String thumbPath = null;
			
			// An empty or null path leaves the file path, name and thumbnail null, but a parameter
			// is still built.
			if (!TextUtils.isEmpty(localCourseInfo.mPath)) {
				filePath = localCourseInfo.mPath;
				fileName = new File(filePath).getName();
				thumbPath = localCourseInfo.mPath + "head.jpg";
			}
			UploadParameter uploadParameter = new UploadParameter();
			uploadParameter.setMemberId(userInfo.getMemberId());
			uploadParameter.setCreateName(userInfo.getRealName());
			uploadParameter.setAccount(userInfo.getNickName());
			uploadParameter.setFilePath(filePath);
			uploadParameter.setThumbPath(thumbPath);
			uploadParameter.setFileName(fileName);
			uploadParameter.setTotalTime(localCourseInfo.mDuration);
			uploadParameter.setKnowledge(localCourseInfo.mPoints);
			uploadParameter.setDescription(localCourseInfo.mDescription);
			uploadParameter.setUploadSchoolInfo(ushInfo);
			uploadParameter.setType(uploadType);
			
			// Channel and columns are set only when a wawatv config is given, and school ids only
			// when school info is given.
			if (wawatvConfig!=null) {
				uploadParameter.setChannelId(wawatvConfig.getChannelId());
				uploadParameter.setColumns(wawatvConfig.getColumns());
			}
			if (ushInfo!=null) {
				uploadParameter.setSchoolIds(ushInfo.SchoolId);
			}
			params = uploadParameter;
		}
		return params;
	}
	
	/**
	 * A negative type or a null parameter makes this a silent no-op. Otherwise a new
	 * CourseUploader is created for each call.
	 */
	private void submitUpload(UploadParameter uploadParameter, int uploadType) {
		if (uploadType <0 || uploadParameter == null || uploadParameter==null) {
			return;
		}
		CourseUploader uploader = new CourseUploader(getActivity());
		uploader.startUpload(uploadParameter, uploadType);
	}
	
	/**
	 * index is a position in the wawatv grid's data. Only the item's id is copied, as the channel
	 * id. Empty data or a null item gives null, and an index out of range makes List.get throw.
	 */
	WawatvConfig getWawatvConfig(int index) {
		List items = getAdapterViewHelper(wawatvTypeGridId).getData();
		if (items!=null && items.size()>0) {
			PublishItem item = (PublishItem) items.get(index);
			if (item!=null) {
				WawatvConfig wawatvConfig = new WawatvConfig();
				wawatvConfig.setChannelId(item.id);
				return wawatvConfig;
			}
		}
		return null;
	}
	
	/**
	 * Never returns null. A null input gives an empty list, and null entries are dropped, so
	 * output positions can differ from input positions.
	 */
	private List<CourseTypeItem> convertConfigs(List<CourseConfig> configs) {
		List<CourseTypeItem> items = new ArrayList<CourseTypeItem>();
		if (configs!=null && configs.size()>0) {
			for (CourseConfig config : configs) {
				if (config!=null) {
					CourseTypeItem item = new CourseTypeItem();
					item.configValue = config.getConfigvalue();
					item.id = config.getId();
					item.valueUrl = config.getValueurl();
					item.haveItem = config.isHaveItem();
					items.add(item);
				}
			}
		}
		
		return items;
	}
	
	@Override
	public void onWawatvConfigFinish(int retCode, List<CourseConfig> configs) {
		showWawatvTypes(convertConfigs(configs));
	}
	
	final void loadCloudTypes() {
		// The four fixed items (typeIds 4 to 7) are built once per fragment instance, and later
		// calls just rebind the same list to the grid.
		if (cloudTypes==null || cloudTypes.size()<=0) {
			cloudTypes = new ArrayList<PublishItem>();
			
			PublishItem video = new PublishItem();
			video.typeId = 4;
			video.iconRes = R.drawable.pub_video_ico;
			video.titleRes = R.string.cs_video;
			cloudTypes.add(video);
			
			PublishItem illustrated = new PublishItem();
			illustrated.typeId = 5;
			illustrated.iconRes = R.drawable.pub_illustrated_ico;
			illustrated.titleRes = R.string.cs_Illustrated;
			cloudTypes.add(illustrated);
			
			PublishItem course = new PublishItem();
			course.typeId = 6;
			course.iconRes = R.drawable.pub_record_course_ico;
			course.titleRes = R.string.cs_course;
			cloudTypes.add(course);
			
			PublishItem pictures = new PublishItem();
			pictures.typeId = 7;
			pictures.iconRes = R.drawable.pub_albums_ico;
			pictures.titleRes = R.string.cs_photo;
			cloudTypes.add(pictures);
		}
		getAdapterViewHelper(cloudTypeGridId).setData(cloudTypes);
	}
	
	final void loadWawatvConfigs() {
		// The cached list is used when it is non-empty. Otherwise a network fetch is started, and
		// its result arrives asynchronously in onWawatvConfigFinish.
		List<CourseConfig> configs = getCachedConfigs();
		if (configs != null && configs.size() > 0) {
			List<CourseTypeItem> items = convertConfigs(configs);
			showWawatvTypes(items);
		} else {
			ConfigListFetcher fetcher = new ConfigListFetcher(getActivity(), this);
			fetcher.setNeedColorSchool(true);
			fetcher.requestConfigList(-1);
		}
	}
	
	private List<CourseConfig> getCachedConfigs() {
		// Reads the JSON stored under "wawaConfigList". A missing or empty value returns null.
		// Malformed JSON makes fastjson throw, and the exception is not caught here.
		String result = CacheUtils.getString(getActivity(), "wawaConfigList");
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		List<CourseConfig> courseConfigs = JSON.parseArray(result, CourseConfig.class);
		return courseConfigs;
	}
	
	ContactsInputBoxDialog showInputDialog(String title, String name, DialogInterface.OnClickListener okClickListener) {
		// The cancel listener is built with this fragment, while the OK listener comes from the
		// caller. The dialog is shown here before it is returned.
		ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(getActivity(), title, name, getString(R.string.pls_enter_title),
				getString(R.string.cancel), new PublishDismissClickListener(this), getString(R.string.confirm), okClickListener);
		dialog.show();
		return dialog;
	}
	
	void initViews() {
		// getArguments must be non-null here. The title and description read now are kept in
		// fields for later use.
		Bundle args = getArguments();
		dataTitle = args.getString("dataTitle");
		dataDesc = args.getString("dataDesc");
		
		TextView btn = (TextView) findViewById(R.id.contacts_header_title);
		if (btn != null) {
			btn.setOnClickListener(this);
			btn.setText(R.string.send);
		}
		ImageView backBtn = (ImageView) findViewById(R.id.contacts_header_left_btn);
		if (backBtn != null) {
			backBtn.setOnClickListener(this);
		}
		// The same variable is reused for the right header button. It starts INVISIBLE, and
		// onClick sends its clicks to shareCourse.
		btn = (TextView) findViewById(R.id.contacts_header_right_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
			btn.setText(R.string.share);
			btn.setBackgroundResource(R.drawable.sel_nav_button_bg);
			btn.setVisibility(View.INVISIBLE);
		}
		
		// Each grid that exists gets its own adapter helper class, built with this fragment, and
		// is registered under its id string. Later code fetches helpers by these ids.
		MyGridView list = (MyGridView) findViewById(R.id.publish_type_list);
		if (list != null) {
			PublishCourseIconAdapterHelper adapterHelper = 
					new PublishCourseIconAdapterHelper(
					this,
					getActivity(), 
					list, 
					R.layout.publish_resource_type_list_item);
			typeGrid = list;
			typeGridId = String.valueOf(list.getId());
			addAdapterViewHelper(typeGridId, adapterHelper);
		}
		
		list = (MyGridView) findViewById(R.id.publish_cloud_type_list);
		if (list != null) {
			PublishTypeAdapterHelper adapterHelper = 
					new PublishTypeAdapterHelper(
					this,
					getActivity(), 
					list, 
					R.layout.publish_resource_type_list_item);
			cloudTypeGrid = list;
			cloudTypeGridId = String.valueOf(list.getId());
			addAdapterViewHelper(cloudTypeGridId, adapterHelper);
		}
		
		list = (MyGridView) findViewById(R.id.publish_wawatv_type_list);
		if (list != null) {
			PublishResourceAdapterHelper adapterHelper = 
					new PublishResourceAdapterHelper(
					this,
					getActivity(), 
					list, 
					R.layout.publish_resource_type_list_item);
			wawatvTypeGrid = list;
			wawatvTypeGridId = String.valueOf(list.getId());
			addAdapterViewHelper(wawatvTypeGridId, adapterHelper);
		}
		
		list = (MyGridView) findViewById(R.id.publish_school_list);
		if (list != null) {
			PublishSchoolAdapterHelper adapterHelper = 
					new PublishSchoolAdapterHelper(
					this,
					getActivity(), 
					list, 
					R.layout.publish_resource_school_list_item);
			schoolGrid = list;
			schoolGridId = String.valueOf(list.getId());
			addAdapterViewHelper(schoolGridId, adapterHelper);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initViews runs first so the grid ids exist before onResume calls refreshTypeLists. The
		// share helper, image loader, user and course info are set up after it.
		super.onActivityCreated(savedInstanceState);
		initViews();
		shareManager = new ShareHelper(getActivity(), this);
		resourceHelper = new ImageLoader();
		
		MyApplication app = (MyApplication) getActivity().getApplication();
		userInfo = app.getUserInfo();
		Bundle args = getArguments();
		localCourseInfo = (LocalCourseInfo) args.getSerializable("localCourseInfo");
	}
	
	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}
	
	@Override
	public void finish() {
		// Closing pops this fragment from the activity's back stack rather than finishing the
		// activity.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_course, null);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// A back tap closes the screen and a share tap opens the share list. Any other view
		// registered with this listener falls through with no action.
		if (v.getId() == R.id.contacts_header_left_btn) {
    		finish();
    	} else if (v.getId() == R.id.contacts_header_right_btn) {
    		shareCourse();
    	}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. Static lists are built once and rebound, and the wawatv list is
		// fetched only while its grid has no data.
		refreshTypeLists();
	}
	
	/**
	 * Set by shareCourse and read by onShare when the user picks a target. While it is null,
	 * onShare does nothing.
	 */
	private ShareParams shareParams;
	
	/**
	 * 分享
	 */
	void shareCourse() {
		Bundle args = getArguments();
		// Sharing needs a CSEntry in the arguments, stored under its simple class name. Without
		// one, no share list appears.
		if (args.containsKey(CSEntry.class.getSimpleName())) {
			CSEntry csEntry = (CSEntry) args.getSerializable(CSEntry.class.getSimpleName());
			if (csEntry != null) {
				shareParams = csEntry.getShareParams(getActivity());
				shareManager.showShareList(getView());
			}
		}
	}
	
	@Override
	public void onShare(int shareTo) {
		// The target URL is the video URL. The image falls back to the launcher icon when no
		// thumbnail URL is set.
		if (shareParams != null) {
			ShareContent shareContent = new ShareContent();
	    	shareContent.setTitle(shareParams.getTitle());
	    	shareContent.setText(shareParams.getContent());
	    	shareContent.setTargetUrl(shareParams.getmUMVideoUrl());
	    	UMImage uMImage = new UMImage(getActivity(), R.drawable.ic_launcher);
	    	UMImage umImage = TextUtils.isEmpty(shareParams.getmThumbnailUrl()) ?
	    			uMImage : new UMImage(getActivity(), shareParams.getmThumbnailUrl());
	    	shareContent.setImage(umImage);
	    	shareManager.share(shareTo, shareContent);
		}
	}
	
	void showWawatvTypes(List<CourseTypeItem> items) {
		// A null or empty list leaves the grid as it was.
		if (items == null || items.size() == 0) {
			return;
		}
		// Built once. typeId is the item's position, and id is the config (channel) id that
		// getWawatvConfig later reads back.
		if (wawatvTypes==null || wawatvTypes.size()<=0) {
			wawatvTypes = new ArrayList<PublishItem>();
			int count = items.size();
			for (int i=0; i<count; i++) {
				CourseTypeItem item = items.get(i);
				PublishItem type = new PublishItem();
				type.typeId = i;
				type.id = item.id;
				type.title = item.configValue;
				type.thumbnailUrl = item.valueUrl;
				type.checked = item.haveItem;
				wawatvTypes.add(type);
			}
		}
		getAdapterViewHelper(wawatvTypeGridId).setData(wawatvTypes);
	}
	
	@Override
	public void onUploadFinish() {
		finish();
	}
	
	private String dataTitle;
	
	String dataDesc;
	
	int pendingType;
	
	boolean publishing;
	
	ImageLoader resourceHelper;
	
	UserInfo userInfo;
	
	UploadParameter uploadParameter;
	
	void uploadCourseFileAlt(String title, int courseId) {
		// A non-empty title replaces the file name before the upload with type 2. The screen
		// closes even when uploadParameter is null and nothing is uploaded.
		if (uploadParameter != null) {
			if (!TextUtils.isEmpty(title)) {
				uploadParameter.setFileName(title);
			}
		}
		submitUpload(uploadParameter, 2);
		finish();
	}
	
	void uploadCourseFile(String title, int taskId) {
		// Same as uploadCourseFileAlt except that it passes upload type 0.
		if (uploadParameter != null) {
			if (!TextUtils.isEmpty(title)) {
				uploadParameter.setFileName(title);
			}
		}
		submitUpload(uploadParameter, 0);
		finish();
	}
	
	void showPickerConfirmDialog(String title, String tag, int pickerType) {
		// The confirm dialogs differ only in the OK listener they attach. Each listener receives
		// this fragment and the tag, and tag is also passed as the dialog's name text.
		ContactsInputBoxDialog dialog = showInputDialog(title, tag, new PublishNameInputListener(this, tag, pickerType));
		dialog.show();
	}
	
	void showSubjectConfirmDialog(String title, String tag, int pickerType) {
		// This listener also receives the title, which the other picker dialogs do not pass on.
		ContactsInputBoxDialog dialog = showInputDialog(title, tag, new PublishUploadNameListener(this, tag, pickerType, title));
		dialog.show();
	}
	
	void showTypeConfirmDialog(String title, String tag, String description, int pickerType) {
		ContactsInputBoxDialog dialog = showInputDialog(title, tag, new PublishFileNameListener(this, tag, pickerType));
		dialog.show();
	}
	
	void showSchoolConfirmDialog(String title, String tag, String action, SchoolInfo schoolInfo) {
		// The school variant hands its listener the chosen SchoolInfo instead of a picker type.
		ContactsInputBoxDialog dialog = showInputDialog(title, tag, new PublishSchoolNameListener(this, tag, schoolInfo));
		dialog.show();
	}
	
	void openContactsPicker(String confirmName, String tag, int pickerType) {
		// Writes into this fragment's own arguments bundle and gives that same bundle to the
		// picker, so the picker also sees every earlier key.
		Bundle args = getArguments();
		args.putString("Title", confirmName);
		args.putString("Content", tag);
		args.putInt("TargetType", pickerType);
		args.putSerializable("uploadParameter", uploadParameter);
		args.putInt("uploadType", 3);
		
		// pickerType 0 or 1 gives type 6, 3 gives 10, 4 gives 5 and sets publishChatResource, and
		// any other value gives 2. For example, pickerType 4 gives type 5, memberType 3 and mode
		// 0.
		if (pickerType == 0 || pickerType == 1) {
			args.putBoolean("useExtended", true);
			args.putInt("type", 6);
			args.putBoolean("publishResource", false);
		} else if (pickerType == 3) {
			args.putBoolean("useExtended", true);
			args.putInt("type", 10);
			args.putBoolean("publishResource", false);
		} else if (pickerType == 4) {
			args.putBoolean("useExtended", true);
			args.putInt("type", 5);
			args.putBoolean("publishChatResource", true);
		} else {
			args.putBoolean("useExtended", true);
			args.putInt("type", 2);
			args.putBoolean("publishResource", false);
		}
		args.putInt("groupType", 0);
		// memberType is 1 only for pickerType 3, and mode is 0 only for pickerType 4.
		args.putInt("memberType", pickerType == 3 ? 1 : 3);
		args.putInt("mode", pickerType == 4 ? 0 : 1);
		args.putString("confirmButtonText", getActivity().getString(R.string.send));
		args.putBoolean("superUser", true);
		args.putBoolean("publishResource", false);
		// This screen is popped before the picker is added. The picker's back-stack entry then
		// returns to the state before this screen, not to this screen.
		getActivity().getSupportFragmentManager().popBackStack();
		Fragment cpf;
		String TAG;
		if (args.containsKey("useExtended")) {
			cpf = new ContactsExtendedPickerEntryFragment();
			TAG = ContactsExtendedPickerEntryFragment.TAG;
		} else {
			cpf = new ContactsPickerEntryFragment();
			TAG = ContactsPickerEntryFragment.TAG;
		}
		cpf.setArguments(args);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.root_content, cpf, TAG);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	void openSyllabusList(SchoolInfo schoolInfo, String tag, String extra) {
		// uploadParameter and schoolInfo must be non-null, or this throws a NullPointerException.
		// A non-empty tag becomes the file name before the parameter is stored in the arguments.
		Bundle args = getArguments();
		if (!TextUtils.isEmpty(tag)) {
			uploadParameter.setFileName(tag);
		}
		args.putSerializable("uploaParameter", uploadParameter);
		args.putInt("uploadCourseType", 1);
		args.putString("schoolId", schoolInfo.getSchoolId());
		args.putInt("mode", 1);
		// As with the contacts picker, this screen is popped first and the syllabus list is added
		// to root_content with its own back-stack entry.
		getActivity().getSupportFragmentManager().popBackStack();
		Fragment sf = new SyllabusListFragment();
		sf.setArguments(args);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.root_content, sf, SyllabusListFragment.TAG);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	void loadResourceTypes() {
		// These typeIds, 0 to 4, are the same range that mapTypeCode accepts. The list is built
		// once and rebound on each call.
		if (resourceTypes==null || resourceTypes.size()<=0) {
			resourceTypes = new ArrayList<PublishItem>();
			
			PublishItem homework = new PublishItem();
			homework.typeId = 0;
			homework.iconRes = R.drawable.pub_homework_ico;
			homework.titleRes = R.string.pub_homework;
			resourceTypes.add(homework);
			
			PublishItem course = new PublishItem();
			course.typeId = 1;
			course.iconRes = R.drawable.pub_course_ico;
			course.titleRes = R.string.pub_course;
			resourceTypes.add(course);
			
			PublishItem notice = new PublishItem();
			notice.typeId = 2;
			notice.iconRes = R.drawable.pub_notice_ico;
			notice.titleRes = R.string.pub_notice;
			resourceTypes.add(notice);
			
			PublishItem comment = new PublishItem();
			comment.typeId = 3;
			comment.iconRes = R.drawable.pub_comment_ico;
			comment.titleRes = R.string.pub_comment;
			resourceTypes.add(comment);
			
			PublishItem chat = new PublishItem();
			chat.typeId = 4;
			chat.iconRes = R.drawable.pub_wawachat_ico;
			chat.titleRes = R.string.pub_wawachat;
			resourceTypes.add(chat);
		}
		getAdapterViewHelper(typeGridId).setData(resourceTypes);
	}
	
	void loadSchools() {
		// The school list comes from the application and is kept once it is non-empty. An empty
		// result is requested again on the next refresh.
		if (schools == null || schools.size() <= 0) {
			MyApplication application = (MyApplication) getActivity().getApplication();
			schools = MyApplication.getSchoolList(getActivity());
		}
		getAdapterViewHelper(schoolGridId).setData(schools);
	}
	
	void refreshTypeLists() {
		loadResourceTypes();
		loadCloudTypes();
		loadSchools();
		// This check keeps resumes from refetching configs once the wawatv grid has data. Until
		// data arrives, each resume tries the cache or the network again.
		if (!getAdapterViewHelper(wawatvTypeGridId).hasData()) {
			loadWawatvConfigs();
		}
	}
}
