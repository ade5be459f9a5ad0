/*
 * Activity base that adds nothing to EaseBaseActivity beyond calling its onCreate.
 */
package com.nortadex.onefirstmai.activity;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;

public class BaseActivitychat extends EaseBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
