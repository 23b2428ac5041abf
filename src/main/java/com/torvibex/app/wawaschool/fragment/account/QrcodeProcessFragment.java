/*
 * Handles a scanned QR code by joining a class, applying to a school as a teacher, sending a
 * friend request or subscribing to a school. The mode, qrcode_process_type, comes from a class or
 * school object in the fragment arguments, or else from parsing the raw QR string and asking the
 * server about it. initViews fills the header, and initLayout shows only the inputs that mode
 * needs. The add button first requires a real name and email, then goes through addTo to one POST
 * request per mode. In class mode the radio group picks teacher, student or parent into
 * checkPosition, and the parent role also needs a relation picked from a popup.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.common.InputMethodHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeMemberInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeSchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.RelationPopupView;
import com.torvibex.app.wawaschool.views.RelationPopupView.OnRelationChangeListener;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, radio group changes and relation popup picks, so all the UI
 * state stays in the fields below.
 */
public class QrcodeProcessFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		OnRelationChangeListener {
	
	public static final String TAG = QrcodeProcessFragment.class.getSimpleName();

	/**
	 * Mode index as dispatched by addTo: 0 joins a class, 1 is a teacher applying to a school, 2
	 * is a friend request and 3 subscribes to a school. It also indexes qrcodeAddInfos for the
	 * button label and qrcode_titles for the title.
	 */
	private int qrcode_process_type;

	/**
	 * Titles indexed by mode. They are loaded in onAttach so they exist before getQrcodeInfo reads
	 * them.
	 */
	private String[] qrcode_titles;

	private View rootView;
	
	private ToolbarTopView toolbarTopView;

	/**
	 * Taken from the second part of the QR string. It stays 0 when that part is missing or not all
	 * digits.
	 */
	private int type;

	/**
	 * Role in class mode: 0 teacher, 1 student, 2 parent, in the order of the radio buttons. It
	 * picks both the class layout and the addXToClass method.
	 */
	private int checkPosition = 0;

	/**
	 * Taken from the text after '=' in the first part of the QR string.
	 */
	private String id;

	UserInfo userInfo;

	/**
	 * Add button labels indexed by mode.
	 */
	private String[] qrcodeAddInfos;

	private String qrcodeStr;

	QrcodeSchoolInfo qrcodeSchoolInfo;

	QrcodeClassInfo qrcodeClassInfo;

	/**
	 * Package-private. findFriend reads only its first entry and does nothing while the list is
	 * null or empty.
	 */
	List<QrcodeMemberInfo> qrcodeMemberInfoList;

	List<QrcodeClassInfo> qrcodeClassInfoList;

	List<QrcodeSchoolInfo> qrcodeSchoolInfoList;

	TextView info;

	TextView name;

	ImageView thumbnail;

	EditText verifyTxt;

	private TextView addBtn;

	private RadioButton teacherRadioBtn;
	
	private RadioButton studentRadioBtn;
	
	private RadioButton parentRadioBtn;

	private RadioGroup radioGroup;

	private EditText classVerifyTxt;

	private TextView classInfo;

	private View classLayout;
	
	ImageLoader imageLoader = new ImageLoader();
	
	LoadingDialog loadingDialog;

	View classVerifyExtraLayout;
	
	TextView classExtra;
	
	private RelationPopupView relationPopupView;
	
	/**
	 * Set to -1 when no relation is picked. addParentToClass refuses to send until
	 * onRelationChange sets it, and it is reset whenever the parent layout is rebuilt.
	 */
	private int relationIndex = -1;
	
	private ImageView segline;
	
	String userName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_qrcode_process, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData must run first because initViews branches on the class and school objects it
		// reads from the arguments.
		initData();
		initViews();
		userName = getString(R.string.who_am_i, "");
		if (userInfo != null) {
			userName = getString(R.string.who_am_i, 
					userInfo.getRealName());
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read at attach so initViews can prefill names. It is read again in onResume and
		// onFragmentResult to pick up a changed profile.
		userInfo = ((MyApplication)activity.getApplication()).getUserInfo();
		qrcode_titles = getResources().getStringArray(R.array.qrcode_titles);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
		userName = getString(R.string.who_am_i, "");
		if (userInfo != null) {
			userName = getString(R.string.who_am_i, 
					userInfo.getRealName());
		}
	}
	
	private void initData() {
		Bundle extras = getArguments();
		if (extras != null) {
			qrcodeStr = extras.getString("qrcode_string");
			qrcodeSchoolInfo = (QrcodeSchoolInfo) extras.getSerializable("qrcode_school_info");
			qrcodeClassInfo = (QrcodeClassInfo) extras.getSerializable("qrcode_class_info");
		}
		qrcodeAddInfos = getResources().getStringArray(R.array.qrcode_add_infos);
	}

	private void initViews() {
		// Views can only be looked up once the inflated fragment view exists. Without it nothing
		// is wired.
		if (getView() != null) {
			rootView = getView().findViewById(R.id.qrcode_process_root_layout);
			toolbarTopView = (ToolbarTopView) getView().findViewById(R.id.toolbartopview);
			toolbarTopView.getBackView().setVisibility(View.VISIBLE);
			toolbarTopView.getBackView().setOnClickListener(this);
			
			thumbnail = (ImageView) getView().findViewById(R.id.qrcode_thumbnail);
			name = (TextView) getView().findViewById(R.id.qrcode_name);
			info = (TextView) getView().findViewById(R.id.qrcode_info);
			verifyTxt = (EditText) getView().findViewById(R.id.qrcode_verify_edittext);
			addBtn = (TextView) getView().findViewById(R.id.qrcode_add_btn);
			radioGroup = (RadioGroup) getView().findViewById(R.id.qrcode_radio_group);
			teacherRadioBtn = (RadioButton) getView().findViewById(R.id.qrcode_radio_btn_teacher);
			studentRadioBtn = (RadioButton) getView().findViewById(R.id.qrcode_radio_btn_student);
			parentRadioBtn = (RadioButton) getView().findViewById(R.id.qrcode_radio_btn_parent);
			classInfo = (TextView) getView().findViewById(R.id.qrcode_class_verify_info);
			classExtra = (TextView) getView().findViewById(R.id.qrcode_class_verify_extra);
			classVerifyTxt = (EditText) getView().findViewById(R.id.qrcode_class_verify_edittext);
			classLayout = getView().findViewById(R.id.qrcode_class_layout);
			classVerifyExtraLayout = getView().findViewById(R.id.qrcode_class_verify_extra_layout);
			segline = (ImageView) getView().findViewById(R.id.qrcode_class_seg_line);

			addBtn.setOnClickListener(this);
			
			// Checked before the listener is attached, so onCheckedChanged does not fire here.
			// initLayout builds the teacher form instead, because checkPosition is 0.
			teacherRadioBtn.setChecked(true);

			classExtra.setOnClickListener(this);
			
			radioGroup.setOnCheckedChangeListener(this);

			// When both objects are given, the school block runs second, so its title, name, logo
			// and mode 1 win.
			if (qrcodeClassInfo != null || qrcodeSchoolInfo != null) {
				if (qrcodeClassInfo != null) {
					toolbarTopView.getTitleView().setText(R.string.find_class);
					qrcode_process_type = 0;
					if (qrcodeClassInfo != null) {
						name.setText(qrcodeClassInfo.getCname());
						info.setText(qrcodeClassInfo.getSname());
						thumbnail.setImageResource(R.drawable.ic_launcher);
						imageLoader.display(
								ImageUrlHelper.getImageUrl(qrcodeClassInfo.getHeadPicUrl()),
								null, thumbnail);
						
						// The extra row shows the user's real name and is disabled, so in this
						// role it cannot open the relation popup.
						classVerifyExtraLayout.setVisibility(View.VISIBLE);
						if (userInfo != null) {
							classExtra.setText(userInfo.getRealName());
							classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							classExtra.setEnabled(false);							
						}					
					}
				}
				if (qrcodeSchoolInfo != null) {
					toolbarTopView.getTitleView().setText(R.string.join_school);
					qrcode_process_type = 1;
					name.setText(qrcodeSchoolInfo.getSname());
					thumbnail.setImageResource(R.drawable.ic_launcher);
					imageLoader.display(
							ImageUrlHelper.getImageUrl(qrcodeSchoolInfo.getLogoUrl()), 
							null, thumbnail);						
				}
			} else {
				// With neither object, the mode comes from the QR string. The layout below is then
				// built before any server answer.
				getQrcodeInfo();
			}

			checkPosition = 0;
			initLayout(qrcode_process_type);
			// The label is picked by mode, so qrcodeAddInfos needs an entry for every mode;
			// getQrcodeInfo checks type against its length.
			addBtn.setText(qrcodeAddInfos[qrcode_process_type]);	
			
		}
	}

	private void initLayout(int type) {
		// Mirrors onCheckedChanged for the current checkPosition. Running it again, as
		// onFragmentResult does, restores the role form with a refreshed name.
		if (type == 0) {
			switch(checkPosition) {
			case 0:
				classInfo.setText(R.string.i_am);
				classVerifyTxt.setHint(R.string.qrcode_subject_hint);
				classVerifyTxt.setText("");
				segline.setVisibility(View.VISIBLE);
				classVerifyExtraLayout.setVisibility(View.VISIBLE);
				classExtra.setEnabled(false);
				if (userInfo != null) {
					classExtra.setText(userInfo.getRealName());
					classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				break;
			case 1:
				classInfo.setText(R.string.i_am);
				segline.setVisibility(View.GONE);
				classVerifyTxt.setHint(R.string.qrcode_verify_hint);
				classExtra.setEnabled(false);
				if (userInfo != null) {
					// A student's validation text is prefilled with their own real name, and it
					// can still be edited.
					classVerifyTxt.setText(userInfo.getRealName());
				}
				classVerifyExtraLayout.setVisibility(View.GONE);
				break;
			case 2:
				classInfo.setText(R.string.stu_name);
				segline.setVisibility(View.VISIBLE);
				classVerifyExtraLayout.setVisibility(View.VISIBLE);
				classVerifyTxt.setHint(R.string.qrcode_verify_hint);
				classVerifyTxt.setText("");
				classExtra.setText(R.string.relation);
				// Switching to parent forgets any relation picked earlier.
				relationIndex = -1;
				classExtra.setEnabled(true);
				Drawable ico = getResources().getDrawable(R.drawable.arrow_down_ico);
				classExtra.setCompoundDrawablesWithIntrinsicBounds(
						null, null, ico, null);
				classExtra.setCompoundDrawablePadding(10);
				break;	
			}
		} else if (type == 2) {
			// Friend mode keeps only the free-text validation box and hides the class section and
			// the info line.
			verifyTxt.setVisibility(View.VISIBLE);
			verifyTxt.setHint(R.string.qrcode_verify_hint);
			classLayout.setVisibility(View.GONE);
			info.setVisibility(View.GONE);
		} else if (type == 1 || type == 3) {
			// School modes need no input, so only the header and the button remain.
			verifyTxt.setVisibility(View.GONE);
			classLayout.setVisibility(View.GONE);
			info.setVisibility(View.GONE);
		} 
	}
	
	private void getQrcodeInfo() {
		if (!TextUtils.isEmpty(qrcodeStr)) {
			// Example: "id=42&type=2" splits into "id=42" and "type=2", which gives id "42" and
			// type 2. A part with no '=' is kept whole, since indexOf returns -1 and -1 + 1 = 0.
			// Any count of parts other than two leaves id and type unchanged.
			String[] temp = qrcodeStr.split("&");
			if (temp != null && temp.length == 2) {
				if (!TextUtils.isEmpty(temp[0])) {
					id = temp[0].substring(temp[0].indexOf("=") + 1, temp[0].length()) ;
				}
				if (!TextUtils.isEmpty(temp[1])) {
					String value = temp[1].substring(temp[1].indexOf("=") + 1, temp[1].length()) ;
					// isDigitsOnly rejects signs, so type cannot turn negative here. A run of
					// digits beyond int range makes parseInt throw NumberFormatException.
					if (value != null && TextUtils.isDigitsOnly(value)) {
						type = Integer.parseInt(value);
					}
				}
			}
			qrcode_process_type = 0;
			// A lookup is sent only when an id and a type within both arrays were found. Otherwise
			// the screen stays in class mode 0. The lookup is asynchronous, so its answer arrives
			// after the layout below has already been built for this type.
			if (!TextUtils.isEmpty(id) && type >= 0
					&& type < qrcode_titles.length && type < qrcodeAddInfos.length) {
				getQrcodeInfo(id, type);
				qrcode_process_type = type;
			}
			// When no lookup was sent, the title falls back to index 0.
			toolbarTopView.getTitleView().setText(qrcode_titles[qrcode_process_type]);
		}
	}

	/*
	 * 解析二维码数据
	 */
	private void getQrcodeInfo(String id,int type) {
		// Posts the id and type as input_type. The reply goes to a QrcodeInfoListener that holds
		// this fragment.
		String url = "http://www.schoolapp.example/api/mobile/Scan/Scan/Scan/Scanning";
		if (!TextUtils.isEmpty(url)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("input_type", String.valueOf(type));
			PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
					url, params, new QrcodeInfoListener(QrcodeProcessFragment.this));
			// Every request in this class sets this header and is added to a queue from
			// Netroid.newRequestQueue.
			request.addHeader("Accept-Encoding", "*");
			Netroid.newRequestQueue(getActivity()).add(request);
		}
	}
	
	/**
	 * Modes other than 0 to 3 do nothing. In mode 0, a checkPosition outside 0 to 2 also does
	 * nothing.
	 */
	private void addTo(int type) {
		switch(type) {
		case 0://班级群管理
			if (checkPosition >= 0) {
				switch (checkPosition) {
				case 0:
					addTeacherToClass();
					break;
				case 1:
					addStudentToClass();
					break;
				case 2:
					addParentToClass();
					break;	
				}
			}					
			break;
		case 1://学校管理
			addTeacherToSchool();
			break;
		case 2://个人群组管理
			findFriend();
			break;
		case 3://班级群--课程号订阅
			attendSchool();
			break;
		}
	}
	
	private void addTeacherToSchool() {
		// Silently does nothing without school info or a user. The checks run in order: member id
		// (a missing one also opens login), then real name, then email. The first check that fails
		// shows its toast and stops.
		if (qrcodeSchoolInfo != null && userInfo != null) {
			if (TextUtils.isEmpty(userInfo.getMemberId())) {
				ToastUtils.showToast(getActivity(), R.string.not_login);
				CourseLauncher.launchLogin(getActivity());
			} else if (TextUtils.isEmpty(userInfo.getRealName())) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.pls_input_realname2));
			} else if (TextUtils.isEmpty(userInfo.getEmail())) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.pls_input_mailbox));
			} else {
				String url = "http://www.schoolapp.example/api/mobile/Setting/SchoolApply/TeacherApply/Save";
				if (!TextUtils.isEmpty(url)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("MemberId", userInfo.getMemberId());
					params.put("SchoolId", qrcodeSchoolInfo.getId());
					params.put("SchoolName", qrcodeSchoolInfo.getSname());
					PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
							url, params, new QrcodeApplyListener(QrcodeProcessFragment.this));
					request.addHeader("Accept-Encoding", "*");
					Netroid.newRequestQueue(getActivity()).add(request);
					// The loading dialog is kept in loadingDialog after the request is queued.
					loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
				}
			}
		}
	}
	
	private void addTeacherToClass() {
		// Mode 0 with the teacher role: the text box holds the subject, per its hint, and must not
		// be blank after trimming.
		String verifyContent = classVerifyTxt.getText().toString().trim();
		if (TextUtils.isEmpty(verifyContent)) {
			ToastUtils.showToast(getActivity(),
					getString(R.string.pls_input_subject));
		} else {
			addToClass(0, verifyContent);
		}	
	}
	
	private void addStudentToClass() {
		String verifyContent = classVerifyTxt.getText().toString().trim();
		if (TextUtils.isEmpty(verifyContent)) {
			ToastUtils.showToast(getActivity(),
					getString(R.string.pls_input_name));
		} else {
			addToClass(1, verifyContent);
		}	
	}
	
	private void addParentToClass() {
		String verifyContent = classVerifyTxt.getText().toString().trim();
		if (TextUtils.isEmpty(verifyContent)) {
			ToastUtils.showToast(getActivity(),
					getString(R.string.pls_input_student_name));
		} else {
			if (relationIndex < 0) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.pls_select_relation));
			} else {
				// The parent's validation message is built from whose_parent, using the trimmed
				// student name and the relation text shown in classExtra.
				addToClass(2, getString(R.string.whose_parent, verifyContent, 
						classExtra.getText().toString().trim()));
			}
			
		}	
	}
	
	/*
	 * 加入班级
	 */
	private void addToClass(int role, String verifyContent){
		// role takes the values 0, 1 or 2, the same as checkPosition. The login, name and email
		// checks match addTeacherToSchool.
		if (qrcodeClassInfo != null && userInfo != null) {
			if (TextUtils.isEmpty(userInfo.getMemberId())) {
				ToastUtils.showToast(getActivity(), R.string.not_login);
				CourseLauncher.launchLogin(getActivity());
			} else if (TextUtils.isEmpty(userInfo.getRealName())) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.pls_input_realname2));
			} else if (TextUtils.isEmpty(userInfo.getEmail())) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.pls_input_mailbox));
			} else {
				String url = "http://www.schoolapp.example/api/mobile/WaWatong/ApplyJoinClass/ApplyJoinClassDetaile/SaveApplyJoinClass";
				if (!TextUtils.isEmpty(url)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("MemberId", userInfo.getMemberId());
					params.put("ClassId", qrcodeClassInfo.getClassId());
					params.put("role", String.valueOf(role));
					if (!TextUtils.isEmpty(verifyContent)) {
						// ValidationMessage is left out of the request when the text is empty.
						params.put("ValidationMessage", verifyContent);
					}
					PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
							url, params, new QrcodeApplyRetryListener(QrcodeProcessFragment.this));
					request.addHeader("Accept-Encoding", "*");
					Netroid.newRequestQueue(getActivity()).add(request);
					loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
				}
			}
		}
	}
	
	/*
	 * 好友申请
	 */
	private void findFriend() {
		if (qrcodeMemberInfoList != null && qrcodeMemberInfoList.size() != 0) {
			// Only the first scanned member receives the friend request.
			QrcodeMemberInfo item = qrcodeMemberInfoList.get(0);
			if (item != null && userInfo != null) {
				if (TextUtils.isEmpty(userInfo.getMemberId())) {
					ToastUtils.showToast(getActivity(), R.string.not_login);
					CourseLauncher.launchLogin(getActivity());
				} else if (TextUtils.isEmpty(userInfo.getRealName())) {
					ToastUtils.showToast(getActivity(),
							getString(R.string.pls_input_realname2));
				} else {
					// The validation text is optional here and is sent only when not blank.
					String verifyContent = verifyTxt.getText().toString().trim();
					String url = "http://www.schoolapp.example/api/mobile/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends";
					if (!TextUtils.isEmpty(url)) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("MemberId", userInfo.getMemberId());
						params.put("NewFriendId", item.getId());
						if (!TextUtils.isEmpty(verifyContent)) {
							params.put("ValidationMessage", verifyContent);
						}
						PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
								url, params, new QrcodeApplyResultListener(QrcodeProcessFragment.this));
						request.addHeader("Accept-Encoding", "*");
						Netroid.newRequestQueue(getActivity()).add(request);
						loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
					}
				}
			}
		}	
	}
	
	/*
	 * 订阅学校
	 */
	private void attendSchool() {
		// Only the member id is checked here; the click handler has already required a real name
		// and email.
		if (qrcodeSchoolInfo != null && userInfo != null) {
			if (TextUtils.isEmpty(userInfo.getMemberId())) {
				ToastUtils.showToast(getActivity(), R.string.not_login);
				CourseLauncher.launchLogin(getActivity());
			} else {
				String url = "http://www.schoolapp.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/SaveSubscribeNo";
				if (!TextUtils.isEmpty(url)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("MemberId", userInfo.getMemberId());
					params.put("SchoolId", qrcodeSchoolInfo.getId());
					PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
							url, params, new QrcodeApplyListener(QrcodeProcessFragment.this));
					request.addHeader("Accept-Encoding", "*");
					Netroid.newRequestQueue(getActivity()).add(request);
					loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
				}
			}
		}
	}

	/*
	 * RadioGroup选择响应
	 * 
	 * @see
	 * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
	 * .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case sets the same views as initLayout does for the matching role, then records
		// that role in checkPosition for addTo.
		switch(checkedId) {
		case R.id.qrcode_radio_btn_teacher://班级群老师
			classInfo.setText(R.string.i_am);
			classVerifyTxt.setHint(R.string.qrcode_subject_hint);
			classVerifyTxt.setText("");
			segline.setVisibility(View.VISIBLE);
			classVerifyExtraLayout.setVisibility(View.VISIBLE);
			classExtra.setEnabled(false);
			if (userInfo != null) {
				classExtra.setText(userInfo.getRealName());
				classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			checkPosition = 0;
			break;
		case R.id.qrcode_radio_btn_student://班级群学生
			classInfo.setText(R.string.i_am);
			segline.setVisibility(View.GONE);
			classVerifyTxt.setHint(R.string.qrcode_verify_hint);
			classExtra.setEnabled(false);
			if (userInfo != null) {
				classVerifyTxt.setText(userInfo.getRealName());
			}
			classVerifyExtraLayout.setVisibility(View.GONE);
			checkPosition = 1;
			break;
		case R.id.qrcode_radio_btn_parent://班级群家长
			classInfo.setText(R.string.stu_name);
			segline.setVisibility(View.VISIBLE);
			classVerifyExtraLayout.setVisibility(View.VISIBLE);
			classVerifyTxt.setHint(R.string.qrcode_verify_hint);
			classVerifyTxt.setText("");
			classExtra.setText(R.string.relation);
			relationIndex = -1;
			classExtra.setEnabled(true);
			Drawable ico = getResources().getDrawable(R.drawable.arrow_down_ico);
			classExtra.setCompoundDrawablesWithIntrinsicBounds(
					null, null, ico, null);
			classExtra.setCompoundDrawablePadding(10);
			checkPosition = 2;
			break;	
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		case R.id.toolbar_top_back_btn: {
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager != null) {
				// Back pops the top entry of this fragment manager's back stack.
				fragmentManager.popBackStack();
			}
		}
		break;
		
		case R.id.qrcode_add_btn:
			// Every mode needs a real name and email first. Without them the user is offered the
			// profile dialog instead.
			if (userInfo != null 
					&& !TextUtils.isEmpty(userInfo.getRealName())
						&& !TextUtils.isEmpty(userInfo.getEmail())) {
				addTo(qrcode_process_type);
			} else {
				showUserInfoDialog();
			}
			break;
		case R.id.qrcode_class_verify_extra:
			// The keyboard is hidden first so it does not cover the popup shown at the bottom of
			// the root view.
			InputMethodHelper.hideInputMethod(getActivity());
			// Passes the current relationIndex, which is -1 when no relation has been picked.
			relationPopupView = new RelationPopupView(getActivity(), relationIndex, this);
			relationPopupView.showAtLocation(rootView, 
					Gravity.BOTTOM, 0, 0);
			break;
		}
	}
	
	private void showUserInfoDialog() {
		// A dialog with no title. The No and input-user-info buttons are handled by listener
		// objects that hold this fragment.
		ContactsMessageDialog dialog = new ContactsMessageDialog(getActivity(), 
				null, 
				getString(R.string.pls_input_name_email), 
				getString(R.string.no), new UserInfoCancelListener(this), 
				getString(R.string.input_user_info), new UserInfoConfirmListener(this));
		dialog.show();
	}

	/**
	 * Package-private and final. It adds BasicInfoFragment over root_content and puts it on the
	 * back stack, so back returns here. It registers this fragment as the result listener, so
	 * onFragmentResult runs afterwards.
	 */
	final void showBasicInfoFrame() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		BasicInfoFragment currentFragment = new BasicInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", userInfo);
		bundle.putString("origin", QrcodeProcessFragment.class.getSimpleName());
		currentFragment.setArguments(bundle);
		currentFragment.setResultListener(this);
		fragmentTransaction.add(R.id.root_content, currentFragment,
				BasicInfoFragment.TAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	@Override
	public void onFragmentResult(Bundle bundle) {
		super.onFragmentResult(bundle);
		// Reloads the user from the application after the profile screen returns.
		userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
		userName = getString(R.string.who_am_i, "");
		if (userInfo != null) {
			userName = getString(R.string.who_am_i, 
					userInfo.getRealName());
		}
		// Rebuilds the form for the current mode so prefilled names show the edits. In class mode
		// it also clears the teacher or parent text box.
		initLayout(qrcode_process_type);
	}

	@Override
	public void onRelationChange(int index, String relation) {
		// Storing the index lets addParentToClass pass its relation check, and the text set here
		// goes into the validation message.
		relationIndex = index;
		classExtra.setText(relation);
	}
}
