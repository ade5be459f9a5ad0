/*
 * Robolectric tests of the mall tab and the screens it opens, run against the shared test server
 * with expectations read from its stored rows. Lists are read through rows and row, which skip an
 * XListView's header and footer, while tap and started work on raw positions and on the next
 * started intent. Screens that answer with a result are driven by peeking the started intent and
 * handing a result back with receiveResult, and lifecycle cases re-show a screen through its
 * ActivityController. Purchases check the quantity and price shown and the cart and order rows
 * written for the logged-in member.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.BrandActivity;
import com.nortadex.onefirstmai.activity.myactivity.CarListAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.activity.myactivity.OrderZoneActivity;
import com.nortadex.onefirstmai.activity.myactivity.PromotionActivity;
import com.nortadex.onefirstmai.activity.myactivity.QibaoShaixuanActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.SearchDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.ShopActivity;
import com.nortadex.onefirstmai.activity.myactivity.SingleAccActivtiy2;
import com.nortadex.onefirstmai.activity.myactivity.StoreFilterActivity;
import com.nortadex.onefirstmai.activity.myactivity.StoreListActivity;
import com.nortadex.onefirstmai.activity.myactivity.StoreSearchActivity;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;
import com.nortadex.onefirstmai.activity.myactivity.TimeLimitActivity;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleDetailsActivity;
import com.nortadex.onefirstmai.bean.SearchDetailsBeen;
import com.nortadex.onefirstmai.bean.StoreBeen;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The mall tab and its screens: search, category lists, product details (collect, cart, buy), the zones. */
public class MallTest extends ServerTestBase {
    /**
     * Package prefix joined with a simple class name for screens that are checked only by their
     * class name string.
     */
    private static final String APP = "com.nortadex.onefirstmai.activity.myactivity.";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads text inside a row view built by row() rather than inside an activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Rows of a list (an XListView's header and footer not counted). */
    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Answers -1, not 0, when no adapter is set, so a wait for any count, zero included,
        // cannot pass before the list is filled; 4 items with one header and one footer give 2.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(Activity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.listview);
        // position is a data index: the header count is added, so 0 is the first data row, and
        // each call builds a new view from the adapter's items at call time.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static void tap(AdapterView<?> list, int position) {
        // position here is raw, so a header takes position 0, and the row id passed is always 0.
        list.performItemClick(null, position, 0);
    }

    private static String started(Activity from) {
        // Reads and removes the next started intent, so calls after successive clicks each see one
        // start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static Map<String, String> goods(String id) {
        for (Map<String, String> g : server.rows("goods")) if (id.equals(g.get("id"))) return g;
        return null;
    }

    private static MainActivity mallTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mall).performClick();
        // The gallery is looked up afresh on each poll and null-checked, since the mall page's
        // views may not be in the activity right after the tab click.
        waitFor(() -> {
            AdapterView<?> gallery = main.findViewById(R.id.gallery);
            return gallery != null && gallery.getAdapter() != null;
        });
        return main;
    }

    private static CommodityDetails product(String id) throws Exception {
        CommodityDetails details = open(CommodityDetails.class, new Intent().putExtra("id", id));
        // tv1 turning non-empty is the sign taken for the details having arrived; fields such as
        // tv_company are waited for on their own.
        waitFor(() -> text(details, R.id.tv1).length() > 0);
        return details;
    }

    @Test
    public void mallTabShowsTheMallFromTheServer() throws Exception {
        MainActivity main = mallTab();
        AdapterView<?> gallery = main.findViewById(R.id.gallery);
        // The ad gallery follows the stored mall_ad rows, while the three grids are checked
        // against fixed counts.
        assertEquals(server.rows("mall_ad").size(), gallery.getAdapter().getCount());
        assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.fm_gview)).getAdapter().getCount());
        assertEquals(17, ((AdapterView<?>) main.findViewById(R.id.fm_gview2)).getAdapter().getCount());
        assertEquals(11, ((AdapterView<?>) main.findViewById(R.id.fm_gview3)).getAdapter().getCount());
    }

    @Test
    public void mallButtonsOpenTheirScreens() throws Exception {
        MainActivity main = mallTab();
        AdapterView<?> menu = main.findViewById(R.id.fm_gview);
        // Menu positions 0 to 3 are paired with these screens by index; position 4 is checked by
        // its name string.
        Class<?>[] screens = {BrandActivity.class, PromotionActivity.class, OrderZoneActivity.class, WholesaleActivtiy.class};
        for (int i = 0; i < screens.length; i++) {
            tap(menu, i);
            assertEquals(screens[i].getName(), started(main));
        }
        tap(menu, 4);
        assertEquals(APP + "GreenwichMarketActivity", started(main));
        int[] buttons = {R.id.ll_center, R.id.iv_xsqg, R.id.iv_cp, R.id.ll_left, R.id.ll_right};
        String[] opened = {StoreSearchActivity.class.getName(), TimeLimitActivity.class.getName(), ShopActivity.class.getName(),
                APP + "FenzuguanliActivity", APP + "FindActivity"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(opened[i], started(main));
        }
    }

    @Test
    public void categoryListsItsGoodsAndSortsByPrice() throws Exception {
        MainActivity main = mallTab();
        tap(main.findViewById(R.id.fm_gview2), 1);
        StoreListActivity list = next(main, StoreListActivity.class);
        assertEquals("刹车片", text(list, R.id.topactivity_text_title));
        waitFor(() -> rows(list) == 2);
        // jiage sorts by price ascending: goods 12 at 199.00 then comes before product 1, whose
        // details show 280.00.
        list.findViewById(R.id.jiage).performClick();
        waitFor(() -> "[副厂]卡罗拉前刹车片".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("￥199.00", text(row(list, 0), R.id.tv_price));
        // getItem takes raw position 1, the second goods here, so with row 0 this checks the order
        // of both.
        assertEquals("大众原厂刹车片", ((StoreBeen) ((ListView) list.findViewById(R.id.listview)).getAdapter().getItem(1)).getProducts());
        tap(list.findViewById(R.id.listview), 0);
        assertEquals("12", next(list, CommodityDetails.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void searchFromHotWordsOrTypedText() throws Exception {
        MainActivity main = mallTab();
        main.findViewById(R.id.ll_center).performClick();
        StoreSearchActivity search = next(main, StoreSearchActivity.class);
        // The hot-word list must hold one row per stored remensousuo row.
        waitFor(() -> rows(search) == server.rows("remensousuo").size());
        // et_sr is given focus before the Enter key is sent; an empty box must be refused with a
        // toast.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_sr));
        search.findViewById(R.id.et_sr).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("输入框为空，请输入", toast());
        type(search, R.id.et_sr, "滤清器");
        search.findViewById(R.id.et_sr).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchDetailsActivity typed = next(search, SearchDetailsActivity.class);
        waitFor(() -> rows(typed) == 2);

        // Raw position 0 of the hot words opens results titled with that word; the typed search's
        // start was already taken by next.
        tap(search.findViewById(R.id.listview), 0);
        SearchDetailsActivity results = next(search, SearchDetailsActivity.class);
        assertEquals("刹车片", text(results, R.id.topactivity_text_title));
        waitFor(() -> rows(results) == 2);
        assertEquals("大众原厂刹车片", text(row(results, 0), R.id.tv_s1));
        // The expected text ends with a no-break space, so the exact comparison includes that
        // trailing character.
        assertEquals("卖家承担\u00a0", text(row(results, 0), R.id.tv_s3));
        // Raw position 1 opens goods 1, the product in data row 0, so this list has one header
        // before its rows.
        tap(results.findViewById(R.id.listview), 1);
        assertEquals("1", next(results, CommodityDetails.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void filterNarrowsTheSearch() throws Exception {
        ActivityController<SearchDetailsActivity> controller = Robolectric.buildActivity(SearchDetailsActivity.class,
                new Intent().putExtra("title", "刹车片")).setup();
        SearchDetailsActivity results = controller.get();
        waitFor(() -> rows(results) == 2);
        // a sort shows the results once
        ListAdapter unsorted = ((ListView) results.findViewById(R.id.listview)).getAdapter();
        results.findViewById(R.id.tv_xz).performClick();
        // The sort choice pp3 is pressed inside the latest popup window the application shadow
        // recorded, the one tv_xz opened.
        shadowOf(results.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pp3).performClick();
        waitFor(() -> ((ListView) results.findViewById(R.id.listview)).getAdapter() != unsorted);
        assertEquals(2, rows(results));
        results.findViewById(R.id.tv_sx).performClick();
        // Peeking leaves the intent queued so next() can still take it; the peeked intent is kept
        // to send the filter's answer back later.
        Intent toFilter = shadowOf(results).peekNextStartedActivityForResult().intent;
        StoreFilterActivity filter = next(results, StoreFilterActivity.class);

        filter.findViewById(R.id.cs).performClick();
        // City and series need a province and a brand first, so both presses are refused with a
        // toast.
        assertEquals("请先选择省份", toast());
        filter.findViewById(R.id.cx).performClick();
        assertEquals("请先选择品牌", toast());
        filter.findViewById(R.id.pp).performClick();
        // The brand press starts the car list for a result; its intent is peeked for receiveResult
        // and then consumed by started().
        Intent picker = shadowOf(filter).peekNextStartedActivityForResult().intent;
        assertEquals(CarListAcitvity.class.getName(), started(filter));
        // 400 here and 200 below are result codes; the filter must take each answer from its own
        // extras.
        shadowOf(filter).receiveResult(picker, 400, new Intent().putExtra("pp", "丰田").putExtra("ppid", "4"));
        filter.findViewById(R.id.sf).performClick();
        picker = shadowOf(filter).peekNextStartedActivityForResult().intent;
        assertEquals(APP + "PleaseSelectStateActivity", started(filter));
        shadowOf(filter).receiveResult(picker, 200, new Intent().putExtra("sheng", "广东省").putExtra("shengid", "3"));
        assertEquals("丰田", text(filter, R.id.pp));
        assertEquals("广东省", text(filter, R.id.sf));
        // the series picker still knows the brand picked before the province
        filter.findViewById(R.id.cx).performClick();
        assertEquals("4", shadowOf(filter).getNextStartedActivity().getStringExtra("chexi"));
        filter.findViewById(R.id.j2).performClick();
        // After j2 is picked, the title bar's right text confirms and returns the choices as
        // extras of the result intent.
        filter.findViewById(R.id.topactivity_text_right).performClick();
        assertTrue(filter.isFinishing());
        Intent chosen = shadowOf(filter).getResultIntent();
        assertEquals(100, shadowOf(filter).getResultCode());
        assertEquals("2", chosen.getStringExtra("jglx"));
        assertEquals("0", chosen.getStringExtra("shop_type"));

        // back on the results, the filtered answer alone is shown
        shadowOf(results).receiveResult(toFilter, 100, chosen);
        // The result is delivered before the screen is shown again, so the reload on reappearing
        // must use the filter's values.
        showAgain(controller, results.findViewById(R.id.listview));
        assertEquals(1, rows(results));
        // The filtered row's tv_s1 lacks the [副厂] prefix that the category list shows for the same
        // goods 12.
        assertEquals("卡罗拉前刹车片", text(row(results, 0), R.id.tv_s1));
        assertEquals("12", ((SearchDetailsBeen) ((ListView) results.findViewById(R.id.listview)).getAdapter().getItem(1)).getMyid());
    }

    @Test
    public void productShowsItsTabsFromTheServer() throws Exception {
        // Name, price, stock and brand are asserted once tv1 fills, while the shop name needs its
        // own wait.
        CommodityDetails details = product("1");
        assertEquals("大众原厂刹车片", text(details, R.id.tv1));
        assertEquals("零售价：￥280.00", text(details, R.id.tv2));
        assertEquals("库存50", text(details, R.id.tv5));
        assertEquals("大众", text(details, R.id.tv6));
        waitFor(() -> "北京诚信汽配".equals(text(details, R.id.tv_company)));
        // The reviews tab's list also has the id listview, so rows and row read the reviews.
        details.findViewById(R.id.ll_pj).performClick();
        waitFor(() -> rows(details) == 2);
        assertEquals("原厂品质，刹车很稳", text(row(details, 0), R.id.neirong));
    }

    @Test
    public void leavingTheReviewsWhileMoreLoadSendsNothingMore() throws Exception {
        ActivityController<CommodityDetails> screen = Robolectric.buildActivity(CommodityDetails.class, new Intent().putExtra("id", "1")).setup();
        CommodityDetails details = screen.get();
        details.findViewById(R.id.ll_pj).performClick();
        waitFor(() -> rows(details) == 2);
        // Requests are counted after the first page of reviews, so any later load-more request
        // would raise the count.
        int sent = server.requests();
        details.findViewById(R.id.listview).findViewById(R.id.xlistview_footer_hint).performClick();
        details.finish();
        screen.pause().stop().destroy();
        // idleFor advances the main looper's clock by two seconds, running posts delayed up to
        // then, so a delayed load-more would run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(sent, server.requests());
    }

    @Test
    public void collectKeepsTheGoodsForTheMember() throws Exception {
        // This member is expected to have id 50, the userid on the favourite row and the memberid
        // on the cart row below.
        waitFor(logIn("13700137050", "123456")::isFinishing);
        CommodityDetails details = product("11");
        details.findViewById(R.id.ll_sc).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals(1, server.rows("shoucang").stream().filter(r -> "50".equals(r.get("userid"))).count());
    }

    @Test
    public void cartTakesAQuantityWithinTheStock() throws Exception {
        waitFor(logIn("13700137050", "123456")::isFinishing);
        CommodityDetails details = product("12");
        details.findViewById(R.id.ll_gwc).performClick();
        waitFor(() -> "请选择数量".equals(toast()));
        // The quantity starts at 0: two adds and one subtract give 0 + 1 + 1 - 1 = 1.
        details.findViewById(R.id.tv_add).performClick();
        details.findViewById(R.id.tv_add).performClick();
        details.findViewById(R.id.tv_subtract).performClick();
        assertEquals("1", text(details, R.id.tv_sl));
        details.findViewById(R.id.ll_gwc).performClick();
        waitFor(() -> "加入购物车成功".equals(toast()));
        // The cart row keeps quantity 1 and the unit price 199.00 of goods 12 as strings.
        Map<String, String> cart = server.rows("gouwuche").stream().filter(r -> "50".equals(r.get("memberid"))).findFirst().get();
        assertEquals("12", cart.get("pro_id"));
        assertEquals("1", cart.get("pro_shuliang"));
        assertEquals("199.00", cart.get("pro_danjia"));

        CommodityDetails none = product("16");
        assertEquals("缺货", text(none, R.id.tv5));
        // Goods 16 shows 缺货 in tv5, and add must be refused with a toast.
        none.findViewById(R.id.tv_add).performClick();
        assertEquals("暂无此商品", toast());
    }

    @Test
    public void buyNowNeedsAQuantity() throws Exception {
        CommodityDetails details = product("12");
        details.findViewById(R.id.ll_ljgm).performClick();
        // No login is done here, and the missing-quantity toast is asserted without a wait.
        assertEquals("请选择数量", toast());
        details.findViewById(R.id.tv_add).performClick();
        details.findViewById(R.id.tv_add).performClick();
        details.findViewById(R.id.ll_ljgm).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(APP + "SubmitOrderNumberActivity", order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("shuliang"));
        // zongjia is 2 × 199 = 398 as the text 398.0, one decimal, unlike the 199.00 shown.
        assertEquals("398.0", order.getStringExtra("zongjia"));
        assertEquals("12", order.getStringExtra("pro_id"));
    }

    @Test
    public void brandsShownAgainOrPulledUpListEachBrandOnce() throws Exception {
        ActivityController<BrandActivity> screen = Robolectric.buildActivity(BrandActivity.class, new Intent()).setup();
        BrandActivity brands = screen.get();
        ListView list = brands.findViewById(R.id.listview);
        int all = server.rows("brand").size();
        waitFor(() -> rows(brands) == all);
        showAgain(screen, list);
        assertEquals(all, rows(brands));
        ListAdapter shown = list.getAdapter();
        // onLoadMore is called directly; with every brand shown, the new adapter it leads to must
        // still hold the same count, with no repeats.
        brands.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(all, rows(brands));
    }

    @Test
    public void zonesListTheirGoods() throws Exception {
        MainActivity main = mallTab();
        AdapterView<?> menu = main.findViewById(R.id.fm_gview);
        tap(menu, 0);
        BrandActivity brands = next(main, BrandActivity.class);
        waitFor(() -> rows(brands) == server.rows("brand").size());
        assertEquals("A", text(row(brands, 0), R.id.tv_zimu));

        tap(menu, 1);
        PromotionActivity promotion = next(main, PromotionActivity.class);
        waitFor(() -> rows(promotion) == 1);
        // Raw position 1 opens goods 11 here, while the trend list below opens goods 15 from raw
        // 0, so only the promotion list has a row ahead of its data.
        tap(promotion.findViewById(R.id.listview), 1);
        assertEquals("11", next(promotion, CommodityDetails.class).getIntent().getStringExtra("id"));

        tap(menu, 2);
        OrderZoneActivity group = next(main, OrderZoneActivity.class);
        waitFor(() -> rows(group) == 1);
        assertEquals("[副厂]卡罗拉前刹车片", text(row(group, 0), R.id.tv_o1));

        // next is still taken from main, which started each zone in turn.
        main.findViewById(R.id.iv_cp).performClick();
        ShopActivity trend = next(main, ShopActivity.class);
        waitFor(() -> rows(trend) == 1);
        tap(trend.findViewById(R.id.listview), 0);
        assertEquals("15", next(trend, CommodityDetails.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void flashSaleOpensARunningOffer() throws Exception {
        MainActivity main = mallTab();
        main.findViewById(R.id.iv_xsqg).performClick();
        TimeLimitActivity sale = next(main, TimeLimitActivity.class);
        waitFor(() -> rows(sale) == 1);
        // row() builds the offer's view through the adapter, so the hdjs text and the ll_view
        // click are read from that one built view, not from the list on screen.
        View offer = row(sale, 0);
        assertTrue(text(offer, R.id.hdjs).contains("天"));
        offer.findViewById(R.id.ll_view).performClick();
        assertEquals("14", next(sale, CommodityDetails.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void flashSaleShownAgainListsEachOfferOnce() throws Exception {
        ActivityController<TimeLimitActivity> controller = Robolectric.buildActivity(TimeLimitActivity.class, new Intent()).setup();
        TimeLimitActivity sale = controller.get();
        waitFor(() -> rows(sale) == 1);
        showAgain(controller, sale.findViewById(R.id.listview));
        assertEquals(1, rows(sale));
    }

    @Test
    public void wholesalePricesFollowTheQuantity() throws Exception {
        // Member 702 logs in because the order row is looked up by memberid 702.
        waitFor(logIn("15800000702", "123456")::isFinishing);
        MainActivity main = mallTab();
        tap(main.findViewById(R.id.fm_gview), 3);
        WholesaleActivtiy wholesale = next(main, WholesaleActivtiy.class);
        waitFor(() -> rows(wholesale) == 1);
        // The 10 in t6 also becomes the starting quantity on the details.
        assertEquals("10件起批", text(row(wholesale, 0), R.id.t6));
        tap(wholesale.findViewById(R.id.listview), 1);
        WholesaleDetailsActivity details = next(wholesale, WholesaleDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_yuanchang).length() > 0);
        assertEquals("[品牌]奥迪A4L空气滤清器", text(details, R.id.tv_yuanchang));
        assertEquals("10", text(details, R.id.tv_sl));
        assertEquals("80.00", text(details, R.id.lingshoujia));
        // The quantity starts at 10 and a subtract cannot take it lower.
        details.findViewById(R.id.tv_subtract).performClick();
        assertEquals("10", text(details, R.id.tv_sl));
        // Forty adds take 10 to 50, where the unit price falls from 80.00 to 75.00.
        for (int i = 0; i < 40; i++) details.findViewById(R.id.tv_add).performClick();
        assertEquals("50", text(details, R.id.tv_sl));
        assertEquals("75.00", text(details, R.id.lingshoujia));
        waitFor(() -> "曼牌".equals(text(details, R.id.tv_manufacturer)));
        // Five more give 55, so the submit screen shows 55 × 75.0 = 4125.0.
        for (int i = 0; i < 5; i++) details.findViewById(R.id.tv_add).performClick();
        details.findViewById(R.id.ll_ljgm).performClick();
        SubmitOrderNumberActivity submit = next(details, SubmitOrderNumberActivity.class);
        assertEquals("共支付￥4125.0", text(submit, R.id.zj));
        // Paying waits until the buyer's name has loaded on the submit screen.
        waitFor(() -> "冯十一".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> server.rows("shangpin_dingdan").stream().anyMatch(o -> "702".equals(o.get("memberid"))));
        Map<String, String> order = server.rows("shangpin_dingdan").stream().filter(o -> "702".equals(o.get("memberid"))).findFirst().get();
        // The stored order keeps two decimals, 75.00 and 4125.00, unlike the 4125.0 shown.
        assertEquals(List.of("55", "75.00", "4125.00"), List.of(order.get("d_shuliang"), order.get("d_danjia"), order.get("d_zongjia")));
    }

    @Test
    public void wholesaleQuantityTapsBeforeTheDetailsChangeNothing() throws Exception {
        WholesaleDetailsActivity details;
        // Opening and both taps run while this thread holds the server object's monitor, so they
        // cannot interleave with server code that locks the same object.
        synchronized (server) {
            details = open(WholesaleDetailsActivity.class, new Intent().putExtra("id", "13"));
            details.findViewById(R.id.tv_add).performClick();
            details.findViewById(R.id.tv_subtract).performClick();
        }
        WholesaleDetailsActivity shown = details;
        // Once 80.00 shows, the quantity must be the minimum 10, so the earlier add and subtract
        // left no mark.
        waitFor(() -> "80.00".equals(text(shown, R.id.lingshoujia)));
        assertEquals("10", text(details, R.id.tv_sl));
    }

    @Test
    public void singlePartsShowBothGroups() throws Exception {
        SingleAccActivtiy2 parts = open(SingleAccActivtiy2.class, new Intent());
        // gv1 getting an adapter is the only wait; gv is read right after it.
        waitFor(() -> ((AdapterView<?>) parts.findViewById(R.id.gv1)).getAdapter() != null);
        assertEquals(3, ((AdapterView<?>) parts.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals(4, ((AdapterView<?>) parts.findViewById(R.id.gv1)).getAdapter().getCount());
        tap(parts.findViewById(R.id.gv), 0);
        Intent tools = shadowOf(parts).getNextStartedActivity();
        assertEquals(APP + "AutomotiveToolsActivtiy", tools.getComponent().getClassName());
        assertEquals("刹车片", tools.getStringExtra("title"));
    }

    @Test
    public void toolFilterAnswersThePickedName() throws Exception {
        QibaoShaixuanActivtiy filter = open(QibaoShaixuanActivtiy.class, new Intent());
        waitFor(() -> ((AdapterView<?>) filter.findViewById(R.id.gg_gv)).getAdapter() != null);
        // Raw position 2 sets result code 100 and the picked name as msg, with no confirm press.
        tap(filter.findViewById(R.id.gg_gv), 2);
        assertEquals(100, shadowOf(filter).getResultCode());
        assertEquals("优商家", shadowOf(filter).getResultIntent().getStringExtra("msg"));
    }
}
