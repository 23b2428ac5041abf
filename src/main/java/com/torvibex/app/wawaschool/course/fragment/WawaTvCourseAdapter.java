/*
 * Binds WawaTvFragment's recommended-course list. getView fills each row from its CourseInfo with
 * a thumbnail, title, update time, author and view count. It also stores the course as the tag of
 * every action view, so each click listener can read the course back from the view it receives.
 * The listeners reach the fragment through this adapter's owner field. loadData asks the fragment
 * to request the recommended list again.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

class WawaTvCourseAdapter extends AdapterViewHelper {
    final WawaTvFragment owner;

    WawaTvCourseAdapter(WawaTvFragment wawatvfragment, Context context,
            AdapterView adapterView, int i) {
        super(context, adapterView, i);
        this.owner = wawatvfragment;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // The base class supplies the row view, whether reused or new; this method only binds data
        // into it.
        view = super.getView(i, view, viewgroup);
        CourseInfo courseInfo = (CourseInfo) getDataAdapter().getItem(i);
        if (courseInfo != null) {
            // A holder saved on an earlier bind is reused; otherwise a new one is made and stored
            // back on the view at the end.
            ViewHolder viewholder = (ViewHolder) view.getTag();
            if (viewholder == null) {
                viewholder = new ViewHolder();
            }
            viewholder.data = courseInfo;
            ImageView imageview = (ImageView) view
                    .findViewById(R.id.item_icon);
            ImageView imageview1 = (ImageView) view
                    .findViewById(R.id.video_mark);
            TextView textview = (TextView) view.findViewById(R.id.item_date);
            TextView textview1 = (TextView) view.findViewById(R.id.item_title);
            TextView textview2 = (TextView) view.findViewById(R.id.item_subtitle);
            ImageView imageview2 = (ImageView) view
                    .findViewById(R.id.item_detail);
            ImageView imageview3 = (ImageView) view
                    .findViewById(R.id.item_qrcode);
            TextView textview3 = (TextView) view
                    .findViewById(R.id.operations_collect);
            TextView textview4 = (TextView) view
                    .findViewById(R.id.operations_sharescreen);
            TextView textview5 = (TextView) view
                    .findViewById(R.id.operations_share);
            LinearLayout linearlayout = (LinearLayout) view
                    .findViewById(R.id.item_content);
            // The video mark is shown on every bound row.
            imageview1.setVisibility(View.VISIBLE);
            if (imageview != null) {
                // Thumbnail loading goes to the fragment's thumbnail manager, keyed by the
                // course's image URL.
                owner.getThumbnailManager().displayThumbnail(
                        courseInfo.getImgurl(), imageview);
            }
            if (textview1 != null) {
                textview1.setText(courseInfo.getNickname());
            }
            String s = courseInfo.getCreatetime();
            if (!TextUtils.isEmpty(s)) {
                // Drops everything from the last colon on. For example, "10:20:30" becomes
                // "10:20". A time without a colon is shown whole.
                int colonIndex = s.lastIndexOf(":");
                if (colonIndex >= 0) {
                    s = s.substring(0, colonIndex);
                }
                textview.setText(owner.getString(
                        R.string.n_update_date, s));
            } else {
                // An empty time clears the date text, so a reused row shows no old date.
                textview.setText("");
            }
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(owner.getString(
                    R.string.n_author, courseInfo.getCreatename()));
            // The view-count part is added only for counts above zero; for example, a count of 0
            // leaves only the author text.
            if (courseInfo.getViewcount() > 0) {
                stringbuilder
                        .append(owner.getString(
                                R.string.n_view_count,
                                new Object[] { Integer.valueOf(courseInfo
                                        .getViewcount()) }));
            }
            textview2.setText(stringbuilder.toString());
            // Each action view gets the same CourseInfo as its tag, plus its own listener; new
            // listener objects are made on every bind.
            linearlayout.setTag(viewholder.data);
            linearlayout.setOnClickListener(new CourseDetailClickListener(this));
            textview3.setTag(viewholder.data);
            textview3.setOnClickListener(new CourseCollectClickListener(this));
            textview5.setTag(viewholder.data);
            textview5.setOnClickListener(new CourseShareClickListener(this));
            textview4.setTag(viewholder.data);
            textview4.setOnClickListener(new CourseResourceClickListener(this));
            imageview2.setTag(viewholder.data);
            imageview2.setOnClickListener(new CourseOperationClickListener(this));
            imageview3.setTag(viewholder.data);
            imageview3.setOnClickListener(new CourseQrCodeClickListener(
                    this));
            // Saving the holder lets the next bind of this view find it again.
            view.setTag(viewholder);
        }
        return view;
    }

    /**
     * Taps on the row itself do nothing here; the content area's own click listener opens the
     * course.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }

    public void loadData() {
        // Reloading goes through the fragment's requestRecommendList.
        owner.requestRecommendList();
    }
}
