/*
 * Loads the signed-in member's day reviews a page at a time from a search service, keeps them in
 * one growing list shown through a CommentListAdapter, and opens a review when its row is tapped.
 * setupDatas posts the member id, pager and load type through the base class's loadDatas.
 * parseModel turns each response into a CommentsList, and setupList adds its entries to the stored
 * list. A row tap goes through CommentItemClickListener to open, which marks the review read and
 * then starts a slide download or course playback depending on its resource type.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.CourseCallback;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.detail.CommentDetailHelper.CommentDetailParams;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.pojo.CommentsList;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.ReceiveClass;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsListHelper extends BaseListHelper {

    List<ReceiveClass> mCommentList = null;
    CommentListAdapter mAdapter = null;

    public CommentsListHelper(Activity context, ListView list) {
        super(context, list);
    }

    /**
     * Empties the list in place rather than dropping it, so mCommentList stays non-null and later
     * pages are appended to the same list object.
     */
    @Override
    protected void clearData() {
        if (mCommentList != null) {
            mCommentList.clear();
        }
    }

    /**
     * Returns true once the response parses and setupList runs, even when the page holds no
     * entries. Any exception thrown while parsing or setting up the list is logged, and the method
     * returns false.
     */
    @Override
    protected boolean parseModel(String result) {
        boolean result_ok = false;
        try {
            CommentsList model = JSON.parseObject(result, CommentsList.class);
            LogUtils.log("parseModel", ""+(model.ReceiveList != null ? model.ReceiveList.size() : 0));
            setupList(model);
            result_ok = true;
        } catch(Exception e) {
            LogUtils.log("parseModel", e.getMessage());
        }
        return result_ok;
    }

    /**
     * The first non-empty page becomes the stored list itself, and each later page is copied onto
     * its end. An empty or missing ReceiveList leaves both the list and the adapter untouched, so
     * no refresh is requested.
     */
    private void setupList(CommentsList model) {
        if (model != null && model.ReceiveList != null && model.ReceiveList.size() > 0) {
            if (mCommentList == null) {
                mCommentList = model.ReceiveList;
            } else {
                int i = 0;
                for (i= 0; i< model.ReceiveList.size(); i++) {
                    mCommentList.add(model.ReceiveList.get(i));
                }
            }
            // The adapter is built from this helper once and attached to the ListView; later pages
            // only need notifyDataSetChanged to redraw.
            if (mAdapter == null) {
                mAdapter = new CommentListAdapter(this);
                mList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setupDatas(int pageIndex, int pageSize, BaseListFragment.UpdatePagerListener listener) {
        String memberId = ((MyApplication)mContext.getApplication()).getMemberId();
        // Without a stored member id nothing is requested and no click listener is set.
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, Object> valuePairs = new HashMap<String, Object>();
            valuePairs.put("MemberId", memberId);
            PagerArgs pager = new PagerArgs(pageIndex, pageSize);
            valuePairs.put("Pager", pager);
            // LoadType stays 1 when there is no fragment or the fragment has no arguments; when
            // arguments exist but lack the key, getInt gives 0 instead.
            int loadType = 1;
            if (mFragment != null && mFragment.getArguments() != null) {
                loadType = mFragment.getArguments().getInt("LoadType");
            }
            valuePairs.put("LoadType", loadType);
            // Serialises to one JSON object with the keys MemberId, Pager and LoadType.
            String json = JSON.toJSONString(valuePairs);
            String url = "http://www.schoolapp.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Search";
            loadDatas(url, json, listener);
            // The item click listener is set again after each page request, and it calls back into
            // this helper.
            if (mList != null) {
                mList.setOnItemClickListener(new CommentItemClickListener(this));
            }
        }
    }

    final void open(ReceiveClass data) {
        if (data != null) {
            // A review read for the first time lowers the message centre's count of reviews.
            if ("0".equals(data.IsRead)) {
                PushMessageHelper.markPushedMessageRead(mContext, 4);
            }
            // IsRead is set for every resource type, so the row redraws as read whichever branch
            // below runs.
            data.IsRead = "1";
            mAdapter.notifyDataSetChanged();
            // Type 2 is fetched by a ResourceDownloadTask launched through SlideLauncher while a
            // loading dialog shows, and CommentLoadCallback receives the result. originType 4 here
            // and callback type 4 below are the same number passed to markPushedMessageRead above.
            if (data.ResourceType == 2) {
                mFragment.showLoadingDialog(mContext
                        .getString(R.string.cs_loading_wait), true);
                ResourceDownloadTask task = new ResourceDownloadTask(
                        mContext,
                        data.LQ_commentsId,
                        data.Resourceurl,
                        data.getShareParams(mContext),
                        false,
                        new CommentLoadCallback(this));
                task.showLoading = true;
                task.originType = 4;
                task.collectParams = data.getCollectParams();
                SlideLauncher.launch(task);

            } else if (data.ResourceType == 1) {
                // Type 1 plays through CourseLauncher with a callback that carries the review id
                // and type 4. Any other type is only marked read.
                CourseInfo course = data.getCourseInfo();
                CourseCallback callback = new CourseCallback();
                callback.courseId = data.LQ_commentsId;
                callback.type = 4;
                CourseLauncher.playCourse(mContext, course, callback, data.getCollectParams());
            }
        }
    }

    /**
     * Opens DetailsActivity with detail_type 2 and, under the key "params", a serializable
     * CommentDetailParams that holds the review, class and member ids.
     */
    private void showDetail(ReceiveClass data) {
        CommentDetailParams params = new CommentDetailParams();
        params.mCommentId = data.LQ_commentsId;
        params.mClassId = data.ClassId;
        params.mMemberId = data.MemberID;
        Intent intent = new Intent();
        intent.setClass(mContext, DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        bundle.putInt("detail_type", 2);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
