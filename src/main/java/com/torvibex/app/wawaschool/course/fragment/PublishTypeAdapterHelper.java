/*
 * Fills a grid of cloud upload types shown with resource icons and titles, and starts an upload to
 * the tapped type. loadData asks the fragment for cloud types. getView binds each PublishItem into
 * the row's ViewHolder tag. onItemClick builds uploadParameter with a type code and opens the
 * picker confirm dialog, with the local file name as the default.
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

class PublishTypeAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishTypeAdapterHelper(PublishCourseFragment fragment, Context context,
                             AdapterView adapterView, int loadMode) {
        super(context, adapterView, loadMode);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
        fragment.loadCloudTypes();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        PublishItem data = (PublishItem) getDataAdapter().getItem(position);
        if (data != null) {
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
        // Clicks do nothing unless the row's tag carries an item.
        if (holder != null && holder.data != null) {
            PublishItem data = (PublishItem) holder.data;
            String defaultName = null;
            // With no local path the default name stays null.
            if (!TextUtils.isEmpty(fragment.localCourseInfo.mPath)) {
                File file = new File(fragment.localCourseInfo.mPath);
                defaultName = file.getName();
            }
            fragment.uploadParameter = fragment.buildUploadParameter(fragment.userInfo,
                    fragment.localCourseInfo, null, null, fragment.uploadTypeCodes[position]);
            String message = fragment.getString(R.string.send_to_sp,
                    fragment.getString(data.titleRes));
            // The dialog receives the item's id, not its typeId.
            fragment.showPickerConfirmDialog(message, defaultName, data.id);
        }
    }
}
