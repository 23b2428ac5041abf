/*
 * Binds each receiver of a notice to a list row, showing the receiver's avatar, member name and a
 * read marker. It asks the owning fragment to load receivers when the helper needs data. The row's
 * ViewHolder is kept in the view tag, so a recycled row carries the receiver it currently shows.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.lqwawa.apps.weike.R;

class NoticeReceiverAdapterHelper extends AdapterViewHelper {
    final NoticeReceiverListFragment fragment;

    NoticeReceiverAdapterHelper(NoticeReceiverListFragment listFragment, Context context,
                                AdapterView adapterView, int i) {
        super(context, adapterView, i);
        this.fragment = listFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass supplies the row view. When the item at this position is null, that view
        // is returned without any binding.
        convertView = super.getView(position, convertView, parent);
        NoticeReceiver data = (NoticeReceiver) getDataAdapter().getItem(position);
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder<NoticeReceiver>();
            }
            viewHolder.data = data;

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            if (imgIcon != null) {
                String url = ImageUrlHelper.getImageUrl(data.getHeadUrl());
                fragment.getThumbnailManager().displayThumbnail(url, imgIcon);
            }

            TextView txtTitle = (TextView) convertView.findViewById(R.id.item_title);
            if (txtTitle != null) {
                txtTitle.setText(data.getMemberName());
            }

            TextView txtIndicator = (TextView) convertView.findViewById(R.id.item_indicator);
            if (txtIndicator != null) {
                // Both branches set visibility because rows are recycled. INVISIBLE rather than
                // GONE keeps the indicator's space in the layout whether or not the receiver has
                // read.
                if (data.getIsRead() != 0) {
                    txtIndicator.setText(R.string.read);
                    txtIndicator.setVisibility(View.VISIBLE);
                } else {
                    txtIndicator.setVisibility(View.INVISIBLE);
                }
            }

            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    /**
     * Delegates loading to the fragment's loadReceivers rather than fetching here.
     */
    @Override
    public void loadData() {
        fragment.loadReceivers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        if (viewHolder != null && viewHolder.data == null) {

        }
    }
}
