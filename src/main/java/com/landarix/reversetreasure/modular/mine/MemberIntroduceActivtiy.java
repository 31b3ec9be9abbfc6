/*
 * Member center screen that shows the member's avatar and nickname and offers a button to open
 * membership. The member data is requested from initListeners rather than initData. The reply
 * fills the views only when its code is "200" and it has a data block. The open button starts the
 * recharge screen and closes this one.
 */
package com.landarix.reversetreasure.modular.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.model.SelUmsMemberModel;

/**
 * @ClassName: MemberIntroduceActivtiy
 * @Description: 会员中心
 */
public class MemberIntroduceActivtiy extends ReverseTreasureBaseActivity implements View.OnClickListener {
    //标题栏
    public EasyHeaderBuilder headerBuilder;
    //立即开通
    public TextView openButton;
    //头像
    public ImageView avatarView;
    //昵称
    public TextView nickNameView;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_member_introduce);
    }

    @Override
    public void initViews() {
        avatarView = findViewById(R.id.iv_header);
        nickNameView = findViewById(R.id.tv_nick_name);
        openButton = findViewById(R.id.btn_open_immediately);

        openButton.setOnClickListener(this);
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("会员中心");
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
        // The request fills avatarView and nickNameView, so it needs initViews to have looked them
        // up first.
        loadMemberInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_open_immediately) {//立即开通
            // closeActivity follows the launch directly, ending this screen once the recharge
            // screen has been started.
            launchActivity(MemberRechargeActivtiy.class);
            closeActivity();
        }
    }

    /**
     * 加载会员信息
     */
    public final void loadMemberInfo() {
        // Failures stay silent: onError does nothing and a non-"200" code returns early, so the
        // views keep what the layout gave them.
        Controller.getMemberLevel(this, new CallBackWrapper<SelUmsMemberModel>(MemberIntroduceActivtiy.this) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(SelUmsMemberModel selUmsMemberModel) {
                super.onSuccess(selUmsMemberModel);
                String code = selUmsMemberModel.getCode();
                selUmsMemberModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                SelUmsMemberModel.selUmsMemberData memberData = selUmsMemberModel.getData();
                // A missing data block also returns without touching the views.
                if (memberData == null) {
                    return;
                }
                String icon = memberData.getIcon();
                String nickname = memberData.getNickname();
                // The empty-string prefix turns a null nickname into the text "null"; the icon URL
                // is then loaded into the avatar as a circle, with bg_defult_header passed as the
                // default image.
                nickNameView.setText("" + nickname);
                //加载头像
                ImageLoader.getInstance().loadCircleImage(MemberIntroduceActivtiy.this, avatarView, icon, R.drawable.bg_defult_header);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

}
