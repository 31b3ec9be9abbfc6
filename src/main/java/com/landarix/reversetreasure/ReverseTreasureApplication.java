/*
 * Runs once when the app process starts: it prepares the environment singleton, points the shared
 * network client at that environment's portal URL with header and logging interceptors, then
 * registers activity tracking and starts the chat helper and the push client.
 */
package com.landarix.reversetreasure;

import com.easy.component.ibase.EasyActivityLifecycleCallbacks;
import com.easy.component.ibase.EasyBaseApplication;
import com.easy.component.network.EasyNetWork;
import com.easy.component.network.interceptor.HeadersInterceptor;
import com.easy.component.network.interceptor.LoggingInterceptor;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.utils.InitializeEnvSingle;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up what every screen expects: the server address, the network layer, activity tracking, the
 * customer-service chat and the push client.
 */
public class ReverseTreasureApplication extends EasyBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the next statement, which reads the portal URL from this same
        // singleton.
        InitializeEnvSingle.getInstance().withContext(this).init();
        EasyNetWork.getInstance()
                .setContext(this)
                .setBaseUrl(InitializeEnvSingle.getInstance().getMallPortalUrl())
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(new LoggingInterceptor());
        registerActivityLifecycleCallbacks(EasyActivityLifecycleCallbacks.getInstance());
        HuanxinHelper.getInstance().init2(this);
        JPushInterface.init(this);
    }
}
