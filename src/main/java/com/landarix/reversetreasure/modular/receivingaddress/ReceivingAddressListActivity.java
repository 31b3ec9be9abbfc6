/*
 * Shows the user's saved receiving addresses, lets them add or edit one in
 * NewReceivingaddressActivtiy, and, unless opened with the isSetting flag, returns the tapped
 * address to the caller. addressList is shared by reference with ReceivingAddressAdapter, so
 * loadAddresses changes it in place and then notifies the adapter. initViews must have set the
 * views and initData must have built the adapter before loadAddresses runs, because it uses both.
 * The add and edit screens are both started with request code 1, and a result code of 2 from them
 * triggers a reload.
 */
package com.landarix.reversetreasure.modular.receivingaddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.receivingaddress.adapter.ReceivingAddressAdapter;
import com.landarix.reversetreasure.modular.receivingaddress.model.ReceivingAddressListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class ReceivingAddressListActivity extends ReverseTreasureBaseActivity
        implements View.OnClickListener, ReceivingAddressAdapter.OnItemClickLister {
    private LoadingPageView loadingPage;
    private RecyclerView recyclerView;
    private LinearLayout addButton;

    private EasyHeaderBuilder headerBuilder;

    /**
     * The adapter holds this same list instance. It is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current contents.
     */
    private List<ReceivingAddressListModel.ReceivingAddressData> addressList = new ArrayList<>();

    private ReceivingAddressAdapter adapter;

    /**
     * Read from the "isSetting" extra, defaulting to false. When true, tapping a row does nothing,
     * and the flag is also passed on to the edit screen.
     */
    private boolean isSetting;

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        addButton = (LinearLayout) findViewById(R.id.btn_add_adress);
        // onClick ignores which view fired and always opens the add screen, so only this button
        // should register the activity as its listener.
        addButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_adress_list);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Clears the list and redraws it empty before sending the request, so rows from an earlier
     * load never mix with the new response.
     */
    private void loadAddresses() {
        loadingPage.showLoading();
        if (addressList != null) {
            addressList.clear();
            adapter.notifyDataSetChanged();
        }
        Controller.getMemberAccount(this, new CallBackWrapper<ReceivingAddressListModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(ReceivingAddressListActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(ReceivingAddressListModel model) {
                super.onSuccess(model);
                loadingPage.hide();
                String code = model.getCode();
                String msg = model.getMessage();
                // Only the string "200" counts as success. Any other code, including null, shows
                // the error page and a toast with the server message, or empty text if there is
                // none.
                if ("200".equals(code)) {
                    List<ReceivingAddressListModel.ReceivingAddressData> listData = model.getData();
                    // A null data list is treated as an empty result: the loading page is hidden
                    // and the list stays empty.
                    if (listData != null) {
                        addressList.addAll(listData);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loadingPage.showError();
                    EasyToast.showShort(ReceivingAddressListActivity.this, StringUtils.nullToEmpty(msg));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(ReceivingAddressListActivity.this, R.string.network_error);
            }
        });
    }

    private void reloadAddresses() {
        loadAddresses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches both launches in this class, and result code 2 from them causes a
        // fresh load. Any other pair of codes leaves the list untouched.
        if (requestCode == 1 && resultCode == 2) {
            loadAddresses();
        }
    }

    @Override
    public void onClick(View v) {
        launchActivityForResult(NewReceivingaddressActivtiy.class, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Must run before reloadAddresses, because loadAddresses calls notifyDataSetChanged on
        // this adapter.
        adapter = new ReceivingAddressAdapter(ReceivingAddressListActivity.this, this, addressList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The retry button on the error page runs the same full clear-and-load again.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                reloadAddresses();
            }
        });

        reloadAddresses();
    }

    @Override
    public void initArguments() {
        isSetting = getIntent().getBooleanExtra("isSetting", false);
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("我的收货地址");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void onItemClick(ReceivingAddressListModel.ReceivingAddressData item) {
        // When isSetting is false, the tapped address goes back to the caller as a Serializable
        // "data" extra with result code 2, and the screen closes. When isSetting is true, the tap
        // is ignored.
        if (!isSetting) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("data", item);
            intent.putExtras(b);
            setResult(2, intent);
            closeActivity();
        }
    }

    @Override
    public void onEditClick(ReceivingAddressListModel.ReceivingAddressData item) {
        // Each field the edit screen needs is copied into its own string extra instead of passing
        // the item object. Province, city and region go under the provinceName, cityName and
        // regionName keys, and isEdit is set to true to open that screen in edit mode.
        Bundle bundle = new Bundle();
        bundle.putString("addressId", item.getId());
        bundle.putString("name", item.getName());
        bundle.putString("phone", item.getPhoneNumber());
        bundle.putString("postCode", item.getPostCode());
        bundle.putString("detailAddress", item.getDetailAddress());
        bundle.putString("defaultStatus", item.getDefaultStatus());
        bundle.putString("provinceName", item.getProvince());
        bundle.putString("cityName", item.getCity());
        bundle.putString("regionName", item.getRegion());
        bundle.putBoolean("isEdit", true);
        bundle.putBoolean("isSetting", isSetting);
        launchActivityForResult(NewReceivingaddressActivtiy.class, bundle, 1);
    }
}
