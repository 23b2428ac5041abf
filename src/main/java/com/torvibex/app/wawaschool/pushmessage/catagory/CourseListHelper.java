/*
 * Lists courses for the signed-in member a page at a time and draws each as a recycled row with
 * collect, share, QR-code, detail and delete controls. loadData builds the JSON body with getParam
 * and posts it to getUrl; CourseListResultListener passes the reply to parseResult, which pages
 * the list through updatePageAndData and updateView. Opening a course marks it read both on the
 * item and in the push-message counts. A "CommitReadCountOk" broadcast, registered when the
 * fragment is created, raises the play count of the matching row. The fragment's LoadType argument
 * shapes both the request and whether rows show a delete button.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseCallback;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.common.menu.EntryMenu;
import com.torvibex.app.wawaschool.common.component.listfragment.ListFragmentBase;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.Course;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.SharePopupView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CourseListHelper extends ListFragmentBase
    implements View.OnClickListener {

    /**
     * Holds the last warning dialog built by deleteQueryDialog, whose click listener carries the
     * item it was built for.
     */
    protected DialogHelper.WarningDialog mWarningDialog;
    protected SharePopupView sharePopupView;

    public CourseListHelper(Activity context) {
        super(context);
    }

    protected int getCSOriginType() {
        return 4;
    }

    /**
     * Returns null when no member id is stored.
     */
    protected String getParam(int pageIndex, int pageSize) {
        String param = null;
        String memberId = ((MyApplication)mContext.getApplication()).getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, Object> valuePairs = new HashMap<String, Object>();
            PagerArgs pager = new PagerArgs(pageIndex, pageSize);
            valuePairs.put("MemberId", memberId);
            int loadType = 1;
            // LoadType is sent only when a fragment is attached, and it defaults to 1 if the
            // arguments lack the key; getArguments must then be non-null.
            if (mFragment != null) {
                loadType = mFragment.getArguments().getInt("LoadType", 1);
                valuePairs.put("LoadType", loadType);
            }
            valuePairs.put("Pager", pager);
            param = JSON.toJSONString(valuePairs);
        }
        return param;
    }

    protected String getUrl() {
        return "http://www.schoolapp.example/api/mobile/School/Course/Course/Search";
    }

    @Override
    protected void setPullToRefreshView(PullToRefreshView view) {
        super.setPullToRefreshView(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Expects a top-level object without HasError and a Model object that holds pager data and a
     * CourseList array. The body is parsed twice: once as a raw tree to walk and once as NetResult
     * for the error flag. Model is then read again as NetResult, so an ErrorMessage inside it also
     * stops the update. Any parse failure or missing key is printed and skipped, and the method
     * returns false on every path.
     */
    protected boolean parseResult(String strData) {
        try {
            LogUtils.debug("", "network back result: \n" + strData);
            JSONObject resJson = com.alibaba.fastjson.JSON.parseObject(strData);
            NetResult result = com.alibaba.fastjson.JSON.parseObject(
                    strData, NetResult.class);
            if (result != null && !result.getHasError()) {
                resJson = resJson.getJSONObject("Model");
                PagerArgs pagerArgs = getPager(resJson);
                JSONArray list = resJson.getJSONArray("CourseList");
                NetResult netResult =  JSON.parseObject(resJson.toString(), NetResult.class);
                if (netResult.getErrorMessage() == null ) {
                    // Converts the array into Course objects and hands them, with the pager, to
                    // the base class before the view is refreshed.
                    updatePageAndData(pagerArgs, JSON.parseArray(list.toJSONString(), Course.class));
                    updateView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts the course's Id and Type to the delete service while a loading dialog shows;
     * DeleteResultListener receives the reply together with the original item.
     */
    final void delete(Object data) {
        if (data != null) {
            Course course = (Course) data;
            Map<String, Object> valuePairs = new HashMap<String, Object>();
            valuePairs.put("Id", course.CourseId);
            valuePairs.put("Type", course.Type);
            String json = JSON.toJSONString(valuePairs);
            String url = "http://www.schoolapp.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace";
            if (mFragment != null) {
                mFragment.showLoadingDialog();
            }
            PostByJsonStringParamsRequest req = new PostByJsonStringParamsRequest(url, json, new DeleteResultListener(this, data));
            req.addHeader("Accept-Encoding", "*");
            req.start(mContext);
        }
    }


    /**
     * Copies the course into a CourseInfo, mapping Title to nickname and Author to code, and has
     * CourseOperator collect it.
     */
    protected void collect(Course course) {
        if (course != null) {
            CourseInfo data = new CourseInfo();
            data.setMicroId(course.MicroID);
            data.setImgurl(course.Thumbnail);
            data.setNickname(course.Title);
            data.setCode(course.Author);
            data.setDescription(course.Content);
            data.setResourceurl(course.Resourceurl);
            data.setResourceType(course.ResourceType);
            CourseOperator op = new CourseOperator(mContext);
            op.collect(data);
        }
    }

    protected void share(Course data) {
        if (mFragment != null) {
            new EntryMenu(mContext).show(mFragment.getView(), data);
        }
    }


    /**
     * Video courses (type 1) get a play link built from the course id, and that id is also passed
     * as the video id. Every other type uses the course's own share address with a null video id.
     * The dialog is shown before setup fills it, and CourseShareHandler receives its callbacks.
     */
    private void showQrcodeDialog(Course data) {
        if (data != null) {
            QRCodeDialog qrcodeDialog = new QRCodeDialog(mContext);
            String shareaddress = null;
            String videoId = null;
            if (data.ResourceType == 1) {
                CourseInfo course = data.getCourseInfo();
                shareaddress = "http://mcourse.schoolapp.example:8080/weike/play?vId=" + course.getId();
                videoId = String.valueOf(course.getId());
            } else {
                shareaddress = data.getShareAddress();
            }
            String desc = mContext.getResources().getString(R.string.n_author_prefix,data.getAuthorName());
            qrcodeDialog.show();
            qrcodeDialog.setup(shareaddress, videoId, data.getTitle(), desc, new CourseShareHandler(this), null);
        }
    }


    /**
     * Builds the confirmation dialog, sets its message and binds a DeleteDialogClickListener that
     * holds the item.
     */
    protected void deleteQueryDialog(Object data, String msg) {
        mWarningDialog = DialogHelper.warning(mContext).build();
        mWarningDialog.setContent(msg);
        mWarningDialog.setOnClickListener(new DeleteDialogClickListener(this, data));
    }

    /**
     * Does nothing without an attached fragment. Type 2 resources download through SlideLauncher
     * behind a loading dialog with origin type 1, and type 1 resources play through CourseLauncher
     * with callback type 1. Any other type is only marked read.
     */
    protected void open(Course course) {
        if (mFragment != null) {
            if (course.ResourceType == 2) {
                mFragment.showLoadingDialog(mContext
                        .getString(R.string.cs_loading_wait), true);
                ResourceDownloadTask task = new ResourceDownloadTask(
                        mContext, course.CourseId,
                        course.Resourceurl, course.getShareParams(mContext), false,
                        new CourseLoadCallback(this));
                task.collectParams = course.getCollectParams();
                task.showLoading = true;
                task.originType = 1;
                SlideLauncher.launch(task);
            } else if (course.ResourceType == 1) {
                CourseInfo data = course.getCourseInfo();
                CourseCallback callback = new CourseCallback();
                callback.courseId = course.CourseId;
                callback.type = 1;
                CourseLauncher.playCourse(mContext, data, callback, course.getCollectParams());
            }
            // A course read for the first time lowers the message centre's count of courses.
            if (!course.IsRead) {
                PushMessageHelper.markPushedMessageRead(mContext, 11);
            }
            // IsRead is set after the check, so the count drops only on the first open; updateView
            // then redraws the row without its unread mark.
            course.IsRead = true;
            updateView();
        }
    }


    /**
     * Uses the view holder pattern: child views are looked up once per inflated row and cached in
     * the row's tag. Listeners and item tags are bound again on every call because a recycled row
     * may now show another course, and onClick reads the course back from the clicked view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        CourseViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            convertView = mInflater.inflate(R.layout.cs_course_listview_item, parent, false);
            holder = new CourseViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.detailView = (ImageView) convertView.findViewById(R.id.cs_detail);
            holder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
            holder.alarmView = convertView.findViewById(R.id.item_alarm);
            holder.authorView = (TextView)convertView.findViewById(R.id.item_author);
            holder.userIconView = (CircleImageView)convertView.findViewById(R.id.user_icon);
            holder.readCountView = (TextView)convertView.findViewById(R.id.item_read_count);
            holder.chmMarkView = (ImageView)convertView.findViewById(R.id.chm_mark);
            holder.videoMarkView = (ImageView)convertView.findViewById(R.id.video_mark);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder)convertView.getTag();
        }

        convertView.findViewById(R.id.operations_collect).setOnClickListener(this);
        convertView.findViewById(R.id.operations_share).setOnClickListener(this);
        convertView.findViewById(R.id.cs_body).setOnClickListener(this);

        Course data = (Course)mDatas.get(position);

        convertView.findViewById(R.id.operations_collect).setTag(data);
        convertView.findViewById(R.id.operations_share).setTag(data);
        convertView.findViewById(R.id.cs_body).setTag(data);

        if (holder.titleView != null) {
            holder.titleView.setText(data.Title);
        }
        // The subtitle is the received-time label, followed by the formatted date only when
        // DateTime parses as yyyy-MM-dd HH:mm:ss; otherwise the bare label shows.
        String dateText = mContext.getString(R.string.cs_receive_time);
        if (holder.subtitleView != null) {
            if (data.DateTime != null && !TextUtils.isEmpty(data.DateTime)) {
                Date date = DateUtil.parse(data.DateTime, "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    dateText += DateUtil.format(date);
                }
            }
        }
        holder.subtitleView.setText(dateText);

        holder.readCountView.setText(mContext.getString(R.string.cs_read_times, data.getPlayerNumber()));

        // Thumbnail and author images are requested only for non-empty URLs.
        if (!TextUtils.isEmpty(data.Thumbnail)) {
            mImageLoader.loadImage(data.Thumbnail, mAdapter, holder.iconView);
        }

        if (!TextUtils.isEmpty(data.getAuthorPic())) {
            mImageLoader.loadImage(data.getAuthorPic(), mAdapter, holder.userIconView);
        }

        holder.authorView.setText(data.getAuthorName());

        // The unread mark shows until open sets IsRead.
        if (data.IsRead) {
            holder.alarmView.setVisibility(View.GONE);
        } else {
            holder.alarmView.setVisibility(View.VISIBLE);
        }

        // Video courses (type 1) show the video mark and the detail button; all other types show
        // the other mark and hide the detail button, which matches the type-1 check in onClick.
        if (data.ResourceType == 1) {
            holder.chmMarkView.setVisibility(View.INVISIBLE);
            holder.videoMarkView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
        } else {
            holder.chmMarkView.setVisibility(View.VISIBLE);
            holder.videoMarkView.setVisibility(View.INVISIBLE);
            holder.detailView.setVisibility(View.INVISIBLE);
        }

        // The QR-code and delete views may be absent from the layout, so each is null-checked
        // before it is bound.
        View cs_qrcode = convertView.findViewById(R.id.cs_qrcode);
        if (cs_qrcode!= null) {
            cs_qrcode.setOnClickListener(this);
            cs_qrcode.setTag(data);
        }

        holder.detailView.setOnClickListener(this);
        holder.detailView.setTag(data);

        View deleteView = convertView.findViewById(R.id.cs_delete);
        if (deleteView != null) {
            // Only the sender deletes a course: the button shows in the sent list (LoadType 2).
            deleteView.setVisibility(mFragment != null
                    && mFragment.getArguments().getInt("LoadType", 1) == 2 ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(this);
            deleteView.setTag(data);
        }

        return convertView;
    }

    /**
     * super.loadData runs first. The url check matters only if a subclass overrides getUrl to
     * return null.
     */
    @Override
    public void loadData(int pageIndex, int pageSize) {
        super.loadData(pageIndex, pageSize);
        String url = getUrl();
        String param = getParam(pageIndex, pageSize);
        if (url != null) {
            PostByJsonStringParamsRequest req = new PostByJsonStringParamsRequest(url, param, new CourseListResultListener(this));
            req.addHeader("Accept-Encoding", "*");
            req.start(mContext);
        }
    }

    /**
     * Each control's tag holds the Course bound in getView, so each branch casts it back; delete
     * passes the raw tag to the confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.operations_collect) {
            collect((Course)view.getTag());
        } else if (view.getId() == R.id.cs_body) {
            open((Course)view.getTag());
        } else if (view.getId() == R.id.operations_share) {
            share((Course)view.getTag());
        }   else if (view.getId() == R.id.cs_delete) {
            deleteQueryDialog(view.getTag(), mContext.getString(R.string.cs_delete_course_query));
        }   else if (view.getId() == R.id.cs_qrcode) {
            showQrcodeDialog((Course)view.getTag());
        }   else if (view.getId() == R.id.cs_detail) {
            Course data = (Course)view.getTag();
            if (data.ResourceType == 1) {
                CourseInfo course = data.getCourseInfo();
                CourseOperator op = new CourseOperator(mContext);
                op.showDetail(course);
            }
        }
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // Registers, through the base class's registReceiver, for the broadcast handled in
        // onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CommitReadCountOk");
        registReceiver(filter);
    }

    /**
     * Ignores the broadcast once the fragment or its activity is gone. ResourceType 2 matches the
     * broadcast Id against CourseId, type 1 against MicroID, and any other type matches nothing.
     * Only the first match gets PlayerNumber raised by one: with Id "c7", type 1 and a row whose
     * MicroID is "c7" and PlayerNumber is 5, that row shows 6 after the refresh.
     */
    @Override
    protected void onReceive(Context context, Intent intent) {
        if (mFragment == null || mFragment.getActivity() == null) {
            return;
        }
        if ("CommitReadCountOk".equals(intent.getAction())){
            int type = intent.getIntExtra("ResourceType", 1);
            String courseId = intent.getStringExtra("Id");
            if (!TextUtils.isEmpty(courseId)) {
                boolean found = false;
                if (mDatas != null && mDatas.size() > 0) {
                    for (int i= 0; i< mDatas.size(); i++) {
                        Course course = (Course)mDatas.get(i);
                        if (type == 2) {
                            if (courseId.equals(course.CourseId)) {
                                found = true;
                            }
                        } else if (type == 1) {
                            if (courseId.equals(course.MicroID)) {
                                found = true;
                            }
                        }
                        if (found) {
                            course.PlayerNumber += 1;
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
