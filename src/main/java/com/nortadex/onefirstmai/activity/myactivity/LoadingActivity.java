/*
 * Signs a merchant in by phone number and password. A login click checks that both fields are
 * filled, then PostLogin checks the phone format and the network. When those checks pass,
 * PostLogin builds params with the MD5 of the password and calls RequestPost, and only then does
 * onClick also start the EMClient chat login with the plain entries. The reply text is parsed in
 * result: "ok" saves the member fields to shared preferences and closes the screen, "err" shows
 * the server message, and any other value shows a dialog. The static instance refers to this
 * screen from onCreate until it is destroyed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.MD5Encoder;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivitys implements View.OnClickListener {
    private Button btn_login;
    private TextView tv_kszc,tv_zhmm;
    private Context context;
    private TextView top_text_title;
    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private Intent intent;
    private EditText et_munber,et_password;
    /**
     * Doubles as a flag: onClick sets it to null before calling PostLogin, and PostLogin fills it
     * only when it actually sends a request.
     */
    private ArrayList<NameValuePair> params;
    private String phone,password;

    /**
     * Assigned in onCreate and cleared in onDestroy, so it refers to a live screen only while one
     * exists.
     */
    public static Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        instance = this;
        context = this;
        initview();
        myOnClickListener();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only when it still points here, so destroying an older copy after a
        // newer one was created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_kszc.setOnClickListener(this);
        tv_zhmm.setOnClickListener(this);
    }
    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("登录");
        //访问控件
        et_munber = (EditText)findViewById(R.id.login_et_number);
        et_password = (EditText)findViewById(R.id.login_et_password);
        btn_login = (Button)findViewById(R.id.btn_login);
        tv_kszc = (TextView)findViewById(R.id.tv_kszc);
        tv_zhmm = (TextView)findViewById(R.id.tv_zhmm);

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made on every click, and only the register and forgot-password cases
        // fill it.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            //点击登录按钮
            case R.id.btn_login:
                phone = et_munber.getText().toString();
                password = et_password.getText().toString();
                // These empty checks give their own prompts, and PostLogin repeats them with
                // different messages.
                if(!"".equals(phone)){
                    if(!"".equals(password)){
                        // Reset so the check below can tell whether PostLogin sent a request;
                        // otherwise a list left from an earlier click would let the IM login start
                        // after a failed validation.
                        params = null;
                        LodingDialog.showLodingDialog(context);
                        PostLogin();
                        // Null means PostLogin stopped at validation or at the network check and
                        // showed its own toast, so the dialog shown just above is closed here
                        // because no reply will reach result.
                        if (params == null) {
                            LodingDialog.dismissLodingDialog();
                            break;
                        }
                        //登录IM
                        EMClient.getInstance().login(phone,password,new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                // After a successful IM sign-in, the group and conversation loads
                                // are posted to the UI thread; closing the loading dialog is left
                                // to result.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {
                                // Closes the dialog on IM failure even if the HTTP reply is still
                                // pending, and result dismisses it again when the reply arrives.
                                LodingDialog.dismissLodingDialog();
                            }
                        });
                    }else {
                        ToolUtil.showToast(this,"请输入密码");
                    }
                }else {
                    ToolUtil.showToast(this,"请输入手机号");
                }
                break;
            case R.id.tv_kszc:
                //点击快速注册
                intent.setClass(context,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zhmm:
                //忘记密码
                intent.setClass(context,RetrievePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void PostLogin() {
        // Needs exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine digits. For
        // example, 13000000000 matches, while 12000000000 fails at the second digit.
        Pattern p = Pattern.compile("[1][34578]\\d{9}");// 验证手机号
        if(!TextUtils.isEmpty(phone)){
            Matcher m = p.matcher(phone);

            if(!m.matches()){//验证
                Toast.makeText(context, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(password)){
                ToolUtil.showToast(context,"验证码不能为空!");
            }else {
                // Only this branch assigns params, and that is what onClick checks after this
                // method returns.
                if (ToolUtil.isNetworkConnected(context)) {
                    params = new ArrayList<>();
                    NameValuePair phonenumber = new BasicNameValuePair("username",phone);
                    NameValuePair phonecode = null;
                    try {
                        // If encode throws, phonecode stays null and that null pair is still added
                        // below.
                        phonecode = new BasicNameValuePair("password",MD5Encoder.encode(password));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.add(phonenumber);
                    params.add(phonecode);
                    Log.i("params数组",""+phonenumber);
                    RequestPost("message", Const.SHANG_JIA_LOGIN, params);
                } else {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            ToolUtil.showToast(getApplicationContext(), "手机号码不能为空!");
        }
    }

    @Override
    protected void result(String result) {
        // The dialog is closed before parsing so that it goes away even when the JSON cannot be
        // read.
        LodingDialog.dismissLodingDialog();//关闭加载框
        try {
            Log.i("tedu",result);
            JSONObject object = new JSONObject(result);
            // getString throws when myid is absent, which sends control to the catch with no
            // message shown to the user. The other three fields use optString and fall back to
            // empty strings.
            String myid = object.getString("myid");
            String member = object.optString("member");//手机号
            String memberid = object.optString("memberid");
            String membertag = object.optString("shenfenbiaoshi");
            if ("ok".equals(myid)){
                ToolUtil.showToast(context, "登录成功");
                SharedPreferencesUtils.saveUserPrameter(context, "MEMBERID", memberid);
                SharedPreferencesUtils.saveUserPrameter(context, "MENBER", member);
                SharedPreferencesUtils.saveUserPrameter(context, "MEMBERTAG", membertag);
                // The phone number is read again from the input field when the reply arrives and
                // is trimmed, instead of coming from the phone field captured on click.
                SharedPreferencesUtils.saveUserPrameter(context,"PHONENUMBER",et_munber.getText().toString().trim());
               finish();
            }else if ("err".equals(myid)){
                // msg is also read with getString, so an "err" reply that lacks it ends in the
                // catch as well.
                ToolUtil.showToast(context,object.getString("msg"));
            }else{
                //弹出一个Dialog
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.show();
                Window window =  alertDialog.getWindow();
                window.setContentView(R.layout.dialog_long);
                TextView dialog_message = (TextView) window.findViewById(R.id.dialog_message_textview);
                dialog_message.setText("您的账号只能在优优汽修版登录,请下载优优车服继续登录!");
                Button ok = (Button) window.findViewById(R.id.dialog_message_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
