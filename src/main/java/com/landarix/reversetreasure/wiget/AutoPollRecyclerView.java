package com.landarix.reversetreasure.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that, once started, scrolls itself slowly and without end: a few pixels every
 * frame.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Pixels moved per step and the pause between steps in ms.
     */
    public static final int SCROLL_STEP = 2;
    public static final long SCROLL_DELAY = 16;

    public boolean running;

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(SCROLL_STEP, SCROLL_STEP);
                postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts scrolling; a second call restarts the loop rather than adding another.
     */
    public void start() {
        removeCallbacks(scrollRunnable);
        running = true;
        postDelayed(scrollRunnable, SCROLL_DELAY);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so it does not outlive the screen.
        running = false;
        removeCallbacks(scrollRunnable);
    }
}
