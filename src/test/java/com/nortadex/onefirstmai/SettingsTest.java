/*
 * Checks the settings screen and the screens it leads to, against the test server. The cases are:
 * each row opening its screen, log-out clearing the stored member id and the chat user, and a
 * password change that forces a new log-in. Further cases cover the new-alerts switches saved on
 * the server, feedback stored as a row, the notice leading to the four post kinds, and the privacy
 * switch's toast. Tests that need a member log in first through logIn and wait for the log-in
 * screen to finish. Server state is read through server.rows and member, and replies arriving from
 * worker threads are awaited with waitFor.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.hyphenate.chat.EMClient;
import com.nortadex.onefirstmai.activity.myactivity.AboutAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.BazaarAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.EnterpriseRecruitmentAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.NoticeActivity;
import com.nortadex.onefirstmai.activity.myactivity.PostBuyingAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseEventActivity;
import com.nortadex.onefirstmai.activity.myactivity.ChangePasswordAvtivity;
import com.nortadex.onefirstmai.activity.myactivity.FeedBackActivity;
import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.activity.myactivity.NewAlertsActivity;
import com.nortadex.onefirstmai.activity.myactivity.PrivacyActivity;
import com.nortadex.onefirstmai.activity.myactivity.SafetySetAvtivity;
import com.nortadex.onefirstmai.activity.myactivity.SettingActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The settings screen and what it opens: passwords, alerts, privacy, feedback, about, log out; the notice before posting. */
public class SettingsTest extends ServerTestBase {

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // Rows and screens are paired by index, and next asserts that the intent each click
        // started names the expected class.
        int[] rows = {R.id.ll_change_password, R.id.ll_newalerts, R.id.ll_privacy, R.id.ll_feedback, R.id.ll_about};
        List<Class<? extends Activity>> screens = List.of(SafetySetAvtivity.class, NewAlertsActivity.class,
                PrivacyActivity.class, FeedBackActivity.class, AboutAcitvity.class);
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // getNextStartedActivity inside next removes the intent it returns, so each click is
            // checked only against its own start.
            next(setting, screens.get(i));
        }
    }

    @Test
    public void logOutEndsTheStoredMemberAndTheChatSession() throws Exception {
        // After log-in the chat client's current user is the phone number, which shows that log-in
        // also signs in to chat.
        waitFor(logIn("13800138000", "123456")::isFinishing);
        assertEquals("13800138000", EMClient.getInstance().getCurrentUser());
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // The exit row finishes the settings screen at once, so the checks below hold straight
        // after the click with no wait.
        setting.findViewById(R.id.ll_exit).performClick();
        assertTrue(setting.isFinishing());
        // An empty member id means the stored member was cleared.
        assertEquals("", SharedPreferencesUtils.getMeMberId(setting));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void changedPasswordLogsInAndOpensTheLogIn() throws Exception {
        // This test logs in with its own member and changes that member's password.
        waitFor(logIn("13600136000", "123456")::isFinishing);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.ll_change_password).performClick();
        SafetySetAvtivity safety = next(setting, SafetySetAvtivity.class);
        safety.findViewById(R.id.ll_pwd1).performClick();
        ChangePasswordAvtivity change = next(safety, ChangePasswordAvtivity.class);
        type(change, R.id.change_et_oldpwd, "123456");
        // The new password is typed twice, identically, so the screen's match check passes.
        type(change, R.id.change_et_newpwd, "zxc456");
        type(change, R.id.change_et_newpwdagin, "zxc456");
        change.findViewById(R.id.btn_changepwd).performClick();
        // A successful change finishes this screen, clears the stored member id and starts the
        // log-in screen.
        waitFor(change::isFinishing);
        assertEquals("", SharedPreferencesUtils.getMeMberId(change));
        next(change, LoadingActivity.class);
        // The new password now logs in.
        waitFor(logIn("13600136000", "zxc456")::isFinishing);
        // logIn waits for a toast, so the old password's refusal can be seen: the log-in screen
        // stays open.
        assertFalse(logIn("13600136000", "123456").isFinishing());
    }

    @Test
    public void alertSwitchStaysSetWhenTheScreenOpensAgain() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        // Requests are counted after log-in, so the three awaited below belong to the alert
        // screen: its settings load plus one update per switch.
        int before = server.requests();
        NewAlertsActivity alerts = open(NewAlertsActivity.class, new Intent());
        ToggleButton vibrate = alerts.findViewById(R.id.zd_btn);
        waitFor(vibrate::isChecked);
        // Turning both switches on from the reply sends each one back once; those land first.
        waitFor(() -> server.requests() == before + 3);
        // settle lets the replies to those two updates land before the click, so the switch's own
        // update is the last one the server applies.
        settle();
        // Clicking turns vibrate off, and the server's member row then holds zhendong "0".
        vibrate.performClick();
        waitFor(() -> "0".equals(member("13800138000").get("zhendong")));
        // A second alert screen loads the saved settings afresh.
        NewAlertsActivity again = open(NewAlertsActivity.class, new Intent());
        ToggleButton sound = again.findViewById(R.id.sound_btn);
        // Waiting for sound to come on shows that the reply has been applied; vibrate being
        // unchecked alone could just be the state before the reply.
        waitFor(sound::isChecked);
        assertFalse(((ToggleButton) again.findViewById(R.id.zd_btn)).isChecked());
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
        // With empty content the screen refuses and asks for the feedback text.
        feedback.findViewById(R.id.fb_btn).performClick();
        assertEquals("请填写你要反馈的内容", toast());
        type(feedback, R.id.fb_text, "希望增加夜间模式");
        type(feedback, R.id.fb_way, "13800138000");
        feedback.findViewById(R.id.fb_btn).performClick();
        waitFor(() -> !server.rows("feedback").isEmpty());
        Map<String, String> row = server.rows("feedback").get(0);
        assertEquals("希望增加夜间模式", row.get("content"));
        // The row carries the logged-in member's id, which is 1 for 13800138000.
        assertEquals("1", row.get("memberid"));
    }

    @Test
    public void noticeLeadsToTheFourKindsOfPost() {
        NoticeActivity notice = open(NoticeActivity.class, new Intent());
        // Agreeing to the notice starts the release screen.
        notice.findViewById(R.id.btn_sure).performClick();
        ReleaseActivity kinds = next(notice, ReleaseActivity.class);
        // Post rows and their screens pair by index, and each start is consumed by next before the
        // following click.
        int[] rows = {R.id.qiugou, R.id.huodong, R.id.zhaopin, R.id.jishi};
        List<Class<? extends Activity>> screens = List.of(PostBuyingAcitvity.class, ReleaseEventActivity.class,
                EnterpriseRecruitmentAcitvity.class, BazaarAcitvity.class);
        for (int i = 0; i < rows.length; i++) {
            kinds.findViewById(rows[i]).performClick();
            next(kinds, screens.get(i));
        }
    }

    @Test
    public void privacySwitchesSayWhatTheyDo() {
        PrivacyActivity privacy = open(PrivacyActivity.class, new Intent());
        ToggleButton search = privacy.findViewById(R.id.soso_btn);
        search.performClick();
        // The switch's state after the click selects the expected toast, so the test holds
        // whichever state the switch starts in.
        assertEquals(search.isChecked() ? "手机号码可以搜我" : "手机号码不可以搜我", toast());
    }
}
