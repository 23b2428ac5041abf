/*
 * Wraps a list or grid between a header above it and a footer below it, both hidden while idle and
 * revealed by changing the header's top margin. A vertical drag is intercepted only when the list
 * is already at its top (pull down) or its end (pull up) and the matching listener is set. The
 * header then moves by half the finger's travel, and the label switches to "release" once the
 * threshold is passed. Letting go past the threshold calls the listener and keeps the refreshing
 * state until hideRefresh or one of the complete methods returns the view to idle.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

/**
 * A vertical layout around a list or grid: pulling the list down past its top shows a header
 * and, when released far enough, asks the header listener to refresh; pulling it up past its end
 * shows a footer and asks the footer listener to load more. The listener ends the refresh with
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /** Pull states: the footer is being pulled (0), the header (1), or nothing (-1). */
    public static final int PULL_UP_STATE = 0;
    public static final int PULL_DOWN_STATE = 1;
    public static final int PULL_NONE = -1;

    /**
     * Internal touch state. While pulling, every touch event goes to this view; while refreshing,
     * new pulls are ignored until hideRefresh runs.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private LinearLayout headerView;
    private TextView headerTextView;
    private TextView updatedTextView;
    private TextView footerView;
    /**
     * 48 dp in pixels, for example 96 at density 2. It is the height of both the header and the
     * footer and the unit of every margin threshold below.
     */
    private int refreshHeight;
    /**
     * Without an AdapterView child, no pull ever starts.
     */
    private AdapterView<?> adapterView;
    private boolean refreshEnable = true;
    private int pullState = PULL_NONE;
    private int state = STATE_IDLE;
    private float lastY;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(getContext());
        headerView.setOrientation(VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerTextView = new TextView(getContext());
        headerTextView.setText(R.string.pull_to_refresh_pull_label);
        updatedTextView = new TextView(getContext());
        updatedTextView.setVisibility(GONE);
        headerView.addView(headerTextView);
        headerView.addView(updatedTextView);
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(R.string.pull_to_refresh_pull_label);
    }

    /**
     * Header and footer are attached only here, which Android calls for views inflated from a
     * layout, so the list has to be declared as this view's child in XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A negative top margin equal to the header's height keeps the header just above the
        // visible area while idle.
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight);
        headerParams.topMargin = -refreshHeight;
        addView(headerView, 0, headerParams);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        // If several children are AdapterViews, the last one is used. Zero height with weight 1
        // gives it all the height left over after the header and footer.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdapterView) {
                adapterView = (AdapterView<?>) getChildAt(i);
                LayoutParams params = (LayoutParams) adapterView.getLayoutParams();
                params.height = 0;
                params.weight = 1;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The footer sits below the visible height, so the content keeps the full height.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.UNSPECIFIED) {
            // For example, with an exact 800 px height and refreshHeight 96, children are laid out
            // in 896 px. The header nets 0, the footer takes 96 and the list 800, so the footer
            // sits below the reported 800 px until the header margin moves the content up. An
            // UNSPECIFIED height is passed on unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + refreshHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view still reports the height it was given, not the enlarged one.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** While disabled, pulling neither refreshes nor loads more. */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public int getPullState() {
        return pullState;
    }

    public void setLastUpdated(String lastUpdated) {
        updatedTextView.setText(lastUpdated);
        // A null text hides the line, while an empty string keeps an empty line visible.
        updatedTextView.setVisibility(lastUpdated != null ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Only the down position is stored here, and intercepted moves do not update it, so a
            // pull is measured from where the finger went down.
            lastY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Returning true takes the rest of the gesture from the list, and its events then
            // arrive in onTouchEvent.
            return startsPull(event.getRawY() - lastY);
        default:
            break;
        }
        return false;
    }

    private boolean startsPull(float deltaY) {
        // Moves under one pixel are ignored so a tap never starts a pull, and no new pull starts
        // while a refresh is running.
        if (!refreshEnable || state == STATE_REFRESHING || adapterView == null || Math.abs(deltaY) < 1) {
            return false;
        }
        // A drag down needs a header listener and the list at its top; a drag up needs a footer
        // listener and the list at its end. In any other case the list scrolls as usual.
        if (deltaY > 0 && headerListener != null && isAtTop()) {
            pullState = PULL_DOWN_STATE;
        } else if (deltaY < 0 && footerListener != null && isAtEnd()) {
            pullState = PULL_UP_STATE;
        } else {
            return false;
        }
        state = STATE_PULLING;
        return true;
    }

    private boolean isAtTop() {
        View first = adapterView.getChildAt(0);
        // A list with no visible rows counts as at its top, so an empty list can still be
        // refreshed.
        return first == null || (adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop());
    }

    private boolean isAtEnd() {
        View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
        // A list with no visible rows is never at its end, so loading more needs at least one row,
        // and the last row must lie fully inside the bottom padding.
        return last != null && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
                && last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != STATE_PULLING) {
            // Gestures that did not start a pull are handled as LinearLayout would handle them.
            return super.onTouchEvent(event);
        }
        float y = event.getRawY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // The header moves by half the finger's travel. For example, with refreshHeight 96,
            // dragging down 192 px takes the margin from -96 to 0, the release point.
            moveHeader((y - lastY) / 2);
            lastY = y;
            int margin = getHeaderMargin();
            // A pull down is ready at margin 0, with the header fully shown. A pull up is ready at
            // -2 refresh heights, where the content has moved up by the footer's height.
            boolean released = pullState == PULL_DOWN_STATE ? margin >= 0 : margin <= -2 * refreshHeight;
            int label = released ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label;
            (pullState == PULL_DOWN_STATE ? headerTextView : footerView).setText(label);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is treated like lifting the finger. The listener called here was
            // non-null when the pull began.
            if (pullState == PULL_DOWN_STATE && getHeaderMargin() >= 0) {
                showRefresh();
                headerListener.onHeaderRefresh(this);
            } else if (pullState == PULL_UP_STATE && getHeaderMargin() <= -2 * refreshHeight) {
                state = STATE_REFRESHING;
                // The margin is held at the threshold so the footer stays fully shown while more
                // items load.
                setHeaderMargin(-2 * refreshHeight);
                footerView.setText(R.string.pull_to_refresh_refreshing_label);
                footerListener.onFooterRefresh(this);
            } else {
                // A pull that stops short of its threshold springs back without any listener call.
                hideRefresh();
            }
            return true;
        default:
            return true;
        }
    }

    private void moveHeader(float deltaY) {
        int margin = (int) (getHeaderMargin() + deltaY);
        if (pullState == PULL_DOWN_STATE) {
            // A pull down can lower the margin no further than -refreshHeight and has no upper
            // bound. A pull up is held between -3 and -1 refresh heights, for example -288 to -96
            // at 96.
            margin = Math.max(-refreshHeight, margin);
        } else {
            margin = Math.min(-refreshHeight, Math.max(-3 * refreshHeight, margin));
        }
        setHeaderMargin(margin);
    }

    private int getHeaderMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        // Setting the params again is what applies the new margin and triggers a new layout.
        headerView.setLayoutParams(params);
    }

    /** Shows the header as refreshing, without asking the listener. */
    public void showRefresh() {
        state = STATE_REFRESHING;
        // pullState is set to down so that getPullState reports a header refresh even when this is
        // called from code.
        pullState = PULL_DOWN_STATE;
        setHeaderMargin(0);
        headerTextView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    /** Hides the header and the footer. */
    public void hideRefresh() {
        state = STATE_IDLE;
        pullState = PULL_NONE;
        // Restoring the idle margin also hides the footer, which is visible only while the margin
        // is below -refreshHeight.
        setHeaderMargin(-refreshHeight);
        headerTextView.setText(R.string.pull_to_refresh_pull_label);
        footerView.setText(R.string.pull_to_refresh_pull_label);
    }

    public void onHeaderRefreshComplete() {
        hideRefresh();
    }

    /** Ends the refresh and shows lastUpdated under the header's text. */
    public void onHeaderRefreshComplete(String lastUpdated) {
        setLastUpdated(lastUpdated);
        hideRefresh();
    }

    public void onFooterRefreshComplete() {
        hideRefresh();
    }
}
