/*
 * Shows the signed-in member's own courses as a paged, pull-to-refresh list and lets the user open
 * or share one. onActivityCreated sets up the views, reads the member id, clears the list and
 * requests page 0. MyCourseListLoadListener receives the fragment and the page size to handle each
 * response. Header refresh restarts from page 0, and footer refresh requests the next page while
 * totalPages allows. The public fields are the shared state for the listener and the delayed
 * refresh tasks, which are each handed this fragment. Sharing is a two-step flow: showShareDialog
 * records the course, then the popup's item listener leads to shareCourse.
 */
package com.torvibex.app.wawaschool.course;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.CourseListAdapter;
import com.torvibex.app.wawaschool.adapter.CourseShareListener;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.course.fragment.MyCourseFooterRefreshTask;
import com.torvibex.app.wawaschool.course.fragment.MyCourseHeaderTimeTask;
import com.torvibex.app.wawaschool.course.fragment.MyCourseListLoadListener;
import com.torvibex.app.wawaschool.db.CourseDao;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.ShareHelper;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, CourseShareListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = MyCourseListFragment.class.getSimpleName();

    public ImageView courseNoDataImage;
    public PullToRefreshView pullToRefreshView;
    private ListView listView;

    public CourseListAdapter adapter;

    /**
     * Set outside this class from the server reply. totalPages bounds footer paging.
     */
    public int totalCount;
    public int totalPages;

    private String memberId;

    /**
     * The same list instance is given to the adapter, so clearing or filling it and then notifying
     * the adapter is what changes the screen.
     */
    public List<CourseInfo> courseList = new ArrayList<CourseInfo>();

    /**
     * Zero-based page number of the last page requested.
     */
    private int pageIndex = 0;
    private int pageSize = 12;

    SharePopupView shareDialog;
    private ShareHelper shareHelper;

    /**
     * Attached to each share popup. It is created with this fragment, and shareCourse is
     * package-visible for it.
     */
    private AdapterView.OnItemClickListener shareItemListener
            = new CourseItemClickListener(this);

    /**
     * Set by showShareDialog and read by shareCourse. It keeps the last course whose share button
     * was pressed.
     */
    private CourseInfo selectedCourse;

    private CourseDao courseDao;

    /**
     * Does nothing when the fragment has no view yet. Otherwise it hides the top bar, shows the
     * toolbar with the personal course title and no back button, and binds the list, adapter and
     * refresh callbacks.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.wawatv_topbar).setVisibility(View.GONE);
            ToolbarTopView toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbarTopView);
            toolbarTopView.setVisibility(View.VISIBLE);
            toolbarTopView.getBackView().setVisibility(View.GONE);
            toolbarTopView.getTitleView().setText(R.string.personal_course);
            courseNoDataImage = (ImageView) view.findViewById(R.id.course_nodata_imageview);
            pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
            listView = (ListView) view.findViewById(R.id.slideListView);
            listView.setDividerHeight(2);
            adapter = new CourseListAdapter(getActivity(), courseList);
            adapter.setShareListener(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            pullToRefreshView.setOnFooterRefreshListener(this);
            pullToRefreshView.setOnHeaderRefreshListener(this);
        }
    }

    void shareCourse(int platform) {
        // Returns without sharing when no course was chosen or its id is negative.
        if (selectedCourse == null || selectedCourse.getId() < 0) {
            return;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(selectedCourse.getNickname());
        shareContent.setContent(selectedCourse.getCreatename());
        // The shared media is a video built from the course id, with the course image as its
        // thumbnail.
        UMVideo umVideo = new UMVideo("http://course.example:8080/weike/play?vId=" + selectedCourse.getId());
        umVideo.setThumb(selectedCourse.getImgurl());
        shareContent.setMedia(umVideo);
        // Platform 0 maps to share target 0, and every other value maps to 1. For example,
        // platform 2 shares as target 1.
        if (platform == 0) {
            shareHelper.share(0, shareContent);
        }
        else {
            shareHelper.share(1, shareContent);
        }
    }

    /**
     * The parameters travel as JSON in a single "j" query argument. For example, page 1 of size 12
     * sends the member id, "1" and "12" as strings. A new request queue is created for every call.
     */
    private void loadCourses(String memberId, int pageIndex, int pageSize) {
        CourseParameter courseParameter = new CourseParameter();
        courseParameter.setMemberId(memberId);
        courseParameter.setPageIndex(String.valueOf(pageIndex));
        courseParameter.setPageSize(String.valueOf(pageSize));

        String params = "?j=" + JSON.toJSONString(courseParameter);
        String url = "http://course.example:8080/kukewebservice/account/getMyCourseByMemberId" + ("" + params);

        StringRequest stringRequest = new StringRequest(0, url,
                new MyCourseListLoadListener(this, pageSize));
        stringRequest.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        courseDao = new CourseDao(getActivity());

        // The member id comes from the application object, so it is read only after the activity
        // exists.
        memberId = ((MyApplication)getActivity().getApplication()).getMemberId();

        // Resetting the page and list before the first request keeps a recreated fragment from
        // appending page 0 to old items.
        pageIndex = 0;
        courseList.clear();
        loadCourses(memberId, pageIndex, pageSize);
        // Created after the first request is queued. shareCourse needs it, but can only run once a
        // course has been chosen for sharing.
        shareHelper = new ShareHelper(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the list. Otherwise it marks the course read in the local
        // database, refreshes the list and opens the course.
        if (courseList != null && courseList.size() > 0 && position < courseList.size()) {
            CourseInfo courseInfo = courseList.get(position);
            if (courseInfo != null) {
                CourseDTO courseDTO = courseInfo.toCourseDTO();
                courseDTO.setIsRead(true);
                courseDao.addOrUpdateCourseDTO(courseDTO);
                adapter.notifyDataSetChanged();
                CourseLauncher.openCourse(getActivity(), courseInfo, null);
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh task is posted after 1000 ms whether or not a page is loaded. The next page
        // is requested only while pages remain. For example, with totalPages 3 and pageIndex 2,
        // nothing more is loaded.
        pullToRefreshView.postDelayed(new MyCourseFooterRefreshTask(this), 1000);
        if (pageIndex < totalPages - 1) {
            ++pageIndex;
            loadCourses(memberId, pageIndex, pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.postDelayed(new MyCourseHeaderTimeTask(this), 1000);
        // The list is emptied and shown empty before page 0 is requested again, so the reply is
        // not appended to old items.
        courseList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        loadCourses(memberId, pageIndex, pageSize);
    }

    @Override
    public void showShareDialog(CourseInfo courseInfo) {
        // The chosen course is stored before the popup opens, because the popup's click leads to
        // shareCourse, which reads it.
        selectedCourse = courseInfo;
        shareDialog = new SharePopupView(getActivity());
        shareDialog.setOnItemClickListener(shareItemListener);
        shareDialog.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
}
