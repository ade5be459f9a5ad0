/*
 * Posts a buying request by walking the five-level car picker (brand, series, engine, year, trim)
 * from the request form, then checks the composed car name on the form and the stored qiugou row.
 * Each picker loads its list from the server before a row can be tapped, and from the series
 * onward the tap's reply starts the next screen, so the helpers wait for both. The form is driven
 * through an ActivityController so it can be paused while the pickers are in front and resumed
 * afterwards. A second case, an empty request, is named in the class comment but has no test
 * method here.
 */
package com.nortadex.onefirstmai;

import static com.nortadex.onefirstmai.MarketTest.loaded;
import static com.nortadex.onefirstmai.MarketTest.position;
import static com.nortadex.onefirstmai.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nortadex.onefirstmai.activity.myactivity.CarDemioListActivity;
import com.nortadex.onefirstmai.activity.myactivity.CarListAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.DisplacementActivity;
import com.nortadex.onefirstmai.activity.myactivity.PostBuyingAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.RankCarActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseActivity;
import com.nortadex.onefirstmai.activity.myactivity.YearActivtiy;

import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** 发布求购: a car picked through the car picker is posted as the member's buying request; an empty one is refused. */
public class PostBuyingTest extends ServerTestBase {

    @Test
    public void pickedCarIsPostedAsTheMembersRequest() throws Exception {
        // Logging in first gives the request a member, checked later as memberid 1.
        waitFor(logIn("13800138000", "123456")::isFinishing);
        ActivityController<PostBuyingAcitvity> screen = openForm();
        PostBuyingAcitvity post = screen.get();
        View form = firstPage(post);
        form.findViewById(R.id.ll_car).performClick();
        // The form is paused while the picker chain is in front, and its car name is read only
        // after it has been resumed.
        screen.pause();
        CarListAcitvity brands = next(post, CarListAcitvity.class);
        tap(brands, R.id.country_lvcountry, R.id.title, "奥迪");
        CarDemioListActivity series = next(brands, CarDemioListActivity.class);
        tap(series, R.id.list, R.id.tv_name, "A4L");
        DisplacementActivity engines = next(started(series), DisplacementActivity.class);
        tap(engines, R.id.listview, R.id.tv_name, "2.0T");
        YearActivtiy years = next(started(engines), YearActivtiy.class);
        tap(years, R.id.listview, R.id.tv_name, "2018款");
        RankCarActivity trims = next(started(years), RankCarActivity.class);
        tap(trims, R.id.listview, R.id.tv_name, "40 TFSI 时尚型");
        // Every picker must have finished itself, so the chain returns straight to the form with
        // nothing left on top.
        for (Activity picker : new Activity[] {trims, years, engines, series, brands}) {
            assertTrue(picker.isFinishing());
        }
        screen.resume();
        // The five picked labels are joined with single spaces, in picking order, into the form's
        // car name.
        assertEquals("奥迪 A4L 2.0T 2018款 40 TFSI 时尚型", text(form, R.id.card_name));

        fill(form, R.id.et_gsmc, "北京诚信汽配二店");
        fill(form, R.id.et_gs_address, "海淀区中关村大街5号");
        fill(form, R.id.et_phone, "13800138000");
        post.findViewById(R.id.btn_sure).performClick();
        waitFor(post::isFinishing);
        assertEquals("发布成功", toast());
        // The row is found by company name rather than by position, since the table may already
        // hold other requests.
        Map<String, String> row = server.rows("qiugou").stream()
                .filter(q -> "北京诚信汽配二店".equals(q.get("company"))).findFirst().get();
        assertEquals("奥迪 A4L 2.0T 2018款 40 TFSI 时尚型", row.get("title"));
        assertEquals("1", row.get("pinpai"));
        assertEquals("1", row.get("memberid"));
        assertEquals("海淀区中关村大街5号", row.get("address"));
    }

    /**
     * Reaches the form through the kinds-of-post screen's buying row. It returns the controller
     * rather than the activity so the test can pause and resume it.
     */
    private static ActivityController<PostBuyingAcitvity> openForm() {
        ReleaseActivity kinds = open(ReleaseActivity.class, new Intent());
        kinds.findViewById(R.id.qiugou).performClick();
        return nextScreen(kinds, PostBuyingAcitvity.class);
    }

    private static View firstPage(PostBuyingAcitvity post) {
        // The form's fields belong to the pager's first fragment, so lookups go through that
        // fragment's view rather than the activity.
        ViewPager pager = post.findViewById(R.id.vp_release_buy);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps the row showing the text once the screen's list has come from the server. */
    private static void tap(Activity screen, int listId, int textId, String shown) throws InterruptedException {
        ListView list = screen.findViewById(listId);
        waitFor(() -> loaded(list));
        // The position is found by matching the shown text, so the tap does not depend on the
        // order of the server's rows.
        list.performItemClick(null, position(list, textId, shown), 0);
    }

    /** The screen once the reply to its tap has started the next one. */
    private static Activity started(Activity screen) throws InterruptedException {
        // Returns the same screen after the wait, so next can be called on it once a started
        // intent exists.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }
}
