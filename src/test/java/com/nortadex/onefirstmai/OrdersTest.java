/*
 * Works through addresses, the cart, order placing and paying, the order and coupon tabs and the
 * collections screen as a logged-in member, then checks both the views and the server's dizhi,
 * gouwuche and shangpin_dingdan tables. Screens that must be paused, stopped or resumed by hand,
 * as when another screen opens over them, are built with Robolectric controllers; other screens
 * come from open and next. The table helpers filter server.rows by a predicate, the pager helpers
 * read list adapters out of the fragment pages, and checkout and goodsOrder build the order
 * screen's input the way the cart and goods screens do. Paying always ends with a toast saying the
 * order is unpaid and the order's status left at 0.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddReceiptAddressActivity;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.activity.myactivity.ConfirmOrder;
import com.nortadex.onefirstmai.activity.myactivity.CouponActivity;
import com.nortadex.onefirstmai.activity.myactivity.EventOrderActivity;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.activity.myactivity.HistoricalCollectionsActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.MasterHeadActivity;
import com.nortadex.onefirstmai.activity.myactivity.MyAddressActivity;
import com.nortadex.onefirstmai.activity.myactivity.OrderManagementActivity;
import com.nortadex.onefirstmai.activity.myactivity.OrderTypeActivity;
import com.nortadex.onefirstmai.activity.myactivity.ShoppingCartActivity;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;
import com.nortadex.onefirstmai.bean.AllAddresslistBeen;
import com.nortadex.onefirstmai.fragment.CouponFragemnt1;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Addresses, the cart, placing and paying orders (the pay stand-in answers unpaid), the order lists, collections, coupons. */
public class OrdersTest extends ServerTestBase {

    @Test
    public void addressAddedThroughTheRegionPickersShowsInTheList() throws Exception {
        waitFor(logIn("13700137041", "123456")::isFinishing);
        // A controller is kept so the list can be paused and resumed later, which is what makes it
        // reload after the form closes.
        ActivityController<MyAddressActivity> screen = Robolectric.buildActivity(MyAddressActivity.class, new Intent()).setup();
        MyAddressActivity addresses = screen.get();
        ListView list = addresses.findViewById(R.id.my_address_listview);
        waitFor(() -> list.getAdapter() != null);
        // The count is taken before the add so the reload can be checked as exactly one row more.
        int before = list.getAdapter().getCount();
        addresses.findViewById(R.id.ll_add_address).performClick();
        ActivityController<AddReceiptAddressActivity> form = nextScreen(addresses, AddReceiptAddressActivity.class);
        AddReceiptAddressActivity add = form.get();
        assertEquals("添加收货地址", text(add, R.id.topactivity_text_title));
        type(add, R.id.et_consignee_name, "钱八");
        type(add, R.id.et_consignee_phonenumber, "13700137099");
        type(add, R.id.et_consignee_addressmsg, "白云区机场路7号");
        type(add, R.id.et_consignee_zipcode, "510400");
        pickRegion(add, R.id.tv_consignee_address);
        // Cycles the form through pause and resume, as returning from the region picker would,
        // before its region text is read.
        form.pause().resume();
        assertEquals("广东省广州市", text(add, R.id.tv_consignee_address));
        add.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        Map<String, String> row = last(server.rows("dizhi"));
        // The new row belongs to member 44, has province 3 and city 301 for 广东省广州市, and is not
        // made the default.
        assertEquals(List.of("44", "钱八", "3", "301", "0"),
                List.of(row.get("memberid"), row.get("shouhuoren"), row.get("shengid"), row.get("shiid"), row.get("moren")));
        // The pause and resume make the list fetch again; the added address then shows as one
        // extra row.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == before + 1);
    }

    @Test
    public void addressRowsEditSetTheDefaultAndDelete() throws Exception {
        waitFor(logIn("13700137041", "123456")::isFinishing);
        MyAddressActivity addresses = open(MyAddressActivity.class, new Intent());
        ListView list = addresses.findViewById(R.id.my_address_listview);
        waitFor(() -> list.getAdapter() != null);
        // Finds the row by its myid instead of by position, so the test does not depend on the
        // order the server lists addresses in.
        int ningbo = position(list.getAdapter(), "3");
        // The same row view is kept for the edit, default and delete steps, since its listeners
        // are the ones under test.
        View row = list.getAdapter().getView(ningbo, null, list);
        assertEquals("收货地址：浙江省宁波市海曙区中山西路9号", ((TextView) row.findViewById(R.id.tv_show_address)).getText().toString());

        row.findViewById(R.id.manage_address_item_layout_upd).performClick();
        AddReceiptAddressActivity edit = next(addresses, AddReceiptAddressActivity.class);
        assertEquals("浙江省宁波市", text(edit, R.id.tv_consignee_address));
        type(edit, R.id.et_consignee_name, "赵小六");
        edit.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("赵小六", address("3").get("shouhuoren"));
        // Only the name changed, so the city id 402 already stored must survive the save.
        assertEquals("402", address("3").get("shiid"));

        row.findViewById(R.id.address_item_chechbox_default).performClick();
        waitFor(() -> "1".equals(address("3").get("moren")));
        // Making address 3 the default clears the flag on address 2, so the member keeps a single
        // default.
        assertEquals("0", address("2").get("moren"));
        settle();

        // The long-click listener is called directly with the row view and its position to raise
        // the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, row, ningbo, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除？", text(dialog.findViewById(R.id.bt_notes)));
        dialog.findViewById(R.id.dialog_package_text_btok).performClick();
        waitFor(() -> address("3") == null);
        // Both the server row and the list entry must go; position returns -1 once myid 3 is
        // absent.
        waitFor(() -> position(list.getAdapter(), "3") == -1);
    }

    @Test
    public void anEditedAddressKeepsTheNewlyPickedRegion() throws Exception {
        waitFor(logIn("15800001200", "123456")::isFinishing);
        MyAddressActivity addresses = open(MyAddressActivity.class, new Intent());
        ListView list = addresses.findViewById(R.id.my_address_listview);
        waitFor(() -> list.getAdapter() != null);
        // Address 1200 is opened for editing straight from its row's edit button.
        list.getAdapter().getView(position(list.getAdapter(), "1200"), null, list).findViewById(R.id.manage_address_item_layout_upd).performClick();
        ActivityController<AddReceiptAddressActivity> form = nextScreen(addresses, AddReceiptAddressActivity.class);
        AddReceiptAddressActivity edit = form.get();
        pickRegion(edit, R.id.tv_consignee_address);
        form.pause().resume();
        assertEquals("广东省广州市", text(edit, R.id.tv_consignee_address));
        edit.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(edit::isFinishing);
        // After the edit, province and city ids must be those of the newly picked region, 3 and
        // 301, not the ids the address had before.
        assertEquals(List.of("3", "301"), List.of(address("1200").get("shengid"), address("1200").get("shiid")));
    }

    @Test
    public void addressFormRefusesAnEmptyNameOrPhone() throws Exception {
        // No login is needed here, as the form refuses before it sends anything.
        MyAddressActivity addresses = open(MyAddressActivity.class, new Intent());
        addresses.findViewById(R.id.ll_add_address).performClick();
        AddReceiptAddressActivity add = next(addresses, AddReceiptAddressActivity.class);
        settle();
        // Counting requests before the save taps proves that neither refused save reaches the
        // server.
        int before = server.requests();
        add.findViewById(R.id.topactivity_text_right).performClick();
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.et_consignee_name, "钱八");
        add.findViewById(R.id.topactivity_text_right).performClick();
        // With a name but no phone, the phone check fires next.
        assertEquals("请输入电话号码", toast());
        settle();
        assertEquals(before, server.requests());
        assertFalse(add.isFinishing());
    }

    @Test
    public void cartTotalsTheTickedGoodsAndOrdersThemUnpaid() throws Exception {
        waitFor(logIn("13700137042", "123456")::isFinishing);
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent());
        ListView list = cart.findViewById(R.id.gouwuche_listview);
        waitFor(() -> list.getAdapter() != null);
        // Checking out with nothing ticked only shows a toast and opens no screen.
        cart.findViewById(R.id.shopping_jiesuan).performClick();
        assertEquals("请选择商品", toast());
        // The list's adapter wraps the goods in a header adapter; the wrapped one holds only the
        // two goods rows.
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, goods.getCount());
        for (int i = 0; i < 2; i++) {
            goods.getView(i, null, list).findViewById(R.id.gouwuche_shangpin_checkBox).performClick();
        }
        // Ticking both goods totals 560 plus 70, giving 630.
        assertEquals("支付:630", text(cart, R.id.shopping_jine));
        assertEquals("结算 (2)", text(cart, R.id.shopping_jiesuan));

        cart.findViewById(R.id.shopping_jiesuan).performClick();
        ConfirmOrder confirm = next(cart, ConfirmOrder.class);
        assertEquals("实付款：￥630", text(confirm, R.id.sfk));
        waitFor(() -> "孙七".equals(text(confirm, R.id.tv_name)));
        assertEquals("广东省广州市天河区体育西路5号", text(confirm, R.id.tv_addr));
        int before = orders("45").size();
        confirm.findViewById(R.id.ljgm).performClick();
        // One order row is placed for each ticked item, so ticking two adds two orders.
        waitFor(() -> orders("45").size() == before + 2);
        // Placing the orders empties member 45's cart.
        assertTrue(rows("gouwuche", r -> "45".equals(r.get("memberid"))).isEmpty());
        List<Map<String, String>> placed = orders("45").subList(before, before + 2);
        // The two orders keep the cart's order and carry 560.00 and 70.00, each still unpaid
        // (status 0).
        assertEquals(List.of("560.00", "70.00"), List.of(placed.get(0).get("d_zongjia"), placed.get(1).get("d_zongjia")));
        assertEquals(List.of("0", "0"), List.of(placed.get(0).get("d_zhuangtai"), placed.get(1).get("d_zhuangtai")));
    }

    @Test
    public void aSecondCheckoutInTheSameRunPlacesItsOrder() throws Exception {
        waitFor(logIn("15800000700", "123456")::isFinishing);
        MainActivity main = meTab();
        for (int placed = 1; placed <= 2; placed++) {
            // The cart holds 3 minus placed goods: 2 on the first pass and 1 on the second, since
            // each checkout orders the first ticked item and removes it.
            ConfirmOrder confirm = checkout(main, 3 - placed).get();
            waitFor(() -> "吴九".equals(text(confirm, R.id.tv_name)));
            confirm.findViewById(R.id.ljgm).performClick();
            // Copied into a local the lambda can capture; after pass n the member has exactly n
            // orders.
            int orders = placed;
            waitFor(() -> orders("700").size() == orders);
        }
        // Two passes order both goods, so the cart ends empty.
        assertTrue(rows("gouwuche", r -> "700".equals(r.get("memberid"))).isEmpty());
    }

    /** Adds an address in 广东省广州市 through the address list's 添加 form, then closes the list. */
    private static void addAddress(MyAddressActivity addresses, String name, String phone, String street, String zipcode) throws Exception {
        addresses.findViewById(R.id.ll_add_address).performClick();
        // The form is taken as a controller so it can be paused and resumed after the region pick.
        ActivityController<AddReceiptAddressActivity> form = nextScreen(addresses, AddReceiptAddressActivity.class);
        AddReceiptAddressActivity add = form.get();
        type(add, R.id.et_consignee_name, name);
        type(add, R.id.et_consignee_phonenumber, phone);
        type(add, R.id.et_consignee_addressmsg, street);
        type(add, R.id.et_consignee_zipcode, zipcode);
        pickRegion(add, R.id.tv_consignee_address);
        form.pause().resume();
        add.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(add::isFinishing);
        // Finishing the address list returns control to whatever screen opened it.
        addresses.finish();
    }

    @Test
    public void anAddressAddedFromTheOrderScreenIsUsedForTheOrder() throws Exception {
        waitFor(logIn("15800000701", "123456")::isFinishing);
        // Member 701 has one good in the cart and no address yet, so the order screen shows its
        // add-address row.
        ActivityController<ConfirmOrder> order = checkout(meTab(), 1);
        ConfirmOrder confirm = order.get();
        waitFor(() -> confirm.findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.ll_add_address).performClick();
        // The order screen is paused while the address list covers it and resumed afterwards,
        // which is when it picks up the new address.
        order.pause();
        MyAddressActivity addresses = next(confirm, MyAddressActivity.class);
        addAddress(addresses, "郑十", "15800000701", "越秀区北京路2号", "510030");
        order.resume();
        waitFor(() -> "郑十".equals(text(confirm, R.id.tv_name)));
        confirm.findViewById(R.id.ljgm).performClick();
        waitFor(() -> orders("701").size() == 1);
        // d_address joins region and street, then name and phone separated by spaces.
        assertEquals("广东省广州市越秀区北京路2号 郑十 15800000701", orders("701").get(0).get("d_address"));
    }

    @Test
    public void anAddressAddedFromTheSubmitScreenIsShownAndUsedOnReturn() throws Exception {
        waitFor(logIn("15800001400", "123456")::isFinishing);
        ActivityController<SubmitOrderNumberActivity> screen = Robolectric.buildActivity(SubmitOrderNumberActivity.class, goodsOrder()).setup();
        SubmitOrderNumberActivity submit = screen.get();
        waitFor(() -> submit.findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);
        submit.findViewById(R.id.ll_add_address).performClick();
        // The submit screen is paused and stopped, then restarted, so the test covers a screen
        // that was fully hidden while the address was added.
        screen.pause().stop();
        MyAddressActivity addresses = next(submit, MyAddressActivity.class);
        addAddress(addresses, "周十四", "15800001400", "海珠区江南大道4号", "510220");
        screen.restart().resume();
        waitFor(() -> "周十四".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> orders("1400").size() == 1);
        assertEquals("广东省广州市海珠区江南大道4号 周十四 15800001400", orders("1400").get(0).get("d_address"));
    }

    @Test
    public void goodsOrderIsPlacedAndThePayScreenLeavesItUnpaid() throws Exception {
        waitFor(logIn("13700137042", "123456")::isFinishing);
        SubmitOrderNumberActivity submit = open(SubmitOrderNumberActivity.class, goodsOrder());
        waitFor(() -> "孙七".equals(text(submit, R.id.tv_name)));
        // The total shows the zongjia extra of 140.0 as sent.
        assertEquals("共支付￥140.0", text(submit, R.id.zj));
        type(submit, R.id.mark, "周末送货");
        int before = orders("45").size();
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> orders("45").size() == before + 1);
        Map<String, String> order = last(orders("45"));
        assertEquals(List.of("奥迪机油滤清器", "2", "140.00", "周末送货", "0"), List.of(order.get("pro_name"),
                order.get("d_shuliang"), order.get("d_zongjia"), order.get("remark"), order.get("d_zhuangtai")));
        // String.valueOf turns a missing toast into the text "null", so the wait goes on instead
        // of failing on a null.
        waitFor(() -> String.valueOf(toast()).contains(order.get("d_no")));
        // Paying cannot go through, so the order just placed stays unpaid and its number appears
        // in the message.
        assertEquals("微信支付不可用，订单" + order.get("d_no") + "未支付", toast());
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedAndTheAddRowLeadsToTheAddresses() throws Exception {
        waitFor(logIn("13700137043", "123456")::isFinishing);
        SubmitOrderNumberActivity submit = open(SubmitOrderNumberActivity.class, goodsOrder());
        View addRow = submit.findViewById(R.id.ll_add_address);
        waitFor(() -> addRow.getVisibility() == View.VISIBLE);
        // A member without an address sees only the add row; the filled-address block is hidden.
        assertEquals(View.GONE, submit.findViewById(R.id.ll_add_addressyes).getVisibility());
        int before = server.rows("shangpin_dingdan").size();
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "请选择收货地址".equals(toast()));
        // The refused pay adds no order row to the table.
        assertEquals(before, server.rows("shangpin_dingdan").size());
        addRow.performClick();
        next(submit, MyAddressActivity.class);
    }

    @Test
    public void orderTabsListEachStateAndAnUnpaidOrderGoesToThePayScreen() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        OrderTypeActivity kinds = open(OrderTypeActivity.class, new Intent());
        kinds.findViewById(R.id.tv_hd1).performClick();
        // The event tile opens the event order screen, checked by the intent alone without
        // starting it.
        assertEquals(EventOrderActivity.class.getName(), shadowOf(kinds).getNextStartedActivity().getComponent().getClassName());
        kinds.findViewById(R.id.tv_sc).performClick();
        OrderManagementActivity orders = next(kinds, OrderManagementActivity.class);
        ViewPager pager = orders.findViewById(R.id.order_vp);
        ListAdapter all = listOf(pager, 0, R.id.order_listview);
        // Page 0 lists all four of this member's orders, the first of them unpaid.
        assertEquals(4, all.getCount());
        assertEquals("待支付", text(all.getView(0, null, null).findViewById(R.id.order_state)));

        orders.findViewById(R.id.order_ll_receiving).performClick();
        // The receiving tab switches the pager to page 2 as well as filling it.
        assertEquals(2, pager.getCurrentItem());
        ListAdapter receiving = listOf(pager, 2, R.id.order_listview);
        assertEquals(1, receiving.getCount());
        assertEquals("已发货", text(receiving.getView(0, null, null).findViewById(R.id.order_state)));

        orders.findViewById(R.id.order_ll_payment).performClick();
        ListAdapter unpaid = listOf(pager, 1, R.id.order_listview);
        assertEquals(1, unpaid.getCount());
        View row = unpaid.getView(0, null, null);
        assertEquals("去支付", text(row.findViewById(R.id.order_btn)));
        // The unpaid row's button opens the pay screen for that order.
        row.findViewById(R.id.order_btn).performClick();
        SubmitOrderNumberActivity pay = next(orders, SubmitOrderNumberActivity.class);
        assertEquals("共1件￥230.00", text(pay, R.id.tv1));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("微信支付不可用，订单201703060930000004未支付", toast());
        settle();
        // Paying left order 201703060930000004 at status 0.
        assertEquals("0", rows("shangpin_dingdan", r -> "201703060930000004".equals(r.get("d_no"))).get(0).get("d_zhuangtai"));
    }

    @Test
    public void orderTabsShownAgainHoldEachOrderOnce() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        ActivityController<OrderManagementActivity> screen = Robolectric.buildActivity(OrderManagementActivity.class, new Intent()).setup();
        ViewPager pager = screen.get().findViewById(R.id.order_vp);
        // Pages 1 to 4 are each shown again; showing a page again must not add a second copy of
        // its rows.
        for (int i = 1; i < 5; i++) {
            int rows = listOf(pager, i, R.id.order_listview).getCount();
            showAgain(screen, page(pager, i).findViewById(R.id.order_listview));
            assertEquals(rows, listOf(pager, i, R.id.order_listview).getCount());
        }
    }

    @Test
    public void eventFeeScreenPaysNothingAndNeedsAnOrderNumber() throws Exception {
        Intent intent = new Intent().putExtra("title", "汽配行业交流会").putExtra("feiyong", "100.00")
                .putExtra("pic", "").putExtra("shuoming", "含午餐").putExtra("order", "HD20170301001");
        MasterHeadActivity fee = open(MasterHeadActivity.class, intent);
        assertEquals("共支付￥100.00", text(fee, R.id.zj));
        fee.findViewById(R.id.btn_pay).performClick();
        // The fee screen sends no payment and keeps the order unpaid, naming it in the toast.
        assertEquals("微信支付不可用，订单HD20170301001未支付", toast());
        // putExtra changes the same intent and returns it, so the second screen differs only in
        // its empty order number.
        MasterHeadActivity noOrder = open(MasterHeadActivity.class, intent.putExtra("order", ""));
        noOrder.findViewById(R.id.btn_pay).performClick();
        // An empty order number is refused with its own toast before any pay attempt.
        assertEquals("订单号为空号", toast());
    }

    @Test
    public void collectionsListGoodsShopsAndArticlesAndOpenThem() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        HistoricalCollectionsActivtiy saved = open(HistoricalCollectionsActivtiy.class, new Intent());
        ListView list = saved.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 of the goods tab opens goods 3's details.
        list.performItemClick(null, 0, 0);
        Intent goods = shadowOf(saved).getNextStartedActivity();
        assertEquals(CommodityDetails.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("id"));

        saved.findViewById(R.id.ll1).performClick();
        // Switching to shops reloads the list; the wait ends once it holds the member's single
        // saved shop.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent shop = shadowOf(saved).getNextStartedActivity();
        assertEquals(GoodShopDetails.class.getName(), shop.getComponent().getClassName());
        assertEquals(List.of("2", "广州顺达汽车用品"), List.of(shop.getStringExtra("id"), shop.getStringExtra("title")));

        saved.findViewById(R.id.ll2).performClick();
        // The article tab is checked by the first row's title, as the count alone would not show
        // the switch.
        waitFor(() -> "汽配行业春季展会开幕".equals(text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_collection_title))));
    }

    @Test
    public void couponTabsListUnusedExpiredAndUsedCoupons() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        ViewPager pager = coupons.findViewById(R.id.coupon_vp);
        ListAdapter unused = listOf(pager, 0, R.id.lv_listview);
        assertEquals(2, unused.getCount());
        View first = unused.getView(0, null, null);
        // The first unused coupon shows amount, shop, condition and validity range, in that order.
        assertEquals(List.of("20", "北京诚信汽配", "单笔满200元可用", "2017-01-01-2099-12-31"), List.of(
                text(first.findViewById(R.id.tv_coupon_money)), text(first.findViewById(R.id.tv_coupon_dianmian)),
                text(first.findViewById(R.id.tv_coupon_keyong)), text(first.findViewById(R.id.tv_coupon_time))));
        assertEquals(View.VISIBLE, first.findViewById(R.id.im_coupon).getVisibility());
        // Page 1 holds the one expired coupon; it is read before the used tab is chosen.
        assertEquals(1, listOf(pager, 1, R.id.lv_listview).getCount());
        coupons.findViewById(R.id.coupon_ll_alreadyused).performClick();
        ListAdapter used = listOf(pager, 2, R.id.lv_listview);
        assertEquals("满300元可用", text(used.getView(0, null, null).findViewById(R.id.tv_coupon_keyong)));
        // The image shown on unused coupons is hidden on used ones.
        assertEquals(View.GONE, used.getView(0, null, null).findViewById(R.id.im_coupon).getVisibility());
    }

    @Test
    public void couponsPulledUpPastTheLastPageStayListed() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        ViewPager pager = coupons.findViewById(R.id.coupon_vp);
        assertEquals(2, listOf(pager, 0, R.id.lv_listview).getCount());
        int before = server.requests();
        ((CouponFragemnt1) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).onLoadMore();
        // Advances the main looper's clock two seconds so any delayed load work posted by
        // load-more runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> server.requests() > before);
        settle();
        // A load-more past the end must leave the list shown rather than swap it for the empty
        // note.
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.lv_listview).getVisibility());
    }

    @Test
    public void aMemberWithoutCouponsSeesTheEmptyNote() throws Exception {
        waitFor(logIn("13700137043", "123456")::isFinishing);
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        ViewPager pager = coupons.findViewById(R.id.coupon_vp);
        // page returns null until the fragment's view exists, hence the null check ahead of
        // findViewById.
        waitFor(() -> page(pager, 0) != null && page(pager, 0).findViewById(R.id.ll_yhq).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.lv_listview).getVisibility());
    }

    /** The main screen on its 我的 tab. */
    private static MainActivity meTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_my).performClick();
        // settle lets the tab switch finish before its entries are clicked.
        settle();
        return main;
    }

    /** 我的 → 购物车 (holding count goods), the first ticked, 结算: the order screen. */
    private static ActivityController<ConfirmOrder> checkout(MainActivity main, int count) throws Exception {
        main.findViewById(R.id.ll_gwc).performClick();
        ShoppingCartActivity cart = next(main, ShoppingCartActivity.class);
        ListView list = cart.findViewById(R.id.gouwuche_listview);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Fails fast if the cart does not hold exactly the expected number of goods.
        assertEquals(count, goods.getCount());
        // Only the first good is ticked, so each checkout orders a single item.
        goods.getView(0, null, list).findViewById(R.id.gouwuche_shangpin_checkBox).performClick();
        cart.findViewById(R.id.shopping_jiesuan).performClick();
        return nextScreen(cart, ConfirmOrder.class);
    }

    /** What CommodityDetailsFragemnt1 sends to the order screen for two of goods 2 (member price 70.00), the seller paying the freight. */
    private static Intent goodsOrder() {
        // Two of goods 2 at 70.00 give the 140.0 total; seller-paid freight adds nothing.
        return new Intent().putExtra("Tag", "商品").putExtra("title", "奥迪机油滤清器").putExtra("shuliang", "2")
                .putExtra("zongjia", "140.0").putExtra("feiyong", "70.00").putExtra("pic", "").putExtra("pro_id", "2")
                .putExtra("yunfei", "运费：卖家承担").putExtra("userid", "1");
    }

    /** The view of the pager's page i once it is made. */
    private static View page(ViewPager pager, int i) {
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Returns null while the fragment has no view yet.
        return f.getView();
    }

    /** Shows page i and waits for its XListView's rows. */
    private static ListAdapter listOf(ViewPager pager, int i, int list) throws Exception {
        pager.setCurrentItem(i);
        // Waits until the page exists and its list has an adapter, since pages are created and
        // filled later.
        waitFor(() -> page(pager, i) != null && ((ListView) page(pager, i).findViewById(list)).getAdapter() != null);
        settle();
        // Unwraps the header adapter so counts and positions cover only the real rows.
        return ((HeaderViewListAdapter) ((ListView) page(pager, i).findViewById(list)).getAdapter()).getWrappedAdapter();
    }

    private static int position(ListAdapter adapter, String myid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (myid.equals(((AllAddresslistBeen) adapter.getItem(i)).getMyid())) {
                return i;
            }
        }
        // -1 means no row carries that myid, which the delete test waits for.
        return -1;
    }

    private static Map<String, String> address(String id) {
        List<Map<String, String>> rows = rows("dizhi", r -> id.equals(r.get("id")));
        // Returns null rather than an empty map when the address row is gone, which the delete
        // test relies on.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<Map<String, String>> orders(String memberid) {
        return rows("shangpin_dingdan", r -> memberid.equals(r.get("memberid")));
    }

    private static List<Map<String, String>> rows(String table, Predicate<Map<String, String>> which) {
        List<Map<String, String>> rows = server.rows(table);
        // Drops every row the predicate rejects, keeping the rest in table order.
        rows.removeIf(which.negate());
        return rows;
    }

    private static <T> T last(List<T> rows) {
        // Throws IndexOutOfBoundsException when the list is empty.
        return rows.get(rows.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
