/*
 * Shows the member's tracks as a paged, grouped list with a full-page loader, pull-to-refresh and
 * load-more. All three entry points go through requestTracks. It fetches page pageNum, turns each
 * key of the response's data.map into a key/value entry in the shared tracks list, and advances
 * pageNum from the server's pageNum. The adapter holds the same tracks list object, so the list is
 * only cleared or appended in place and then followed by notifyDataSetChanged.
 */
package com.landarix.reversetreasure.modular.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.ArrayMap;
import android.view.View;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.adapter.MyTracksListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 我的足迹
 */
public class MyTracksActivity extends ReverseTreasureBaseActivity {
    public EasyHeaderBuilder headerBuilder;
    public LoadingPageView loadingPage;
    public MyRecyclerViewMore recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The next page to request, counted from 1. A success sets it to the server's pageNum plus
     * one, and refresh or retry set it back to 1.
     */
    public int pageNum = 1;
    public MyTracksListAdapter adapter;
    /**
     * Shared with MyTracksListAdapter by reference. Each entry maps key to the map key string and
     * value to that key's JSONArray.
     */
    public List<Map<String, Object>> tracks = new ArrayList<>();

    @Override
    public void initArguments() {

    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("我的足迹");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

    }

    @Override
    public void initViews() {
        loadingPage = findViewById(R.id.lv_loading_page);
        recyclerView = findViewById(R.id.rv_goods);
        refreshLayout = findViewById(R.id.sl_refresh);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_trackslist);
    }

    @Override
    public void initData() {
        adapter = new MyTracksListAdapter(this, tracks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The current rows stay visible during refresh and are only replaced when a 200
                // response arrives, because the clear happens inside the success path.
                pageNum = 1;
                requestTracks(false, false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // Uses pageNum as the last success left it, so a failed load-more requests the
                // same page again.
                requestTracks(false, true);
            }
        });

        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override public void onRetry(View v) {
                resetToFirstPage();
            }
        });

        // The first load uses the full-page loading view; pull-to-refresh does not.
        resetToFirstPage();
    }

    public final void resetToFirstPage() {
        pageNum = 1;
        requestTracks(true, false);
    }

    @Override
    public void initListeners() {

    }

    /**
     * isOnResume marks a first load or a retry, which shows progress and errors through
     * loadingPage. isLoadMore appends instead of replacing and reports failure to the load-more
     * footer. Pull-to-refresh passes false for both.
     */
    public final void requestTracks(final Boolean isOnResume, final Boolean isLoadMore) {
        if (isOnResume) {
            loadingPage.showLoading();
        }
        Controller.listMemberPoints(this, pageNum, new CallBackWrapper<String>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isOnResume) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyTracksActivity.this, R.string.network_error);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isOnResume) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyTracksActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loadingPage.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                try {
                    JSONObject allObje = new JSONObject(result);
                    String code = allObje.getString("code");
                    String message = allObje.getString("message");
                    // Any code other than 200 goes to the else branch with the server message. A
                    // missing code or message makes getString throw, which lands in the catch.
                    if ("200".equals(code)) {
                        if (!isLoadMore) {
                            // The list is cleared only after a 200 response, so a failed refresh
                            // leaves the old rows in place.
                            tracks.clear();
                        }

                        JSONObject dataObje = allObje.getJSONObject("data");
                        JSONObject mapObje = dataObje.getJSONObject("map");
                        List<Map<String, Object>> trackList = new ArrayList<>();
                        Iterator it = mapObje.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            // Empty keys are skipped. Because the keys come from one JSONObject,
                            // each is unique within a page.
                            if (key != null && !"".equals(key)) {
                                Map<String, Object> trackMaps = new ArrayMap<>();
                                trackMaps.put("key", key);
                                trackMaps.put("value", mapObje.getJSONArray(key));
                                trackList.add(trackMaps);
                            }
                        }

                        // An empty first page shows the no-data view over the now-cleared list. An
                        // empty load-more page still falls through to update the paging below.
                        if (trackList.isEmpty() && !isLoadMore) {
                            adapter.notifyDataSetChanged();
                            loadingPage.showNoData();
                            return;
                        }

                        tracks.addAll(trackList);

                        int currentPage = dataObje.getInt("pageNum");
                        // Example: pageNum 2 with totalPage 3 keeps load-more on and sets pageNum
                        // to 3; pageNum 3 with totalPage 3 turns load-more off.
                        if (dataObje.getInt("totalPage") <= currentPage) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        pageNum = currentPage + 1;

                        adapter.notifyDataSetChanged();
                    } else {
                        if (isOnResume) {
                            loadingPage.showError();
                        }
                        if (isLoadMore) {
                            recyclerView.loadMoreFail();
                        }
                        EasyToast.showShort(MyTracksActivity.this, StringUtils.nullToEmpty(message));
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing field or a non-array value ends up here. Rows
                    // cleared before the failure are redrawn as they stand.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    if (isOnResume) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShortResource(MyTracksActivity.this, R.string.network_error);
                }
            }
        });
    }
}
