/*
 * Drives the forgotten-password flow against the test server, from the login screen's link through
 * the retrieval form, then checks that only the new password logs in. A second test checks that
 * two different password entries are refused on the device without a request.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.activity.myactivity.RetrievePasswordActivity;

import org.junit.Test;

/** Recovering a forgotten password and changing it. */
public class PasswordTest extends ServerTestBase {

    @Test
    public void recoveredPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        LoadingActivity login = open(LoadingActivity.class, new Intent());
        // The retrieval screen is reached through the login screen's link, so the navigation is
        // covered as well as the form.
        login.findViewById(R.id.tv_zhmm).performClick();
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.et_back_phonenumber, "13900139000");
        retrieve.findViewById(R.id.tv_back_identifycode).performClick();
        // The code exists on the server only after it has handled the send request, so the test
        // waits for it and types that same code back into the form.
        waitFor(() -> server.lastCode("13900139000") != null);
        settle();
        type(retrieve, R.id.et_back_identifycode, server.lastCode("13900139000"));
        type(retrieve, R.id.et_back_password, "qwe789");
        type(retrieve, R.id.et_back_passwordagin, "qwe789");
        retrieve.findViewById(R.id.btn_back_submit).performClick();
        waitFor(retrieve::isFinishing);

        // A good login closes the login screen. The old password must leave it open with the
        // wrong-password toast.
        waitFor(logIn("13900139000", "qwe789")::isFinishing);
        LoadingActivity old = logIn("13900139000", "123456");
        assertEquals("密码错误", toast());
        assertFalse(old.isFinishing());
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class, new Intent());
        type(retrieve, R.id.et_back_phonenumber, "13900139000");
        type(retrieve, R.id.et_back_identifycode, "123456");
        type(retrieve, R.id.et_back_password, "abc123");
        type(retrieve, R.id.et_back_passwordagin, "abc124");
        // Counting requests before the tap shows that the mismatch is caught locally. The settle
        // step lets any stray request arrive before the count is compared.
        int before = server.requests();
        retrieve.findViewById(R.id.btn_back_submit).performClick();
        assertEquals("两次密码输入不一致", toast());
        settle();
        assertEquals(before, server.requests());
    }
}
