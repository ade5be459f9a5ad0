/*
 * Shows a two-level category list. Each row holds one fenlei.Two: its cat as a header and a
 * NoScrollGridView of its sub-entries. Every bind builds a new GridAdapter over that Two's list
 * and installs a click listener. The listener opens StoreListActivity, passing the tapped
 * sub-entry's cat as the "Title" extra. The same mContext serves for inflation, for the grid
 * adapter and for starting the activity.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.StoreListActivity;
import com.nortadex.onefirstmai.bean.fenlei;
import com.nortadex.onefirstmai.view.widget.NoScrollGridView;

import java.util.List;

public class FenAdapter extends BaseAdapter{
	private List<fenlei.Two> twos;
	private LayoutInflater inflater;
	private Context mContext;
	public FenAdapter(Context mContext, List<fenlei.Two> twos) {
		super();
		this.mContext = mContext;
		inflater= LayoutInflater.from(mContext);
		this.twos = twos;
	}
	@Override
	public int getCount() {
		return twos.size();
	}
	@Override
	public Object getItem(int position) {
		return twos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview2_fengzhu_item, null);
			holder.textview = (TextView) convertView.findViewById(R.id.listview2_textview);
			holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.listview2_gridview);
			// Caching the holder avoids repeating both findViewById lookups when the list recycles
			// this row.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		fenlei.Two t = twos.get(position);
		// Declared final so the anonymous listener captures this row's sub-list; a recycled row
		// gets a fresh listener on each bind, so taps resolve against the current position.
		final List<fenlei.Two.list> lists = t.getList();
		holder.textview.setText(twos.get(position).getCat());
		// A new GridAdapter is created on every bind, replacing the one left from whatever
		// position the recycled row showed before.
		holder.gridview.setAdapter(new GridAdapter(mContext, lists));
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This position is the grid cell index and shadows the outer row position, so it
				// indexes lists, not twos.
				String title = lists.get(position).getCat();
				Intent intent = new Intent();
				intent.putExtra("Title", title);
				intent.setClass(mContext, StoreListActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ViewHolder{
		TextView textview;
		NoScrollGridView gridview;
	}

}
