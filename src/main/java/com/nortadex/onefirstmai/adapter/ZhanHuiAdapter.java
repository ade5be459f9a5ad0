/*
 * Lists ZhanHui entries with province and city, company, main products and logo. Each row gets a
 * phone button, and row taps are handled through the ListView passed in. The phone button starts a
 * call to the entry's member value. A row tap opens CardDataBaseActivity with the entry's userid,
 * its main products as the title, and an empty jibie.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CardDataBaseActivity;
import com.nortadex.onefirstmai.bean.ZhanHui;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.List;

public class ZhanHuiAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
    private List<ZhanHui> zhans;
    private ListView mListView;
    public ZhanHuiAdapter(Context mContext,
			List<ZhanHui> zhans,ListView mListView) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.zhans = zhans;
		this.mListView = mListView;
	}

	@Override
	public int getCount() {
		return zhans.size();
	}

	@Override
	public Object getItem(int position) {
		return zhans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zhan_item, null);
			holder.addressTextView = (TextView) convertView.findViewById(R.id.zhanhui_address_textview);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.zhanhui_name_textview);
			holder.pinTextView = (TextView) convertView.findViewById(R.id.zhanhui_pinpai_textview);
			holder.iamgeview = (ImageButton) convertView.findViewById(R.id.zhanhui_iamgeview_phone);
			holder.picImageView = (ImageView) convertView.findViewById(R.id.zhanhui_iamgeview_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZhanHui z = zhans.get(position);
		holder.addressTextView.setText(z.getProvince()+" "+z.getCity());
		holder.nameTextView.setText(z.getCompany());
		holder.pinTextView.setText(z.getMain_pro());
		Glide.with(mContext).load(z.getLogo())
		.centerCrop()
		.placeholder(0).crossFade().into(holder.picImageView);
		 // The number is read once per bind and captured, so the listener dials the number of the
		 // item bound at that moment.
		 final String phone =zhans.get(position).getMember();
		 holder.iamgeview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL needs the call-phone permission; when starting the activity throws,
				// the exception is caught and a toast asks the user to enable the permission in
				// settings.
				try {
					
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + phone));
					mContext.startActivity(phoneIntent);
				} catch (Exception e) {
					ToolUtil.showToast(mContext, "你已禁止该权限，请在设置中去开启该权限！");
				}
				
			}
		});
		 // The item-click listener is set on the whole ListView during every bind, each call
		 // replacing the one before; it reads zhans at click time, so it sees the current list.
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				 // Subtracting one maps ListView position 1 to zhans index 0, so the first data
				 // row is expected one place below position 0, as with a single header view.
				 String userid = zhans.get(position - 1).getUserid();
				 String title = zhans.get(position - 1).getMain_pro();
				 Intent intent = new Intent();
				 intent.setClass(mContext,
						 CardDataBaseActivity.class);
				 intent.putExtra("title", title);
				 intent.putExtra("userid", userid);
				 intent.putExtra("jibie", "");
				 mContext.startActivity(intent );
			 }
		 });
		return convertView;
	}

	public class ViewHolder {
        TextView addressTextView;
        TextView nameTextView;
        TextView pinTextView;
        ImageButton iamgeview;
        ImageView picImageView;
	}
	
}
