/*
 * Lays out a weekly timetable. onDraw paints a grid of 7 day columns and 16 period rows, with a
 * narrow numbered column at the left. setCourses places one colored, clickable box per lesson over
 * the matching cell. init fixes every cell size once, from the display width and the
 * curriculum_height dimension, and both the drawing and the lesson placement read those sizes.
 * setListener must be called before setCourses, because each lesson box takes the listener held at
 * the moment it is created.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.Lesson;
import com.lqwawa.apps.weike.R;

import java.util.List;

public class CurriculumView extends FrameLayout {
    private final int CELLS_HORIZANTAL_COUNT = 7;
    private final int CELLS_VERTICAL_COUNT = 16;
    /**
     * The width is split into fifteen equal half-cells: two for each day plus one for the
     * period-number column.
     */
    private final int CELLS_HORIZANTAL_HALF_COUNT = CELLS_HORIZANTAL_COUNT * 2 + 1;

    /**
     * Cell sizes in pixels, all set once by init; for example, a width of 1080 gives a half-cell
     * of 72 and a day cell of 144.
     */
    private float mCellW;
    private float mCellH;
    private float mCellHalfW;
    private float mdensity;
    /**
     * mScreenW is the display width, while mScreenH is the grid height read from resources, not
     * the display height.
     */
    private int mScreenW;
    private int mScreenH;

    private Context mContext;
    private OnClickListener mOnClickListener;

    public CurriculumView(Context context) {
        super(context);
        init(context);
    }

    public CurriculumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CurriculumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds one lesson box over cell (day, no), both counted from 1; a null lesson, a day outside 1
     * to 7 or a period outside 1 to 16 is dropped without notice.
     */
    private void attachLesson(Lesson lesson) {
        if (lesson == null) {
            return;
        }

        if (lesson.getDay()-1 < 0 || lesson.getDay()-1 >= CELLS_HORIZANTAL_COUNT) {
            return;
        }

        if (lesson.getNo()-1 < 0 || lesson.getNo()-1 >= CELLS_VERTICAL_COUNT) {
            return;
        }

        // The box is 2 px smaller than the cell and shifted 1 px down so the grid lines stay
        // visible; with a 144 x 60 cell, day 3 and period 2 give leftMargin 72 + 2 * 144 = 360 and
        // topMargin 61.
        LayoutParams lp = new LayoutParams((int) mCellW - 2, (int) mCellH - 2);
        lp.topMargin = (int) ((lesson.getNo() - 1) * mCellH + 1);
        lp.leftMargin = (int) (mCellHalfW + (lesson.getDay() - 1) * mCellW);

        // This RelativeLayout wrapper is what removeOldLessonsView uses to tell lesson boxes apart
        // from other children.
        RelativeLayout layout = new RelativeLayout(mContext);

        TextView view = new TextView(mContext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setText(lesson.getCourseName());
        view.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException if the lesson color string is not a
        // valid color.
        view.setBackgroundColor(Color.parseColor(lesson.getColorValue()));
        // The lesson is kept as the tag so the shared click listener can tell which lesson was
        // tapped.
        view.setTag(lesson);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(mOnClickListener);

        layout.addView(view, lp2);

        // Unread lessons get an alarm icon in the top-right corner of the box, inset by 3 dp.
        if (!lesson.getIsRead()) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(R.drawable.icon_alarm);
            lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.topMargin = (int) (3 * mdensity);
            lp2.rightMargin = (int) (3 * mdensity);
            layout.addView(iv, lp2);
        }

        addView(layout, lp);
    }

    private void init(Context context) {
        mContext = context;
        // density converts dp values to pixels for the text size, line width and icon margins.
        mdensity = getResources().getDisplayMetrics().density;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        mScreenW = display.getWidth();

        mScreenH = (int) getContext().getResources().getDimension(R.dimen.curriculum_height);

        mCellH = (float)mScreenH / CELLS_VERTICAL_COUNT;
        mCellHalfW = (float)mScreenW / CELLS_HORIZANTAL_HALF_COUNT;
        mCellW = 2 * mCellHalfW;
    }

    /**
     * Removes every RelativeLayout child, that is every lesson box; after a removal the later
     * children shift down one index, so i and count step back to check the same index again.
     */
    private void removeOldLessonsView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof RelativeLayout) {
                removeView(getChildAt(i));
                i --;
                count --;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect r = new Rect();
        Rect r1 = new Rect();

        // draw horizental lines
        for (int i = 0; i < CELLS_VERTICAL_COUNT; i++) {
            // Each row gets a gray left cell with its period number, then a line along its top
            // edge.
            int top = (int)(i * mCellH);

            // left side
            p.setColor(Color.parseColor("#eaeaea"));
            r.set(0, top, (int)mCellHalfW, (int)(top + mCellH));
            canvas.drawRect(r, p);

            // draw period number
            p.setColor(Color.parseColor("#585858"));
            p.setTextSize(15 * mdensity);
            String s = String.valueOf(i + 1);
            p.getTextBounds(s, 0, s.length(), r1);
            float w = r1.width();
            float h = r1.height();

            p.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
            // Centers the text vertically: the font box height is bottom minus top, and since top
            // is negative, subtracting it moves from the box top down to the baseline.
            int baseline = (int)(top + (mCellH - fontMetrics.bottom + fontMetrics.top)/2 - fontMetrics.top);
            canvas.drawText(s, mCellHalfW / 2, baseline, p);

            //draw horizental line
            p.setColor(Color.parseColor("#e5e5e5"));
            p.setStrokeWidth(1 * mdensity);
            canvas.drawLine(0, top, mScreenW, top, p);
        }

        // draw vertical lines
        for (int i = 1; i < CELLS_HORIZANTAL_COUNT; i++) {
            int top = (int)(i * mCellW + mCellHalfW);
            canvas.drawLine(top, 0, top, mScreenH, p);
        }

        super.onDraw(canvas);
    }

    /**
     * Replaces all lesson boxes with the given list and redraws; a null list leaves the current
     * boxes in place.
     */
    public void setCourses(List<Lesson> lessons) {
        if (lessons == null) {
            return;
        }

        removeOldLessonsView();

        for (Lesson lesson : lessons) {
            attachLesson(lesson);
        }

        invalidate();
    }

    public void setListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
