/*
 * Top level of the region picker: lists the regions Controller.listRegions returns for parent id
 * "0". initData binds a RegionAdapter over regionList and starts the first load, and the loading
 * page's retry runs that same path. Tapping a row starts CityActivity with the tapped province's
 * name and region id, then closes this screen.
 */
package com.landarix.reversetreasure.modular.receivingaddress;

import android.os.Bundle;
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
import com.landarix.reversetreasure.modular.receivingaddress.model.RegionModel;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends ReverseTreasureBaseActivity implements RegionAdapter.OnItemClickLister{

    public RecyclerView recyclerView;

    public EasyHeaderBuilder headerBuilder;

    /**
     * Given to the adapter in initData; loadRegions appends server rows here before calling
     * notifyDataSetChanged.
     */
    public List<RegionModel.RegionData> regionList = new ArrayList<>();

    public RegionAdapter adapter;

    public LoadingPageView loadingPage;

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = findViewById(R.id.rv_goods);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_region);
    }

    @Override
    public void initData() {

        // Uses recyclerView and loadingPage from initViews, so initViews must run first or these
        // calls hit null.
        adapter = new RegionAdapter(this,this,regionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                reload();
            }
        });

        // No intent arguments are needed because the parent id is fixed, which is why
        // initArguments is empty.
        reload();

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
    public void onItemClick(RegionModel.RegionData regionData) {
        Bundle bundle = new Bundle();
        bundle.putString("provinceName",regionData.getLocalName());
        bundle.putString("pRegionId",regionData.getRegionId());
        launchActivity(CityActivity.class,bundle);
        closeActivity();
    }

    /**
     * Requests the children of the fixed parent id "0" after showing the loading state. A "200"
     * code appends any non-null data and refreshes the adapter. Any other code shows the error
     * page with the server message (null shown as empty text). onError shows the error page with
     * the network-error toast.
     */
    public final void loadRegions(){
        loadingPage.showLoading();
        Controller.listRegions("0", new CallBackWrapper<RegionModel>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(ProvinceActivity.this,R.string.network_error);
            }

            @Override
            public void onSuccess(RegionModel regionModel) {
                super.onSuccess(regionModel);
                loadingPage.hide();
                String code = regionModel.getCode();
                String message = regionModel.getMessage();

                // The literal comes first, so a null code takes the else branch instead of
                // throwing.
                if("200".equals(code)){
                    List<RegionModel.RegionData> datas = regionModel.getData();
                    // Null data leaves regionList as it was, and the refresh below still runs.
                    if(datas!=null){
                        regionList.addAll(datas);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    loadingPage.showError();
                    EasyToast.showShort(ProvinceActivity.this, StringUtils.nullToEmpty(message));
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(ProvinceActivity.this,R.string.network_error);
            }
        });
    }

    /**
     * Shared by the first load in initData and the retry listener.
     */
    public final void reload(){
        loadRegions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListeners() {}

    @Override
    public void initArguments() {}

}
