/*
 * Drives the sign-in screens through Robolectric as a user would: helpers type into fields, click
 * buttons, confirm the agreement dialog and follow the activity each screen starts, while the test
 * server hands out SMS codes and holds members. Outcomes are checked in three places: the latest
 * toast, UserInfoService's stored sign-in, and the server store. WeChat and Weibo are driven from
 * outside the app, by building WXEntryActivity with a prepared response intent and by setting the
 * static SsoHandler.pendingAnswer before the click. Steps that wait on a server reply are awaited
 * with waitUntil, while checks made before any call assert right away.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.landarix.reversetreasure.server.Store;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.easy.component.utils.SPUtils;
import com.landarix.reversetreasure.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in (SMS code, password, WeChat, Weibo), passwords, binding a phone, signing out.
 */
public class LoginJobsTest extends ShopTestBase {

    static void click(Activity a, int id) {
        // performClick runs the view's click listener on the spot; an id absent from the layout
        // gives null and throws a NullPointerException.
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (EasyToast shows it in a view of its own). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet; otherwise the text is read from the
        // tv_easy_toast view inside the toast's own view, so a toast lacking that view would
        // throw.
        return t == null ? null : ((TextView) t.getView().findViewById(com.easy.component.R.id.tv_easy_toast)).getText().toString();
    }

    static boolean toast(String text) {
        // Written as text.equals(toast()) so a missing toast yields false instead of a
        // NullPointerException inside waitUntil.
        return text.equals(toast());
    }

    /** Asks the screen for a code to phone and types in the code the stand-in "sent". */
    static void getCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone_number, phone);
        click(a, R.id.btn_code);
        // Waits both for a stored code for this phone and for the sent-code toast, so the code
        // typed next is the one this click asked for.
        waitUntil(() -> server.lastSmsCode(phone) != null && toast("验证码已发送"));
        // The code is only typed in; each caller presses its own submit button afterwards.
        type(a, R.id.et_code, server.lastSmsCode(phone));
    }

    /** Confirms the first-time agreement dialog. */
    static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting it is showing first makes a dismissed dialog fail here rather than at the
        // click on its confirm button.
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
        // errCode 0 marks the user as having allowed the sign-in; the code is what the server
        // turns into the member's WeChat id, which the binding test reads back as wx_ followed by
        // the code.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        // The response fields are written into the bundle that becomes the intent's extras; the
        // extras added next describe the sending package, SDK version and message.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // setup() takes WXEntryActivity through create, start and resume with this intent, so the
        // response is delivered without the app having started the screen.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The screen opened from the start screen's SMS button. */
    static CodeLoginActivity codeScreen() {
        LoginActivity login = start(LoginActivity.class);
        // btn_login on the start screen leads to the SMS code screen; follow fails if a different
        // screen was started.
        click(login, R.id.btn_login);
        return follow(login, CodeLoginActivity.class);
    }

    /** A member the stand-in already knows, with a password when one is given. */
    static void member(String phone, String password) {
        // The store is locked while the member is made and given a hash, so a request served at
        // the same moment sees either no member or a complete one; a null password leaves
        // passwordHash null, meaning no password.
        synchronized (server.getStore()) {
            server.getStore().newMember(phone).passwordHash = password == null ? null : Store.hash(password);
        }
    }

    /** The main screen's "mine" tab, then the button id on it, and the screen it opens. */
    static <T extends Activity> T fromMineTab(int id, Class<T> expected) throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_mine);
        // The tab's content appears only after the click, so the button is waited for before it is
        // clicked.
        waitUntil(() -> main.findViewById(id) != null);
        click(main, id);
        return follow(main, expected);
    }

    /** Waits until a reply has made from start a screen, and starts that screen. */
    static <T extends Activity> T followWhenStarted(Activity from, Class<T> expected) throws Exception {
        // The next screen is started only once a server reply arrives, so this waits for a pending
        // started intent before follow reads it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Binds phone on the binding screen: it signs in and opens the main screen. */
    static void bind(BindingActivity binding, String phone) throws Exception {
        getCode(binding, phone);
        click(binding, R.id.btn_login);
        // The agreement dialog appears after the submit press and before the sign-in call is made.
        agree();
        waitUntil(LoginJobsTest::signedIn);
        follow(binding, MainActivity.class);
        assertEquals(phone, signedInPhone());
    }

    /** A Weibo answer set by an earlier test is not this test's. */
    @Before
    public void forgetWeiboAnswers() {
        // pendingAnswer is static, so without clearing it a Weibo click in a later test would
        // receive an answer an earlier test set.
        SsoHandler.pendingAnswer = null;
    }

    // ---- the jobs ----

    @Test
    public void codeSignInMakesANewMemberAndOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        RecyclerView list = login.findViewById(R.id.recycleView);
        waitUntil(() -> list.computeVerticalScrollOffset() > 0);
        // The phone is unknown to the store beforehand, so the member found after sign-in must
        // have been made by this code sign-in.
        assertNull(server.getStore().memberByPhone("13910008001"));

        click(login, R.id.btn_login);
        CodeLoginActivity code = follow(login, CodeLoginActivity.class);
        getCode(code, "13910008001");
        click(code, R.id.btn_login);
        agree();
        waitUntil(LoginJobsTest::signedIn);
        follow(code, MainActivity.class);

        assertEquals("13910008001", signedInPhone());
        assertEquals(server.getStore().memberByPhone("13910008001").id, UserInfoService.getMemberId(login));
        // Agreeing to the dialog during this first sign-in also records that the privacy notice
        // was shown.
        assertTrue(UserInfoService.isPrivacyShown(login));
    }

    @Test
    public void passwordSignInOfAMemberWithoutPasswordGoesToCodeSignIn() throws Exception {
        // A null password leaves the member with no password hash, which is what makes the server
        // refuse a password sign-in below.
        member("13910008002", null);
        CodeLoginActivity code = codeScreen();
        click(code, R.id.btn_user_pwd);
        PasswordLoginActivity password = follow(code, PasswordLoginActivity.class);
        type(password, R.id.et_phone_number, "13910008002");
        type(password, R.id.et_password, "secret88");
        click(password, R.id.btn_login);
        agree();

        // After the server's refusal the password screen opens the code screen and finishes
        // itself, and nobody is signed in.
        waitUntil(() -> toast("该账号未设置密码，请使用验证码登录"));
        follow(password, CodeLoginActivity.class);
        assertTrue(password.isFinishing());
        assertFalse(signedIn());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndThenSignsIn() throws Exception {
        member("13910008003", "oldpass1");
        CodeLoginActivity code = codeScreen();
        click(code, R.id.btn_user_pwd);
        PasswordLoginActivity password = follow(code, PasswordLoginActivity.class);
        click(password, R.id.btn_forget_pwd);
        ForgetPasswordCodeActivity forget = follow(password, ForgetPasswordCodeActivity.class);
        getCode(forget, "13910008003");
        click(forget, R.id.btn_login);
        // The save screen opens only after the code was accepted, and shows the phone it belongs
        // to.
        ForgetPasswordSaveActivity save = follow(forget, ForgetPasswordSaveActivity.class);
        assertEquals("手机号：13910008003", ((TextView) save.findViewById(R.id.tv_phone_number)).getText().toString());
        type(save, R.id.et_password, "newpass2");
        click(save, R.id.btn_login);
        waitUntil(save::isFinishing);
        // Saving closes the save screen with a toast; the test then returns to the password screen
        // it still holds from before.
        assertEquals("密码已重置，请重新登录", toast());

        type(password, R.id.et_phone_number, "13910008003");
        type(password, R.id.et_password, "newpass2");
        click(password, R.id.btn_login);
        agree();
        waitUntil(LoginJobsTest::signedIn);
        follow(password, MainActivity.class);
        assertEquals("13910008003", signedInPhone());
    }

    @Test
    public void changingThePasswordFromTheProfileSignsOut() throws Exception {
        member("13910008004", "oldpass1");
        signIn("13910008004");
        MyInformationActivity info = fromMineTab(R.id.btn_my_info, MyInformationActivity.class);
        click(info, R.id.btn_change_password);
        SettingModifiedPasswordActivity change = followWhenStarted(info, SettingModifiedPasswordActivity.class);
        // On this route the old-password row is visible, so the old password is required along
        // with the new one typed twice.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_old_password).getVisibility());
        type(change, R.id.et_old_password, "oldpass1");
        type(change, R.id.et_new_password, "newpass3");
        type(change, R.id.ed_confirm_password, "newpass3");
        click(change, R.id.btn_change_password);

        // A successful change ends the sign-in instead of keeping it, and the app then opens the
        // login screen.
        waitUntil(() -> !signedIn());
        assertEquals("密码修改成功，请重新登录", toast());
        follow(change, LoginActivity.class);
    }

    @Test
    public void newWeChatAccountBindsAPhoneAndThenSignsInDirectly() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_weixin_login);
        weChatAnswers("wxcode8");
        BindingActivity binding = followWhenStarted(login, BindingActivity.class);
        bind(binding, "13910008005");
        // The server stored wx_ plus the WeChat code as the member's WeChat id during binding.
        assertEquals("wx_wxcode8", server.getStore().memberByPhone("13910008005").weixinId);

        // Clearing LOGIN_INFO signs the app out locally without telling the server, so the member
        // keeps its WeChat binding for the second try.
        SPUtils.put(login, "LOGIN_INFO", "");
        forgetEarlierScreens();
        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.btn_weixin_login);
        // The same code now belongs to a bound member, so no binding screen appears and the app
        // signs in straight away.
        weChatAnswers("wxcode8");
        waitUntil(LoginJobsTest::signedIn);
        follow(again, MainActivity.class);
        assertEquals("13910008005", signedInPhone());
    }

    @Test
    public void newWeiboAccountBindsAPhoneAndThenSignsInDirectly() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        SsoHandler.pendingAnswer = SsoHandler.Answer.success("wb8006", "wbtoken");
        click(login, R.id.btn_weibo_login);
        BindingActivity binding = followWhenStarted(login, BindingActivity.class);
        bind(binding, "13910008006");
        assertEquals("wb8006", server.getStore().memberByPhone("13910008006").weiboId);

        SPUtils.put(login, "LOGIN_INFO", "");
        LoginActivity again = start(LoginActivity.class);
        // A new token with the same Weibo uid must still reach the member bound above.
        SsoHandler.pendingAnswer = SsoHandler.Answer.success("wb8006", "wbtoken2");
        click(again, R.id.btn_weibo_login);
        waitUntil(LoginJobsTest::signedIn);
        follow(again, MainActivity.class);
        assertEquals("13910008006", signedInPhone());
    }

    @Test
    public void signingOutFromSettingsEndsTheSignIn() throws Exception {
        String token = signIn("13910008007").getToken();
        SettingActivity settings = fromMineTab(R.id.btn_setting, SettingActivity.class);
        click(settings, R.id.btn_logout);
        // The dialog's btn_rigth button confirms the sign-out.
        ShadowDialog.getLatestDialog().findViewById(com.easy.component.R.id.btn_rigth).performClick();

        waitUntil(() -> !signedIn());
        follow(settings, LoginActivity.class);
        // After sign-out the server no longer maps the old token to any member.
        assertNull(server.getStore().memberByToken(token));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOut() throws Exception {
        signIn("13910008008");
        // Only the server forgets the member's sessions; the app still holds its token until a
        // request from the main screen is refused.
        synchronized (server.getStore()) {
            server.getStore().signOutEverywhere(server.getStore().memberByPhone("13910008008"));
        }
        MainActivity main = start(MainActivity.class);

        waitUntil(() -> !signedIn());
        follow(main, LoginActivity.class);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void emptyFieldsAndPasswordsOutside6To16AreRefusedBeforeAnyCall() throws Exception {
        CodeLoginActivity code = codeScreen();
        // Each refusal is asserted right after its click with no waiting, since these checks run
        // in the screen before any call.
        click(code, R.id.btn_code);
        assertEquals("请输入手机号", toast());
        click(code, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(code, R.id.et_phone_number, "13910008009");
        click(code, R.id.btn_login);
        assertEquals("请输入验证码", toast());

        click(code, R.id.btn_user_pwd);
        PasswordLoginActivity password = follow(code, PasswordLoginActivity.class);
        type(password, R.id.et_phone_number, "13910008009");
        // An empty password and lengths 5 and 17 all fall outside 6 to 16; the toast is reset each
        // round so an earlier toast cannot satisfy the assert.
        for (String tooShortOrLong : new String[]{"", "12345", "12345678901234567"}) {
            ShadowToast.reset();
            type(password, R.id.et_password, tooShortOrLong);
            click(password, R.id.btn_login);
            assertEquals("请输入6-16位密码", toast());
        }
        // No dialog at all shows none of the clicks reached the agreement step, which comes before
        // every sign-in call.
        assertNull("the agreement dialog comes before any sign-in call", ShadowDialog.getLatestDialog());
        assertNull(server.lastSmsCode("13910008009"));
        assertFalse(signedIn());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndSignsNobodyIn() throws Exception {
        CodeLoginActivity code = codeScreen();
        getCode(code, "13910008010");
        String sent = server.lastSmsCode("13910008010");
        // Keeps the first five characters and replaces the sixth digit with the next one mod 10,
        // e.g. 123459 becomes 123450, so the typed code differs from the sent one; this needs a
        // code at least six characters long whose sixth character is a digit.
        type(code, R.id.et_code, sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10));
        click(code, R.id.btn_login);
        agree();

        waitUntil(() -> toast("验证码错误或已过期"));
        assertFalse(signedIn());
        // No screen was started, so the user stays on the code screen.
        assertNull(nextStarted(code));
    }
}
