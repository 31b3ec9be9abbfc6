package com.landarix.reversetreasure;

import com.easy.component.network.EasyNetWork;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends ShopTestBase {

    @Test
    public void signedOutStartOpensTheSignInScreen() throws Exception {
        assertEquals(server.getBaseUrl() + "mall-portal/", EasyNetWork.getInstance().getBaseUrl());
        start(LoginActivity.class);
    }

    @Test
    public void signedInStartOpensTheMainScreen() throws Exception {
        signIn("13900000002");
        start(MainActivity.class);
    }
}
