/*
 * A payment-method picker dialog with two selectable rows and a pay button. onCreate inflates the
 * layout, binds the views and routes every click to onClick. Tapping a row calls selectPayType,
 * which restyles both rows and stores the chosen code. Pressing pay passes that stored code to the
 * listener and then closes the dialog. selectPayType works on views bound in onCreate, so it can
 * only be called after the dialog has been created, and onStart resizes the window each time the
 * dialog is shown.
 */
package com.landarix.reversetreasure.modular.activity.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

/**
 * 视频会员支付弹窗
 */
public class VideoVipPlayAlertDialog extends Dialog implements View.OnClickListener {


    /**
     * View references are filled in onCreate and stay null until the dialog is first created.
     */
    public TextView backButton;
    public RelativeLayout aliPlayButton;
    public TextView aliPlayText;
    public ImageView aliPlaySelectIcon;
    public RelativeLayout weixinPlayButton;
    public TextView weixinPlayText;
    public ImageView weixinPlaySelectIcon;
    public Button playButton;
    public TextView endTimeText;
    public Context context;
    /**
     * Receives the selected code when pay is pressed. If it is never set, pressing pay only shows
     * an error toast and the dialog stays open.
     */
    public PalyTypeItemClickListener itemClickListener;
    public VideoVipPlayAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setItemClickListener(PalyTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The back button, both payment rows and the pay button all use this one listener, so the
        // view id decides which action runs.
        switch (v.getId()){
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_ali_play:
                // The first row stores "1" and the second row stores "2". selectPayType treats "1"
                // as the first row and any other value as the second.
                selectPayType("1");
                break;
            case R.id.btn_weixin_play:
                selectPayType("2");
                break;
            case R.id.btn_play:
                // The listener is checked before the selection, so a missing listener is reported
                // even when a row has been chosen.
                if (itemClickListener==null){
                    EasyToast.showShortResource(context,R.string.please_choose_payment_type_error);
                    return;
                }
                // nullToEmpty followed by isEmpty covers both the null value before any row is
                // tapped and an empty string, and both show the choose-a-payment toast.
                if (TextUtils.isEmpty(StringUtils.nullToEmpty(selectedPayType))){
                    EasyToast.showShortResource(context,R.string.please_choose_payment_type);
                    return;
                }
                // The listener runs before dismiss, so it still sees the dialog open. The dialog
                // only closes after a valid selection has been handed over.
                itemClickListener.onPayTypeSelected(selectedPayType);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls, otherwise they return null
        // and the casts and setOnClickListener calls below fail.
        setContentView(R.layout.dialog_video_play_alert);
        backButton = ((TextView) findViewById(R.id.btn_back));
        aliPlayButton = ((RelativeLayout) findViewById(R.id.btn_ali_play));
        aliPlayText = ((TextView) findViewById(R.id.tv_aliplay));
        aliPlaySelectIcon = ((ImageView) findViewById(R.id.iv_selct_aliplay));
        weixinPlayButton = ((RelativeLayout) findViewById(R.id.btn_weixin_play));
        weixinPlayText = ((TextView) findViewById(R.id.tv_weixin_play));
        weixinPlaySelectIcon = ((ImageView) findViewById(R.id.iv_weixin_play));
        playButton = ((Button) findViewById(R.id.btn_play));
        endTimeText = ((TextView) findViewById(R.id.tv_end_time));
        // All four clickable views share this dialog as their listener, which is why onClick
        // switches on the id.
        backButton.setOnClickListener(this);
        aliPlayButton.setOnClickListener(this);
        weixinPlayButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        // getSize fills the point with the display size in pixels. The width becomes 80% of that,
        // so a 1080-pixel-wide display gives (int)(1080 × 0.8) = 864.
        wm.getDefaultDisplay().getSize(size);
        // This edits the live attributes object in place, and the float-to-int cast truncates any
        // fraction. Height wraps the content and gravity centres the window.
        window.getAttributes().width = (int) (size.x * 0.8f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Collects the context and listener, then builds the dialog with the loading_dialog style. The
     * context must be set before build because it is passed to the Dialog constructor.
     */
    public static class Builder {
        public Context context;
        public  PalyTypeItemClickListener itemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setItemClickListener(PalyTypeItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }
        public VideoVipPlayAlertDialog build() {
            VideoVipPlayAlertDialog dialog = new VideoVipPlayAlertDialog(context,R.style.loading_dialog);
            dialog.setItemClickListener(itemClickListener);
            return dialog;
        }
    }


    /**
     * Null until a row is tapped, and then holds the code passed to selectPayType.
     */
    public String selectedPayType;
    /**
     * Highlights the chosen row with the dark colour and the selected oval, and greys out the
     * other row. The code is stored last, so the pay button always sees the row that is currently
     * highlighted.
     */
    public final void selectPayType(String payType){
        if ("1".equals(payType)){
            aliPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_303133));
            aliPlaySelectIcon.setImageResource(R.drawable.ic_oval_select);
            weixinPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_909399));
            weixinPlaySelectIcon.setImageResource(R.drawable.ic_oval_nor);
        }else {
            aliPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_909399));
            aliPlaySelectIcon.setImageResource(R.drawable.ic_oval_nor);
            weixinPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_303133));
            weixinPlaySelectIcon.setImageResource(R.drawable.ic_oval_select);
        }
        selectedPayType = payType;
    }

     /**
      * Callback that receives the stored pay type code when pay is pressed.
      */
     public interface PalyTypeItemClickListener{
        void onPayTypeSelected(String type);
    }
}
