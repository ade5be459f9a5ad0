/*
 * Binds a list of CouponListBean entries to coupon list rows for an AdapterView. A row is inflated
 * and its five child views looked up only when no recycled view is given; the views are then
 * cached in a ViewHolder stored as the row's tag. Every getView call refills the texts and the
 * image visibility from the bean at that position. The adapter reads the caller's list object
 * itself rather than a copy.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	/**
	 * The constructor always replaces this empty list with the caller's list, so the initial value
	 * is never read.
	 */
	List<CouponListBean> list = new ArrayList<CouponListBean>();
	private Context context;
	private LayoutInflater inflater;// 布局管理者

	public CouponAdapter(Context context, List<CouponListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the CouponListBean; callers must index the list
		// themselves to get the coupon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row inflates and looks up its children. A recycled row reuses the holder
		// from its tag, so every field below must be set on each call or values from another
		// position would stay visible.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_coupon_onelist, null);
			holder.tv_coupon_money = (TextView) convertView
					.findViewById(R.id.tv_coupon_money);
			holder.tv_coupon_dianmian = (TextView) convertView
					.findViewById(R.id.tv_coupon_dianmian);
			holder.tv_coupon_keyong = (TextView) convertView
					.findViewById(R.id.tv_coupon_keyong);
			holder.tv_coupon_time = (TextView) convertView
					.findViewById(R.id.tv_coupon_time);
			holder.im_coupon = (ImageView) convertView.findViewById(R.id.im_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 将数据填充到控件中
		holder.tv_coupon_money.setText(list.get(position).getMan_e());
		holder.tv_coupon_dianmian.setText(list.get(position).getCompany());
		// The image is shown only when nowstate is exactly "0" and hidden for any other value.
		// Both branches set visibility because a recycled row may carry the other state.
		if(!list.get(position).getNowstate().equals("0")){
			holder.im_coupon.setVisibility(View.GONE);
		}else{
			holder.im_coupon.setVisibility(View.VISIBLE);
		}
		// A qtype of "0" picks the 单笔满 wording and anything else picks 满. For example, mianzhi
		// "100" gives 单笔满100元可用 or 满100元可用.
		if("0".equals(list.get(position).getQtype())){
			holder.tv_coupon_keyong.setText("单笔满"+list.get(position).getMianzhi()+"元可用");
		}else{
			holder.tv_coupon_keyong.setText("满"+list.get(position).getMianzhi()+"元可用");
		}
		// Start and end dates are joined with a single hyphen exactly as the bean holds them, with
		// no date formatting.
		holder.tv_coupon_time.setText(list.get(position).getStart_date()+"-"+list.get(position).getEnd_date());
		return convertView;
	}

	class ViewHolder {
		TextView tv_coupon_money;
		TextView tv_coupon_dianmian;
		TextView tv_coupon_keyong;
		TextView tv_coupon_time;
		ImageView im_coupon;
	}
}
