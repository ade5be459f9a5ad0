/*
 * Holds app-wide static strings: the request endpoint made from Const.BASE plus an action query, a
 * cart-list address and two member values.
 */
package com.nortadex.onefirstmai.view.custom;

import com.nortadex.onefirstmai.util.Const;

public class GlobalConstants {
	/** 网络请求地址 */
	public static String ROOT_URL=Const.BASE + "/yidongduan/AppAjax.php?action=";
	/** 购物车列表地址 */
	public static String SHOPPING=ROOT_URL + "gouwuchelist";
	/** 登陆帐号 */
	public static String MEMBER= "10000000000";
	/** 登陆的会员ID */
	public static String MEMBERID= "100001";

}
