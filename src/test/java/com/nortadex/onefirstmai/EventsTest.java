/*
 * Robolectric tests for the event and job screens. Each test logs in where a member is needed,
 * opens a screen, waits for its list to load and then checks the rows, detail fields and toasts it
 * shows and the records the server stored. Loading, finding a row by its text and reading text use
 * helpers imported from MarketTest. Screens are re-shown through activity controllers to check
 * that coming back from a detail screen adds no rows.
 */
package com.nortadex.onefirstmai;

import static com.nortadex.onefirstmai.MarketTest.loaded;
import static com.nortadex.onefirstmai.MarketTest.page;
import static com.nortadex.onefirstmai.MarketTest.position;
import static com.nortadex.onefirstmai.MarketTest.row;
import static com.nortadex.onefirstmai.MarketTest.stored;
import static com.nortadex.onefirstmai.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.CanHuiRenActivity;
import com.nortadex.onefirstmai.activity.myactivity.EventOrderActivity;
import com.nortadex.onefirstmai.activity.myactivity.EventSquareActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.FiltrateActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.MasterHeadActivity;
import com.nortadex.onefirstmai.activity.myactivity.OnLineRecruitActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.RecruitDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.RecruitmentMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseActivityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Event square, an event's details and sign-up, event orders, my events, and the job lists, against the stand-in server. */
public class EventsTest extends ServerTestBase {

    @Test
    public void squareTabsOpenAnEventAndAFreeSignUpListsTheMember() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        EventSquareActivtiy square = open(EventSquareActivtiy.class, new Intent());
        // page takes the pager's id and a page index; the first page holds meetings, and the
        // ll_hypx tab brings up page 1 with training.
        ListView meetings = page(square, R.id.vp, 0);
        waitFor(() -> loaded(meetings));
        square.findViewById(R.id.ll_hypx).performClick();
        ListView training = page(square, R.id.vp, 1);
        waitFor(() -> loaded(training));
        position(training, R.id.tv_title, "汽保设备操作培训");

        // Rows are tapped at the position where their title is found, with no view and id 0.
        meetings.performItemClick(null, position(meetings, R.id.tv_title, "广州汽配商户交流会"), 0);
        ActivityDetailsActivity details = next(square, ActivityDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv4).length() > 0);
        assertEquals("王老板", text(details, R.id.tv4));
        // A free event shows 0.00, and its sign-up button signs up on the spot with a 报名成功 toast.
        assertEquals("0.00", text(details, R.id.hd_money));
        details.findViewById(R.id.btn).performClick();
        waitFor(() -> "报名成功".equals(toast()));

        // Reopening the details with the same intent shows the member grid, whose first item opens
        // the list of those signed up.
        ActivityDetailsActivity again = open(ActivityDetailsActivity.class, details.getIntent());
        GridView members = again.findViewById(R.id.hd_gview);
        waitFor(() -> members.getAdapter() != null);
        members.performItemClick(null, 0, 0);
        CanHuiRenActivity joined = next(again, CanHuiRenActivity.class);
        ListView list = joined.findViewById(R.id.listview);
        assertEquals("张经理", text(row(list, 0), R.id.tv_name));
        assertEquals("汽配公司", text(row(list, 0), R.id.tv_leibie));
    }

    @Test
    public void paidSignUpGoesToPaymentAndStaysAnUnpaidOrder() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        ActivityDetailsActivity details = open(ActivityDetailsActivity.class,
                new Intent().putExtra("myid", "2").putExtra("tag", "all"));
        waitFor(() -> "199.00".equals(text(details, R.id.hd_money)));
        details.findViewById(R.id.btn).performClick();
        // A paid event starts MasterHeadActivity with an order number that begins with HD, and the
        // same number appears as a toast.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(MasterHeadActivity.class.getName(), pay.getComponent().getClassName());
        String order = pay.getStringExtra("order");
        assertTrue(order.startsWith("HD"));
        assertEquals(order, toast());

        EventOrderActivity orders = open(EventOrderActivity.class, new Intent());
        ListView list = orders.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        // The order row is found by its number behind the 订单号： prefix; it stays 未付款 and carries
        // the event's title.
        int row = position(list, R.id.tv_orderno, "订单号：" + order);
        assertEquals("未付款", text(row(list, row), R.id.tv_state));
        assertEquals("汽保设备操作培训", text(row(list, row), R.id.tv_title));
    }

    @Test
    public void myEventsOpenTheirDetails() throws Exception {
        waitFor(logIn("13731000031", "123456")::isFinishing);
        ReleaseActivityActivity mine = open(ReleaseActivityActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        // This member has exactly one event of its own.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, position(list, R.id.tv_title, "广州汽配商户交流会"), 0);
        ActivityDetailsActivity details = next(mine, ActivityDetailsActivity.class);
        waitFor(() -> "广州汽配商户交流会".equals(text(details, R.id.tv1)));
    }

    @Test
    public void listsShownAgainHoldEachRowOnce() throws Exception {
        // The controller is kept so showAgain can re-show the screen after each detail visit.
        ActivityController<EventSquareActivtiy> controller = Robolectric.buildActivity(EventSquareActivtiy.class, new Intent()).setup();
        EventSquareActivtiy square = controller.get();
        // The four tabs are clicked in the order of pager pages 0 to 3.
        int[] tabs = {R.id.ll_jhyy, R.id.ll_hypx, R.id.ll_sytg, R.id.ll_gyhd};
        for (int i = 0; i < tabs.length; i++) {
            square.findViewById(tabs[i]).performClick();
            ListView tab = page(square, R.id.vp, i);
            waitFor(() -> loaded(tab));
            int rows = tab.getAdapter().getCount();
            // Position 1 opens a detail screen, and returning from it must leave the row count
            // unchanged.
            tab.performItemClick(null, 1, 0);
            next(square, ActivityDetailsActivity.class);
            showAgain(controller, tab);
            assertEquals(rows, tab.getAdapter().getCount());
        }

        ActivityController<OnLineRecruitActivtiy> jobs = Robolectric.buildActivity(OnLineRecruitActivtiy.class, new Intent()).setup();
        ListView list = jobs.get().findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        int rows = list.getAdapter().getCount();
        list.performItemClick(null, 1, 0);
        next(jobs.get(), RecruitDetailsActivity.class);
        showAgain(jobs, list);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void jobsFilterByMemberKindAndShowTheirTerms() throws Exception {
        ActivityController<OnLineRecruitActivtiy> controller = Robolectric.buildActivity(OnLineRecruitActivtiy.class, new Intent()).setup();
        OnLineRecruitActivtiy jobs = controller.get();
        ListView list = jobs.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        jobs.findViewById(R.id.topactivity_text_right).performClick();
        Intent filter = shadowOf(jobs).getNextStartedActivity();
        assertEquals(FiltrateActivtiy.class.getName(), filter.getComponent().getClassName());
        // Pauses, stops and restarts the screen, delivers the filter result with request code 200
        // and msg 1003 before it resumes, then resumes it, as when coming back from the filter
        // screen.
        controller.pause().stop().restart();
        shadowOf(jobs).receiveResult(filter, 200, new Intent().putExtra("msg", "1003"));
        controller.resume();
        // The filtered list settles at three items.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, position(list, R.id.tv_title, "汽车维修工"), 0);
        RecruitDetailsActivity job = next(jobs, RecruitDetailsActivity.class);
        // back from the job, the list still holds the filtered jobs only
        showAgain(controller, list);
        assertEquals(3, list.getAdapter().getCount());
        // The job details fill in later, so the first field is waited for before the rest are
        // read.
        waitFor(() -> text(job, R.id.tv1).length() > 0);
        assertEquals("广州宏达汽车用品", text(job, R.id.tv1));
        assertEquals("2年以上", text(job, R.id.tv3));
        assertEquals("中专", text(job, R.id.tv4));
        assertEquals("4000~5000", text(job, R.id.tv5));
        assertEquals("男", text(job, R.id.tv6));
        assertEquals("30~40岁", text(job, R.id.tv7));
    }

    @Test
    public void myJobGoesOffOfferAndBack() throws Exception {
        waitFor(logIn("13731000031", "123456")::isFinishing);
        RecruitmentMessageActivity mine = open(RecruitmentMessageActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        int fitter = position(list, R.id.tv_title, "汽车维修工");
        // The offer switch is found in a row built from the adapter at that job's position.
        ToggleButton offer = row(list, fitter).findViewById(R.id.btn_tb);
        offer.performClick();
        // Toggling stores statu 0 in the zhaopin record keyed 1, and the open jobs list then has
        // no row with that title; the loop skips the first and last positions.
        waitFor(() -> "0".equals(stored("zhaopin", "1").get("statu")));
        OnLineRecruitActivtiy jobs = open(OnLineRecruitActivtiy.class, new Intent());
        ListView open = jobs.findViewById(R.id.listview);
        waitFor(() -> loaded(open));
        for (int i = 1; i < open.getAdapter().getCount() - 1; i++) {
            assertTrue(!"汽车维修工".equals(text(row(open, i), R.id.tv_title)));
        }
        // A second toggle restores statu 1, and the row still opens the job's details.
        offer.performClick();
        waitFor(() -> "1".equals(stored("zhaopin", "1").get("statu")));

        list.performItemClick(null, fitter, 0);
        RecruitDetailsActivity job = next(mine, RecruitDetailsActivity.class);
        waitFor(() -> "汽车维修工".equals(text(job, R.id.tv2)));
    }
}
