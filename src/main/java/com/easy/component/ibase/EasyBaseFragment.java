/*
 * Provides an abstract base fragment that subscribes to EventBus when its view is created and
 * unsubscribes in onDestroy. It gets its root view from createView and then runs the setup steps
 * in a fixed order. The loading and launch helpers pass through to the hosting EasyBaseActivity
 * and do nothing while the fragment has no activity.
 */
package com.easy.component.ibase;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.component.subscription.EasyBaseSubscription;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class EasyBaseFragment extends Fragment implements EasyBaseFramentController {

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again on the same instance before onDestroy, for example when the
        // fragment returns from the back stack. Registering twice throws, so any earlier
        // registration is removed first; unregistering while not registered only logs a warning.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        rootView = createView(inflater);
        // Runs before the view is returned, so getView() is still null here and the init steps
        // must use rootView.
        initComponents();
        // If createView returns null, the default Fragment.onCreateView is used, which returns
        // null and leaves the fragment without a view.
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//销毁时取消
    }

    @Subscribe
    public void onEventMainThread(EasyBaseSubscription extra) {
    }

    /**
     * A detached fragment has no activity, so the call is silently dropped.
     */
    public void launchActivity(Class<?> _class) {
        if (getBaseActivity() != null) {
            getBaseActivity().launchActivity(_class);
        }
    }

    public void launchActivity(Class<?> _class, Bundle bundle) {
        if (getBaseActivity() != null) {
            getBaseActivity().launchActivity(_class, bundle);
        }
    }

    public void initComponents() {
        initViews();
        initArguments();
        initHeader();
        initData();
        initListeners();
    }

    public void showLoading(boolean cancelable) {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoading(cancelable);
        }
    }

    public void showLoadingDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissLoadingDialog();
        }
    }

    /**
     * Returns null when the fragment is not attached, and throws ClassCastException if the host is
     * not an EasyBaseActivity.
     */
    public EasyBaseActivity getBaseActivity() {
        return (EasyBaseActivity) getActivity();
    }

    public void setStatusBarStyle(int bgColor, boolean statusColor, boolean hide) {
        // There is no null check here, so calling this while detached throws NullPointerException.
        getBaseActivity().setStatusBarStyle(bgColor, statusColor, hide);
    }
}
