/*
 * About screen that shows the app's version name and offers a rating button. Tapping the button
 * asks the system to open this app's own store listing. When nothing on the device can handle that
 * link, it shows a toast instead. The back arrow in the header closes the screen.
 */
package com.landarix.reversetreasure.modular.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.utils.AppUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;

/**
 * @ClassName: AboutActivity
 * @Description:关于三纹鱼
 */
public class AboutActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    //标题栏
    public EasyHeaderBuilder headerBuilder;
    //版本号
    public TextView versionText;
    //评分
    public RelativeLayout scoreButton;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initViews() {
        versionText = findViewById(R.id.tv_version_number);
        scoreButton = findViewById(R.id.btn_score);

        scoreButton.setOnClickListener(this);
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("关于三纹鱼");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The text is the fixed app name, a space and the version name, so version name 1.2.0
        // shows as "三纹鱼 1.2.0".
        String version = AppUtils.getVersionName(this);
        versionText.setText("三纹鱼 " + version);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_score) {
            try {
                // The market scheme with this app's package name targets its page in whichever
                // store app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no activity can handle the market link, startActivity throws and the catch
                // below shows the no-store toast instead of crashing.
                startActivity(intent);
            } catch (Exception e) {
                EasyToast.showShort(AboutActivity.this, "您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
        }

    }
}
