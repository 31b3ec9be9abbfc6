/*
 * Lets a signed-in user set a new password, optionally after entering the old one, and then signs
 * them out. initArguments reads the isShowOldPassWord extra. That flag shows the old-password row
 * in initListeners and makes the field required in submitChange. submitChange validates the input
 * and hands it to changePassword, which posts through LoginController and decrypts the reply. Only
 * code 200 logs the user out.
 */
package com.landarix.reversetreasure.modular.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.modular.login.controller.LoginController;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;

public class SettingModifiedPasswordActivity extends ReverseTreasureBaseActivity implements View.OnClickListener{

    public EasyHeaderBuilder headerBuilder;
    public LinearLayout oldPasswordLayout;
    public EditText oldPasswordInput,newPasswordInput,confirmPasswordInput;
    public Button changeButton;

    /**
     * False when the extra is missing, so by default the old-password row is hidden and not
     * checked.
     */
    public boolean showOldPassword;

    public LoginController loginController;

    @Override
    public void initArguments() {
        showOldPassword =getIntent().getBooleanExtra("isShowOldPassWord", false);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_setting_modified_password);
    }

    @Override
    public void initViews() {
        oldPasswordLayout = (LinearLayout) findViewById(R.id.ll_old_password);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText)findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText)findViewById(R.id.ed_confirm_password);
        changeButton = (Button)findViewById(R.id.btn_change_password);

        changeButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

        if (showOldPassword){
            oldPasswordLayout.setVisibility(View.VISIBLE);
        }else{
            oldPasswordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();

        headerBuilder.setTitleText("设置修改密码");

        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_change_password){
            submitChange();
        }
    }

    public final void submitChange(){
        String oldPassword=oldPasswordInput.getText().toString();
        String newPassword=newPasswordInput.getText().toString();
        String confirmPassWord = confirmPasswordInput.getText().toString();
        //判断密码是否输入完全
        if (showOldPassword){
            if (TextUtils.isEmpty(oldPassword)){
                EasyToast.showShort(this,"请输入原始密码");
                return;
            }
        }
        //验证新密码
        if (TextUtils.isEmpty(newPassword)||newPassword.length()<6||newPassword.length()>16){
            EasyToast.showShort(this,"新密码请输入"+getString(R.string.please_enter_login_pasword));
            return;
        }

        //验证确认密码
        if (TextUtils.isEmpty(confirmPassWord)||confirmPassWord.length()<6||confirmPassWord.length()>16){
            EasyToast.showShort(this,"确认密码请输入"+getString(R.string.please_enter_login_pasword));
            return;
        }

        // "abcdef" and "abcdeg" both pass the length checks, so this equality check is what
        // rejects mismatched entries.
        if(!newPassword.equals(confirmPassWord)){
            EasyToast.showShort(this,"两次密码不一致");
            return;
        }
        //更改密码
        changePassword(oldPassword,confirmPassWord);
    }

    public final void changePassword(String oldPassword,String newPassword){

        showLoading(false);

        // Created on the first submit and reused afterwards.
        if (loginController == null){
            loginController =new LoginController();
        }
        loginController.changePassword(this,oldPassword, newPassword, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                dismissLoadingDialog();

                EasyToast.showShort(SettingModifiedPasswordActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel response) {
                super.onSuccess(response);

                dismissLoadingDialog();

                // Decrypts the reply with its request data before parsing it as a LoginModel.
                LoginModel loginModel=new Gson().fromJson(Utils.aesDecryptWithRsaKey(response.getEncrypted(), response.getRequestData()), LoginModel.class);


                final String code = loginModel.getCode();
                final String message = loginModel.getMessage();

                // The server message is shown whatever the code. A failure therefore shows the
                // server's reason, and a success is confirmed before sign-out.
                EasyToast.showShort(SettingModifiedPasswordActivity.this,message);

                if(!"200".equals(code)){
                    return;
                }
                //退出账户
                UserInfoService.logout(SettingModifiedPasswordActivity.this);
            }
        });
    }
}
