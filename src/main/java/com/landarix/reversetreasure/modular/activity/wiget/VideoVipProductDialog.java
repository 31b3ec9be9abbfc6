/*
 * A confirmation dialog that shows a product's name and image and opens that product's detail
 * screen. The Builder copies the product id, name and image URL into the dialog. onCreate reads
 * them once to fill the views, so they must be set before the dialog is first shown. Confirm
 * launches the detail screen through the dialog's context and then closes the dialog, and onStart
 * sizes the window to 80% of the display width.
 */
package com.landarix.reversetreasure.modular.activity.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;

/**
 * 视频会员产品弹窗
 */
public class VideoVipProductDialog extends Dialog implements View.OnClickListener {

    /**
     * These values are read only in onCreate. Changing them after the dialog has been created does
     * not update what it shows.
     */
    public String productName;
    public String imageUrl;
    public String productId;
    public Context context;
    public LinearLayout backButton;
    public TextView confirmButton;
    public ImageView picImage;
    public TextView nameText;

    public VideoVipProductDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // Only the back and confirm ids are handled, and any other click is ignored.
        switch (v.getId()){
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The bundle carries saleType "1" and the stored product id. The launch below
                // casts the dialog's context to EasyBaseActivity, so the dialog must be built with
                // such an activity.
                Bundle bundle = new Bundle();
                bundle.putString("saleType","1");
                bundle.putString("productId",productId);
                ((EasyBaseActivity)context).launchActivity(ProductDetailsActivtiy.class,bundle);
                // The dialog closes after the detail screen has been launched.
                dismiss();
                break;
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_vip_product);
        backButton = ((LinearLayout) findViewById(R.id.btn_back));
        confirmButton = ((TextView) findViewById(R.id.btn_confirm));
        picImage = ((ImageView) findViewById(R.id.iv_pic));
        nameText = ((TextView) findViewById(R.id.tv_produc_name));
        // Both clickable views route to onClick, which tells them apart by id.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // A null product name is shown as empty text.
        nameText.setText(StringUtils.nullToEmpty(productName));
        // The stored URL is loaded into the image view, with bg_defult_proult passed as the
        // default drawable.
        ImageLoader.getInstance().loadImage(context,picImage,imageUrl,R.drawable.bg_defult_proult);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width is 80% of the display width, so a 1080-pixel display gives 864, with the height
        // wrapping the content and the window centred.
        window.getAttributes().width = (int) (size.x * 0.8f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Holds the context and the product fields until build. The context is needed by the
     * constructor, and the three product values are copied into the dialog through its setters.
     */
    public static class Builder {
        public Context context;
        public String productName;
        public String imageUrl;
        public String productId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public VideoVipProductDialog build() {
            VideoVipProductDialog dialog = new VideoVipProductDialog(context,R.style.loading_dialog);
            dialog.setProductId(productId);
            dialog.setProductName(productName);
            dialog.setImageUrl(imageUrl);
            return dialog;
        }
    }
}
