/*
 * Wraps a private preferences file named chat_settings; each setter writes one boolean key and
 * commits synchronously, so the value is saved by the time it returns.
 */
package com.nortadex.onefirstmai.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置：新消息的声音与震动开关，保存在 SharedPreferences 里
 */
public class DemoModel {

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        preferences.edit().putBoolean("shared_key_setting_sound", paramBoolean).commit();
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        preferences.edit().putBoolean("shared_key_setting_vibrate", paramBoolean).commit();
    }
}
