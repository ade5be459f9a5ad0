/*
 * Edits one profile or company field, chosen by the "tag" extra, and posts it to the server.
 * initview reads "tag" and "type" from the launching intent and hides the panels that tag does not
 * use. A tap on the save icon is checked in onClick, then psotMydata builds the form fields and
 * picks the endpoint, and result reads the reply. The tag string is the state all three steps
 * branch on, so a field saves only when every one of them has a branch for its tag value.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.web.VolleyQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalizedSignatureActivity extends BaseActivitys implements View.OnClickListener {
    private Intent intent;
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private EditText et_gxqm;
    private LinearLayout ll_gxqmjm;
    private LinearLayout ll_xbjm;
    private LinearLayout ll_usernamejm;
    private EditText ed_username;
    /**
     * Holds the activity itself, used for toasts, preference reads and writes, and the network
     * check.
     */
    private Context context = PersonalizedSignatureActivity.this;
    /**
     * Copied from the intent extra in initview; null when the extra is absent, in which case no
     * branch there matches and no panel is hidden.
     */
    private String tag = null;
    private String xingbie;
    /**
     * For the four company tags, only "qy" makes psotMydata post to POSTCOMPANY; with any other
     * value, including null, those fields are built but nothing is sent.
     */
    private String type = null;
    private List<NameValuePair> params;
    RequestQueue query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalized_signature);
        initview();
        query = VolleyQuery.getQueue(this);
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        top_text_right.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        ll_gxqmjm = (LinearLayout) findViewById(R.id.ll_gxqmjm);
        et_gxqm = (EditText) findViewById(R.id.et_gxqm);
        ll_xbjm = (LinearLayout) findViewById(R.id.ll_xbjm);
        ll_usernamejm = (LinearLayout) findViewById(R.id.ll_nsernamejm);
        ed_username = (EditText) findViewById(R.id.et_username);
        // The extras must be read before the branches below, which choose the title and the
        // visible panels from them.
        intent = getIntent();
        tag = intent.getStringExtra("tag");
        type = intent.getStringExtra("type");
        // Each branch hides the panels its tag does not use, so "gxqm" keeps only ll_gxqmjm, while
        // "xm" and the company tags keep only ll_usernamejm.
        if ("gxqm".equals(tag)) {
            top_text_title.setText("个性签名");
            top_text_right.setVisibility(View.VISIBLE);
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_usernamejm.setVisibility(View.GONE);
        } else if ("xb".equals(tag)) {
            top_text_title.setText("性别");
            ll_gxqmjm.setVisibility(View.GONE);
            ll_usernamejm.setVisibility(View.GONE);
        } else if ("xm".equals(tag)) {
            top_text_title.setText("姓名");
            top_text_right.setVisibility(View.VISIBLE);
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_gxqmjm.setVisibility(View.GONE);
        } else if ("qymc".equals(tag)) {
            top_text_title.setText("企业名称");
            top_text_right.setVisibility(View.VISIBLE);
            ed_username.setHint("请输入企业名称");
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_gxqmjm.setVisibility(View.GONE);
        } else if ("qylxr".equals(tag)) {
            top_text_title.setText("联系人");
            top_text_right.setVisibility(View.VISIBLE);
            ed_username.setHint("请输入联系人");
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_gxqmjm.setVisibility(View.GONE);
        } else if ("qyzx".equals(tag)) {
            top_text_title.setText("主修");
            top_text_right.setVisibility(View.VISIBLE);
            ed_username.setHint("请输入主修项目");
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_gxqmjm.setVisibility(View.GONE);
        } else if ("qyxxdz".equals(tag)) {
            top_text_title.setText("详细地址");
            top_text_right.setVisibility(View.VISIBLE);
            ed_username.setHint("请输入详细地址");
            top_text_right.setBackgroundResource(R.drawable.baochun);
            ll_xbjm.setVisibility(View.GONE);
            ll_gxqmjm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.topactivity_text_right:
                // Only "gxqm" posts without an emptiness check, so a blank et_gxqm is sent as an
                // empty value; every other tag needs non-empty trimmed ed_username text, or it
                // shows a toast instead.
                if ("gxqm".equals(tag)) {
                    psotMydata();
                } else if ("xm".equals(tag)) {
                    if (!"".equals(ed_username.getText().toString().trim())) {
                        psotMydata();
                    } else {
                        ToolUtil.showToast(context, "请输入昵称");
                    }
                } else if ("qymc".equals(tag)) {
                    if (!"".equals(ed_username.getText().toString().trim())) {
                        psotMydata();
                    } else {
                        ToolUtil.showToast(context, "请输入企业名称");
                    }
                } else if ("qylxr".equals(tag)) {
                    if (!"".equals(ed_username.getText().toString().trim())) {
                        psotMydata();
                    } else {
                        ToolUtil.showToast(context, "请输入联系人");
                    }
                } else if ("qyzx".equals(tag)) {
                    if (!"".equals(ed_username.getText().toString().trim())) {
                        psotMydata();
                    } else {
                        ToolUtil.showToast(context, "请输入主修");
                    }
                } else if ("qyxxdz".equals(tag)) {
                    if (!"".equals(ed_username.getText().toString().trim())) {
                        psotMydata();
                    } else {
                        ToolUtil.showToast(context, "请输入详细地址");
                    }
                }
                break;
        }
    }

    private void psotMydata() {
        // When offline nothing is built or sent; only a toast is shown.
        if (ToolUtil.isNetworkConnected(context)) {
            // A fresh list on each call, so a repeated save never carries fields left over from an
            // earlier one.
            params = new ArrayList<>();
            NameValuePair pairs0 = new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(context));
            NameValuePair pairs1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
            NameValuePair pair = null;
            if ("xm".equals(tag)) {
                pair = new BasicNameValuePair("xingming", ed_username.getText().toString().trim());
            } else if ("gxqm".equals(tag)) {
                pair = new BasicNameValuePair("qianming", et_gxqm.getText().toString().trim());
            } else if ("qymc".equals(tag)) {
                pair = new BasicNameValuePair("company", ed_username.getText().toString().trim());
                // Company tags add an info_type code first: "qylxr" sends 1, "qymc" 2, "qyzx" 3
                // and "qyxxdz" 6.
                NameValuePair pair1 = new BasicNameValuePair("info_type", "2");
                params.add(pair1);
            } else if ("qylxr".equals(tag)) {
                pair = new BasicNameValuePair("xingming", ed_username.getText().toString().trim());
                NameValuePair pair1 = new BasicNameValuePair("info_type", "1");
                params.add(pair1);
            } else if ("qyzx".equals(tag)) {
                pair = new BasicNameValuePair("zhuxiu", ed_username.getText().toString().trim());
                NameValuePair pair1 = new BasicNameValuePair("info_type", "3");
                params.add(pair1);
            } else if ("qyxxdz".equals(tag)) {
                pair = new BasicNameValuePair("jiedao", ed_username.getText().toString().trim());
                NameValuePair pair1 = new BasicNameValuePair("info_type", "6");
                params.add(pair1);
            }
            // Resulting order, for example with tag "qylxr" and text "abc": [info_type=1,
            // memberID, member, xingming=abc]; with tag "xm" it is [memberID, member,
            // xingming=abc].
            params.add(pairs0);
            params.add(pairs1);
            params.add(pair);
            // The endpoint follows tag for "xm" and "gxqm" but follows type for the rest, so a
            // company tag posts only when type is "qy".
            if ("xm".equals(tag)) {
                RequestPost("message", Const.POSTNAEM, params);
            } else if ("gxqm".equals(tag)) {
                RequestPost("message", Const.POSTPS, params);
            } else if ("qy".equals(type)) {
                RequestPost("message", Const.POSTCOMPANY, params);
            }
            Log.i("params", params.toString());
        } else {
            ToolUtil.showToast(context, "请检查网络");
        }
    }

    @Override
    protected void result(String msg) {
        Log.i("上传", msg);
        try {
            // The reply must be a JSON object whose integer "myid" equals 1 on success.
            JSONObject object = new JSONObject(msg);
            if (object.getInt("myid") == 1) {
                // Only the two personal fields are cached locally, under "NAME" and "GXQM"; the
                // company tags just close the screen on success. The text is read again from the
                // field here, not taken from the posted params.
                if ("xm".equals(tag)) {
                    SharedPreferencesUtils.saveUserPrameter(context, "NAME", ed_username.getText().toString().trim());
                } else if ("gxqm".equals(tag)) {
                    SharedPreferencesUtils.saveUserPrameter(context, "GXQM", et_gxqm.getText().toString().trim());
                }
                finish();
            } else {
                // Any other myid keeps the screen open and shows the server's "msg" value.
                ToolUtil.showToast(context, object.getString("msg"));
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks an integer myid, ends here and leaves the screen
            // open with no toast.
            e.printStackTrace();
        }
    }
}
