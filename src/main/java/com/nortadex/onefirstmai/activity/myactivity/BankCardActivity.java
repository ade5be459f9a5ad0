/*
 * Shows the member's bank cards. The user can tap a card to edit it, long-press it to delete it
 * after a confirm dialog, or tap the title row to go to a payment-password screen. Every server
 * call goes through RequestPost, and the single reply handler result tells the calls apart by the
 * shared tag field, so each request sets tag just before it is sent. On each resume
 * PostJudgepassword runs with tag 0, and its reply stores Myid and then starts MybankCard with tag
 * 1, whose reply rebuilds the list and adapter. PostDeloete uses tag 2, and its reply is only
 * logged.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.MyBackCardListAdapter;
import com.nortadex.onefirstmai.bean.SelectBackCardListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:银行卡界面
 **/
public class BankCardActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private ListView listview;
	private Context context=this;
	private MyBackCardListAdapter adapter;
	private ArrayList<SelectBackCardListBeen>list;
	private List<NameValuePair> params;
	/**
	 * Marks which request is in flight: 0 is the password check, 1 the card list and 2 a delete.
	 * result reads it to pick the parser, so a new request overwrites the value for the reply that
	 * follows.
	 */
	private int tag;
	/**
	 * Set from the "myid" field of the password-check reply and left at its default 0 until such a
	 * reply is parsed. A value of 0 sends a title tap to the set-password screen; any other value
	 * sends it to TransactionPwdActivity.
	 */
	private int Myid;
	private LinearLayout ll_backcard_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		initview();
		myOnClickListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from EditBankCardActivity reloads the card list
		// through the password check first.
		PostJudgepassword();
	}
	private void myOnClickListener(){
		top_text_left.setOnClickListener(this);
		ll_backcard_title.setOnClickListener(this);
	}
	/**
	 * Posts the stored member id with one card id; tag 2 makes result only log the server's
	 * answer.
	 */
	private void PostDeloete(String bank_id){
		tag=2;
		params=new ArrayList<NameValuePair>();
		NameValuePair pair=new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
		NameValuePair pair2=new BasicNameValuePair("bank_id", bank_id);
		params.add(pair);
		params.add(pair2);
		String url=Const.POSTYHKDELETE;
		RequestPost("context", url, params);
	}
	private void initview(){
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("银行卡");
		listview=(ListView) findViewById(R.id.my_bankcard_listview);
		ll_backcard_title=(LinearLayout) findViewById(R.id.ll_backcard_title);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Reads the tapped row's name, card number, bank and id from the adapter and
				// passes them to the edit screen as the extras "username", "cardnum", "backname"
				// and "id". The adapter exists only after a tag 1 reply has been parsed.
				String username=((SelectBackCardListBeen) adapter.getItem(position)).getXinming();
				String cardnum=((SelectBackCardListBeen) adapter.getItem(position)).getZimu();
				String backname=((SelectBackCardListBeen) adapter.getItem(position)).getYinhang();
				String id=((SelectBackCardListBeen) adapter.getItem(position)).getMyid();
				intent=new Intent();
				intent.setClass(context, EditBankCardActivity.class);
				intent.putExtra("username", username);
				intent.putExtra("cardnum", cardnum);
				intent.putExtra("backname", backname);
				intent.putExtra("id", id);
				startActivity(intent);
				
			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press.
				deleteAddress(position);
				return true;
			}
		});
		
	}
	private void deleteAddress(final int position){
		// show() is called before the window's content is replaced, because AlertDialog installs
		// its own layout when it is shown and would overwrite a view set earlier. position is
		// final so the OK listener can still use it when it fires later.
		final AlertDialog dialog=new AlertDialog.Builder(context).create();
		dialog.show();
		Window w=dialog.getWindow();
		w.setContentView(R.layout.dialog_delete);
		TextView bt_notes=(TextView) w.findViewById(R.id.bt_notes);
		TextView text_close=(TextView) w.findViewById(R.id.dialog_package_text_btcancel);
		TextView text_btok=(TextView) w.findViewById(R.id.dialog_package_text_btok);
		bt_notes.setText("是否删除银行卡？");
		text_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		text_btok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is read before the row is removed. The row is then dropped from list and
				// the view refreshed at once, without waiting for the server's reply.
				String bank_id=((SelectBackCardListBeen) adapter.getItem(position)).getMyid();
				PostDeloete(bank_id);
				list.remove(position);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_backcard_title:
			if (Myid==0) {
				intent.setClass(context, PaymentCodeActivity.class);
				intent.putExtra("Tname", "设置支付密码");
				startActivity(intent);
				
			}else{
				intent.setClass(context, TransactionPwdActivity.class);
				startActivity(intent);
			}
			
			
			break;
		default:
			break;
		}
	}
	//请求银行卡数据
	private void MybankCard(){
		tag=1;
		 params=new ArrayList<NameValuePair>();
		NameValuePair pair=new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(context));
		params.add(pair);
		String url=Const.POSTMYBANKCARD;
		RequestPost("context", url, params);
	}
	//判断支付密码
	private void PostJudgepassword(){
		tag=0;
		 params=new ArrayList<NameValuePair>();
		NameValuePair pair=new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
		NameValuePair pair2=new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
		params.add(pair);
		params.add(pair2);
		String url=Const.POSTJUDGEPASSWORD;
		RequestPost("context", url, params);
	}
	@Override
	protected void result(String result) {
		Log.i("message",result);
		try {
			// On a JSON error the catch below logs it. If the tag 0 parse fails, MybankCard()
			// is still called so the list is loaded.
			if (tag==0) {
				JSONObject json=new JSONObject(result);
				Myid=json.getInt("myid");
				Log.i("sadsdsdasdasdasd",json.getString("msg"));
				MybankCard();
			}else if (tag==1) {
				// A new list and adapter are built for each reply, so rows from an earlier load
				// never remain; an empty array gives an empty list. If a card lacks one of the
				// five fields, getString throws and the old adapter stays in place.
				list=new ArrayList<SelectBackCardListBeen>();
				JSONArray array=new JSONArray(result);
				for (int i = 0; i <array.length(); i++) {
					SelectBackCardListBeen been=new SelectBackCardListBeen();
					been.setLogo(array.getJSONObject(i).getString("logo"));
					been.setYinhang(array.getJSONObject(i).getString("yinhang"));
					been.setZimu(array.getJSONObject(i).getString("kahao"));
					been.setMyid(array.getJSONObject(i).getString("myid"));
					been.setXinming(array.getJSONObject(i).getString("xingming"));

					list.add(been);
				}
				adapter=new MyBackCardListAdapter(context, list);
				listview.setAdapter(adapter);
			}else{
				Log.i("删除银行卡》》》》", result);
			}
		} catch (JSONException e) {
			Log.e("BankCardActivity", "result parse failed", e);
			if (tag==0) {
				MybankCard();
			}
		}
	}
}
