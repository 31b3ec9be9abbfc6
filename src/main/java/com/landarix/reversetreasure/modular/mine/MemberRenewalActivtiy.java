/*
 * Member centre screen that shows the member's avatar, nickname and membership expiry date from
 * getMemberLevel, fetched once when initListeners runs. The open button launches
 * MemberRechargeActivtiy and closes this screen.
 */
package com.landarix.reversetreasure.modular.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.model.SelUmsMemberModel;

/**
 * @Explain 会员续购页
 */

public class MemberRenewalActivtiy extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public EasyHeaderBuilder header;

    public ImageView headerImage;
    public TextView nickNameText;
    /**
     * Filled with the expiry date followed by 到期.
     */
    public TextView levelExpireText;
    public TextView openButton;

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {
        // The only data load on this screen, since initData is empty; it runs when initListeners
        // is called.
        loadUserInfo();
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("会员中心");

        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        headerImage = findViewById(R.id.iv_header);
        nickNameText = findViewById(R.id.tv_nick_name);
        levelExpireText = findViewById(R.id.tv_level_expire);
        openButton = findViewById(R.id.btn_open_immediately);

        openButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_member_renewal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open_immediately: // 立即开通
                // Opens the purchase screen and then closes this one.
                launchActivity(MemberRechargeActivtiy.class);
                closeActivity();
                break;
            default:
                break;
        }
    }

    // 加载会员信息
    public final void loadUserInfo() {
        Controller.getMemberLevel(this, new CallBackWrapper<SelUmsMemberModel>(this) {

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(SelUmsMemberModel selUmsMemberModel) {
                super.onSuccess(selUmsMemberModel);
                String code = selUmsMemberModel.getCode();
                String msg = selUmsMemberModel.getMessage();

                // A non-200 code, null data or an error leaves the views as they were.
                if (!"200".equals(code)) {
                    return;
                }

                SelUmsMemberModel.selUmsMemberData data = selUmsMemberModel.getData();
                if (data == null) {
                    return;
                }

                String icon = data.getIcon();
                String nickname = data.getNickname();
                // nullToEmpty means a missing date shows only 到期.
                String levelExpire = StringUtils.nullToEmpty(data.getLevelExpire());

                nickNameText.setText(nickname + "");
                levelExpireText.setText(levelExpire+"到期");

                // Draws the avatar as a circle, using bg_defult_header as the placeholder image.
                ImageLoader.getInstance().loadCircleImage(MemberRenewalActivtiy.this, headerImage, icon,R.drawable.bg_defult_header);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }
}
