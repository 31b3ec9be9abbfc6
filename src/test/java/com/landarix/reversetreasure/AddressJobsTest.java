/*
 * Drives the receiving-address screens end to end under Robolectric against the server supplied by
 * ShopTestBase. Each test signs in with its own phone number and seeds addresses or a cart line
 * straight into the server's Store under its lock. It then clicks through activities, following
 * each one that is started. Robolectric does not pass a finished child's result back on its own,
 * so returnResult hands it to the parent using the intent peeked before following. The cases cover
 * choosing an address for an order, adding one with the region picker, editing, deleting and the
 * form's refusal of empty fields.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MyInformationActivity;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.receivingaddress.CityActivity;
import com.landarix.reversetreasure.modular.receivingaddress.NewReceivingaddressActivtiy;
import com.landarix.reversetreasure.modular.receivingaddress.ProvinceActivity;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;
import com.landarix.reversetreasure.modular.receivingaddress.RegionActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressJobsTest extends ShopTestBase {

    @Test
    public void pickAnAddressForTheOrder() throws Exception {
        String phone = "13910012002";
        signIn(phone);
        // Looked up after signIn, so its id can own the rows seeded below.
        Store.Member m = server.getStore().memberByPhone(phone);
        // The last argument is the default flag, "1" or "0"; the order page starts on the default
        // address, and only the default row shows the badge.
        givenAddress(m.id, "李四", "上海市", "上海市", "徐汇区", "漕溪路2号", "1");
        givenAddress(m.id, "王五", "浙江省", "杭州市", "西湖区", "文三路3号", "0");
        // givenCartItem takes the first four characters as the product id, so this line is product
        // "1004" with SKU "100401".
        givenCartItem(m.id, "100401");

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // The Mine tab's view appears only after the click has been handled, so the test waits for
        // the cart button to exist.
        waitUntil(() -> main.findViewById(R.id.btn_shopcart) != null);
        main.findViewById(R.id.btn_shopcart).performClick();
        ShoppingCartActivity cart = follow(main, ShoppingCartActivity.class);
        waitUntil(() -> !cart.getEffectiveItems().isEmpty());
        // Checks every cart line so settlement has something to settle.
        cart.findViewById(R.id.btn_all_checked).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        // Settlement finishes the cart screen, and the order page is looked for only after that.
        waitUntil(cart::isFinishing);
        PreOrdersActivity order = follow(cart, PreOrdersActivity.class);
        assertEquals("李四", text(order, R.id.tv_name));

        order.findViewById(R.id.btn_adress).performClick();
        // Peeked before follow so returnResult can match the list's result to the request that
        // started it.
        Intent listIntent = shadowOf(order).peekNextStartedActivity();
        ReceivingAddressListActivity list = follow(order, ReceivingAddressListActivity.class);
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);
        // Row 0 is the seeded default; row 1 is not.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_defult).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_defult).getVisibility());
        row(list, 1).performClick();
        // Picking a row finishes the list at once, within the click.
        assertTrue(list.isFinishing());

        // Without this the order page would never see the pick; after it, the name and address are
        // those of the second address.
        returnResult(order, listIntent, list);
        assertEquals("王五", text(order, R.id.tv_name));
        // The address line joins province, city, district and detail with no separator.
        assertEquals("浙江省杭州市西湖区文三路3号", text(order, R.id.tv_detailAddress));
    }

    @Test
    public void addADefaultAddressPickingProvinceCityDistrict() throws Exception {
        String phone = "13910012001";
        signIn(phone);
        givenAddress(server.getStore().memberByPhone(phone).id, "李四", "上海市", "上海市", "徐汇区", "漕溪路2号", "1");
        ReceivingAddressListActivity list = addressesFromMine();
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);

        list.findViewById(R.id.btn_add_adress).performClick();
        Intent formIntent = shadowOf(list).peekNextStartedActivity();
        NewReceivingaddressActivtiy form = follow(list, NewReceivingaddressActivtiy.class);
        // The text fields are filled before the region is chosen, and they keep their text through
        // the picker screens.
        fill(form, "张三", "13800000000", "310000", "人民路1号");
        pickRegion(form, "广东省", "深圳市", "南山区");
        // The region line joins the three picked names with no separator.
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_region));
        // One click turns the default switch on for the new address.
        form.findViewById(R.id.sh_off).performClick();
        form.findViewById(R.id.btn_complete).performClick();
        waitUntil(form::isFinishing);
        assertEquals("保存成功", toast());

        returnResult(list, formIntent, form);
        // After the result the list loads again, now with two rows.
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        assertEquals("张三", text(row, R.id.tv_name));
        assertEquals("广东省深圳市南山区人民路1号", text(row, R.id.tv_detailAddress));
        // The new address comes back as the default, and the old row no longer shows the badge.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_defult).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_defult).getVisibility());
    }

    @Test
    public void editAnAddressFromTheProfile() throws Exception {
        String phone = "13910012003";
        signIn(phone);
        givenAddress(server.getStore().memberByPhone(phone).id, "赵六", "北京市", "北京市", "朝阳区", "建国路6号", "1");
        ReceivingAddressListActivity list = addressesFromMine();
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);

        // The edit button opens the same form, filled from the row.
        row(list, 0).findViewById(R.id.btn_edit).performClick();
        Intent formIntent = shadowOf(list).peekNextStartedActivity();
        NewReceivingaddressActivtiy form = follow(list, NewReceivingaddressActivtiy.class);
        assertEquals("赵六", text(form, R.id.ed_name));
        assertEquals("北京市北京市朝阳区", text(form, R.id.tv_region));
        // On, because the seeded address was the default.
        assertTrue(((Switch) form.findViewById(R.id.sh_off)).isChecked());
        ((EditText) form.findViewById(R.id.ed_adress)).setText("建国路8号");
        form.findViewById(R.id.btn_complete).performClick();
        waitUntil(form::isFinishing);
        assertEquals("保存成功", toast());

        returnResult(list, formIntent, form);
        // Still one row: saving an edit replaces the address instead of adding one.
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals("北京市北京市朝阳区建国路8号", text(row(list, 0), R.id.tv_detailAddress));
    }

    @Test
    public void deleteAnAddressFromTheProfile() throws Exception {
        String phone = "13910012004";
        signIn(phone);
        String memberId = server.getStore().memberByPhone(phone).id;
        givenAddress(memberId, "孙七", "江苏省", "南京市", "玄武区", "中山路7号", "1");
        givenAddress(memberId, "周八", "广东省", "广州市", "天河区", "天河路8号", "0");
        ReceivingAddressListActivity list = addressesFromMine();
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);

        row(list, 0).findViewById(R.id.btn_edit).performClick();
        Intent formIntent = shadowOf(list).peekNextStartedActivity();
        NewReceivingaddressActivtiy form = follow(list, NewReceivingaddressActivtiy.class);
        // When editing, the right-hand title is the delete action.
        assertEquals("删除", text(form, R.id.tv_rigth));
        form.findViewById(R.id.tv_rigth).performClick();
        // Deleting asks first; btn_rigth in the newest dialog confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_rigth).performClick();
        waitUntil(form::isFinishing);
        assertEquals("删除成功", toast());

        returnResult(list, formIntent, form);
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        // Only the second seeded address is left.
        assertEquals("周八", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsMessageBeforeAnyCall() throws Exception {
        String phone = "13910012005";
        signIn(phone);
        ReceivingAddressListActivity list = addressesFromMine();
        list.findViewById(R.id.btn_add_adress).performClick();
        NewReceivingaddressActivtiy form = follow(list, NewReceivingaddressActivtiy.class);

        String[] values = {"张三", "13800000000", "310000", "人民路1号"};
        // All four text fields are filled, so only the missing region can cause the refusal, and
        // its message is the one shown.
        fill(form, values[0], values[1], values[2], values[3]);
        form.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择所在地区", toast());

        pickRegion(form, "北京市", "北京市", "东城区");
        String[] messages = {"请输入收件人", "请输入手机号码", "请输入邮编", "请输入详细地址"};
        // Each round blanks one field and keeps the others; the messages are in the same order,
        // e.g. round 2 empties the post code and expects the third message.
        for (int empty = 0; empty < values.length; empty++) {
            // Cloned so the blank of one round does not carry into the next.
            String[] v = values.clone();
            v[empty] = "";
            fill(form, v[0], v[1], v[2], v[3]);
            form.findViewById(R.id.btn_complete).performClick();
            assertEquals(messages[empty], toast());
        }

        // Waits about 500 ms of wall time, so a save request sent by any click above would have
        // had time to reach the server.
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertFalse(form.isFinishing());
        String memberId = server.getStore().memberByPhone(phone).id;
        // Read under the same lock the seeding helpers take; the member was given no addresses, so
        // any row with its id could only come from this form.
        synchronized (server.getStore()) {
            for (Store.Address a : server.getStore().addresses) {
                assertNotEquals(memberId, a.memberId);
            }
        }
    }

    // ---------------------------------------------------------------------------------------

    /** From the start (signed in): Mine tab -> profile -> addresses, and waits for the list's reply. */
    private static ReceivingAddressListActivity addressesFromMine() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // The profile button exists only once the Mine tab has been built.
        waitUntil(() -> main.findViewById(R.id.btn_my_info) != null);
        main.findViewById(R.id.btn_my_info).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        info.findViewById(R.id.btn_receiving_address_list).performClick();
        ReceivingAddressListActivity list = follow(info, ReceivingAddressListActivity.class);
        waitUntil(() -> list.findViewById(R.id.lv_loading_page).getVisibility() != View.VISIBLE);
        return list;
    }

    private static void givenAddress(String memberId, String name, String province, String city, String region, String detail, String defaultStatus) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Address a = new Store.Address();
            // Ids are "a" plus the store's next id; the contact phone and post code are fixed, and
            // no test checks them.
            a.id = "a" + store.newId();
            a.memberId = memberId;
            a.name = name;
            a.phoneNumber = "13700000000";
            a.postCode = "200000";
            a.province = province;
            a.city = city;
            a.region = region;
            a.detailAddress = detail;
            a.defaultStatus = defaultStatus;
            store.addresses.add(a);
        }
    }

    private static void givenCartItem(String memberId, String skuId) {
        Store store = server.getStore();
        synchronized (store) {
            Store.CartItem c = new Store.CartItem();
            c.id = "c" + store.newId();
            c.memberId = memberId;
            // The product id is the first four characters of the SKU, e.g. "100401" gives "1004";
            // a SKU shorter than four characters throws.
            c.productId = skuId.substring(0, 4);
            c.productSkuId = skuId;
            c.createDate = "2024-01-01 00:00:00";
            c.quantity = 1;
            store.cart.add(c);
        }
    }

    private static void fill(Activity form, String name, String phone, String postCode, String detail) {
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.ed_post_code)).setText(postCode);
        ((EditText) form.findViewById(R.id.ed_adress)).setText(detail);
    }

    /** Province -> city -> district, each clicked by its name in the list the stand-in sends. */
    private static void pickRegion(Activity form, String province, String city, String district) throws Exception {
        // Each level's click opens the next picker, and choosing the district finishes the last
        // one.
        form.findViewById(R.id.btn_adress).performClick();
        Activity p = follow(form, ProvinceActivity.class);
        clickNamed(p, province);
        Activity c = follow(p, CityActivity.class);
        clickNamed(c, city);
        Activity r = follow(c, RegionActivity.class);
        clickNamed(r, district);
        assertTrue(r.isFinishing());
    }

    private static void clickNamed(Activity regions, String name) throws Exception {
        // Waits for the level's rows to load before searching them by name.
        waitUntil(() -> rows(regions).getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows(regions).getAdapter().getItemCount(); i++) {
            View row = row(regions, i);
            if (name.equals(text(row, R.id.tv_localName))) {
                row.performClick();
                return;
            }
        }
        // No row carried the name, so the picker's list lacks it.
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_goods);
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = rows(a);
        // Measured and laid out at an exact 1080 × 20000 px so the RecyclerView binds many rows at
        // once. findViewHolderForAdapterPosition returns null for a row that was not laid out, and
        // the itemView read would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (EasyToast shows its own layout). */
    private static String toast() {
        // Reads the newest toast only, so each check must come right after the toast it means;
        // with no toast yet, getLatestToast returns null.
        return text(ShadowToast.getLatestToast().getView(), com.easy.component.R.id.tv_easy_toast);
    }

    /** Hands child's result to parent, as Android does when child finishes. */
    private static void returnResult(Activity parent, Intent started, Activity child) {
        ShadowActivity c = shadowOf(child);
        // receiveResult uses the started intent to find the request code, then delivers the
        // child's result code and data to the parent's onActivityResult.
        shadowOf(parent).receiveResult(started, c.getResultCode(), c.getResultIntent());
    }
}
