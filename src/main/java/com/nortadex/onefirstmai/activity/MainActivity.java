package com.nortadex.onefirstmai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.fragment.MainFragemnt;
import com.nortadex.onefirstmai.fragment.MyFragemnt;
import com.nortadex.onefirstmai.fragment.NearbyFragemnt;
import com.nortadex.onefirstmai.fragment.ShoppingMallFragemnt;

/**
 * 主界面：底部五个标签（首页、附近、商城、汇话、我的），每个标签一个页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_nearby, R.id.tab_mall,
            R.id.tab_huihua, R.id.tab_my};
    // 每个标签的页面；没有页面的标签只切换选中状态
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        fragments[0] = new MainFragemnt();
        fragments[1] = new NearbyFragemnt();
        fragments[2] = new ShoppingMallFragemnt();
        fragments[3] = new ConversationListFragment();
        fragments[4] = new MyFragemnt();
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
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        if (fragments[index] != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, fragments[index]).commit();
        }
    }
}
