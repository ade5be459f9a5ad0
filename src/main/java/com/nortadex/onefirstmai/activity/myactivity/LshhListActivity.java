/*
 * Lists the signed-in member's temporary chat sessions and opens a chat from a row. onResume
 * reloads the list each time the screen comes to the front, so coming back from a chat fetches
 * fresh data. A row click first posts a request that clears that session's unread mark and then
 * starts ChatActivity. Both requests are answered through the same result method, and the tag
 * field records which request was sent last so result knows how to read the reply.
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
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.adapter.LshhAdapter;
import com.nortadex.onefirstmai.bean.LshhListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 临时会话列表
 */

public class LshhListActivity extends BaseActivitys implements View.OnClickListener {
    private TextView top_text_title;
    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private List<NameValuePair> params;
    private Intent intent;
    private List<LshhListBeen> list;
    private LshhAdapter adapter;
    private ListView listView;
    /**
     * 0 means the last request was the list query and 1 means it was the unread-clear. Each Post
     * method sets it before sending, and result branches on it.
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_activity);
        initview();
        myOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is shown only when a request is about to be sent, and result
        // dismisses it for either kind of reply.
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            PostLshh();//查询临时会话列表
        } else {
            ToolUtil.showToast(this, "请检查网络");
        }
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("临时会话");
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The chat is keyed by the receiver's value from member_jieshou, which is also
                // passed as userId below.
                String username = ((LshhListBeen) adapter.getItem(position)).getMember_jieshou();
                // The receiver's name and avatar are written into static fields on
                // ConversationListFragment before ChatActivity starts.
                ConversationListFragment.Xingming = ((LshhListBeen) adapter.getItem(position)).getJieshourenxingming();//接收人name
                ConversationListFragment.Youhead = ((LshhListBeen) adapter.getItem(position)).getJieshouren_face();//接收人头像
                // Sets tag to 1 and sends the clear request; when this screen resumes later,
                // PostLshh sets tag back to 0.
                PostLshhQl(username);
                intent = new Intent();
                intent.setClass(LshhListActivity.this, ChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", username);
                startActivity(intent);
            }
        });
    }

    /**
     * 消掉小红点
     */
    private void PostLshhQl(String frommember) {
        // Set before sending so that result only logs this reply instead of parsing it as a list.
        tag = 1;
        params = new ArrayList<>();
        // The method's frommember argument is sent as tomember, while the frommember pair holds
        // the signed-in member's own value from preferences.
        NameValuePair pair0 = new BasicNameValuePair("frommember", SharedPreferencesUtils.getMeMber(this));//frommember
        NameValuePair pair1 = new BasicNameValuePair("tomember", frommember);
        params.add(pair0);
        params.add(pair1);
        String url = Const.POSTLINSHIHUIHUAQL;
        RequestPost("去掉小红点", url, params);
    }

    /**
     * 查询临时会话列表
     */
    private void PostLshh() {
        // Setting tag back to 0 makes result parse the next reply as the session array.
        tag = 0;
        params = new ArrayList<>();
        NameValuePair pair0 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));//手机号
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));//memberid
        params.add(pair0);
        params.add(pair1);
        String url = Const.POSTLINSHIHUIHUA;
        RequestPost("临时会话", url, params);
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

    @Override
    protected void result(String result) {
        LodingDialog.dismissLodingDialog();
        // Branches on tag as it was set by the most recent Post call.
        switch (tag) {
            case 0:
                Log.i("临时会话list", result);
                try {
                    JSONArray array = new JSONArray(result);
                    // The list is rebuilt for each reply, and every field uses getString, so one
                    // row with a missing key sends the whole list into the catch.
                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        LshhListBeen been = new LshhListBeen();
                        been.setFasong_face(array.getJSONObject(i).getString("fasong_face"));//发送人头像
                        been.setFasongzhe_xingming(array.getJSONObject(i).getString("fasongzhe_xingming"));//发送人姓名
                        been.setHuihua_riqi(array.getJSONObject(i).getString("huihua_riqi"));//会话时间
                        been.setHuihua_content(array.getJSONObject(i).getString("huihua_content"));//内容
                        been.setJieshouren_face(array.getJSONObject(i).getString("jieshouren_face"));//接收人头像
                        been.setMember_jieshou(array.getJSONObject(i).getString("member_jieshou"));//手机号
                        been.setJieshouren_face(array.getJSONObject(i).getString("jieshouren_face"));//接收人头像
                        been.setJieshourenxingming(array.getJSONObject(i).getString("jieshourenxingming"));//姓名
                        been.setHuihua_tiaoshu(array.getJSONObject(i).getString("huihua_tiaoshu"));//条数
                        list.add(been);
                    }
                    // A new adapter on each reload replaces the rows shown before.
                    adapter = new LshhAdapter(this, list);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The clear reply is only logged, and the list is refreshed through onResume
                // instead.
                Log.i("清除message", result);
                break;
        }

    }
}
