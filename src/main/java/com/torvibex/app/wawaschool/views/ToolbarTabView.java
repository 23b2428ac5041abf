/*
 * A horizontal tab strip with a back button, built from a list of TabItem. setData stores the list
 * and makes the first item flagged isSelect the current tab. It then rebuilds one ImageTextButton
 * per item, tagged with its position. A tap on another tab moves the isSelect flag in the shared
 * list and restyles every button. The tapped position is then passed to the listener, including
 * for a tap on the tab that is already current. The TabItem objects are modified in place, so the
 * caller sees the flag changes.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;
import com.lqwawa.apps.weike.R;

import java.util.List;

public class ToolbarTabView extends LinearLayout implements View.OnClickListener {
    /**
     * The position whose item currently carries isSelect, in both data and textButtons.
     */
    private int mCurIndex = 0;
    private Context context;
    private View backView;
    private LinearLayout contentView;
    private ThumbnailManager thumbnailManager;
    private ImageTextButton[] textButtons;
    private ViewGroup rootView;
    private List<TabItem> data;
    private OnTabViewClickListener listener;

    /**
     * Only the attribute constructor inflates the layout and looks up the child views and
     * thumbnail manager.
     */
    public ToolbarTabView(Context context) {
        super(context);
    }

    public ToolbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toolbar_tab, this, true);
        initViews();
    }

    private void initViews() {
        backView = rootView.findViewById(R.id.toolbar_tab_back_btn);
        contentView = (LinearLayout) rootView.findViewById(R.id.toolbar_tab_content);
        // getContext() is cast to Activity, so the view must be created with an Activity context.
        thumbnailManager = MyApplication.getThumbnailManager((Activity) getContext());
    }

    private void initLayout(List<TabItem> data) {
        // The strip is rebuilt from scratch on each call. textButtons is reallocated to the new
        // list size, so indexes stay aligned with data.
        contentView.removeAllViews();
        if (data != null && data.size() > 0) {
            textButtons = new ImageTextButton[data.size()];
            int index = 0;
            int count = data.size();
            for (int i = 0; i < count; i++) {
                index = i;
                TabItem item = data.get(index);
                textButtons[index] = new ImageTextButton(getContext());
                // Only a positive icon resource id is applied. A non-empty thumbnail is then
                // loaded into the same image view, so when both are given it replaces the icon
                // once loaded.
                if (item.tabIcon > 0) {
                    textButtons[index].setImageResource(item.tabIcon);
                }
                if (!TextUtils.isEmpty(item.tabThumbnail)) {
                    thumbnailManager.displayThumbnail(item.tabThumbnail, textButtons[index].getImageView());
                }
                // The selected tab gets green text and the pressed background, and the other tabs
                // get black text and the normal background. onClick later repeats the same
                // styling.
                textButtons[index].getTextView().setPadding(0, 5, 0, 0);
                textButtons[index].setText(item.tabName);
                int color = getResources().getColor(R.color.text_green);
                textButtons[index].getTextView().setSingleLine();
                textButtons[index].getTextView().setEllipsize(TextUtils.TruncateAt.END);
                textButtons[index].setTextColor(item.isSelect ?
                        color : Color.BLACK);
                textButtons[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textButtons[index].setBackgroundResource(item.isSelect ?
                        R.drawable.tab_pre_bg : R.drawable.tab_bg);
                textButtons[index].setTag(index);
                ViewGroup.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each button has a fixed width from toolbar_tab_item_width. Its image is a square
                // whose side is toolbar_tab_item_size.
                llParams.width = context.getResources().getDimensionPixelSize(R.dimen.toolbar_tab_item_width);
                textButtons[index].setLayoutParams(llParams);
                llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llParams.width = context.getResources().
                        getDimensionPixelSize(R.dimen.toolbar_tab_item_size);
                llParams.height = llParams.width;
                textButtons[index].getImageView().setLayoutParams(llParams);
                textButtons[index].getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                textButtons[index].setOnClickListener(this);
                contentView.addView(textButtons[index]);
            }
        }
    }

    public View getBackView() {
        return backView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the list position assigned in initLayout.
        Integer index = (Integer) v.getTag();
        // mCurIndex is moved by setData to the first item that arrives with isSelect set. A tap on
        // the current tab skips restyling but still reaches the listener.
        if (mCurIndex != index) {
            if (data != null && data.size() > 0) {
                // Each write is range-checked against the current list. This covers an index or an
                // old mCurIndex that no longer fits after setData swapped in a shorter list.
                if (index < data.size()) {
                    data.get(index).isSelect = true;
                }
                if (mCurIndex < data.size()) {
                    data.get(mCurIndex).isSelect = false;
                }
                mCurIndex = index;
                TabItem item = null;
                int color = 0;
                int count = data.size();
                // Every button is restyled from its item's flag, so any other item still flagged
                // isSelect stays highlighted as well.
                for (int i = 0; i < count; i++) {
                    item = data.get(i);
                    color = getResources().getColor(R.color.text_green);
                    textButtons[i].setTextColor(item.isSelect ?
                            color : Color.BLACK);
                    textButtons[i].setBackgroundResource(item.isSelect ?
                            R.drawable.tab_pre_bg : R.drawable.tab_bg);
                }
            }
        }
        if (listener != null) {
            listener.OnTabViewClick(index);
        }
    }

    /**
     * If no item is flagged, mCurIndex keeps its previous value. A null list is stored but leaves
     * the old buttons on screen, and onClick then skips the restyle and only notifies the
     * listener.
     */
    public void setData(List<TabItem> data) {
        this.data = data;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect) {
                    mCurIndex = i;
                    break;
                }
            }
            initLayout(data);
        }
    }

    public void setOnTabViewClickListener(OnTabViewClickListener listener) {
        this.listener = listener;
    }
}
