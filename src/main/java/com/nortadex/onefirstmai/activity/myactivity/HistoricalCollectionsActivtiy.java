/*
 * Shows the member's saved favourites in a list with three tabs, which post a type code of "0",
 * "1" or "2" to the collection-list endpoint. The chosen code is kept in sctype: onClick sets it
 * before each request, and the item listener reads it later to pick a detail screen. Each response
 * makes result build a new list and a new adapter, so a tab switch replaces the list rather than
 * adding to it. Only page "0" is ever requested.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.HistoricalCollectionsAdapter;
import com.nortadex.onefirstmai.bean.HistoricalCollectionsBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的 收藏
 */
public class HistoricalCollectionsActivtiy extends BaseActivitys implements View.OnClickListener {

    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private LinearLayout ll, ll1, ll2;
    private TextView tv, tv1, tv2;
    private View line, line1, line2;
    private Intent intent;
    private ListView listview;
    //发送数据
    private List<NameValuePair> params;
    //列表的数据
    private List<HistoricalCollectionsBeen>list;
    //适配器
    private HistoricalCollectionsAdapter adapter;
    //默认是商品收藏
    private String sctype = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historicalc_ollections);
        initview();
        myOnClickListener();
        // The default tab loads when the screen is created; after that, loads happen only on tab
        // taps.
        PostData(sctype);
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        ll.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("收藏");
        ll = (LinearLayout) findViewById(R.id.ll);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv_dainp);
        tv2 = (TextView) findViewById(R.id.tv2);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        listview = (ListView) findViewById(R.id.listview);

        // An item tap routes by the current tab. "0" opens CommodityDetails with the item id, "1"
        // opens GoodShopDetails with id and title, and "2" starts nothing. The item is read from
        // adapter, which result replaces on each response, so position refers to the list
        // currently shown.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                 String id1 = ((HistoricalCollectionsBeen) adapter.getItem(position)).getMyid();
                String title=((HistoricalCollectionsBeen) adapter.getItem(position)).getTitle();
                if (sctype.equals("0")) {
                    intent.setClass(HistoricalCollectionsActivtiy.this, CommodityDetails.class);
                    intent.putExtra("id", id1);
                    startActivity(intent);
                }else if(sctype.equals("1")){
                   intent=new Intent(HistoricalCollectionsActivtiy.this,GoodShopDetails.class);
                    intent.putExtra("id",id1);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.ll1:
                /**店铺收藏**/
                sctype="1";
                // The request is sent before the tab styling changes, and the old list stays on
                // screen until result sets the new adapter.
                PostData(sctype);
                // Each case gives its own tab's label and underline the accent colour and resets
                // the other two tabs to black text with a white underline.
                tv1.setTextColor(0xff00abec);
                line1.setBackgroundColor(0xff00abec);
                tv.setTextColor(0xff000000);
                line.setBackgroundColor(0xffffffff);
                tv2.setTextColor(0xff000000);
                line2.setBackgroundColor(0xffffffff);
                break;
            case R.id.ll:
                /**商品收藏**/
                sctype="0";
                PostData(sctype);
                tv.setTextColor(0xff00abec);
                line.setBackgroundColor(0xff00abec);
                tv1.setTextColor(0xff000000);
                line1.setBackgroundColor(0xffffffff);
                tv2.setTextColor(0xff000000);
                line2.setBackgroundColor(0xffffffff);
                break;
            case R.id.ll2:
                /**文章收藏**/
                sctype="2";
                PostData(sctype);
                tv2.setTextColor(0xff00abec);
                line2.setBackgroundColor(0xff00abec);
                tv1.setTextColor(0xff000000);
                line1.setBackgroundColor(0xffffffff);
                tv.setTextColor(0xff000000);
                line.setBackgroundColor(0xffffffff);
                break;
        }
    }

    /**
     * 提交参数
     */
    private void PostData(String shoucang_type) {
        // Each call builds a new list holding the type, the fixed page and the stored member id,
        // and sends it under the "message" tag.
        params = new ArrayList<>();
        NameValuePair pair = new BasicNameValuePair("shoucang_type", shoucang_type);
        NameValuePair pair1 = new BasicNameValuePair("page", "0");
        NameValuePair pair2 = new BasicNameValuePair("userid", SharedPreferencesUtils.getMeMberId(HistoricalCollectionsActivtiy.this));
        params.add(pair);
        params.add(pair1);
        params.add(pair2);
        this.RequestPost("message", Const.POSTSHOUCANGLIST, params);

    }

    /**
     * 请求回调方法
     * @param result
     */
    @Override
    protected void result(String result) {
        try{
            // The body is expected to be a JSON array of objects that each carry myid, title,
            // time_at and pic. A non-array body or a missing key throws and falls into the catch.
            JSONArray array = new JSONArray(result);
            list=new ArrayList<HistoricalCollectionsBeen>();
            for (int i=0;i<array.length();i++){
                HistoricalCollectionsBeen been=new HistoricalCollectionsBeen();
                been.setMyid(array.getJSONObject(i).getString("myid"));
                been.setTitle(array.getJSONObject(i).getString("title"));
                been.setTime_at(array.getJSONObject(i).getString("time_at"));
                been.setPic(array.getJSONObject(i).getString("pic"));
              list.add(been);
            }
            // A new adapter is built for every response, and setAdapter is what makes the list
            // display it.
            adapter=new HistoricalCollectionsAdapter(this,list);
            adapter.notifyDataSetChanged();
            listview.setAdapter(adapter);
        }catch (JSONException e){
            e.printStackTrace();
            // On a parse failure the list is emptied, so the previous tab's items are not left
            // showing under the new tab.
            listview.setAdapter(null);

        }

    }
}
