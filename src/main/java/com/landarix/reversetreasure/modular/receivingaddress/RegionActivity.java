/*
 * Lists the child regions of the region id passed in as "pRegionId". When one is tapped, the
 * chosen province, city and region names are posted to the default EventBus as a RegionEven, and
 * the screen closes. regionList is shared by reference with RegionAdapter, so loadRegions appends
 * response rows to it and then notifies the adapter. initViews must have set the views and
 * initData must have built the adapter before loadRegions runs. The province and city names are
 * not looked up here; they are only carried from the intent extras into the posted event.
 */
package com.landarix.reversetreasure.modular.receivingaddress;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.receivingaddress.adapter.RegionAdapter;
import com.landarix.reversetreasure.modular.receivingaddress.even.RegionEven;
import com.landarix.reversetreasure.modular.receivingaddress.model.RegionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 地区
 */
public class RegionActivity extends ReverseTreasureBaseActivity implements RegionAdapter.OnItemClickLister {
    private LoadingPageView loadingPage;
    private RecyclerView recyclerView;

    /**
     * The region whose children are requested. It is passed unchanged to Controller.listRegions
     * and is null when the extra is absent.
     */
    private String parentRegionId;

    private EasyHeaderBuilder headerBuilder;

    /**
     * The adapter reads this same instance, so rows are added in place and followed by a notify
     * call.
     */
    private List<RegionModel.RegionData> regionList = new ArrayList<>();

    private RegionAdapter adapter;

    private String provinceName;

    private String cityName;

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = (RecyclerView) findViewById(R.id.rv_goods);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_region);
    }

    private void loadRegions() {
        loadingPage.showLoading();
        Controller.listRegions(parentRegionId, new CallBackWrapper<RegionModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(RegionActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(RegionModel model) {
                super.onSuccess(model);
                loadingPage.hide();
                String code = model.getCode();
                String msg = model.getMessage();
                // Success only when the code is exactly "200". Otherwise the error page shows and
                // a toast displays the message, with a null message shown as empty text.
                if ("200".equals(code)) {
                    List<RegionModel.RegionData> listData = model.getData();
                    if (listData != null) {
                        // Response rows are appended to whatever the list already holds.
                        regionList.addAll(listData);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loadingPage.showError();
                    EasyToast.showShort(RegionActivity.this, StringUtils.nullToEmpty(msg));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(RegionActivity.this, R.string.network_error);
            }
        });
    }

    private void reloadRegions() {
        loadRegions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        adapter = new RegionAdapter(RegionActivity.this, this, regionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The retry button on the error page repeats loadRegions with the same parent id.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                reloadRegions();
            }
        });

        reloadRegions();
    }

    @Override
    public void initArguments() {
        parentRegionId = getIntent().getStringExtra("pRegionId");
        provinceName = getIntent().getStringExtra("provinceName");
        cityName = getIntent().getStringExtra("cityName");
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("区域");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void onItemClick(RegionModel.RegionData item) {
        // For example, with extras "P" and "C" and a tapped region whose local name is "R", the
        // map holds provinceName=P, cityName=C and regionName=R. An absent extra puts null under
        // its key.
        Map<String, String> map = new HashMap<>();
        map.put("provinceName", provinceName);
        map.put("cityName", cityName);
        map.put("regionName", item.getLocalName());
        // The selection reaches the previous screen only through this event posted on the default
        // bus; setResult is never called, so the activity result carries no data.
        EventBus.getDefault().post(new RegionEven(map));
        closeActivity();
    }

    @Override
    public void initListeners() {

    }
}
