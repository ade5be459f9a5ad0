/*
 * Exercises the paid-promotion screens of logged-in members against the test server: the bidding
 * screen's balance and buttons, adding a keyword and seeing the rank prices, starting, stopping
 * and editing a keyword in the history, a member who cannot start for lack of money, the 7-day
 * data for a picked keyword, and the money-flow list. Checks read both what the screens show and
 * the server's tg_keyword rows, found by id or by list position. Pickers are not run; their
 * results are delivered back through Robolectric's receiveResult. Small helpers log in, read text
 * views and locate list rows by keyword.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.myactivity.BiddingActivity;
import com.nortadex.onefirstmai.activity.myactivity.GuanJianCiActivity;
import com.nortadex.onefirstmai.activity.myactivity.GuanXuanActivity;
import com.nortadex.onefirstmai.activity.myactivity.LeiXingActivity;
import com.nortadex.onefirstmai.activity.myactivity.LiuShuiActivity;
import com.nortadex.onefirstmai.activity.myactivity.ShuJuActivity;
import com.nortadex.onefirstmai.activity.myactivity.TuiGuanActivity;
import com.nortadex.onefirstmai.bean.DetailBeen;
import com.nortadex.onefirstmai.bean.XuanGuan;

import java.util.Map;

import org.junit.Test;

/**
 * Paid promotion (竞价推广, opened from the Me tab): the balance, a new keyword with its ranking, the history with
 * start/stop and edit, the 7-day data of a chosen keyword, the money flows. Member 13500135000 (id 40) promotes.
 */
public class PromotionTest extends ServerTestBase {
    /**
     * Most tests use this member. Other phone numbers appear where a member without permission or
     * without money is needed.
     */
    private static final String PROMOTER = "13500135000";

    private static BiddingActivity bidding(String phone) throws Exception {
        // Waits for the login screen to finish before opening the bidding screen, so that screen's
        // requests are made as the member.
        waitFor(logIn(phone, "123456")::isFinishing);
        return open(BiddingActivity.class, new Intent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen that the activity started last: its class name (screens of other areas are named, not loaded). */
    private static String started(Activity from) {
        // getNextStartedActivity consumes the intent, so each call sees only the screen started by
        // the button tapped just before it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The list position of the promotion keyword's row (the list's first position is its pull-down header). */
    private static int row(ListView list, String keyword) {
        // The instanceof check skips items of other types, such as the header. A keyword with no
        // row fails the test instead of returning a position.
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof XuanGuan && ((XuanGuan) list.getItemAtPosition(i)).getKeyword().equals(keyword)) return i;
        throw new AssertionError("no row " + keyword);
    }

    private static Map<String, String> keyword(String id) {
        for (Map<String, String> k : server.rows("tg_keyword")) if (k.get("id").equals(id)) return k;
        // Returns null when no row has the id, so a following get call fails with a
        // NullPointerException.
        return null;
    }

    private static void pickProvince(Activity screen, int field) {
        screen.findViewById(field).performClick();
        // The province picker is not run. Its start is checked by class name, and a result
        // carrying the province name and id is delivered straight back to the screen.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.PleaseSelectStateActivity", picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, 300, new Intent().putExtra("sheng", "北京市").putExtra("shengid", "1"));
    }

    @Test
    public void biddingShowsTheBalanceAndOpensItsScreens() throws Exception {
        BiddingActivity bidding = bidding(PROMOTER);
        // The balance is shown as a yuan sign followed by the member's tuiguangjin value. It
        // appears only after the server replies, hence the wait.
        waitFor(() -> text(bidding, R.id.tuiguang_jine_textview).equals("￥" + member(PROMOTER).get("tuiguangjin")));
        int[] buttons = {R.id.tuiguang_guanjianci_button, R.id.tuiguang_shuju_button, R.id.tuiguang_zhanghaoliushui_button,
                R.id.topactivity_text_right};
        Class<?>[] screens = {GuanJianCiActivity.class, ShuJuActivity.class, LiuShuiActivity.class, GuanXuanActivity.class};
        // Buttons and expected screens are paired by index, so the two arrays must stay in the
        // same order.
        for (int i = 0; i < buttons.length; i++) {
            bidding.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(bidding));
        }
        bidding.findViewById(R.id.tuiguang_zhanghuchongzhi_button).performClick();
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.ChongZhiActivity", started(bidding));
    }

    @Test
    public void newKeywordShowsTheRankingAndWaitsForReview() throws Exception {
        BiddingActivity bidding = bidding(PROMOTER);
        bidding.findViewById(R.id.tuiguang_guanjianci_button).performClick();
        GuanJianCiActivity set = next(bidding, GuanJianCiActivity.class);
        type(set, R.id.pinpai_edittext, "汽保");
        pickProvince(set, R.id.pfanwei_texttext);
        // With a keyword and province set, the screen shows the three highest bids. The test waits
        // on the third before checking the other two.
        waitFor(() -> text(set, R.id.tv_mc3).equals("第三名1.00"));
        assertEquals("第一名3.00", text(set, R.id.tv_mc1));
        assertEquals("第二名2.00", text(set, R.id.tv_mc2));

        // The keyword is changed before submitting, so the stored row carries the new keyword
        // together with the province picked earlier.
        type(set, R.id.pinpai_edittext, "轮胎");
        type(set, R.id.chujia_edittext, "2.5");
        type(set, R.id.xiane_edittext, "50");
        type(set, R.id.phone_edittext, PROMOTER);
        type(set, R.id.miaoshu_edittext, "各种轮胎 批发零售");
        set.findViewById(R.id.tijiao_button).performClick();
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        GuanXuanActivity history = next(set, GuanXuanActivity.class);
        // The new keyword is taken as the table's last row. Its price is stored with two decimals,
        // and statu 0 is what the history shows as under review.
        Map<String, String> k = server.rows("tg_keyword").get(server.rows("tg_keyword").size() - 1);
        assertEquals("轮胎", k.get("keyword"));
        assertEquals("2.50", k.get("price"));
        assertEquals("北京市", k.get("name"));
        assertEquals("0", k.get("statu"));
        ListView list = history.findViewById(R.id.guan_xuan_listview);
        // The list also counts its header, so waiting for more than two items ensures that rows
        // from the server are present.
        waitFor(() -> list.getCount() > 2);
        // getView builds a fresh row view from the adapter, so the status text can be read without
        // the list having laid it out.
        View r = list.getAdapter().getView(row(list, "轮胎"), null, list);
        assertEquals("审核中", ((TextView) r.findViewById(R.id.start_guan_xuan_textview)).getText().toString());
    }

    @Test
    public void keywordIsRefusedWithoutPermissionOrWithAnEmptyField() throws Exception {
        // This member may not bid, so the submit ends in the upgrade toast and adds no row.
        waitFor(logIn("13500135001", "123456")::isFinishing);
        GuanJianCiActivity set = open(GuanJianCiActivity.class, new Intent());
        int before = server.rows("tg_keyword").size();
        type(set, R.id.pinpai_edittext, "刹车片");
        pickProvince(set, R.id.pfanwei_texttext);
        type(set, R.id.chujia_edittext, "1");
        type(set, R.id.xiane_edittext, "10");
        set.findViewById(R.id.tijiao_button).performClick();
        waitFor(() -> "会员权限不够!请升级会员!".equals(toast()));

        waitFor(logIn(PROMOTER, "123456")::isFinishing);
        // The promoter submits with the keyword left empty. The screen still starts another
        // screen, but tg_keyword must keep its earlier size, so neither attempt stored a row.
        GuanJianCiActivity empty = open(GuanJianCiActivity.class, new Intent());
        pickProvince(empty, R.id.pfanwei_texttext);
        type(empty, R.id.chujia_edittext, "1");
        type(empty, R.id.xiane_edittext, "10");
        empty.findViewById(R.id.tijiao_button).performClick();
        waitFor(() -> shadowOf(empty).peekNextStartedActivity() != null);
        assertEquals(before, server.rows("tg_keyword").size());
    }

    @Test
    public void historyStartsStopsAndEditsAKeyword() throws Exception {
        BiddingActivity bidding = bidding(PROMOTER);
        bidding.findViewById(R.id.topactivity_text_right).performClick();
        GuanXuanActivity history = next(bidding, GuanXuanActivity.class);
        ListView list = history.findViewById(R.id.guan_xuan_listview);
        waitFor(() -> list.getCount() > 2);
        int pos = row(list, "举升机");
        // This is the view that gets clicked and watched. A second getView after each change
        // checks that the adapter now builds the row in its new state.
        TextView start = list.getAdapter().getView(pos, null, list).findViewById(R.id.start_guan_xuan_textview);
        assertEquals("开始", start.getText().toString());
        start.performClick();
        waitFor(() -> start.getText().toString().equals("停止"));
        // Starting sets display to 1 on keyword row 41, and stopping sets it back to 0.
        assertEquals("1", keyword("41").get("display"));
        assertEquals("停止", ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.start_guan_xuan_textview)).getText().toString());
        start.performClick();
        waitFor(() -> start.getText().toString().equals("开始"));
        assertEquals("0", keyword("41").get("display"));

        // Tapping the row opens the editor, filled from that keyword's name and province.
        list.performItemClick(null, pos, 0);
        TuiGuanActivity edit = next(history, TuiGuanActivity.class);
        assertEquals("举升机", text(edit, R.id.tui_guang_pinpai_edittext));
        assertEquals("北京市", text(edit, R.id.tui_guang_address_textview));
        type(edit, R.id.tui_guang_jine_edittext, "1.80");
        edit.findViewById(R.id.tui_guang_tijiao_button).performClick();
        waitFor(edit::isFinishing);
        Map<String, String> k = keyword("41");
        assertEquals("1.80", k.get("price"));
        // Saving the edited price stores it with two decimals, and statu becomes 1.
        assertEquals("1", k.get("statu"));
    }

    @Test
    public void keywordWithoutMoneyDoesNotStart() throws Exception {
        waitFor(logIn("13500135003", "123456")::isFinishing);
        GuanXuanActivity history = open(GuanXuanActivity.class, new Intent());
        ListView list = history.findViewById(R.id.guan_xuan_listview);
        waitFor(() -> list.getCount() > 2);
        TextView start = list.getAdapter().getView(row(list, "汽保工具"), null, list).findViewById(R.id.start_guan_xuan_textview);
        int before = server.requests();
        start.performClick();
        // The test waits for the request count to grow and then settles, so the reply has been
        // handled before it checks that the label and display are unchanged.
        waitFor(() -> server.requests() > before);
        settle();
        assertEquals("开始", start.getText().toString());
        assertEquals("0", keyword("45").get("display"));
    }

    @Test
    public void dataShowsTheTopBidsOfTheChosenKeyword() throws Exception {
        BiddingActivity bidding = bidding(PROMOTER);
        bidding.findViewById(R.id.tuiguang_shuju_button).performClick();
        ShuJuActivity data = next(bidding, ShuJuActivity.class);
        data.findViewById(R.id.shuju_relat).performClick();
        // The picker's request is peeked and kept, so the picker's result can be handed back to
        // the data screen by hand afterwards.
        Intent request = shadowOf(data).peekNextStartedActivityForResult().intent;
        LeiXingActivity kinds = next(data, LeiXingActivity.class);
        ListView list = kinds.findViewById(R.id.lei_xing_listview);
        waitFor(() -> list.getCount() > 2);
        list.performItemClick(null, row(list, "汽保"), 0);
        assertTrue(kinds.isFinishing());
        // The result code and intent are the ones the picker set before finishing itself.
        shadowOf(data).receiveResult(request, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        assertEquals("北京市 汽保", text(data, R.id.shuju_guanjianci_textview));
        // The top bids are shown with a yuan suffix and match the rank prices seen when adding a
        // keyword.
        waitFor(() -> text(data, R.id.shuju_jine_textview3).equals("1.00元"));
        assertEquals("3.00元", text(data, R.id.shuju_jine_textview1));
        assertEquals("2.00元", text(data, R.id.shuju_jine_textview2));
    }

    @Test
    public void moneyFlowsListThePromotionBalancesMovements() throws Exception {
        BiddingActivity bidding = bidding(PROMOTER);
        bidding.findViewById(R.id.tuiguang_zhanghaoliushui_button).performClick();
        LiuShuiActivity flows = next(bidding, LiuShuiActivity.class);
        ListView list = flows.findViewById(R.id.liushui_listview);
        waitFor(() -> list.getCount() > 2);
        // The last flow row is read one position before the list's end, so the final position is
        // left out.
        DetailBeen last = (DetailBeen) list.getItemAtPosition(list.getCount() - 2);
        assertEquals("100.00", last.getAmount());
        assertEquals("12", last.getCashflow_type());
    }
}
