/*
 * Shows the group-buy product list and opens a product's details on tap. Each onResume checks
 * connectivity, shows the loading dialog and posts page 0 through RequestPost from BaseActivitys.
 * result takes the response string, closes the dialog, parses a JSON array into PromotionBeen rows
 * and installs a fresh OrderZoneAdapter. The item listener reads the tapped row's proid back from
 * that adapter and passes it to CommodityDetails under the key id.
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

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.OrderZoneAdapter;
import com.nortadex.onefirstmai.bean.PromotionBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class OrderZoneActivity extends BaseActivitys implements View.OnClickListener {


    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private TextView top_text_title;
    private Intent intent;
    private ListView listview;
    private List<NameValuePair> params;
    private OrderZoneAdapter adapter;
    private List<PromotionBeen> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_zone);
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            PostData();
        } else {
            ToolUtil.showToast(this,"请检查网络");
        }
    }

    private void initview() {
        top_text_left = (LinearLayout)findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView)findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);
        top_text_title.setText("团购区");
        listview = (ListView)findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // adapter is set only after a successful parse, and rows exist only from then on,
                // so it is not null when a row is tapped.
                String id = ((PromotionBeen) adapter.getItem(position)).getProid();
                intent = new Intent(OrderZoneActivity.this, CommodityDetails.class);
                intent.putExtra("id", id);
                startActivity(intent);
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
        }
    }
    // 请求团购区第一页商品列表
    private void PostData() {
        params = new ArrayList<>();
        // The page index is sent as the string 0. The parameter list is rebuilt on each call, so
        // repeated onResume calls do not stack duplicate page entries.
        NameValuePair pair0 = new BasicNameValuePair("page", "0");
        params.add(pair0);
        String url = Const.POSTTUANGOUQU;
        Log.i("params", params.toString());
        RequestPost("团购区", url, params);
    }
    @Override
    protected void result(String result) {
        // Dismissed before parsing, so a malformed reply still closes the dialog.
        LodingDialog.dismissLodingDialog();
        try {
            // A missing key or a reply that is not an array throws JSONException before setAdapter
            // runs. The list shown then stays as it was and the partly built rows are dropped. An
            // empty array installs an adapter with no rows.
            JSONArray array = new JSONArray(result);
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                PromotionBeen model = new PromotionBeen();
                model.setProid(array.getJSONObject(i).getString("proid"));
                model.setPic(array.getJSONObject(i).getString("pic"));
                model.setP_type(array.getJSONObject(i).getString("p_type"));
                model.setProducts(array.getJSONObject(i).getString("products"));
                model.setProvince(array.getJSONObject(i).getString("province"));
                model.setCity(array.getJSONObject(i).getString("city"));
                model.setKucun(array.getJSONObject(i).getString("kucun"));
                model.setMember_price(array.getJSONObject(i).getString("member_price"));
                model.setPrice(array.getJSONObject(i).getString("price"));
                list.add(model);
            }
            adapter = new OrderZoneAdapter(this, list);
            listview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
