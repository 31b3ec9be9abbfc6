/*
 * Walks the shop's browsing screens under Robolectric against the server from ShopTestBase: the
 * home tab, a category's product list, the discount tab, the category tree and search. The counts
 * and orders the tests assert come from the product data file the server serves. catalogue reads
 * that file directly so assertOrder can check each sort against its fields. The helpers click a
 * row once it is bound, scroll to the footer to ask for the next page, call the refresh listener
 * directly and read text out of views.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.webview.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landarix.reversetreasure.modular.activity.videovip.VideoVipActivity;
import com.landarix.reversetreasure.modular.classify.ClassifyActivity;
import com.landarix.reversetreasure.modular.classify.ClassifyDetailsActivity;
import com.landarix.reversetreasure.modular.classify.model.ClassifyDetailsModel;
import com.landarix.reversetreasure.modular.discount.DiscountFragment;
import com.landarix.reversetreasure.modular.discount.DiscountTableFragment;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MessageListActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.reverseshot.ReverseshotFragment;
import com.landarix.reversetreasure.modular.reverseshot.adapter.ReverseshotAdapter;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.modular.serach.SerachActivity;
import com.landarix.reversetreasure.modular.serach.SerachResultActivity;
import com.landarix.reversetreasure.modular.serach.adapter.HistorySearchAdapter;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the shop (home tab, category products, discount tab, category tree, search). */
public class BrowseJobsTest extends ShopTestBase {

    // ---- helpers ----

    static MainActivity main(String phone) throws Exception {
        // Signs in first so MainActivity starts for a signed-in member.
        signIn(phone);
        return start(MainActivity.class);
    }

    static void click(RecyclerView list, int position) throws Exception {
        // Scrolling only asks for a layout; the holder exists once a later pass has bound that
        // position, which the wait covers.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the footer, as the user does to get the next page. */
    static void scrollToEnd(MyRecyclerViewMore list) throws Exception {
        // Waits out any pending layout, then scrolls 100000 px down; a RecyclerView stops at its
        // end, so this brings the footer on screen whatever the list's length.
        waitUntil(() -> !list.isLayoutRequested());
        list.scrollBy(0, 100000);
        waitUntil(() -> true);
    }

    /** The user's pull-to-refresh gesture ends in the layout's listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field of SwipeRefreshLayout by reflection and calls its
        // onRefresh, skipping the gesture; if the field is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window from its decor view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The products of the stand-in's data file by id: the key each sort orders by. */
    static Map<String, JsonObject> catalogue() {
        Map<String, JsonObject> byId = new HashMap<>();
        // Parses the JSON file from the test classpath on every call; its "products" array is
        // keyed by "id", and a later duplicate id replaces an earlier one.
        JsonObject store = new Gson().fromJson(new InputStreamReader(BrowseJobsTest.class.getResourceAsStream(
                "/com/landarix/reversetreasure/server/store.json")), JsonObject.class);
        for (JsonElement e : store.getAsJsonArray("products")) {
            byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        return byId;
    }

    /** Asserts the order sort names: "0" the shop's own order, "1" newest, "2" best selling, "3" / "4" price up / down. */
    static void assertOrder(String sort, List<String> ids, List<String> prices) {
        // Checks each neighbouring pair, so a list of 0 or 1 ids passes, and equal keys pass
        // because the test is c <= 0. For "1" and "2", c compares b to a, so the newer createTime
        // (compared as text) or the higher sale must come first. For "3", prices "5.00" then
        // "8.00" give c = -1 and pass; BigDecimal compareTo ignores scale, so "5.0" equals "5.00".
        // Sorts "0" to "2" need every id in the catalogue, and only "3" and "4" read prices.
        Map<String, JsonObject> cat = catalogue();
        for (int i = 1; i < ids.size(); i++) {
            JsonObject a = cat.get(ids.get(i - 1)), b = cat.get(ids.get(i));
            int c;
            switch (sort) {
                case "1": c = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()); break;
                case "2": c = Integer.compare(b.get("sale").getAsInt(), a.get("sale").getAsInt()); break;
                case "3": c = new BigDecimal(prices.get(i - 1)).compareTo(new BigDecimal(prices.get(i))); break;
                case "4": c = new BigDecimal(prices.get(i)).compareTo(new BigDecimal(prices.get(i - 1))); break;
                default: c = Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt());
            }
            assertTrue("sort " + sort + " at " + i + ": " + ids, c <= 0);
        }
    }

    /**
     * Keeps the order of items, which assertOrder relies on.
     */
    static <T> List<String> map(List<T> items, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    // ---- home tab ----

    @Test
    @Config(qualifiers = "h1600dp")
    public void homeTabShowsBannersCategoriesHotProductsAndNotices() throws Exception {
        // This test's h1600dp qualifier gives a tall screen, so more home cells are bound at once
        // for the checks below.
        MainActivity main = main("13910009001");
        ReverseshotFragment home = (ReverseshotFragment) main.fragments[0];
        // The home tab is ready once it holds 40 products and the header's category grid, banner
        // and ticker text are all filled.
        waitUntil(() -> home.productList.size() == 40 && home.adapter.getBandHolder() != null
                && home.adapter.getBandHolder().classifyList.getAdapter() != null
                && home.adapter.getBandHolder().banner.adapter != null
                && home.kanRemarkText.getText().length() > 0);
        // The ticker text is some text, a space, then one of two sentence forms.
        assertTrue(home.kanRemarkText.getText().toString().matches(".+ (查看了 .+ 的价格|买下了 .+)"));
        // pageIndex is the next page to ask for: 2 after a first page of 40.
        assertEquals(2, home.pageIndex);

        // the category grid: the eight top categories; one opens its products
        RecyclerView grid = home.adapter.getBandHolder().classifyList;
        // Eight top-level categories in the header grid; position 1 opens the second one with its
        // id and sale type.
        assertEquals(8, grid.getAdapter().getItemCount());
        click(grid, 1);
        Intent category = nextStarted(main);
        assertEquals(ClassifyDetailsActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("电脑办公", category.getStringExtra("title"));
        assertEquals("2", category.getStringExtra("categoryId"));
        assertEquals("1", category.getStringExtra("saleType"));

        // the first banners, in order: a product, the video VIP page, a web page
        ViewPager pager = home.adapter.getBandHolder().banner.viewPager;
        // The pager creates pages around the current one; three must exist before the first three
        // banners can be clicked.
        waitUntil(() -> pager.getChildCount() >= 3);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        // Child order in a ViewPager need not be page order, so the pages are sorted by left edge
        // to get the banners in order.
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.get(i).findViewById(R.id.iv_bander).performClick();
            opened.add(nextStarted(main));
        }
        assertEquals(ProductDetailsActivtiy.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("1001", opened.get(0).getStringExtra("productId"));
        assertEquals("1", opened.get(0).getStringExtra("saleType"));
        assertEquals(VideoVipActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("2", opened.get(1).getStringExtra("bannerId"));
        assertEquals(WebViewActivity.class.getName(), opened.get(2).getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "page/activity.html", opened.get(2).getStringExtra("url"));

        // a hot product cell: market value hidden, the official price shown; it opens the product
        ProductByHotModel.ListData first = home.productList.get(0);
        // Position 0 of the hot list is the header with banners and categories, so product i sits
        // at position i + 1; position 1 shows productList.get(0).
        click(home.recyclerView, 1);
        View cell = home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.getName(), text(cell, R.id.tv_produc_name));
        assertEquals("官方价 ¥" + first.getOriginalPrice(), text(cell, R.id.tv_official_price));
        // The market value is masked, while the official price is shown with its amount.
        assertEquals("???", text(cell, R.id.tv_market_value));
        Intent product = nextStarted(main);
        assertEquals(ProductDetailsActivtiy.class.getName(), product.getComponent().getClassName());
        assertEquals(first.getId(), product.getStringExtra("productId"));

        // the cut-price badge shows on the cells whose products were picked, and on no other
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8200));
        assertTrue(home.productList.stream().anyMatch(p -> "1".equals(p.getLoactionAbatePrice())));
        // Cell p shows product p - 1. Cells that were not laid out have no holder and are skipped,
        // and each bound one must show the badge exactly when its product's flag is "1".
        for (int p = 1; p <= home.productList.size(); p++) {
            RecyclerView.ViewHolder h = home.recyclerView.findViewHolderForAdapterPosition(p);
            if (h != null) {
                assertEquals("cell " + p, "1".equals(home.productList.get(p - 1).getLoactionAbatePrice()),
                        ((ReverseshotAdapter.GoodsHolder) h).cutPriceImage.getVisibility() == View.VISIBLE);
            }
        }

        // the search bar and the bell
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(SerachActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.iv_remind).performClick();
        assertEquals(MessageListActivtiy.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Hot products: load-more pages to the last page and stops there; a pull starts again at page 1. */
    @Test
    public void homeHotProductsPageToTheLastPageAndRefresh() throws Exception {
        MainActivity main = main("13910009002");
        ReverseshotFragment home = (ReverseshotFragment) main.fragments[0];
        waitUntil(() -> home.productList.size() == 40);
        scrollToEnd(home.recyclerView);
        // Scrolling to the footer loads the next page: 40 + 36 = 76, the last one.
        waitUntil(() -> home.productList.size() == 76);
        // The short last page turns load-more off, and pageIndex moves on to 3.
        assertFalse(home.recyclerView.hasLoadMore);
        assertEquals(3, home.pageIndex);
        // No product appears twice across the two pages.
        assertEquals(76, map(home.productList, ProductByHotModel.ListData::getId).stream().distinct().count());

        // With load-more off, a second scroll to the end asks for nothing.
        scrollToEnd(home.recyclerView);
        assertEquals(76, home.productList.size());

        // A refresh starts again at page 1: back to 40 products, pageIndex 2, load-more on and the
        // spinner stopped.
        pullToRefresh(home.refreshLayout);
        waitUntil(() -> home.productList.size() == 40);
        assertEquals(2, home.pageIndex);
        assertTrue(home.recyclerView.hasLoadMore);
        assertFalse(home.refreshLayout.isRefreshing());
    }

    // ---- category products ----

    @Test
    public void categoryProductsSortFiveWaysAndPage() throws Exception {
        MainActivity main = main("13910009003");
        ReverseshotFragment home = (ReverseshotFragment) main.fragments[0];
        waitUntil(() -> home.adapter.getBandHolder() != null && home.adapter.getBandHolder().classifyList.getAdapter() != null);
        // Position 0 of the grid is the first top-level category; its products come twenty to a
        // page.
        click(home.adapter.getBandHolder().classifyList, 0);
        ClassifyDetailsActivity details = follow(main, ClassifyDetailsActivity.class);
        waitUntil(() -> details.goodsList.size() == 20);
        assertEquals("手机数码", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, details.loadingPage.getVisibility());
        // The first load uses sort "0", the shop's own order, which needs no prices.
        assertOrder("0", map(details.goodsList, ClassifyDetailsModel.CommonPageList::getId), null);
        for (ClassifyDetailsModel.CommonPageList p : details.goodsList) {
            assertEquals("1", p.getSaleType());
            // Each product has sale type "1" and a category among the four ids 101 to 104.
            assertTrue(Arrays.asList("101", "102", "103", "104").contains(catalogue().get(p.getId()).get("categoryId").getAsString()));
        }

        scrollToEnd(details.goodsRecycler);
        // The second page adds three, 20 + 3 = 23, and load-more stops.
        waitUntil(() -> details.goodsList.size() == 23);
        assertFalse(details.goodsRecycler.hasLoadMore);

        // The price button is pressed twice: the first press sorts by price up ("3"), the second
        // down ("4").
        int[] buttons = {R.id.btn_new_products, R.id.btn_sales_volume, R.id.btn_price, R.id.btn_price};
        String[] sorts = {"1", "2", "3", "4"};
        for (int i = 0; i < buttons.length; i++) {
            // Ids before the press; the wait below ends only when a page of 20 differs from them,
            // so the old list cannot pass the order check.
            List<String> before = map(details.goodsList, ClassifyDetailsModel.CommonPageList::getId);
            details.goodsRecycler.scrollToPosition(0);
            details.findViewById(buttons[i]).performClick();
            assertEquals(sorts[i], details.sortType);
            waitUntil(() -> details.goodsList.size() == 20 && !map(details.goodsList, ClassifyDetailsModel.CommonPageList::getId).equals(before));
            assertOrder(sorts[i], map(details.goodsList, ClassifyDetailsModel.CommonPageList::getId),
                    map(details.goodsList, ClassifyDetailsModel.CommonPageList::getPrice));
        }
    }

    // ---- discount tab ----

    @Test
    public void discountTabHasOneTabPerNavWithItsPagedProductsAndButtons() throws Exception {
        MainActivity main = main("13910009004");
        main.findViewById(R.id.ll_tab_discount).performClick();
        DiscountTableFragment discount = (DiscountTableFragment) main.fragments[1];
        // Six tabs, one per nav, with their titles in a custom tab view.
        waitUntil(() -> discount.tabLayout.getTabCount() == 6);
        assertEquals("推荐", text(discount.tabLayout.getTabAt(0).getCustomView(), R.id.tv_tab_title));
        assertEquals("食品", text(discount.tabLayout.getTabAt(5).getCustomView(), R.id.tv_tab_title));

        DiscountFragment first = (DiscountFragment) discount.pagerAdapter.getItem(0);
        // The first tab's products have sale type "2" and navIds containing "1"; matching "\"1\""
        // with its quotes in the JSON text keeps an id such as "11" from matching.
        waitUntil(() -> first.products.size() == 20);
        for (ProductByHotModel.ListData p : first.products) {
            assertEquals("2", p.getSaleType());
            assertTrue(catalogue().get(p.getId()).getAsJsonArray("navIds").toString().contains("\"1\""));
        }
        scrollToEnd(first.recyclerView);
        // Two pages, 20 + 18 = 38, then no more.
        waitUntil(() -> first.products.size() == 38);
        assertFalse(first.recyclerView.hasLoadMore);

        // Selecting the second tab moves the pager and loads that nav's 12 products.
        discount.tabLayout.getTabAt(1).select();
        DiscountFragment second = (DiscountFragment) discount.pagerAdapter.getItem(1);
        waitUntil(() -> second.products.size() == 12);
        assertEquals(1, discount.viewPager.getCurrentItem());

        // The three header buttons open the category tree, search and the cart.
        discount.classifyButton.performClick();
        assertEquals(ClassifyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        discount.searchButton.performClick();
        assertEquals(SerachActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        discount.cartButton.performClick();
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- category tree ----

    @Test
    public void categoryTreeShowsChildrenOfTheChosenAndAChildOpensItsResults() throws Exception {
        MainActivity main = main("13910009005");
        main.findViewById(R.id.ll_tab_discount).performClick();
        DiscountTableFragment discount = (DiscountTableFragment) main.fragments[1];
        waitUntil(() -> discount.classifyButton != null);
        discount.classifyButton.performClick();
        ClassifyActivity tree = follow(main, ClassifyActivity.class);
        // Eight top categories; the first is checked at start and its four children are shown.
        waitUntil(() -> tree.oneLevelData.size() == 8 && tree.secondLevelData.size() == 4);
        assertTrue(tree.oneLevelData.get(0).isCheck());
        assertEquals("手机", tree.secondLevelData.get(0).getName());

        // Clicking the third top category reloads the right column; the wait ends once its first
        // child has id "301".
        click(tree.oneLevelRecycler, 2);
        waitUntil(() -> "301".equals(tree.secondLevelData.get(0).getId()));
        // The check moves to the clicked category and off the first.
        assertTrue(tree.oneLevelData.get(2).isCheck());
        assertFalse(tree.oneLevelData.get(0).isCheck());

        // A child opens the search results for its category, all with sale type "2", with the
        // child's name as the keyword.
        click(tree.secondLevelRecycler, 0);
        SerachResultActivity results = follow(tree, SerachResultActivity.class);
        waitUntil(() -> !results.products.isEmpty());
        for (ProductByHotModel.ListData p : results.products) {
            assertEquals("2", p.getSaleType());
            assertEquals("301", catalogue().get(p.getId()).get("categoryId").getAsString());
        }
        assertEquals(tree.secondLevelData.get(0).getName(), text(results, R.id.tv_keyword));
    }

    // ---- search ----

    @Test
    public void searchFromHistoryPopularAndKeywordWithSortsSaleTypesAndPages() throws Exception {
        MainActivity main = main("13910009006");
        main.findViewById(R.id.btn_search).performClick();
        SerachActivity search = follow(main, SerachActivity.class);
        // Ten popular terms load, and a new member has no history.
        waitUntil(() -> search.everybodyAdapter.getItemCount() == 10);
        assertEquals(0, search.historyAdapter.getItemCount());

        // a keyword: nipai results by default, paged
        search.searchEdit.setText("Pro");
        // The search action starts the results screen and finishes this one.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        SerachResultActivity results = follow(search, SerachResultActivity.class);
        // A keyword search defaults to sale type "1", twenty per page.
        waitUntil(() -> results.products.size() == 20);
        assertEquals(View.GONE, results.loadingPage.getVisibility());
        assertTrue(results.loadingDialog == null || !results.loadingDialog.isShowing());
        for (ProductByHotModel.ListData p : results.products) assertEquals("1", p.getSaleType());
        // The results list's first item holds a nested grid of products, whose first cell is bound
        // on a later pass.
        RecyclerView grid = results.goodsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_goods);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals("官方价 ¥" + results.products.get(0).getOriginalPrice(),
                text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_official_price));

        // a sort empties the list at once and reloads page 1 under the loading dialog; the footer it
        // uncovers asks for no page
        results.findViewById(R.id.btn_price).performClick();
        assertTrue(results.loadingDialog.isShowing());
        View screen = results.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        assertEquals("上拉加载更多", results.goodsList.footerText());
        // Page 1 in ascending price replaces the empty list, and the dialog is gone.
        waitUntil(() -> results.products.size() == 20);
        assertTrue(results.loadingDialog == null || !results.loadingDialog.isShowing());
        assertOrder("3", map(results.products, ProductByHotModel.ListData::getId), map(results.products, ProductByHotModel.ListData::getPrice));
        scrollToEnd(results.goodsList);
        // Two pages make 38 distinct products; the order check over all 38 also covers the join
        // between the pages.
        waitUntil(() -> results.products.size() == 38);
        assertFalse(results.goodsList.hasLoadMore);
        assertEquals(38, map(results.products, ProductByHotModel.ListData::getId).stream().distinct().count());
        assertOrder("3", map(results.products, ProductByHotModel.ListData::getId), map(results.products, ProductByHotModel.ListData::getPrice));

        // the other price order, then the discount products
        results.findViewById(R.id.btn_price).performClick();
        // The second press switches the sort to "4".
        assertEquals("4", results.sortType);
        waitUntil(() -> results.products.size() == 20);
        assertOrder("4", map(results.products, ProductByHotModel.ListData::getId), map(results.products, ProductByHotModel.ListData::getPrice));
        // The discount button keeps sort "4" and reloads with sale type "2": 13 products.
        results.findViewById(R.id.btn_zhekou).performClick();
        waitUntil(() -> results.products.size() == 13);
        for (ProductByHotModel.ListData p : results.products) assertEquals("2", p.getSaleType());
        assertOrder("4", map(results.products, ProductByHotModel.ListData::getId), map(results.products, ProductByHotModel.ListData::getPrice));

        // back to the search screen: the keyword is in the member's history, and its tag searches again
        results.findViewById(R.id.btn_go_search_activity).performClick();
        SerachActivity again = follow(results, SerachActivity.class);
        waitUntil(() -> again.historyAdapter.getItemCount() == 1);
        waitUntil(() -> again.historyRecycler.findViewHolderForAdapterPosition(0) != null);
        // The tag's text view is the view that takes the click.
        TextView tag = ((HistorySearchAdapter.HistoryItemHolder) again.historyRecycler.findViewHolderForAdapterPosition(0)).nameText;
        assertEquals("Pro", tag.getText().toString());
        // Clicking the tag searches for it again and shows it as the keyword.
        tag.performClick();
        SerachResultActivity byTag = follow(again, SerachResultActivity.class);
        assertEquals("Pro", text(byTag, R.id.tv_keyword));
        waitUntil(() -> byTag.products.size() == 20);
    }

    @Test
    public void aSearchMatchingNothingShowsTheEmptyPage() throws Exception {
        MainActivity main = main("13910009007");
        main.findViewById(R.id.btn_search).performClick();
        SerachActivity search = follow(main, SerachActivity.class);
        search.searchEdit.setText("没有这种东西");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SerachResultActivity results = follow(search, SerachResultActivity.class);
        // With no matches the loading page stays visible and shows its no-data view, with no
        // products and no dialog.
        waitUntil(() -> results.loadingPage.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, results.loadingPage.getVisibility());
        assertEquals(0, results.products.size());
        assertTrue(results.loadingDialog == null || !results.loadingDialog.isShowing());
    }
}
