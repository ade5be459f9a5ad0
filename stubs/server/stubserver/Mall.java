package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Area E, mall: the mall tab's banner, hot searches, goods search and category lists, a product's details and
 * reviews, brands, the promotion / group-buy / wholesale / flash-sale / trend zones, single parts, collecting a
 * product and adding it to the cart. Goods are the seed's goods rows; a good's shop (province, city, company)
 * is the shop row of its userid. zone names the mall zone a good is listed in (cuxiao, tuangou, pifa, xianshi,
 * chaopin); a wholesale good carries its three tiers (num1-3, price1-3).
 */
final class Mall {
    /** ptype codes 0-6 as CommodityDetailsFragemnt1 names them. */
    private static final String[] PTYPE = {"原厂", "副厂", "品牌", "高仿", "拆车件", "翻新件", "下线"};

    static void register(StubServer s) {
        // ShoppingMallFragemnt (GET, no fields) -> array of {pic}: the banner
        s.on("shangcheng_index_ad", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("mall_ad")) out.add(obj("pic", r.get("pic")));
            return out;
        });

        // StoreSearchActivity (GET, no fields) -> array of {title}: the hot searches
        s.on("shangcheng_remensousuo", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("remensousuo")) out.add(obj("title", r.get("title")));
            return out;
        });

        // SearchDetailsActivity: key, page, Sort (0 default, 1 sales, 2 price high-low, 3 price low-high), and
        // the StoreFilterActivity choices: province, city, chexi (a car series: the good must fit it), jglx (price
        // band 1-4, 0 any), shop_type (shop size 1-4, 0 any) -> array of goods; freight_type an int (1-3)
        s.on("baobei_sousuo", p -> {
            List<Map<String, String>> rows = goods(s, g -> matches(g, p.get("key"))
                    && (p.get("province").isEmpty() || p.get("province").equals(shop(s, g).get("province")))
                    && (p.get("city").isEmpty() || p.get("city").equals(shop(s, g).get("city")))
                    && g.getOrDefault("model_of_car", "").contains(p.get("chexi"))
                    && band(g, p.get("jglx"))
                    && (p.get("shop_type").matches("0?") || p.get("shop_type").equals(shop(s, g).getOrDefault("shop_type", "1"))));
            sort(rows, p.get("Sort"));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> g : page(rows, p.get("page"))) {
                Map<String, String> shop = shop(s, g);
                out.add(obj("myid", g.get("id"), "title", g.get("pname"), "shichangjia", g.get("member_price"),
                        "city", shop.get("city"), "pic", g.get("pic"), "baozhangjin", shop.getOrDefault("baozhangjin", "0"),
                        "haopingdu", g.getOrDefault("haopingdu", "100%"), "haopingshu", String.valueOf(reviews(s, g.get("id")).size()),
                        "fukuanrenshu", g.getOrDefault("xiaoliang", "0"), "yunfei", g.getOrDefault("yunfei", "0.00"),
                        "shopname", shop.get("company"), "freight_type", Integer.parseInt(g.getOrDefault("freight_type", "1"))));
            }
            return out;
        });

        // StoreListActivity (GET): key (a category name of the mall tab), page, Sort (0 default, 1 sales, 2 price
        // low-high) -> array of goods in that category; id opens CommodityDetails
        s.on("storelist", p -> {
            List<Map<String, String>> rows = goods(s, g -> matches(g, p.get("key")));
            sort(rows, "2".equals(p.get("Sort")) ? "3" : p.get("Sort"));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> g : page(rows, p.get("page"))) {
                Map<String, String> shop = shop(s, g);
                out.add(obj("id", g.get("id"), "userid", g.get("userid"), "products", g.get("pname"), "pic", g.get("pic"),
                        "price", g.get("price"), "member_price", g.get("member_price"), "p_type", ptype(g),
                        "pro_type", g.getOrDefault("ptype", "0"), "province", shop.get("province"), "city", shop.get("city"),
                        "haopingdu", g.getOrDefault("haopingdu", "100%"), "baozhangjin", shop.getOrDefault("baozhangjin", "0"),
                        "nian", shop.getOrDefault("nian", "1"), "shop_biao", shop.getOrDefault("shop_biao", ""),
                        "shoptype_msg", shop.getOrDefault("shoptype_msg", "普通店铺"), "url", ""));
            }
            return out;
        });

        // CommodityDetailsFragemnt1/2, WholesaleDetailsFragemnt1/2 (GET): id -> the good; lunbo and type_jiage are
        // JSON held in strings (lunbo never empty: the buy button sends its first picture); each view counts
        s.on("goodsdetail", p -> {
            Map<String, String> g = s.find("goods", "id", p.get("id"));
            if (g == null) return obj("myid", 0, "msg", "商品不存在");
            g.put("views", String.valueOf(Integer.parseInt(g.getOrDefault("views", "0")) + 1));
            Map<String, String> shop = shop(s, g);
            Map<String, String> brand = s.find("brand", "catid", g.get("catid"));
            String tiers = g.containsKey("num1") ? "{\"num1\":\"" + g.get("num1") + "\",\"num2\":\"" + g.get("num2")
                    + "\",\"num3\":\"" + g.get("num3") + "\",\"price1\":\"" + g.get("price1") + "\",\"price2\":\""
                    + g.get("price2") + "\",\"price3\":\"" + g.get("price3") + "\"}" : "";
            return obj("myid", g.get("id"), "userid", g.get("userid"), "catid", g.get("catid"), "pname", g.get("pname"),
                    "model", g.getOrDefault("model", ""), "gg", g.getOrDefault("gg", ""), "uptime", g.getOrDefault("uptime", ""),
                    "pp", brand == null ? "" : brand.get("cat"), "price", g.get("price"), "ptype", g.getOrDefault("ptype", "0"),
                    "manufacturer", g.getOrDefault("manufacturer", ""), "freight_type", g.getOrDefault("freight_type", "1"),
                    "freight", g.getOrDefault("yunfei", "0.00"), "yunfei", g.getOrDefault("yunfei", "0.00"),
                    "province", shop.get("province"), "city", shop.get("city"), "amount", g.get("amount"),
                    "pricetype", tiers.isEmpty() ? "0" : "1", "member_price", g.get("member_price"),
                    "pro_no", g.getOrDefault("pro_no", "SP" + g.get("id")), "cxjhou_price", g.get("member_price"),
                    "views", g.get("views"), "start_time", g.getOrDefault("start_time", ""), "end_time", g.getOrDefault("end_time", ""),
                    "model_of_car", g.getOrDefault("model_of_car", ""), "companyname", shop.get("company"),
                    "lunbo", "[\"" + g.get("pic") + "\"]", "type_jiage", tiers, "str_cat", g.getOrDefault("leibie", ""));
        });

        // CommodityDetailsFragemnt3, WholesaleDetailsFragemnt3 (GET): proid, pjtype, page -> [[reviews]]
        s.on("ChanPinPingJia", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : page(reviews(s, p.get("proid")), p.get("page")))
                out.add(obj("face", r.get("face"), "content", r.get("content"), "fromname", r.get("fromname"),
                        "miaoshu_fen", r.get("miaoshu_fen"), "rank", r.get("rank"), "uptime", r.get("uptime"),
                        "wuliu_fen", r.get("wuliu_fen"), "xingming", r.get("xingming")));
            return List.of(out);
        });

        // CommodityDetailsFragemnt1, WholesaleDetailsFragemnt1: pro_id, pro_name, userid (the member's id) -> msg
        s.on("addshoucang", p -> {
            Map<String, String> m = s.find("member", "id", p.get("userid"));
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            Map<String, String> g = s.find("goods", "id", p.get("pro_id"));
            if (g == null) return obj("myid", 0, "msg", "商品不存在");
            for (Map<String, String> r : s.table("shoucang"))
                if (r.get("userid").equals(m.get("id")) && "0".equals(r.get("shoucang_type")) && r.get("myid").equals(g.get("id")))
                    return obj("myid", 0, "msg", "您已收藏过该商品");
            s.insert("shoucang", "userid", m.get("id"), "shoucang_type", 0, "myid", g.get("id"), "title", g.get("pname"),
                    "pic", g.get("pic"), "time_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return obj("myid", 1, "msg", "收藏成功");
        });

        // CommodityDetailsFragemnt1, WholesaleDetailsFragemnt1: member, memberid, pro_id, pro_name, pro_danjia,
        // pro_shuliang, userid (the seller), shopp_type -> msg; the same good again adds to the row's quantity.
        // Rows keep the fields that gouwuchelist answers with.
        s.on("addgouwuche", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            Map<String, String> g = s.find("goods", "id", p.get("pro_id"));
            if (g == null) return obj("myid", 0, "msg", "商品不存在");
            if (!p.get("pro_shuliang").matches("[1-9]\\d{0,5}")) return obj("myid", 0, "msg", "请选择数量");
            Map<String, String> row = null;
            for (Map<String, String> r : s.table("gouwuche"))
                if (r.get("memberid").equals(m.get("id")) && r.get("pro_id").equals(g.get("id"))) row = r;
            int n = Integer.parseInt(p.get("pro_shuliang")) + (row == null ? 0 : Integer.parseInt(row.get("pro_shuliang")));
            if (n > Integer.parseInt(g.get("amount"))) return obj("myid", 0, "msg", "库存不足");
            if (row == null) {
                Map<String, String> shop = shop(s, g);
                row = s.insert("gouwuche", "memberid", m.get("id"), "member", m.get("tel"), "pro_id", g.get("id"),
                        "pro_name", g.get("pname"), "pic", g.get("pic"), "userid", g.get("userid"),
                        "company", shop.get("company"), "logo", shop.get("pic"), "shopp_type", p.get("shopp_type"));
            }
            row.put("pro_danjia", p.get("pro_danjia"));
            row.put("pro_shuliang", String.valueOf(n));
            return obj("myid", 1, "msg", "加入购物车成功");
        });

        // BrandActivity (GET, no fields) -> array of {myid, title, logo, zimu}: the brand table with its initials
        s.on("pinpaihui", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> b : s.table("brand"))
                out.add(obj("myid", b.get("catid"), "title", b.get("cat"), "logo", b.get("pic"), "zimu", b.get("zimu")));
            return out;
        });

        // PromotionActivity (page), OrderZoneActivity (page), TimeLimitActivity (GET page): the zone's goods;
        // proid / myid open CommodityDetails; end_time (yyyy-MM-dd HH:mm:ss) is when the flash sale ends
        s.on("salePromotion", p -> zone(s, "cuxiao", p.get("page")));
        s.on("groupBuying", p -> zone(s, "tuangou", p.get("page")));
        s.on("rushPurchase", p -> zone(s, "xianshi", p.get("page")));

        // WholesaleActivtiy (GET): page -> the wholesale goods; qipiliang is the smallest batch (num1)
        s.on("wholesale", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> g : page(goods(s, g -> "pifa".equals(g.get("zone"))), p.get("page"))) {
                Map<String, Object> row = item(s, g);
                row.put("qipiliang", g.get("num1"));
                out.add(row);
            }
            return out;
        });

        // ShopActivity (page) -> array of {id, ad_url (the good's id, opened as CommodityDetails' id), pic, shuliang
        // (stock), views, start_time, end_time}: the trend goods
        s.on("ad_shangchengchaopin", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> g : page(goods(s, g -> "chaopin".equals(g.get("zone"))), p.get("page")))
                out.add(obj("id", g.get("id"), "ad_url", g.get("id"), "pic", g.get("pic"), "shuliang", g.get("amount"),
                        "views", g.getOrDefault("views", "0"), "start_time", g.getOrDefault("start_time", ""),
                        "end_time", g.getOrDefault("end_time", "")));
            return out;
        });

        // SingleAccActivtiy2 (GET, no fields) -> [[name, [[title, pic], ...]], [name, [[title, pic], ...]]]: the
        // popular parts (with pictures) and all parts; a title opens the parts dealers of that kind
        s.on("danxiangpeijian", p -> {
            List<Object> out = new ArrayList<>();
            for (String group : new String[] {"0", "1"}) {
                List<Object> items = new ArrayList<>();
                String name = "";
                for (Map<String, String> r : s.table("danxiang"))
                    if (group.equals(r.get("group"))) {
                        name = r.get("name");
                        items.add(List.of(r.get("title"), r.get("pic")));
                    }
                out.add(List.of(name, items));
            }
            return out;
        });

        // QibaoShaixuanActivtiy (GET, no fields) -> array of {name, tubiao}: the tool dealers' filter; row 1 is the
        // region, which the screen picks from the province list
        s.on("companylist_shaixuan_canshu", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("qibao_shaixuan")) out.add(obj("name", r.get("name"), "tubiao", r.get("tubiao")));
            return out;
        });
    }

    private static List<Object> zone(StubServer s, String zone, String page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : page(goods(s, g -> zone.equals(g.get("zone"))), page)) out.add(item(s, g));
        return out;
    }

    /** A good as the zone lists read it. */
    private static Map<String, Object> item(StubServer s, Map<String, String> g) {
        Map<String, String> shop = shop(s, g);
        return obj("proid", g.get("id"), "myid", g.get("id"), "pic", g.get("pic"), "p_type", ptype(g), "products", g.get("pname"),
                "province", shop.get("province"), "city", shop.get("city"), "kucun", g.get("amount"),
                "member_price", g.get("member_price"), "price", g.get("price"), "start_time", g.getOrDefault("start_time", ""),
                "end_time", g.getOrDefault("end_time", ""), "url", "");
    }

    private static List<Map<String, String>> goods(StubServer s, Predicate<Map<String, String>> keep) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> g : s.table("goods")) if (keep.test(g)) out.add(g);
        return out;
    }

    /** The shop of a good's seller (empty fields when the seller has none). */
    private static Map<String, String> shop(StubServer s, Map<String, String> g) {
        Map<String, String> shop = s.find("shop", "userid", g.get("userid"));
        return shop != null ? shop : Map.of("province", "", "city", "", "company", "", "pic", "");
    }

    private static boolean matches(Map<String, String> g, String key) {
        return g.get("pname").contains(key) || key.equals(g.get("leibie"));
    }

    /** Price bands of StoreFilterActivity: 1 under 100, 2 100-500, 3 500-1000, 4 from 1000; else any. */
    private static boolean band(Map<String, String> g, String jglx) {
        double price = Double.parseDouble(g.get("member_price"));
        switch (jglx) {
            case "1": return price < 100;
            case "2": return price >= 100 && price < 500;
            case "3": return price >= 500 && price < 1000;
            case "4": return price >= 1000;
            default: return true;
        }
    }

    private static void sort(List<Map<String, String>> rows, String sort) {
        Comparator<Map<String, String>> price = Comparator.comparingDouble(g -> Double.parseDouble(g.get("member_price")));
        if ("1".equals(sort)) rows.sort(Comparator.comparingInt((Map<String, String> g) -> Integer.parseInt(g.getOrDefault("xiaoliang", "0"))).reversed());
        else if ("2".equals(sort)) rows.sort(price.reversed());
        else if ("3".equals(sort)) rows.sort(price);
    }

    private static String ptype(Map<String, String> g) {
        return PTYPE[Integer.parseInt(g.getOrDefault("ptype", "0"))];
    }

    private static List<Map<String, String>> reviews(StubServer s, String proid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : s.table("pingjia")) if (r.get("proid").equals(proid)) out.add(r);
        return out;
    }
}
