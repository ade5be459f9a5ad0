/*
 * Gives a Gallery one full-size, centre-cropped ImageView per image URL. The view is built in code
 * rather than inflated, and a recycled ImageView is reused by reloading it through Glide.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;

import java.util.List;

/**
 * 轮播图（MyGallery）的适配器：每张图片地址一页，铺满整个轮播区域
 */
public class ImgAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public ImgAdapter(Context context, List<String> list) {
		this.context = context;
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
		// The cast assumes any recycled view came from this adapter and is therefore an ImageView.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// The parent is a Gallery, so Gallery.LayoutParams are needed, and MATCH_PARENT in
			// both axes makes each image fill the slide.
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		Glide.with(context).load(list.get(position)).placeholder(R.drawable.nullimg).into(image);
		return image;
	}
}
