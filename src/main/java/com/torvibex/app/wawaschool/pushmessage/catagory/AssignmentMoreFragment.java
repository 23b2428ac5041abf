/*
 * Lists homework tasks in one of two modes fixed at construction: long-term (the boolean
 * constructor) or today's (the default, optionally with a LoadType). Loading posts a JSON search
 * for the signed-in user and hands the reply to a listener holding this fragment. In long-term
 * mode the search uses DocType "7" and a fixed first page of 30; in today's mode it uses DocType
 * "3" with the caller's paging. Opening a task marks it read, then shows its details (long-term)
 * or plays its slide or course (today's). enterConversation instead pushes a homework chat over
 * root_content. mSchoolId stays null until setSchoolId is called, and details and uploads pass it
 * on as it is.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.chat.activity.ChatFragment;
import com.torvibex.app.wawaschool.chat.activity.HomeworkChatFragment;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatHelper;
import com.torvibex.app.wawaschool.common.CourseCallback;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.db.AssignmentDao;
import com.torvibex.app.wawaschool.detail.BaseDetailHelper.DetailParams;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.fragment.BaseCommonListFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.MTask;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.lqwawa.apps.weike.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignmentMoreFragment  extends BaseCommonListFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Today's tasks. Outside long-term mode onItemClick reads from this list by position, and it
	 * ignores clicks while the list is null.
	 */
	List<MTask> mArrignmentDatas;
	/**
	 * Long-term tasks. In long-term mode onItemClick reads from this list by position, and it
	 * ignores clicks while the list is null.
	 */
	List<MTask> mLongArrignmentDatas;
	AssignmentAdapter mAdapter;
	/**
	 * Replaced in onCreateView once an activity exists; openLongArrignment writes the read state
	 * through it.
	 */
	AssignmentDao mAssignmentDao;
	/**
	 * Selects the mode for loading, clicks, the chat type and the upload button. Only the boolean
	 * constructor sets it, so it is false otherwise.
	 */
	private boolean mIsLongArrignment;
	/**
	 * Sent as LoadType in today's search; it stays 0 unless the int constructor sets it.
	 */
	private int mActionType;
	
	/**
	 * Null until setSchoolId is called; passed unchanged into the detail and upload parameters.
	 */
	private String mSchoolId;

	SlideListView mListView;

	public AssignmentMoreFragment(){
		super();
		mAssignmentDao = new AssignmentDao(getActivity());
	}

	public AssignmentMoreFragment(int action_type){
		super();
		mActionType = action_type;
		mAssignmentDao = new AssignmentDao(getActivity());
	}

	public AssignmentMoreFragment(boolean isLongArrignment){
		super();
		mIsLongArrignment = isLongArrignment;
		mAssignmentDao = new AssignmentDao(getActivity());
	}

	/**
	 * Serializable, so SlideLauncher.launchForUpload can carry the school id as one object.
	 */
	public static class LongTermHomeworkUploadParams implements Serializable {
		public String mSchoolId;
	}

	/**
	 * The flag is not read: any call reloads from position 0 with the base class page size.
	 */
	public void updateSchoolChange(boolean changed) {
		loadData(0, mPageSize);
	}

	@Override
	protected void loadData(int startPos, int pageSize) {
		if (mIsLongArrignment) {

			if (mArrignmentDatas == null) {
				loadLongCurriculumInfo(true);
			}
		}
		else {
			if (mLongArrignmentDatas == null) {
				loadAssignment(startPos, pageSize);
			}
		}


	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from position 0 each time the fragment comes back to the foreground, for example
		// after returning from details or a chat.
		loadData(0, mPageSize);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_more_arrignment, null);
		// The constructors run before there is an activity: the database is opened with it here.
		mAssignmentDao = new AssignmentDao(getActivity());
		mListView = (SlideListView)view.findViewById(R.id.listview);
		mAdapter = new AssignmentAdapter(this, mIsLongArrignment);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh);
		setPullToRefreshView(mPullToRefreshView);
		// The long-term list uploads a new homework from its right button (onClick).
		if (mIsLongArrignment) {
			View rightButton = view.findViewById(R.id.right_btn);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
		}
		return view;
	}

	/**
	 * Redraws the rows after a task's read flag changes; mAdapter must already exist, so
	 * onCreateView has to have run.
	 */
	final void updateViews() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The position indexes the list that matches the mode. The task is marked read after it is
	 * opened, and the adapter is refreshed so the read state shows at once. A task read for the
	 * first time lowers the message centre's count of its type (3 long-term, 2 today's).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIsLongArrignment) {
			if (mLongArrignmentDatas != null) {
				MTask mTask = mLongArrignmentDatas.get(position);
				if (!mTask.isRead()) {
					PushMessageHelper.markPushedMessageRead(getActivity(), 3);
				}
				// openLongArrignment already marks the task read and saves it through the DAO. The
				// read test above runs first, so the count drops only for a task that was unread.
				openLongArrignment(mTask);
				mTask.setIsRead(true);
				updateViews();
			}
		}
		else {
			if (mArrignmentDatas != null) {
				MTask mTask = mArrignmentDatas.get(position);
				if (!mTask.isRead()) {
					PushMessageHelper.markPushedMessageRead(getActivity(), 2);
				}
				openTodayArrignment(mTask);
				mTask.setIsRead(true);
				updateViews();
			}
		}
	}

	/**
	 * Builds the long-term search body for the current user with a fixed pager of (0, 30),
	 * whatever the flag. The reply goes to AssignmentListListener.
	 */
	private void loadLongCurriculumInfo(boolean flag) {
		if ("http://www.school-app.example/api/mobile/School/Task/Task/SearchTask" != null) {
			Map<String,Object> data = new HashMap<String, Object>();
			UserInfo tmp = ((MyApplication)getActivity().getApplication()).getUserInfo();
			// Without user info, Role and MemberId are left out, yet the request is still sent.
			if (tmp != null) {
				data.put("Role", "" + tmp.getRoles());
				data.put("MemberId", tmp.getMemberId());
			}
			data.put("DocType", "7");
			data.put("Pager", new PagerArgs(0, 30));
			// fastjson writes the PagerArgs object as a nested JSON object under "Pager".
			String jsonData = JSON.toJSONString(data);

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest("http://www.school-app.example/api/mobile/School/Task/Task/SearchTask",  jsonData, new AssignmentListListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}

	/**
	 * The same search as the long-term load, but with DocType "3", the caller's paging and a
	 * LoadType; onResume passes pageIndex 0 and pageSize mPageSize. The reply goes to
	 * AssignmentMoreListener.
	 */
	private void loadAssignment(int pageIndex, int pageSize) {
		if ("http://www.school-app.example/api/mobile/School/Task/Task/SearchTask" != null) {
			Map<String,Object> data = new HashMap<String, Object>();
			UserInfo tmp = ((MyApplication)getActivity().getApplication()).getUserInfo();
			if (tmp != null) {
				data.put("Role", "" + tmp.getRoles());
				data.put("MemberId", tmp.getMemberId());
				// LoadType sits inside the user check, so without user info it is left out along
				// with Role and MemberId.
				data.put("LoadType", mActionType);
			}
			data.put("DocType", "3");
			data.put("Pager", new PagerArgs(pageIndex, pageSize));
			String jsonData = JSON.toJSONString(data);

			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest("http://www.school-app.example/api/mobile/School/Task/Task/SearchTask",  jsonData, new AssignmentMoreListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}

	/**
	 * ResourceType 2 opens the slide through a download task and ResourceType 1 plays the course.
	 * Any other type does nothing here, although onItemClick still marks the task read.
	 */
	private void openTodayArrignment(MTask mTask) {
		if ( mTask.ResourceType == 2 ) {
			// The loading dialog is shown before the download starts; AssignmentLoadCallback
			// receives the outcome.
			showLoadingDialog(getActivity().getString(R.string.cs_loading_wait), true);
			ResourceDownloadTask downloadTask = new ResourceDownloadTask(getActivity(),
					mTask.getTaskSenderId(), mTask.Resourceurl,  mTask.getShareParams(getActivity()), false,
					new AssignmentLoadCallback(this));
			downloadTask.collectParams = mTask.getCollectParams();
			downloadTask.flag = true;
			// The slide branch and the course branch both tag the launch with type 3 and the task
			// sender id.
			downloadTask.type = 3;
			SlideLauncher.launch(downloadTask);
		}
		else if (mTask.ResourceType == 1) {
			CourseInfo courseInfo = mTask.getCourseInfo();
			CourseCallback cb = new CourseCallback();
			cb.id = mTask.getTaskSenderId();
			cb.type = 3;
			CourseLauncher.playCourse(getActivity(), courseInfo, cb, mTask.getCollectParams());
		}
	}

	/**
	 * If the chat service is not working, only a toast is shown and the read state is left as it
	 * is. Otherwise the task is marked read, as in onItemClick, before the chat is shown.
	 */
	public void enterConversation(MTask task) {
		if (!ChatHelper.getInstance().isServiceWorking()) {
			Toast.makeText(getActivity(), R.string.chat_service_not_works,
					Toast.LENGTH_LONG).show();
		} else {
			if (!task.isRead()) {
				PushMessageHelper.markPushedMessageRead(getActivity(), mIsLongArrignment ? 3 : 2);
			}
			task.setIsRead(true);
			updateViews();
			Fragment chatFragment = new HomeworkChatFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("chatType", 2);
			// The task's sync id names the chat group.
			bundle.putString("groupId", task.getSyncId());
			bundle.putString("groupName", task.getTitle());
			bundle.putString("topic", "homework");
			bundle.putString("senderName", task.getSenderName());
			bundle.putString("senderAvatar", task.getHeadPicUrl());
			bundle.putString("sendTime", task.getCreateDate());
			bundle.putString("thumbnail" , task.getThumbnail());
			bundle.putString("homeworkId" , task.getTaskSenderId());
			// The whole task travels in the bundle, so putSerializable needs MTask to be
			// Serializable.
			bundle.putSerializable("homeworkData" , task);
			if (mIsLongArrignment) {
				bundle.putInt("homeworkType" , 7);
			}
			else {
				bundle.putInt("homeworkType" , 6);
			}
			chatFragment.setArguments(bundle);

			FragmentTransaction fts = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// Uses add, not replace, so this fragment stays beneath the chat; the back-stack entry
			// lets Back remove the chat.
			fts.add(R.id.root_content, chatFragment, ChatFragment.TAG);

			fts.addToBackStack(null);
			fts.commit();
		}	
	}


	/**
	 * Saves the read state to the database as well as to the object before leaving. It then starts
	 * DetailsActivity with detail_type 7, the task sender id and mSchoolId.
	 */
	private void openLongArrignment(MTask mTask) {
		mTask.setIsRead(true);

		mAssignmentDao.addOrUpdateAssignmentDTO(mTask.toAssignmentDTO());
		mAdapter.notifyDataSetChanged();
		DetailParams params = new DetailParams();
		params.mId = mTask.getTaskSenderId();
		params.mSchoolId = mSchoolId;
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", params);
		bundle.putInt("detail_type", 7);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	public void setSchoolId(String schoolId){
		mSchoolId = schoolId;
	}

	@Override
	public void onClick(View v) {
		// right_btn is made visible and wired only in long-term mode, so uploads start with type 7
		// and the current school id.
		if (v.getId() == R.id.right_btn) {
			LongTermHomeworkUploadParams params = new LongTermHomeworkUploadParams();
			params.mSchoolId = mSchoolId;
			SlideLauncher.launchForUpload(getActivity(), 7, params);
		}
	}

}
