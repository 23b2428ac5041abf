/*
 * Shows one weekly-schedule lesson. It reads the lesson id, member id, school id and lesson date
 * from the hosting activity's intent, posts them to the schedule-load endpoint with a
 * LessonDetailLoadCallback, and renders the LessonDetail into header texts, a student icon grid,
 * up to four teacher avatars, and homework and handout title lists. onCreateView must size the
 * grid and read the intent before calling loadData, because the request needs mId and mSchoolId.
 * Users whose roles contain "0" get two buttons: one launches the slide editor for new homework,
 * the other opens a courseware upload screen. A result code of 100 reloads the lesson.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.adapter.TitleListAdapter;
import com.torvibex.app.wawaschool.common.DensityUtils;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.Handout;
import com.torvibex.app.wawaschool.pojo.Homework;
import com.torvibex.app.wawaschool.pojo.LessonDetail;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.MyListView;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonDetailFragment extends BaseFragment
        implements OnClickListener{

    /**
     * Inflated once in onCreateView; every later view lookup in updateViews and its helpers goes
     * through this root.
     */
    private View mRootView;
    private GridView mStudentGridView;
    private StudentGridAdapter mStudentGridAapter;
    private View mLookOverArrangeBtn;
    private View mCommitBtn;

    /**
     * This and the next three fields are copied from intent extras by initData, and any of them
     * may be null.
     */
    private String mId;
    private String mMemeberId;
    String mSchoolId;
    private String mDate;
    /**
     * The loaded lesson. updateViews renders nothing while it is null.
     */
    LessonDetail mDetailData;

    /**
     * Horizontal gap and column width in pixels, set by initItemParam before any data arrives.
     */
    private int mItemSpace;
    private float mItemW;

    ImageLoader mImageLoader;

    /**
     * Handles taps on the homework title list and holds a reference to this fragment.
     */
    private OnItemClickListener arrignmentOnItemClickListener =
        new ArrangementItemClickListener(LessonDetailFragment.this);

    /**
     * The homework title is the course name followed by the part of mDate before the first 'T'. It
     * stays empty while no lesson is loaded.
     */
    private void createNewHomework() {
        HomeworkUploadParams params = new HomeworkUploadParams();
        params.mSchoolId = mSchoolId;
        params.mWeekScheduleId = mId;
        params.title = "";
        if (mDetailData != null) {
            params.title = mDetailData.getCourseName();
            if (mDate != null) {
                // Without a 'T', strs[0] is the whole date string, so the full value is appended.
                String strs[] = mDate.split("T");
                if (strs != null && strs.length > 0) {
                    params.title += strs[0];
                }
            }
        }
        SlideLauncher.launch(getActivity(), 6, params);
    }

    /**
     * The school and lesson ids are passed so the upload screen can attach the courseware to this
     * lesson. Request code 2 is sent through the activity, so the result reaches the activity's
     * onActivityResult first.
     */
    private void enterCoursewareCommit() {
        Intent intent = new Intent(getActivity(), BackBaseActivity.class);
        intent.putExtra("title", getString(R.string.upload));
        intent.putExtra("dest_window", "courseware_commit");
        intent.putExtra("SchoolId", mSchoolId);
        intent.putExtra("Id", mId);
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the two button references kept from onCreateView.
        if (view == mLookOverArrangeBtn) {
            createNewHomework();
        } else if (view == mCommitBtn) {
            enterCoursewareCommit();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any request code with result 100 triggers a full reload from the server.
        if (resultCode == 100) {
            loadData();
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        mRootView = getActivity().getLayoutInflater().inflate(
                R.layout.fragmengt_lesson_detail, null);

        mStudentGridView = (GridView)mRootView.findViewById(R.id.student_gridview);
        mStudentGridAapter = new StudentGridAdapter(this);
        mStudentGridView.setAdapter(mStudentGridAapter);

        mLookOverArrangeBtn = mRootView.findViewById(R.id.lookover_arrange_btn);
        mCommitBtn = mRootView.findViewById(R.id.commit_btn);

        // Reads the static user info kept by CurriculumMainFragment; while it is null, the buttons
        // stay hidden.
        UserInfo userInfo = CurriculumMainFragment.UserInfo;
        if (userInfo != null && userInfo.getRoles() != null
                && userInfo.getRoles().contains(String.valueOf(0))) {
            mLookOverArrangeBtn.setVisibility(View.VISIBLE);
            mCommitBtn.setVisibility(View.VISIBLE);
            mLookOverArrangeBtn.setOnClickListener(this);
            mCommitBtn.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the buttons' space in the layout. No click listeners are attached in
            // this branch.
            mLookOverArrangeBtn.setVisibility(View.INVISIBLE);
            mCommitBtn.setVisibility(View.INVISIBLE);
        }

        mImageLoader = new ImageLoader();
        // Grid sizing and intent fields must be ready before loadData, which uses mId and
        // mSchoolId.
        initItemParam();
        initData();
        loadData();

        return mRootView;
    }

    private void initData() {
        mId = getActivity().getIntent().getStringExtra("Id");
        mMemeberId = getActivity().getIntent().getStringExtra("MemeberId");
        mSchoolId = getActivity().getIntent().getStringExtra("SchoolId");
        mDate = getActivity().getIntent().getStringExtra("LessonDate");
    }

    /**
     * Example: a 1080 px screen, a 30 px margin and 3 dp = 9 px at density 3 give (1080 - 60 - 54)
     * / 7 = 138 px per column, so seven columns and six gaps fill the width.
     */
    private void initItemParam() {
        // width = 2 * margin + 6 * space + 7 * mItemW (integer arithmetic)
        int space = DensityUtils.dip2px(getActivity(), 3);
        int size = (ScreenUtils.getScreenWidth(getActivity())
                - (int) (2 * getResources().getDimension(R.dimen.lesson_detail_margin_l))
                - 6 * space)/7;

        mItemW = size;
        mItemSpace = space;
    }

    private void loadData() {
        // Without a lesson or school id there is nothing to request, so the method returns before
        // any loading dialog appears.
        if (TextUtils.isEmpty(mId) || TextUtils.isEmpty(mSchoolId) ||
                "http://www.school-platform.example/api/mobile/Workbench/School/WeekShedule/Load" == null) {
            return;
        }

        showLoadingDialog();

        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("Id", mId);
        // The request key is "MemberId" while the intent extra is "MemeberId". The value may be
        // null if the extra is absent.
        mapParam.put("MemberId", mMemeberId);
        mapParam.put("SchoolId", mSchoolId);

        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                "http://www.school-platform.example/api/mobile/Workbench/School/WeekShedule/Load", mapParam,
                new LessonDetailLoadCallback(this));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Fills every header text from mDetailData, then refreshes the student grid, the teacher
     * avatars and both lists.
     */
    final void updateViews() {
        if (mDetailData != null) {
            TextView titleView = (TextView) mRootView.findViewById(R.id.name);
            titleView.setText(mDetailData.getCourseName());

            TextView roomView = (TextView) mRootView.findViewById(R.id.class_room);
            roomView.setText(mDetailData.getRoomName());

            TextView classNameView = (TextView) mRootView.findViewById(R.id.class_name);
            classNameView.setText(mDetailData.getClassNames());

            // The student count is formatted into the student_count string resource.
            String toStr = getString(R.string.student_count, mDetailData.getStuCount());
            TextView countView = (TextView) mRootView.findViewById(R.id.student_count);
            countView.setText(toStr);

            TextView timeView = (TextView) mRootView.findViewById(R.id.time);
            timeView.setText(mDetailData.getDate());

            updateStudentIcons();
            updateTeacherIcons();
            updateListViews();
        }
    }
    /**
     * An empty or missing student list leaves the grid with whatever data it showed before.
     */
    private void updateStudentIcons() {
        if (mDetailData == null || mDetailData.getStuList() == null || mDetailData.getStuList().size() <= 0) {
            return;
        }

        mStudentGridView.setColumnWidth((int)mItemW);
        // mItemW holds a whole number, so subtracting 0.5 and truncating makes each item one pixel
        // narrower than its column. For example, 138 becomes 137.
        mStudentGridAapter.setItemWidth((int)(mItemW - 0.5));
        mStudentGridView.setHorizontalSpacing(mItemSpace);

        mStudentGridAapter.setData(mDetailData.getStuList());
        mStudentGridAapter.notifyDataSetChanged();
    }

    private void updateTeacherIcons() {
        if (mDetailData == null || mDetailData.getTeacherList() == null || mDetailData.getTeacherList().size() <= 0) {
            return;
        }

        // At most four teacher avatars are shown; the rest of the list is ignored.
        int count = mDetailData.getTeacherList().size() > 4? 4:mDetailData.getTeacherList().size();

        LinearLayout teacherIcons = (LinearLayout)mRootView.findViewById(R.id.teacher_icons);
        // Cleared first so a reload does not append a second set of avatars.
        teacherIcons.removeAllViews();
        // Each avatar is a square whose side is the item_height dimension, stretched with FIT_XY.
        int w = (int)getResources().getDimension(R.dimen.item_height);
        for (int i = 0;i < count;i++) {
            ImageView imageView = new ImageView(getActivity());
            LayoutParams layoutpa = new LayoutParams(w, w);
            imageView.setLayoutParams(layoutpa);
            imageView.setScaleType(ScaleType.FIT_XY);
            teacherIcons.addView(imageView, layoutpa);

            // The header picture is a relative file name appended to the file-server upload path.
            // An empty name shows the default user icon.
            if (!TextUtils.isEmpty(mDetailData.getTeacherList().get(i).getHeaderPic())) {
                String url = "http://file.school-platform.example/UploadFiles/"
                        + mDetailData.getTeacherList().get(i).getHeaderPic();
                mImageLoader.display(url, null, imageView);
            } else {
                imageView.setImageResource(R.drawable.user_icon_default);
            }
        }
    }

    /**
     * Each list gets a new TitleListAdapter of titles only when its source list is non-empty.
     * Otherwise, the previous adapter stays in place.
     */
    private void updateListViews() {

        MyListView arrignmentListView = (MyListView)mRootView.findViewById(R.id.arrignment_list);
        List<Homework> arrignmentList = mDetailData.getHomeworkList();
        if (mDetailData != null && arrignmentList != null && arrignmentList.size() > 0) {
            List<String> strTitleList = new ArrayList<String>();
            for (int i = 0; i < arrignmentList.size();i++) {
                strTitleList.add(arrignmentList.get(i).getTitle());
            }
            arrignmentListView.setAdapter(new TitleListAdapter(getActivity(), strTitleList));
        }
        // The item listener is attached even when no homework adapter was set.
        arrignmentListView.setOnItemClickListener(arrignmentOnItemClickListener);

        MyListView coursewareList = (MyListView)mRootView.findViewById(R.id.courseware_list);
        List<Handout> coursewareTitleList = mDetailData.getHandoutList();
        if (mDetailData != null && coursewareTitleList != null && coursewareTitleList.size() > 0) {
            List<String> strTitleList = new ArrayList<String>();
            for (int i = 0;i < coursewareTitleList.size();i++) {
                strTitleList.add(coursewareTitleList.get(i).getTitle());
            }
            coursewareList.setAdapter(new TitleListAdapter(getActivity(), strTitleList));
        }
    }
}
