/*
 * Fragment showing a two-column product grid with a full-width header for banner and categories
 * and a load-more footer, fed by three requests that refreshData fires together. A self-reposting
 * handler task marks up to 30 random products as price-cut every 4 s and clears each batch 6 s
 * later, updating only view holders that are laid out. Separately, loadNavLogs fills a remark
 * queue that showNextNavRemark consumes in a loop: each remark slides a badge across the screen,
 * and the animation's end shows the next remark, refetching once the queue is empty. The adapter
 * created in initListeners must exist before the banner, category or product callbacks bind into
 * it.
 */
package com.landarix.reversetreasure.modular.reverseshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;
import com.landarix.reversetreasure.modular.mine.MessageListActivtiy;
import com.landarix.reversetreasure.modular.reverseshot.adapter.ReverseshotAdapter;
import com.landarix.reversetreasure.modular.reverseshot.controller.HomeController;
import com.landarix.reversetreasure.modular.reverseshot.model.HomeNewProductModel;
import com.landarix.reversetreasure.modular.reverseshot.model.NavClickLogModel;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.modular.serach.SerachActivity;
import com.landarix.reversetreasure.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 倒拍
 */
public class ReverseshotFragment extends ReverseTreasureBaseFragment implements View.OnClickListener {

    public LinearLayout        statusLayout;
    public MyRecyclerViewMore  recyclerView;
    public SwipeRefreshLayout  refreshLayout;
    /**
     * Created in initListeners; loadNewProducts and loadCategories bind into its header holder, so
     * they must not run before it exists.
     */
    public ReverseshotAdapter  adapter;
    public ImageView           remindIcon;
    public LinearLayout        searchButton;
    public ImageView           topButton;
    /**
     * Created on the first loadProducts call and reused for every later page.
     */
    public HomeController      homeController;

    /**
     * k
     */
    public LinearLayout           kanButton;                         // k
    public TextView               kanRemarkText;                     // 备注
    /**
     * Holds the most recent slide animation; it is null before the first remark is shown and again
     * after onDestroyView, and onResume then skips both of its checks.
     */
    public ObjectAnimator         translationAnimator;               // k的属性动画
    /**
     * When true the next remark gets the red background, otherwise the blue one; it starts false,
     * so the first remark is blue and the colors alternate after that.
     */
    public boolean                redToggle;                         // k红色和蓝色开关
    /**
     * Queue of pending remarks: showNextNavRemark shows and removes index 0 each time, and
     * loadNavLogs clears and refills it.
     */
    public List<NavClickLogModel.NavClickLogData> navLogList = new ArrayList<>(); // 导航

    /**
     * 产品
     */
    public List<ProductByHotModel.ListData> productList = new ArrayList<>(); // 产品列表
    /**
     * Next page to request; refreshData resets it to 1 and each successful page sets it to the
     * server's pageNum + 1.
     */
    public int pageIndex = 1;// 页码

    /**
     * 定时产品减价
     */
    public int periodicIntervalMs = 4000; // 4秒更新1次
    /**
     * Runs periodicTask only; onDestroyView removes that task from this handler.
     */
    public Handler handler = new Handler();

    /**
     * Banner和底部各占满一行
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The grid has two spans, so returning 2 makes a row full width: position 0 is the
            // header and productList.size() + 1 is the footer after the last product. Example:
            // with 10 products, positions 1 to 10 take one cell each and position 11 spans the
            // row.
            if(position==0){
                return 2;
            }
            else if(position==(productList.size()+1)){
                return 2;
            }else {
                return 1;
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_reverseshot, null);
    }

    @Override
    public void initHeader() {
        setStatusBarStyle(0, true, false);
        Utils.applyStatusBarHeight(getActivity(), statusLayout);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initArguments() {
        // Only search, remind and top get click listeners here; loadNavLogs then starts the remark
        // loop as soon as the views are found.
        statusLayout = rootView.findViewById(R.id.v_status);
        recyclerView     = rootView.findViewById(R.id.rv_home);
        refreshLayout    = rootView.findViewById(R.id.sl_refresh);
        remindIcon       = rootView.findViewById(R.id.iv_remind);
        searchButton    = rootView.findViewById(R.id.btn_search);
        topButton        = rootView.findViewById(R.id.btn_top);
        kanButton        = rootView.findViewById(R.id.btn_kan);
        kanRemarkText    = rootView.findViewById(R.id.tv_kan_remark);
        searchButton.setOnClickListener(this);
        remindIcon.setOnClickListener(this);
        topButton.setOnClickListener(this);

        // 4： 获取k提示语数据
        loadNavLogs();
    }

    /**
     * 随机产品减价效果
     */
    public final void scheduleRandomHighlight() {
        // The work runs 100 ms later on a new Handler. Indices are drawn with replacement, so the
        // 30 picks can repeat and at most 30 distinct products are marked. nextInt throws on a
        // size of 0, which can happen if a refresh clears the list between the caller's check and
        // this run; the catch logs it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取列表的size
                    int totalSize = productList.size();
                    // 随机选取30个item设置为选中状态
                    List<Integer> selectedIndices = new ArrayList<>();
                    Random random = new Random();
                    for (int i = 0; i < 30; i++) {
                        // Example: with 12 products, 30 draws from 0 to 11 must repeat, and a
                        // repeated index is just set to "1" again.
                        int index = random.nextInt(totalSize);
                        selectedIndices.add(index);
                    }

                    for (int index : selectedIndices) {
                        // The "1" flag is what updateHighlightView reads to show the price-cut
                        // image.
                        productList.get(index).setLoactionAbatePrice("1"); // 设置为选中状态
                        updateHighlightView(index); // 更新该项的视图
                    }
                    // The same index list is handed over so exactly these positions are reset
                    // later; a duplicate is reset twice with the same result.
                    clearHighlightDelayed(selectedIndices);// 6秒后还原为未选中状态

                }catch (Exception e){
                    Log.e("Exception", "chanage-->"+e.getMessage());
                }
            }
        },100);
    }

    /**
     * 更新数据
     */
    public final void refreshData(){
        // pageIndex must be reset before loadProducts reads it, so a pull-to-refresh always
        // fetches page 1; the three requests are independent and may finish in any order.
        pageIndex = 1;
        loadNewProducts();
        loadCategories();
        loadProducts(true, false);
    }

    @Override
    public void initData() {
    }

    /**
     * 加载产品为NewProducts
     */
    public final void loadNewProducts() {
        Controller.getAppConfig(new CallBackWrapper<HomeNewProductModel>((EasyBaseActivity)getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(HomeNewProductModel config) {
                super.onSuccess(config);
                String rechargeState = config.getCode();
                // Only a "200" code binds the banner; any other code or an error leaves the
                // current banner unchanged and shows no message.
                if("200".equals(rechargeState)){
                    List<HomeNewProductModel.HomeNewProductData> data = config.getData();
                    adapter.bindBanner(adapter.getBandHolder(), data);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * 加载分类
     */
    public final void loadCategories(){
        // Requests the children of category "0". A non-200 code toasts the server message (an
        // empty string when it is null), and a null or empty list leaves the header unchanged.
        Controller.listChildCategories("0",new CallBackWrapper<CategoryModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(CategoryModel data) {
                super.onSuccess(data);
                String code = data.getCode();
                String message = data.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ReverseshotFragment.this.getActivity(), StringUtils.nullToEmpty(message));
                    return;
                }
                List<CategoryModel.CategoryListData> data1 = data.getData();
                if(data1!=null&&!data1.isEmpty()){
                    adapter.bindCategories(adapter.getBandHolder(), data1);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * 绑定监听器
     */
    @Override
    public void initListeners() {
        // productList is passed in here, and loadProducts later changes that list and calls
        // notifyDataSetChanged, so the adapter has to exist before any product response arrives.
        adapter = new ReverseshotAdapter(getActivity(), productList);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        // spanSizeLookup widens the header and footer to both spans of this two-column grid.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more starts enabled; loadProducts switches it off through setHasLoadMore once the
        // last page has arrived.
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any drag or fling hides the top button; it reappears only when scrolling stops
                // with the header no longer the first visible item.
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动且第一个可见项不是第 0 项时显示置顶按钮，否则隐藏
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPos != 0) {
                        topButton.setVisibility(View.VISIBLE); // 显示置顶按钮
                    } else {
                        topButton.setVisibility(View.GONE); // 隐藏置顶按钮
                    }
                }
                else {
                    topButton.setVisibility(View.GONE); // 隐藏置顶按钮
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 5： 顶部刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also reloads the banner and categories; loadProducts' callbacks
                // are what stop the spinner.
                refreshData();
            }
        });

        // 6： 底部加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends the page at pageIndex, which the previous successful load already
                // advanced; the list is not cleared.
                loadProducts(false, true);
            }
        });

        // 2：产品随机定时减价
        handler.postDelayed(periodicTask, 50); // 定时任务，50
        // 7： 数据刷新
        refreshData();
    }

    /**
     * 根据减价状态刷新该位置的视图
     */
    public final void updateHighlightView(int index) {
        // Any exception, for example an index past a list that has shrunk, is caught and leaves
        // the view as it was.
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index + 1); // the banner header sits at position 0
            // findViewHolderForAdapterPosition returns null for items that are not laid out, so
            // off-screen products get no visual update here.
            if(viewHolder!=null){
                if (viewHolder instanceof ReverseshotAdapter.GoodsHolder) {
                    ReverseshotAdapter.GoodsHolder goodsHolder = (ReverseshotAdapter.GoodsHolder) viewHolder;
                    // The image visibility follows the flag of productList at index, so calling
                    // this right after setting "1" or "0" shows or hides the price-cut image.
                    for (int i = 0; i < productList.size(); i++) {
                        String abatePrice = StringUtils.nullToEmpty(productList.get(index).getLoactionAbatePrice());
                        if(abatePrice.equals("1")){
                            goodsHolder.cutPriceImage.setVisibility(View.VISIBLE);
                        }else {
                            goodsHolder.cutPriceImage.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     *  延时还原减价状态
     */
    public final void clearHighlightDelayed(final List<Integer> highlightItems) {
        // The reset fires 6000 ms after a round, while rounds start every 4000 ms, so the marks of
        // two rounds overlap. Example: a round at 4.1 s is still showing when the round from 0.1 s
        // is cleared at 6.1 s, and an index picked in both rounds is reset at that point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The indices are positions in productList at the time they were drawn; any
                    // exception is logged by the catch below.
                    for (int index : highlightItems) {
                        productList.get(index).setLoactionAbatePrice("0"); // 设置为未选中状态
                        updateHighlightView(index); // 更新该项的视图
                    }
                }catch (Exception e){
                    Log.e("Exception", "reduction--->"+e.getMessage());
                }

            }
        }, 6000); // 6s后清除减价效果
    }

    /**
     * 定时任务每4秒 产品减价
     */
    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Skips the highlight while there are no products but still reposts itself, so the
            // cycle picks up on its own once products load; it stops only when onDestroyView
            // removes it from handler.
            if(productList!=null&&!productList.isEmpty()){
                scheduleRandomHighlight();
            }
                // 重新调度定时任务以保持循环
                handler.postDelayed(this, periodicIntervalMs);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in initArguments reach this switch.
        switch (v.getId()) {
        case R.id.btn_search:
            launchActivity(SerachActivity.class);
            break;
        case R.id.iv_remind:
            launchActivity(MessageListActivtiy.class);
            break;
            case R.id.btn_top:
                // 点击置顶按钮后，平滑滚动到列表的顶部
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden before the smooth scroll starts; the scroll listener shows it
                        // again only if scrolling stops away from the top.
                        topButton.setVisibility(View.GONE);
                        recyclerView.smoothScrollToPosition(0);
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarStyle(0, true, true);
        // 6:页面暂停后再进入
        if (translationAnimator != null && !translationAnimator.isRunning()) {
            // Resumes the remark loop only when an animation has run before, is not running now,
            // and remarks are still queued. With an empty queue the next check ends the animator
            // and refetches instead. Before the first remark the animator is null, so neither
            // branch runs.
            if (navLogList != null && !navLogList.isEmpty()) {
                showNextNavRemark(); // 1：显示下一个k值
                return;
            }
        }
        // 4:再次获取k数据
        if (translationAnimator != null && !translationAnimator.isRunning()) {
            // Reached only when the queue is empty, because the branch above returns otherwise.
            translationAnimator.end();  // 停止动画
            loadNavLogs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除定时任务，避免内存泄漏
        handler.removeCallbacks(periodicTask);
        if (translationAnimator != null) {
            // cancel() also dispatches onAnimationEnd, so the listeners are removed first to keep
            // that callback from calling showNextNavRemark on a destroyed view; nulling the field
            // makes onResume skip its checks.
            translationAnimator.removeAllListeners();
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    /**
     * 1：显示下一个k值
     */
    public final void showNextNavRemark() {
        // An empty queue starts a refetch whose success calls back into this method, which keeps
        // the loop going from one batch to the next; if that response is also empty, another
        // request follows at once.
        if (navLogList == null || navLogList.isEmpty()) {
            // 4:再次获取k数据
            loadNavLogs();
            return;
        }
        // 获取第一条数据
        String remark = StringUtils.nullToEmpty(navLogList.get(0).getRemark());
        // The head remark is shown and then removed, so each remark in a fetched batch appears
        // once.
        kanRemarkText.setText(remark);
        navLogList.remove(0);

        // 红蓝背景交替
        if (redToggle) {
            kanButton.setBackgroundResource(R.drawable.shape_k_red);
            redToggle = false;
        } else {
            kanButton.setBackgroundResource(R.drawable.shape_k_bule);
            redToggle = true;
        }

        // 屏幕宽度
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;
        // The badge sits 60% of the way down the screen. Example: a 1920 px tall screen gives a
        // top margin of 1152 px, or 1077 px on versions below API 23 with a 75 px status bar
        // subtracted.
        int screenHeight = size.y;
        // 控制底部往上面移动一段
        float top = screenHeight * 0.6f;
        // 10：6.0以下减去状态栏高度
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            int statusBarHeight = Utils.getStatusBarHeight(getActivity());
            top = top - statusBarHeight;
        }
        // Copying the current params keeps the width and height; only the top margin is set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(kanButton.getLayoutParams());
        layoutParams.setMargins(0, (int) top, 0, 0);
        kanButton.setLayoutParams(layoutParams);

        // Posted so that it runs after the current message, once the new params are set, before
        // the width is read and the animation starts.
        kanButton.post(new Runnable() {
            @Override
            public void run() {
                final float startX = screenWidth;
                // 控制k的宽度，让k完全隐藏
                final float width = kanButton.getLayoutParams().width;
                // endX moves the badge past the left edge. Example: screenWidth 1080 and width 300
                // give endX = -1080 - 300 + 50 = -1330. The width is read from the layout params,
                // so it is the declared width, not the measured one.
                final float endX = -startX - width + 50;
                // 添加动画，提示语k控制
                translationAnimator = ObjectAnimator.ofFloat(kanButton, "translationX",
                        startX, 100, 100, 90, 90, 80, 80, endX);
                // The eight keyframes are spaced evenly over 3000 ms, about 429 ms apart: the
                // badge enters from the right edge, holds and eases from 100 to 80 px through the
                // middle frames, then leaves to endX.
                translationAnimator.setDuration(3000);
                kanButton.setVisibility(View.VISIBLE);
                translationAnimator.start();
                // The end callback hides the badge and shows the next remark, so the animation's
                // duration sets the pace of the loop.
                translationAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        kanButton.setVisibility(View.INVISIBLE);
                        showNextNavRemark(); // 1：显示下一个k值
                    }
                });
            }
        });
    }

    /**
     * 8:提示语k消息
     */
    public final void loadNavLogs(){
        // Clearing first drops any remarks not yet shown, so a fresh batch replaces the queue
        // instead of extending it.
        if (navLogList != null) {
            navLogList.clear();
        }
        Controller.getCityList(new CallBackWrapper<NavClickLogModel>((EasyBaseActivity)getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(NavClickLogModel data) {
                String rechargeState = data.getCode();
                String rechargeMessage = data.getMessage();
                // A non-200 code, or an error (which is ignored), leaves the queue empty and the
                // loop stopped until onResume finds the animator idle with nothing queued.
                if("200".equals(rechargeState)){
                    List<NavClickLogModel.NavClickLogData> data1 = data.getData();
                    // A null list is treated as empty, which sends showNextNavRemark straight back
                    // here for another request.
                    if(data1==null){
                        data1 = new ArrayList<>();
                    }
                    navLogList.addAll(data1);
                    showNextNavRemark();
                }else{
                    return;
                }
            }
            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 加载产品
     */
    public final void loadProducts(final Boolean isRefresh, final Boolean isLoadMore) {
        if (homeController == null) {
            homeController = new HomeController();
        }
        // Every callback below stops the refresh spinner and ends the load-more state, so neither
        // stays active after a failed request.
        homeController.requestProductList("1",pageIndex, new CallBackWrapper<ProductByHotModel>((EasyBaseActivity)getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                EasyToast.showShortResource(ReverseshotFragment.this.getActivity(),R.string.network_error);
            }

            @Override
            public void onSuccess(ProductByHotModel productItem) {
                super.onSuccess(productItem);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                String code = productItem.getCode();
                String message = productItem.getMessage();
                // On a non-200 code the product list is left as it was; only a load-more attempt
                // is marked failed, and the server message is toasted.
                if (!"200".equals(code)) {
                    if (isRefresh) {
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(ReverseshotFragment.this.getActivity(), StringUtils.nullToEmpty(message));
                    return;
                }
                // A refresh or first load replaces the list and a load-more appends to it;
                // clearing happens only after a successful response, so a failed refresh keeps the
                // old products.
                if (!isLoadMore) {
                    productList.clear();
                }
                ProductByHotModel.Data data = productItem.getData();
                List<ProductByHotModel.ListData> list = data.getList();
                if (list != null) {
                    productList.addAll(list);
                }
                // Example: pageNum 3 of totalPage 3 turns load-more off and sets pageIndex to 4;
                // pageNum 1 of 3 keeps it on and sets pageIndex to 2.
                int pageNum = data.getPageNum();
                if (data.getTotalPage() <= pageNum) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // pageIndex follows the page number the server reports rather than a local
                // counter.
                pageIndex = pageNum + 1;
                // Rebinds the whole grid, including the footer, whose position moves to
                // productList.size() + 1.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isRefresh) {
                }
                // A network error during load-more marks it failed; a refresh only loses its
                // spinner and keeps the current list.
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ReverseshotFragment.this.getActivity(),R.string.network_error);
            }
        });
    }
}
