/*
 * Builds the mall home screen: a title bar with three buttons, three grids of menu icons,
 * promotional images and a banner gallery, most of which open another activity when tapped.
 * onCreateView inflates the layout and then calls three helpers in order. initView looks up the
 * views and wires the grids' item handlers. myOnClickListener registers this fragment as click
 * handler for the title bar and image buttons. GetDataPic requests the banner pictures, and result
 * turns the JSON array it receives into a list of picture strings for the gallery.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.BrandActivity;
import com.nortadex.onefirstmai.activity.myactivity.FenzuguanliActivity;
import com.nortadex.onefirstmai.activity.myactivity.FindActivity;
import com.nortadex.onefirstmai.activity.myactivity.GreenwichMarketActivity;
import com.nortadex.onefirstmai.activity.myactivity.OrderZoneActivity;
import com.nortadex.onefirstmai.activity.myactivity.PromotionActivity;
import com.nortadex.onefirstmai.activity.myactivity.ShopActivity;
import com.nortadex.onefirstmai.activity.myactivity.StoreListActivity;
import com.nortadex.onefirstmai.activity.myactivity.StoreSearchActivity;
import com.nortadex.onefirstmai.activity.myactivity.TimeLimitActivity;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleActivtiy;
import com.nortadex.onefirstmai.adapter.GviewAdapter1;
import com.nortadex.onefirstmai.adapter.GviewAdapter2;
import com.nortadex.onefirstmai.adapter.GviewAdapter3;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.widget.MyGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商城Fragment
 */
public class ShoppingMallFragemnt extends BaseFragment implements View.OnClickListener{
	private View view;
	private LinearLayout ll_left,ll_center,ll_right;
	private Intent intent;
	private ScrollView scrollView;
	private GridView fm_gview1;
		
	private GviewAdapter1 gviewAdapter1;
	private GviewAdapter2 gviewAdapter2;
	private GviewAdapter3 gviewAdapter3;
	
	private GrapeGridview fm_gview2;
	private GrapeGridview fm_gview3;
	
	private ImageView im_lan;
	private ImageView iv_xsqg,iv_gfzp,iv_cp,iv_xpss;
	private LinearLayout ll;
	
	
	/**
	 * Titles for the second-level grid, read by item position, so its 17 entries must line up with
	 * GviewAdapter2's items.
	 */
	private String[] iconName1={"机油","刹车片","滤清器","电瓶","轮胎","减震器","火花塞","灯泡","皮带","发动机","轴承","大灯","保险杠","后尾灯"
			,"玻璃","球笼","倒车镜"};
	
	/**
	 * Titles for the hot-zone grid: 11 entries read by GviewAdapter3's item positions.
	 */
	private String[] iconName3={"儿童座椅","汽车香水","DVD导航","车蜡","车载电源","挡泥板","方向盘","脚垫","汽车挂饰","坐垫","雨刮片"};
	
	/**
	 * Banner picture strings from the last parse in result, kept in server order.
	 */
	private List<String> list;
	
	//Banner广告条
	private MyGallery gallery = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initView must fill the view fields before myOnClickListener uses them,
		// and gallery must be found before a banner response reaches result.
		view=inflater.inflate(R.layout.fragment_shoppingmally, container,false);
		initView();
		myOnClickListener();
		GetDataPic();
		return view;
	}

	/**
	 * 设置点击事件
	 */
	private void myOnClickListener() {
		ll_left.setOnClickListener(this);
		ll_center.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		iv_xsqg.setOnClickListener(this);
		iv_gfzp.setOnClickListener(this);
		iv_cp.setOnClickListener(this);
		iv_xpss.setOnClickListener(this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Scrolls the page to 20 px from the top each time the fragment resumes.
		scrollView.smoothScrollTo(0, 20);
		// 跟随父类获取焦点的子类，会获得焦点，这里显式的释放
		fm_gview2.setFocusable(false);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		//标题栏按钮
		ll_left=(LinearLayout) view.findViewById(R.id.ll_left);
		ll_center=(LinearLayout) view.findViewById(R.id.ll_center);
		ll_right=(LinearLayout) view.findViewById(R.id.ll_right);
		
		scrollView=(ScrollView) view.findViewById(R.id.sll);
		
		//首页按钮
		fm_gview1=(GridView) view.findViewById(R.id.fm_gview);
		// Colour 0 is fully transparent, so a pressed item shows no selector highlight.
		fm_gview1.setSelector(new ColorDrawable(0));// 背景颜色
		gviewAdapter1=new GviewAdapter1(getActivity());
		fm_gview1.setAdapter(gviewAdapter1);
		//gridview注册监听器
		fm_gview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				
					// Only positions 0 to 4 map to screens; any other position builds the intent
					// but starts nothing.
					switch (position) {
					case 0:
						intent.setClass(getActivity(), BrandActivity.class);
						getActivity().startActivity(intent);
						break;
					case 1:
						intent.setClass(getActivity(), PromotionActivity.class);
						getActivity().startActivity(intent);
						break;
					case 2:
						intent.setClass(getActivity(), OrderZoneActivity.class);
						getActivity().startActivity(intent);
						break;
					case 3:
						intent.setClass(getActivity(), WholesaleActivtiy.class);
						getActivity().startActivity(intent);
						break;
					case 4:
						intent.setClass(getActivity(), GreenwichMarketActivity.class);
						getActivity().startActivity(intent);
						break;
					default:
						break;
					}
			}
		});
		
		//商城首页二级菜单
		fm_gview2=(GrapeGridview) view.findViewById(R.id.fm_gview2);
		fm_gview2.setSelector(new ColorDrawable(0));// 背景颜色
		gviewAdapter2=new GviewAdapter2(getActivity());
		fm_gview2.setAdapter(gviewAdapter2);
		
		//给二级菜单的gridview定义点击事件
		fm_gview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// The tapped position indexes iconName1 directly, e.g. position 5 sends Title
				// "减震器" to the store list.
				intent.putExtra("Title", iconName1[position]);
				intent.setClass(getActivity(), StoreListActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		//热门专区
		fm_gview3=(GrapeGridview) view.findViewById(R.id.fm_gview3);
		fm_gview3.setSelector(new ColorDrawable(0));// 背景颜色
		gviewAdapter3=new GviewAdapter3(getActivity());
		fm_gview3.setAdapter(gviewAdapter3);
		//给热门专区的gridview定义点击事件
		fm_gview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// Same pattern with iconName3, e.g. position 2 sends Title "DVD导航".
				intent.putExtra("Title", iconName3[position]);
				intent.setClass(getActivity(), StoreListActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		iv_xsqg=(ImageView) view.findViewById(R.id.iv_xsqg);
		// Glide loads the bundled drawables, with requests tied to this fragment's lifecycle.
		Glide.with(this).load(R.drawable.xianshiqianggou).into(iv_xsqg);
		
		iv_gfzp=(ImageView) view.findViewById(R.id.iv_gfzp);
		Glide.with(this).load(R.drawable.guanfangzhengpin).into(iv_gfzp);
		
		iv_cp=(ImageView) view.findViewById(R.id.iv_cp);
		Glide.with(this).load(R.drawable.chaopin).into(iv_cp);
		
		iv_xpss=(ImageView) view.findViewById(R.id.iv_xpss);
		Glide.with(this).load(R.drawable.darendaogou).into(iv_xpss);
		
		im_lan=(ImageView) view.findViewById(R.id.im_lan);
		Glide.with(this).load(R.drawable.img_13).into(im_lan);
		
		gallery = (MyGallery) view.findViewById(R.id.gallery);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// A fresh intent is built per click; the id switch only chooses its target class.
		intent = new Intent();
		switch (v.getId()) {
		
		case R.id.ll_left://标题栏左侧按钮
			intent.setClass(getActivity(), FenzuguanliActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_center://顶部搜索框
			intent.setClass(getActivity(), StoreSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_right:
			intent.setClass(getActivity(), FindActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_xsqg:
			intent.setClass(getActivity(), TimeLimitActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_cp:
			intent.setClass(getActivity(), ShopActivity.class);
			startActivity(intent);
			break;
		}

	}

	//获取商城顶部Banner广告图片
	private void GetDataPic(){
		// The response is parsed in result below.
		String url=Const.GETSHANGCHENGPIC;
		RequestGet("this", url);
	}
	@Override
	protected void result(String result) {
		Log.i("商城图片", result);
		try {
			JSONArray jsonArray=new JSONArray(result);
			// A new list replaces the previous one, so a repeated response does not add to old
			// banners; e.g. [{"pic":"a.jpg"},{"pic":"b.jpg"}] yields ["a.jpg","b.jpg"].
			list =new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				String pic= jsonArray.getJSONObject(i).getString("pic");
				list.add(pic);
			}
			//主页banner条
			gallery.setAdapter(new ImgAdapter(getActivity(),list));
			gallery.setFocusable(true);
		} catch (JSONException e) {
			// On malformed JSON or a missing pic key the gallery keeps whatever adapter it had,
			// which is none on the first load.
			e.printStackTrace();
		}
		
	}
	
	
	
	
}
