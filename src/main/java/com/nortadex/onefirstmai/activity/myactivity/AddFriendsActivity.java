/*
 * Shows one user's profile and sends a friend request to them. The member and memberid extras set
 * by AddFriendActivity are posted on every resume, and result() fills name, province, signature
 * and avatar from the reply. The add button needs a network and a non-empty stored member name,
 * then calls ToolUtil.addContact. Only when that succeeds does it post the request record to the
 * server. The tag field tells result() which of the two replies it is handling, so it is set
 * before each request.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友
 */
public class AddFriendsActivity extends BaseActivitys implements View.OnClickListener {

    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;

    private ImageView im_head;// 头像
    private TextView tv_name, tv_beizhu, tv_address, tv_qianming;

    private Button btn_add;// 加为好友

    private Intent intent;
    private List<NameValuePair> params;
    /**
     * Username and id of the profile being viewed, taken from the intent; member is also the
     * target of the friend request.
     */
    private String member;
    private String memberid;
    private String myuser;//我的用户名
    private String otheruser;//添加好友的用户名

    private Context context=this;

    /**
     * 0 means the next reply is the profile; 1 means it answers the friend-request post. PostData
     * resets it to 0.
     */
    private int tag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        initview();
        myOnClickListener();
        // Read once here; the login check in onClick reads the stored value again rather than
        // using this field.
        myuser=SharedPreferencesUtils.getMeMber(this);
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is fetched again whenever the screen returns to the
        // front.
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            PostData();
        } else {
            ToolUtil.showToast(this, "请检查网络");
        }
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("添加好友");

        im_head = (ImageView) findViewById(R.id.im_friend_head);

        tv_name = (TextView) findViewById(R.id.tv_friend_name);
        tv_beizhu = (TextView) findViewById(R.id.tv_set_remark);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_qianming = (TextView) findViewById(R.id.tv_friend_gxqm);
        btn_add = (Button) findViewById(R.id.btn_add);

        intent = getIntent();
        member = intent.getStringExtra("member");
        memberid = intent.getStringExtra("memberid");

    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:// 回退
                finish();
                break;
            case R.id.btn_add:// 添加好友
                if (ToolUtil.isNetworkConnected(this)) {
                    // An empty stored member name counts as not logged in, and no request is sent.
                    if(SharedPreferencesUtils.getMeMber(context).equals("")){
                        ToolUtil.showToast(context, "请先登录！");
                    }else {
                        LodingDialog.showLodingDialog(this);
                        // Sends a Hyphenate contact request to member from the intent. Success
                        // means the request was sent, not accepted.
                        ToolUtil.addContact(this, member, new Runnable() {
                            @Override
                            public void run() {
                                // 加入系统对好友的添加
                                tag = 1;
                                params = new ArrayList<NameValuePair>();
                                params.add(new BasicNameValuePair("tishiyu", "我想加你为好友"));
                                params.add(new BasicNameValuePair("frommember", myuser));
                                params.add(new BasicNameValuePair("tomember", member));
                                RequestPost("this", Const.POSTFRIENDADD, params);
                                // The dialog is dismissed and success shown right after posting,
                                // without waiting for the server. Its later reply only shows its
                                // msg.
                                LodingDialog.dismissLodingDialog();
                                ToolUtil.showToast(context, "发送成功,等待对方确认！");
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                LodingDialog.dismissLodingDialog();
                                ToolUtil.showToast(context, "发送失败！");
                            }
                        });
                    }
                } else {
                    ToolUtil.showToast(this, "请检查网络");
                }
                break;

            default:
                break;
        }
    }

    private void PostData() {
        tag = 0;
        params = new ArrayList<NameValuePair>();
        NameValuePair value1 = new BasicNameValuePair("member", member); // 加为好友的用户名 用于获取该用户信息
        NameValuePair value2 = new BasicNameValuePair("memberid", memberid);
        params.add(value1);
        params.add(value2);

        String requestUrl = Const.POSTFRIENDMESSAGE;
        RequestPost("this", requestUrl, params);
    }


    @Override
    protected void result(String result) {
        LodingDialog.dismissLodingDialog();
        Log.i("message", result);
        try {
            if (tag == 0) {
                // Each key read here must exist, or getString throws and the rest of the profile
                // stays unfilled.
                JSONObject ob = new JSONObject(result);
                tv_address.setText(ob.getString("province"));
                tv_qianming.setText(ob.getString("qianming"));
                tv_name.setText(ob.getString("name"));

                // Kept from the profile reply; the request itself is addressed to member from the
                // intent.
                otheruser=ob.getString("user");

                // The avatar is requested only when IsNotNull accepts logo; image_wsc is shown
                // while loading and on error.
                if (IsNotNull.judge(ob.getString("logo"))) {
                    ImageLoader imageloader = VolleyQuery.getLoader(context);
                    ImageLoader.ImageListener headlistener = ImageLoader.getImageListener(im_head, R.drawable.image_wsc,R.drawable.image_wsc);
                    try {
                        imageloader.get(ob.getString("logo"), headlistener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        im_head.setImageResource(R.drawable.image_wsc);
                    }
                }
            } else {
                JSONObject ob = new JSONObject(result);
                // Reply to the friend-request post: only its msg is shown, and a missing msg only
                // logs the exception.
                ToolUtil.showToast(this, ob.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
