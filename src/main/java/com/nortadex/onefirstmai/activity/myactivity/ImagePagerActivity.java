/*
 * Full-screen pager over the image_urls list. Each page is an ImageView created on demand and
 * loaded by Glide, tapping any page closes the screen, and the indicator shows the one-based page
 * number against the total.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;

import java.util.ArrayList;

/**
 * 看大图：左右翻看 image_urls 里的图片，下方显示第几张，点图关闭
 */
public class ImagePagerActivity extends Activity {

	private ViewPager pager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// The opener must pass image_urls, because getCount and the indicator read urls directly.
		urls = getIntent().getStringArrayListExtra("image_urls");
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is keyed by the ImageView itself, which instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				Glide.with(ImagePagerActivity.this).load(urls.get(position)).fitCenter().into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes a view the pager no longer keeps, matching the add in instantiateItem.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is zero-based, so position 2 out of 5 images shows 3/5.
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		// Set once for the first page, because onPageSelected does not fire for the initial page.
		indicator.setText("1/" + urls.size());
	}
}
