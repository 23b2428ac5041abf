/*
 * Fills a grid of schools, each shown with a logo from the fragment's thumbnail manager and its
 * name, and starts a school upload when one is tapped. loadData asks the fragment to load schools.
 * A tap takes the SchoolInfo at that position from the fragment's schools list and builds
 * uploadParameter with an UploadSchoolInfo for it. It then opens the school confirm dialog,
 * passing along that school.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.lqwawa.apps.weike.R;

import java.io.File;

class PublishSchoolAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishSchoolAdapterHelper(PublishCourseFragment fragment, Context context,
                               AdapterView adapterView, int loadMode) {
        super(context, adapterView, loadMode);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
        fragment.loadSchools();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        SchoolInfo data = (SchoolInfo) getDataAdapter().getItem(position);
        if (data != null) {
            ViewHolder holder = (ViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = data;
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_icon);
            if (imageView != null) {
                fragment.getThumbnailManager().display(
                        ImageUrlHelper.buildUrl(data.getSchoolLogo()), imageView);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.getSchoolName());
            }
            itemView.setTag(holder);
        }
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The click reads fragment.schools by position, not the holder's item, so the bounds check
        // stops a short or empty list from throwing; e.g. position 3 with 3 schools is ignored.
        if (holder != null && holder.data != null && fragment.schools != null
                && fragment.schools.size() > 0 && position < fragment.schools.size()) {
            SchoolInfo data = fragment.schools.get(position);
            UploadSchoolInfo schoolInfo = new UploadSchoolInfo();
            // Only the school id is set, and IsCourse is the string "1"; no other UploadSchoolInfo
            // fields are filled here.
            schoolInfo.SchoolId = data.getSchoolId();
            schoolInfo.IsCourse = "1";
            // uploadParameter is built before the dialog opens, so the dialog's later steps see
            // this school's parameters.
            fragment.uploadParameter = fragment.buildUploadParameter(fragment.userInfo,
                    fragment.localCourseInfo, schoolInfo, null, -1);
            String defaultName = null;
            // The default name is the last part of the local course path, e.g.
            // "/data/course/lesson1" gives "lesson1"; it stays null without a path.
            if (!TextUtils.isEmpty(fragment.localCourseInfo.mPath)) {
                File file = new File(fragment.localCourseInfo.mPath);
                defaultName = file.getName();
            }
            String message = fragment.getString(R.string.send_to_school_public_course);
            fragment.showSchoolConfirmDialog(message, defaultName, fragment.dataDesc, data);
        }
    }
}
