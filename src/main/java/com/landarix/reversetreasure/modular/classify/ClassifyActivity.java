/*
 * A two-pane category browser. initData requests the children of "0" and shows them in the left
 * list, checks the first entry and requests that entry's children for the three-column grid on the
 * right. Tapping a left entry moves the check mark and reloads the grid, and tapping a grid cell
 * opens search results filtered by that category. Each pane has its own LoadingPageView whose
 * retry reruns that pane's loader. categoryId remembers the parent id most recently requested for
 * the grid, which is used both by retry and to drop late responses.
 */
package com.landarix.reversetreasure.modular.classify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.classify.adapter.OneClassifyAdapter;
import com.landarix.reversetreasure.modular.classify.adapter.SecondClassifyAdapter;
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;
import com.landarix.reversetreasure.modular.serach.SerachActivity;
import com.landarix.reversetreasure.modular.serach.SerachResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends ReverseTreasureBaseActivity {


    public LinearLayout leftLayout;
    public LinearLayout searchLayout;
    public LoadingPageView classifyLoadingPage;
    public LoadingPageView loadingPage;
    public RecyclerView oneLevelRecycler;
    public RecyclerView secondLevelRecycler;
    /**
     * Each adapter receives its list when constructed, and the lists are refilled in place with
     * clear and addAll followed by notifyDataSetChanged.
     */
    public List<CategoryModel.CategoryListData> oneLevelData = new ArrayList<>();
    public OneClassifyAdapter oneLevelAdapter;
    public List<CategoryModel.CategoryListData> secondLevelData = new ArrayList<>();
    public SecondClassifyAdapter secondLevelAdapter;
    /**
     * The parent id of the most recent grid request. It is written before the request is sent.
     */
    public String categoryId;


    @Override
    public void initHeader() {
        setStatusBarStyle(Color.TRANSPARENT, true,false);
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initViews() {

        leftLayout = ((LinearLayout) findViewById(R.id.ll_left));
        searchLayout = ((LinearLayout) findViewById(R.id.btn_search));
        classifyLoadingPage = ((LoadingPageView) findViewById(R.id.lv_loading_classify));
        loadingPage = ((LoadingPageView) findViewById(R.id.lv_loading_page));
        oneLevelRecycler = ((RecyclerView) findViewById(R.id.rv_one_level));
        secondLevelRecycler = ((RecyclerView) findViewById(R.id.rv_second_level));

        oneLevelRecycler.setLayoutManager(new LinearLayoutManager(this));
        oneLevelAdapter = new OneClassifyAdapter(this, oneLevelData, new OneClassifyAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(CategoryModel.CategoryListData data, int position) {
                // Only the tapped position ends up checked and every other entry is cleared, so at
                // most one left entry is highlighted at a time.
                for (int i=0;i<oneLevelData.size();i++){
                    if (i==position){
                        oneLevelData.get(i).setCheck(true);
                    }else {
                        oneLevelData.get(i).setCheck(false);
                    }
                }
                data.setCheck(true);
                oneLevelAdapter.notifyDataSetChanged();
                // Concatenating with "" turns a null id into the string "null" rather than passing
                // null to the loader.
                loadSecondLevelCategories(data.getId()+"");
            }

        });
        // Retry on the left pane reloads the top level, which in turn reloads the grid when it
        // succeeds.
        classifyLoadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadOneLevelCategories();
            }
        });
        oneLevelRecycler.setAdapter(oneLevelAdapter);
        // The grid shows second-level categories in three columns.
        secondLevelRecycler.setLayoutManager(new GridLayoutManager(this,3));
        secondLevelAdapter = new SecondClassifyAdapter(this, secondLevelData, new SecondClassifyAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(CategoryModel.CategoryListData data, int position) {
                // The search results screen receives the category name as the keyword, saleType
                // "2", isPutKeyWord false and the category id as productCategoryId.
                Bundle bundle = new Bundle();
                bundle.putString("keyword",data.getName());
                bundle.putString("saleType","2");
                bundle.putBoolean("isPutKeyWord",false);
                bundle.putString("productCategoryId",data.getId());
                launchActivity(SerachResultActivity.class,bundle);
            }

        });
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                // Retry repeats the last requested parent id, which is not necessarily the one
                // whose response failed if the user has tapped since.
                loadSecondLevelCategories(categoryId);
            }
        });
        secondLevelRecycler.setAdapter(secondLevelAdapter);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SerachActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_classify);
    }

    @Override
    public void initData() {
        // Loading starts here, and the second-level load is chained from the first-level success.
        loadOneLevelCategories();
    }

    /**
     * 加载一级二级目录
     */
    public final void loadOneLevelCategories(){
        classifyLoadingPage.showLoading();
        // Requests the children of parent "0", which this screen treats as the top level.
        Controller.listChildCategories("0", new CallBackWrapper<CategoryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                classifyLoadingPage.showError();
                EasyToast.showShort(ClassifyActivity.this,ClassifyActivity.this.getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CategoryModel categoryModel) {
                super.onSuccess(categoryModel);
                classifyLoadingPage.hide();
                String code = categoryModel.getCode();
                String msg = categoryModel.getMessage();
                // The constant comes first in equals, so a null code falls into the else branch,
                // showing the server message (or empty text) and the error state.
                if ("200".equals(code)){
                    List<CategoryModel.CategoryListData> data = categoryModel.getData();
                    // A null or empty list shows the no-data state, and no second-level request is
                    // made.
                    if (data!=null&&!data.isEmpty()){
                        oneLevelData.clear();
                        oneLevelData.addAll(data);
                        // The first entry is checked by default, and its children are requested
                        // immediately so the grid matches the highlighted entry.
                        oneLevelData.get(0).setCheck(true);
                        oneLevelAdapter.notifyDataSetChanged();
                        loadSecondLevelCategories(oneLevelData.get(0).getId()+"");
                    }else {
                        classifyLoadingPage.showNoData();
                    }
                }else {
                    EasyToast.showShort(ClassifyActivity.this,StringUtils.nullToEmpty(msg));
                    classifyLoadingPage.showError();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                classifyLoadingPage.showError();
                EasyToast.showShort(ClassifyActivity.this,ClassifyActivity.this.getString(R.string.network_error));
            }
        });
    }


    public final void loadSecondLevelCategories(final String id){
        // Recording the id before the request lets onSuccess recognise stale replies. For example,
        // if A is tapped and then B, categoryId becomes B, and when A's reply arrives,
        // "A".equals("B") is false, so it is dropped.
        categoryId = id;
        loadingPage.showLoading();
        Controller.listChildCategories(id, new CallBackWrapper<CategoryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShort(ClassifyActivity.this,ClassifyActivity.this.getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CategoryModel categoryModel) {
                super.onSuccess(categoryModel);
                // Drops a success for a parent that is no longer the latest request, so an older
                // reply cannot overwrite the grid for the current selection.
                if (!id.equals(categoryId)) {
                    return;
                }
                loadingPage.hide();
                String code = categoryModel.getCode();
                String msg = categoryModel.getMessage();
                // The same "200" check applies as for the first level: any other code shows the
                // message and puts only the grid's loading page into the error state.
                if ("200".equals(code)){
                    List<CategoryModel.CategoryListData> data = categoryModel.getData();
                    if (data!=null&&!data.isEmpty()){
                        // The list is refilled in place because the grid adapter holds this same
                        // list instance.
                        secondLevelData.clear();
                        secondLevelData.addAll(data);
                        secondLevelAdapter.notifyDataSetChanged();
                    }else {
                        loadingPage.showNoData();
                    }
                }else {
                    EasyToast.showShort(ClassifyActivity.this,StringUtils.nullToEmpty(msg));
                    loadingPage.showError();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShort(ClassifyActivity.this,ClassifyActivity.this.getString(R.string.network_error));
            }
        });
    }
}
