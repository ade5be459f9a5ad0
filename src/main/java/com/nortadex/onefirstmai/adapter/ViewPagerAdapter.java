/*
 * Hands a ViewPager the given Fragment list by reference. FragmentPagerAdapter calls getItem only
 * for positions it holds no fragment for, and getCount follows the list size.
 */
package com.nortadex.onefirstmai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面就是传入的 Fragment 列表，按列表顺序
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
