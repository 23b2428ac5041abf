/*
 * Binds CatalogCourseInfo items into rows of the recent-course list and routes taps on them.
 * getView fills each row's marks, thumbnail, title, date and detail line, then stores the item as
 * the tag of six action views, each with its own click listener. Those listeners read the item
 * back from the tag and reach the shared RecentCourseListFragment through this helper's fragment
 * field. onItemClick reads the ViewHolder that getView stored on the row and opens the item by
 * resource type, while loadData hands loading to the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.lqwawa.apps.weike.R;

class RecentCourseListHelper extends AdapterViewHelper {
    /**
     * Shared owner of all row listeners; they read its activity, view, thumbnail manager and
     * isPlaying flag through this field.
     */
    final RecentCourseListFragment fragment;

    RecentCourseListHelper(RecentCourseListFragment fragment, Context context, AdapterView
            adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass supplies the row view, possibly recycled, so every field below is reset
        // rather than assumed blank.
        convertView = super.getView(position, convertView, parent);
        CatalogCourseInfo data = (CatalogCourseInfo) getDataAdapter().getItem(position);
        if (data != null) {
            ViewHolder<CatalogCourseInfo> viewHolder =
                    (ViewHolder<CatalogCourseInfo>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder<CatalogCourseInfo>();
            }
            viewHolder.data = data;

            ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
            ImageView chwMark = (ImageView) convertView.findViewById(R.id.chw_mark);
            ImageView videoMark = (ImageView) convertView.findViewById(R.id.video_mark);
            TextView date = (TextView) convertView.findViewById(R.id.item_date);
            TextView title = (TextView) convertView.findViewById(R.id.item_title);
            TextView subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            ImageView detail = (ImageView) convertView.findViewById(R.id.item_detail);
            ImageView qrcode = (ImageView) convertView.findViewById(R.id.item_qrcode);
            TextView collect = (TextView) convertView.findViewById(R.id.operations_collect);
            TextView sharescreen = (TextView) convertView.findViewById(R.id.operations_sharescreen);
            TextView share = (TextView) convertView.findViewById(R.id.operations_share);
            LinearLayout content = (LinearLayout) convertView.findViewById(R.id.item_content);
            LinearLayout operations = (LinearLayout) convertView.findViewById(R.id
                    .operations_layout);
            // resource type 1 is a video, 2 a courseware
            videoMark.setVisibility(View.GONE);
            chwMark.setVisibility(View.GONE);
            if (data.getResourceType() == 1) {
                videoMark.setVisibility(View.VISIBLE);
            } else if (data.getResourceType() == 2) {
                chwMark.setVisibility(View.VISIBLE);
            }
            // Icon and title are null-checked, but the date, subtitle and action views are used
            // directly, so the row layout must contain them.
            if (icon != null) {
                String thumbnail = data.getThumbnail();
                fragment.getThumbnailManager().display(thumbnail, icon);
            }
            if (title != null) {
                String itemTitle = data.getTitle();
                // An empty title clears the text view.
                if (!TextUtils.isEmpty(itemTitle)) {
                    title.setText(itemTitle);
                } else {
                    title.setText("");
                }
            }
            String createdOn = data.getCreatedOn();
            if (!TextUtils.isEmpty(createdOn)) {
                // Cuts at the last colon to drop the seconds, e.g. "08:15:30" becomes "08:15". A
                // value without a colon is shown whole.
                int colonIndex = createdOn.lastIndexOf(":");
                if (colonIndex >= 0) {
                    createdOn = createdOn.substring(0, colonIndex);
                }
                // The trimmed date is put into the update-date string resource, e.g. "2020-05-06
                // 08:15" fills that template's placeholder.
                createdOn = fragment.getString(R.string.n_update_date, createdOn);
                date.setText(createdOn);
            } else {
                date.setText("");
            }
            // The detail line joins the author text, when an uploader name is present, with the
            // view-count text when the play count is zero or more, so a negative count leaves it
            // out.
            StringBuilder detailText = new StringBuilder();
            if (!TextUtils.isEmpty(data.getUploaderName())) {
                String author = fragment.getString(R.string.n_author, data.getUploaderName());
                detailText.append(author);
            }
            if (data.getPlayerNumber() >= 0) {
                String playNumber = fragment.getString(R.string
                        .n_view_count, data.getPlayerNumber());
                detailText.append(playNumber);
            }
            subtitle.setText(detailText.toString());
            // Each action view gets the item as its tag because the listeners read it from
            // view.getTag(), not from the holder; new listener objects are made on every bind.
            content.setTag(viewHolder.data);
            content.setOnClickListener(new CoursePlayClickListener(this));
            collect.setTag(viewHolder.data);
            collect.setOnClickListener(new CourseCollectClickListener(this));
            share.setTag(viewHolder.data);
            share.setOnClickListener(new CourseShareClickListener(this));
            sharescreen.setTag(viewHolder.data);
            sharescreen.setOnClickListener(new ShareboxClickListener(this));
            detail.setTag(viewHolder.data);
            detail.setOnClickListener(new CourseDownloadClickListener(this));
            qrcode.setTag(viewHolder.data);
            qrcode.setOnClickListener(new QRCodeClickListener(this));
            // The holder is stored last so onItemClick can read the item for this row.
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        // Loading is left to the fragment; this helper only displays what the data adapter holds.
        fragment.loadCourses();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Rows without a holder or data, such as rows whose item was null during binding, ignore
        // the tap.
        ViewHolder<CatalogCourseInfo> viewHolder = (ViewHolder<CatalogCourseInfo>) view
                .getTag();
        if (viewHolder != null) {
            CatalogCourseInfo data = viewHolder.data;
            if (data != null) {
                // Courseware shows a cancelable loading dialog and starts a ResourceDownloadTask
                // through SlideLauncher; LoadResultCallback later hides the dialog and toasts on
                // failure.
                if (data.getResourceType() == 2) {
                    fragment.showLoadingDialog("正在加载, 请稍后", true);
                    Context context = fragment.getActivity();
                    String resourceId = data.getMicroID();
                    String resourceUrl = data.getResourceurl();
                    DataCallback callback = new LoadResultCallback(this);
                    ResourceDownloadTask task = new ResourceDownloadTask(context, resourceId, 
                            resourceUrl, data.getShareParams(fragment.getActivity()), false, callback);
                    // Collect parameters are set on the task before launch so they travel with it.
                    task.collectParams = data.getCollectParams();
                    SlideLauncher.launch(task);
                } else if (data.getResourceType() == 1) {
                    CourseInfo info = data.getCourseInfo();
                    CourseLauncher.playCourse(fragment.getActivity(), info, null, data.getCollectParams());
                }
            }
        }
    }
}
