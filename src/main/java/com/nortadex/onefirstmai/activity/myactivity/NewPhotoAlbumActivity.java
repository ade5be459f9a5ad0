/*
 * Creates or edits a photo album, choosing the mode by whether the "tag" extra equals "1". In edit
 * mode the two fields are filled from the intent, and on save the album id is added and the
 * request goes to the edit endpoint. Otherwise the same fields go to the create endpoint. The
 * reply's msg is toasted, and the screen closes only when the reply's myid is positive.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 新建相册（tag "0"）或编辑相册（tag "1"，带相册的 myid、xcname 和 des）：填名称和描述后保存
 */
public class NewPhotoAlbumActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private EditText et_name, et_des;
	/**
	 * Both are read once in onCreate; myid is sent only in edit mode, as xiangce_id.
	 */
	private String tag, myid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_photo_album);
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		et_name = (EditText) findViewById(R.id.et_name);
		et_des = (EditText) findViewById(R.id.et_des);
		tag = getIntent().getStringExtra("tag");
		myid = getIntent().getStringExtra("myid");
		// Any tag other than "1", including a missing extra (null), means create mode.
		if ("1".equals(tag)) {
			top_text_title.setText("编辑相册");
			et_name.setText(getIntent().getStringExtra("xcname"));
			et_des.setText(getIntent().getStringExtra("des"));
		} else {
			top_text_title.setText("新建相册");
		}
		top_text_left.setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_save:
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
			params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
			// Name and description are trimmed but not checked here, so an empty name still goes
			// to the server, whose reply decides.
			params.add(new BasicNameValuePair("name", et_name.getText().toString().trim()));
			params.add(new BasicNameValuePair("des", et_des.getText().toString().trim()));
			if ("1".equals(tag)) {
				params.add(new BasicNameValuePair("xiangce_id", myid));
				RequestPost("this", Const.POSTXIANGCEBIANJI, params);
			} else {
				RequestPost("this", Const.POSTCREATEXIANGCE, params);
			}
			break;
		}
	}

	@Override
	protected void result(String result) {
		try {
			JSONObject ob = new JSONObject(result);
			ToolUtil.showToast(this, ob.getString("msg"));
			// A reply with myid 0 or below keeps the form open so the user can correct it and save
			// again.
			if (ob.getInt("myid") > 0) {
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
