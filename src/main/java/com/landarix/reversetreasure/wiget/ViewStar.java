/*
 * Draws a five-star rating from two bitmaps: full stars for the whole part of the rating, empty
 * stars for the rest, and a left slice of a full star over the first empty star for the fraction.
 * initView loads the bitmaps and takes the star size from the full star. onMeasure sizes the view
 * from that size, and setRating stores the value and triggers onDraw.
 */
package com.landarix.reversetreasure.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landarix.reversetreasure.R;

public class ViewStar extends View {

    public Bitmap starBitmap; // 星星 bitmap
    public Bitmap emptyStarBitmap; // 空星 bitmap
    public int starWidth, starHeight; // 星星的宽高
    public int starSpacing; // 星星之间的间距
    public float rating; // 评分
    public Paint paint; // 画笔


    public ViewStar(@NonNull Context context) {
        this(context, null);

    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int attr) {
        super(context, attrs, attr);
        initView();
    }
    /* 初始化画笔、星星宽高和间距, 在构造方法里调用 */
    public final void initView() {
        // 定义画笔
        paint = new Paint();
        // 加载整星和空星图片
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star_full);
        emptyStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star_empty);
        // 得到星星的宽高
        starWidth = starBitmap.getWidth();
        // Empty stars are drawn in slots sized from the full star, so both images are laid out as
        // if they were the same size.
        starHeight = starBitmap.getHeight();
        // 自己设置星星的间距
        starSpacing = 5;
        // 刷新
        invalidate();
    }

    /**
     * Example with 40-pixel stars, spacing 5 and a rating of 3.5: full stars at x 0, 45 and 90,
     * empty stars at 135 and 180, then a 20-pixel slice (0.5 of 40) of a full star drawn at 3 × 45
     * = 135.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 复制一份评分, 限制在 0 ~ 5 之间
        float rating = this.rating;
        // 合理性判断
        if (rating < 0) {
            rating = 0;
        }
        if (rating > 5) {
            rating = 5;
        }
        // 得到整星的个数
        int starCount = (int) rating;
        // 记录占用的宽度
        int totalWidth = 0;
        for (int i = 0; i < starCount; i++) {
            canvas.drawBitmap(starBitmap, totalWidth, 0, paint);
            // 重复调用时指定每次绘制于 totalWidth 位置处, 即画在上次的右边
            totalWidth += starWidth + starSpacing;
        }
        // 评分为 5 时已全部画满, 直接返回
        if (rating == 5) return;
        // 画空星
        for (int i = starCount; i < 5; i++) {
            canvas.drawBitmap(emptyStarBitmap, totalWidth, 0, paint);
            totalWidth += starWidth + starSpacing;
        }
        // 得到小数部分的多余额值
        float dValue = this.rating - starCount;
        // 合理值判断
        if (dValue > 0 && (int) (dValue * starWidth) > 0) {
            // 用小数部分和星星宽度算出截图的宽度
            int dWidth = (int) (dValue * starWidth);
            // 截图并画出来
            Bitmap bitmap = Bitmap.createBitmap(starBitmap, 0, 0, dWidth, starBitmap.getHeight());
            // 画在第一颗空星的位置上
            canvas.drawBitmap(bitmap, (starCount) * (starWidth + starSpacing), 0, paint);
        }
    }

    /**
     * With 40-pixel stars and no padding the wanted width is (40 + 5) × 5 = 225, which includes
     * the spacing after the last star. EXACTLY mode replaces it with the given size, while AT_MOST
     * and UNSPECIFIED both keep the computed size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取 xml 中设置宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 获取 xml 中设置高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 计算控件宽度 = 左间距 + (星星宽度 + 星星之间的间隔) * 5 + 右间距
        int w = getPaddingLeft() + (starWidth + starSpacing) * 5 + getPaddingRight();
        // 计算控件高度 = 上间距 + 星星高度 + 下间距
        int h = getPaddingTop() + starHeight + getPaddingBottom();
        // 测量模式为 EXACTLY 时使用 xml 设置的大小, 否则使用计算出的大小
        w = widthMode == MeasureSpec.EXACTLY ? width : w;
        h = heightMode == MeasureSpec.EXACTLY ? height : h;
        setMeasuredDimension(w, h);
    }
    /** 设置评分 */
    public void setRating(float rating) {
        // No clamping here; onDraw clamps its own copy of the rating to 0–5 each time it draws.
        this.rating = rating;
        invalidate();
    }
}
