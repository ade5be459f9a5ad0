package com.nortadex.onefirstmai.wx;

import android.content.Context;

import com.nortadex.onefirstmai.util.ToolUtil;

/**
 * 微信支付：这是支付服务（微信支付 SDK 与其服务端）的替身。调用方 new 出来后调 PayWxMain 付一个订单；
 * 替身从不报告支付成功：它只告诉用户订单未支付，订单在服务端保持待支付。
 */
public class PayWxActivity {

	/**
	 * @param orderNo 订单号
	 * @param money   金额（元）
	 * @param body    商品描述
	 */
	public void PayWxMain(Context context, String orderNo, String money, String body) {
		ToolUtil.showToast(context, "微信支付不可用，订单" + orderNo + "未支付");
	}
}
