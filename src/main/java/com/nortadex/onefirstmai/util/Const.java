/*
 * Holds the app's server endpoint URLs, its user-facing message texts and its storage paths as
 * static fields. Each endpoint string is HOST followed by an action name, and HOST is BASE
 * followed by a fixed script path ending in "action=". All of these are built once, in the order
 * they appear, when the class is first initialized. BASE is read from the onefirstmai.host system
 * property at that moment, so the property has to be set before any non-constant field of Const is
 * first read. The external-storage paths are read from the Android Environment and the
 * file.separator property during that same initialization.
 */
package com.nortadex.onefirstmai.util;

import android.os.Environment;

/**
 * Only static fields, no methods: reading any field that is not a compile-time constant
 * initializes the whole class, which runs every concatenation below plus the Environment lookup at
 * PATH_SDCARD.
 */
public class Const
{

	/**
	 * LOADING, FWQYC and the other static final String literals are compile-time constants, so
	 * javac copies their text into each class that uses them; a changed value only shows up in
	 * callers after they are recompiled too.
	 */
	public static final String LOADING = "正在玩命加载中，请稍后";
	public static final String FWQYC = "服务器异常";

	// The server's address comes from the setting onefirstmai.host, so a run can point it elsewhere.
	public static String BASE = System.getProperty("onefirstmai.host", "http://m.shop.example");

	/**
	 * HOST is computed from BASE once, at initialization, and every endpoint below is computed
	 * from HOST right after it. Assigning a new value to BASE or HOST later changes neither HOST
	 * nor any endpoint already built, because each holds its own finished string.
	 */
	public static String HOST = BASE + "/yidongduan/AppShangJia.php?action=";

	/**
	 * Example of the rule every endpoint follows: with the default BASE, FACTORY_LIST is BASE +
	 * "/yidongduan/AppShangJia.php?action=" + "shangjialist". If a field like this were moved
	 * above HOST, it would be initialized while HOST is still null and would read
	 * "nullshangjialist".
	 */
	public static String FACTORY_LIST = HOST + "shangjialist";

	/**
	 * Same URL as SHANG_JIA_POST_USERNAME further down, so both names reach the same
	 * "register_yanzhengma" action.
	 */
	public static String POST_USERNAME = HOST + "register_yanzhengma";

	/**
	 * Same URL as SHANG_JIA_REGISTER; a change to either string splits the two names onto
	 * different actions.
	 */
	public static String POST_REGISTER = HOST + "register";

	public static String FIND_PASSWORD_CODE = HOST + "findpasswd_yanzhengma";

	public static String FIND_PASSWORD = HOST + "findpassword";

	public static String POSTNAEM = HOST + "gerenziliao_xingming";

	public static String POSTSEX = HOST + "gerenziliao_sex";

	public static String POSTPS = HOST + "gerenziliao_qianming";

	public static String POSTCOMPANY = HOST + "qiyeziliao_edit";

	public static String GETADDRESSONELIST = HOST + "quanguo";

	public static String GETADDRESSTWOLIST = HOST + "chengshi";

	public static String POSTADDADDRESS = HOST + "AddAddress";

	public static String POSTADDRESSLIET = HOST + "AddRessList";

	public static String POSTDELETEADDRESS = HOST + "AddRessDelete";

	public static String POSTADDTESSMOREN = HOST + "AddRessMoRen";

	public static String POSTMODIFY = HOST + "AddRessEdit";

	public static String GETSELESTBANKLIST = HOST + "yinhanglist";

	public static String POSTADDBANKCARD = HOST + "AddBank";

	public static String POSTZAIXIANZHAOPIN = HOST + "zhaopinlist";

	public static String POSTMYBANKCARD = HOST + "memberBank";

	public static String POSTSHENGQINGTIXIAN = HOST + "shenqingtixian";

	public static String POSTFABUZHAOPIN = HOST + "zhaopin_add";

	public static String POSTPAYCODE = HOST + "set_paypassword_yanzhengma";

	public static String POSTSHENFENYANZHENG = HOST + "shenfenbangding";

	public static String POSTFABUJISHI = HOST + "ershoujian_fabu";

	public static String POSTHUODONGGUANGCHANG = HOST + "huodong_list";

	public static String POSTADDWEIXIU = HOST + "weixiu_add";

	public static String POSTDELETEWEIXIU = HOST + "weixiu_delete";

	public static String POSTDLAIDAINJILU = HOST + "laidian_log_list";

	public static String POSTXIUGAIWEIXIU = HOST + "weixiu_edit";

	public static String POSTWEIXIUINFO = HOST + "weixiu_info";

	public static String POSTYOUYOULIST = HOST + "youyouquan_list";

	public static String POSTYOUYOUQUANFABU = HOST + "youyouquan_fabu";

	public static String POSTYOUYOUQUANFENGMIAN = HOST + "youyouquan_fengmian";

	public static String POSTADDJINHUO = HOST + "jinhuo_add";

	public static String POSTFABUJISHIPIC = HOST + "AppUploadPic";

	public static String POSTTONGYONGPIC = HOST + "AppTongYongUploadPic";

	public static String POSTMIBAO = HOST + "mibaowenti_get";

	public static String POSTNEWALERTSSEE = HOST + "shezhi_kaiguan_see";

	public static String POSTNEWALERTSSET = HOST + "member_shezhi_canshu_kaiguan";

	public static String POSTTRANSACTIONPASSWORD = HOST + "jiaoyimima";

	public static String POSTYZPASSWORD = HOST + "jiaoyimima_yanzheng";

	public static String POSTCOUPONLIST = HOST + "geren_youhuiquan";

	public static String POSTWEIXIULIST = HOST + "weixiulist";

	public static String POSTORDERLIST = HOST + "OrderList";

	public static String POSTMYFABU = HOST + "ershoujian_list";

	public static String POSTMYFABUZHIWEI = HOST + "member_zhaopinlist";

	public static String POSTMYFABUACTIVITY = HOST + "member_huodong_list";

	public static String POSTZHIWEISTATU = HOST + "member_zhaopin_statu";

	public static String POSTFEEDBACK = HOST + "huiyuanfankui";

	public static String POSTCHANGEPASSWORD = HOST + "editpassword";

	public static String POSTJUDGEPASSWORD = HOST + "jiaoyimima_panduan";

	public static String POSTFRIENDLIST = HOST + "haoyouqingqiulist";

	public static String GETACTIVITYCLASSIFIED = HOST + "huodong_canshu";

	public static String POSTMYQIUGOU = HOST + "member_qiugoulist";

	public static String POSTMYQIUGOUXQ = HOST + "member_qiugou_info";

	public static String POSTMYQIUGOUSTATU = HOST + "member_qiugou_statu";

	public static String POSTHUODONGFABU = HOST + "huodong_fabu";

	public static String POSTHUODONGINFO = HOST + "huodong_info";

	public static String POSTHUODONGDINGDAN = HOST + "huodong_baoming";

	/**
	 * Resolves to "member_qiugoulist", exactly as POSTMYQIUGOU does, so both fields name one
	 * server action.
	 */
	public static String POSTMYADDQIUGOU = HOST + "member_qiugoulist";

	public static String GETCARLIST = HOST + "pinpai";

	public static String POSTCARDEMIOLIST = HOST + "chexi";

	public static String GETCARCHEBIAOLIST = HOST + "chebiao";

	public static String POSTCOMPANYLIST = HOST + "companylist";

	public static String GETRLLRASEDETAILS = HOST + "zhaopin_canshu";

	public static String ZHAOPININFO = HOST + "zhaopininfo";

	public static String GETFABUJISHILIST = HOST + "ershoujian_canshu";

	public static String POSTFRIENDSTATE = HOST + "haoyouqingqiu_state";

	public static String POSTFRIENDADD = HOST + "haoyouqingqiu";

	public static String POSTFRIENDMESSAGE = HOST + "haoyou_info";

	public static String POSTADDFRIENDLIST = HOST + "SearchUserList";

	/**
	 * Same "register_wanshan" action as SHANG_JIA_POST_REGISTERALL; the next field, POSTMESSAGE,
	 * likewise matches SHANG_JIA_POSTMESSAGE.
	 */
	public static String POST_REGISTERALL = HOST + "register_wanshan";

	public static String POSTMESSAGE = HOST + "gerenziliao";

	public static String GetMAINMAP = HOST + "index_shop_ad";

	public static String GetMAINLISTVIEW = HOST + "news";

	public static String POSTNEWSINFO = HOST + "news_info";

	public static String POSTTHLIST = HOST + "huihua_list";

	public static String POSTJRTT = HOST + "jinrinews_list";

	public static String USERINFO = HOST + "userinfo";

	public static String POSTRECHARGE = HOST + "member_chongzhi";
	
	public static String POSTFANGKEJILU = HOST + "pageviews_log_list";
	
	public static String POSTZICHANGUANLI = HOST + "member_zhanghuyue";
	
	public static String WHOLESALE= HOST + "wholesale";
	
	public static String POSTDANXIANGPEIJIAN= HOST + "danxiangpeijian";
	
	public static String GETSHANGCHENGPIC = HOST + "shangcheng_index_ad";
	
	public static String LAIDIANJILU = HOST + "hujiao_laidian_log";
	//商家列表
	public static String SHANGDIANLIEBIAO = HOST + "storelist";
	//商品详情
	public static String SHANGPINGXIANGQING = HOST + "goodsdetail";
	// 收藏
	public static String POSTSHOUCANG = HOST + "addshoucang";
	// 添加购物车
	public static String POSTGOUWUCHE = HOST + "addgouwuche";
	// 立即下单
	public static String POSTCREATEORDER = HOST + "CreateOrder";
	// 立即下单（计时）
	public static String POSTCREATEJSORDER = HOST + "jishi_CreateOrder";
	// 获取收藏列表
	public static String POSTSHOUCANGLIST = HOST + "shoucanglist";
	// 获取订单信息
	public static String POSTAORDEARINFO = HOST + "orderinfo";
	// 附近活动
	public static String POSTFUJINHUODONG = HOST + "fujin_huodong";

	// 更新
	public static String POSTANEW = HOST + "anew";

	public static String HOMEIDDEX= HOST + "homeindex";
	//评价
	public static String POSTPINGJIA= HOST + "ChanPinPingJia";
	//账户明细
	public static String POSTZHANGHUMINGXI = HOST + "zhanghu_mingxi";
	//商家活动订单
	public static String POSTHUODONGDD = HOST+"huodong_orderlist";
	//获取购物车
	public static String POSTGOUWUCHELIST = HOST+"gouwuchelist";
	//添加店铺收藏
	public static String POSTDIANPUSHOUCANG = HOST+"dianpu_shoucang";
	//行业类别
	public static String POSTHANGYETYPE = HOST+"hangyeleibie";
	//发布求购
	public static String POSTQIUGOUFABU = HOST+"member_qiugou_add";
	//品牌汇
	public static String POSTPINPAIHUI = HOST+"pinpaihui";
	//促销区
	public static String POSTCUXIAOQU = HOST+"salePromotion";
	//团购区
	public static String POSTTUANGOUQU = HOST+"groupBuying";
	/**
	 * Built like the others, by appending its action name to HOST; it takes no separate query
	 * parameter of its own.
	 */
	public static String QIBAOSHAIXUAN = HOST+"companylist_shaixuan_canshu";
	
	
	//派量
	public static String POSTPAILIANG = HOST+"pailiang";
	//年份
	public static String POSTNIANFEN = HOST+"nianfen";

		//通讯录
		public static String POSTMOBILETONGXUNLU = HOST+"mobiletongxulu";
		//发送邀请
		public static String POSTFASONGYAOQING = HOST+"fasongyaoqing";
		public static String POSTZHUANZHANG = HOST+"zhuanzhangfasong";

		/**
		 * Evaluated during class initialization, not per use, so the external storage root is
		 * captured once for the life of the process. The call comes from the Android framework,
		 * which makes initializing Const depend on that runtime being present.
		 */
		public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
		/**
		 * Taken from the standard file.separator system property, which is "/" on Android.
		 */
		public static final String FILE_SEPARATOR = System.getProperty("file.separator");
		/**
		 * External storage root plus one separator, so callers can append a relative name
		 * directly, for example root + "/" + "photo".
		 */
		public static final String PATH_MY_APP_DRY = PATH_SDCARD + FILE_SEPARATOR;
		/**
		 * Written as a fixed literal and not derived from PATH_SDCARD, so it stays the same even
		 * on a device whose external storage root is elsewhere.
		 */
		public static final String PATH_MY_APP = "/sdcard/ShopApp/photo/";

        //******************* 汇货客户端
		public static String GETKEFU = HOST+"kefu_list";

		/**
		 * POSTJIANCE and POSTHONGBAO are two separate actions whose names share the
		 * "hongbao_fasong" stem; each is just HOST plus its own action name.
		 */
		public static String POSTJIANCE = HOST+"hongbao_fasong_jiance";
		public static String POSTHONGBAO = HOST+"hongbao_fasong";
		//修改头像
	public static String POSTTOUXIANG = HOST+"benrentouxiang";

	public static String POSTCHAOPIN = HOST+"ad_shangchengchaopin";

	/**
	 * Action "gouwuche_zongorder", distinct from the single-item POSTCREATEORDER and
	 * POSTCREATEJSORDER actions above.
	 */
	public static String POSTGWCORDER = HOST+"gouwuche_zongorder";

	//******************* 汇货分享红包
	public static String POSTHONGBAOYUJIESHOU = HOST + "hongbaoyu_jieshou";
	//红包雨详情
	public static String GETHONGBAOFASONG = HOST + "hongbaodingshifasong";
	//红包雨倒计时
	public static String GETHONGBAOYUSHIKE = HOST + "hongbaoyu_canshu";


	//******************* 汇货二手间

	public static String POSTXAINSHIQIANGHOU = HOST+"rushPurchase";

	/**
	 * POSTJISHILIST and POSTJISHXIANGQING use the "jishi_ershoujian" actions, separate from the
	 * plain "ershoujian_list" behind POSTMYFABU.
	 */
	public static String POSTJISHILIST = HOST+"jishi_ershoujian_list";
	public static String POSTJISHXIANGQING = HOST+"jishi_ershoujian_info";


	//******************* 汇货商城
	public static String GETREMENSOUSUO = HOST+"shangcheng_remensousuo";
	//宝贝搜索
	public static String POSTSHANGPINGLIEBIAO = HOST+"baobei_sousuo";
	//******************* 汇货汇话

	public static String POSTHUIHUAQINGQIU = HOST+"huihuaqingqiu";
	//群组
	public static String POSTQUNLIST = HOST+"qunlist_member";
	//创建群组
	public static String POSTCREATEQUN = HOST+"chuangjianqun";
	//临时汇话
	public static String POSTLINSHIHUIHUA = HOST+"linshihuihualist";
	//检查升级
	public static String GETUPDATEMYAPP = HOST+"android_qixiuban_jiance";




	/**
	 * Identical to TUI_GUANG_KOU_FEI further down ("TG_koufei"), just as POSTHUIJIATG on the next
	 * field matches TUI_GUANG_HU_JIAO ("TG_hujiao").
	 */
	public static String POSTTUIGUANGKOUFEI = HOST+"TG_koufei";

	public static String POSTHUIJIATG = HOST+"TG_hujiao";

	/**
	 * Matches LIN_SHI_HUI_HUA_JIAN_CE, and POSTLINSHIHUIHUAJL below matches LIN_SHI_HUI_HUA_JI_LU;
	 * the earlier POSTLINSHIHUIHUA likewise matches LIN_SHI_HUI_HUA.
	 */
	public static String POSTLINSHIHUIHUAJC = HOST+"linshihuihua_jiance";

	public static String POSTLINSHIHUIHUAJL = HOST+"linshihuihua_jilu";

	public static String POSTQIPAOSHU = HOST+"qipaoshu";
	// 商家版登录
	public static String SHANG_JIA_LOGIN = HOST + "login";

	// 创建商家账号
	public static String SHANG_JIA_REGISTER = HOST + "register";
	// 商家获取验证码
	public static String SHANG_JIA_POST_USERNAME = HOST + "register_yanzhengma";
	// 商家完善个人信息
	public static String SHANG_JIA_POST_REGISTERALL = HOST + "register_wanshan";
	// 商家版设置信息
	public static String SHANG_JIA_POSTMESSAGE = HOST + "gerenziliao";
	// 修改头像
	public static String POHEADIMAGE = HOST + "gerenziliao_face";
	// 推广金余额
	public static String TUI_GUANG_JIN_YU = HOST + "zichanguanli";
	// 推广开通判断
	public static String TUI_GUANG_PAN_DUAN = HOST
			+ "tg_keyword_quanxian_jiance";
	// 推广价格排行
	public static String TUI_GUANG_TUIHUANGPAIHANG = HOST + "tg_keyword_jiagepaixu";
	// 推广关键词添加
	public static String TUI_GUANG = HOST + "tg_keyword_add";
	// 推广流水
	public static String LIU_SHUI = HOST + "zhanghu_mingxi";
	// 推广关键词
	public static String GUAN_JIAN_CI = HOST + "tg_keyword_memberlist";
	// 通过余额转账推广
	public static String TUI_GUANG_CHONG_ZHI = HOST + "yuezhuanzhangtuiguang";
	// 每天推广日史
	public static String TUI_GUANG_LI_SHI = HOST + "tg_keyword_memberlist";
	// 下架关键词
	public static String TUI_GUANG_EDIT = HOST + "tg_keyword_edit";
	// 价格排行
	public static String TUI_GUANG_PAI_HANG = HOST + "tg_keyword_jiagepaixu";
	// 推广开关
	public static String TUI_GUAN_KAI_GUAN = HOST + "tg_keyword_onoff";
	// 临时汇话
	public static String LIN_SHI_HUI_HUA = HOST + "linshihuihualist";
	// 临时汇话检测
	public static String LIN_SHI_HUI_HUA_JIAN_CE = HOST + "linshihuihua_jiance";
	// 临时汇话记录
	public static String LIN_SHI_HUI_HUA_JI_LU = HOST + "linshihuihua_jilu";
	// 求购列表
	public static String QIU_GOU_LIST = HOST + "qiugoulist";
	// 求购详情
	public static String QIU_GOU_XIANG_QING = HOST + "qiugou_info";
	// 掌上展会
	public static String ZHANG_SHANG_ZHAN_HUI = HOST + "zhangshangzhanhui";
	// 官方正品
	public static String GUAN_FANG_ZHENG_PING = HOST
			+ "shangchengzhengpin";
	// 首付上线
	public static String SHOU_FA_SHANG_XIAN = HOST;
	// 创建好友分组
	public static String POST_HAO_YOU_FEN_ZU_CHUANG_JIAN = HOST + "haoyoufenzu_chuangjian";

	/**
	 * POST_HAO_YOU_FEN_ZU_EDIT, _LIST, _YI_DONG and _DELETE complete the "haoyoufenzu_" family
	 * that starts with _CHUANG_JIAN above; each carries only its own action suffix.
	 */
	public static String POST_HAO_YOU_FEN_ZU_EDIT = HOST + "haoyoufenzu_edit";

	public static String POST_HAO_YOU_FEN_ZU_LIST = HOST + "haoyoufenzu_list";

	public static String POST_HAO_YOU_FEN_ZU_YI_DONG = HOST + "haoyoufenzu_yidongyonghu";

	public static String POST_HAO_YOU_FEN_ZU_DELETE = HOST + "haoyoufenzu_delete";
	//商家版检测
	public static String SHANGJIABANJIANCE = HOST+"android_shangjiaban_jiance";
	//推广扣费
	public static String TUI_GUANG_KOU_FEI = HOST+"TG_koufei";

	// 推广呼叫
	public static String TUI_GUANG_HU_JIAO = HOST+"TG_hujiao";
	// 普通呼叫
	public static String PU_TONG_HU_JIAO = HOST+"hujiao";
    //*********************银行卡
	//删除银行卡
	public static String POSTYHKDELETE = HOST + "member_bank_Delete";
	//修改银行卡信息
	public static String POSTYHKBIANJI = HOST + "member_bank_edit";

	//***************** 相册
	//相册列表
	public static String POSTXIANGCELIST = HOST + "xiangce_list";
	//创建相册
	public static String POSTCREATEXIANGCE = HOST + "xiangce_chuangjian";
	//相册图列表
	public static String POSTXIANGCETULIST = HOST + "xiangcetu_list";

	/**
	 * Upload action for album pictures, separate from the general upload actions AppUploadPic and
	 * AppTongYongUploadPic held in POSTFABUJISHIPIC and POSTTONGYONGPIC.
	 */
	public static String POSTXIANGCETUSC = HOST + "xiangcetu_upload";
	//编辑相册
	public static String POSTXIANGCEBIANJI = HOST + "xiangce_edit";

	public static String POSTXIANGCEDELETE = HOST + "xiangce_delete";

	public static String POSTXIANGCETUDELETE = HOST + "xiangcetu_delete";

	public static String POSTLINSHIHUIHUAQL = HOST + "huihua_tiaoshu_qingling";

	/**
	 * Holds the same "jiaoyimima_panduan" URL as POSTJUDGEPASSWORD, so either field can be used
	 * for that action.
	 */
	public static String POSTJIAOYIMIMAPANDUAN = HOST + "jiaoyimima_panduan";

	/**
	 * HONGBAOYULISHI and HONGBAOYULISHIXQ are separate actions, "hongbaoyu_lishi" and
	 * "hongbaoyu_lingquren".
	 */
	public static String HONGBAOYULISHI = HOST + "hongbaoyu_lishi";
	public static String HONGBAOYULISHIXQ = HOST + "hongbaoyu_lingquren";

	/**
	 * YONGHUQUANXIAN, POSTNEWFRIENDLIST and POSTXIAOXITUISONG are each HOST plus a single action
	 * name, with no shared state beyond HOST.
	 */
	public static String YONGHUQUANXIAN = HOST + "member_quanxian";
	public static String POSTNEWFRIENDLIST = HOST + "xinzhuce_yonghu_list";
	public static String POSTXIAOXITUISONG = HOST+"Appxiaoxituisong";

	/**
	 * The last endpoint built from HOST; the fields after it are fixed texts and never read BASE.
	 */
	public static String POSTSFXXXGYZM = HOST+"shenfenxinxi_xiugai_yanzhengma";



	/**
	 * Unlike the endpoint fields, NO_RESULT, FAIL and NO_NET are final compile-time constants, so
	 * nothing can reassign them at run time.
	 */
	public static final String NO_RESULT = "暂无数据";
	public static final String FAIL = "获取数据失败";
	public static final String NO_NET = "请检查网络";
	public static final String DESCRIPTOR = "com.umeng.share";
	// 添加购物车提示
	public static final String ADD_SHOP = "正在提交，请稍后";
	// 友盟分享
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	/**
	 * SOCIAL_LINK and SOCIAL_IMAGE are fixed absolute URLs that do not depend on BASE, so changing
	 * the onefirstmai.host property leaves them unchanged.
	 */
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";

	// 应用宝
	private static final String TIPS = "请移步官方网站 ";
	/**
	 * TIPS and END_TIPS are private, so no code outside Const can read them.
	 */
	private static final String END_TIPS = ", 查看相关说明.";
	/**
	 * Spells out the TIPS prefix and END_TIPS suffix as literal text instead of concatenating
	 * those fields, so editing TIPS or END_TIPS changes neither this message nor PERMISSION_URL.
	 */
	public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
	public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";

}
