/*
 * Lists online job postings page by page from the server, with pull-to-refresh, load-more and an
 * optional industry filter. PostData builds the request from page and classid. result appends each
 * reply's rows to list and makes a new adapter when page is 0. onRefresh and onLoadMore change
 * page and post again after a two-second delay through mHandler, while onResume starts over from
 * page 0. The filter comes back from FiltrateActivtiy through onActivityResult and is kept in
 * classid for every later request.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.OnLineRecruitAdapter;
import com.nortadex.onefirstmai.bean.OnLineRecruitBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 在线招聘主界面
 */
public class OnLineRecruitActivtiy extends BaseActivitys implements View.OnClickListener, XListView.IXListViewListener {


    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView top_text_right;
    private Intent intent;
    private List<NameValuePair> params;
    private Context context = this;
    private XListView listView;
    private List<OnLineRecruitBeen> list;
    private OnLineRecruitAdapter adapter;
    /**
     * Runs the delayed refresh and load-more work on the main thread; its callbacks are cleared in
     * onDestroy.
     */
    private Handler mHandler;
    /**
     * Page number sent with each request, where 0 is the first page. onResume and onRefresh reset
     * it, and onLoadMore raises it.
     */
    private int page = 0;
    /**
     * The industry chosen in FiltrateActivtiy, or null while no filter was chosen.
     */
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_recruit);
        initview();
        myOnClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 0 on every resume. result appends to list, so list is replaced first.
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            page = 0;
            list = new ArrayList<>();
            PostData();
        }else {
            ToolUtil.showToast(this,"请检查网络");
        }
    }

    /**
     * 点击事件的实现
     */
    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("在线招聘");

        listView = (XListView) findViewById(R.id.listview);
        list = new ArrayList<>();
        // Enables the load-more footer, which calls onLoadMore through the listener set next.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mHandler = new Handler();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of the adapter's items, so row 1 opens item 0. The
                // chosen posting's userid and myid go to RecruitDetailsActivity.
                String userid = ((OnLineRecruitBeen) adapter.getItem(position - 1)).getUserid();
                String myid = ((OnLineRecruitBeen) adapter.getItem(position - 1)).getMyid();
                intent = new Intent(context, RecruitDetailsActivity.class);
                intent.putExtra("userid",userid);
                intent.putExtra("myid",myid);
                startActivity(intent);
            }
        });
    }

    /**
     * 上传数据给服务器
     */
    private void PostData() {
        // Unfiltered query: only the page number is sent. After a filter, its classid goes too.
        if (classid != null) {
            PostDataAll(classid);
            return;
        }
        params = new ArrayList<>();
        NameValuePair nameValuePair0 = new BasicNameValuePair("page", page + "");
        params.add(nameValuePair0);
        Log.i("上传的数据", params.toString());
        final String path = Const.POSTZAIXIANZHAOPIN;
        RequestPost("message", path, params);
    }

    /**
     * 全部数据上传服务器
     *
     * @param calssid 筛选返回的分类参数
     */
    private void PostDataAll(String calssid) {
        params = new ArrayList<>();
        NameValuePair nameValuePair0 = new BasicNameValuePair("page", page + "");
        NameValuePair nameValuePair1 = new BasicNameValuePair("classid", calssid);
        params.add(nameValuePair0);
        params.add(nameValuePair1);
        Log.i("上传的数据", params.toString());
        final String path = Const.POSTZAIXIANZHAOPIN;
        RequestPost("message", path, params);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                this.finish();
                break;
            case R.id.topactivity_text_right:
                intent.setClass(context, FiltrateActivtiy.class);
                // onActivityResult matches request code 100; tag 1 is passed to the filter screen.
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void result(String result) {
        LodingDialog.dismissLodingDialog();
        JSONArray jsonArray = null;
        try {
            // Rows are appended, not replaced. Callers that want a fresh list must clear or
            // replace list before posting, as onResume and onRefresh do.
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                OnLineRecruitBeen bean = new OnLineRecruitBeen();
                bean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                bean.setCompany(jsonArray.getJSONObject(i).getString("company"));
                bean.setProvince(jsonArray.getJSONObject(i).getString("province"));
                bean.setCity(jsonArray.getJSONObject(i).getString("city"));
                bean.setUptime(jsonArray.getJSONObject(i).getString("uptime"));
                bean.setStatu(jsonArray.getJSONObject(i).getString("statu"));
                bean.setUserid(jsonArray.getJSONObject(i).getString("userid"));
                bean.setMyid(jsonArray.getJSONObject(i).getString("myid"));
                list.add(bean);
            }
            // The first reply ever, or any page 0 reply, gets a new adapter on the current list;
            // later pages only notify the existing adapter.
            if (adapter == null || page == 0) {
                adapter = new OnLineRecruitAdapter(context, list);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 means the filter screen was cancelled, so classid is left unchanged.
        if (resultCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            // The filter screen returns its chosen value in the msg extra.
            String returnedData = data.getStringExtra("msg");
            // 根据上面发送过去的请求码来区别
            switch (requestCode) {
                case 100:
                    ToolUtil.showToast(context, returnedData);
                    // onResume, which follows, asks for the filtered jobs.
                    classid = returnedData;
                    break;
            }
        }
    }

    /**
     * 刷新的方法
     */
    @Override
    public void onRefresh() {
        // page is reset at once, but the list is cleared and the request sent only after the
        // two-second delay.
        page = 0;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoad();
                // Clearing before PostData keeps the appended reply from mixing with the old rows.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                PostData();
            }
        }, 2000);
    }

    /**
     * 加载的方法
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page is raised before posting, so the next reply is appended after the rows
                // already shown. onLoad stops the indicators right after posting, before the reply
                // arrives.
                page++;
                PostData();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed runnables so none of them runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stops both the refresh and load-more indicators and shows the current time as the
        // last-refresh label.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String date = df.format(new Date());
        listView.setRefreshTime(df.format(new Date()));
    }
}
