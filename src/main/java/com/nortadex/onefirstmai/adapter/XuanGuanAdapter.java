/*
 * Lists XuanGuan entries with name, price, keyword, add time and a start/stop control, and
 * switches an entry's display state on the server. getView picks the control from status and
 * display: status "0" shows 审核中 with no action, otherwise display "0" shows 开始 and any other value
 * 停止. A tap posts the opposite display value through getData. Only a response whose myid is 1
 * updates the matching models and flips the label, so the model list and the visible labels change
 * together.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.GuanXuanActivity;
import com.nortadex.onefirstmai.bean.XuanGuan;
import com.nortadex.onefirstmai.util.Const;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XuanGuanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<XuanGuan> xuans;
	private Context mContext;
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();
	private GuanXuanActivity activity = new GuanXuanActivity();

	public XuanGuanAdapter(Context mContext, List<XuanGuan> xuans) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.xuans = xuans;
	}

	@Override
	public int getCount() {
		return xuans.size();
	}

	@Override
	public Object getItem(int position) {
		return xuans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position,  View convertView, ViewGroup parent) {
		final ViewHolder holder1;
		if (convertView == null) {
			holder1 = new ViewHolder();
			convertView = inflater.inflate(R.layout.guan_xuan_item, null);
			holder1.addressTextView = (TextView) convertView.findViewById(R.id.address_guan_xuan_textview);
			holder1.jinTextView = (TextView) convertView.findViewById(R.id.jiage_guan_xuan_textview);
			holder1.nameTextView = (TextView) convertView.findViewById(R.id.name_guan_xuan_textview);
			holder1.timeTextView = (TextView) convertView.findViewById(R.id.time_guan_xuan_textview);
			holder1.startTextView = (TextView) convertView.findViewById(R.id.start_guan_xuan_textview);
			convertView.setTag(holder1);
		} else {
			holder1 =  (ViewHolder) convertView.getTag();
		}
		XuanGuan x = xuans.get(position);
		holder1.addressTextView.setText(x.getName());
		holder1.jinTextView.setText(x.getPrice());
		holder1.nameTextView.setText(x.getKeyword());
		holder1.timeTextView.setText(x.getAddtime());
		// getStatu and getDisplay must not be null, since equals is called on them directly.
		if (x.getStatu().equals("0")){
			holder1.startTextView.setText("审核中");
			holder1.startTextView.setOnClickListener(null);
		}else {
			if (x.getDisplay().equals("0")){
				holder1.startTextView.setText("开始");
			}else {
				holder1.startTextView.setText("停止");
			}
			final ViewHolder holder2 = holder1;
			holder1.startTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The visible label, not the model, chooses the request: 开始 sends display 1
					// and 停止 sends display 0, so the label must stay in step with the server
					// state.
					if (holder2.startTextView.getText().toString().trim().equals("开始")){
						getData("1",xuans.get(position).getMyid(),xuans.get(position).getUserid(),xuans.get(position).getKeyword(),holder2.startTextView);
					}else {
						getData("0",xuans.get(position).getMyid(),xuans.get(position).getUserid(),xuans.get(position).getKeyword(),holder2.startTextView);
					}
				}
			});
		}
		
		return convertView;
	}

	public class ViewHolder {
		TextView addressTextView;
		TextView jinTextView;
		TextView nameTextView;
		TextView timeTextView;
		TextView startTextView;
	}

	protected void getData(final String type,final String myid,String userid,String key,final TextView startTextView) {
		// A fresh RequestParams for each call keeps body parameters from an earlier toggle out of
		// this request.
		params = new RequestParams();
		params.addBodyParameter("display", type);
		params.addBodyParameter("id", myid);
		params.addBodyParameter("key",key);
		params.addBodyParameter("userid", userid);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUAN_KAI_GUAN, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request is only logged; the label and model stay as they were,
						// so the user can tap again.
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("daidai", arg0.result);
						try {
							JSONObject json = new JSONObject(arg0.result);
							// A missing or non-integer myid throws JSONException, which is caught
							// below and leaves the row unchanged.
							if(json.getInt("myid") == 1){
								// The row keeps the new display, so binding it again shows the label as set.
								for (XuanGuan x : xuans) {
									// Every entry whose id matches is updated, so duplicate ids
									// all receive the new display value.
									if (x.getMyid().equals(myid)) {
										x.setDisplay(type);
									}
								}
								if (startTextView.getText().equals("开始")){
									startTextView.setText("停止");
								}else {
									startTextView.setText("开始");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

}
