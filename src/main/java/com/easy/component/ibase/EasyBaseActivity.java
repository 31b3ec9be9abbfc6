/*
 * Serves as an abstract base activity that subscribes itself to the default EventBus from onCreate
 * to onDestroy and runs the subclass's setup steps in a fixed order. It keeps at most one loading
 * dialog in loadingDialog and the last alert dialog in alertDialog, and closes both on destroy.
 * Helpers start other activities with optional extras, style the status bar on API 23 and later,
 * and build the dialogs through their Builders with preset arguments.
 */
package com.easy.component.ibase;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.easy.component.R;
import com.easy.component.dialog.EasyAlertDialog;
import com.easy.component.dialog.EasyLoadingDialog;
import com.easy.component.subscription.EasyBaseSubscription;
import com.easy.component.utils.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class EasyBaseActivity extends Activity implements EasyBaseActivityController {

    public EasyLoadingDialog loadingDialog;
    public EasyAlertDialog alertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initComponents, so the activity is already subscribed while
        // the subclass's init steps run.
        EventBus.getDefault().register(this);
        initComponents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes any dialog still showing so its window is not left attached to a destroyed
        // activity.
        dismissLoadingDialog();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    @Subscribe
    public void onEventMainThread(EasyBaseSubscription extra) {
    }

    /**
     * A null bundle starts the activity without extras.
     */
    public void launchActivity(Class<?> _class, Bundle bundle) {
        Intent intent = new Intent(this, _class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> _class) {
        launchActivity(_class, null);
    }

    public void launchActivityForResult(Class<?> _class, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, _class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void launchActivityForResult(Class<?> _class, int requestCode) {
        launchActivityForResult(_class, null, requestCode);
    }


    /**
     * Calls super.finish(), so any finish() override in a subclass is skipped.
     */
    public void closeActivity() {
        super.finish();
    }

    public void setStatusBarStyle(int bgColor, boolean statusColor, boolean hide) {
        // Below API 23 the whole method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // hide=true turns off fitsSystemWindows so the content can draw under the status bar.
            StatusBarUtil.setFitsSystemWindows(this, !hide);
            StatusBarUtil.setTranslucentStatus(this);
            // bgColor is a color resource id resolved with ContextCompat; 0 leaves the bar color
            // as it is.
            if (bgColor != 0) {
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, bgColor));
            }
            if (statusColor) {
                boolean success = StatusBarUtil.setStatusBarDarkTheme(this, true);
                if (!success) {
                    // semi-transparent black when dark status bar icons are not supported
                    StatusBarUtil.setStatusBarColor(this, 0x55000000);
                }
            } else {
                StatusBarUtil.setStatusBarDarkTheme(this, false);
            }
        }
    }

    /**
     * Runs in a fixed order: the content view is set first, and each later step can rely on the
     * earlier ones having finished.
     */
    public void initComponents() {
        initContentView();
        initViews();
        initArguments();
        initHeader();
        initData();
        initListeners();
    }


    /**
     * Back handling stays off, so cancelable alone decides whether back dismisses the dialog.
     */
    public void showLoading(boolean cancelable) {
        showLoadingDialog(this.getString(R.string.easy_loading), cancelable, false);
    }

    public void showLoadingDialog() {
        showLoadingDialog(this.getString(R.string.easy_loading), true, false);
    }

    /**
     * Not cancelable, but back is routed to the listener set in showLoadingDialog, which closes
     * the activity.
     */
    public void showLoadingDialogBackOnly() {
        showLoadingDialog(this.getString(R.string.easy_loading), false, true);
    }

    /**
     * Clearing the field makes the next show build a fresh dialog instead of reusing a dismissed
     * one.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
    }


    /**
     * Dismisses the old dialog first, so at most one loading dialog exists. For example,
     * showLoadingDialogBackOnly passes cancelable=false and backPressOnly=true, so releasing back
     * calls closeActivity. When this activity is hosted as a child, getParent() supplies the
     * top-level activity as the dialog's context.
     */
    public void showLoadingDialog(CharSequence msg, boolean cancelable, boolean backPressOnly) {
        dismissLoadingDialog();
        loadingDialog = new EasyLoadingDialog.Builder()
                .setContext(this.getParent() == null ? this : this.getParent())
                .setMessage(msg)
                .setLoadingCancelable(cancelable)
                .setBackPressEnabled(backPressOnly)
                .setBackPressedListener(new EasyLoadingDialog.OnBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        closeActivity();
                    }
                }).build();
        loadingDialog.show();
    }

    /**
     * Passes a null right listener, so only the left button appears.
     */
    public void showAlertDialog(CharSequence title, CharSequence message, View.OnClickListener leftClick) {
        showAlertDialogFull(title, message, null, leftClick, null, null);
    }

    public void showConfirmDialog(CharSequence message, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showAlertDialogFull(null, message, null, leftListener, null, rightListener);
    }

    public void showTitledConfirmDialog(CharSequence title, CharSequence message, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showAlertDialogFull(title, message, null, leftListener, null, rightListener);
    }

    /**
     * Null texts keep the layout's default button labels; each button appears only when its
     * listener is non-null. The new dialog replaces the reference in alertDialog.
     */
    public void showAlertDialogFull(CharSequence title
            , CharSequence message
            , CharSequence leftText
            , View.OnClickListener leftClick
            , CharSequence rightText
            , View.OnClickListener rightClick) {
        alertDialog = new EasyAlertDialog.Builder()
                .setContext(this)
                .setTitle2(title)
                .setMessage(message)
                .setLeftText(leftText)
                .setLeftClickListener(leftClick)
                .setRightText(rightText)
                .setRightClickListener(rightClick)
                .build();
        alertDialog.show();
    }


}
