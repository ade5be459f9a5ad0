/*
 * Loads single-item accessory categories and shows them in two grids. In each onResume, if the
 * device is online, a loading dialog is shown and GetData requests Const.POSTDANXIANGPEIJIAN
 * through the base class's RequestGet. The reply is parsed in result, which closes the dialog and
 * builds new adapters: titles with pictures for gv, titles only for gv1. Tapping an item in either
 * grid opens AutomotiveToolsActivtiy with that item's title in the "title" extra. Because loading
 * runs in onResume, coming back from that screen reloads both grids.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.SingleAccAdapter;
import com.nortadex.onefirstmai.adapter.SingleAccAdapter1;
import com.nortadex.onefirstmai.bean.SingleAccBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 单项配件管理
 * 
 */
public class SingleAccActivtiy2 extends BaseActivitys implements View.OnClickListener
{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private GrapeGridview gv;
	private GrapeGridview gv1;
	private SingleAccAdapter adapter;
	private SingleAccAdapter1 adapter1;
	/**
	 * Rebuilt on every reply. The adapters read items from these lists by grid position.
	 */
	private List<SingleAccBeen> list;
	private List<SingleAccBeen> list1;
	private Intent intent;
	/**
	 * Holds the title of the item most recently tapped in either grid.
	 */
	private String title = "";// 标题
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_accs);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener()
	{
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// When offline, only a toast is shown and the grids keep whatever they last held.
		if (ToolUtil.isNetworkConnected(this))
		{
			LodingDialog.showLodingDialog(this);
			GetData();
		}
		else
		{
			ToolUtil.showToast(this, "请检查网络");
		}
	}
	private void initview()
	{
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		gv = (GrapeGridview) findViewById(R.id.gv);
		gv1 = (GrapeGridview) findViewById(R.id.gv1);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id)
			{
				// The adapter exists only once a reply has been parsed. The item is taken from it
				// by the tapped position.
				title=((SingleAccBeen) adapter.getItem(position)).getTitle();
				intent=new Intent();
				intent.setClass(SingleAccActivtiy2.this,
						AutomotiveToolsActivtiy.class);
				intent.putExtra("title", title);
				startActivity(intent);

			}
		});
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id)
			{
				title=((SingleAccBeen) adapter1.getItem(position)).getTitle();
				intent=new Intent();
				intent.setClass(SingleAccActivtiy2.this,
						AutomotiveToolsActivtiy.class);
				intent.putExtra("title", title);
				startActivity(intent);

			}
		});
	}
	@Override
	public void onClick(View view)
	{
		// Only the back button is registered with this listener, so only that case acts.
		intent = new Intent();
		switch (view.getId())
		{
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}
	private void GetData()
	{
		String url=Const.POSTDANXIANGPEIJIAN;
		RequestGet("this",url);
	}
	@Override
	protected void result(String result)
	{
		// The dialog is closed before parsing, so it also goes away when the reply cannot be
		// parsed.
		LodingDialog.dismissLodingDialog();
		try
		{
			// Expected shape: element 0 holds at index 1 a list of [title, picture] pairs, and
			// element 1 holds at index 1 a list of [title] entries. For example,
			// [["a",[["Brakes","b.png"]]],["b",[["Oil"]]]] puts Brakes with b.png in gv and Oil in
			// gv1.
			JSONArray array;
			array = new JSONArray(result);
			JSONArray a1 = (JSONArray) array.get(0);
			JSONArray jr = null;

			jr = (JSONArray) a1.get(1);
			SingleAccBeen been;
			list = new ArrayList<SingleAccBeen>();
			list1 = new ArrayList<SingleAccBeen>();
			for (int i = 0; i < jr.length(); i++)
			{
				been = new SingleAccBeen();
				jr.getJSONArray(i);
				JSONArray ar = jr.getJSONArray(i);
				been.setTitle(ar.get(0).toString());
				been.setPic(ar.get(1).toString());
				list.add(been);
			}
			adapter = new SingleAccAdapter(SingleAccActivtiy2.this, list);
			gv.setAdapter(adapter);

			// If parsing fails from here on, gv keeps the adapter already set above, and the toast
			// still appears.
			JSONArray ar1 = (JSONArray) array.get(1);
			Log.i("sdasas", ar1.get(1).toString());
			JSONArray jr1 = (JSONArray) ar1.get(1);
			for (int i = 0; i < jr1.length(); i++)
			{
				been = new SingleAccBeen();
				jr1.getJSONArray(i);
				JSONArray ar = jr1.getJSONArray(i);
				been.setTitle(ar.get(0).toString());
				Log.i("dml", ar.get(0).toString());
				list1.add(been);
			}
			adapter1 = new SingleAccAdapter1(SingleAccActivtiy2.this, list1);
			gv1.setAdapter(adapter1);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
			ToolUtil.showToast(this, "数据加载失败");
		}
	}
}
