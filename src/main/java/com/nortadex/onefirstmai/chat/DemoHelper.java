/*
 * Lazy singleton: getInstance creates the one instance on first call under a class lock, and init
 * must run before getModel, which returns null until then.
 */
package com.nortadex.onefirstmai.chat;

import android.content.Context;

/**
 * 聊天帮助类：应用启动时初始化，持有聊天设置
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private DemoModel demoModel = null;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Each call replaces the model with a new one built from the given context.
     */
    public void init(Context context) {
        demoModel = new DemoModel(context);
    }

    public DemoModel getModel() {
        return demoModel;
    }
}
