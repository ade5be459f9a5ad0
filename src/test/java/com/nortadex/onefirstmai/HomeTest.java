/*
 * Robolectric tests that drive the home tab, and the screens it leads to, against the shared test
 * server of ServerTestBase. Each test builds or opens an activity and polls with waitFor until
 * loaded data shows. It then acts through clicks, typed text or dialog buttons, and follows the
 * started screen with next or by reading the next started intent. Results are checked both on
 * screen and in the server's stored rows read through server.rows, so a test can confirm what a
 * save or delete wrote. Tests that need a member log in first and wait for the login screen to
 * finish before opening anything.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddMaintainActivity;
import com.nortadex.onefirstmai.activity.myactivity.CallRecordActivity;
import com.nortadex.onefirstmai.activity.myactivity.FindActivity;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.activity.myactivity.HistoricalCollectionsActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.HistoricalDataAnalysisActivity;
import com.nortadex.onefirstmai.activity.myactivity.MaintainDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.MemorandumActivity;
import com.nortadex.onefirstmai.activity.myactivity.Newdetails;
import com.nortadex.onefirstmai.activity.myactivity.ReceiptsActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleasehisHistoryActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.TodaysHeadlineListActivity;
import com.nortadex.onefirstmai.activity.myactivity.VisitorRecordActivity;
import com.nortadex.onefirstmai.activity.myactivity.ZhanHuiActivity;
import com.nortadex.onefirstmai.activity.myactivity.ZhangshangActivity;
import com.nortadex.onefirstmai.bean.MaintainListBean;
import com.nortadex.onefirstmai.bean.ZhanHui;
import com.nortadex.onefirstmai.fragment.BoutiqueFragemnt;
import com.nortadex.onefirstmai.fragment.MaintainFragemnt;
import com.nortadex.onefirstmai.fragment.NewFragemnt;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab and what it opens: news, headlines, discovery, a shop's page, the expo, history and the memo book. */
public class HomeTest extends ServerTestBase {

    /**
     * Reads the current text of the TextView with this id; an id missing from the activity makes
     * it throw NullPointerException rather than return an empty string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of a list; an XListView counts its header and footer too. */
    private static int rows(ListView list) {
        // With no adapter it answers 0, so a wait for zero rows already holds before anything
        // loads; otherwise, for example, a count of 5 with one header and one footer gives 5 - 1 -
        // 1 = 3.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Clicks a raw adapter position, so a header row takes position 0; the same number is passed
     * as the row id, and listeners that use the clicked view receive null.
     */
    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    @Test
    public void homeTabShowsBannerAndNewsAndOpensAnArticle() throws Exception {
        // setup() takes the activity through create, start and resume, so the home tab's views
        // exist when the list is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = main.findViewById(R.id.listview);
        waitFor(() -> rows(news) == 3);
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.gallery)).getCount());
        assertEquals("优优卖家", text(main, R.id.top_text_center));
        // newest first
        tap(news, 0);
        Newdetails article = next(main, Newdetails.class);
        waitFor(() -> text(article, R.id.tv_content).length() > 0);
        assertEquals("刹车片价格本月小幅上涨", text(article, R.id.tv_title));
        assertTrue(text(article, R.id.tv_content).startsWith("业内人士建议"));
    }

    @Test
    public void headlinesListTheNewsAndOpenOne() throws Exception {
        TodaysHeadlineListActivity list = open(TodaysHeadlineListActivity.class, new Intent());
        ListView listview = list.findViewById(R.id.listview);
        waitFor(() -> rows(listview) == 3);
        // Position 3 is raw; the intent is only read, not launched, and it must carry the
        // article's id and title as string extras.
        tap(listview, 3);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Newdetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("汽配行业春季订货会在广州开幕", intent.getStringExtra("title"));
    }

    @Test
    public void findShowsShopsBoutiqueAndNewGoods() throws Exception {
        FindActivity find = open(FindActivity.class, new Intent());
        ListView shops = find.findViewById(R.id.lv_listview);
        // The shop list's first page shows at most ten shops, so the expected count is min(10,
        // stored shops): with 12 stored shops it is 10, with 4 it is 4.
        waitFor(() -> rows(shops) == Math.min(10, server.rows("shop").size()));
        // The same ten-row cap applies to the boutique list and the new-goods grid, which both
        // show the stored goods, so one expected count serves both later waits.
        int goods = Math.min(10, server.rows("goods").size());
        find.findViewById(R.id.ll_jp).performClick();
        // page() finds the boutique fragment among those the fragment manager holds after ll_jp
        // switches the pager.
        ListView boutique = page(find, BoutiqueFragemnt.class).findViewById(R.id.lv_listview);
        waitFor(() -> rows(boutique) == goods);
        find.findViewById(R.id.ll_sx).performClick();
        settle();
        // The grid is an AdapterView with no header or footer, so getCount is compared directly.
        AdapterView<?> grid = page(find, NewFragemnt.class).findViewById(R.id.gv);
        waitFor(() -> grid.getCount() == goods);
    }

    @Test
    public void shopPageShowsTheShopAndKeepsItAsAFavourite() throws Exception {
        FindActivity find = open(FindActivity.class, new Intent());
        ListView shops = find.findViewById(R.id.lv_listview);
        waitFor(() -> rows(shops) > 0);
        tap(shops, 1);
        GoodShopDetails shop = next(find, GoodShopDetails.class);
        AdapterView<?> goods = shop.findViewById(R.id.gv);
        waitFor(() -> goods.getAdapter() != null);
        assertEquals("北京诚信汽配-店铺首页", text(shop, R.id.topactivity_text_title));
        assertEquals("北京市 北京市", text(shop, R.id.tv_ss));
        assertEquals("普通", text(shop, R.id.tv_dj));
        // The goods count on the shop page must equal the stored goods rows whose userid is 1,
        // counted from the server rather than fixed.
        assertEquals(server.rows("goods").stream().filter(g -> "1".equals(g.get("userid"))).count(), goods.getCount());

        // logIn runs once when this bound method reference is formed, and waitFor then polls
        // isFinishing on that one login screen; the shop page was opened before this login.
        waitFor(logIn("13700137043", "123456")::isFinishing);
        shop.findViewById(R.id.ll_sc).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        // Exactly one favourite row must exist for this member's id with type 1 and myid 1, so a
        // second write for the same press would fail the count.
        assertEquals(1, server.rows("shoucang").stream().filter(r -> member("13700137043").get("id").equals(r.get("userid"))
                && "1".equals(r.get("shoucang_type")) && "1".equals(r.get("myid"))).count());
    }

    @Test
    public void expoListsExhibitorsOfAKindAndSearches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_zszh opens the expo menu, whose button opens the exhibitor list for one kind; that
        // list must show two exhibitors.
        main.findViewById(R.id.ll_zszh).performClick();
        ZhangshangActivity menu = next(main, ZhangshangActivity.class);
        menu.findViewById(R.id.xiaoche_peijian_button).performClick();
        ZhanHuiActivity expo = next(menu, ZhanHuiActivity.class);
        ListView list = expo.findViewById(R.id.zhan_listview);
        waitFor(() -> rows(list) == 2);
        // Typing alone must narrow the list to one row, with no button pressed.
        type(expo, R.id.zhanhui_edittext, "顺达");
        waitFor(() -> rows(list) == 1);
        // getItemAtPosition counts raw positions, header included, and the one exhibitor is
        // expected at position 1.
        assertEquals("广州顺达汽车用品", ((ZhanHui) list.getItemAtPosition(1)).getCompany());
    }

    @Test
    public void expoShownAgainListsEachExhibitorOnce() throws Exception {
        // The type extra is given directly, so the exhibitor list loads without the menu, and the
        // controller can later drive the activity through its lifecycle again.
        ActivityController<ZhanHuiActivity> expo = Robolectric.buildActivity(ZhanHuiActivity.class, new Intent().putExtra("type", "1")).setup();
        ListView list = expo.get().findViewById(R.id.zhan_listview);
        waitFor(() -> rows(list) == 2);
        // After the screen is shown again the list must still hold two rows, so a reload on
        // reappearing must replace its rows rather than append to them.
        showAgain(expo, list);
        assertEquals(2, rows(list));
    }

    @Test
    public void historyRowsOpenTheirScreens() {
        HistoricalDataAnalysisActivity history = open(HistoricalDataAnalysisActivity.class, new Intent());
        // Row ids and screens are paired by index: the i-th row must start the i-th class.
        int[] rows = {R.id.ll_thjl, R.id.ll_fkjl, R.id.ll_mylist, R.id.ll_fbls, R.id.ll_scls};
        List<Class<?>> screens = List.of(CallRecordActivity.class, VisitorRecordActivity.class, MemorandumActivity.class,
                ReleasehisHistoryActivtiy.class, HistoricalCollectionsActivtiy.class);
        for (int i = 0; i < rows.length; i++) {
            history.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start caused by its own click.
            assertEquals(screens.get(i).getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The view of the pager's page that shows this fragment class (the first such). */
    private static View page(FragmentActivity screen, Class<? extends Fragment> kind) {
        // Only the first fragment of the wanted class is used; its view is null if that fragment
        // has no view yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    /** 添加 on the memo book, then a choice of the dialog. */
    private static void add(MemorandumActivity memo, int choice) {
        // The title bar's right text opens the add dialog, taken as the latest dialog Robolectric
        // recorded, so no other dialog may open in between.
        memo.findViewById(R.id.topactivity_text_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memoBookAddsShowsEditsAndDeletesARepair() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        MemorandumActivity memo = open(MemorandumActivity.class, new Intent());
        // The repair choice opens the repair form; saving with only a brand must be refused with a
        // toast and keep the form open.
        add(memo, R.id.dialog_weixiu);
        AddMaintainActivity form = next(memo, AddMaintainActivity.class);
        type(form, R.id.et_pinpai, "大众");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请输入车牌号".equals(toast()));
        assertFalse(form.isFinishing());
        type(form, R.id.et_chepai, "京A12345");
        type(form, R.id.et_chexing, "帕萨特");
        type(form, R.id.et_peijian, "刹车片");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        add(memo, R.id.dialog_weixiu);
        AddMaintainActivity second = next(memo, AddMaintainActivity.class);
        // The second repair is saved with the plate alone, which is enough for the form to finish.
        type(second, R.id.et_chepai, "京B54321");
        second.findViewById(R.id.btn_save).performClick();
        waitFor(second::isFinishing);

        // The memo book is opened afresh so its repair page loads both saved repairs from the
        // server.
        memo = open(MemorandumActivity.class, new Intent());
        ListView list = page(memo, MaintainFragemnt.class).findViewById(R.id.listview);
        waitFor(() -> rows(list) == 2);
        // Raw position 2 must open the repair with plate 京A12345 and part 刹车片, the first one
        // saved.
        tap(list, 2);
        MaintainDetailsActivity details = next(memo, MaintainDetailsActivity.class);
        waitFor(() -> text(details, R.id.et_peijian).equals("刹车片"));
        assertEquals("京A12345", text(details, R.id.et_chepai));
        type(details, R.id.et_gongfei, "150");
        details.findViewById(R.id.btn_save).performClick();
        waitFor(details::isFinishing);
        // Row 0 of the stored repairs is the first one saved, edited here: the labour fee becomes
        // 150 while the model typed at creation stays.
        Map<String, String> row = server.rows("weixiu").get(0);
        assertEquals("150", row.get("gongfei"));
        assertEquals("帕萨特", row.get("chexing"));

        // two deletes in a row, the second after the first one's reply
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // The long click at raw position 1 went straight to the listener with a null view; this
        // presses the confirm button of the dialog it opened.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_package_text_btok).performClick();
        waitFor(() -> server.rows("weixiu").size() == 1);
        settle();
        assertEquals(1, rows(list));
        // Only the first repair is left, so the row deleted from raw position 1 was the one with
        // plate 京B54321.
        assertEquals("京A12345", ((MaintainListBean) list.getItemAtPosition(1)).getChepai());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_package_text_btok).performClick();
        // The row count is checked before any wait, so the list must drop the row at once, before
        // the server's reply; the stored row is waited for afterwards.
        assertEquals(0, rows(list));
        waitFor(() -> server.rows("weixiu").isEmpty());
    }

    @Test
    public void memoBookAddsAPurchase() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        MemorandumActivity memo = open(MemorandumActivity.class, new Intent());
        // The purchase choice opens the receipts form, whose save is the title bar's right text
        // rather than a button.
        add(memo, R.id.dialog_jinzhang);
        ReceiptsActivity receipt = next(memo, ReceiptsActivity.class);
        type(receipt, R.id.et_shangjia, "广州顺达汽车用品");
        type(receipt, R.id.et_money, "880");
        // The count is taken just before saving, so the new row is expected at index before: with
        // 3 stored rows it is row 3 of the 4.
        int before = server.rows("jinhuo").size();
        receipt.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(() -> server.rows("jinhuo").size() == before + 1);
        assertEquals("880", server.rows("jinhuo").get(before).get("heji"));
    }
}
