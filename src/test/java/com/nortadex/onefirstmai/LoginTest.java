/*
 * Robolectric tests of the login screen against the test server; the login helper fills phone and
 * password, presses login and returns at once, leaving each test to wait for the outcome. Checks
 * cover the stored member after success, the server's message on a wrong password, and phones
 * refused before any request.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ServerTestBase {

    private LoadingActivity login(String phone, String password) {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndStoresTheMember() throws Exception {
        LoadingActivity activity = login("13800138000", "123456");
        waitFor(activity::isFinishing);
        assertEquals("1", SharedPreferencesUtils.getMeMberId(activity));
        assertEquals("13800138000", SharedPreferencesUtils.getMeMber(activity));
        assertEquals("登录成功", toast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoadingActivity activity = login("13800138000", "654321");
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals("", SharedPreferencesUtils.getMeMberId(activity));
    }

    @Test
    public void emptyPhoneSendsNothing() throws Exception {
        // The request count taken before the press is compared after settle(), so the empty phone
        // must be refused without reaching the server.
        int before = server.requests();
        login("", "123456");
        assertEquals("请输入手机号", toast());
        settle();
        assertEquals(before, server.requests());
    }

    @Test
    public void phoneWithAnExtraDigitIsRefusedAndLeavesNoDialog() throws Exception {
        int before = server.requests();
        // Twelve digits, one more than the number used for a good login.
        login("138001380001", "123456");
        assertEquals("手机号格式不正确！", toast());
        // Passes when no dialog was shown or the latest one is closed, so a refused phone must
        // leave no dialog open.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals(before, server.requests());
    }
}
