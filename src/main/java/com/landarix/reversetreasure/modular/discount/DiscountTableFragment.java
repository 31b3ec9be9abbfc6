/*
 * Fetches the discount navigation categories and builds a tabbed ViewPager with one
 * DiscountFragment per category, each of which loads its own products by category id. loadNavs
 * runs from initData and again from the loading page's retry. Only a 200 response with a non-empty
 * list fills navs, then calls setupPager followed by addTabListener. Tab i and page i both come
 * from navs.get(i). A selected tab shows a visible indicator and 15sp title, while the others use
 * 13sp and lose the indicator once deselected. Header buttons open the classify, search and cart
 * screens, and the status bar is styled in initHeader and again on each resume.
 */
package com.landarix.reversetreasure.modular.discount;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.classify.ClassifyActivity;
import com.landarix.reversetreasure.modular.discount.adapter.DiscountTablePagerAdapter;
import com.landarix.reversetreasure.modular.discount.model.SelNav;
import com.landarix.reversetreasure.modular.discount.model.SelNav.SelNavData;
import com.landarix.reversetreasure.modular.serach.SerachActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiscountTableFragment extends ReverseTreasureBaseFragment implements View.OnClickListener {

    public DiscountTablePagerAdapter pagerAdapter;
    public LinearLayout statusView;
    public ImageView classifyButton;

    public LinearLayout searchButton;
    public ImageView cartButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LoadingPageView loadingPage;
    /**
     * Replaced as a whole on each successful load. setupPager indexes it by tab position, so its
     * order must match the pager's page order.
     */
    public List<SelNavData> navs = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_table_discount, null);
    }

    @Override
    public void initArguments() {

        statusView = rootView.findViewById(R.id.v_status);
        classifyButton = rootView.findViewById(R.id.iv_classify);
        searchButton = rootView.findViewById(R.id.btn_search);
        cartButton = rootView.findViewById(R.id.btn_go_shoping);
        loadingPage = rootView.findViewById(R.id.lv_loading_page);
        tabLayout = rootView.findViewById(R.id.tab_order);
        viewPager = rootView.findViewById(R.id.vp_goods);
        // Keeps up to two pages on each side of the current one alive rather than destroying them
        // as the user swipes between neighbouring tabs.
        viewPager.setOffscreenPageLimit(2);
        // Clicks on the three header buttons go to onClick, which dispatches by view id.
        classifyButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        loadNavs();
        //加载页面被点击
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {

                // Retry runs the same loadNavs, which rebuilds the pager from scratch on success.
                loadNavs();
            }
        });
    }

    /**
     * Shows the loading page and hides it on success. A non-200 code toasts the server message and
     * shows the error page; a null or empty list shows the no-data page and leaves the pager
     * untouched.
     */
    public final void loadNavs() {

        loadingPage.showLoading();
        Controller.getCategories(new CallBackWrapper<SelNav>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
            }

            @Override
            public void onSuccess(SelNav result) {
                super.onSuccess(result);
                loadingPage.hide();
                String code = result.getCode();
                String message = result.getMessage();
                if (!"200".equals(code)) {

                    EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
                    loadingPage.showError();
                } else {
                    List<SelNavData> data = result.getData();
                    if(data == null||data.isEmpty()){

                        loadingPage.showNoData();
                    }else {
                        // Clearing before adding makes a reload replace earlier categories instead
                        // of appending duplicates.
                        navs.clear();
                        navs.addAll(data);
                        // setupPager must come before addTabListener. The listener is attached
                        // after tab 0 is already selected, so setupPager has to style that first
                        // tab by hand.
                        setupPager();
                        addTabListener();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
            }
        });
    }

    /**
     * Builds a fresh adapter on each call with one DiscountFragment per category in navs order,
     * then gives it to the ViewPager and links the TabLayout. The true flag makes the tabs follow
     * later adapter changes.
     */
    public final void setupPager() {
        pagerAdapter = new DiscountTablePagerAdapter(getActivity(),getFragmentManager());
        for (int i = 0; i < navs.size(); i++) {
            DiscountFragment discountFragment = DiscountFragment.newInstance(navs.get(i).getId());
            pagerAdapter.addFragment(discountFragment);

        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
           // Replaces each generated tab with pagerAdapter's custom view titled by the category
           // name. This indexes navs by tab position, so it relies on the tab count equalling
           // navs.size().
           tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(getActivity(), navs.get(i).getName()));
        }

        //设置默认选中一项特殊处理
        TabLayout.Tab tabFirst = tabLayout.getTabAt(0);
        // Tab 0 exists here because loadNavs only calls this with a non-empty list. Its indicator
        // is shown directly because no selection listener is registered yet.
        View customView = tabFirst.getCustomView();
        View vIndex = customView.findViewById(R.id.v_indexTab);
        vIndex.setVisibility(View.VISIBLE);

        //设置文字大小
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Uses the same 15sp and 13sp sizes as the selection listener, so the first tab starts
            // out looking selected.
            if (i == 0) {
                TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }else{
                TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            }
        }

    }

    public final void addTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores selections made before any pager has been built.
                if (pagerAdapter == null) {
                    return;
                }
                // Both callbacks skip tabs without a custom view; otherwise they expect the
                // v_indexTab and tv_tab_title children to exist in it.
                View customView = tab.getCustomView();
                if (customView != null) {
                    View vIndex = customView.findViewById(R.id.v_indexTab);
                    vIndex.setVisibility(View.VISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View vIndex = customView.findViewById(R.id.v_indexTab);
                    vIndex.setVisibility(View.INVISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Each case matches one of the three buttons registered in initArguments; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_classify:
                launchActivity(ClassifyActivity.class);
                break;

            case R.id.btn_search:
                launchActivity(SerachActivity.class);
                break;

            case R.id.btn_go_shoping:

                launchActivity(ShoppingCartActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void initHeader() {

        // Styles the status bar with flags (0, true, false) and passes statusView to
        // Utils.applyStatusBarHeight.
        setStatusBarStyle(0, true, false);
        Utils.applyStatusBarHeight(getActivity(), statusView);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the classify, search or cart screens reapplies
        // this fragment's status bar style, with the last flag true unlike the call in initHeader.
        setStatusBarStyle(0, true, true);

    }
}
