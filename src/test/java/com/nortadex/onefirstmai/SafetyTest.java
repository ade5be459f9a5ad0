/*
 * Drives the identity-change flow of the settings screens against the test server set up in
 * ServerTestBase. askForCode logs in as WANG, walks from Settings to the identity screen, and
 * waits until the SMS-code request has reached the server. The two code tests go on from that
 * screen, typing either the code the server recorded or a code chosen to differ from it. The about
 * test opens its screen without logging in and checks the texts gathered by texts() for the app
 * name and version strings. Every step to a new screen goes through next, which builds the
 * activity that the previous screen last started.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.myactivity.AboutAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.IdentityInformationActivity;
import com.nortadex.onefirstmai.activity.myactivity.PinActivity;
import com.nortadex.onefirstmai.activity.myactivity.SafetySetAvtivity;
import com.nortadex.onefirstmai.activity.myactivity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Changing the identity information (SMS code, then the pay password) and the about page. */
public class SafetyTest extends ServerTestBase {
    /**
     * The member's phone number. askForCode logs in with it and reads back the code the server
     * sent to it, and the identity screen must show it masked as 150****0001.
     */
    static final String WANG = "15060100001";

    /** Settings → 安全设置 → 身份信息修改, logged in as the member with a pay password; asks for the SMS code. */
    static IdentityInformationActivity askForCode() throws Exception {
        // logIn returns as soon as a toast appears, so this also waits for the log-in screen to
        // finish, which the test takes as a successful log-in.
        waitFor(logIn(WANG, "123456")::isFinishing);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.ll_change_password).performClick();
        SafetySetAvtivity safety = next(setting, SafetySetAvtivity.class);
        safety.findViewById(R.id.ll_pwd3).performClick();
        IdentityInformationActivity identity = next(safety, IdentityInformationActivity.class);
        // The masked number keeps the first three and last four digits of WANG, with four stars in
        // place of the rest.
        assertEquals("150****0001", ((TextView) identity.findViewById(R.id.tv_phonenumber)).getText().toString());
        // Counting requests before the click lets the wait below notice the code request, however
        // many requests the log-in already made.
        int asked = server.requests();
        identity.findViewById(R.id.tv_identifycode).performClick();
        waitFor(() -> server.requests() > asked);
        // settle gives the reply to the code request time to reach the screen, so callers start
        // only after the screen has handled it.
        settle();
        return identity;
    }

    @Test
    public void codeFromTheServerLeadsToThePayPasswordCheck() throws Exception {
        IdentityInformationActivity identity = askForCode();
        // lastCode returns the code the server recorded for WANG, so typing it passes the screen's
        // check and the next button starts PinActivity.
        type(identity, R.id.et_identifycode, server.lastCode(WANG));
        identity.findViewById(R.id.btn_nest).performClick();
        PinActivity pin = next(identity, PinActivity.class);
        // Pressing next with the pay-password field still empty must only toast the prompt.
        pin.findViewById(R.id.btn_nest).performClick();
        assertEquals("请输入支付密码", toast());
        type(pin, R.id.zhifumima, "666666");
        pin.findViewById(R.id.btn_nest).performClick();
        // The screen only logs the answer of the check.
        waitFor(() -> !ShadowLog.getLogsForTag("支付密码判断").isEmpty());
        // The first log entry under the tag must contain "myid":1, which is the check's answer for
        // 666666.
        assertTrue(ShadowLog.getLogsForTag("支付密码判断").get(0).msg.contains("\"myid\":1"));
    }

    @Test
    public void wrongCodeIsRefusedByTheScreen() throws Exception {
        IdentityInformationActivity identity = askForCode();
        // Any six digits other than the sent code will do: 000000, or 111111 if the server
        // happened to send exactly 000000.
        type(identity, R.id.et_identifycode, "000000".equals(server.lastCode(WANG)) ? "111111" : "000000");
        identity.findViewById(R.id.btn_nest).performClick();
        assertEquals("验证码输入不正确", toast());
        // Refusal means the screen started no activity at all.
        assertNull(shadowOf(identity).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        // No log-in is needed here, because the about row opens its screen directly.
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.ll_about).performClick();
        AboutAcitvity about = next(setting, AboutAcitvity.class);
        // android.R.id.content is the root of the screen's own layout, so texts() gathers every
        // TextView in that layout, in tree order.
        String shown = texts((ViewGroup) about.findViewById(android.R.id.content));
        // The collected text is used as the failure message, so a mismatch shows what the screen
        // actually displayed.
        assertTrue(shown, shown.contains(about.getString(R.string.app_name)) && shown.contains(about.getString(R.string.about_version)));
    }

    /**
     * Walks the tree depth first, appending each TextView's text (buttons and edit fields
     * included) followed by a bar and descending into nested groups; other views add nothing. A
     * title "A" followed by a layout holding "B" gives "A|B|".
     */
    static String texts(ViewGroup group) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            b.append(v instanceof TextView ? ((TextView) v).getText() + "|" : v instanceof ViewGroup ? texts((ViewGroup) v) : "");
        }
        return b.toString();
    }
}
