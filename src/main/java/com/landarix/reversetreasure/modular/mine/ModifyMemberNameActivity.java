/*
 * Lets the user change their member name. initArguments reads the current name from the
 * "memberName" extra, initViews binds the input and save button, and initData prefills the input.
 * Tapping save rejects an empty input with a toast; otherwise it shows a loading indicator and
 * sends the new name through Controller.updateNickname. A "200" response closes the screen, any
 * other code shows the server's message, and a request error shows the network_error string while
 * the screen stays open.
 */
package com.landarix.reversetreasure.modular.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;

/**
 * 更改昵称
 */
public class ModifyMemberNameActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public EasyHeaderBuilder headerBuilder;
    public EditText memberNameInput;
    public Button saveButton;
    public String memberName;

    @Override
    public void initArguments() {
        // Null when the extra is absent; initData then passes null to setText, which an EditText
        // shows as empty.
        memberName = getIntent().getStringExtra("memberName");
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("会员名");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        memberNameInput = (EditText) findViewById(R.id.tv_member_name);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_modify_member_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                //保存
                String memberName = memberNameInput.getText().toString();
                if (TextUtils.isEmpty(memberName)) {
                    EasyToast.showShort(this, "请输入会员名称");
                    return;
                }

                saveMemberName(memberName);

                break;
        }
    }

    @Override
    public void initListeners() {

    }

    /**
     * 更改会员名
     */
    public final void saveMemberName(String memberName) {
        showLoading(false);
        Controller.updateNickname(this, memberName, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                // The dialog is dismissed before the code check, so it closes on both server
                // outcomes; onError dismisses it as well.
                dismissLoadingDialog();
                String code = baseModel.getCode();
                String message = baseModel.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ModifyMemberNameActivity.this,  message);
                    return;
                }
                closeActivity();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(ModifyMemberNameActivity.this, getString(R.string.network_error));

            }
        });


    }

    @Override
    public void initData() {
        // This needs initViews to have bound memberNameInput first.
        memberNameInput.setText(memberName);
    }
}
