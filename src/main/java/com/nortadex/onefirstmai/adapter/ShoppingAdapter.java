/*
 * Shows cart items and keeps a running checkout total in two TextViews owned by the caller: one
 * holds a "label:amount" total and the other the checked count. Each checkbox click updates this
 * instance's checkNum, the item's check flag, the static id list and the total, then rewrites both
 * views. The total is parsed back from the total view's text on every click, so that view must
 * always hold a colon followed by an integer. Clicks on the shop area open GoodShopDetails, and
 * clicks on the detail area open CommodityDetails, each with the item's pro_id.
 */
package com.nortadex.onefirstmai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.bean.Shopping;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater Inflater;
	private List<Shopping> shops;
	/**
	 * Must hold text such as "支付:0"; the part between the first and second colon is parsed as an
	 * int on every click.
	 */
	private TextView shoppingzj;
	/**
	 * Rewritten as "结算 (n)" with the current checkNum after each checkbox click.
	 */
	private TextView shoppingjs;
	 /**
	  * Ids of the checked items. The list is static, so every adapter instance shares it and it
	  * lives as long as the class; ShoppingCartActivity empties it when a cart opens. A check adds
	  * one id and an uncheck removes the first match.
	  */
	 public static List<String> list=new ArrayList<String>();
	/**
	 * Counts checking clicks minus unchecking clicks on this instance, starting at 0; it is not
	 * read from the items' stored check flags.
	 */
	private int checkNum;
	
	public ShoppingAdapter(Context mContext, List<Shopping> shops,TextView shoppingzj, TextView shoppingjs ) {
		super();
		this.mContext = mContext;
		Inflater = LayoutInflater.from(mContext);
		this.shops = shops;
		this.shoppingzj = shoppingzj;
		this.shoppingjs = shoppingjs;
	}
	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		 return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Inflater.inflate(R.layout.shopping_item, null);
			holder = new ViewHolder();
			holder.jxsImageView = (ImageView) convertView.findViewById(R.id.gouwuche_jingxiaoshang_iamgeview);
			holder.spImageView = (ImageView) convertView.findViewById(R.id.gouwuche_shangpin_iamgeview);
			holder.jsxTextView = (TextView) convertView.findViewById(R.id.gouwuche_jingxiaoshang_name);
			holder.spTextView = (TextView) convertView.findViewById(R.id.gouwuche_shangpin_mingcheng);
			holder.lzTextView = (TextView) convertView.findViewById(R.id.gouwuche_shangpin_laiyuan);
			holder.jeTextView = (TextView) convertView.findViewById(R.id.gouwuche_shangpin_jine);
			holder.slTextView = (TextView) convertView.findViewById(R.id.gouwuche_shangpin_shuliang);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.gouwuche_shangpin_checkBox);
			holder.ll_dp = (LinearLayout) convertView.findViewById(R.id.ll_dp);//跳转到商家
			holder.ll_xqs = (LinearLayout) convertView.findViewById(R.id.ll_xqs);//跳转到商品详情
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the listeners can capture the item; each bind replaces the listeners,
		// so a recycled row acts on its current item.
		final Shopping sp = shops.get(position);
		
		holder.ll_dp.setOnClickListener(new View.OnClickListener() {//这里是设置点击商家跳转到商家的店铺
			
			@Override
			public void onClick(View v) {
			    String id = sp.getPro_id();
			    String title = sp.getCompany();
				Intent intent = new Intent();
				intent.setClass(mContext, GoodShopDetails.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				mContext.startActivity(intent);
			}
		});
		
		holder.ll_xqs.setOnClickListener(new View.OnClickListener() {//点击跳转到商品详情
			
			@Override
			public void onClick(View v) {
				String id = sp.getPro_id();
				Intent intent = new Intent();
				intent.setClass(mContext, CommodityDetails.class);
				intent.putExtra("id", id);
				mContext.startActivity(intent);
			}
		});
		final ViewHolder holder1 = holder;
		// A click listener rather than a checked-change listener, so the setChecked call later in
		// this bind does not run this code.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled when onClick runs, so isChecked() gives the new
				// state.
				if (holder1.checkBox.isChecked()) {
					checkNum = checkNum + 1;
					shops.get(position).setCheck(true);
					list.add(sp.getMyid());
					Log.i("DML++", list.toString());
					
					// Unit price and quantity must parse as integers; a price of 25 and a quantity
					// of 2 add 50.
					int danjia = Integer.valueOf(shops.get(position).getPro_danjia());//拿到手机勾选的商品的单价
					int shuliang = Integer.valueOf(shops.get(position).getPro_shuliang());//拿到手机勾选的商品的数量
					
					// "支付:120" splits into "支付" and "120", which gives 120.
					int zongja = Integer.valueOf(shoppingzj.getText().toString().split(":")[1].trim());//拿到购物车总价然后用：转成数组，在拿到【1】，然后去除前后空格，最后转换成int
				
					shoppingjs.setText("结算 ("+checkNum+")");//勾选商品则加一，取消减一
					// A total of 0 becomes just this item's amount, and a total of 120 plus 25×2
					// becomes "支付:170"; both branches amount to the same sum.
					if(zongja==0){//设置初始价格
						shoppingzj.setText("支付:"+String.valueOf(danjia*shuliang));
					}else if(zongja!=0){//找到单价，拿到总价相加，然后给总价赋值
						int zong = danjia*shuliang+zongja;
						shoppingzj.setText("支付:"+String.valueOf(zong));
					}
				} else {
					checkNum = checkNum - 1;
					list.remove(sp.getMyid());
					Log.i("DML--", list.toString());
					shops.get(position).setCheck(false);
				
					int danjia = Integer.valueOf(shops.get(position).getPro_danjia());
					int shuliang = Integer.valueOf(shops.get(position).getPro_shuliang());
					
					int zongja = Integer.valueOf(shoppingzj.getText().toString().split(":")[1].trim());
			
					shoppingjs.setText("结算 ("+checkNum+")");
				    // A total of 170 minus 25×2 gives "支付:120".
				    int zong = zongja-danjia*shuliang;
					shoppingzj.setText("支付:"+String.valueOf(zong));
				}
			}
		});
		holder.jsxTextView.setText(sp.getCompany());
		holder.spTextView.setText(sp.getPro_name());
		holder.jeTextView.setText("¥ "+sp.getPro_danjia());
		holder.slTextView.setText("x"+sp.getPro_shuliang());
		// Restores the stored check flag, which a recycled checkbox would otherwise carry over
		// from another item.
		holder.checkBox.setChecked(sp.isCheck());
		// 加载商品图片路径
		Glide.with(mContext).load(sp.getPic())
		.centerCrop()
		.placeholder(0)
		.crossFade()
		.into(holder.spImageView);
		
		return convertView;
	}
	public static class ViewHolder {
		ImageView jxsImageView;
		ImageView spImageView;

		TextView jsxTextView;
		TextView spTextView;
		TextView lzTextView;
		TextView jeTextView;
		TextView slTextView;

		CheckBox checkBox;
		LinearLayout ll_dp;
		LinearLayout ll_xqs;
	}
}
