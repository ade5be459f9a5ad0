/*
 * Shows two toggles for new-message sound and vibration and keeps them in step with the server.
 * onCreate finds the views, attaches the listeners and then posts a query for the member's current
 * switches. result reads the reply's shengyin and zhendong fields and sets each toggle. Any toggle
 * change, by the user or by result, goes through onCheckedChanged, which posts the new state with
 * PostDataSet and writes a flag into the shared DemoModel. The kaiguan field carries the switch
 * value from onCheckedChanged into PostDataSet, so it must be set before that call.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.chat.DemoHelper;
import com.nortadex.onefirstmai.chat.DemoModel;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新消息通知的Activity
 */
public class NewAlertsActivity extends BaseActivitys implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context = this;
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private Intent intent;
    /**
     * Rebuilt by each post method; it holds the name-value pairs of the latest request.
     */
    private List<NameValuePair> params;
    private ToggleButton sound_btn;
    private Vibrator vibrator;
    /**
     * Switch value sent as kaiguan: "1" when a toggle is checked, "0" when it is not.
     * onCheckedChanged writes it just before PostDataSet reads it.
     */
    private String kaiguan;
    /**
     * Which switch a request targets: "1" for sound, "0" for vibration.
     */
    private String canshu_type;
    /**
     * Shared settings model from DemoHelper; the toggles write their sound and vibrate flags into
     * it.
     */
    private DemoModel settingsModel;
    private ToggleButton zd_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_alerts);
        // Listeners are attached before the query is sent. So when result changes a toggle from
        // the server reply, onCheckedChanged fires and posts that state back.
        initview();
        myOnClickListener();
        PostDataSee();
    }

    /**
     * 初始化点击事件方法
     */
    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        sound_btn.setOnCheckedChangeListener(this);
        zd_btn.setOnCheckedChangeListener(this);

    }

    /**
     * 初始化控件
     */
    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("新消息通知");
        sound_btn = (ToggleButton) findViewById(R.id.sound_btn);
        zd_btn = (ToggleButton) findViewById(R.id.zd_btn);
        settingsModel = DemoHelper.getInstance().getModel();
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sound_btn:
                // Example: checking the sound toggle posts canshu_type "1" with kaiguan "1" and
                // stores false as the sound setting. Unchecking it posts kaiguan "0" and stores
                // true.
                canshu_type = "1";
                if (isChecked) {
                    kaiguan = "1";
                    PostDataSet(canshu_type);
                    settingsModel.setSettingMsgSound(false);
                } else {
                    kaiguan = "0";
                    PostDataSet(canshu_type);
                    settingsModel.setSettingMsgSound(true);
                }
                break;
            case R.id.zd_btn:
                // canshu_type "0" marks vibration, with the same pattern: checked posts kaiguan
                // "1" and stores false as the vibrate setting, unchecked posts "0" and stores
                // true.
                canshu_type = "0";
                if (isChecked) {
                    kaiguan = "1";
                    PostDataSet(canshu_type);
                    settingsModel.setSettingMsgVibrate(false);
                } else {
                    kaiguan = "0";
                    PostDataSet(canshu_type);
                    settingsModel.setSettingMsgVibrate(true);
                }
                break;
        }

    }

    /**
     * 推送开关的查询
     * params 参数集合 member memberid
     */
    private void PostDataSee() {
        params = new ArrayList<>();
        // member and memberid come from saved preferences, and the reply carries the state of both
        // switches.
        NameValuePair nameValuePair = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair nameValuePair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        params.add(nameValuePair);
        params.add(nameValuePair1);
        final String path = Const.POSTNEWALERTSSEE;
        RequestPost("context", path, params);
    }

    /**
     * 开关状态的设置
     * params 参数集合 memberid member canshu_type kaiguan
     * @param canshu_type 声音 或者 震动
     */
    private void PostDataSet(String canshu_type) {
        params = new ArrayList<>();
        // Sends both ids plus the switch type and the current kaiguan value. The reply reaches
        // result like the query's does.
        NameValuePair nameValuePair = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
        NameValuePair nameValuePair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
        NameValuePair nameValuePair2 = new BasicNameValuePair("canshu_type", canshu_type);
        NameValuePair nameValuePair3 = new BasicNameValuePair("kaiguan", kaiguan);
        params.add(nameValuePair);
        params.add(nameValuePair1);
        params.add(nameValuePair2);
        params.add(nameValuePair3);
        final String path = Const.POSTNEWALERTSSET;
        RequestPost("context", path, params);
    }

    /**
     * 请求成功的回调
     * @param result
     */
    @Override
    protected void result(String result) {
        Log.i("message", result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Only 0 and 1 change a toggle; any other number leaves it as it was. A missing or
            // non-numeric key makes getInt throw, which skips the remaining checks.
            if (jsonObject.getInt("shengyin")==0) {
                sound_btn.setChecked(false);
            }else if (jsonObject.getInt("shengyin")==1){
                sound_btn.setChecked(true);
            }
            if (jsonObject.getInt("zhendong")==0){
                zd_btn.setChecked(false);
            }else if (jsonObject.getInt("zhendong")==1){
                zd_btn.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
