/*
 * Shows the member's paged message list, with a loading page, pull-to-refresh and load-more at the
 * end of the list. initData ties the adapter to the shared messages list, sets up the refresh,
 * load-more and retry triggers, and starts the first request. Every trigger goes through
 * fetchMessages, which asks for the page held in pageNum and moves pageNum forward from the
 * server's reply. Leaving by the back key or the header button goes through returnToMain, which
 * either closes this screen or starts the splash screen.
 */
package com.landarix.reversetreasure.modular.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.landarix.reversetreasure.SplashActivity;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.adapter.MessageListAdapter;
import com.landarix.reversetreasure.modular.mine.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivtiy extends ReverseTreasureBaseActivity {

    private MyRecyclerViewMore recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadingPageView loadingPage;
    private EasyHeaderBuilder header;

    private MessageListAdapter adapter;
    /**
     * Next page to request. It is set back to 1 before a refresh or full reload, and set to the
     * server's current page plus one after each successful reply.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter. The shown code only clears or appends to it in place,
     * so the adapter keeps reading the same instance.
     */
    private List<MessageModel.MessageList> messages = new ArrayList<>();

    @Override
    public void initArguments() {

    }

    @Override
    public void onBackPressed() {
        // returnToMain runs before the default back handling, so the splash screen may already be
        // started when this screen finishes.
        returnToMain();
        super.onBackPressed();
    }

    /**
     * When MainActivity reports it is in the foreground, this screen just closes. Otherwise a new
     * task is started at SplashActivity, so leaving still leads into the app's entry screen.
     */
    private void returnToMain() {
        if (MainActivity.isInForeground) {
            closeActivity();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //如果栈中已经有该Activity的实例，就会把它上方的所有Activity都关闭，栈顶变成该Activity Intent的实例
            startActivity(intent);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("我的消息");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMain();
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
        setContentView(R.layout.activity_msg_list);
    }

    @Override
    public void initData() {
        adapter = new MessageListAdapter(this, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe restarts from page 1 without the full loading page; each callback stops
                // the refresh spinner.
                pageNum = 1;
                fetchMessages(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more leaves pageNum as the last success set it, so it asks for the page
                // after the last one received.
                fetchMessages(false, true);
            }
        });
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                reloadFirstPage();
            }
        });
        // The first load uses the full loading page, so failure shows the error page with its
        // retry button.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        pageNum = 1;
        fetchMessages(true, false);
    }

    /**
     * @param showLoading 是否显示加载页
     * @param loadMore    是否加载更多
     */
    private void fetchMessages(final Boolean showLoading, final Boolean loadMore) {
        if (showLoading) {
            loadingPage.showLoading();
        }
        // The request uses pageNum as it stands when the call is made; pageNum only changes after
        // a successful reply.
        Controller.listMemberMessages(this, pageNum, new CallBackWrapper<MessageModel>(this) {
            @Override
            public void onSuccess(MessageModel messageModel) {
                super.onSuccess(messageModel);
                loadingPage.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = messageModel.getCode();
                String message = messageModel.getMessage();
                // Only code "200" counts as success. Any other code shows the error page (only
                // when this call showed the loading page), marks load-more as failed if it was
                // load-more, and toasts the server message.
                if ("200".equals(code)) {
                    // A refresh or reload reply replaces the list contents instead of appending to
                    // them.
                    if (!loadMore) {
                        messages.clear();
                    }
                    MessageModel.MessageData messageData = messageModel.getData();
                    List<MessageModel.MessageList> list = messageData.getList();
                    // A null list, or an empty first page, shows the no-data page. An empty list
                    // during load-more falls through and only updates the paging state.
                    if (list == null || ((list.isEmpty()) && (!loadMore))) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                    } else {
                        if (list != null) {
                            messages.addAll(list);
                        }
                        int curPageNum = messageData.getPageNum();
                        int totalPage = messageData.getTotalPage();
                        // Example: curPageNum 2 of totalPage 3 keeps load-more on and sets pageNum
                        // to 3; curPageNum 3 of 3 turns load-more off.
                        if (totalPage <= curPageNum) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        pageNum = curPageNum + 1;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (showLoading) {
                        loadingPage.showError();
                    }
                    if (loadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(MessageListActivtiy.this, StringUtils.toSafeString(message));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MessageListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onError(ApiException apiException) {
                // On an API error, the refresh spinner and load-more footer are released. The
                // error page appears only if this call showed the loading page, and a generic
                // network-error toast is shown instead of any server message.
                super.onError(apiException);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MessageListActivtiy.this, R.string.network_error);
            }
        });
    }
}
