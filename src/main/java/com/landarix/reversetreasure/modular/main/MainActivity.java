/*
 * Hosts four tab fragments in one container and switches them by hiding and showing rather than
 * replacing, so a tab keeps its fragment once created. initViews builds the bottom bar,
 * initListeners wires each tab button to selectTab, and initData opens tab 0 and then asks the
 * server whether the member still lacks the new-member coupon and whether a newer version exists.
 * A MainEvenBus event carrying an Integer also switches tabs.
 */
package com.landarix.reversetreasure.modular.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.service.UpdateService;
import com.easy.component.utils.AppUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.basemodel.SubmissionTypeModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.discount.DiscountTableFragment;
import com.landarix.reversetreasure.modular.main.even.MainEvenBus;
import com.landarix.reversetreasure.modular.mine.MineFragment;
import com.landarix.reversetreasure.modular.reverseshot.ReverseshotFragment;
import com.landarix.reversetreasure.modular.visitor.VisitorFragment;
import com.landarix.reversetreasure.wiget.NewUserSecuritiesAlertDialog;
import com.landarix.reversetreasure.wiget.navigationbar.NavigationBarSelector;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * The main screen: four tabs (home, discount, videos, mine) over a bottom bar. On opening it offers
 * the new-member coupon and checks for a newer app version.
 */
public class MainActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    /**
     * Static, so other classes can read it without a reference to this activity; true between
     * onResume and onPause.
     */
    public static boolean isInForeground;

    /**
     * Order matches the fragment indices in newTab and the icon and label arrays in initViews: 0
     * home, 1 discount, 2 visitor, 3 mine.
     */
    public final int[] tabIds = {R.id.ll_tab_home, R.id.ll_tab_discount, R.id.ll_tab_visitor, R.id.ll_tab_mine};
    /**
     * Filled lazily by selectTab; a slot stays null until that tab is first opened or found by
     * tag.
     */
    public final Fragment[] fragments = new Fragment[4];
    public NavigationBarSelector navigationBar;
    /**
     * -1 means no tab shown yet, which makes the first selectTab look up fragments already held by
     * the fragment manager.
     */
    public int currentIndex = -1;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initViews() {
        // Each of these arrays is indexed like tabIds, so adding a tab needs an entry in every
        // array here as well as in tabIds, fragments and newTab.
        navigationBar = new NavigationBarSelector().init(this,
                new int[]{R.id.iv_tab_home, R.id.iv_tab_discount, R.id.iv_tab_visitor, R.id.iv_tab_mine},
                new int[]{R.id.tv_tab_home, R.id.tv_tab_discount, R.id.tv_tab_visitor, R.id.tv_tab_mine},
                new int[]{R.drawable.ic_tab_home_pre, R.drawable.ic_tab_discount_pre, R.drawable.ic_tab_visitor_pre, R.drawable.ic_tab_mine_pre},
                new int[]{R.drawable.ic_tab_home_nor, R.drawable.ic_tab_discount_nor, R.drawable.ic_tab_visitor_nor, R.drawable.ic_tab_mine_nor},
                R.color.color_FF5A60, Color.parseColor("#909399"));
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void initData() {
        // Opens the home tab before the two server checks, so any dialog they bring up appears
        // over it.
        selectTab(0);
        checkNewMemberCoupon();
        checkAppUpdate();
    }

    @Override
    public void initListeners() {
        // The listener goes on each tab container, so onClick matches on these container ids, not
        // on the icon or label ids.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Linear match of the clicked id against tabIds; a click on the third button selects index
        // 2.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isInForeground = false;
    }

    /**
     * Shows tab index, creating its fragment the first time.
     */
    public void selectTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // After the first call currentIndex points at a fragment that exists, so only that one
        // needs hiding.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        } else {
            // First call only: after a recreation the fragment manager may still hold tabs added
            // earlier under tags tab0 to tab3; they are taken back into the array and hidden, so
            // the code below shows them instead of adding a second copy.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // A tab never opened gets a new fragment, added under the tag "tab" plus its index so the
        // lookup above can find it again; a tab already created is only shown.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved, for
        // example when an event arrives in the background; such a change can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
        // Set after the commit so the next call hides this fragment.
        currentIndex = index;
        navigationBar.select(this, index);
    }

    public Fragment newTab(int index) {
        // Index 0 falls to the default and gets the home fragment; selectTab reaches this only for
        // 0 to 3, because any larger index fails on the fragments array first.
        switch (index) {
            case 1:
                return new DiscountTableFragment();
            case 2:
                return new VisitorFragment();
            case 3:
                return new MineFragment();
            default:
                return new ReverseshotFragment();
        }
    }

    /**
     * MainEvenBus carries the index of the tab to show (0 when the other screens are closed).
     */
    @Subscribe
    public void onEventMainThread(MainEvenBus even) {
        // Data that is not an Integer is ignored; an Integer outside 0 to 3 makes selectTab throw
        // once a tab is shown, while -1 before any tab returns early.
        if (even.data instanceof Integer) {
            selectTab((Integer) even.data);
        }
    }

    /**
     * A member who has not taken the new-member coupon is offered it once per opening.
     */
    public void checkNewMemberCoupon() {
        Controller.getMemberNotifications(this, new CallBackWrapper<SubmissionTypeModel>(this) {
            @Override
            public void onSuccess(SubmissionTypeModel result) {
                super.onSuccess(result);
                // The dialog appears only for code "200" with data false; a failed reply or data
                // true shows nothing, and a "200" reply without data also reads false and shows
                // it.
                if ("200".equals(result.getCode()) && !result.isData()) {
                    NewUserSecuritiesAlertDialog dialog = new NewUserSecuritiesAlertDialog.Builder()
                            .setContext(MainActivity.this)
                            .setItemClickListener(new NewUserSecuritiesAlertDialog.NewUserSecuritiesAlertItemClickListener() {
                                @Override
                                public void onReceive() {
                                    // Only the receive button sends a request; closing does
                                    // nothing, so the offer comes back the next time initData
                                    // runs.
                                    receiveNewMemberCoupon();
                                }

                                @Override
                                public void onClose() {
                                }
                            }).build();
                    dialog.show();
                }
            }
        });
    }

    public void receiveNewMemberCoupon() {
        Controller.getMemberPoints(this, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                // The server message is shown whatever the code; the "" + prefix turns a null
                // message into the text "null" instead of failing.
                EasyToast.showShort(MainActivity.this, "" + result.getMessage());
            }
        });
    }

    /**
     * The reply's data says whether a newer version exists ("isUpdate" "1") and where its APK is;
     * the download starts once the member agrees.
     */
    public void checkAppUpdate() {
        // The current version name goes to the server, which decides about the update; the reply
        // is read as a raw map, not a model.
        Controller.checkAppUpdate(AppUtils.getVersionName(this), new CallBackWrapper<Map<String, Object>>(this) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                super.onSuccess(result);
                Object data = result.get("data");
                // Stops unless code is the string "200" and data is a nested map; a number 200 in
                // the map does not equal the string "200".
                if (!"200".equals(result.get("code")) || !(data instanceof Map)) {
                    return;
                }
                final Map<?, ?> version = (Map<?, ?>) data;
                // Likewise isUpdate must be the string "1"; any other value, or a missing key,
                // means no update.
                if (!"1".equals(version.get("isUpdate"))) {
                    return;
                }
                // A missing appVersion shows as "null" in the message; the first listener does
                // nothing, and the second starts the download.
                showConfirmDialog("发现新版本 " + version.get("appVersion") + "，是否更新？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, UpdateService.class);
                        // The "" + prefix turns the value into text, so a missing url is passed to
                        // UpdateService as "null".
                        intent.putExtra("url", "" + version.get("url"));
                        startService(intent);
                    }
                });
            }
        });
    }
}
