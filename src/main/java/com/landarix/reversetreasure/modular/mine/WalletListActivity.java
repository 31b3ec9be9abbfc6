/*
 * Loads the member's balance and coupon list and shows them, and in selection mode lets the user
 * tick coupons and send the choice back to the calling screen. The activity and WalletAdapter
 * share one walletData array, which loadWalletList clears and refills in place before notifying
 * the adapter. Taps on a coupon's check arrive at onItemCheck, which refuses a second checked
 * coupon of the same type. The use button runs submitSelection, which checks the selection again
 * and returns result code 3 with extras. onItemClick asks for confirmation, then useCritBoost
 * sends a request whose encrypted response is decrypted and parsed, and reloads the wallet on
 * success.
 */
package com.landarix.reversetreasure.modular.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.adapter.WalletAdapter;
import com.landarix.reversetreasure.modular.mine.adapter.WalletListAdapter;
import com.landarix.reversetreasure.modular.mine.model.AddMemberCouponProportionModel;
import com.landarix.reversetreasure.modular.mine.model.WalletListModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.BalanceTipDialog;

import java.util.ArrayList;
import java.util.List;

public class WalletListActivity extends ReverseTreasureBaseActivity implements WalletListAdapter.OnItemClickLister, View.OnClickListener {

    public EasyHeaderBuilder headerBuilder;
    public LoadingPageView loadingPage;
    public RecyclerView recyclerView;

    /**
     * Selection mode flag read from the "isShowSelect" extra; initHeader and initData both read
     * it, so they depend on initArguments having set it first.
     */
    public boolean showSelect;
    /**
     * Built with the walletData array itself, so it reads balance and coupons from the same slots
     * this activity rewrites.
     */
    public WalletAdapter walletAdapter;
    public TextView useButton;
    // [0]: balance, [1]: coupon list
    public Object[] walletData = new Object[]{"", new ArrayList<WalletListModel.SmsMemberCouponList>()};

    @Override
    public void initListeners() {

    }

    @Override
    public void initArguments() {
        // A missing extra gives false, which means plain viewing mode with the record link and no
        // use button.
        showSelect = getIntent().getBooleanExtra("isShowSelect", false);
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder
                .addLeftImageHeader();
        // Selection mode uses a different title, and the block below adds the record link only
        // outside selection mode.
        if (showSelect) {
            headerBuilder.setTitleText("鱼饼抵扣");
        } else {
            headerBuilder.setTitleText("鱼饼");
        }
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        if (!showSelect) {
            headerBuilder.addRightTextHeader();
            headerBuilder.setRightText("鱼饼记录");
            headerBuilder.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivity(ReverseTicketRecordActivity.class);
                }
            });
        }
        // useButton is only assigned in initViews, so initViews must run before initHeader or
        // this line throws.
        if (showSelect) {
            useButton.setVisibility(View.VISIBLE);
        } else {
            useButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        loadingPage = findViewById(R.id.lv_loading_page);
        recyclerView = findViewById(R.id.rv_goods);
        useButton = findViewById(R.id.btn_use);
        useButton.setOnClickListener(WalletListActivity.this);
    }

    @Override
    public void initData() {
        // The adapter gets this activity twice, as context and as the item listener, plus the
        // shared walletData array.
        walletAdapter = new WalletAdapter(this, showSelect, this, walletData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(walletAdapter);

        // Retry from the error page and the first load both go through refreshWallet.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                refreshWallet();
            }
        });
        refreshWallet();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_wallet);
    }

    @Override
    public void onItemCheck(List<WalletListModel.SmsMemberCouponList> couponList, WalletListModel.SmsMemberCouponList couponData) {
        // A null or empty list means there is nothing to toggle, so the tap is ignored without a
        // redraw.
        if (couponList == null) {
            return;
        }
        if (couponList.isEmpty()) {
            return;
        }
        boolean isChecked = couponData.isChecked();
        String type = couponData.getType();
        if (isChecked) {
            couponData.setChecked(false);
        } else {
            // couponData is still unchecked here, so the scan cannot count it as the conflicting
            // coupon.
            if (hasCheckedOfType(couponList, type)) {
                EasyToast.showShort(this, "同类型抵扣券只能选一个");
                return;
            }
            couponData.setChecked(true);
        }
        // The whole list is redrawn because the flag lives on the shared model object and the
        // adapter only reads it at bind time.
        walletAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true on the first coupon that both matches type (by equals on the coupon's own type)
     * and is checked; false when none match, including on an empty list.
     */
    public final boolean hasCheckedOfType(List<WalletListModel.SmsMemberCouponList> couponList, String type) {
        for (WalletListModel.SmsMemberCouponList coupon : couponList) {
            String couponType = coupon.getType();
            boolean checked = coupon.isChecked();
            if (couponType.equals(type)) {
                if (checked) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The switch has one case: the use button submits the selection, and other views do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_use:
                submitSelection();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(List<WalletListModel.SmsMemberCouponList> couponList, WalletListModel.SmsMemberCouponList couponData) {
        // The first listener passed to the dialog does nothing; the second starts the request
        // through useCritBoost.
        String message = "确定使用暴击来增加10%逆拍券金额吗？您共有两次使用机会。";
        showConfirmDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCritBoost();
            }
        });
    }

    /**
     * Shows a loading dialog and calls Controller.getMemberBalance. The EncryModel reply carries
     * an encrypted payload and a key field; Utils.aesDecryptWithRsaKey turns them into JSON that
     * Gson parses into AddMemberCouponProportionModel.
     */
    public final void useCritBoost() {
        showLoadingDialog();
        Controller.getMemberBalance(this, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(WalletListActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(EncryModel bean) {
                super.onSuccess(bean);
                dismissLoadingDialog();
                Gson gson = new Gson();
                String encrypted = bean.getEncrypted();
                String requestData = bean.getRequestData();
                String jsonData = Utils.aesDecryptWithRsaKey(encrypted, requestData);
                AddMemberCouponProportionModel model = gson.fromJson(jsonData, AddMemberCouponProportionModel.class);
                String code = model.getCode();
                String message = model.getMessage();
                // The status code is compared as a string, so a null code falls to the else branch
                // and shows the server message.
                if ("200".equals(code)) {
                    AddMemberCouponProportionModel.AddMemberCouponProportionData data = model.getData();
                    String result = data.getResult();
                    // result is a string flag; only the exact text "true" counts as success.
                    if (result.equals("true")) {
                        // The wallet reload starts before the dialog opens, so the list refreshes
                        // behind the dialog that shows the remaining count from couponAddCount.
                        loadWalletList();
                        String couponAddCount = data.getCouponAddCount();
                        new BalanceTipDialog.Builder().setContext(WalletListActivity.this)
                                .setTitle("提示")
                                .setMessage("您还剩余" + couponAddCount + "次")
                                .setCompleteItemClickListener(new BalanceTipDialog.CompleteItemClickListener() {
                                    @Override
                                    public void onCompleteClick() {

                                    }
                                }).build().show();
                    } else {
                        EasyToast.showShort(WalletListActivity.this, "暴击失败");
                    }

                } else {
                    EasyToast.showShort(WalletListActivity.this, "" + message);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShortResource(WalletListActivity.this, R.string.network_error);
            }
        });
    }

    /**
     * Empties both walletData slots before the request, so after a failed load the adapter shows
     * no balance and no coupons. On success the balance and the server's coupons are written into
     * the same slots and the adapter is notified.
     */
    public final void loadWalletList() {
        loadingPage.showLoading();
        // The slots are reset in place, not replaced, because the adapter holds this array and
        // this list object.
        walletData[0] = "";
        ((List) walletData[1]).clear();
        Controller.getMemberWallet(this, new CallBackWrapper<WalletListModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(WalletListActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(WalletListModel bean) {
                super.onSuccess(bean);
                // The loading view is hidden before the code is checked; the branches below then
                // switch it to error or no-data where needed.
                loadingPage.hide();
                String code = bean.getCode();
                String message = bean.getMessage();
                if ("200".equals(code)) {
                    WalletListModel.WalletListData data = bean.getData();
                    // A success code without data shows the no-data page and leaves the cleared
                    // list unchanged.
                    if (data == null) {
                        loadingPage.showNoData();
                        return;
                    }
                    String balance = data.getBalance();
                    walletData[0] = balance;
                    List<WalletListModel.SmsMemberCouponList> couponList = data.getSmsMemberCouponList();
                    // A null coupon list leaves the list empty while the balance is still shown.
                    if (couponList != null) {
                        ((List) walletData[1]).addAll(couponList);
                    }
                    walletAdapter.notifyDataSetChanged();
                } else {
                    loadingPage.showError();
                    EasyToast.showShort(WalletListActivity.this, "" + message);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(WalletListActivity.this, R.string.network_error);
            }
        });
    }

    /**
     * Only delegates to loadWalletList; both the first load and the retry button call it.
     */
    public final void refreshWallet() {
        loadWalletList();
    }

    /**
     * Validates in this order: an empty list returns silently, no checked coupon gives a toast,
     * and more than one checked coupon of type "1" or of type "2" gives a toast. After that it
     * builds the result. Example: type "1" checked, type "2" with id "x" checked, and another type
     * "2" unchecked gives isSouponSmount 1 and memberCouponId "x".
     */
    public final void submitSelection() {
        // Read back from the shared slot with a raw cast; its elements are treated as coupon
        // models below.
        List couponList = (List) walletData[1];
        if (couponList == null) {
            return;
        }
        if (couponList.isEmpty()) {
            return;
        }
        if (!hasAnyChecked(couponList)) {
            EasyToast.showShort(this, "请选择鱼饼");
            return;
        }
        // Repeats the per-type rule that onItemCheck keeps, for types "1" and "2" only.
        if (hasMultipleChecked(couponList, "1")) {
            EasyToast.showShort(this, "同类型鱼饼只能选一个");
            return;
        }
        if (hasMultipleChecked(couponList, "2")) {
            EasyToast.showShort(this, "同类型鱼饼只能选一个");
            return;
        }
        // Stays 0 unless a checked type "1" coupon exists. memberCouponId stays null unless a
        // checked type "2" coupon exists. A checked coupon of any other type passes the checks
        // above but adds nothing to the extras.
        int soupon = 0;
        String memberCouponId = null;
        for (Object obj : couponList) {
            WalletListModel.SmsMemberCouponList coupon = (WalletListModel.SmsMemberCouponList) obj;
            String type = coupon.getType();
            boolean checked = coupon.isChecked();
            if (type.equals("1"))
                if (checked) {
                    soupon = 1;
                }
            if (type.equals("2"))
                if (checked) {
                    memberCouponId = coupon.getId();
                }
        }

        Intent intent = new Intent();
        intent.putExtra("isSouponSmount", soupon);
        intent.putExtra("memberCouponId", memberCouponId);
        // The caller receives result code 3 with the two extras, and this screen then closes.
        setResult(3, intent);
        finish();
    }

    /**
     * Returns true at the first checked coupon of any type; false for an empty list.
     */
    public final boolean hasAnyChecked(List<WalletListModel.SmsMemberCouponList> couponList) {
        for (WalletListModel.SmsMemberCouponList coupon : couponList) {
            boolean checked = coupon.isChecked();

            if (checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts checked coupons of the given type and reports true only from two upward. Example: two
     * checked type "2" coupons give count 2, so true; one gives false.
     */
    public final boolean hasMultipleChecked(List<WalletListModel.SmsMemberCouponList> couponList, String type) {
        int count = 0;
        for (WalletListModel.SmsMemberCouponList coupon : couponList) {
            String couponType = coupon.getType();
            boolean checked = coupon.isChecked();
            if (couponType.equals(type)) {
                if (checked) {
                    count++;
                }
            }
        }
        return count > 1;
    }

}
