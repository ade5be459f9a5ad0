/*
 * Shows one member's profile fetched by the userid passed in the starting Intent, with the
 * Intent's "title" as the header. Each onResume, when online, shows the loading dialog and sends a
 * GET; the reply comes back through result(String), which fills thirteen text fields, stores the
 * returned id, mobile and landline numbers, and loads the first picture into img. Taps then use
 * that stored state: bn1 opens the business-card screen for the returned id, and bn2 and bn3 dial
 * the mobile or landline number.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户详情页面
 */
public class AToolsDetailsActivity extends BaseActivitys implements View.OnClickListener {
    private Intent intent;
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;
    private TextView tv13;
    private TextView bn;
    private TextView bn1;
    private  TextView bn2;
    private TextView bn3;
    private TextView bn4;
    private ImageView img;
    private ImageView top_text_right;
    /**
     * Id sent in the request, taken from the "userid" extra.
     */
    private String userid;
    /**
     * Id read back from the reply; null until the first successful parse, and passed to the
     * business-card screen by bn1.
     */
    private String id;
    /**
     * Both numbers stay empty until a reply fills them; bn2 and bn3 do nothing while theirs is
     * empty.
     */
    private String mobile = "";
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atools_details);
        initview();
        myOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            GetData();
        } else {
            ToolUtil.showToast(this,"请检查网络");

        }
    }

    private void myOnClickListener() {
        // 左上角返回
        top_text_left.setOnClickListener(this);
        bn1.setOnClickListener(this);
        bn2.setOnClickListener(this);
        bn3.setOnClickListener(this);

    }

    private void initview() {
        //标题的控件
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);
        bn = (TextView) findViewById(R.id.bn);
        bn1 = (TextView) findViewById(R.id.bn1);
        bn2 = (TextView) findViewById(R.id.bn2);
        bn3 = (TextView) findViewById(R.id.bn3);
        bn4 = (TextView) findViewById(R.id.bn4);
        img = (ImageView) findViewById(R.id.img);

        intent = getIntent();
        top_text_title.setText(intent.getStringExtra("title"));
        //这个userid是根据id请求的信息
        userid = intent.getStringExtra("userid");

    }

    @Override
    public void onClick(View v) {
        // A new Intent per tap, so extras from an earlier tap never carry over.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.bn1:
                intent.setClass(this, MicroBusinessCardMarketingActivity.class);
                intent.putExtra("Tag", "1");
                intent.putExtra("userid", id);
                startActivity(intent);
                break;case R.id.bn2:
            if (!"".equals(mobile)){
                // ACTION_CALL dials immediately; if the call permission is refused the exception
                // is caught and a toast asks the user to enable it.
                try {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } catch (Exception e) {
                    ToolUtil.showToast(this,"你已禁止该权限，请在设置中去开启该权限！");
                }}

            break;
            case R.id.bn3:
                if (!"".equals(tel)){
                try {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                } catch (Exception e) {
                    ToolUtil.showToast(this,"你已禁止该权限，请在设置中去开启该权限！");
                }
                }


            default:
                break;

        }
    }

    /**
     * 请求userid得到返回的数据
     *
     */
    private void GetData() {
        // For userid "7" this yields Const.USERINFO + "&userid=7&keyword="; a missing extra
        // appends the text "null".
        String url = Const.USERINFO + "&userid=" + userid + "&keyword=";
        // The tag only labels log lines here, since this class overrides the one-argument result.
        RequestGet("URL", url);
    }

    @Override
    protected void result(String result) {
        // Dismissed before parsing, so an empty or malformed reply still closes the loading
        // dialog.
        LodingDialog.dismissLodingDialog();
        Log.i("msg", result);
        try {
            // Expected shape: element 0 is the profile object, element 1 an array whose first
            // entry is the image address; an empty reply throws here.
            JSONArray array = new JSONArray(result);

             id = array.getJSONObject(0).getString("userid");
            tv1.setText("ID：" + id);
            tv2.setText("类别：" + array.getJSONObject(0).getString("hangyeleibie"));
            tv3.setText("积分：" + array.getJSONObject(0).getString("point"));
            tv4.setText("等级：" + array.getJSONObject(0).getString("ifpay"));
            tv5.setText("评价：" + array.getJSONObject(0).getString("zhishu"));
            tv6.setText("好评：" + array.getJSONObject(0).getString("pinglunshu"));
            tv7.setText("姓名：" + array.getJSONObject(0).getString("name"));
            // Stored as well as shown, so the call buttons can dial them later.
            mobile = array.getJSONObject(0).getString("mobile");
            tel = array.getJSONObject(0).getString("tel");
            tv8.setText("手机：" + mobile);
            tv9.setText("座机：" + tel);
            tv10.setText("QQ：" + array.getJSONObject(0).getString("qq"));
            tv11.setText("邮箱：" + array.getJSONObject(0).getString("email"));
            tv12.setText("地址：" + array.getJSONObject(0).getString("addr"));
            tv13.setText("主营：" + array.getJSONObject(0).getString("main_pro"));
            //上面的图片
            JSONArray array1 = new JSONArray(array.get(1).toString());
            array1.get(0);
            if (IsNotNull.judge(array1.get(0).toString())) {
                ImageLoader imageLoader = VolleyQuery.getLoader(this);
                // Both resource ids are 0, so no placeholder or error image is set; img keeps its
                // current content until the bitmap arrives.
                ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(img, 0,
                        0);
                try {
                    imageLoader.get(array1.get(0).toString(), imageListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {

            // Any missing key stops parsing at that point; fields already set stay on screen and
            // later ones keep their old text.
            e.printStackTrace();
        }
    }
}
