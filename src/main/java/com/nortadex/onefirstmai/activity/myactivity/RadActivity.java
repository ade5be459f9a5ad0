/*
 * Shows the red packet entry screen. Its back button closes it, its right header text opens
 * MyRedPacketActivity, and its main button first asks the server whether the logged-in member may
 * send a red packet rain. The check posts the member name and id stored in shared preferences with
 * xUtils HttpUtils and shows a loading dialog until the reply arrives. RadMoneyActivity opens only
 * when the reply's hongbaoyingxiao field is non-empty. A static instance reference lets
 * RadMoneyActivity finish this screen once a rain has been sent.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包方式选择页面
 */
public class RadActivity extends BaseActivitys implements View.OnClickListener {
    /**
     * Set in onCreate so RadMoneyActivity can close this screen after a red packet rain is sent.
     * It holds the most recently created instance and is cleared in onDestroy.
     */
    public static Activity instance;
    private LinearLayout top_text_left;
    private TextView top_text_right;
    private TextView top_text_title;
    private Context context = this;
    private Button btn_putong;
    /**
     * One HttpUtils object serves every permission check started from this screen.
     */
    private HttpUtils mHttpUtils = new HttpUtils();
    /**
     * Replaced on every click in onClick. The permission callback later reuses this same object,
     * so the RadMoneyActivity launch depends on a click having set it first.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rad);
        instance = this;
        initview();
        myOnClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this screen, so destroying an older copy after a
        // newer one was created does not drop the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
        btn_putong.setOnClickListener(this);
    }

    @Override
    protected void result(String result) {

    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("红包");
        //普通按钮
        btn_putong = (Button) findViewById(R.id.btn_radputong);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.topactivity_text_right:
                intent.setClass(context, MyRedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_radputong:
                yonghuquanxian();
                break;
        }
    }

    /**
     * 判断用户是否有发红包雨的权限
     */

    private void yonghuquanxian() {
        // The loading dialog is dismissed in both onFailure and onSuccess, so each finished
        // request ends it.
        LodingDialog.showLodingDialog(context);
        // 给请求参数赋值
        RequestParams params = new RequestParams();
        params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(context));
        params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(context));
        // The post is asynchronous: yonghuquanxian returns at once, and one of the callbacks below
        // runs when the server answers.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.YONGHUQUANXIAN, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                LodingDialog.dismissLodingDialog();
                exception.printStackTrace();
                ToolUtil.showToast(context, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LodingDialog.dismissLodingDialog();
                Log.i("用户权限>>>>>>>>>>>>>>>", responseInfo.result);
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    // getString throws JSONException when the key is absent, which lands in the
                    // catch below with only a stack trace and no toast. An empty string means no
                    // permission, and any other value lets the user continue.
                    String msg1 = js.getString("hongbaoyingxiao");
                    if ("".equals(msg1)) {
                        ToolUtil.showToast(context, "对不起，你得权限不够哦！");
                    } else {
                        intent.setClass(context, RadMoneyActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
