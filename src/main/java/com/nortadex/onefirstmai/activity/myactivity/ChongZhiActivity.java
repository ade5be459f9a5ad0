/*
 * Tops up the member's account by posting the typed amount, with the member name and id, to
 * Const.TUI_GUANG_CHONG_ZHI. The request goes through xUtils HttpUtils directly instead of
 * RequestPost, so the inherited result stays empty. The JSON reply is parsed in jiexi. A "myid" of
 * "0" shows a dialog with the server's "msg". An empty "myid" opens BiddingActivity and closes
 * this screen. Any other value changes nothing on screen. The member name and id are read once in
 * onCreate and reused for every submission.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户充值的Activity
 */
public class ChongZhiActivity extends BaseActivitys implements View.OnClickListener {

    private LinearLayout top_text_left;
    private TextView top_text_title;
    /**
     * One HttpUtils instance serves every tap on the submit button.
     */
    private HttpUtils mHttpUtils = new HttpUtils();
    /**
     * getData() replaces this with a fresh object on every tap.
     */
    private RequestParams params = new RequestParams();
    private EditText mEditText;
    private Button mButton;
    private String member;
    private String memberid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        //初始化控件
        initView();
        //初始化监听
        myOnClickListener();
        //通过SharedPerences取出member,memberid
        member = SharedPreferencesUtils.getMeMber(this);
        // Read only here, so a login change made while this screen stays open is not picked up.
        memberid = SharedPreferencesUtils.getMeMberId(this);
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    private void initView() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_title.setText("账户充值");
        mEditText = (EditText) findViewById(R.id.chongzhi_edittext);
        mButton = (Button) findViewById(R.id.chongzhi_button);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.chongzhi_button:
                // The amount is sent exactly as typed, with no trimming or number check; an empty
                // field is sent as "".
                String jine = mEditText.getText().toString();
                //通过网络提交数据
                getData(jine);
                break;
        }
    }

    /**
     * 通过网络提交数据
     */
    private void getData(String jine) {
        params = new RequestParams();
        params.addBodyParameter("member", member);
        params.addBodyParameter("memberid", memberid);
        params.addBodyParameter("jine", jine);
        // The member and amount go in the POST body.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_CHONG_ZHI, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure is only logged; the user gets no message.
                error.printStackTrace();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A malformed reply, or one without "myid", throws JSONException here and is
                    // only logged.
                    jiexi(responseInfo.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 解析Json数据
     *
     * @throws JSONException
     */
    protected void jiexi(String jsonobject) throws JSONException {
        JSONObject object = new JSONObject(jsonobject);
        // org.json's getString turns a numeric 0 into "0", so the server may send the value as a
        // number or a string.
        if (object.getString("myid").equals("0")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before its window content is replaced with dialog_long, so the
            // message and OK button are looked up through the window, not the activity.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_long);
            TextView tv_message = (TextView) window.findViewById(R.id.dialog_message_textview);
            tv_message.setText(object.getString("msg"));
            Button button = (Button) window.findViewById(R.id.dialog_message_ok);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }

            });
        } else if (object.getString("myid").equals("")) {
            // An empty "myid" leads on to BiddingActivity, and this screen is removed from the
            // back stack.
            Intent intent = new Intent(this, BiddingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Left empty because this screen never calls RequestPost; replies are handled in jiexi.
     */
    @Override
    protected void result(String results) {
    }
}
