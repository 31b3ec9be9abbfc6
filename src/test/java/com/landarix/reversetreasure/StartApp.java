package com.landarix.reversetreasure;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as the README's start command runs it: the server stand-in, then
 * SplashActivity on the real Application with Robolectric as the host. It writes what shows to
 * target/screens/: the sign-in screen, then, signed in, each of the main screen's four tabs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestBase {

    @Test
    public void run() throws Exception {
        screenshot(start(LoginActivity.class), "1-login");
        signIn("13800138000");
        MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.ll_tab_home, R.id.ll_tab_discount, R.id.ll_tab_visitor, R.id.ll_tab_mine};
        String[] names = {"2-home", "3-discount", "4-videos", "5-mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(3000);
            screenshot(main, names[i]);
        }
    }

    /** Lets replies arrive and the screen settle for about ms milliseconds. */
    static void settle(int ms) throws Exception {
        for (int waited = 0; waited < ms; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        settle(2000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
