/*
 * Shows a bitmap and scrolls it by redrawing a view-sized window cut from it. The XML constructor
 * reads the bitmap and scroll settings from attributes, and onSizeChanged scales the bitmap to the
 * view and calls startScroll. A background thread sleeps scrollDelay ms and then posts message 291
 * to refreshHandler, which calls invalidate; each onDraw then advances scrollOffset by scrollStep.
 * The running flag is shared by both threads: startScroll sets it, and onDetachedFromWindow clears
 * it so the thread's loop ends.
 */
package com.landarix.reversetreasure.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.landarix.reversetreasure.R;

public class MarqueeImageView extends View {
    public Bitmap bitmap = null;
    /**
     * backWidth and backHeight hold the scaled bitmap's overhanging side; scaleBitmap sets only
     * the one that matches the chosen orientation.
     */
    public int backWidth;
    public int backHeight;
    public int offsetX = 0;
    public int scrollStep; //滚动速度，默认为 2
    /**
     * Top edge of the window cut from the bitmap in onDraw, advanced by scrollStep on each frame.
     */
    public int scrollOffset = 0;

    public int scrollDelay = 40;   //循环移动背景时的休眠间隔
    public int viewHeight = 0;
    public int viewWidth = 0;

    public boolean running = true;
    // 方向枚举
    enum DirectionEnum {
        left, right, up, down
    }

    // 图片横向和纵向枚举
    enum Orientation {
        horizontal, vertical
    }

    public Orientation orientation;
    public DirectionEnum direction = DirectionEnum.left;

    /**
     * Leaves bitmap null, so onDraw and scaleBitmap return at once and no scrolling starts.
     */
    public MarqueeImageView(Context context) {
        super(context);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("MarqueeImageView", "onDetachedFromWindow: ");
        this.running = false;

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) return;

        scrollOffset += scrollStep;
        // Keeps the window inside the bitmap: with a bitmap 800 tall, a view 400 tall and a step
        // of 2, the offsets run 2, 4 … 400, then 402 exceeds 400 and resets to 0.
        if (scrollOffset > bitmap.getHeight() - viewHeight) scrollOffset = 0;
        direction = DirectionEnum.up;
        // Copies the viewWidth by viewHeight region at (offsetX, scrollOffset) into a new bitmap
        // on each frame and draws it at the view's top-left corner.
        canvas.drawBitmap(Bitmap.createBitmap(bitmap, offsetX, scrollOffset, viewWidth, viewHeight), 0, 0, null);
        Log.d("MarqueeImageView", "onDraw: ");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.viewWidth = w;
        scaleBitmap();
    }

    /**
     * Fits one side of the bitmap to the view and lets the other side overhang. Example: a
     * 1000x500 image in a 400x400 view gives 1000/400 = 2.5 against 500/400 = 1.25,
     * so it goes horizontal and imageW = 400/500*1000 = 800.
     */
    public void scaleBitmap() {
        if (bitmap == null) return;
        int h = bitmap.getHeight();  //原图高度和宽度
        int w = bitmap.getWidth();
        Log.d("MarqueeImageView", "init: h" + h);
        Log.d("MarqueeImageView", "init: w" + w);
        Log.d("MarqueeImageView", "init: (float)(w/MViewWidth) " + (float) (w / viewWidth));
        if ((float) w / viewWidth > (float) h / viewHeight) {  //图片宽高比大于控件宽高比
            orientation = Orientation.horizontal;
            int imageW = (int) (((float) viewHeight / (float) h) * (float) w);
            Log.d("MarqueeImageView", "init: imageW" + imageW);
            bitmap = Bitmap.createScaledBitmap(bitmap, imageW, viewHeight, true);
            backWidth = bitmap.getWidth();
            Log.d("MarqueeImageView", "start: backWidth" + backWidth);
        } else {
            orientation = Orientation.vertical;
            int imageH = (int) (((float) viewWidth / (float) w) * (float) h);
            Log.d("MarqueeImageView", "init: imageH " + imageH);
            bitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, imageH, true);
            backHeight = bitmap.getHeight();
            Log.d("MarqueeImageView", "init: backHeight " + backHeight);
        }
        startScroll();
    }

    public void startScroll() {
        this.running = true;
        refreshHandler.sendEmptyMessage(291);
        // Thread.start may be called only once on a Thread object, so the state check stops
        // repeated calls from throwing IllegalThreadStateException.
        if (scrollThread.getState() == Thread.State.NEW) scrollThread.start();
    }

    public Thread scrollThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (running) {
                try {
                    // The sleep sets the frame interval. The loop posts a message instead of
                    // calling invalidate because the view must be redrawn on the thread that owns
                    // it.
                    Thread.sleep(scrollDelay);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                refreshHandler.sendEmptyMessage(291);
            }
        }
    });

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                invalidate();
            }
        }
    };

    public MarqueeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        // Styleable index 0 is the image resource, 1 is the scroll step (default 2) and 2 is the
        // delay in ms (default 40); the bitmap decoded here is the one onSizeChanged later scales.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeImageView);
        scrollStep = array.getInteger(1, 2);
        scrollDelay = array.getInteger(2, 40);
        int resId = array.getResourceId(0, 0);
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        array.recycle();
    }
}
