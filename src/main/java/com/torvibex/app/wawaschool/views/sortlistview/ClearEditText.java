/*
 * The box watches its own text: each change shows or hides the mark by swapping only the right
 * compound drawable. A lift over the right padding area while the mark is shown clears the text,
 * and that clear hides the mark again through the same watcher.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box with a clear mark at its right end while it holds text; tapping the mark clears
 * the text and tells the OnClearClickListener.
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnClearClickListener {
        void onClearClick();
    }

    private Drawable clearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables draws a drawable at its own bounds, so they are set once here to a
        // square the size of the text; for example, 42 px text gives a 42 x 42 mark.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // Hidden at first; any text set later shows it through onTextChanged.
        showClearMark(false);
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        onClearClickListener = listener;
    }

    private void showClearMark(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable; the other three are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            getText().clear();
            if (onClearClickListener != null) {
                onClearClickListener.onClearClick();
            }
            // Consuming the lift keeps EditText's own handling from also running for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit, including the clear done in onTouchEvent.
        showClearMark(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
