/*
 * Shows an after-sale screen: a back-button header, a background image stretched to the screen
 * width at a 750:1107 aspect, and a button that opens the phone dialer with the number shown in a
 * text view. Views are bound in initViews before initData resizes the image.
 */
package com.landarix.reversetreasure.modular.order;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;

public class AfterSaleActivity extends ReverseTreasureBaseActivity {
    public EasyHeaderBuilder headerBuilder;
    public ImageView bgImage;
    public TextView numberText;
    public TextView immediatelyButton;
    @Override
    public void initArguments() {

    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("售后");

        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        bgImage = findViewById(R.id.iv_bg);
        numberText= findViewById(R.id.tv_number);
        immediatelyButton= findViewById(R.id.btn_immediately);
        // The number is read at click time, so whatever text the view holds then is dialled;
        // ACTION_DIAL only pre-fills the dialer and needs no call permission.
        immediatelyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNumber = numberText.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Hyphens are stripped before the tel: URI is built, e.g. "010-1234" becomes
                // "tel:0101234".
                Uri data = Uri.parse("tel:" + mNumber.replace("-",""));
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Relies on bgImage having already been assigned in initViews.
        adjustBgImageSize();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_after_sale);
    }

    /**
     * 根据屏幕宽度按 750:1107 的比例设置背景图片大小
     */
    public final void adjustBgImageSize() {
        // Any failure, such as the image having no layout params, is swallowed and the image keeps
        // its layout size.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            ViewGroup.LayoutParams params = bgImage.getLayoutParams();
            params.width = width;
            // Height keeps the 750:1107 ratio: a 1080-pixel-wide screen gives 1080 / 750 × 1107 =
            // 1594.08, truncated to 1594.
            params.height = (int) ((((float) width)/750f)*1107f);
            bgImage.setLayoutParams(params);
        } catch (Exception e) {
        }
    }
}
