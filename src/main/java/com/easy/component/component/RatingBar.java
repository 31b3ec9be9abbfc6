/*
 * Draws five stars as paths, lit by the selected count, and turns touches into a selection.
 * setSelectedNumber clamps the count and redraws. onTouchEvent maps the touch x to a star cell. It
 * updates the count and tells the listener only when the count actually changes.
 */
package com.easy.component.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; the first n are lit. Touching the row picks a count and tells the
 * listener.
 */
public class RatingBar extends View {

    public static final int STAR_COUNT = 5;

    public int selectedNumber;
    public OnStarChangeListener onStarChangeListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path star = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedNumber(int selectedNumber) {
        // Clamped to 0..5, e.g. 7 becomes 5 and -1 becomes 0; a count of 0 lights no star.
        this.selectedNumber = Math.max(0, Math.min(STAR_COUNT, selectedNumber));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp per star: at density 2 that is 40 px high and 200 px wide, unless the
        // parent's measure spec forces other sizes.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The outer radius is 45% of the smaller of the cell width and the view height, so each
        // star fits its cell either way.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < selectedNumber ? Color.rgb(0xFF, 0x9B, 0x00) : Color.rgb(0xDC, 0xDF, 0xE6));
            star.reset();
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            // Ten points alternate between the outer radius and 40% of it, 36 degrees apart,
            // starting straight up at -90 degrees.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (len * Math.cos(angle));
                float y = cy + (float) (len * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getX() / (getWidth() / (float) STAR_COUNT));
            // A touch in the third cell (index 2) gives count 3. The clamp turns x beyond either
            // edge into 1 or 5, so a touch never selects zero.
            int count = Math.max(1, Math.min(STAR_COUNT, index + 1));
            if (count != selectedNumber) {
                setSelectedNumber(count);
                if (onStarChangeListener != null) {
                    // The second argument is the zero-based index of the last lit star.
                    onStarChangeListener.onStarChange(count, count - 1);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnStarChangeListener {
        void onStarChange(float currentCount, int starIndex);
    }
}
