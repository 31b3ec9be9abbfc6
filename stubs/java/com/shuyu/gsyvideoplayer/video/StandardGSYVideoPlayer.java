package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain player view over
 * android.media.MediaPlayer (no decoder of its own) drawing into a TextureView. It inflates
 * getLayoutId() when a subclass gives one; the surface goes into a TextureView found in that
 * layout, else into a ViewGroup tagged "surface_container", else under everything in this view.
 * It reports onStartPrepared, onPrepared, onAutoComplete and onPlayError to the VideoAllCallBack.
 * Touch: a double tap calls touchDoubleUp() (pause/resume); a drag calls
 * touchSurfaceMoveFullLogic(), whose flags then choose seeking, volume or brightness.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean completed;
    private boolean paused;
    private Surface surface;
    private GestureDetector gestureDetector;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean moveDecided;
    private int downPosition;
    private int downVolume;
    private float downBrightness;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    /** The control layout to inflate; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        TextureView textureView = findTextureView(this);
        if (textureView == null) {
            View tagged = findViewWithTag("surface_container");
            ViewGroup holder = tagged instanceof ViewGroup ? (ViewGroup) tagged : this;
            textureView = new TextureView(context);
            holder.addView(textureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        textureView.setSurfaceTextureListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
    }

    private static TextureView findTextureView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextureView) {
                return (TextureView) child;
            }
            if (child instanceof ViewGroup) {
                TextureView found = findTextureView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Starts loading mUrl; playback begins once it is prepared. */
    public void startPlayLogic() {
        prepared = false;
        completed = false;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        GSYVideoManager.instance().setMediaPlayer(player);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (current() != player) {
                    return;
                }
                prepared = true;
                if (!paused) {
                    player.start();
                }
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (current() != player) {
                    return;
                }
                completed = true;
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onAutoComplete(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (current() == player) {
                    reportError();
                }
                return true;
            }
        });
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            reportError();
        }
    }

    private void reportError() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    /** This view's player while the manager still holds it (not released). */
    private MediaPlayer current() {
        return mediaPlayer != null && GSYVideoManager.instance().getMediaPlayer() == mediaPlayer ? mediaPlayer : null;
    }

    public int getCurrentPositionWhenPlaying() {
        MediaPlayer player = current();
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        MediaPlayer player = current();
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void onVideoPause() {
        paused = true;
        MediaPlayer player = current();
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void onVideoResume() {
        paused = false;
        MediaPlayer player = current();
        if (player != null && prepared && !completed && !player.isPlaying()) {
            player.start();
        }
    }

    /** Double tap: pauses a playing video, resumes a paused one. */
    public void touchDoubleUp() {
        MediaPlayer player = current();
        if (player == null || !prepared || completed) {
            return;
        }
        if (player.isPlaying()) {
            onVideoPause();
        } else {
            onVideoResume();
        }
    }

    /**
     * Decides what a drag does: sideways seeks; up and down changes brightness on the left half
     * and volume on the right half.
     */
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= absDeltaY) {
            mChangePosition = true;
        } else if (downX < getWidth() * 0.5f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveDecided = false;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                downPosition = getCurrentPositionWhenPlaying();
                downVolume = audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                downBrightness = currentBrightness();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!moveDecided && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moveDecided = true;
                    touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                if (!moveDecided || getWidth() == 0 || getHeight() == 0) {
                    return true;
                }
                if (mChangePosition) {
                    int duration = getDuration();
                    int position = (int) (downPosition + duration * dx / getWidth());
                    MediaPlayer player = current();
                    if (player != null && prepared) {
                        player.seekTo(Math.max(0, Math.min(position, duration)));
                    }
                } else if (mChangeVolume && audio != null) {
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = (int) (downVolume - max * dy / getHeight());
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
                } else if (mBrightness && getContext() instanceof Activity) {
                    WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                    lp.screenBrightness = Math.max(0.01f, Math.min(1f, downBrightness - dy / getHeight()));
                    ((Activity) getContext()).getWindow().setAttributes(lp);
                }
                return true;
            default:
                return true;
        }
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float b = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            return b < 0 ? 0.5f : b;
        }
        return 0.5f;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        MediaPlayer player = current();
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        MediaPlayer player = current();
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
