/*
 * Shows the member's list of landline numbers and lets the user add one. onCreate fetches the
 * list; the save icon posts the typed number and, when the reply reports success, fetches the list
 * again. Both requests share one callback, result, and the tag field tells it which request a
 * reply belongs to, so tag has to be set before each post.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.PhoneAdapter;
import com.nortadex.onefirstmai.bean.PhoneListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonePhoneActivity extends BaseActivitys implements View.OnClickListener {
    private Intent intent;
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private ListView listview;
    private EditText et_username;
    private PhoneAdapter adapter;
    private ArrayList<PhoneListBeen> list;
    private List<NameValuePair> params;
    /**
     * Records which request is outstanding: 0 means fetch list, 1 means save number. It is set
     * just before each post; result() also treats any response carrying "tel" as the list.
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_phone);
        initview();
        myOnClickListener();
        // The list is requested once at creation; later refreshes come only from a successful
        // save.
        PostGetPhoneList();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("座机");
        top_text_right.setVisibility(View.VISIBLE);
        top_text_right.setBackgroundResource(R.drawable.baochun);
        listview = (ListView) findViewById(R.id.list);
        et_username = (EditText) findViewById(R.id.et_username);
    }

    private void PostData() {
        // Set before posting so result handles the reply as a save reply.
        tag = 1;
        params = new ArrayList<>();
        NameValuePair pairs0 = new BasicNameValuePair("zuoji", et_username.getText().toString().trim());
        // info_type "4" goes with the number to Const.POSTCOMPANY, the same endpoint the company
        // fields use.
        NameValuePair pairs1 = new BasicNameValuePair("info_type", "4");
        NameValuePair pairs2 = new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair pairs3 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        params.add(pairs0);
        params.add(pairs1);
        params.add(pairs2);
        params.add(pairs3);
        String POSTCOMPANY = Const.POSTCOMPANY;
        RequestPost("this", POSTCOMPANY, params);
    }

    private void PostGetPhoneList() {
        tag = 0;
        params = new ArrayList<>();
        NameValuePair pairs2 = new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair pairs3 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        params.add(pairs2);
        params.add(pairs3);
        String POSTMESSAGE = Const.POSTMESSAGE;
        RequestPost("this", POSTMESSAGE, params);
    }


    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.topactivity_text_right:
                // Empty or whitespace-only input shows a toast instead of posting.
                if (!"".equals(et_username.getText().toString().trim())) {
                    PostData();
                } else {
                    ToolUtil.showToast(this, "请输入座机号码");
                }
                break;
        }
    }

    @Override
    protected void result(String msg) {
        Log.i("msg", msg);
        try {
            JSONObject object = new JSONObject(msg);
            // Rebuilt on every reply, so the rows shown come only from this response.
            list = new ArrayList<>();
            // A reply counts as a save reply only when tag is 1 and it has no "tel"; a reply
            // carrying "tel" is read as the list even while tag is 1.
            if (tag == 1 && !object.has("tel")) {
                Log.i("message", object.getString("msg"));
                if ("1".equals(object.getString("myid"))) {
                    // On myid "1", PostGetPhoneList resets tag to 0 and fetches again; until that
                    // reply arrives, the empty list built above is what gets shown.
                    PostGetPhoneList();
                }
                ToolUtil.showToast(this, object.getString("msg"));
            } else {
                // The "tel" value is read as text and parsed as an array, so ["123","456"] gives
                // two rows; each element becomes a string through "" +, so numeric entries work
                // too. When tag is 0 and "tel" is absent, getString throws and the catch leaves
                // the previous adapter in place.
                JSONArray array = new JSONArray(object.getString("tel"));
                for (int i = 0; i < array.length(); i++) {
                    PhoneListBeen been = new PhoneListBeen();
                    been.setPhonenumber("" + array.get(i));
                    list.add(been);
                    Log.i("dainhua", "" + array.get(i));
                }
            }
            adapter = new PhoneAdapter(this, list);
            listview.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
