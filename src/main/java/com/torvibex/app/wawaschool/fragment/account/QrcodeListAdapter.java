/*
 * Supplies rows for QrcodeListFragment's list from its qrcodeItemList, which is read on each call.
 * Each row shows the item's icon, title and info. Every row's help view gets a HeaderClickListener
 * built from this adapter and the row position.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

class QrcodeListAdapter extends BaseAdapter {
    final QrcodeListFragment fragment;

    QrcodeListAdapter(QrcodeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return fragment.qrcodeItemList == null ? 0 : fragment.qrcodeItemList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or id is exposed; rows are reached through qrcodeItemList by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            // Inflated with the parent but not attached, so the row root gets layout params from
            // the list.
            view = inflater.inflate(R.layout.qrcode_list_item, viewGroup, false);
        }

        ImageView thumbnail = (ImageView) view.findViewById(R.id.qrcode_list_thumbnail);
        TextView title = (TextView) view.findViewById(R.id.qrcode_list_title);
        TextView info = (TextView) view.findViewById(R.id.qrcode_list_info);
        TextView help = (TextView) view.findViewById(R.id.qrcode_list_help);
        // Only the first three entries show an underlined help link
        int helpVisibility = (i < 3) ? View.VISIBLE : View.GONE;
        help.setVisibility(helpVisibility);
        // A recycled row keeps the underline flag, but past position 2 its help view is gone
        // anyway.
        if (i < 3) {
            help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // The bounds check guards positions past the list's end, and a null item leaves the
        // recycled row's old content.
        if (fragment.qrcodeItemList != null && i < fragment.qrcodeItemList.size()) {
            QrcodeItem item = fragment.qrcodeItemList.get(i);
            if (item != null) {
                thumbnail.setImageResource(item.iconResId);
                title.setText(item.title);
                info.setText(item.info);
            }
        }

        // A new listener is made on each bind, so a click carries the current position even for a
        // recycled view.
        HeaderClickListener clickListener = new HeaderClickListener(this, i);
        help.setOnClickListener(clickListener);

        return view;
    }
}
