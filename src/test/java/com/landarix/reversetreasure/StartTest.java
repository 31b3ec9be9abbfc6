package com.landarix.reversetreasure;

import android.content.Intent;

import com.easy.component.network.EasyNetWork;
import com.landarix.reversetreasure.modular.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends ShopTestBase {

    @Test
    public void signedOutStartOpensTheSignInScreen() throws Exception {
        assertEquals(server.getBaseUrl() + "mall-portal/", EasyNetWork.getInstance().getBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
