/*
 * Lets the user pick friends and create a chat group with them, first through the Hyphenate SDK
 * and then on the app's own server. Each onResume posts a friend-list request, and result fills a
 * NewGroupAdapter whose static map collects the checked members. Tapping the right title item
 * gathers that map into numbers and the comma-joined qunchengyuan. It then creates the group on a
 * background thread and, back on the UI thread, posts the new group id with PostCreateQun. The tag
 * field records which request is pending, since both requests go through the single result
 * callback.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.NewGroupAdapter;
import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class NewGroupActivtiy extends BaseActivitys implements View.OnClickListener {


    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView top_text_right;
    private Intent intent;
    private NoScorllListView listview;
    private ArrayList<FriendMessageBean> list;
    private List<NameValuePair> params;
    private NewGroupAdapter adapter;
    private ProgressDialog progressDialog;
    HashMap<Integer, String> mymap = new HashMap<Integer, String>();
    /**
     * Member values copied from the adapter's selection map by getmap; null until the first tap on
     * the right title item.
     */
    private List<String> numbers = null;
    /**
     * 群介绍
     */
    public String qunjieshou = "";
    /**
     * 群名称
     */
    public String qunname = "";
    /**
     * 群成员
     */
    public String qunchengyuan = "";

    /**
     * 请求码 0：请求列表数据 1：创建群
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        NewGroupAdapter.map.clear();// 上一次新建群勾选的成员不带进这个群
        initview();
        myOnClickListener();
    }

    /**
     * 初始化点击事件方法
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
        top_text_title.setText("新建群聊");
        listview = (NoScorllListView) findViewById(R.id.listview);
        intent = getIntent();
        // Name and introduction come from the starting intent; getStringExtra yields null when an
        // extra is missing. Both values are passed on unchanged to group creation and to the
        // server.
        qunname = intent.getStringExtra("qunname");
        qunjieshou = intent.getStringExtra("qunjieshou");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the friend list and its adapter are rebuilt each time the
        // screen returns to the front.
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            PostData();
        } else {
            ToolUtil.showToast(this, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            //返回
            case R.id.topactivity_text_left:
                this.finish();
                break;
            //完成
            case R.id.topactivity_text_right:
                // getmap must run first, because it fills numbers and qunchengyuan, which the
                // thread and PostCreateQun read.
                getmap();
                String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
                final String st2 = getResources().getString(R.string.Failed_to_create_groups);
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(st1);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // createGroup is a blocking SDK call, so it runs off the main thread. Both
                // outcomes hop back with runOnUiThread before touching the dialog or views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String[] members = numbers.toArray(new String[0]);
                        try {
                            EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                            // Caps the group at 200 members.
                            option.maxUsers = 200;
                            String reason = getString(R.string.invite_join_group);
                            // The invitation text is the current user id, then the localized
                            // invite string, then the group name.
                            reason = (EMClient.getInstance().getCurrentUser() + reason + qunname);
                            final EMGroup group = EMClient.getInstance().groupManager().createGroup(qunname, qunjieshou, members, reason, option);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    String qunid = group.getGroupId();
                                    // The group is registered on the app server only after the SDK
                                    // has returned its id.
                                    PostCreateQun(qunid);
                                }
                            });
                        } catch (final HyphenateException e) {
                            // On failure the dialog closes and a toast shows the failure text
                            // followed by the exception's message. Nothing is sent to the app
                            // server.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(NewGroupActivtiy.this,
                                            st2 + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * 发布创建群的信息到自己的服务器
     * @param qunid
     */
    private void PostCreateQun(String qunid) {
        // Sets tag to 1 so result knows this reply is not a friend list.
        tag = 1;
        params = new ArrayList<>();
        NameValuePair nameValuePair0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair nameValuePair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair nameValuePair2 = new BasicNameValuePair("qunname", qunname);
        // chengyuan is the comma-joined member list built by getmap; qunlogo is sent empty.
        NameValuePair nameValuePair3 = new BasicNameValuePair("chengyuan", qunchengyuan);
        NameValuePair nameValuePair4 = new BasicNameValuePair("qunlogo", "");
        NameValuePair nameValuePair5 = new BasicNameValuePair("qun_jieshao", qunjieshou);
        NameValuePair nameValuePair6 = new BasicNameValuePair("qunid", qunid);
        params.add(nameValuePair0);
        params.add(nameValuePair1);
        params.add(nameValuePair2);
        params.add(nameValuePair3);
        params.add(nameValuePair4);
        params.add(nameValuePair5);
        params.add(nameValuePair6);
        final String path = Const.POSTCREATEQUN;
        RequestPost("this", path, params);
    }

    /**
     * 上传好友列表的数据
     */
    private void PostData() {
        // tag 0 marks the reply as a friend list for result. state "0" and page "0" are fixed, so
        // only the first page is requested.
        tag = 0;
        params = new ArrayList<>();
        NameValuePair nameValuePair0 = new BasicNameValuePair("state", "0");
        NameValuePair nameValuePair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair nameValuePair2 = new BasicNameValuePair("page", "0");
        params.add(nameValuePair0);
        params.add(nameValuePair1);
        params.add(nameValuePair2);
        final String path = Const.POSTFRIENDLIST;
        RequestPost("this", path, params);
    }

    @Override
    protected void result(String result) {
        LodingDialog.dismissLodingDialog();
        Log.i("message", result);
        // Only tag 0 is parsed; the reply to PostCreateQun is just logged after the loading dialog
        // is dismissed.
        switch (tag){
            //请求列表数据
            case 0:
                try {
                    // Each array element becomes one FriendMessageBean. A missing key throws and
                    // leaves the previously set adapter on the list view.
                    JSONArray jsonArray = new JSONArray(result);
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FriendMessageBean bean = new FriendMessageBean();
                        bean.setTishiyu(jsonArray.getJSONObject(i).getString("tishiyu"));
                        bean.setNicheng(jsonArray.getJSONObject(i).getString("nicheng"));
                        bean.setFrommember(jsonArray.getJSONObject(i).getString("frommember"));
                        bean.setTomember(jsonArray.getJSONObject(i).getString("tomember"));
                        bean.setState(jsonArray.getJSONObject(i).getString("state"));
                        bean.setFace(jsonArray.getJSONObject(i).getString("face"));
                        list.add(bean);
                    }
                    // A new adapter is built for every reply rather than refreshing the old one.
                    adapter = new NewGroupAdapter(this, list);
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void getmap() {
        numbers = new ArrayList<String>();
        // Copies only the values of the shared selection map, in its iteration order; the keys are
        // not kept.
        Iterator<Map.Entry<Integer, String>> iter = NewGroupAdapter.map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, String> entry = iter.next();
            entry.getKey();
            Object val = entry.getValue();
            numbers.add(val.toString());
        }
        // Example: values "a", "b", "c" give qunchengyuan "a,b,c".
        qunchengyuan = listToString(numbers);

        Log.i("das", qunchengyuan);
    }

    /**
     * Joins with commas and no trailing separator. A null list gives null, an empty one gives "",
     * and a single item gives just that item. flag is false only before the first element, so a
     * comma goes in front of every later one.
     */
    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }
}
