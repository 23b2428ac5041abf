/*
 * Shows a horizontally scrolling row of channel cells, each a fixed-size icon above a one-line
 * title. setData discards the old cells and builds new ones from the items, using the size last
 * given to setItemSize. A private ImageLoader loads each icon from channelIconUrl. A tap on a cell
 * reports its position and item to whatever listener is set at the time of the tap.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.common.ImageLoader;

import java.util.List;

/**
 * A horizontal strip of channels, each an icon over its title; tapping one tells the
 * OnChannelClickListener its position and item.
 */
public class ChannelView extends HorizontalScrollView {

    public interface OnChannelClickListener {
        void onChannelClick(int position, ChannelItem channelItem);
    }

    /**
     * Of these fields, the view reads only the title and the icon URL; channelId and haveItem are
     * only handed back through the click listener.
     */
    public static class ChannelItem {
        public int channelId;
        public String channelTitle;
        public String channelIconUrl;
        public boolean haveItem;
    }

    /**
     * The single child a HorizontalScrollView allows; every cell is added to it.
     */
    private final LinearLayout container;
    private final ImageLoader imageLoader = new ImageLoader();
    private OnChannelClickListener listener;
    /**
     * Both sizes start as WRAP_CONTENT and are read only in setData, so a call to setItemSize
     * affects only cells built afterwards.
     */
    private int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int iconHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    /** Width of a channel cell and height of its icon, in pixels. */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        iconHeight = height;
    }

    public void setData(List<ChannelItem> items) {
        // Old cells are removed first, so a null list leaves the strip empty.
        container.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copies that the click listener captures, so each cell reports its own position
            // and item.
            final int position = i;
            final ChannelItem item = items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(icon, new LinearLayout.LayoutParams(itemWidth, iconHeight));
            imageLoader.display(item.channelIconUrl, null, icon, R.drawable.sel_tab_tv, null);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(item.channelTitle);
            // The title is as wide as the icon, so every cell has the item width.
            cell.addView(title, new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setData still receives
                    // the taps.
                    if (listener != null) {
                        listener.onChannelClick(position, item);
                    }
                }
            });
            container.addView(cell);
        }
    }
}
