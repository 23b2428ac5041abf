/*
 * Static helpers that wrap an uploaded courseware result into the JSON bodies of several save
 * endpoints and post them. Each upload method first reads the member id from MyApplication and
 * does nothing when it is empty. It then fills a request pojo, serializes it with fastjson, and
 * starts a PostByJsonStringParamsModelRequest whose listener class matches the endpoint.
 * buildDocContentList turns an UploadCHWResult into the one-entry document list those pojos carry.
 * One static LoadingDialog is shared by showLoading and dismissLoading, which the listeners call
 * around each request.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.EnjoyMindDetials;
import com.torvibex.app.wawaschool.pojo.HomeworkDetail;
import com.torvibex.app.wawaschool.pojo.ItemClass;
import com.torvibex.app.wawaschool.pojo.KaoPingDetail;
import com.torvibex.app.wawaschool.pojo.MessageDetail;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;

import java.util.ArrayList;

public class SlideUploadHelper {
	/**
	 * Of these content-type codes, buildDocContentList uses CONTENT_TYPE_ZIP. The fields are
	 * public static and not final, so other code can reassign them.
	 */
	public static int CONTENT_TYPE_1 = 1;
	public static int CONTENT_TYPE_2 = 2;
	public static int CONTENT_TYPE_3 = 3;
	public static int CONTENT_TYPE_4 = 4;
	public static int CONTENT_TYPE_ZIP = 5;

	/**
	 * Returns null when the application object is null. Callers test the result with
	 * TextUtils.isEmpty, so both null and "" stop an upload.
	 */
	public static String getMemberId(Activity activity) {
		MyApplication application = (MyApplication)activity.getApplication();
		if (application != null) {
			return application.getMemberId();
		}
		return null;
	}

    /**
     * A null upload result gives null. Otherwise the list holds exactly one entry, numbered 1, of
     * zip type, carrying the picture, zip and XML URLs from the upload, with an empty Id and empty
     * text. Callers put this straight into their pojo, so a null upload result is serialized as a
     * null DocContentList.
     */
    public static ArrayList<DocContentClass> buildDocContentList(UploadCHWResult uploadResult) {
		ArrayList<DocContentClass> docContentList = null;
		if (uploadResult != null) {
			int no = 1;
			String emptyText = "";
			
			docContentList = new ArrayList<DocContentClass>();
			
			DocContentClass docContent = new DocContentClass();
			
			docContent.Id = emptyText;
			docContent.CNo = no;
			docContent.CType = CONTENT_TYPE_ZIP;
			docContent.CPicUrl = uploadResult.picUrl;
			docContent.CUrl = uploadResult.zipUrl;
			docContent.XmlUrl = uploadResult.xmlUrl;
			docContent.CText = emptyText;
			docContent.IsRes = false;
			docContentList.add(docContent);
		}
		return docContentList;
	}
	
	/**
	 * Only a dialog that is still showing is dismissed. The reference is kept, and a later
	 * showLoading replaces it because it is no longer showing.
	 */
	protected static void dismissLoading(){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected static void showToast(Activity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	public static void uploadSchoolSpace(Activity activity, UploadSchoolSpaceParam uploadParam) {
		uploadSchoolSpace(activity, uploadParam, null);
	}

	/**
	 * The request is sent only when the activity and the parameter are non-null and a member id
	 * exists. Otherwise nothing happens and no callback fires. The parameter object is serialized
	 * as is, and the caller's listener, which may be null, is wrapped by
	 * SchoolSpaceUploadListener.
	 */
	public static void uploadSchoolSpace(Activity activity, UploadSchoolSpaceParam uploadParam, Listener<String> listener) {
		if (activity != null 
				&& uploadParam != null 
				&& !TextUtils.isEmpty(getMemberId(activity))) {

			String dataContent = JSON.toJSONString(uploadParam);

			String url = "http://www.edu-service.example/api/mobile/WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace";

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, dataContent,
					new SchoolSpaceUploadListener(listener, activity));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}

	public static void uploadPersonalSpace(Activity activity, String title,
			UploadCHWResult uploadResult, int resType) {
		uploadPersonalSpace(activity, title, uploadResult, resType, null);
	}

	/**
	 * Unlike the other uploads, this one needs a non-null uploadResult as well as a member id. A
	 * null title is sent as "", and resType fills the Type field.
	 */
	public static void uploadPersonalSpace(Activity activity, String title,
			UploadCHWResult uploadResult, int resType, Listener<String> listener) {

		if (uploadResult != null) {
			String memberId = getMemberId(activity);

			if (!TextUtils.isEmpty(memberId)) {

				CSMyShareUploadEntry data = new CSMyShareUploadEntry();

				if (title == null) {
					title = "";
				}

				data.Title = title;
				data.MemberId = memberId;
				data.Type = resType;
				data.DocContentList = buildDocContentList(uploadResult);

				String dataContent = JSON.toJSONString(data);

				String url = "http://www.edu-service.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace";

				PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
						url, dataContent, new PersonalSpaceUploadListener(listener, activity));
				request.addHeader("Accept-Encoding", "*");
				request.start(activity);
			}
		}
	}

	/**
	 * The sender id is used for both FromId and MemberId, and the receiver goes into ToId. A null
	 * uploadResult still sends, with a null document list. When the NetBackListener is null,
	 * NoteUploadListener finishes the activity after a success.
	 */
	public static void uploadEnjoyMind(Activity activity, String title, UploadCHWResult uploadResult,
			String receiverId, final NetBackListener listener) {

		String memberId = getMemberId(activity);

		if (!TextUtils.isEmpty(memberId)) {

			EnjoyMindDetials dataDetials = new EnjoyMindDetials();

			if (title == null) {
				title = "";
			}

			dataDetials.Title = title;
			dataDetials.Item = new ShareItem();
			dataDetials.Item.FromId = memberId;
			dataDetials.Item.ToId = receiverId;
			dataDetials.Item.Type = 0;
			dataDetials.Item.MemberId = memberId;
			dataDetials.Item.DocContentList = buildDocContentList(uploadResult);

			String dataContent = JSON.toJSONString(dataDetials);

			String url = "http://www.edu-service.example/api/mobile/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save";

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, dataContent, new NoteUploadListener(activity, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}

	public static void uploadMessage(Activity activity, String title,
			UploadCHWResult uploadResult, String schoolId, String receiverId) {
		uploadMessage(activity, title, uploadResult, schoolId, receiverId, null);
	}
	
	/**
	 * The role check picks the receiver slot: for a parent sender the receiver id goes into
	 * ParentId with Type 0, otherwise into TeacherId with Type 1. The title is sent as the message
	 * Content.
	 */
	public static void uploadMessage(Activity activity, String title,
			UploadCHWResult uploadResult, String schoolId, String receiverId, final NetBackListener listener) {
		String memberId = getMemberId(activity);
		if (!TextUtils.isEmpty(memberId)) {
			MessageDetail dataDetial = new MessageDetail();

			dataDetial.SchoolId = schoolId;
			dataDetial.Item = new ItemClass();
			dataDetial.Item.MemberId = memberId;

			if (isParentRole(activity)) {
				dataDetial.Item.ParentId = receiverId;
				dataDetial.Item.Type = 0;
			} else {
				dataDetial.Item.TeacherId = receiverId;
				dataDetial.Item.Type = 1;
			}
			if (title == null) {
				title = "";
			}
			dataDetial.Item.Content = title;
			dataDetial.Item.DocContentList = buildDocContentList(uploadResult);

			String dataContent = JSON.toJSONString(dataDetial);

			String url = "http://www.edu-service.example/api/mobile/JiaXiaoTong/Message/Message/SaveMessage";

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, dataContent, new MessageUploadListener(activity, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}

	// Without user info the sender counts as a parent; otherwise role "0" in the roles string decides.
	private static boolean isParentRole(Activity activity) {
		boolean ret = true;
		if (((MyApplication) activity.getApplication()).getUserInfo() != null) {
			String roles = ((MyApplication) activity.getApplication()).getUserInfo()
					.getRoles();
			if (roles != null) {
				// This is a plain substring test, so any roles string containing the character 0
				// counts as parent; for example "10" and "0,2" both return true.
				ret = roles.contains(String.valueOf(0));
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Posts a task with Type 1 and DocType 3, the receiver string as StudentMemberIdStr, and an
	 * empty Content. Replies go to TaskUploadListener.
	 */
	public static void uploadHomework(Activity activity, String title,
			UploadCHWResult uploadResult, String schoolId, String classId, String receiverId, final NetBackListener listener) {

		String memberId = getMemberId(activity);

		if (!TextUtils.isEmpty(memberId)) {

			HomeworkDetail dataDetial = new HomeworkDetail();

			dataDetial.MemberId = memberId;
			dataDetial.SchoolId = schoolId;
			dataDetial.ClassId = classId;
			dataDetial.Type = 1;
			dataDetial.DocType = 3;
			dataDetial.StudentMemberIdStr = receiverId;
			if (title == null) {
				title = "";
			}
			dataDetial.Title = title;
			dataDetial.Content = "";
			dataDetial.DocContentList = buildDocContentList(uploadResult);

			String dataContent = JSON.toJSONString(dataDetial);
			
			String url = "http://www.edu-service.example/api/mobile/School/Task/Task/SaveTask";
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
						url, dataContent, new TaskUploadListener(activity, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		} 
	}

	/**
	 * Posts to the same endpoint as uploadHomework, but with DocType 7 and StartTime and EndTime
	 * added. Null times become empty strings, and no order between them is checked here. Replies
	 * go to TimedTaskUploadListener.
	 */
	public static void uploadTimedHomework(Activity activity, String title,
			UploadCHWResult uploadResult,
			String schoolId, String classId, String receiverId, String startTime, String endTime, final NetBackListener listener) {

		String memberId = getMemberId(activity);

		if (!TextUtils.isEmpty(memberId)) {

			HomeworkDetail dataDetial = new HomeworkDetail();

			dataDetial.MemberId = memberId;
			dataDetial.SchoolId = schoolId;
			dataDetial.ClassId = classId;
			dataDetial.Type = 1;
			dataDetial.DocType = 7;
			dataDetial.StudentMemberIdStr = receiverId;

			if (startTime == null) {
				startTime = "";
			}
			if (endTime == null) {
				endTime = "";
			}

			dataDetial.StartTime = startTime;
			dataDetial.EndTime = endTime;

			if (title == null) {
				title = "";
			}

			dataDetial.Title = title;
			dataDetial.Content = "";			
			dataDetial.DocContentList = buildDocContentList(uploadResult);

			String dataContent = JSON.toJSONString(dataDetial);
			
			String url = "http://www.edu-service.example/api/mobile/School/Task/Task/SaveTask";
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, dataContent, new TimedTaskUploadListener(activity, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}

	public static void uploadDayReview(Activity activity, String title, String content,
			UploadCHWResult uploadResult, String schoolId, String classId, String receiverId) {
		uploadDayReview(activity, title, content, uploadResult, schoolId, classId, receiverId, null);
	}

	/**
	 * A null title or content is sent as "". MyApplication must hold user info, because its roles
	 * are read directly into the request. Replies go to HomeworkUploadListener.
	 */
	public static void uploadDayReview(Activity activity, String title, String content,
			UploadCHWResult uploadResult, String schoolId, String classId, String receiverId, final NetBackListener listener) {

		String memberId = getMemberId(activity);
		if (!TextUtils.isEmpty(memberId)) {
			KaoPingDetail dataDetial = new KaoPingDetail();
			if (title == null) {
				title = "";
			}
			if (content == null) {
				content = "";
			}
			dataDetial.Title = title;
			dataDetial.Content = content;
			dataDetial.MemberId = memberId;
			dataDetial.SchoolId = schoolId;
			dataDetial.ClassId = classId;
			dataDetial.FromID = memberId;
			dataDetial.Received_Input = receiverId;
			dataDetial.Roles = ((MyApplication) activity.getApplication()).getUserInfo().getRoles();
			dataDetial.DocContentList = buildDocContentList(uploadResult);

			String dataContent = JSON.toJSONString(dataDetial);
			
			String url = "http://www.edu-service.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Save";
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, dataContent, new HomeworkUploadListener(activity, listener));
			request.addHeader("Accept-Encoding", "*");
			request.start(activity);
		}
	}

	public static void uploadCommonType(BaseFragment fragment, CSUploadCommonTypeParam uploadParam) {
		uploadCommonType(fragment, uploadParam, null);
	}

	/**
	 * The fragment must be attached, since both the member id lookup and the request start use
	 * getActivity(). CommonTypeUploadListener receives the fragment rather than the activity.
	 */
	public static void uploadCommonType(BaseFragment fragment, CSUploadCommonTypeParam uploadParam, Listener<String> listener) {
		if ((fragment != null && fragment.getActivity() != null)
				&& uploadParam != null
				&& !TextUtils.isEmpty(getMemberId(fragment.getActivity()))) {

			String dataContent = JSON.toJSONString(uploadParam);

			String url = "http://www.edu-service.example/api/mobile/WeikeSection/SpaceCheck/CheckAdd/Save";

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, dataContent,
					new CommonTypeUploadListener(listener, fragment));
			request.addHeader("Accept-Encoding", "*");
			request.start(fragment.getActivity());
		}
	}

	/**
	 * Static so that listeners holding no reference to it can show and hide the same dialog. Only
	 * one dialog is tracked across all requests.
	 */
	private static LoadingDialog loadingDialog;

	/**
	 * A new dialog is made only when none is tracked or the tracked one is hidden, so overlapping
	 * requests share one dialog, and the first one to finish dismisses it.
	 */
	protected static void showLoading(Activity activity){
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = DialogHelper.with(activity)
                    .showLoadingDialog(0);
		}
	}

	static void finishWithResult(Activity activity, int resultCode) {
		activity.setResult(resultCode);
		activity.finish();
	}

	/**
	 * Sets RESULT_OK before finishing. The note and homework listeners use it when no
	 * NetBackListener was supplied.
	 */
	static void finishWithCancel(Activity activity) {
		finishWithResult(activity, Activity.RESULT_OK);
	}
}
