/*
 * Lists new products in a grid and opens a product's detail screen when one is tapped. Each
 * onResume requests page 0 of Const.POSTANEW with shangxin=3, scrolls near the top and keeps the
 * grid from taking focus. result() parses the JSON array into NewBeen items and replaces the
 * adapter. The item listener reads the product id from that adapter and passes it to
 * CommodityDetails as the "id" extra.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.adapter.NewAdapter;
import com.nortadex.onefirstmai.bean.NewBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewFragemnt extends BaseFragment {
	private View view;
	private GrapeGridview gv;
	private NewAdapter adapter;
	private List<NewBeen> list;
	private Intent intent;
	private ScrollView scrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new, container, false);
		initView();
		return view;
	}

	private void initView() {
		gv = (GrapeGridview) view.findViewById(R.id.gv);
		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		//添加条目点击事件监听
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int positoin, long id) {
				
				// The position indexes the adapter built by the latest result(), so the id matches
				// the item on screen.
				String attributte = ((NewBeen) adapter.getItem(positoin)).getProid();
				 intent = new Intent();
				 intent.setClass(getActivity(), CommodityDetails.class);
				 intent.putExtra("id", attributte);
				 startActivity(intent);
				
			}
		});
	}

	private void GetData() {
		// Always page 0, so only the first page of new products is shown.
		String url = Const.POSTANEW+"&shangxin=3&page=0";
		RequestGet("this", url);
	}
	@Override
	public void onResume() {
		super.onResume();
		//用于请求数据的方法
		GetData();
		//将Scrollview 滚动到顶部附近
		scrollView.smoothScrollTo(0, 20);
		//设置GrapeGridview 不接受焦点
		gv.setFocusable(false);
	}
	/**
	 * 请求结果的回调
	 */
	@Override
	protected void result(String result) {
		try {
			JSONArray array = new JSONArray(result);
			// A fresh list per reply, so each resume replaces the grid's contents instead of
			// adding to them.
			list = new ArrayList<NewBeen>();
			// An item missing any of these keys throws JSONException, and the whole reply is
			// dropped. The grid keeps its previous adapter.
			for (int i = 0; i < array.length(); i++) {
				//实例化NewBeen
				NewBeen been = new NewBeen();
				been.setCity(array.getJSONObject(i).getString("city"));
				been.setMember_price(array.getJSONObject(i).getString("member_price"));
				been.setName(array.getJSONObject(i).getString("name"));
				been.setP_type(array.getJSONObject(i).getString("p_type"));
				been.setPic(array.getJSONObject(i).getString("pic"));
				been.setPrice(array.getJSONObject(i).getString("price"));
				been.setProid(array.getJSONObject(i).getString("proid"));
				been.setProvince(array.getJSONObject(i).getString("province"));
				list.add(been);
			}
			//加载数据到适配器绑定
			adapter = new NewAdapter(getActivity(), list);
			
			gv.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
