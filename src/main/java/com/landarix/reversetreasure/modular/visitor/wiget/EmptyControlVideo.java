/*
 * Video player view based on StandardGSYVideoPlayer that uses the empty_control_video layout and
 * ignores double taps. While dragging in full screen it keeps the base handling but turns off the
 * seeking, volume and brightness gestures.
 */
package com.landarix.reversetreasure.modular.visitor.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.landarix.reversetreasure.R;

/**
 * 重载控制UI显示
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Empty override, so the base double-tap behaviour never runs.
     */
    @Override
    public void touchDoubleUp() {
        //不需要双击暂停
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base call runs first, and its gesture flags are cleared afterwards to override them.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下面代码即可
        mChangePosition = false;
        //不给触摸音量，如果需要，屏蔽下面代码即可
        mChangeVolume = false;
        //不给触摸亮度，如果需要，屏蔽下面代码即可
        mBrightness = false;
    }
}
