/*
 * Shows the splash layout, then in initData picks the next screen from the stored sign-in state
 * and closes itself; the other setup hooks of the base activity are left empty.
 */
package com.landarix.reversetreasure;

import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.utils.UserInfoService;

/**
 * The launcher: opens the main screen when a sign-in is stored, else the sign-in screen.
 */
public class SplashActivity extends ReverseTreasureBaseActivity {

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void initData() {
        launchActivity(UserInfoService.isLoggedIn(this) ? MainActivity.class : LoginActivity.class);
        // Runs right after the next screen is requested, so the splash is closed in the same step.
        closeActivity();
    }

    @Override
    public void initListeners() {
    }
}
