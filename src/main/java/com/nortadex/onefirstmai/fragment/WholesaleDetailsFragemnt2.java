/*
 * Reuses the goods "details" tab unchanged, except that goodsId returns
 * WholesaleDetailsActivity.id.
 */
package com.nortadex.onefirstmai.fragment;

import com.nortadex.onefirstmai.activity.myactivity.WholesaleDetailsActivity;

/**
 * 批发区详情的“详情”页：和商品详情的“详情”页一样，商品 id 取自批发区详情
 */
public class WholesaleDetailsFragemnt2 extends CommodityDetailsFragemnt2 {

	@Override
	protected String goodsId() {
		return WholesaleDetailsActivity.id;
	}
}
