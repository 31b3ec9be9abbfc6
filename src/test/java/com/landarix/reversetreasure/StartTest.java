/*
 * Checks the app's two starts against the shop's test server: signed out, the launcher leads to
 * the sign-in screen; signed in through signIn, it leads to MainActivity, whose four tab fragments
 * are each compared with the server's Store. Each tab is opened by a click, then polled with
 * waitUntil until its loaded data appears, because replies arrive asynchronously and only land as
 * the main looper is run.
 */
package com.landarix.reversetreasure;

import android.widget.TextView;

import com.easy.component.network.EasyNetWork;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.discount.DiscountTableFragment;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MineFragment;
import com.landarix.reversetreasure.modular.reverseshot.ReverseshotFragment;
import com.landarix.reversetreasure.modular.visitor.VisitorFragment;
import com.landarix.reversetreasure.server.Store;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ShopTestBase {

    @Test
    public void signedOutStartOpensTheSignInScreen() throws Exception {
        // The network layer's base URL must be the server's address followed by the mall-portal/
        // path, which shows that the reversetreasure.server property set in startServer reached
        // the app.
        assertEquals(server.getBaseUrl() + "mall-portal/", EasyNetWork.getInstance().getBaseUrl());
        assertTrue(JPushInterface.initialised);
        // start fails unless the launcher's started activity is exactly LoginActivity.
        start(LoginActivity.class);
    }

    /** Each of the four tabs shows what the stand-in holds. */
    @Test
    public void signedInStartOpensTheMainScreenWithItsFourTabs() throws Exception {
        // Storing the sign-in before start is what makes the launcher choose MainActivity; member
        // keeps the nickname expected later on the mine tab.
        LoginModel.Data member = signIn("13900000002");
        final MainActivity main = start(MainActivity.class);
        Store store = server.getStore();

        // fragments follows the tab order: home, discount, videos, mine.
        final ReverseshotFragment home = (ReverseshotFragment) main.fragments[0];
        waitUntil(() -> !home.productList.isEmpty());
        // The name is looked up in the store by the listed product's own id, so the check holds
        // whatever order the server returns products in.
        assertEquals(home.productList.get(0).getName(), store.product(home.productList.get(0).getId()).name);

        main.findViewById(R.id.ll_tab_discount).performClick();
        final DiscountTableFragment discount = (DiscountTableFragment) main.fragments[1];
        waitUntil(() -> discount.tabLayout.getTabCount() > 0);
        TextView firstNav = discount.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        // There must be one tab per nav in the store, and the first tab's custom title must equal
        // the first nav's name.
        assertEquals(store.data.navs.size(), discount.tabLayout.getTabCount());
        assertEquals(store.data.navs.get(0).name, firstNav.getText().toString());

        main.findViewById(R.id.ll_tab_visitor).performClick();
        final VisitorFragment videos = (VisitorFragment) main.fragments[2];
        waitUntil(() -> !videos.visitorList.isEmpty());
        assertEquals(store.video(videos.visitorList.get(0).getId()).title, videos.visitorList.get(0).getTitle());

        main.findViewById(R.id.ll_tab_mine).performClick();
        final MineFragment mine = (MineFragment) main.fragments[3];
        waitUntil(() -> mine.nickName.getText().length() > 0);
        assertEquals(member.getMember().getNickname(), mine.nickName.getText().toString());
    }
}
