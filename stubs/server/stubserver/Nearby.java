package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Area K, nearby: garages and parts dealers (shop.shoptype 1001 / 1002) and the shops' events by distance from the
 * phone's fix (shop.lng, shop.lat), and the merchant search of 汽保 / 汽车用品 / 小车导航 (companylist) with the
 * promoted listings that lead it. Distances (juli) are whole metres.
 */
final class Nearby {

    static void register(StubServer s) {
        // NearTheGarageActivity: page (from 0), shangtype (1001 garages, 1002 parts dealers), lat, lng -> nearest first,
        // ten a page, [{userid, company, province, city, ifpay, main_pro, logo, juli, shoptype}]
        s.on("shangjialist", p -> {
            List<Map<String, String>> shops = new ArrayList<>();
            for (Map<String, String> r : s.table("shop"))
                if (p.get("shangtype").equals(r.get("shoptype")) && located(r)) shops.add(r);
            shops.sort(Comparator.comparingDouble(r -> juli(r, p)));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : page(shops, p.get("page")))
                out.add(obj("userid", r.get("userid"), "company", r.get("company"), "province", r.get("province"), "city", r.get("city"),
                        "ifpay", field(s, r, "ifpay", "0"), "main_pro", r.get("products"), "logo", r.get("pic"),
                        "juli", metres(r, p), "shoptype", r.get("shoptype")));
            return out;
        });

        // BusinessActivitiesActivity: page, lat, lng, huodong_type (0-3, an index of huodong_canshu) -> the approved events
        // of that kind whose organiser has a located shop, nearest first, ten a page,
        // [{address, end_date, feiyong, myid, pic, start_date, juli, classname, title, views}]
        s.on("fujin_huodong", p -> {
            List<String> kinds = Events.groups(s.table("huodong_canshu")).get(0);
            List<Map<String, String>> events = new ArrayList<>();
            for (Map<String, String> e : s.table("huodong")) {
                Map<String, String> shop = s.find("shop", "userid", e.get("userid"));
                if ("1".equals(e.get("shenhe")) && p.get("huodong_type").equals(e.get("hd_type")) && shop != null && located(shop)) events.add(e);
            }
            events.sort(Comparator.comparingDouble(e -> juli(s.find("shop", "userid", e.get("userid")), p)));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> e : page(events, p.get("page")))
                out.add(obj("address", e.get("address"), "end_date", e.get("end_date"), "feiyong", e.get("feiyong"), "myid", e.get("id"),
                        "pic", e.get("pic"), "start_date", e.get("start_date"), "juli", metres(s.find("shop", "userid", e.get("userid")), p),
                        "classname", kinds.get(Integer.parseInt(e.get("hd_type"))), "title", e.get("title"), "views", e.get("views")));
            return out;
        });

        // AutomotiveToolsActivtiy (GET) and CarMessageActivity (POST): province, key, page, lng, lat; filters fujin=1
        // (nearest first), youshangjia=1 (优质 merchants: classid_jibie 3), ifpay=19 -> [banner pictures [{pic}],
        // promoted listings (the key bought in this province, highest bid first, while the balance and daily limit
        // allow a click; with mydescription), the shops whose name or products hold the key, ten a page]
        s.on("companylist", p -> {
            String key = p.get("key"), province = p.get("province");
            List<Map<String, String>> bids = new ArrayList<>();
            for (Map<String, String> k : s.table("tg_keyword"))
                if (Promotion.running(k) && k.get("keyword").equals(key) && k.get("name").equals(province)
                        && s.find("shop", "userid", k.get("userid")) != null && Promotion.payable(s, k)) bids.add(k);
            bids.sort(Comparator.comparingDouble((Map<String, String> k) -> Promotion.num(k.get("price"))).reversed());
            List<Object> banners = new ArrayList<>(), promoted = new ArrayList<>(), plain = new ArrayList<>();
            for (Map<String, String> k : bids) {
                Map<String, String> r = s.find("shop", "userid", k.get("userid"));
                if (!r.get("pic").isEmpty()) banners.add(obj("pic", r.get("pic")));
                promoted.add(obj("bail", field(s, r, "bail", "0"), "city", r.get("city"), "hongbaoyucun", "0", "ifpay", field(s, r, "ifpay", "0"),
                        "key", k.get("keyword"), "main_pro", r.get("products"), "mydescription", k.get("miaoshu"), "province", k.get("name"),
                        "shoptype", r.get("shoptype"), "statu", k.get("statu"), "tel", k.get("tel"), "title", r.get("company"),
                        "userid", r.get("userid"), "classid", field(s, r, "classid", "1002"), "classid_jibie", field(s, r, "jibie", "0"),
                        "hangyeleibie", "", "juli", metres(r, p)));
            }
            List<Map<String, String>> shops = new ArrayList<>();
            for (Map<String, String> r : s.table("shop")) {
                if (!province.isEmpty() && !province.equals(r.get("province"))) continue;
                if (!(r.get("company") + " " + r.get("products")).contains(key)) continue;
                if ("1".equals(p.get("youshangjia")) && !"3".equals(field(s, r, "jibie", "0"))) continue;
                if (!p.get("ifpay").isEmpty() && !p.get("ifpay").equals(field(s, r, "ifpay", "0"))) continue;
                shops.add(r);
            }
            if ("1".equals(p.get("fujin"))) shops.sort(Comparator.comparingDouble(r -> located(r) ? juli(r, p) : Double.MAX_VALUE));
            for (Map<String, String> r : page(shops, p.get("page")))
                plain.add(obj("company", r.get("company"), "main_pro", r.get("products"), "province", r.get("province"), "city", r.get("city"),
                        "userid", r.get("userid"), "shoptype", r.get("shoptype"), "tel", field(s, r, "tel", ""), "ifpay", field(s, r, "ifpay", "0"),
                        "bail", field(s, r, "bail", "0"), "hongbao_state", "0", "openid", "", "renzheng_statu", field(s, r, "renzheng_statu", "0"),
                        "hujiao", calls(s, r.get("userid")), "classid", field(s, r, "classid", "1002"), "classid_jibie", field(s, r, "jibie", "0"),
                        "hangyeleibie", "", "juli", metres(r, p)));
            return List.of(banners, promoted, plain);
        });

        // AutomotiveToolsActivtiy when a call ends: fangID (the caller's member id), phone, userid (the merchant),
        // laiyuan, tonghuashichang (seconds) -> myid (the screen does not read it)
        s.on("hujiao_laidian_log", p -> {
            s.insert("laidian", "fangID", p.get("fangID"), "phone", p.get("phone"), "userid", p.get("userid"), "laiyuan", p.get("laiyuan"),
                    "tonghuashichang", p.get("tonghuashichang"), "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return obj("myid", 1);
        });
    }

    /** A field of the shop's owner (member row), or the default when the owner or the field is missing. */
    private static String field(StubServer s, Map<String, String> shop, String name, String dflt) {
        Map<String, String> m = s.find("member", "id", shop.get("userid"));
        String v = m == null ? null : m.get(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    private static String calls(StubServer s, String userid) {
        int n = 0;
        for (Map<String, String> c : s.table("laidian")) if (userid.equals(c.get("userid"))) n++;
        return String.valueOf(n);
    }

    private static boolean located(Map<String, String> shop) {
        return !Double.isNaN(Promotion.num(shop.getOrDefault("lng", ""))) && !Double.isNaN(Promotion.num(shop.getOrDefault("lat", "")));
    }

    /** Great-circle distance in metres from the request's lat, lng to the shop. */
    private static double juli(Map<String, String> shop, Map<String, String> p) {
        double lat1 = Math.toRadians(Promotion.num(p.get("lat"))), lat2 = Math.toRadians(Promotion.num(shop.get("lat")));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Promotion.num(shop.get("lng")) - Promotion.num(p.get("lng")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String metres(Map<String, String> shop, Map<String, String> p) {
        double d = located(shop) ? juli(shop, p) : Double.NaN;
        return Double.isNaN(d) ? "" : String.valueOf(Math.round(d));
    }

}
