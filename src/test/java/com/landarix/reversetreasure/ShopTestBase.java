package com.landarix.reversetreasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.easy.component.ibase.EasyActivityLifecycleCallbacks;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.utils.SPUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.modular.login.controller.AuthCodeController;
import com.landarix.reversetreasure.modular.login.controller.LoginController;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.server.ShopServer;
import com.landarix.reversetreasure.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop's server stand-in once and points the app at it (the reversetreasure.server
 * setting) before Robolectric creates the app's real Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    public static ShopServer server;

    /**
     * One stand-in for the whole run: the app keeps its address in static state (BaseUrl's pages)
     * from the first test on.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("reversetreasure.server", server.getBaseUrl());
        }
    }

    /**
     * Screens that earlier tests left open still listen on the EventBus and stand in the activity
     * list: each test starts with neither.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EasyActivityLifecycleCallbacks.getInstance().activityList.clear();
    }

    /** Lets replies still under way land in this test rather than in the next one. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(40);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Signs phone in through the app's own code-login calls and stores the sign-in as the app
     * does, so that the app starts signed in.
     */
    public static LoginModel.Data signIn(String phone) throws Exception {
        final List<Object> replies = new ArrayList<>();
        new AuthCodeController().sendAuthCode(phone, new CallBackWrapper<EncryModel>(null) {
            @Override
            public void onSuccess(EncryModel result) {
                replies.add(result);
            }
        });
        waitUntil(() -> !replies.isEmpty());
        new LoginController().loginWithAuthCode(phone, server.lastSmsCode(phone), new CallBackWrapper<EncryModel>(null) {
            @Override
            public void onSuccess(EncryModel result) {
                replies.add(new Gson().fromJson(Utils.aesDecryptWithRsaKey(result.getEncrypted(), result.getRequestData()), LoginModel.class));
            }
        });
        waitUntil(() -> replies.size() == 2);
        LoginModel.Data data = ((LoginModel) replies.get(1)).getData();
        SPUtils.put(RuntimeEnvironment.getApplication(), "LOGIN_INFO", Utils.serializeToString(data));
        return data;
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts, as Android would, the activity that from has just started; it must be of the
     * expected class.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The program's start: the launcher screen, and what it opens. */
    public static <T extends Activity> T start(Class<T> expected) {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), expected);
    }
}
