/*
 * Collects the settings for a red packet rain (range, target, send time, optional message and
 * picture, count and amount) and submits it after a trade-password check. Range, target, time and
 * picture come back from child screens through onActivityResult. Count, amount and message are
 * typed in, and a watcher on the amount field limits its format and enables the send button.
 * Sending runs three posts in a fixed chain through RequestPost: ask whether a trade password
 * exists, verify the entered password, then post the rain. The shared tag field records which post
 * went out last, and result switches on it to read the reply and start the next step.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.keyboard.DialogWidget;
import com.nortadex.onefirstmai.view.keyboard.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包雨页面
 */
public class RadMoneyActivity extends BaseActivitys implements View.OnClickListener {
    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private TextView top_text_title, tv_rad_btn, tv_show_money;
    private Context context = this;
    private RelativeLayout rl_fw, rl_dx, rl_nr, rl_sj;
    private Intent intent;
    private TextView tv_fw, tv_dx, tv_sj;
    private EditText et_ly, et_je, et_gs;
    /**
     * Id returned under "msg" by the target picker (request 200) and sent as hangye_id. It stays
     * empty until a target is chosen.
     */
    private String hang_id = "";
    /**
     * Rebuilt from scratch by each of the three request builders just before its post.
     */
    private List<NameValuePair> params;
    /**
     * Marks which request is pending: 2 for the password-exists check, 0 for password
     * verification, 1 for the rain itself. It is set right before each post and read in result.
     */
    private int tag = 0;
    /**
     * Picture info returned under "msgpic" by the content screen (request 500) and sent as
     * uploadpic. It stays empty if that screen never returned.
     */
    private String msgpic = "";
    /**
     * Holds the password dialog while it is shown. Both dialog callbacks dismiss it and set it
     * back to null.
     */
    private DialogWidget mDialogWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rad_money);
        initview();
        myOnClickListener();

    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        tv_rad_btn.setOnClickListener(this);
        rl_fw.setOnClickListener(this);
        rl_dx.setOnClickListener(this);
        rl_nr.setOnClickListener(this);
        rl_sj.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("红包雨");
        rl_fw = (RelativeLayout) findViewById(R.id.rl_fw);
        rl_dx = (RelativeLayout) findViewById(R.id.rl_dx);
        rl_nr = (RelativeLayout) findViewById(R.id.rl_nr);
        rl_sj = (RelativeLayout) findViewById(R.id.rl_sj);
        tv_fw = (TextView) findViewById(R.id.tv_fw);
        tv_dx = (TextView) findViewById(R.id.tv_dx);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        et_ly = (EditText) findViewById(R.id.et_ly);
        et_je = (EditText) findViewById(R.id.et_je);
        et_gs = (EditText) findViewById(R.id.et_gs);
        tv_rad_btn = (TextView) findViewById(R.id.tv_rad_btn);
        tv_show_money = (TextView) findViewById(R.id.tv_show_money);

        //金额自动变换样式
        et_je.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two decimal places. For example, in "1.234" the dot is at
                // index 1 and 5 - 1 - 1 = 3 digits follow, so the text becomes subSequence(0, 4) =
                // "1.23". setText re-fires this watcher with the new text, and the cursor is moved
                // to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_je.setText(s);
                        et_je.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_je.setText(s);
                    et_je.setSelection(2);
                }
                // A leading zero may only be followed by a dot. In "05" the character at index 1
                // is '5', so the field is cut back to "0". The return skips the button update here
                // because setText has already re-run this method with "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_je.setText(s.subSequence(0, 1));
                        et_je.setSelection(1);
                        return;
                    }
                }
                // An empty amount makes the send button pale and unclickable and shows ￥0.00.
                // Otherwise the button is coloured and enabled, and the amount text is echoed
                // after the currency sign.
                if ("".equals(s.toString())) {
                    tv_rad_btn.setBackgroundColor(Color.parseColor("#E9A399"));
                    tv_rad_btn.setClickable(false);
                    tv_show_money.setText("￥0.00");
                } else {
                    tv_rad_btn.setBackgroundColor(Color.parseColor("#D65142"));
                    tv_rad_btn.setClickable(true);
                    tv_show_money.setText("￥"+s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made per click. The tag-2 reply in result reuses this same object to
        // open PaymentCodeActivity.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            // Each picker starts with its own request code (300 range, 200 target, 400 time, 500
            // content), so onActivityResult knows which field to fill.
            case R.id.rl_fw:
                intent.setClass(context, AddressListOneActivity.class);
                intent.putExtra("tag", "hb");
                startActivityForResult(intent, 300);
                break;
            case R.id.rl_dx:
                intent.setClass(context, FiltrateActivtiy.class);
                intent.putExtra("tag", 0);
                startActivityForResult(intent, 200);
                break;
            case R.id.rl_sj:
                intent.setClass(context, HbyTimeActivtiy.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.rl_nr:
                intent.setClass(context, RadMakeActivity.class);
                // The content screen receives the current amount and count text as typed.
                intent.putExtra("money", et_je.getText().toString().trim());
                intent.putExtra("number", et_gs.getText().toString().trim());
                intent.putExtra("xingming", et_gs.getText().toString().trim());
                intent.putExtra("face", et_gs.getText().toString().trim());
                startActivityForResult(intent, 500);
                break;
            case R.id.tv_rad_btn:
                // Fields are checked in the order range, target, time, count, amount, and only the
                // first blank one is reported. The password check starts only when all five are
                // filled, and the message field is never required.
                if (!tv_fw.getText().toString().trim().equals("")) {
                    if (!tv_dx.getText().toString().trim().equals("")) {
                        if (!tv_sj.getText().toString().trim().equals("")) {
                            if (!et_gs.getText().toString().trim().equals("")) {
                                if (!et_je.getText().toString().trim().equals("")) {
                                    PdhavePassword();
                                } else {
                                    ToolUtil.showToast(context, "请输入红包金额！");
                                }
                            } else {
                                ToolUtil.showToast(context, "请填写红包个数！");
                            }
                        } else {
                            ToolUtil.showToast(context, "请选择发送时间！");
                        }
                    } else {
                        ToolUtil.showToast(context, "请选择发送对象！");
                    }
                } else {
                    ToolUtil.showToast(context, "请选择发送范围！");
                }
                break;
        }
    }

    /**
     * 判断是否有交易码   POSTJIAOYIMIMAPANDUAN
     */
    private void PdhavePassword() {
        // Routes the reply to case 2 in result, the password-exists check.
        tag = 2;
        params = new ArrayList<NameValuePair>();
        NameValuePair param0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair param1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        params.add(param0);
        params.add(param1);
        String url = Const.POSTJIAOYIMIMAPANDUAN;
        RequestPost("context", url, params);
    }

    /**
     * 发送数据红包雨
     */
    private void PostgetHongbao() {
        // Routes the reply to case 1 in result, the success handling.
        tag = 1;
        params = new ArrayList<NameValuePair>();
        NameValuePair param0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair param1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair param2 = new BasicNameValuePair("liuyan", et_ly.getText().toString().trim());
        NameValuePair param3 = new BasicNameValuePair("hongbaojine", et_je.getText().toString().trim());
        NameValuePair param4 = new BasicNameValuePair("hongbaoshu", et_gs.getText().toString().trim());
        // The type value "3" is fixed for every rain. The other values come from the form fields
        // or from what the child screens returned, with shengname taken from the range row's text.
        NameValuePair param5 = new BasicNameValuePair("hongbaotype", "3");
        NameValuePair param6 = new BasicNameValuePair("shengname", tv_fw.getText().toString().trim());
        NameValuePair param7 = new BasicNameValuePair("hangye_id", hang_id);
        NameValuePair param8 = new BasicNameValuePair("uploadpic", msgpic);
        NameValuePair param9 = new BasicNameValuePair("shijian", tv_sj.getText().toString().trim());
        params.add(param0);
        params.add(param1);
        params.add(param2);
        params.add(param3);
        params.add(param4);
        params.add(param5);
        params.add(param6);
        params.add(param7);
        params.add(param8);
        params.add(param9);
        Log.i("pamaer1", params + "");
        RequestPost("红包雨数据", Const.POSTHONGBAO, params);
    }

    /**
     * Builds the password pad shown inside DialogWidget and passes it the trimmed amount text.
     * Confirming dismisses the dialog and hands the password to postData. Cancelling dismisses it
     * and shows a cancelled toast.
     */
    protected View getDecorViewDialog() {
        PayPasswordView pwdView = PayPasswordView.getInstance(et_je.getText().toString().trim(), this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                postData(password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                ToolUtil.showToast(getApplicationContext(), "交易已取消");
            }
        });
        return pwdView.getView();
    }

    /**
     * 验证密码
     */
    private void postData(String password) {
        // Routes the reply to case 0 in result, the password verification.
        tag = 0;
        params = new ArrayList<NameValuePair>();
        NameValuePair param0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair param1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair param2 = new BasicNameValuePair("jiaoyima", password);
        params.add(param0);
        params.add(param1);
        params.add(param2);
        String url = Const.POSTYZPASSWORD;
        RequestPost("context", url, params);
    }

    @Override
    protected void result(String result) {
        // Each branch parses the reply as JSON and reads its integer myid. A missing key or bad
        // JSON ends in the catch with only a stack trace.
        switch (tag) {
            case 0:
                try {
                    JSONObject js = new JSONObject(result);
                    int msg = js.getInt("myid");
                    // Only myid 1 moves on to posting the rain. Any other value stops the chain
                    // here without a message.
                    if (msg == 1) {
                        PostgetHongbao();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject js = new JSONObject(result);
                    int msg = js.getInt("myid");
                    // On success the screen broadcasts the action "红包数量" and closes itself. It
                    // also closes RadActivity and HongBaoYUActivity through their static instance
                    // references when IsNotNull.judge accepts them.
                    if (msg == 1) {
                        ToolUtil.showToast(this, "红包雨发送成功");
                        //发送红包数量广播
                        Intent intent = new Intent();
                        intent.setAction("红包数量");
                        sendBroadcast(intent);
                        finish();
                        if (IsNotNull.judge(RadActivity.instance)) {
                            RadActivity.instance.finish();
                        }
                        if (IsNotNull.judge(HongBaoYUActivity.instance)) {
                            HongBaoYUActivity.instance.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                Log.i("交易密码》》》》", result);
                try {
                    JSONObject js = new JSONObject(result);
                    int msg = js.getInt("myid");
                    // myid 0 sends the user to PaymentCodeActivity instead of asking for a
                    // password. Any other value opens the password dialog, whose confirm button
                    // continues the chain.
                    if (msg == 0) {
                        intent.setClass(context, PaymentCodeActivity.class);
                        startActivity(intent);
                    } else {
                        mDialogWidget = new DialogWidget(this, getDecorViewDialog());
                        mDialogWidget.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled picker leaves every field
        // unchanged. Any other code reads the "name" extra and shows it in the matching row.
        if (resultCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            String name = data.getStringExtra("name");

            switch (requestCode) {
                case 200:
                    tv_dx.setText(name);
                    // The target picker also returns an id under "msg", kept for the hangye_id
                    // parameter of the rain post.
                    hang_id = data.getStringExtra("msg");
                    break;
                case 300:
                    tv_fw.setText(name);
                    break;
                case 400:
                    tv_sj.setText(name);
                    break;
                case 500:
                    // Request 500 sets no row text. Only the returned picture info is stored, for
                    // the uploadpic parameter.
                    msgpic = data.getStringExtra("msgpic");
                    Log.i("图片信息》》》》》》》》》》》", msgpic);
                    break;
                default:
                    break;
            }
        }
    }
}
