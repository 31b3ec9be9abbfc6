/*
 * Hosts the order screen: a TabLayout over a ViewPager with one MyOrderFragment per order status.
 * initTabs builds a fixed list of five tabs. initPager gives each fragment its tab's id as the
 * status filter, then replaces each tab with a custom view whose indicator is shown only while
 * that tab is selected. The starting tab comes from the tableIndex extra. MyOrderSelectEven events
 * posted by the fragments switch tabs later, both by posting a select() call to the tab layout.
 */
package com.landarix.reversetreasure.modular.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.order.adapter.MyOrderTablePagerAdapter;
import com.landarix.reversetreasure.modular.order.even.MyOrderSelectEven;
import com.landarix.reversetreasure.modular.order.model.MyOrderTableModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的多种订单
 */
public class MyOrdersActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    private EasyHeaderBuilder header;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private MyOrderTablePagerAdapter pagerAdapter;
    private int tableIndex;
    private List<MyOrderTableModel> tabs = new ArrayList<>();

    @Override
    public void initArguments() {
        Intent intent = getIntent();
        // Tab position to open first; 0 is 全部.
        tableIndex = intent.getIntExtra("tableIndex", 0);
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("我的订单");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { closeActivity(); }
        });
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_goods);
    }

    @Override
    public void initData() {
        // Tab setup needs the views found in initViews.
        initTabs();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_order);
    }

    /**
     * 初始化导航标题
     */
    private void initTabs() {

        // -1全部 0待付款 1待收货 2已完成 3已取消

        MyOrderTableModel allTable = new MyOrderTableModel();
        // The id becomes the fragment's navId, while the list position is the tab index used by
        // tableIndex and MyOrderSelectEven. For example, position 3 is 已完成 with id "2".
        allTable.setId("-1");
        allTable.setName("全部");
        tabs.add(allTable);

        MyOrderTableModel dfkTable = new MyOrderTableModel();
        dfkTable.setId("0");
        dfkTable.setName("待付款");
        tabs.add(dfkTable);

        MyOrderTableModel dshTable = new MyOrderTableModel();
        dshTable.setId("1");
        dshTable.setName("待收货");
        tabs.add(dshTable);

        MyOrderTableModel completeTable = new MyOrderTableModel();
        completeTable.setId("2");
        completeTable.setName("已完成");
        tabs.add(completeTable);

        MyOrderTableModel yqxTable = new MyOrderTableModel();
        yqxTable.setId("3");
        yqxTable.setName("已取消");
        tabs.add(yqxTable);

        /**
         * 点击 Tab选中的事件
         */
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selections made before initPager creates the adapter are ignored.
                if (pagerAdapter == null) {
                    return;
                }

                /**获取自定义view, 初始化Tab中的body和背景*/
                View customView = tab.getCustomView();
                // Tabs have no custom view until initPager assigns one.
                if (customView == null) {
                    return;
                }

                View indexTab = customView.findViewById(R.id.v_indexTab);
                indexTab.setVisibility(View.VISIBLE);

                TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                // Selected and unselected tabs both use 14sp, so only the indicator marks the
                // selection.
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                /**获取自定义view, 设置Tab中的body和背景*/
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }

                View indexTab = customView.findViewById(R.id.v_indexTab);
                indexTab.setVisibility(View.INVISIBLE);

                TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        initPager();
    }

    /**
     * 初始化数据
     */
    private void initPager() {

        // One fragment per entry in tabs, added in list order so that page i matches tab i.
        pagerAdapter = new MyOrderTablePagerAdapter(this, getFragmentManager());
        for (int i = 0; i < tabs.size(); i++) {
            MyOrderFragment fragment = MyOrderFragment.newInstance(tabs.get(i).getId());
            pagerAdapter.addFragment(fragment);
        }

        viewPager.setAdapter(pagerAdapter);
        // Custom views are set after this call because setupWithViewPager rebuilds the tabs from
        // the adapter. The loop reads tabs.get(i), so the tab count must match the tabs list size.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(this, tabs.get(i).getName()));
        }

        /**初始化第一个选中额tab的背景*/
        View firstTabView = tabLayout.getTabAt(0).getCustomView();
        View indexTab = firstTabView.findViewById(R.id.v_indexTab);
        indexTab.setVisibility(View.VISIBLE);

        /**初始化所有的Tab的字体大小*/
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            if (i == 0) {
                TextView tabTitle = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                TextView tabTitle = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
                tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // The selection is posted so it runs after the pending layout. tableIndex must be within
        // 0–4, or getTabAt returns null.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(tableIndex).select();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(MyOrderSelectEven even) {

        if(even.data != null) {
            // The event data must be an integer string within the tab range; for example, 3
            // selects 已完成.
            final int index = Integer.parseInt(even.data.toString());

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(index).select();
                }
            });
        }
    }
}
