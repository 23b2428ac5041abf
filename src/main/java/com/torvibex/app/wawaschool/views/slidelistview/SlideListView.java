/*
 * Rows slide by translating their front view along X while the back views stay beneath it. Each
 * gesture starts in startTouch, which finds the touched row, reads its mode from the adapter and
 * closes any other open row. startsSliding then decides whether the move is a horizontal slide;
 * once it is, onInterceptTouchEvent takes the events from the row and onTouchEvent moves the front
 * view through slideTo. On lift the row snaps open or shut, and openItem remembers the row left
 * open for the next touch. Rows that are not SlideItems, or an adapter that is not a
 * SlideBaseAdapter, never slide.
 */
package com.torvibex.app.wawaschool.views.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows (made by a SlideBaseAdapter) slide sideways to show the buttons behind
 * them. A row slides only the way its SlideMode allows; let go past half the back view and it
 * stays open, else it closes. Touching another row closes the open one.
 */
public class SlideListView extends ListView {

    /**
     * LEFT lets the front move right by up to the left back view's width. RIGHT lets it move left
     * by up to the right back view's width. NONE keeps it at 0.
     */
    public enum SlideMode {
        NONE, LEFT, RIGHT
    }

    /** A row: the back views under the front view. */
    static class SlideItem extends FrameLayout {
        View frontView;
        View leftBackView;
        View rightBackView;

        SlideItem(Context context) {
            super(context);
        }
    }

    private final int touchSlop;
    /**
     * Reset on each down; null when the touch is not on a SlideItem row.
     */
    private SlideItem touchedItem;
    private SlideItem openItem;
    private SlideMode touchedMode = SlideMode.NONE;
    private float downX;
    private float downY;
    /**
     * The front view's offset at the down, so dragging an already open row continues from where it
     * is.
     */
    private float startTranslation;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSliding(ev)) {
            // Taking the move here sends the row a cancel and routes the rest of the gesture to
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // startTouch may already have run for this same down in onInterceptTouchEvent; running
            // it again on the same event yields the same fields.
            startTouch(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (sliding || startsSliding(ev)) {
                // Example: a row open at -120 dragged 50 px right asks for -70, which slideTo
                // keeps within the allowed range.
                slideTo(startTranslation + ev.getX() - downX);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (sliding) {
                sliding = false;
                float translation = touchedItem.frontView.getTranslationX();
                View back = translation < 0 ? touchedItem.rightBackView : touchedItem.leftBackView;
                // A row let go past half its back view's width stays open. With a 120 px back
                // view, -70 opens to -120 while -50 closes to 0; a side with no back view always
                // closes.
                boolean open = back != null && Math.abs(translation) > back.getWidth() / 2f;
                slideTo(open ? (translation < 0 ? -back.getWidth() : back.getWidth()) : 0);
                openItem = open ? touchedItem : null;
                // Consuming the lift keeps the list from treating the slide as a click on the row.
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        int position = pointToPosition((int) downX, (int) downY);
        // The adapter position becomes a child index by subtracting the first visible position.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchedItem = child instanceof SlideItem ? (SlideItem) child : null;
        ListAdapter adapter = getAdapter();
        touchedMode = touchedItem != null && adapter instanceof SlideBaseAdapter
                ? ((SlideBaseAdapter) adapter).getSlideModeInPosition(position) : SlideMode.NONE;
        if (openItem != null && openItem != touchedItem) {
            // The previously open row closes at once, with no animation.
            openItem.frontView.setTranslationX(0);
            openItem = null;
        }
        startTranslation = touchedItem != null ? touchedItem.frontView.getTranslationX() : 0;
    }

    private boolean startsSliding(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // Example with a slop of 16: dx 20 with dy 25 is not a slide, so the list scrolls, while
        // dx 30 with dy 10 starts one.
        if (touchedMode == SlideMode.NONE || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        // Once set, later moves skip these checks until the next down or lift.
        sliding = true;
        return true;
    }

    private void slideTo(float translation) {
        // A move against the allowed direction clamps to 0, so the front never uncovers the other
        // back view.
        float min = touchedMode == SlideMode.RIGHT && touchedItem.rightBackView != null
                ? -touchedItem.rightBackView.getWidth() : 0;
        float max = touchedMode == SlideMode.LEFT && touchedItem.leftBackView != null
                ? touchedItem.leftBackView.getWidth() : 0;
        touchedItem.frontView.setTranslationX(Math.max(min, Math.min(max, translation)));
    }
}
