/*
 * Searches users by keyword as the user types, and opens the profile of a chosen result. Each
 * non-empty text change posts a search with the trimmed keyword, and result() replaces the list
 * with the parsed users. Clearing the text hides the list and shows the placeholder layout
 * instead. A tapped row passes its user and userid to AddFriendsActivity as the member and
 * memberid extras, and the scan row opens CaptureActivity.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AddFriendAdapter;
import com.nortadex.onefirstmai.bean.AddFriendBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.EaseConversationList;
import com.nortadex.onefirstmai.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加朋友(搜索)
 */
public class AddFriendActivity extends BaseActivitys implements View.OnClickListener {
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;

    private EditText query;// 搜索
    private ImageButton clearSearch;// 取消搜索
    private LinearLayout lin_lins;// 无搜索内容时显示

    private EaseConversationList listview;
    private LinearLayout ll_sys;// 扫一扫

    private List<NameValuePair> params;
    private Intent intent;
    private AddFriendAdapter adapter;
    /**
     * Rebuilt on every search reply; the adapter made from it backs the item clicks.
     */
    private ArrayList<AddFriendBeen> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        clearSearch.setOnClickListener(this);
        ll_sys.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("添加朋友");

        query = (EditText) findViewById(R.id.query);
        clearSearch = (ImageButton) findViewById(R.id.search_clear);
        lin_lins = (LinearLayout) findViewById(R.id.lin_lins);

        listview = (EaseConversationList) findViewById(R.id.list);
        ll_sys = (LinearLayout) findViewById(R.id.ll_sys);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so each change sends its own request. Text made only
                // of spaces is non-empty here but is sent as an empty keyword after trim.
                if (s.length() != 0) {
                    lin_lins.setVisibility(View.GONE);
                    clearSearch.setVisibility(View.VISIBLE);
                    PostData();
                } else {
                    clearSearch.setVisibility(View.GONE);
                    lin_lins.setVisibility(View.VISIBLE);
                    // A null adapter empties the list until the next reply sets a new one.
                    listview.setAdapter(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // adapter is the one set by the last reply, and position indexes its list, so the
                // row clicked maps to the user shown in it.
                String member = ((AddFriendBeen) adapter.getItem(position)).getUser();
                String memberid = ((AddFriendBeen) adapter.getItem(position)).getUserid();
                intent = new Intent();
                intent.setClass(AddFriendActivity.this,
                        AddFriendsActivity.class);
                intent.putExtra("member", member);
                intent.putExtra("memberid", memberid);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:// 回退
                finish();
                // Hides the soft keyboard after finish().
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(query.getWindowToken(), 0);
                break;
            case R.id.search_clear:// 取消搜索
                // Clearing the text fires onTextChanged with length 0, which resets the views the
                // same way as deleting by hand.
                query.getText().clear();
                break;
            case R.id.ll_sys:
                intent.setClass(AddFriendActivity.this,
                        CaptureActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void PostData() {
        params = new ArrayList<NameValuePair>();
        NameValuePair value1 = new BasicNameValuePair("keyword", query
                .getText().toString().trim());
        // Only page 0 is ever requested, so results are limited to what the server returns for
        // that page.
        NameValuePair value2 = new BasicNameValuePair("page", "0");

        params.add(value1);
        params.add(value2);

        String requestUrl = Const.POSTADDFRIENDLIST;
        RequestPost("this", requestUrl, params);
    }

    @Override
    protected void result(String result) {
        LodingDialog.dismissLodingDialog();
        Log.i("message", result);
        try {
            // The reply must be a JSON array of users. Anything else throws, and the previous
            // results are cleared.
            JSONArray arr = new JSONArray(result);
            list = new ArrayList<AddFriendBeen>();
            for (int i = 0; i < arr.length(); i++) {
                AddFriendBeen bean = new AddFriendBeen();
                bean.setName(arr.getJSONObject(i).getString("name"));
                bean.setLogo(arr.getJSONObject(i).getString("logo"));
                bean.setUser(arr.getJSONObject(i).getString("user"));
                bean.setUserid(arr.getJSONObject(i).getString("userid"));
                // These values are read and dropped, but getString throws if any of these keys is
                // missing. One such item makes the whole search fail.
                arr.getJSONObject(i).getString("sex");
                arr.getJSONObject(i).getString("province");
                arr.getJSONObject(i).getString("city");
                arr.getJSONObject(i).getString("qianming");
                list.add(bean);
            }

            // A new adapter is created for each reply instead of updating the old one, so item
            // clicks always read the latest results.
            adapter = new AddFriendAdapter(AddFriendActivity.this, list);
            adapter.notifyDataSetChanged();
            listview.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
            listview.setAdapter(null);
            Toast.makeText(AddFriendActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
        }

    }

}
