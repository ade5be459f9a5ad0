/*
 * Lets a signed-in member change their password. A tap on the confirm button checks that the three
 * fields are filled, then posts the stored member name and id with the old, new and repeated
 * passwords through RequestPost from BaseActivitys. The reply comes back in result. A positive
 * "myid" clears the stored login values, closes this screen and opens LoadingActivity. The
 * server's "msg" is toasted in every parsed case. The intent field is recreated in onClick and
 * reused in result, which works because a request can only start from onClick.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 *
 */
public class ChangePasswordAvtivity extends BaseActivitys implements View.OnClickListener {


    /**
     * This activity, kept as the Context for toasts, preference reads and intent targets.
     */
    private Context context = this;
    private Intent intent;
    /**
     * Status-bar spacer in the top bar, hidden when isNotKITKAT() reports true.
     */
    private View view;
    /**
     * 顶部栏
     */
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;

    private EditText et_oldpwd, et_newpwd, et_newpwdagin;//旧密码，新密码，确认新密码

    private Button btn_change;//确认修改
    private TextView btn_zhaohui;//找回密码

    /**
     * Rebuilt from scratch on every submission, so no values from an earlier attempt are carried
     * over.
     */
    private List<NameValuePair> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // initview must run first: the listeners are attached to fields it assigns, and reversing
        // the order would throw a NullPointerException.
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_zhaohui.setOnClickListener(this);
    }

    private void initview() {
        view = findViewById(R.id.topactivity_title_statusbar);
        if (isNotKITKAT()) {
            view.setVisibility(View.GONE);
        }
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("修改密码");

        et_oldpwd = (EditText) findViewById(R.id.change_et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.change_et_newpwd);
        et_newpwdagin = (EditText) findViewById(R.id.change_et_newpwdagin);

        btn_change = (Button) findViewById(R.id.btn_changepwd);
        btn_zhaohui = (TextView) findViewById(R.id.btn_zhaohuipwd);

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent on every click; result later reuses this same object to open
        // LoadingActivity.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.btn_changepwd://修改密码
                // The checks are nested, so only the first empty field is reported. The old and
                // new passwords are trimmed, so input made only of spaces counts as empty, while
                // the confirmation is compared as typed. The new password and its confirmation are
                // not compared here; both are sent.
                if (!"".equals(et_oldpwd.getText().toString().trim())) {
                    if (!"".equals(et_newpwd.getText().toString().trim())) {
                        if (!"".equals(et_newpwdagin.getText().toString())) {
                            PostChangePwd();
                        } else {
                            ToolUtil.showToast(context, "请再次输入新密码");
                        }
                    } else {
                        ToolUtil.showToast(context, "请输入新密码");
                    }
                } else {
                    ToolUtil.showToast(context, "请输入原密码");
                }
                break;
            case R.id.btn_zhaohuipwd://找回密码
                intent.setClass(context, RetrievePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求网络，修改密码
     */
    private void PostChangePwd() {
        params = new ArrayList<NameValuePair>();
        // Member name and id come from SharedPreferencesUtils, not from the form.
        NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
        NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
        NameValuePair oldpassword = new BasicNameValuePair("oldpassword", et_oldpwd.getText().toString().trim());
        NameValuePair newpassword = new BasicNameValuePair("newpassword", et_newpwd.getText().toString().trim());
        // Sent as tnewpassword, trimmed like the other two passwords.
        NameValuePair tnewpassword = new BasicNameValuePair("tnewpassword", et_newpwdagin.getText().toString().trim());
        params.add(member);
        params.add(memberid);
        params.add(oldpassword);
        params.add(newpassword);
        params.add(tnewpassword);
        String url = Const.POSTCHANGEPASSWORD;
        // The response is delivered asynchronously to result(String).
        RequestPost("this", url, params);
    }

    @Override
    protected void result(String results) {
        try {
            JSONObject obj = new JSONObject(results);
            // Success is any "myid" greater than 0. A value of 0 or below leaves the screen open
            // and only shows the message. A missing or non-numeric "myid" throws and is caught
            // below, so no toast appears.
            if (obj.getInt("myid") > 0) {
                //修改密码成功时，清除保存的登录信息
                SharedPreferencesUtils.saveUserPrameter(context, "MEMBERID", "");
                SharedPreferencesUtils.saveUserPrameter(context, "MENBER", "");
                // finish() only marks the activity as finishing, so startActivity on the next
                // lines still runs from it.
                finish();
                //退出登录后跳转到LoadingActivity
                intent.setClass(context, LoadingActivity.class);
                startActivity(intent);
            }
            // Shown both on success and on rejection, using the server's own wording.
            ToolUtil.showToast(context, obj.getString("msg"));

        } catch (JSONException e) {
            // A malformed reply is only logged; the user sees nothing.
            e.printStackTrace();
        }
    }
}
