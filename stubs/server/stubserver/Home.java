package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Area B, home tab and discovery: the home banner and news (MainFragemnt), today's headlines, a news article
 * (Newdetails), the discovery lists (FindActivity), a shop's home page (GoodShopDetails), the expo (ZhanHuiActivity)
 * and the memo book (MaintainFragemnt, AddMaintainActivity, MaintainDetailsActivity, ReceiptsActivity).
 */
final class Home {

    static void register(StubServer s) {
        // MainFragemnt (GET, no fields) -> array of {pic}: the banner pictures
        s.on("index_shop_ad", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("index_ad")) out.add(obj("pic", r.get("pic")));
            return out;
        });

        // MainFragemnt: page -> array of {classid, myid, pic, smalltext, source, title, uptime (unix seconds), views,
        // writer}, newest first, ten a page
        s.on("news", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> n : page(news(s), p.get("page")))
                out.add(obj("classid", n.get("classid"), "myid", n.get("id"), "pic", n.get("pic"), "smalltext", n.get("smalltext"),
                        "source", n.get("source"), "title", n.get("title"), "uptime", n.get("uptime"), "views", n.get("views"),
                        "writer", n.get("writer")));
            return out;
        });

        // TodaysHeadlineListActivity: page -> array of {uptime (unix seconds), title, pic, jianjie, nid}, the same news
        s.on("jinrinews_list", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> n : page(news(s), p.get("page")))
                out.add(obj("uptime", n.get("uptime"), "title", n.get("title"), "pic", n.get("pic"),
                        "jianjie", n.get("smalltext"), "nid", n.get("id")));
            return out;
        });

        // Newdetails: id -> {title, source, writer, uptime, views, newstext}; reading it counts a view
        s.on("news_info", p -> {
            Map<String, String> n = s.find("news", "id", p.get("id"));
            if (n == null) return obj("myid", 0, "msg", "该资讯不存在");
            n.put("views", String.valueOf(Integer.parseInt(n.get("views")) + 1));
            return obj("title", n.get("title"), "source", n.get("source"), "writer", n.get("writer"),
                    "uptime", n.get("uptime"), "views", n.get("views"), "newstext", n.get("newstext"));
        });

        // FindActivity's pages (GET): shangxin 1 (GoodShopFragemnt) -> shops {userid, pic, url, company};
        // 2 (BoutiqueFragemnt) -> goods by views {city, member_price, name, p_type, pic, price, proid, province, url,
        // views}; 3 (NewFragemnt) -> the newest goods, the same fields without url and views; ten a page
        s.on("anew", p -> {
            List<Object> out = new ArrayList<>();
            if ("1".equals(p.get("shangxin"))) {
                for (Map<String, String> r : page(s.table("shop"), p.get("page")))
                    out.add(obj("userid", r.get("userid"), "pic", r.get("pic"), "url", r.getOrDefault("url", ""),
                            "company", r.get("company")));
                return out;
            }
            List<Map<String, String>> goods = new ArrayList<>(s.table("goods"));
            if ("2".equals(p.get("shangxin")))
                goods.sort(Comparator.comparingInt((Map<String, String> g) -> Integer.parseInt(g.getOrDefault("views", "0"))).reversed());
            else
                goods.sort(Comparator.comparingInt((Map<String, String> g) -> Integer.parseInt(g.get("id"))).reversed());
            for (Map<String, String> g : page(goods, p.get("page"))) {
                Map<String, Object> o = goods(s, g);
                if ("2".equals(p.get("shangxin"))) {
                    o.put("url", "");
                    o.put("views", g.getOrDefault("views", "0"));
                }
                out.add(o);
            }
            return out;
        });

        // GoodShopDetails (GET): userid -> [[banner, banner, banner, {logo, province, city, renqi, renzheng_statu, tel,
        // ifpay ("19" 诚信通, "3" VIP, else 普通), nian, bao, shoptype}], [goods {kucun, member_price, p_type, pic, price,
        // pricetype, products, proid}]]; each visit adds one to the shop's renqi (popularity); [] for no such shop
        s.on("homeindex", p -> {
            Map<String, String> shop = s.find("shop", "userid", p.get("userid"));
            if (shop == null) return List.of();
            Map<String, String> m = s.find("member", "id", shop.get("userid"));
            shop.put("renqi", String.valueOf(Integer.parseInt(shop.getOrDefault("renqi", "0")) + 1));
            List<Object> head = new ArrayList<>();
            for (int i = 0; i < 3; i++) head.add(shop.get("pic"));
            head.add(obj("logo", shop.get("pic"), "province", shop.get("province"), "city", shop.get("city"),
                    "renqi", shop.get("renqi"), "renzheng_statu", shop.getOrDefault("renzheng_statu", "0"),
                    "tel", m == null ? "" : m.get("tel"), "ifpay", shop.getOrDefault("ifpay", "0"),
                    "nian", shop.getOrDefault("nian", "1"), "bao", shop.getOrDefault("bao", "0"),
                    "shoptype", shop.getOrDefault("shoptype", "0")));
            List<Object> goods = new ArrayList<>();
            for (Map<String, String> g : s.table("goods")) {
                if (!g.get("userid").equals(shop.get("userid"))) continue;
                goods.add(obj("kucun", g.get("amount"), "member_price", g.get("member_price"), "p_type", brand(s, g),
                        "pic", g.get("pic"), "price", g.get("price"), "pricetype", g.getOrDefault("pricetype", "0"),
                        "products", g.get("pname"), "proid", g.get("id")));
            }
            return List.of(head, goods);
        });

        // GoodShopDetails 收藏: memberid, member, companyid, company, logo -> {myid, msg}; kept in shoucang with
        // shoucang_type 1 (shops) and the fields that shoucanglist answers (myid, title, pic, time_at)
        s.on("dianpu_shoucang", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (s.find("shop", "userid", p.get("companyid")) == null) return obj("myid", 0, "msg", "店铺不存在");
            for (Map<String, String> r : s.table("shoucang"))
                if (m.get("id").equals(r.get("userid")) && "1".equals(r.get("shoucang_type")) && p.get("companyid").equals(r.get("myid")))
                    return obj("myid", 0, "msg", "您已收藏过该店铺");
            s.insert("shoucang", "userid", m.get("id"), "shoucang_type", 1, "myid", p.get("companyid"),
                    "title", p.get("company"), "pic", p.get("logo"), "time_at", LocalDate.now());
            return obj("myid", 1, "msg", "收藏成功");
        });

        // ZhanHuiActivity: page, type ("1".."5", the ZhangshangActivity buttons), key (part of the company or main
        // products; "" all) -> array of {city, classid, classid_jibie, company, logo, main_pro, member (the phone to
        // call), province, userid}; exhibitors are members (zhanhui rows name them), their shop gives logo and products
        s.on("zhangshangzhanhui", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, String> z : s.table("zhanhui")) {
                if (!z.get("type").equals(p.get("type"))) continue;
                Map<String, String> m = s.find("member", "id", z.get("userid"));
                Map<String, String> shop = s.find("shop", "userid", z.get("userid"));
                String products = shop == null ? "" : shop.get("products");
                if (!m.get("company").contains(p.get("key")) && !products.contains(p.get("key"))) continue;
                found.add(obj("city", m.get("shiname"), "classid", m.get("classid"), "classid_jibie", z.get("jibie"),
                        "company", m.get("company"), "logo", shop == null ? "" : shop.get("pic"), "main_pro", products,
                        "member", m.get("tel"), "province", m.get("shengname"), "userid", m.get("id")));
            }
            return page(found, p.get("page"));
        });

        // MaintainFragemnt: memberid, member, page -> array of the member's repair records {myid, chepai, pinpai,
        // chexing, tixingtime, xingming, phone, gongfei, peijian, beizhu, weixiudate, pic}, newest first; [] when not logged in
        s.on("weixiulist", p -> {
            Map<String, String> m = s.member(p);
            List<Object> out = new ArrayList<>();
            if (m == null) return out;
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> r : s.table("weixiu")) if (m.get("id").equals(r.get("memberid"))) mine.add(0, r);
            for (Map<String, String> r : page(mine, p.get("page"))) out.add(weixiu(r));
            return out;
        });

        // MaintainDetailsActivity: memberid, member, id -> the record as in weixiulist
        s.on("weixiu_info", p -> {
            Map<String, String> r = Market.own(s, p, "weixiu", p.get("id"));
            if (r == null) return obj("myid", 0, "msg", "记录不存在");
            return weixiu(r);
        });

        // AddMaintainActivity: memberid, member and the record's fields -> {myid (int, > 0 ok: the new id), msg}
        s.on("weixiu_add", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("chepai").isEmpty()) return obj("myid", 0, "msg", "请输入车牌号");
            Map<String, String> r = s.insert("weixiu", "memberid", m.get("id"), "pic", "");
            fill(r, p);
            return obj("myid", Integer.parseInt(r.get("id")), "msg", "添加成功");
        });

        // MaintainDetailsActivity 保存: memberid, member, id and the record's fields -> {myid (int, 1 ok), msg}
        s.on("weixiu_edit", p -> {
            Map<String, String> r = Market.own(s, p, "weixiu", p.get("id"));
            if (r == null) return obj("myid", 0, "msg", "记录不存在");
            if (p.get("chepai").isEmpty()) return obj("myid", 0, "msg", "请输入车牌号");
            fill(r, p);
            return obj("myid", 1, "msg", "修改成功");
        });

        // MaintainFragemnt (long press): memberid, member, id -> {myid (int, 1 ok), msg}
        s.on("weixiu_delete", p -> {
            Map<String, String> r = Market.own(s, p, "weixiu", p.get("id"));
            if (r == null) return obj("myid", 0, "msg", "记录不存在");
            s.table("weixiu").remove(r);
            return obj("myid", 1, "msg", "删除成功");
        });

        // ReceiptsActivity 保存: memberid, member, company, companyid, pinpai, chexing, xingming, phone, jinhuo_date,
        // tuihuo_mingxi, jinhuo_mingxi, fujian, beizhu, heji -> {myid (int, > 0 ok), msg}; kept in table jinhuo
        s.on("jinhuo_add", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("company").isEmpty()) return obj("myid", 0, "msg", "请输入进货商家");
            Map<String, String> r = s.insert("jinhuo", "memberid", m.get("id"));
            for (String k : List.of("company", "companyid", "pinpai", "chexing", "xingming", "phone", "jinhuo_date",
                    "tuihuo_mingxi", "jinhuo_mingxi", "fujian", "beizhu", "heji")) r.put(k, p.get(k));
            return obj("myid", Integer.parseInt(r.get("id")), "msg", "添加成功");
        });
    }

    static List<Map<String, String>> news(StubServer s) {
        List<Map<String, String>> all = new ArrayList<>(s.table("news"));
        all.sort(Comparator.comparingLong((Map<String, String> n) -> Long.parseLong(n.get("uptime"))).reversed());
        return all;
    }

    /** A goods row as the discovery lists read it; province and city are its shop's, p_type its brand. */
    private static Map<String, Object> goods(StubServer s, Map<String, String> g) {
        Map<String, String> shop = s.find("shop", "userid", g.get("userid"));
        return obj("city", shop == null ? "" : shop.get("city"), "member_price", g.get("member_price"),
                "name", g.get("pname"), "p_type", brand(s, g), "pic", g.get("pic"), "price", g.get("price"),
                "proid", g.get("id"), "province", shop == null ? "" : shop.get("province"));
    }

    private static String brand(StubServer s, Map<String, String> g) {
        Map<String, String> b = s.find("brand", "catid", g.get("catid"));
        return b == null ? "" : b.get("cat");
    }

    private static final List<String> WEIXIU = List.of("chepai", "pinpai", "chexing", "tixingtime", "xingming", "phone",
            "gongfei", "peijian", "beizhu", "weixiudate");

    private static void fill(Map<String, String> r, Map<String, String> p) {
        for (String k : WEIXIU) r.put(k, p.get(k));
    }

    private static Map<String, Object> weixiu(Map<String, String> r) {
        Map<String, Object> o = obj("myid", r.get("id"));
        for (String k : WEIXIU) o.put(k, r.get(k));
        o.put("pic", r.get("pic"));
        return o;
    }
}
