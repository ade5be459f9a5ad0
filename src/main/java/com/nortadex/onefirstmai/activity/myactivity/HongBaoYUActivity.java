/*
 * Runs the red-packet rain screen. A WebView shows an HTML page from the server while the activity
 * fetches the current packet offer for the stored member. Every time the screen resumes, GetData
 * reloads the offer into fields that both the claim dialog and the claim request read, so the
 * dialog shows the sender from the latest successful fetch. Tapping the claim button opens a
 * dialog, and opening the packet there plays a rotation and posts the claim; the reply arrives in
 * result and may start RadMakeActivity. Two other entries either check the member's permission
 * before opening the send screen or open the member's red-packet screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;
import com.nortadex.onefirstmai.view.widget.Rotate3dAnimation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoYUActivity extends BaseActivitys implements View.OnClickListener{

    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private WebView webview;
    private Intent intent;
    private RelativeLayout rl_ns;
    private TextView tv_bz,tv_jj;
    private Button lqhb;
    /**
     * One xUtils client is shared by GetData and yonghuquanxian, while the claim is sent through
     * RequestPost instead.
     */
    private HttpUtils mHttpUtils = new HttpUtils();
    /**
     * Both ids are filled by GetData from the first offer and sent back unchanged by
     * PostgetHongbao; fasongzhe_id is also passed on to RadMakeActivity.
     */
    private String ls_id="",fasongzhe_id="";//接口需要
    private String guanggaotu="";//红包广告图
    private String xingming="";//发送者姓名
    private String beizhu="";//红包备注
    private String touxiang="";//发送者头像

    //发送数据---界面需要传递的
    private List<NameValuePair> params;
    /**
     * A static handle to the live screen. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so destroying an older instance cannot clear a newer
     * one's handle.
     */
    public static Activity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbaoyu);
        instance = this;
        initview();
        myOnClickListener();
    }

    @Override
    protected void onResume() {
        // Fetching in onResume rather than onCreate refreshes the offer whenever the user returns
        // to this screen from another one.
        super.onResume();
        //网络请求
        GetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        lqhb.setOnClickListener(this);
        tv_bz.setOnClickListener(this);
        tv_jj.setOnClickListener(this);

    }


    private void GetData(){
        // The loading dialog is dismissed in both callbacks, on success and on failure.
        LodingDialog.showLodingDialog(HongBaoYUActivity.this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(this));
        params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.GETHONGBAOFASONG, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                LodingDialog.dismissLodingDialog();
                error.printStackTrace();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LodingDialog.dismissLodingDialog();
                Log.i("紅包雨数据",responseInfo.result);
                // A body that is literally "null" means there is no offer: the web page and the
                // claim button are hidden, and rl_ns is shown in their place.
                if (responseInfo.result.equals("null")){
                    webview.setVisibility(View.GONE);
                    lqhb.setVisibility(View.GONE);
                    rl_ns.setVisibility(View.VISIBLE);
                }else {
                    try {
                        // Only the first array element is used. Its hb_info value is itself JSON
                        // text, so it is parsed a second time for the sender details. getString
                        // throws on any missing key, which stops the reads at that point and
                        // leaves every field after it at its previous value.
                        JSONArray jsonArray = new JSONArray(responseInfo.result);
                        JSONObject json = new JSONObject(jsonArray.get(0).toString());
                        Log.i("第一个的数据",json.toString());
                        String hb_info = json.getString("hb_info");
                        json.getString("start_time");
                        json.getString("jine");
                        json.getString("riqi");
                        json.getString("end_time");
                        ls_id = json.getString("ls_id");
                        JSONObject json_hb_info = new JSONObject(hb_info);
                        json_hb_info.getString("shengname");
                        json_hb_info.getString("title");
                        xingming = json_hb_info.getString("xingming");
                        json_hb_info.getString("hangye_id");
                        fasongzhe_id = json_hb_info.getString("fasongzhe_id");
                        touxiang = json_hb_info.getString("fasongzhe_face");
                        beizhu =  json_hb_info.getString("beizhu");
                        guanggaotu = json_hb_info.getString("pic");
                   } catch (JSONException e) {
                        e.printStackTrace();
                   }
                 }
            }

        });

    }


    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

        webview = (WebView) findViewById(R.id.webview);
        rl_ns = (RelativeLayout) findViewById(R.id.rl_ns);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
        tv_jj = (TextView) findViewById(R.id.tv_jj);
        lqhb = (Button) findViewById(R.id.lqhb);

        // JavaScript is enabled before the page loads, and the client set just after it keeps link
        // navigation inside this WebView.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(Const.BASE + "/template/3dhongbao/index.html");
        webview.setWebViewClient(new HelloWebViewClient());

        WebSettings webSettings = webview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The default zoom is chosen from the screen density: 120 dpi gives CLOSE, 160 gives
        // MEDIUM, and 213, 240 and 320 give FAR. Any other density, for example 480, keeps the
        // WebView default.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        Log.i("sada", "densityDpi = " + mDensity);
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if(mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }else if(mDensity == 320){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if(mDensity == 213){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }


    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first steps through the WebView's own history, and only when there is nothing left
        // to go back to does normal back handling run and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            ret = true;
        }
        return ret || super.onKeyDown(keyCode, event);
    }

    /**
     * Calling loadUrl and returning true keeps every navigated URL inside this WebView instead of
     * handing it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 领取红包
     **/
    private void PostgetHongbao() {
         LodingDialog.showLodingDialog(HongBaoYUActivity.this);
        // Sends the member identity together with the ids, image and texts cached by GetData;
        // result handles the reply.
        params = new ArrayList<>();
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair pair2 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair pair3 = new BasicNameValuePair("jilu_hbid", ls_id);
        NameValuePair pair4 = new BasicNameValuePair("fasongzhe_id", fasongzhe_id);
        NameValuePair pair5 = new BasicNameValuePair("guanggaotu",guanggaotu);
        NameValuePair pair6 = new BasicNameValuePair("fasongzhe_xingming",xingming);
        NameValuePair pair7 = new BasicNameValuePair("beizhu",beizhu);
        params.add(pair1);
        params.add(pair2);
        params.add(pair3);
        params.add(pair4);
        params.add(pair5);
        params.add(pair6);
        params.add(pair7);
        Log.i("pamaer1",""+params);
        RequestPost("红包雨数据", Const.POSTHONGBAOYUJIESHOU, params);
    }

    @Override
    public void onClick(View v) {
        // yonghuquanxian's callback reuses the Intent created here, so it has to exist before that
        // call.
        intent = new Intent();
        switch (v.getId()){
            case R.id.topactivity_text_left:
                finish();
            break;
            /**我要发布红包**/
            case R.id.tv_bz:
                yonghuquanxian();
                break;
            /**红包将军**/
            case R.id.tv_jj:
                intent.setClass(HongBaoYUActivity.this, MyRedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.lqhb:
                // This tap only opens the dialog; the claim itself is made inside the dialog.
                ShowDialog();
                break;
        }
    }
    /**
     *校验用户权限，有权限时进入发红包页面
     **/
    private void yonghuquanxian() {
        // The permission reply is parsed as a JSON object. An empty hongbaoyingxiao value refuses
        // with a toast, and any other value opens RadMoneyActivity.
        LodingDialog.showLodingDialog(HongBaoYUActivity.this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(this));
        params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.YONGHUQUANXIAN, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                LodingDialog.dismissLodingDialog();
                error.printStackTrace();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LodingDialog.dismissLodingDialog();
                Log.i("用户权限>>>>>>>>>>>>>>>", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("".equals(json.getString("hongbaoyingxiao"))) {
                        ToolUtil.showToast(HongBaoYUActivity.this,"对不起，你得权限不够哦！");
                    }else {
                        // This uses the Intent that onClick created before the request was sent.
                        intent.setClass(HongBaoYUActivity.this,RadMoneyActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void result(String result) {

        // Closes the loading dialog that PostgetHongbao showed.
        LodingDialog.dismissLodingDialog();
        Log.i("message+拆",result);
        try {
            JSONObject json = new JSONObject(result);
            // Characters 2 to 5 of the raw text decide the reply kind. A body starting {"myid"
            // gives "myid", and in that case only msg is shown as a toast.
            String myid = result.substring(2, 6);
            if (myid.equals("myid")) {
                ToolUtil.showToast(HongBaoYUActivity.this,json.getString("msg"));
            } else {
                // Every other reply shows lingquzhuangtai as a toast. Only the value 红包已领 also
                // opens RadMakeActivity, passing the amount and sender details from the reply plus
                // the cached fasongzhe_id.
                String lingqu = json.getString("lingquzhuangtai");
                if ("红包已领".equals(lingqu)) {
                    intent = new Intent(HongBaoYUActivity.this, RadMakeActivity.class);
                    intent.putExtra("tag", "红包雨");
                    intent.putExtra("touxiang",json.getString("fasongzhe_face"));
                    intent.putExtra("xingming",json.getString("fasongzhe_xingming"));
                    intent.putExtra("money",json.getString("jine"));
                    intent.putExtra("beizhu",json.getString("beizhu"));
                    intent.putExtra("guanggaotu",json.getString("guanggaotu"));
                    intent.putExtra("fasongzheid",fasongzhe_id);
                    HongBaoYUActivity.this.startActivity(intent);
                }
                ToolUtil.showToast(HongBaoYUActivity.this,json.getString("lingquzhuangtai"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 红包雨弹出弹框
     */
    private void ShowDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();// 创建对话框
        // The layout is put into the window after show(). A tap outside cannot close the dialog,
        // so only layout_closed or opening the packet closes it.
        dialog.show();// 显示对话框
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        window.setContentView(R.layout.dialog_hongbaoyu);

        ImageView iv_avatar = (ImageView) window.findViewById(R.id.iv_avatar);
        TextView name = (TextView) window.findViewById(R.id.tv_open_title);
        // The avatar and name come from the last successful GetData, so before any fetch succeeds
        // they show the fields' initial values.
        GlideImgManager.loadCircleImage(this, touxiang, iv_avatar);
        name.setText(xingming);

        RelativeLayout text_close =(RelativeLayout) window.findViewById(R.id.layout_closed);
        final ImageView img_chai = (ImageView) window.findViewById(R.id.img_chai);

        // 关闭弹框
        text_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 拆红包：播放旋转动画并请求领取
        img_chai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Rotate3dAnimation animation = new Rotate3dAnimation(0,0,360);
                // With fill-after set, the image stays at the animation's end state after the 1000
                // ms run.
                animation.setFillAfter(true);
                animation.setDuration(1000);
                img_chai.startAnimation(animation);

                 /**红包雨接口
                 **/
                if (ToolUtil.isNetworkConnected(HongBaoYUActivity.this)) {
                    LodingDialog.showLodingDialog(HongBaoYUActivity.this);
                    PostgetHongbao();
                }else {
                    ToolUtil.showToast(HongBaoYUActivity.this,"请检查网络");
                }
                dialog.dismiss();
            }
        });
    }
}
