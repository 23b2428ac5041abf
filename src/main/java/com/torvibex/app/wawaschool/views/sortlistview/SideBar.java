/*
 * Draws the 27 entries in equal slices of its height and maps each touch's y to a slice. choose
 * holds the slice under the finger and is used by both the drawing and the change check, so the
 * listener fires once per new letter instead of on every move.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a sorted list: touching a letter tells the listener and shows
 * the letter in the dialog view until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * 26 letters and "#", the same set of section letters that SortModel assigns.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView dialogView;
    /**
     * -1 while no finger is down, so no letter is drawn highlighted.
     */
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: at 540 px high each slot is 20 px, the text is 16 px, and letter i sits on
        // baseline 20 * (i + 1), the bottom of its slot.
        float itemHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(itemHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.WHITE : Color.GRAY);
            // Centred horizontally by the letter's measured width.
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, itemHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 105 of 540 gives 5.25, so index 5, "F". The cast truncates toward zero, so a
        // y just above the top also gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialogView != null) {
                dialogView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (dialogView != null) {
                dialogView.setText(LETTERS[index]);
                dialogView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Always returning true keeps the gesture's moves and lift coming to this view.
        return true;
    }
}
