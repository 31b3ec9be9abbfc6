/*
 * Second step of password recovery: it receives the phone number and verification code from the
 * previous screen's intent extras, takes a new password, and sends all three to
 * LoginController.resetPassword. A password is accepted only at 6 to 16 characters. The text
 * watcher colours the button by that rule, and submitPassword enforces it again before any
 * request. The server reply is decrypted and its message shown. The screen closes only when the
 * code is "200".
 */
package com.landarix.reversetreasure.modular.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.modular.login.controller.LoginController;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCSemiboldEditText;

public class ForgetPasswordSaveActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public LinearLayout statusView;
    public ImageView backButton;
    public PingFangSCSemiboldEditText passwordEdit;
    public TextView phoneNumberText;
    public Button loginButton;

    /**
     * Filled from the intent extras in initData. It is null if the launching intent did not carry
     * the key.
     */
    public String phoneNumber;
    public String verificationCode;
    public LoginController loginController;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_password_save);
    }

    @Override
    public void initData() {
        // The keys match the bundle built in ForgetPasswordCodeActivity.goToPasswordReset.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        verificationCode = getIntent().getStringExtra("code");
    }

    @Override
    public void initHeader() {
        Utils.applyStatusBarHeight(ForgetPasswordSaveActivity.this, statusView);
        setStatusBarStyle(0, true, true);
    }

    @Override
    public void initViews() {
        statusView = findViewById(R.id.v_status);
        backButton = findViewById(R.id.btn_back);
        passwordEdit = findViewById(R.id.et_password);
        phoneNumberText = findViewById(R.id.tv_phone_number);
        loginButton = findViewById(R.id.btn_login);

        loginButton.setOnClickListener(ForgetPasswordSaveActivity.this);
        backButton.setOnClickListener(ForgetPasswordSaveActivity.this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String password = passwordEdit.getText().toString();
                // Same bounds as submitPassword. For example, a 5-character password stays grey, 6
                // turns active, 16 stays active and 17 goes grey again.
                if (!TextUtils.isEmpty(password) &&
                        password.length() >= 6 &&
                        password.length() <= 16) {
                    loginButton.setBackgroundResource(R.drawable.shape_login_btn);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_login_huise_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {
        // Uses phoneNumber from initData and the view from initViews, so both must have run before
        // this hook.
        phoneNumberText.setText("手机号：" + phoneNumber);
    }

    /**
     * 提交密码重置请求
     */
    public final void submitPassword() {
        String password = passwordEdit.getText().toString();
        // Out-of-range input returns silently, and the grey button is the only feedback.
        if (TextUtils.isEmpty(password) ||
                password.length() < 6 ||
                password.length() > 16) {
            return;
        }

        // The phone number and code come straight from the previous screen and are not checked
        // again here.
        resetPassword(phoneNumber, verificationCode, password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                closeActivity();
                break;

            case R.id.btn_login:
                submitPassword();
                break;
        }
    }

    /**
     * 密码重置
     */
    public final void resetPassword(String phoneNumber, String verificationCode, String newPassword) {
        // Both the success and the error callbacks dismiss this dialog.
        showLoading(false);

        if (loginController == null) {
            // Created on the first submit and reused for retries.
            loginController = new LoginController();
        }

        loginController.resetPassword(phoneNumber, verificationCode, newPassword,
                new CallBackWrapper<EncryModel>(ForgetPasswordSaveActivity.this) {
            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);

                dismissLoadingDialog();

                //解析结果
                String result = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());

                LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);
                String code = loginModel.getCode();
                String message = loginModel.getMessage();

                // The message is shown for any code, so a rejected reset also shows the server's
                // explanation.
                EasyToast.showShort(ForgetPasswordSaveActivity.this, message);

                // A non-"200" reply keeps the screen open, so the user can edit the password and
                // submit again.
                if (!"200".equals(code)) {
                    return;
                }

                closeActivity();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A network failure shows a generic message and leaves the screen open.
                dismissLoadingDialog();
                EasyToast.showShort(ForgetPasswordSaveActivity.this,
                        getString(R.string.network_error));
            }
        });
    }
}
