/*
 * Hosts the bottom tab bar and shows one of five fragments in main_content. TAB_IDS and fragments
 * are parallel arrays: the button at index i shows fragments[i], which is added under the tag
 * "tab"+i. onCreate first swaps in any fragment the manager restored under those tags, then opens
 * tab 0. showTab performs each switch in a single transaction.
 */
package com.nortadex.onefirstmai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.fragment.MainFragemnt;
import com.nortadex.onefirstmai.fragment.MyFragemnt;
import com.nortadex.onefirstmai.fragment.NearbyFragemnt;
import com.nortadex.onefirstmai.fragment.ShoppingMallFragemnt;

/**
 * 主界面：底部五个标签（首页、附近、商城、汇话、我的），每个标签一个页面。
 * 页面第一次打开时加入，之后只拆下、装回（detach / attach）：界面上只有当前页面的视图，
 * 拆下的页面仍属于本界面，所以它还没回来的请求回来时不会找不到界面。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The order must match fragments, because index i in both arrays is the same tab.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_nearby, R.id.tab_mall,
            R.id.tab_huihua, R.id.tab_my};
    private final Fragment[] fragments = {new MainFragemnt(), new NearbyFragemnt(),
            new ShoppingMallFragemnt(), new ConversationListFragment(), new MyFragemnt()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the manager already holds the old fragments;
            // reusing them prevents a second copy from being added under the same tag.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                // A fragment that was shown before has only been detached, so it is attached
                // again; a new one is added once, with its tag.
                if (fragments[i].isDetached()) {
                    transaction.attach(fragments[i]);
                } else if (!fragments[i].isAdded()) {
                    transaction.add(R.id.main_content, fragments[i], "tab" + i);
                }
            } else if (fragments[i].isAdded() && !fragments[i].isDetached()) {
                transaction.detach(fragments[i]);
            }
        }
        // One commit covers both hiding the old tab and showing the new one.
        transaction.commit();
    }
}
