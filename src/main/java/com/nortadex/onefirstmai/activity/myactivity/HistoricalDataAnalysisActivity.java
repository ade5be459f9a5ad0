/*
 * A menu screen with five entries, each opening one history screen: call records, visitor records,
 * memos, release history and favourites. Its click handler starts an explicit Intent for each
 * entry, and the back area finishes the screen. It sends no network request, so its result
 * override is empty.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

/**
 * 历史记录
 */
public class HistoricalDataAnalysisActivity extends BaseActivitys implements View.OnClickListener {


    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private LinearLayout ll_thjl, ll_fkjl, ll_mybwl, ll_scls, ll_fbls;
    /**
     * The Intent is recreated on every click, so no extras from an earlier tap carry over.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyical_data_analysis);
        initview();
        myOnClickListener();

    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        ll_thjl.setOnClickListener(this);
        ll_fkjl.setOnClickListener(this);
        ll_mybwl.setOnClickListener(this);
        ll_fbls.setOnClickListener(this);
        ll_scls.setOnClickListener(this);

    }

    private void initview() {

        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("历史记录");
        ll_thjl = (LinearLayout) findViewById(R.id.ll_thjl);
        ll_fkjl = (LinearLayout) findViewById(R.id.ll_fkjl);
        // The field ll_mybwl is bound to R.id.ll_mylist, and onClick matches that id for the memo
        // entry.
        ll_mybwl = (LinearLayout) findViewById(R.id.ll_mylist);
        ll_fbls = (LinearLayout) findViewById(R.id.ll_fbls);
        ll_scls = (LinearLayout) findViewById(R.id.ll_scls);


    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        // Only the six views given this listener in myOnClickListener can reach this switch; the
        // title and the right-hand icon never do.
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.ll_thjl:
                /**电话统计**/
                intent.setClass(HistoricalDataAnalysisActivity.this, CallRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fkjl:
                /**访客记录**/
                intent.setClass(HistoricalDataAnalysisActivity.this, VisitorRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_mylist:
                /**备忘列表**/
                intent.setClass(HistoricalDataAnalysisActivity.this, MemorandumActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fbls:
                /**发布历史**/
                intent.setClass(HistoricalDataAnalysisActivity.this, ReleasehisHistoryActivtiy.class);
                startActivity(intent);
                break;
            case R.id.ll_scls:
                /**收藏历史**/
                intent.setClass(HistoricalDataAnalysisActivity.this, HistoricalCollectionsActivtiy.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void result(String result) {

    }
}
