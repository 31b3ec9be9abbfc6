/*
 * Shows a completed order's detail screen with a vertical list of suggested products. initData
 * binds an adapter to the shared products list and then starts a member-collections request
 * through Controller. A reply with code "200" and a non-empty data list is appended to that list,
 * and the adapter is told to redraw. initViews must have set recyclerView before initData runs.
 */
package com.landarix.reversetreasure.modular.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.adapter.OrderDetailsCompleteAdapter;
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;

import java.util.ArrayList;
import java.util.List;

/*订单详情 交易成功显示猜你还喜欢*/
public class OrderDetailsCompleteActivtiy extends ReverseTreasureBaseActivity {
    /**
     * Read from the "productId" intent extra in initArguments; it is null when the extra is
     * absent.
     */
    private String productId;

    private EasyHeaderBuilder headerBuilder;

    private RecyclerView recyclerView;

    /**
     * The adapter holds this same list by reference, so results reach the screen by filling the
     * list and calling notifyDataSetChanged.
     */
    private List<LikeProductModel.LikeProductData> products = new ArrayList<>();

    private OrderDetailsCompleteAdapter adapter;

    @Override
    public void initArguments() {
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("订单详情");
        // The left header image closes this activity.
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {

        recyclerView = findViewById(R.id.rv_goods);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_details_complete_list);
    }

    /**
     * A reply whose code is not "200", or whose data list is null or empty, leaves the list and
     * screen unchanged. Results are added without clearing first, so running this twice shows the
     * same entries twice.
     */
    private void loadLikeProducts(){
        Controller.getMemberCollections(this, new CallBackWrapper<LikeProductModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(LikeProductModel likeProductModel) {
                super.onSuccess(likeProductModel);
                String code = likeProductModel.getCode();
                likeProductModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                List<LikeProductModel.LikeProductData> list = likeProductModel.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (list != null) {
                    products.addAll(list);
                }
                // adapter is set in initData before the request is sent, so it exists by the time
                // this callback runs.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    private void refreshData() {
        loadLikeProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The adapter must be created before refreshData, because the success callback notifies it.
     */
    @Override
    public void initData() {
        adapter = new OrderDetailsCompleteAdapter(this,products);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshData();
    }
}
