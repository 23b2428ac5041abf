/*
 * Fills a grid of channel targets, each shown with a thumbnail loaded from its URL and a text
 * title, and starts a channel upload when one is tapped. loadData fetches channel configs only if
 * the helper registered under wawatvTypeGridId has no data yet. A tap records the item's id and
 * checked flag on the fragment and builds uploadParameter from the config at that position. It
 * then opens the subject confirm dialog, whose name listener later reads those fields.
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
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.lqwawa.apps.weike.R;

import java.io.File;

class PublishResourceAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishResourceAdapterHelper(PublishCourseFragment fragment, Context context,
                                 AdapterView adapterView, int loadMode) {
        super(context, adapterView, loadMode);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
        // Configs are fetched once; later calls skip the request while that helper holds data.
        AdapterViewHelper helper = fragment.getAdapterViewHelper(fragment.wawatvTypeGridId);
        if (!helper.hasData()) {
            fragment.loadWawatvConfigs();
        }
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
            // Storing the item in the tag lets onItemClick read it back without indexing the
            // adapter.
            holder.data = data;
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_icon);
            if (imageView != null) {
                fragment.resourceHelper.display(ImageUrlHelper.buildUrl(data.thumbnailUrl),
                        null, imageView);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.item_title);
            if (textView != null) {
                textView.setText(data.title);
            }
            itemView.setTag(holder);
        }
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null && holder.data != null) {
            PublishItem data = (PublishItem) holder.data;
            // Both fields are set before the dialog because PublishUploadNameListener reads them
            // later. They decide whether it uploads directly or opens the category selector, which
            // gets the channel's id.
            fragment.pendingType = data.id;
            fragment.publishing = data.checked;
            String defaultName = null;
            // The default name is the local course file's name, or null when there is no path.
            if (!TextUtils.isEmpty(fragment.localCourseInfo.mPath)) {
                File file = new File(fragment.localCourseInfo.mPath);
                defaultName = file.getName();
            }
            fragment.uploadParameter = fragment.buildUploadParameter(fragment.userInfo,
                    fragment.localCourseInfo, null, fragment.getWawatvConfig(position), -1);
            String message = fragment.getString(R.string.send_to_sp,
                    data.title);
            fragment.showSubjectConfirmDialog(message, defaultName, data.id);
        }
    }
}
