/*
 * Fills the "details" tab of a goods page. onCreateView inflates the layout and binds the six text
 * views. It then builds a URL from Const.SHANGPINGXIANGQING and the id returned by goodsId, and
 * requests it through the base class's RequestGet. result parses the reply as one JSON object and
 * copies its fields into the views, with province and city sharing one view. Subclasses override
 * goodsId to read another page's static id, and everything else is shared.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.util.Const;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情的“详情”页：适用车型、生产厂家、供应商、所在地、浏览次数
 */
public class CommodityDetailsFragemnt2 extends BaseFragment {
	private View view;
	private TextView tv_pname, tv_model_of_car, tv_manufacturer, tv_company, tv_address, tv_views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_commodity_details2,
				container, false);
		// initView must run before GetData so that the tv_ fields are bound before result writes
		// to them; if they were still null, result would throw.
		initView();
		GetData();
		return view;
	}

	private void initView() {
		tv_pname = (TextView) view.findViewById(R.id.tv_pname);
		tv_model_of_car = (TextView) view.findViewById(R.id.tv_model_of_car);
		tv_manufacturer = (TextView) view.findViewById(R.id.tv_manufacturer);
		tv_company = (TextView) view.findViewById(R.id.tv_company);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_views = (TextView) view.findViewById(R.id.tv_views);
	}

	/**
	 * 商品详情
	 */
	private void GetData() {
		// goodsId is called here rather than read directly, so whichever override the running
		// class has decides which page's id is requested.
		String url = Const.SHANGPINGXIANGQING + "&id=" + goodsId();
		RequestGet("dml", url);
	}

	/**
	 * 所在详情页的商品 id
	 */
	protected String goodsId() {
		return CommodityDetails.id;
	}

	@Override
	protected void result(String result) {
		// A missing key makes getString throw. Views set before that key keep their new text, the
		// later ones keep their old text, and the error is only logged.
		try {
			JSONObject object = new JSONObject(result);
			tv_pname.setText(object.getString("pname"));
			tv_model_of_car.setText(object.getString("model_of_car"));
			tv_manufacturer.setText(object.getString("manufacturer"));
			tv_company.setText(object.getString("companyname"));
			tv_address.setText(object.getString("province") + "  " + object.getString("city"));
			tv_views.setText(object.getString("views"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
