/*
 * First step of password recovery: it takes a phone number, asks the server to send a verification
 * code to it, and then passes the number and the typed code on to ForgetPasswordSaveActivity. Two
 * text watchers turn the next button grey or active depending on whether both fields hold text,
 * and goToPasswordReset checks the fields again on click. A successful code request starts a
 * 60-second countdown that rewrites the code button's label. onClick compares that label with the
 * obtain-code string, so the label also decides whether another request is allowed. The timer is
 * kept in a field so that a restart or onDestroy can cancel it.
 */
package com.landarix.reversetreasure.modular.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.modular.login.controller.AuthCodeController;
import com.landarix.reversetreasure.modular.login.model.AuthCode;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCMediumTextView;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCSemiboldEditText;

public class ForgetPasswordCodeActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public LinearLayout statusView;
    public ImageView backButton;
    public PingFangSCSemiboldEditText phoneNumberEdit;
    public PingFangSCSemiboldEditText codeEdit;
    public PingFangSCMediumTextView codeButton;
    public Button loginButton;

    /**
     * Created on the first code request and reused for every later one.
     */
    public AuthCodeController authCodeController;

    /**
     * Holds the running countdown. It stays null until the first successful code request, which is
     * why the callers check it before cancelling.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_password_code);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initHeader() {
        // statusView is only assigned in initViews, so this call needs initViews to have run
        // first.
        Utils.applyStatusBarHeight(ForgetPasswordCodeActivity.this, statusView);
        setStatusBarStyle(0, true, true);
    }

    @Override
    public void initViews() {
        statusView = findViewById(R.id.v_status);
        backButton = findViewById(R.id.btn_back);
        phoneNumberEdit = findViewById(R.id.et_phone_number);
        codeEdit = findViewById(R.id.et_code);
        codeButton = findViewById(R.id.btn_code);
        loginButton = findViewById(R.id.btn_login);

        codeButton.setOnClickListener(ForgetPasswordCodeActivity.this);
        loginButton.setOnClickListener(ForgetPasswordCodeActivity.this);
        backButton.setOnClickListener(ForgetPasswordCodeActivity.this);

        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fields are read, not just the one that changed, so the button reflects the
                // pair. For example, a typed number with an empty code still gives the grey
                // background.
                String phoneNumber = phoneNumberEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) ||
                        TextUtils.isEmpty(code)) {
                    // This only changes how the button looks. A click on a grey button still
                    // reaches goToPasswordReset, which returns early on empty input.
                    loginButton.setBackgroundResource(R.drawable.shape_login_huise_btn);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_login_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the phone watcher, repeated so that edits to either field update
                // the button.
                String phoneNumber = phoneNumberEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) ||
                        TextUtils.isEmpty(code)) {
                    loginButton.setBackgroundResource(R.drawable.shape_login_huise_btn);
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_login_btn);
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

    }

    /**
     * 获取验证码请求
     */
    public final void requestAuthCode() {
        String phoneNumber = phoneNumberEdit.getText().toString();

        // Only emptiness is checked here. The number is sent as typed, without any format
        // validation.
        if (TextUtils.isEmpty(phoneNumber)) {
            EasyToast.showShort(ForgetPasswordCodeActivity.this,
                    getString(R.string.please_enter_login_phone_number));
            return;
        }

        // Every callback path below dismisses this dialog, whether the request succeeds or fails.
        showLoading(false);

        if (authCodeController == null) {
            authCodeController = new AuthCodeController();
        }

        authCodeController.sendAuthCode(phoneNumber, new CallBackWrapper<EncryModel>(ForgetPasswordCodeActivity.this) {
            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);

                dismissLoadingDialog();

                //解析结果
                String result = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());

                AuthCode authCode = new Gson().fromJson(result, AuthCode.class);

                String code = authCode.getCode();
                String message = authCode.getMessage();
                authCode.getData();

                // The server message is shown before the code is checked, so the user sees both
                // success and failure texts.
                EasyToast.showShort(ForgetPasswordCodeActivity.this, message);

                // Only the string "200" starts the countdown. Any other code leaves the label at
                // the obtain-code text, so the user can tap again right away.
                if (!"200".equals(code)) {
                    return;
                }

                startCountdown();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed request shows a generic network message and starts no countdown, so the
                // button stays usable.
                dismissLoadingDialog();
                EasyToast.showShort(ForgetPasswordCodeActivity.this,
                        getString(R.string.network_error));
            }
        });
    }

    /**
     * 验证码获取倒计时
     */
    public final void startCountdown() {
        // Cancelling the old timer keeps two timers from writing the label at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs 60000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time. For example, 59999 ms shows "59s"
                // and 999 ms shows "0s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Putting back the exact obtain-code string is what lets onClick send a request
                // again.
                codeButton.setText(getString(R.string.obtain_verification_code));
                countDownTimer.cancel();
            }
        };

        countDownTimer.start();
    }

    /**
     * 跳转到密码重置界面
     */
    public final void goToPasswordReset() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        String code = codeEdit.getText().toString();

        // Empty input returns without a toast, and the button background is the only hint.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        if (TextUtils.isEmpty(code)) {
            return;
        }

        Bundle bundle = new Bundle();
        // The keys "phoneNumber" and "code" are the ones ForgetPasswordSaveActivity.initData reads
        // back.
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("code", code);
        launchActivity(ForgetPasswordSaveActivity.class, bundle);
        // This screen closes after launching the next one, so going back from the save screen does
        // not return here.
        closeActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // While the countdown shows "Ns", the label differs from the obtain-code text and
                // taps are ignored. Appending "" turns the CharSequence into a String for the
                // comparison.
                if (getString(R.string.obtain_verification_code).equals(codeButton.getText() + "")) {
                    requestAuthCode();
                }
                break;

            case R.id.btn_login:
                goToPasswordReset();
                break;

            case R.id.btn_back:
                closeActivity();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
