/*
 * Shows a paged list of visitor records with pull-to-refresh, load-more and a full-screen loading
 * and error page. initArguments binds the views, and initListeners builds the adapter over the
 * shared visitorList, wires the three triggers, then starts the first load. Every trigger goes
 * through loadData, which requests the current page from Controller.listMemberRecords. On success
 * it either replaces the list (refresh) or appends to it (load more), then sets page from the
 * server's pageNum. A delivered VisitorEven reloads from page 1.
 */
package com.landarix.reversetreasure.modular.visitor;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.visitor.adapter.VisitorAdapter;
import com.landarix.reversetreasure.modular.visitor.even.VisitorEven;
import com.landarix.reversetreasure.modular.visitor.model.VisitorModel;
import com.landarix.reversetreasure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//visitor-访问者Fragment
public class VisitorFragment extends ReverseTreasureBaseFragment {
    public EasyHeaderBuilder headerBuilder;
    public LinearLayout statusLayout;
    public LoadingPageView loadingPageView;
    public MyRecyclerViewMore recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The 1-based page for the next request; reset to 1 by any refresh and otherwise set from the
     * last successful response.
     */
    public int page = 1;
    /**
     * The adapter holds this same list instance, so every clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    public List<VisitorModel.VisitorList> visitorList = new ArrayList<>();
    public VisitorAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_visitor, null);
    }

    @Override
    public void initHeader() {
        //创建头部
        setStatusBarStyle(Color.TRANSPARENT, true, true);
        Utils.applyStatusBarHeight(getActivity(), statusLayout);
        headerBuilder = new EasyHeaderBuilder(getActivity(), rootView);
        headerBuilder.setTitleText(getText(R.string.main_visitor));
    }


    @Override
    public void initArguments() {
        statusLayout = (LinearLayout) rootView.findViewById(R.id.v_status);
        loadingPageView = (LoadingPageView) rootView.findViewById(R.id.lv_loading_page);
        recyclerView = (MyRecyclerViewMore) rootView.findViewById(R.id.rv_goods);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.sl_refresh);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Relies on initArguments having already bound recyclerView, refreshLayout and
        // loadingPageView.
        adapter = new VisitorAdapter(getActivity(), visitorList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again at page 1 but skips the full-screen loading page,
                // because the swipe spinner already shows progress.
                page = 1;
                loadData(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves page as the previous success set it, so it asks for the next
                // unseen page.
                loadData(false, true);
            }
        });
        loadingPageView.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                VisitorFragment.this.refresh();
            }
        });
        // The first load goes through refresh so the full-screen loading page is shown.
        refresh();
    }

    @Override
    public void initData() {

    }

    public final void refresh() {
        page = 1;
        loadData(true, false);
    }

    /**
     * Boxed Booleans are unboxed in the if tests, so a null argument throws NullPointerException;
     * the anonymous callback can read them because they are never reassigned.
     */
    public final void loadData(Boolean isShowLodingPage, Boolean isLoadMore) {

        if (isShowLodingPage) {
            loadingPageView.showLoading();
        }

        Controller.listMemberRecords(getActivity(), page, new CallBackWrapper<VisitorModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onSuccess(VisitorModel visitorModel) {
                super.onSuccess(visitorModel);
                // Any answer, good code or not, first clears all three progress indicators.
                loadingPageView.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = visitorModel.getCode();
                String message = visitorModel.getMessage();
                // Comparing on the literal means a null code falls to the error branch instead of
                // throwing.
                if ("200".equals(code)) {
                    // A refresh empties the list so the first page replaces the old rows instead
                    // of adding to them.
                    if (!isLoadMore) {
                        visitorList.clear();
                    }
                    VisitorModel.VisitorData data = visitorModel.getData();
                    List<VisitorModel.VisitorList> list = data.getList();
                    // With a null page list nothing is added, so after a refresh the list stays
                    // empty.
                    if (list != null) {
                        visitorList.addAll(list);
                    }
                    int pageNum = data.getPageNum();
                    // For example, with totalPage 3, pageNum 3 stops load-more, while pageNum 2
                    // keeps it enabled.
                    if (data.getTotalPage() <= pageNum) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // Uses the server's pageNum instead of a local count, so after pageNum 2 the
                    // next request is for page 3.
                    page = pageNum + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // The error page only replaces a full-screen load, while a failed load-more is
                    // reported to the list through loadMoreFail.
                    if (isShowLodingPage) {
                        loadingPageView.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isShowLodingPage) {
                    loadingPageView.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }

            @Override
            public void onFinish() {
                // The swipe spinner and load-more state are cleared here as well, and the
                // network_error toast is shown again.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(VisitorEven msg) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
