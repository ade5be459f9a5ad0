/*
 * Shows a list of nearby businesses, each row with a logo, the company name, a second line taken
 * from getMain_pro and a distance in metres. getView reuses rows through a holder kept in the
 * view's tag and rebinds every field on each call, so no value from a recycled row survives.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.NearTheGarageActivityBean;

import java.util.ArrayList;

public class NearTheGarageActivityAdapter extends BaseAdapter {
	private Context context  ;  
	private ArrayList<NearTheGarageActivityBean>  list=new ArrayList<NearTheGarageActivityBean>();
	public NearTheGarageActivityAdapter(Context context,ArrayList<NearTheGarageActivityBean>  list){
		this.context=context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ; 
		if(convertView==null){
			holder = new ViewHolder();
			// An inflater is fetched from the context for each new row; inflating with a null
			// parent means the layout root's own layout parameters are not applied here.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_near_the_harage, null);
			holder.iv_item_near_the_harage = (ImageView) convertView.findViewById(R.id.iv_item_near_the_harage);
			holder.tv_factory_name = (TextView) convertView.findViewById(R.id.tv_factory_name);
			holder.tv_factory_address = (TextView) convertView.findViewById(R.id.tv_factory_address);
			holder.tv_factory_distance = (TextView) convertView.findViewById(R.id.tv_factory_distance);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		 holder.tv_factory_name.setText(list.get(position).getCompany());
		 holder.tv_factory_address.setText(list.get(position).getMain_pro());
		 // The distance is joined to the metre unit as text, e.g. 350 becomes "350米"; no rounding
		 // or unit conversion happens.
		 holder.tv_factory_distance.setText(list.get(position).getJuli()+"米");
		 // placeholder(0) sets no placeholder image, centerCrop fills the view and crossFade fades
		 // the loaded logo in over whatever a recycled row showed.
		 Glide.with(context).load(list.get(position).getLogo()).centerCrop().placeholder(0).crossFade().into(holder.iv_item_near_the_harage);
		return convertView;
	}
	private class ViewHolder{
		ImageView iv_item_near_the_harage;
		TextView tv_factory_name;
		TextView tv_factory_address;
		TextView tv_factory_distance;
	}
}
