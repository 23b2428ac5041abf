/*
 * Binds SchoolInfo items into the school list of the publish screen and turns a tap on a school
 * into a publish-to-school dialog. getView reuses or creates a ViewHolder for each row, shows the
 * school logo through the fragment's thumbnail manager and the school name, and stores the holder
 * on the row. onItemClick reads that holder back, and loadData asks the fragment to load schools.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.lqwawa.apps.weike.R;

class SchoolListHelper extends AdapterViewHelper {
    final PublishResourceFragment fragment;

    SchoolListHelper(PublishResourceFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        SchoolInfo data = (SchoolInfo) getDataAdapter().getItem(position);
        if (data != null) {
            // A recycled row keeps its holder with only the data swapped; a new row gets a fresh
            // one.
            ViewHolder<SchoolInfo> viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = data;

            ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
            if (icon != null) {
                String imgUrl = data.getSchoolLogo();
                // The stored logo path is turned into a full URL before display, since the
                // thumbnail manager is given that URL.
                String fullUrl = ImageUrlHelper.toFullUrl(imgUrl);
                fragment.getThumbnailManager().display(fullUrl, icon);
            }
            TextView title = (TextView) convertView.findViewById(R.id.item_title);
            if (title != null) {
                title.setText(data.getSchoolName());
            }

            // The holder is attached to the row so onItemClick can find the chosen school.
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        // Loading is delegated to the fragment; this helper only displays the adapter's data.
        fragment.loadSchools();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewHolder<SchoolInfo> viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null) {
            SchoolInfo data = viewHolder.data;
            if (data != null) {
                // The dialog gets a fixed title, the fragment's current resource title and
                // description, and the chosen school, so those fragment fields should be set
                // before the list is tapped.
                String title = fragment.getString(R.string.send_to_school_public_course);
                String title2 = fragment.dataTitle;
                String message = fragment.dataDesc;
                fragment.showPublishToSchoolDialog(title, title2, message, data);
            }
        }
    }
}
