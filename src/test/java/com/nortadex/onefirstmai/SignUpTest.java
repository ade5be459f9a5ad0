/*
 * Covers sign-up against the test server. register() goes from the log-in screen's quick sign-up
 * link, asks for an SMS code, and types either the code the server recorded or a different one. It
 * then waits until the register screen has either started its next screen or started nothing. The
 * merchant and repairman tests carry on through the kind chooser or the profile screens and
 * pickRegion, then check the member row the server stored. The merchant test also checks that the
 * new password logs in. The remaining tests check the kind code each row passes, and that missing
 * input or a missing code starts nothing and sends nothing.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.activity.myactivity.LogonModeActivity;
import com.nortadex.onefirstmai.activity.myactivity.RegisterActivity;
import com.nortadex.onefirstmai.activity.myactivity.RepairFactoryRegisterActivity;
import com.nortadex.onefirstmai.activity.myactivity.RepairmanRegisterActivity;
import com.nortadex.onefirstmai.activity.myactivity.XiuligongXbAcitvity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sign-up: the SMS code, the merchant kind, the merchant's profile, the repairman's profile. */
public class SignUpTest extends ServerTestBase {

    /** From the log-in screen's 快速注册: asks for a code and registers with what the server sent. */
    private RegisterActivity register(String phone, boolean rightCode) throws Exception {
        LoadingActivity login = open(LoadingActivity.class, new Intent());
        login.findViewById(R.id.tv_kszc).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phonenumber, phone);
        View codeButton = register.findViewById(R.id.tv_identifycode);
        // The code button must be shown before it is pressed.
        assertEquals(View.VISIBLE, codeButton.getVisibility());
        codeButton.performClick();
        waitFor(() -> server.lastCode(phone) != null);
        settle();
        // Once the code has been sent, the button stays disabled.
        assertFalse(codeButton.isEnabled());
        String code = server.lastCode(phone);
        // A wrong code is any six digits other than the one sent: 000000, or 111111 if the sent
        // code was 000000.
        type(register, R.id.et_identifycode, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        // Counting requests lets the next wait see the register request itself.
        int before = server.requests();
        register.findViewById(R.id.btn_zhuce).performClick();
        waitFor(() -> server.requests() > before);
        settle();
        // Waits until whether a screen was started matches rightCode. peekNextStartedActivity
        // leaves the intent in place, so callers can still read it with next or
        // getNextStartedActivity.
        waitFor(() -> rightCode == (shadowOf(register).peekNextStartedActivity() != null));
        return register;
    }

    @Test
    public void merchantSignsUpCompletesTheProfileAndCanLogIn() throws Exception {
        RegisterActivity register = register("13711112222", true);
        // A successful registration keeps the phone number on the device.
        assertEquals("13711112222", SharedPreferencesUtils.getPhonenumber(register));
        LogonModeActivity kinds = next(register, LogonModeActivity.class);
        // ll_dcpj is the kind that passes lx 1007, the classid checked on the stored member below.
        kinds.findViewById(R.id.ll_dcpj).performClick();
        // nextScreen keeps the controller, so the profile can be paused and resumed after the
        // region screens close.
        ActivityController<RepairFactoryRegisterActivity> screen = nextScreen(kinds, RepairFactoryRegisterActivity.class);
        RepairFactoryRegisterActivity profile = screen.get();
        pickRegion(profile, R.id.ll_xlcqy);
        // The region label is read only after a pause and resume, as it would be on returning from
        // the region screens.
        screen.pause().resume();
        assertTrue(((TextView) profile.findViewById(R.id.xlc_showqy)).getText().toString().contains("广州市"));
        type(profile, R.id.xlc_qymc, "顺风大车配件");
        type(profile, R.id.xlc_xm, "王五");
        type(profile, R.id.xlc_zw, "经理");
        type(profile, R.id.xlc_xxdz, "白云区1号");
        type(profile, R.id.xlc_mm, "246810");
        type(profile, R.id.xlc_qrmm, "246810");
        // Push rows are counted before submitting, so exactly one new push is expected.
        int pushes = server.rows("push").size();
        profile.findViewById(R.id.btn_xlc_submit).performClick();
        waitFor(profile::isFinishing);
        // Submitting the profile also closes the kind chooser and the register screen.
        assertTrue(kinds.isFinishing() && register.isFinishing());
        waitFor(() -> server.rows("push").size() == pushes + 1);

        // The stored member holds the kind code, company and city from the form, and its id is the
        // member id kept on the device.
        Map<String, String> member = member("13711112222");
        assertEquals("1007", member.get("classid"));
        assertEquals("顺风大车配件", member.get("company"));
        assertEquals("广州市", member.get("shiname"));
        assertEquals(member.get("id"), SharedPreferencesUtils.getMeMberId(profile));

        // Logging in with the profile's password shows that the profile set the account's
        // password.
        LoadingActivity login = open(LoadingActivity.class, new Intent());
        type(login, R.id.login_et_number, "13711112222");
        type(login, R.id.login_et_password, "246810");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void eachMerchantKindOpensTheProfileWithItsCode() {
        LogonModeActivity kinds = open(LogonModeActivity.class, new Intent());
        int[] rows = {R.id.ll_xcpj, R.id.ll_dcpj, R.id.ll_qbgj, R.id.ll_qcyp};
        // Codes pair with rows by index, so ll_dcpj, for example, must pass lx 1007.
        String[] codes = {"1002", "1007", "1004", "1003"};
        for (int i = 0; i < rows.length; i++) {
            kinds.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent, so each loop step reads only the start
            // its own click made.
            Intent intent = shadowOf(kinds).getNextStartedActivity();
            assertEquals(RepairFactoryRegisterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(codes[i], intent.getStringExtra("lx"));
        }
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        RegisterActivity register = register("13722223333", false);
        // A refused code leaves no started screen and no member row for the phone.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(member("13722223333"));
    }

    @Test
    public void emptyPhoneOrCodeIsAskedFor() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // Both refusals come from the screen's own checks, so the request count must stay the
        // same.
        int before = server.requests();
        register.findViewById(R.id.btn_zhuce).performClick();
        // An empty phone is asked for first, before the code.
        assertEquals("请输入手机号码", toast());
        type(register, R.id.et_phonenumber, "13733334444");
        register.findViewById(R.id.btn_zhuce).performClick();
        assertEquals("请输入验证码", toast());
        // settle gives any stray request time to reach the server before the counts are compared.
        settle();
        assertEquals(before, server.requests());
    }

    @Test
    public void registerWithoutCodeWhileTheCodeIsOnItsWayOpensNothing() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_phonenumber, "13755556666");
        register.findViewById(R.id.tv_identifycode).performClick();
        // Register is pressed straight after asking for a code, before the reply, while the code
        // field is still empty.
        register.findViewById(R.id.btn_zhuce).performClick();
        assertEquals("请输入验证码", toast());
        waitFor(() -> server.lastCode("13755556666") != null);
        // Even after the code reply has landed, the screen has started nothing.
        settle();
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void repairmanProfileIsSent() throws Exception {
        // The repairman profile is opened directly here, not through the kind chooser.
        register("13744445555", true);
        ActivityController<RepairmanRegisterActivity> screen = Robolectric.buildActivity(RepairmanRegisterActivity.class).setup();
        RepairmanRegisterActivity profile = screen.get();
        profile.findViewById(R.id.xlg_xb).performClick();
        XiuligongXbAcitvity sex = next(profile, XiuligongXbAcitvity.class);
        // im_cheak2 picks the second sex option and the top-right text confirms it; the profile
        // then shows 女 and the server stores sex 2.
        sex.findViewById(R.id.im_cheak2).performClick();
        sex.findViewById(R.id.topactivity_text_right).performClick();
        pickRegion(profile, R.id.xlg_qy);
        // The pause and resume mark the return from the sex and region screens before the labels
        // are read.
        screen.pause().resume();
        assertEquals("女", ((TextView) profile.findViewById(R.id.xlg_showxb)).getText().toString());
        type(profile, R.id.xlg_xm, "赵师傅");
        type(profile, R.id.xlg_mm, "135790");
        // The confirmation differs from the password in its last digit, so this submit is refused.
        type(profile, R.id.xlg_qrmm, "135791");
        profile.findViewById(R.id.btn_xlg_submit).performClick();
        // The toast is polled for rather than read straight after the click.
        waitFor(() -> "两次密码输入不一致".equals(toast()));
        // the second try finds the chat account that the first one made
        type(profile, R.id.xlg_qrmm, "135790");
        profile.findViewById(R.id.btn_xlg_submit).performClick();
        waitFor(profile::isFinishing);
        Map<String, String> member = member("13744445555");
        // A repairman gets kind code 1006, and the province chosen in pickRegion is stored by
        // name.
        assertEquals("1006", member.get("classid"));
        assertEquals("2", member.get("sex"));
        assertEquals("广东省", member.get("shengname"));
    }
}
