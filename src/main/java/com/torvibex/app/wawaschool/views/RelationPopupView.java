/*
 * A full-screen popup in which the user picks a relation type from a wheel filled with the
 * relation_types string array. The wheel starts at the index passed in, or at the first entry when
 * that index is negative. Wheel changes update curIndex, and confirm reports that index with its
 * label to the listener. Cancel reports the original index instead. Releasing a touch above the
 * panel layout dismisses the popup without calling the listener.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.wheelview.WheelView;
import com.torvibex.app.wawaschool.views.wheelview.WheelView.OnWheelChangedListener;
import com.lqwawa.apps.weike.R;

public class RelationPopupView extends PopupWindow implements View.OnClickListener, View.OnTouchListener,
        OnWheelChangedListener {
    /**
     * The wheel's current selection. It is set once in initViews and moved only by onChanged.
     */
    private int curIndex = 0;
    private Activity mContext;
    private View mRootView;
    private LayoutInflater mLayoutInflater;
    /**
     * The relation passed in by the caller, where a negative value means none was chosen. Cancel
     * hands this back unchanged.
     */
    private int relationIndex;

    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private WheelView mWheelView;
    private String[] mRelationTypes;
    private RelationArrayAdapter relationArrayAdapter;
    private RelationPopupView.OnRelationChangeListener listener;

    public RelationPopupView(Activity context, int position, OnRelationChangeListener listener) {
        super(context);
        this.mContext = context;
        this.relationIndex = position;
        this.listener = listener;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRelationTypes = mContext.getResources().getStringArray(R.array.relation_types);
        initViews();
    }

    private void initViews() {
        mRootView = mLayoutInflater.inflate(R.layout.relation_popup_view, null);
        mCancelBtn = (TextView) mRootView.findViewById(R.id.relation_cancel_btn);
        mConfirmBtn = (TextView) mRootView.findViewById(R.id.relation_confirm_btn);
        mWheelView = (WheelView) mRootView.findViewById(R.id.relation_wheelview);
        mRootView.setOnTouchListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        // A negative starting relation falls back to index 0, so the wheel and adapter get a valid
        // position in the array.
        if (relationIndex < 0) {
            curIndex = 0;
        } else {
            curIndex = relationIndex;
        }
        relationArrayAdapter = new RelationArrayAdapter(this, mContext, mRelationTypes, curIndex);
        mWheelView.setViewAdapter(relationArrayAdapter);
        mWheelView.setCurrentItem(curIndex);
        mWheelView.addChangingListener(this);

        setContentView(mRootView);
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions makes the popup cover the screen. The translucent
        // background then shades everything, and taps outside the panel still land on mRootView's
        // touch listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        int bgColor = mContext.getResources().getColor(R.color.popup_root_view_bg);
        setBackgroundDrawable(new ColorDrawable(bgColor));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relation_cancel_btn:
                // For a negative original index the array cannot be read, so the generic relation
                // string is sent as the label instead.
                if (listener != null) {
                    if (relationIndex >= 0)
                        listener.onRelationChange(relationIndex, mRelationTypes[relationIndex]);
                    else
                        listener.onRelationChange(relationIndex, mContext.getString(R.string.relation));
                }
                dismiss();
                break;

            case R.id.relation_confirm_btn:
                // Confirm reports whatever the wheel last settled on. If the wheel was never
                // moved, that is the starting index, which is 0 for a negative input.
                if (listener != null)
                    listener.onRelationChange(curIndex, mRelationTypes[curIndex]);
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top edge, measured in mRootView's coordinates, which are the same
        // coordinates as the event's y on that view. A release with y above this edge counts as a
        // tap on the shaded area.
        int height = mRootView.findViewById(R.id.relation_pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        // Every touch on the root is consumed, whether or not it dismissed the popup.
        return true;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Only a real change moves the selection. The callback's own arguments are used, so
        // curIndex always mirrors the wheel's new position.
        if (oldValue != newValue)
            curIndex = newValue;
    }

    /**
     * Receives the chosen index and its display text. For a cancel with no prior relation, the
     * index is negative and the text is the generic label.
     */
    public interface OnRelationChangeListener {
        public void onRelationChange(int relationIndex, String relation);
    }
}
