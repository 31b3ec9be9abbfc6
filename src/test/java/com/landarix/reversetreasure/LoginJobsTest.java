package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.landarix.reversetreasure.modular.login.BindingActivity;
import com.landarix.reversetreasure.modular.login.CodeLoginActivity;
import com.landarix.reversetreasure.modular.login.ForgetPasswordCodeActivity;
import com.landarix.reversetreasure.modular.login.ForgetPasswordSaveActivity;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.login.PasswordLoginActivity;
import com.landarix.reversetreasure.modular.login.SettingModifiedPasswordActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MyInformationActivity;
import com.landarix.reversetreasure.modular.mine.SettingActivity;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 8: signing in (SMS code, password, WeChat, Weibo), passwords, binding a phone, signing out.
 */
public class LoginJobsTest extends ShopTestBase {

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (EasyToast shows it in a view of its own). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(com.easy.component.R.id.tv_easy_toast)).getText().toString();
    }

    static boolean toast(String text) {
        return text.equals(toast());
    }

    /** Asks the screen for a code to phone and types in the code the stand-in "sent". */
    static void getCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone_number, phone);
        click(a, R.id.btn_code);
        waitUntil(() -> server.lastSmsCode(phone) != null && toast("验证码已发送"));
        type(a, R.id.et_code, server.lastSmsCode(phone));
    }

    /** Confirms the first-time agreement dialog. */
    static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    static boolean signedIn() {
        return UserInfoService.isLoggedIn(RuntimeEnvironment.getApplication());
    }

    static String signedInPhone() throws Exception {
        return UserInfoService.getLoginData(RuntimeEnvironment.getApplication()).getMember().getPhone();
    }

    /** What WeChat hands WXEntryActivity after the user allowed the sign-in. */
    static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The screen opened from the start screen's SMS button. */
    static CodeLoginActivity codeScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        return follow(login, CodeLoginActivity.class);
    }

    /** Signs phone in on a fresh code screen; it opens the main screen. */
    static void codeSignIn(String phone) throws Exception {
        CodeLoginActivity code = codeScreen();
        getCode(code, phone);
        click(code, R.id.btn_login);
        agree();
        waitUntil(LoginJobsTest::signedIn);
        follow(code, MainActivity.class);
    }

    // ---- the jobs ----

    @Test
    public void codeSignInMakesANewMemberAndOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        RecyclerView list = login.findViewById(R.id.recycleView);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertNull(server.getStore().memberByPhone("13910008001"));

        codeSignIn("13910008001");

        assertEquals("13910008001", signedInPhone());
        assertEquals(server.getStore().memberByPhone("13910008001").id, UserInfoService.getMemberId(login));
        assertTrue(UserInfoService.isPrivacyShown(login));
    }
}
