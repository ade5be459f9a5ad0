package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nortadex.onefirstmai.activity.myactivity.AddressListOneActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddressListTwoActivity;
import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;

import java.util.Map;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the stand-in server once and points the app at it before Const loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Each Robolectric sandbox has its own classes, so its own server; its Const reads this when it loads.
        System.setProperty("onefirstmai.host", server.base());
    }

    /** Replies still on their way reach their screens while those are alive, not in the next test. */
    @After
    public void letRepliesLand() throws InterruptedException {
        settle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, opened as the program would open it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextScreen(from, screen).get();
    }

    protected static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static LoadingActivity logIn(String phone, String password) throws Exception {
        LoadingActivity login = open(LoadingActivity.class, new Intent());
        type(login, R.id.login_et_number, phone);
        type(login, R.id.login_et_password, password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return login;
    }

    protected static Map<String, String> member(String phone) {
        for (Map<String, String> row : server.rows("member")) {
            if (phone.equals(row.get("tel"))) {
                return row;
            }
        }
        return null;
    }

    /** Picks 广东省 / 广州市 through the region screens that the given row opens. */
    protected static void pickRegion(Activity form, int row) throws Exception {
        form.findViewById(row).performClick();
        AddressListOneActivity provinces = next(form, AddressListOneActivity.class);
        ListView list = provinces.findViewById(R.id.address_listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 2, 0);
        AddressListTwoActivity cities = next(provinces, AddressListTwoActivity.class);
        ListView list2 = cities.findViewById(R.id.address_listview2);
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        list2.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing() && provinces.isFinishing());
    }

    /** Runs the main looper until the condition holds (a request's answer comes from a worker thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", false);
    }

    /** Lets a reply that is already on its way reach the screen. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Brings the screen back, as from a screen it opened, and waits until each list has shown its new reply. */
    protected static void showAgain(ActivityController<?> screen, ListView... lists) throws InterruptedException {
        ListAdapter[] shown = new ListAdapter[lists.length];
        for (int i = 0; i < lists.length; i++) shown[i] = lists[i].getAdapter();
        screen.pause().stop().restart().resume();
        waitFor(() -> {
            for (int i = 0; i < lists.length; i++) if (lists[i].getAdapter() == shown[i]) return false;
            return true;
        });
    }
}
