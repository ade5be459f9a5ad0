/*
 * Lets the user pick one of two options for a sex setting and saves it. Tapping either option sets
 * sex to 1 or 2 and recolors both labels. Tapping the top-right icon writes the matching label
 * under the "SEX" key through SharedPreferencesUtils and closes the screen. The top-left area
 * closes it without saving.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 修理工性别
 */
public class XiuligongXbAcitvity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView im_cheak1, im_cheak2;
	private Intent  intent;
	/**
	 * Starts at 1, so saving before any option is tapped stores the first option's label.
	 */
	private int sex=1;
	private List<NameValuePair> params;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlgxb);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		im_cheak1.setOnClickListener(this);
		im_cheak2.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("性别");
		// The right-hand icon is made visible here and acts as the save button in onClick.
		top_text_right.setVisibility(View.VISIBLE);
		top_text_right.setBackgroundResource(R.drawable.baochun);
		im_cheak1 = (TextView) findViewById(R.id.im_cheak1);
		im_cheak2 = (TextView) findViewById(R.id.im_cheak2);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.topactivity_text_right:
			// Any value other than 1 saves the second label; only 1 and 2 are ever assigned.
			if(sex==1){
				SharedPreferencesUtils.saveUserPrameter(this,"SEX", "男");
			}else{
			   SharedPreferencesUtils.saveUserPrameter(this,"SEX", "女");
			}
			finish();
			break;
		case R.id.im_cheak1:
			sex=1;
			// The chosen option gets the highlight color and the other is reset, so exactly one
			// label looks selected.
			im_cheak1.setTextColor(0xffef7013);
			im_cheak2.setTextColor(0xff666666);
			break;
		case R.id.im_cheak2:
			sex=2;
			im_cheak1.setTextColor(0xff666666);
			im_cheak2.setTextColor(0xffef7013);
			break;
		default:
			break;
		}
	}

	@Override
	protected void result(String resul) {
		
	}


}
