/*
 * Drives the 附近 tab and its tiles, the distance-ordered garage and event lists, the 汽保 merchant
 * list with its filter, search box and call logging, and the 小车导航 brand list, asserting on what
 * reaches the screen and on the server's tables. Most list checks go through rows, which drops
 * each list's first and last positions, so a count above two means at least one real entry has
 * arrived. The promoted-listing test compares a member's balance and the cashflow table from
 * before and after a tap, so it has to record both before tapping.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.AutomotiveToolsActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.CarMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.DollyNavigationActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.QibaoShaixuanActivtiy;
import com.nortadex.onefirstmai.activity.nearby.AutoPartsFactoryActivity;
import com.nortadex.onefirstmai.activity.nearby.BusinessActivitiesActivity;
import com.nortadex.onefirstmai.activity.nearby.NearOwnerActivity;
import com.nortadex.onefirstmai.activity.nearby.NearTheGarageActivity;
import com.nortadex.onefirstmai.activity.nearby.TechnicianServiceActivity;
import com.nortadex.onefirstmai.bean.AutomotiveToolsBeen1;
import com.nortadex.onefirstmai.bean.BusinessActivitiesBean;
import com.nortadex.onefirstmai.bean.NearTheGarageActivityBean;
import com.nortadex.onefirstmai.util.sort.SortModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The 附近 tab and its lists by distance from the phone's fix (the location stand-in's default: central Beijing), and
 * the merchant search of 汽保 / 小车导航 with its promoted listings, whose taps charge the promoting member.
 */
public class NearbyTest extends ServerTestBase {

    @Before
    public void located() {
        // Runs whatever is already queued on the main looper before each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects only the items between the list's first and last positions; a count of 4 gives
     * positions 1 and 2, so two rows.
     */
    private static List<Object> rows(ListView list) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i < list.getCount() - 1; i++) out.add(list.getItemAtPosition(i));
        return out;
    }

    private static String balance(String phone) {
        // Reads the promotion balance column as a string; callers parse it to a double before
        // doing arithmetic.
        return member(phone).get("tuiguangjin");
    }

    /** 汽保 from the home tab's grid; the list's rows once they are in. */
    private static AutomotiveToolsActivtiy qibao() throws Exception {
        AutomotiveToolsActivtiy tools = open(AutomotiveToolsActivtiy.class, new Intent().putExtra("title", "汽保"));
        ListView list = tools.findViewById(R.id.listview1);
        // Any count above 2 means at least one merchant lies between the list's first and last
        // positions.
        waitFor(() -> list.getCount() > 2);
        return tools;
    }

    /** Taps the promoted listing of the member with this id; false when it is not listed. */
    private static boolean tapPromoted(AutomotiveToolsActivtiy tools, String userid) throws Exception {
        ListView list = tools.findViewById(R.id.listview1);
        // Position 0 and the last position are skipped, as in rows, so i is also the position that
        // performItemClick takes.
        for (int i = 1; i < list.getCount() - 1; i++) {
            AutomotiveToolsBeen1 row = (AutomotiveToolsBeen1) list.getItemAtPosition(i);
            // The null check comes first, so a plain listing is never tapped even when its userid
            // matches; only the first matching promoted row is clicked.
            if (row.getMydescription() != null && row.getUserid().equals(userid)) {
                list.performItemClick(null, i, 0);
                return true;
            }
        }
        return false;
    }

    @Test
    public void nearbyTabShowsItsRowsAndOpensTheGaragesNearestFirst() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Idling after the click lets the tab switch finish before its views are read.
        main.findViewById(R.id.tab_nearby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("附近", text(main, R.id.top_text_center));
        assertTrue(main.findViewById(R.id.ll_fjcz).isShown());
        main.findViewById(R.id.ll_fjqxc).performClick();
        NearTheGarageActivity garages = next(main, NearTheGarageActivity.class);
        assertEquals("附近汽修厂", text(garages, R.id.topactivity_text_title));
        ListView list = garages.findViewById(R.id.nearby_listview);
        // Waits for the garages to load; the checks below need both entries, in this order.
        waitFor(() -> list.getCount() > 2);
        List<Object> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("北京快修汽修厂", ((NearTheGarageActivityBean) rows.get(0)).getCompany());
        assertEquals("北京通达汽修厂", ((NearTheGarageActivityBean) rows.get(1)).getCompany());
        // Parses both juli values as integers, so a distance that is not a whole number would
        // throw here rather than fail the comparison.
        assertTrue(Integer.parseInt(((NearTheGarageActivityBean) rows.get(0)).getJuli())
                < Integer.parseInt(((NearTheGarageActivityBean) rows.get(1)).getJuli()));

        // Position 1 is the first real row, the nearer garage, whose card must open with userid
        // 42.
        list.performItemClick(null, 1, 0);
        Intent card = shadowOf(garages).getNextStartedActivity();
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.CardDataBaseActivity", card.getComponent().getClassName());
        assertEquals("42", card.getStringExtra("userid"));
    }

    @Test
    public void theOtherTilesOpenTheirScreens() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_nearby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every tile is clicked on the same main screen; next takes the screen each click started,
        // so the titles are checked in click order.
        main.findViewById(R.id.ll_fjcz).performClick();
        assertEquals("附近车主", text(next(main, NearOwnerActivity.class), R.id.topactivity_text_title));
        main.findViewById(R.id.ll_tcjsfw).performClick();
        assertEquals("同城技师服务", text(next(main, TechnicianServiceActivity.class), R.id.topactivity_text_title));
        main.findViewById(R.id.ll_fjsjdhd).performClick();
        assertEquals("附近活动", text(next(main, BusinessActivitiesActivity.class), R.id.topactivity_text_title));
        main.findViewById(R.id.ll_fjdqpc).performClick();
        assertEquals("附近汽配商", text(next(main, NearTheGarageActivity.class), R.id.topactivity_text_title));
    }

    @Test
    public void eventsOfTheChosenKindNearestFirst() throws Exception {
        BusinessActivitiesActivity events = open(BusinessActivitiesActivity.class, new Intent());
        ListView list = events.findViewById(R.id.listview);
        // The first load shows every kind, led by the 汽修同行交流会 row.
        waitFor(() -> list.getCount() > 2);
        assertEquals("汽修同行交流会", ((BusinessActivitiesBean) rows(list).get(0)).getTitle());
        events.findViewById(R.id.ll_hypx1).performClick();
        // Waits until the first row belongs to the chosen kind, because the old rows stay in place
        // until the new reply arrives.
        waitFor(() -> ((BusinessActivitiesBean) rows(list).get(0)).getClassname().equals("行业培训"));
        List<Object> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("举升机安全操作培训", ((BusinessActivitiesBean) rows.get(0)).getTitle());
        assertEquals("汽车保养技术培训", ((BusinessActivitiesBean) rows.get(1)).getTitle());

        // Position 2 is the second real row, 汽车保养技术培训, whose details must carry myid 42.
        list.performItemClick(null, 2, 0);
        Intent details = shadowOf(events).getNextStartedActivity();
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity", details.getComponent().getClassName());
        assertEquals("42", details.getStringExtra("myid"));
    }

    @Test
    public void aKindChosenBeforeTheLastReplyListsOnlyItsEvents() throws Exception {
        BusinessActivitiesActivity events = open(BusinessActivitiesActivity.class, new Intent());
        ListView list = events.findViewById(R.id.listview);
        waitFor(() -> list.getCount() > 2);
        ListAdapter shown = list.getAdapter();
        // Two kinds are chosen back to back without waiting, so both requests are in flight
        // together; only the kind chosen last may show.
        events.findViewById(R.id.ll_jhyy1).performClick();
        events.findViewById(R.id.ll_hypx1).performClick();
        waitFor(() -> list.getAdapter() != shown);
        // After the first new adapter appears, settle lets any later reply land before the rows
        // are checked.
        settle();
        List<Object> rows = rows(list);
        assertEquals(2, rows.size());
        for (Object row : rows) assertEquals("行业培训", ((BusinessActivitiesBean) row).getClassname());
    }

    @Test
    public void promotedListingsLeadAndATapChargesTheirOwner() throws Exception {
        // The list is loaded as a logged-in member, and the charge below is read from another
        // member's account.
        waitFor(logIn("13800138000", "123456")::isFinishing);
        AutomotiveToolsActivtiy tools = qibao();
        ListView list = tools.findViewById(R.id.listview1);
        List<Object> rows = rows(list);
        AutomotiveToolsBeen1 first = (AutomotiveToolsBeen1) rows.get(0);
        // getView(1) builds the first real row, whose t4 text must carry the 推广 prefix in front of
        // the description.
        assertEquals("推广：" + first.getMydescription(), ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.t4)).getText());
        AutomotiveToolsBeen1 last = (AutomotiveToolsBeen1) rows.get(rows.size() - 1);
        assertNull(last.getMydescription());

        // Balance and cashflow count are both taken before the tap so the charge can be measured
        // against them.
        String before = balance("13500135000");
        int flows = server.rows("cashflow").size();
        // Member 40 must have a promoted listing; tapping it opens that member's card.
        assertTrue(tapPromoted(tools, "40"));
        Intent card = shadowOf(tools).getNextStartedActivity();
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.CardDataBaseActivity", card.getComponent().getClassName());
        assertEquals("40", card.getStringExtra("userid"));
        waitFor(() -> server.rows("cashflow").size() > flows);
        // A tap takes 2 from the promoting member's balance, so 10.00 becomes 8.00; the 0.001
        // delta absorbs double rounding.
        assertEquals(Double.parseDouble(before) - 2, Double.parseDouble(balance("13500135000")), 0.001);
        // The first cashflow row added after the count taken before the tap is this charge.
        Map<String, String> charge = server.rows("cashflow").get(flows);
        assertEquals("-2.00", charge.get("amount"));
        assertEquals("汽保", charge.get("keyword"));

        // Position rows.size() is the last real row, a plain listing; tapping it must add no
        // cashflow row.
        list.performItemClick(null, rows.size(), 0);
        settle();
        assertEquals(flows + 1, server.rows("cashflow").size());
    }

    @Test
    public void theToolsFilterChoiceGivesTheRowsOfItsBranch() throws Exception {
        AutomotiveToolsActivtiy tools = qibao();
        ListView list = tools.findViewById(R.id.listview1);
        ListAdapter shown = list.getAdapter();
        // The header's right text opens the filter screen for a result.
        tools.findViewById(R.id.topactivity_text_right).performClick();
        // The started intent is peeked rather than taken so that next can still pick up the filter
        // screen, while the intent is kept to route the result back.
        Intent toFilter = shadowOf(tools).peekNextStartedActivityForResult().intent;
        QibaoShaixuanActivtiy filter = next(tools, QibaoShaixuanActivtiy.class);
        AdapterView<?> choices = filter.findViewById(R.id.gg_gv);
        waitFor(() -> choices.getAdapter() != null);
        choices.performItemClick(null, 2, 0);
        // The filter's result code and intent are handed to the tools screen by hand, since the
        // test feeds them back itself.
        shadowOf(tools).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> list.getAdapter() != shown);
        // 优商家: the promoted listings lead, then the 优质 merchants (level 3) only, each once
        List<String> plain = new ArrayList<>(), all = new ArrayList<>();
        for (Object row : rows(list)) {
            AutomotiveToolsBeen1 merchant = (AutomotiveToolsBeen1) row;
            if (merchant.getMydescription() == null) plain.add(merchant.getUserid());
            // Joining userid and description keeps a merchant's promoted row and plain row apart,
            // so the set check below catches only true repeats.
            all.add(merchant.getUserid() + merchant.getMydescription());
        }
        // Member 40 is the only plain merchant the chosen branch yields.
        assertEquals(List.of("40"), plain);
        assertEquals(all.size(), new HashSet<>(all).size());
    }

    @Test
    public void aKeyTypedOnBeforeTheLastReplyListsEachMerchantOnce() throws Exception {
        AutomotiveToolsActivtiy tools = qibao();
        ListView list = tools.findViewById(R.id.listview1);
        ListAdapter shown = list.getAdapter();
        // The second key is typed before the first search can reply, so both replies can land on
        // the list.
        type(tools, R.id.query, "汽");
        type(tools, R.id.query, "汽保");
        waitFor(() -> list.getAdapter() != shown);
        settle();
        List<String> all = new ArrayList<>();
        for (Object row : rows(list)) {
            AutomotiveToolsBeen1 merchant = (AutomotiveToolsBeen1) row;
            all.add(merchant.getUserid() + merchant.getMydescription());
        }
        // Equal sizes mean no userid and description pair appears twice.
        assertEquals(all.size(), new HashSet<>(all).size());
    }

    @Test
    public void eachCallMadeFromTheToolsListIsLogged() throws Exception {
        AutomotiveToolsActivtiy tools = qibao();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) tools.getSystemService(Context.TELEPHONY_SERVICE));
        int logged = server.rows("laidian").size();
        // Each pass goes off-hook and then idle, which counts as one finished call.
        for (int call = 1; call <= 2; call++) {
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            // Copied into a fresh local so the lambda captures a value that is effectively final;
            // the wait then asks for exactly one new laidian row per call.
            int calls = logged + call;
            waitFor(() -> server.rows("laidian").size() == calls);
        }
    }

    @Test
    public void dollyNavigationListsTheBrandsAndOpensTheirMerchants() throws Exception {
        DollyNavigationActivtiy dolly = open(DollyNavigationActivtiy.class, new Intent());
        ListView list = dolly.findViewById(R.id.country_lvcountry);
        // This list has no end positions to skip, so a single item is enough to go on.
        waitFor(() -> list.getCount() > 0);
        assertEquals("奥迪", ((SortModel) list.getItemAtPosition(0)).getCarname());
        list.performItemClick(null, 0, 0);
        AutomotiveToolsActivtiy tools = next(dolly, AutomotiveToolsActivtiy.class);
        ListView merchants = tools.findViewById(R.id.listview1);
        waitFor(() -> merchants.getCount() > 2);
        // Position 1 is the first real merchant row on the opened tools list.
        assertEquals("北京快修汽修厂", ((AutomotiveToolsBeen1) merchants.getItemAtPosition(1)).getCompany());
    }

    @Test
    public void screensThatNothingOpensStillShow() throws Exception {
        // The request count is taken first so the wait proves the car screen sent at least one
        // request of its own.
        int before = server.requests();
        CarMessageActivity cars = open(CarMessageActivity.class, new Intent().putExtra("Tname", "奥迪"));
        assertEquals("奥迪", text(cars, R.id.topactivity_text_title));
        waitFor(() -> server.requests() > before);
        assertEquals("附近汽配厂", text(open(AutoPartsFactoryActivity.class, new Intent()), R.id.topactivity_text_title));
    }
}
