// Stand-in for EaseUI's base screen (the Hyphenate UI kit): a plain Activity; the app's chat
// screens override onCreate, which Activity already has.
package com.hyphenate.easeui.ui;

import android.app.Activity;

public class EaseBaseActivity extends Activity {
}
