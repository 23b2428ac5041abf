/*
 * Shows public courses as a paged, pull-to-refresh list in one of two modes chosen at
 * construction. With noWawaTv set, a single list loads once with a titled toolbar. Otherwise a tab
 * bar of four categories appears, and each tab click clears the list and loads page 0 of its
 * category. currentType, pageIndex and the shared courseList carry that state into later header
 * and footer refreshes. List taps are delayed through clickHandler before openCourse runs. Share
 * taps store selectedCourse and show a popup whose listener leads to shareCourse.
 */
package com.torvibex.app.wawaschool.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.adapter.CourseListAdapter;
import com.torvibex.app.wawaschool.adapter.CourseShareListener;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.course.fragment.PublicCourseFooterRefreshTask;
import com.torvibex.app.wawaschool.course.fragment.PublicCourseHeaderTimeTask;
import com.torvibex.app.wawaschool.course.fragment.PublicCourseItemClickListener;
import com.torvibex.app.wawaschool.course.fragment.PublicCourseListLoadListener;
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

public class PublicCourseListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        CourseShareListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = PublicCourseListFragment.class.getSimpleName();

    public SharePopupView shareDialog;
    public PullToRefreshView pullToRefreshView;
    private ListView listView;
    private TextView newsTab;
    private TextView weatherTab;
    private TextView drawingTab;
    private TextView englishTab;
    /**
     * Remembers the last tab clicked. A recreated view then reopens that tab, not the first one.
     */
    private TextView selectedTab;

    public CourseListAdapter adapter;

    public int totalCount;
    public int totalPages;

    private ShareHelper shareHelper;

    public List<CourseInfo> courseList = new ArrayList<CourseInfo>();
    private int pageIndex = 0;
    private int pageSize = 12;
    /**
     * Category of the current tab, 0 to 3. Refreshes reuse it.
     */
    private int currentType = 0;
    /**
     * True for the plain list and false for the four-tab mode. The no-argument constructor chooses
     * true.
     */
    private boolean noWawaTv = true;

    /**
     * Receives delayed item taps from onItemClick and is created with this fragment.
     */
    Handler clickHandler = new PublicCourseHandler(this);
    private AdapterView.OnItemClickListener itemClickListener
            = new PublicCourseItemClickListener(this);

    private CourseInfo selectedCourse;
    private CourseDao courseDao;

    public PublicCourseListFragment() {
        this(true);
    }

    public PublicCourseListFragment(boolean noWawaTv) {
        this.noWawaTv = noWawaTv;
    }

    private void initViews() {
        View view = getView();
        if (view != null) {
            ToolbarTopView toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbarTopView);
            // The two modes differ in which bar is visible: the toolbar with the public course
            // title in plain mode, and the tab bar otherwise.
            if (noWawaTv) {
                view.findViewById(R.id.wawatv_topbar).setVisibility(View.GONE);
                toolbarTopView.setVisibility(View.VISIBLE);
                toolbarTopView.getBackView().setVisibility(View.GONE);
                toolbarTopView.getTitleView().setText(R.string.public_course);
            }
            else {
                view.findViewById(R.id.wawatv_topbar).setVisibility(View.VISIBLE);
                toolbarTopView.setVisibility(View.GONE);
            }

            // The empty-state image is always hidden here.
            view.findViewById(R.id.course_nodata_imageview).setVisibility(View.GONE);
            newsTab = (TextView) view.findViewById(R.id.wawatv_news);
            weatherTab = (TextView) view.findViewById(R.id.wawatv_weather);
            drawingTab = (TextView) view.findViewById(R.id.wawatv_drawing);
            englishTab = (TextView) view.findViewById(R.id.wawatv_english);
            pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
            listView = (ListView) view.findViewById(R.id.slideListView);
            listView.setDividerHeight(2);
            adapter = new CourseListAdapter(getActivity(), courseList);
            adapter.setShareListener(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            newsTab.setOnClickListener(this);
            weatherTab.setOnClickListener(this);
            drawingTab.setOnClickListener(this);
            englishTab.setOnClickListener(this);

            pullToRefreshView.setOnFooterRefreshListener(this);
            pullToRefreshView.setOnHeaderRefreshListener(this);
        }
    }

    /**
     * Clears all four tabs first, so exactly one is selected for types 0 to 3 and none for any
     * other value.
     */
    private void selectTab(int type) {
        newsTab.setSelected(false);
        weatherTab.setSelected(false);
        drawingTab.setSelected(false);
        englishTab.setSelected(false);
        switch (type) {
            case 0:
                newsTab.setSelected(true);
                break;
            case 1:
                weatherTab.setSelected(true);
                break;
            case 2:
                drawingTab.setSelected(true);
                break;
            case 3:
                englishTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void loadCourses(int type, boolean noWawa, int pageIndex, int pageSize) {
        CourseParameter parameter = new CourseParameter();
        // Search and order type are always "1".
        parameter.setSearchType("1");
        parameter.setOrderType("1");
        // Grade and subject are sent only in tab mode. Grade is 196 and subject is 197 plus the
        // tab type; for example, tab 2 sends 199. In plain mode the type argument is not used.
        if (!noWawa) {
            parameter.setGrade(String.valueOf(196));
            parameter.setSubj(String.valueOf(197 + type));
        }
        parameter.setPageIndex(String.valueOf(pageIndex));
        parameter.setPageSize(String.valueOf(pageSize));
        parameter.setNoWawaTV(noWawa);

        // The whole parameter object travels as JSON in a single "j" query argument. A new request
        // queue is created for every call.
        String jsonParams = "?j=" + JSON.toJSONString(parameter);
        String url = "http://course.example:8080/kukewebservice/account/getLastOrExcelCourseList" + ("" + jsonParams);
        StringRequest stringRequest = new StringRequest(0, url,
                new PublicCourseListLoadListener(this, pageSize));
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

        // Plain mode loads page 0 directly with type -1. Tab mode instead clicks a tab, which runs
        // onClick and so clears the list and loads.
        if (noWawaTv) {
            pageIndex = 0;
            courseList.clear();
            loadCourses(-1, noWawaTv, pageIndex, pageSize);
        } else {
            // A tab remembered from an earlier view is clicked again. The first view opens the
            // news tab.
            if (selectedTab != null) {
                selectedTab.performClick();
            } else {
                newsTab.performClick();
            }
        }
        shareHelper = new ShareHelper(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hand the click to the handler after a delay, replacing any pending one
        clickHandler.removeMessages(0);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = position;
        // Position travels in arg1 with message code 0. Only the last tap inside the 1000 ms
        // window reaches the handler.
        clickHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh task is posted after 1000 ms either way. The next page of the current tab
        // loads only while pages remain. For example, with totalPages 2 and pageIndex 1, nothing
        // is loaded.
        pullToRefreshView.postDelayed(new PublicCourseFooterRefreshTask(this), 1000);
        if (pageIndex < totalPages - 1) {
            ++pageIndex;
            loadCourses(currentType, noWawaTv, pageIndex, pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.postDelayed(new PublicCourseHeaderTimeTask(this), 1000);
        // Empties the list on screen before requesting page 0 of the current tab again.
        courseList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        loadCourses(currentType, noWawaTv, pageIndex, pageSize);
    }

    @Override
    public void showShareDialog(CourseInfo courseInfo) {
        // The course is stored before the popup opens, so shareCourse knows what to share.
        selectedCourse = courseInfo;
        shareDialog = new SharePopupView(getActivity());
        shareDialog.setOnItemClickListener(itemClickListener);
        shareDialog.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Run from clickHandler with the tapped position. Out-of-range positions are ignored.
     * Otherwise the course is marked read locally, the list is refreshed and the course is opened.
     */
    final void openCourse(int position) {
        if (courseList != null && courseList.size() > 0
                && position < courseList.size()) {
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

    public final void shareCourse(int platform) {
        // Returns without sharing when no course was chosen or its id is negative. Platform 0 maps
        // to share target 0, and any other value maps to 1.
        if (selectedCourse == null || selectedCourse.getId() < 0) {
            return;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(selectedCourse.getNickname());
        shareContent.setContent(selectedCourse.getCreatename());
        UMVideo umVideo = new UMVideo("http://course.example:8080/weike/play?vId=" + selectedCourse.getId());
        umVideo.setThumb(selectedCourse.getImgurl());
        shareContent.setMedia(umVideo);
        if (platform == 0) {
            shareHelper.share(0, shareContent);
        }
        else {
            shareHelper.share(1, shareContent);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab follows the same order: clear and redraw the list, reset to page 0, record the
        // type, request its courses, then highlight the tab and remember it.
        switch (v.getId()) {
            case R.id.wawatv_news:
                courseList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                currentType = 0;
                loadCourses(currentType, noWawaTv, pageIndex, pageSize);
                selectTab(currentType);
                selectedTab = newsTab;
                break;
            case R.id.wawatv_weather:
                courseList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                currentType = 1;
                loadCourses(currentType, noWawaTv, pageIndex, pageSize);
                selectTab(currentType);
                selectedTab = weatherTab;
                break;
            case R.id.wawatv_drawing:
                courseList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                currentType = 2;
                loadCourses(currentType, noWawaTv, pageIndex, pageSize);
                selectTab(currentType);
                selectedTab = drawingTab;
                break;
            case R.id.wawatv_english:
                courseList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                currentType = 3;
                loadCourses(currentType, noWawaTv, pageIndex, pageSize);
                selectTab(currentType);
                selectedTab = englishTab;
                break;
            default:
                break;
        }
    }
}
