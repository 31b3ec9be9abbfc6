/*
 * Shows one month's records in pages, with that month's expense and income totals above them.
 * initList binds the adapter to the shared couponList and calls loadData, which resets paging and
 * calls requestCoupons. The load-more listener calls requestCoupons for the next page, and the
 * retry button repeats loadData. Picking a date in the dialog opened by onClick stores year and
 * month as strings and reloads from page one. Each response callback updates couponList, pageNum
 * and the totals, then notifies the adapter.
 */
package com.landarix.reversetreasure.modular.mine;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.model.NipaiCouponListModel;
import com.landarix.reversetreasure.modular.serach.adapter.ReverseTicketRecordAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 鱼饼记录
 */
public class ReverseTicketRecordActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public EasyHeaderBuilder header;
    public LoadingPageView loadingPage;
    public MyRecyclerViewMore recyclerView;
    public LinearLayout timeChoiceButton;
    /**
     * Next page to request. loadData sets it back to 1, and each successful response sets it to
     * the returned page number plus one.
     */
    public int pageNum = 1;
    public TextView timeText;
    public TextView paySumText;
    public TextView incomeSumText;
    /**
     * Year and month sent with every request, as strings set only by the date picker. Until a date
     * is picked both are null and are passed as null.
     */
    public String year;
    public String month;
    /**
     * Backing list handed to the adapter by reference, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    public List<NipaiCouponListModel.NipaiCouponList> couponList = new ArrayList<>();
    public ReverseTicketRecordAdapter adapter;

    @Override
    public void initData() {
        // initList reads loadingPage and recyclerView, so initViews must already have run or this
        // fails with a NullPointerException.
        initList();
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("鱼饼记录");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * 请求优惠券
     */
    public final void requestCoupons(Boolean isShowLoading, Boolean isLoadMore) {
        // An initial load empties the list at once, so rows from the previous month are not shown
        // while the request runs.
        if (isShowLoading) {
            loadingPage.showLoading();
            couponList.clear();
            adapter.notifyDataSetChanged();
        }
        Controller.listMonthlyStatements(this, year, month, pageNum, new CallBackWrapper<NipaiCouponListModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                recyclerView.loadMoreComplete();
                if (isShowLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(NipaiCouponListModel tNipaiCouponListModel) {
                super.onSuccess(tNipaiCouponListModel);
                loadingPage.hide();
                recyclerView.loadMoreComplete();

                String code = tNipaiCouponListModel.getCode(); //状态返回码
                String message = tNipaiCouponListModel.getMessage(); //成功或失败信息
                if ("200".equals(code)) {
                    // Only a load-more response appends. Any other successful response replaces
                    // the list, even if stale rows were added in between.
                    if (!isLoadMore) {
                        couponList.clear();
                    }
                    NipaiCouponListModel.NipaiCouponData data = tNipaiCouponListModel.getData();
                    // A missing data block, page block or list all end the same way: the adapter
                    // is refreshed and the empty page is shown.
                    if (data == null) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    }
                    String paySum = StringUtils.nullToEmpty(data.getPaySum());
                    String incomeSum = StringUtils.nullToEmpty(data.getIncomeSum());
                    // These locals shadow the year and month fields, so the title shows the month
                    // the server answered for, while the fields used by later requests stay
                    // unchanged.
                    String year = StringUtils.nullToEmpty(data.getYear());
                    String month = StringUtils.nullToEmpty(data.getMonth());
                    timeText.setText(year + "年" + month + "月");
                    paySumText.setText("支出" + getString(R.string.rmb_no) + paySum);
                    incomeSumText.setText("收入" + getString(R.string.rmb_no) + incomeSum);
                    NipaiCouponListModel.CommonPage commonPage = data.getCommonPage();
                    if (commonPage == null) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    }
                    List<NipaiCouponListModel.NipaiCouponList> list = commonPage.getList();
                    // An empty list counts as no records only on the first page. An empty
                    // load-more page falls through, adds nothing, and the page counts below still
                    // decide whether more can load.
                    if (list == null || (list.isEmpty() && !isLoadMore)) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    }
                    if (list != null) {
                        couponList.addAll(list);
                    }
                    int currentPage = commonPage.getPageNum(); //当前第几页
                    int totalPage = commonPage.getTotalPage(); //总页数
                    // Example: currentPage 2 of totalPage 3 keeps load-more on and sets pageNum to
                    // 3. currentPage 3 of 3 turns it off, and so does a totalPage of 0.
                    if (totalPage <= currentPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    pageNum = currentPage + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-200 code is handled like a failed request: the error page for an
                    // initial load, and a failed footer for load-more.
                    if (isShowLoading) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                // Rows already loaded are kept. Only an initial load replaces the view with the
                // error page, whose retry calls loadData.
                recyclerView.loadMoreComplete();
                loadingPage.hide();
                if (isShowLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        timeChoiceButton = (LinearLayout) findViewById(R.id.btn_choice_time);
        paySumText = (TextView) findViewById(R.id.tv_pay_sum);
        incomeSumText = (TextView) findViewById(R.id.tv_income_sum);
        timeText = (TextView) findViewById(R.id.tv_time);
        recyclerView = (MyRecyclerViewMore) findViewById(R.id.rv_goods);
        timeChoiceButton.setOnClickListener(this);
    }

    /**
     * recycleView的初始化
     */
    public final void initList() {
        adapter = new ReverseTicketRecordAdapter(this, couponList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current pageNum and skips the loading page, so the new rows
                // are appended below the existing ones.
                requestCoupons(false, true);
            }
        });
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                loadData();
            }
        });
        //初次拉取数据
        loadData();
    }

    /**
     * 重新加载
     */
    public final void loadData() {
        // Resetting pageNum first is what makes a retry or a newly picked month start from page
        // one instead of continuing the old paging.
        pageNum = 1;
        requestCoupons(true, false);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reverse_ticket_record);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_choice_time) {
            // Process to get current date
            Calendar c = Calendar.getInstance();
            int pYear = c.get(Calendar.YEAR);
            // The dialog opens on today's date. Calendar.MONTH is zero-based, which is what
            // DatePickerDialog expects.
            int pMonth = c.get(Calendar.MONTH);
            int pDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    ReverseTicketRecordActivity.this.year = year + "";
                    // The picker reports months from 0, so adding 1 gives the calendar month.
                    // Choosing March delivers 2 and stores "3".
                    ReverseTicketRecordActivity.this.month = (month + 1) + "";
                    timeText.setText(ReverseTicketRecordActivity.this.year + "年" + ReverseTicketRecordActivity.this.month + "月");
                    loadData();
                }
            }, pYear, pMonth, pDay);
            dpd.show();
            try {
                // After show() the dialog's decor view holds the DatePicker, so it can be found by
                // search. The third child of its first nested layout is then hidden. Any exception
                // from a different view structure is caught and ignored, which leaves the dialog
                // fully visible.
                DatePicker dp = findDatePicker((ViewGroup) dpd.getWindow().getDecorView());
                if (dp != null) {
                    ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * description 递归查找对话框中的DatePicker
     */
    public final DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search in child order. It descends into each nested ViewGroup before moving
        // to the next sibling and returns the first DatePicker found. It returns null when group
        // is null or holds none.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
}
