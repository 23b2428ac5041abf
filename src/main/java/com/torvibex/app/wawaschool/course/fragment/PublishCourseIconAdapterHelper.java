/*
 * Fills a grid of publish targets whose icons and titles come from app resources, and starts an
 * upload flow when one is tapped. loadData asks the fragment to load resource types. getView binds
 * each PublishItem to its row and stores it in the row's ViewHolder tag. onItemClick reads that
 * tag back, builds the fragment's uploadParameter and opens the type confirm dialog, with the
 * local file's name as the default name.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.lqwawa.apps.weike.R;

import java.io.File;

class PublishCourseIconAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishCourseIconAdapterHelper(PublishCourseFragment fragment, Context context,
                                   AdapterView adapterView, int loadMode) {
        super(context, adapterView, loadMode);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
        fragment.loadResourceTypes();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        PublishItem data = (PublishItem) getDataAdapter().getItem(position);
        if (data != null) {
            // Reuses the holder of a recycled row if there is one, so the tag ends up holding this
            // position's item.
            ViewHolder holder = (ViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = data;
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_icon);
            if (imageView != null) {
                imageView.setImageResource(data.iconRes);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.titleRes);
            }
            itemView.setTag(holder);
        }
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A click does nothing unless the row's tag carries an item.
        if (holder != null && holder.data != null) {
            PublishItem data = (PublishItem) holder.data;
            String defaultName = null;
            // The default name is the last part of the local course path, e.g.
            // "/data/course/lesson1" gives "lesson1"; with no path it stays null.
            if (!TextUtils.isEmpty(fragment.localCourseInfo.mPath)) {
                File file = new File(fragment.localCourseInfo.mPath);
                defaultName = file.getName();
            }
            // The type code comes from mapTypeCode on the item's typeId, not from the position.
            fragment.uploadParameter = fragment.buildUploadParameter(fragment.userInfo,
                    fragment.localCourseInfo, null, null, fragment.mapTypeCode(data.typeId));
            String message = fragment.getString(R.string.send_to_sp,
                    fragment.getString(data.titleRes));
            fragment.showTypeConfirmDialog(message, defaultName, fragment.dataDesc, data.typeId);
        }
    }
}
