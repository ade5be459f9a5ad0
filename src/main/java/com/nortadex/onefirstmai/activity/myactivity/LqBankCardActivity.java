/*
 * Shows the member's saved bank cards and hands the chosen card back to the screen that opened it.
 * onCreate posts the member id taken from shared preferences. result turns the JSON array reply
 * into SelectBackCardListBeen rows for MyBackCardListAdapter. A row click returns the card number,
 * bank name and holder name with result code 100 and then closes the screen. adapter is assigned
 * only in result, so there are rows to click only after a reply has parsed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.MyBackCardListAdapter;
import com.nortadex.onefirstmai.bean.SelectBackCardListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择银行卡
 */

public class LqBankCardActivity extends BaseActivitys implements View.OnClickListener {
    private ListView listView;
    private TextView top_text_title;
    private LinearLayout top_text_left;
    private Intent intent;
    private ImageView top_text_right;
    private List<NameValuePair> params;
    private ArrayList<SelectBackCardListBeen> list;
    private MyBackCardListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lq_bankcard);
        initview();
        myOnClickListener();
        MybankCard();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("选择银行卡");
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                // The card number comes from getZimu because result stores the kahao field through
                // setZimu.
                String cardNum = ((SelectBackCardListBeen) adapter.getItem(position)).getZimu();
                String cardName = ((SelectBackCardListBeen) adapter.getItem(position)).getYinhang();//银行名字
                String xinMing = ((SelectBackCardListBeen) adapter.getItem(position)).getXinming();//姓名
                Intent intent = new Intent();
                intent.putExtra("cardNum",cardNum);
                intent.putExtra("cardName",cardName);
                intent.putExtra("xinMing",xinMing);
                // Uses result code 100 instead of RESULT_OK, so the caller has to compare against
                // 100 to read these three extras.
                setResult(100,intent);
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()){
            case R.id.topactivity_text_left:
                finish();
                break;
        }
    }

    /**
     * 查询我的银行卡
     */
    private void MybankCard() {
        params = new ArrayList<>();
        // The request carries only the member id read from shared preferences.
        NameValuePair pair1 = new BasicNameValuePair("memberID",SharedPreferencesUtils.getMeMberId(this));
        params.add(pair1);
        String url = Const.POSTMYBANKCARD;
        RequestPost("context",url,params);
    }

    @Override
    protected void result(String result) {
        Log.i("message",result);
        try {
            // A new list is built for each reply, so a response replaces the rows rather than
            // adding to them.
            list = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            for (int i = 0;i<array.length();i++){
                SelectBackCardListBeen been = new SelectBackCardListBeen();
                // Every key is read with getString, so a single card missing any of these five
                // fields throws, drops the whole list into the catch, and leaves no adapter set.
                been.setLogo(array.getJSONObject(i).getString("logo"));
                been.setYinhang(array.getJSONObject(i).getString("yinhang"));
                been.setZimu(array.getJSONObject(i).getString("kahao"));
                been.setMyid(array.getJSONObject(i).getString("myid"));
                been.setXinming(array.getJSONObject(i).getString("xingming"));
                list.add(been);
            }
            adapter = new MyBackCardListAdapter(this,list);
            listView.setAdapter(adapter);

        } catch (JSONException e) {
            // Logs the error and shows a toast, and the list view keeps whatever adapter it
            // already had, which is none on the first load.
            Log.e("message", "bank card list parse failed", e);
            Toast.makeText(this, "获取银行卡失败", Toast.LENGTH_SHORT).show();
        }
    }
}
