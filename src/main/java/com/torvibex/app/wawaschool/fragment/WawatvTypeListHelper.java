/*
 * Binds TypeItem channel entries into the publish screen's type list and turns a tap on a type
 * into a publish dialog. getView reuses or creates a ViewHolder for each row, loads the type image
 * through the fragment's image loader, shows the type name and stores the holder on the row.
 * onItemClick reads the holder back and, when the fragment has a csEntry, records the chosen
 * channel on the fragment before showing the dialog. loadData loads the type list only when the
 * helper registered under wawatvTypeListViewTag has no data.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment.TypeItem;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.lqwawa.apps.weike.R;

class WawatvTypeListHelper extends AdapterViewHelper {
    final PublishResourceFragment fragment;

    WawatvTypeListHelper(PublishResourceFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        TypeItem data = (TypeItem) getDataAdapter().getItem(position);
        if (data != null) {
            // A recycled row keeps its holder with only the data replaced; a new row gets a fresh
            // one.
            ViewHolder<TypeItem> viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }
            viewHolder.data = data;

            ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
            if (icon != null) {
                String imgUrl = data.imgUrl;
                // The type's image path is turned into a full URL, and display is given null as
                // its second argument.
                String fullUrl = ImageUrlHelper.toFullUrl(imgUrl);
                fragment.imageLoader.display(fullUrl, null, icon);
            }
            TextView title = (TextView) convertView.findViewById(R.id.item_title);
            if (title != null) {
                title.setText(data.typeName);
            }

            // The holder is attached to the row so onItemClick can find the chosen type.
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        // The fragment looks up the helper by tag and checks hasData, so a list that is already
        // filled is not fetched again.
        if (!fragment.getAdapterViewHelper(fragment.wawatvTypeListViewTag).hasData()) {
            fragment.loadWawatvTypeList();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewHolder<TypeItem> viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null) {
            TypeItem data = viewHolder.data;
            if (data != null) {
                // Without a csEntry a tap does nothing, since the dialog's subtitle comes from
                // csEntry's title.
                if (fragment.csEntry != null) {
                    // channelId and isHaveItem are written to the fragment before the dialog
                    // opens, so the publish that follows can read the chosen type from there.
                    fragment.channelId = data.id;
                    fragment.isHaveItem = data.isHaveItem;
                    // The dialog title puts the type name into the send-to string resource, and
                    // the type's own type value is passed along.
                    String title = fragment.getString(R.string.send_to_sp, data.typeName);
                    fragment.showPublishToWawatvDialog(title, fragment.csEntry.getTitle(), data.type);
                }
            }
        }
    }
}
