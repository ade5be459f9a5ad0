package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Area D, addresses, cart and orders: receipt addresses (dizhi), the cart (gouwuche), goods orders
 * (shangpin_dingdan), collections (shoucang) and coupons (youhuiquan). Orders are made unpaid (d_zhuangtai 0) and
 * stay so: nothing here takes a payment, and the pay screen's stand-in never reports one.
 */
final class Orders {

    static void register(StubServer s) {
        // MyAddressActivity, ConfirmOrder, MasterHeadActivity, SubmitOrderNumberActivity: memberID -> array of
        // {myid, shouhuoren, shouji, sheng, shi, shengid, shiid, address, youbian, moren ("1" default)}, the default
        // first (the order screens take the first); null (the text) when the member has none
        s.on("AddRessList", p -> {
            List<Map<String, String>> rows = addresses(s, p.get("memberID"));
            if (rows.isEmpty()) return null;
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : rows)
                out.add(obj("myid", r.get("id"), "shouhuoren", r.get("shouhuoren"), "shouji", r.get("shouji"),
                        "sheng", name(s, "sheng", r.get("shengid")), "shi", name(s, "shi", r.get("shiid")),
                        "shengid", r.get("shengid"), "shiid", r.get("shiid"), "address", r.get("address"),
                        "youbian", r.get("youbian"), "moren", r.get("moren")));
            return out;
        });

        // AddReceiptAddressActivity: memberID, shouhuoren, mobile, youbian, shengid, shiid, address, moren ("1" makes
        // it the default) -> msg (shown; the screen closes either way)
        s.on("AddAddress", p -> {
            String msg = checkAddress(s, p);
            if (msg != null) return obj("myid", 0, "msg", msg);
            Map<String, String> a = s.insert("dizhi", "memberid", p.get("memberID"));
            putAddress(s, a, p);
            return obj("myid", Integer.parseInt(a.get("id")), "msg", "添加成功");
        });

        // AddReceiptAddressActivity (editing): the fields of AddAddress and addrid -> msg
        s.on("AddRessEdit", p -> {
            Map<String, String> a = address(s, p);
            if (a == null) return obj("myid", 0, "msg", "地址不存在");
            String msg = checkAddress(s, p);
            if (msg != null) return obj("myid", 0, "msg", msg);
            putAddress(s, a, p);
            return obj("myid", 1, "msg", "修改成功");
        });

        // MyAddressActivity: memberID, addrid -> msg (read, then the list is loaded again)
        s.on("AddRessDelete", p -> {
            Map<String, String> a = address(s, p);
            if (a == null) return obj("myid", 0, "msg", "地址不存在");
            s.table("dizhi").remove(a);
            return obj("myid", 1, "msg", "删除成功");
        });

        // AddressListAdapter (the row's box): memberID, addrid -> msg; the member's other addresses lose the mark
        s.on("AddRessMoRen", p -> {
            Map<String, String> a = address(s, p);
            if (a == null) return obj("myid", 0, "msg", "地址不存在");
            makeDefault(s, a);
            return obj("myid", 1, "msg", "设置成功");
        });

        // ShoppingCartActivity (xUtils, AppAjax.php): member, memberid, page (from 0) -> array of {myid (cart id),
        // pro_id, pro_name, pro_danjia, pro_shuliang, company, logo, pic}; ShoppingAdapter adds the prices up as
        // integers, so pro_danjia is in whole yuan
        s.on("gouwuchelist", p -> {
            List<Object> out = new ArrayList<>();
            Map<String, String> m = s.member(p);
            if (m == null) return out;
            for (Map<String, String> c : page(mine(s, "gouwuche", "memberid", m.get("id")), p.get("page"))) {
                Map<String, String> g = s.find("goods", "id", c.get("pro_id"));
                Map<String, String> shop = s.find("shop", "userid", c.get("userid"));
                out.add(obj("myid", c.get("id"), "pro_id", c.get("pro_id"), "pro_name", c.get("pro_name"),
                        "pro_danjia", new BigDecimal(c.get("pro_danjia")).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                        "pro_shuliang", c.get("pro_shuliang"), "company", shop == null ? "" : shop.get("company"),
                        "logo", shop == null ? "" : shop.get("pic"), "pic", g == null ? "" : g.get("pic")));
            }
            return out;
        });

        // ConfirmOrder: member, memberid, gouwucheinfo (""), zongjia, gouwucheID (cart ids: "3, 5"), addrid -> one
        // unpaid order for each cart row, which leaves the cart; myid (int, the number of orders), msg (not read)
        s.on("gouwuche_zongorder", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            Map<String, String> a = s.find("dizhi", "id", p.get("addrid"));
            if (a == null || !a.get("memberid").equals(m.get("id"))) return obj("myid", 0, "msg", "请添加收货地址");
            List<Map<String, String>> items = new ArrayList<>();
            for (String id : p.get("gouwucheID").split(",")) {
                Map<String, String> c = s.find("gouwuche", "id", id.trim());
                if (c == null || !c.get("memberid").equals(m.get("id"))) return obj("myid", 0, "msg", "购物车里没有这件商品");
                items.add(c);
            }
            for (Map<String, String> c : items) {
                Map<String, String> g = s.find("goods", "id", c.get("pro_id"));
                BigDecimal danjia = new BigDecimal(c.get("pro_danjia"));
                order(s, m, c.get("userid"), c.get("pro_id"), c.get("pro_name"), g == null ? "" : g.get("pic"), danjia,
                        c.get("pro_shuliang"), BigDecimal.ZERO, a, "", "");
                s.table("gouwuche").remove(c);
            }
            return obj("myid", items.size(), "msg", "订单已提交");
        });

        // SubmitOrderNumberActivity (goods): proid, proname, shuliang, jiage, yunfei, memberid, userid, addr (address
        // id), remark -> myid (int, > 0 ok), msg (the order number, handed to the pay screen; else the reason); priced
        // at the member price, a wholesale good at its tier for shuliang
        s.on("CreateOrder", p -> {
            Map<String, String> g = s.find("goods", "id", p.get("proid"));
            if (g == null) return obj("myid", 0, "msg", "商品不存在");
            return create(s, p, g.get("userid"), g.get("pname"), g.get("pic"), new BigDecimal(price(g, p.get("shuliang"))), "");
        });

        // SubmitOrderNumberActivity (market item): the fields of CreateOrder and chengse -> myid, msg as CreateOrder
        s.on("jishi_CreateOrder", p -> {
            Map<String, String> e = s.find("ershoujian", "id", p.get("proid"));
            if (e == null) return obj("myid", 0, "msg", "商品不存在");
            return create(s, p, e.get("userid"), e.get("title"), "", new BigDecimal(e.get("jiage")), e.get("chengse"));
        });

        // OrderMessageFragemnt1-5: memberID, member, statu, page (from 0) -> array of {myid, d_no, pro_name, pic,
        // d_danjia, d_shuliang, d_zongjia, d_zhuangtai, d_address, d_ksxh, d_addtime, userid}, newest first. statu:
        // quanbudingdan all, daifukuan 0 (unpaid), daishouhuo 2/3 (paid, shipped), daipingjia 1 (done), tuihuanhuo
        // 4/7 (refunding, returned)
        s.on("OrderList", p -> {
            List<Object> out = new ArrayList<>();
            Map<String, String> m = s.member(p);
            if (m == null) return out;
            String states = switch (p.get("statu")) {
                case "quanbudingdan" -> null;
                case "daifukuan" -> "0";
                case "daishouhuo" -> "2,3";
                case "daipingjia" -> "1";
                case "tuihuanhuo" -> "4,7";
                default -> "";
            };
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> o : mine(s, "shangpin_dingdan", "memberid", m.get("id")))
                if (states == null || ("," + states + ",").contains("," + o.get("d_zhuangtai") + ",")) rows.add(0, o);
            for (Map<String, String> o : page(rows, p.get("page")))
                out.add(obj("myid", o.get("id"), "d_no", o.get("d_no"), "pro_name", o.get("pro_name"), "pic", o.get("pic"),
                        "d_danjia", o.get("d_danjia"), "d_shuliang", o.get("d_shuliang"), "d_zongjia", o.get("d_zongjia"),
                        "d_zhuangtai", o.get("d_zhuangtai"), "d_address", o.get("d_address"), "d_ksxh", o.get("d_ksxh"),
                        "d_addtime", o.get("d_addtime"), "userid", o.get("userid")));
            return out;
        });

        // HistoricalCollectionsActivtiy: userid (the member), shoucang_type (0 goods, 1 shops, 2 articles), page ->
        // array of {myid (the goods id, or the shop's id for GoodShopDetails), title, time_at, pic}, newest first
        s.on("shoucanglist", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> r : mine(s, "shoucang", "userid", p.get("userid")))
                if (r.get("shoucang_type").equals(p.get("shoucang_type"))) rows.add(0, r);
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : page(rows, p.get("page")))
                out.add(obj("myid", r.get("myid"), "title", r.get("title"), "time_at", r.get("time_at"), "pic", r.get("pic")));
            return out;
        });

        // CouponFragemnt1-3: memberid, state (0 not used, 1 expired, 2 used), page -> array of {man_e (the amount
        // shown), mianzhi (the least spend it needs), qtype ("0" in one purchase), start_date, end_date, nowstate ("0"
        // usable today), state, company}; null (the text) when the member has no coupon in that state on that page
        s.on("geren_youhuiquan", p -> {
            String today = LocalDate.now().toString();
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> q : mine(s, "youhuiquan", "memberid", p.get("memberid"))) {
                String state = "1".equals(q.get("used")) ? "2" : q.get("end_date").compareTo(today) < 0 ? "1" : "0";
                if (state.equals(p.get("state"))) rows.add(q);
            }
            rows = page(rows, p.get("page"));
            if (rows.isEmpty()) return null;
            List<Object> out = new ArrayList<>();
            for (Map<String, String> q : rows) {
                boolean usable = "0".equals(p.get("state")) && q.get("start_date").compareTo(today) <= 0;
                out.add(obj("man_e", q.get("man_e"), "mianzhi", q.get("mianzhi"), "qtype", q.get("qtype"),
                        "start_date", q.get("start_date"), "end_date", q.get("end_date"), "nowstate", usable ? "0" : "1",
                        "state", p.get("state"), "company", q.get("company")));
            }
            return out;
        });
    }

    /** The member's addresses, the default first. */
    private static List<Map<String, String>> addresses(StubServer s, String memberid) {
        List<Map<String, String>> rows = mine(s, "dizhi", "memberid", memberid);
        rows.sort(Comparator.comparing(r -> !"1".equals(r.get("moren"))));
        return rows;
    }

    /** The address that addrid names, if it is memberID's. */
    private static Map<String, String> address(StubServer s, Map<String, String> p) {
        Map<String, String> a = s.find("dizhi", "id", p.get("addrid"));
        return a != null && a.get("memberid").equals(p.get("memberID")) ? a : null;
    }

    private static String checkAddress(StubServer s, Map<String, String> p) {
        if (s.find("member", "id", p.get("memberID")) == null) return "请先登录";
        if (p.get("shouhuoren").isEmpty()) return "请输入收货人姓名";
        if (p.get("mobile").isEmpty()) return "请输入电话号码";
        Map<String, String> shi = s.find("shi", "areaid", p.get("shiid"));
        if (shi == null || !shi.get("shengid").equals(p.get("shengid"))) return "请选择地区";
        if (p.get("address").isEmpty()) return "请输入详细地址";
        return null;
    }

    private static void putAddress(StubServer s, Map<String, String> a, Map<String, String> p) {
        a.put("shouhuoren", p.get("shouhuoren"));
        a.put("shouji", p.get("mobile"));
        a.put("youbian", p.get("youbian"));
        a.put("shengid", p.get("shengid"));
        a.put("shiid", p.get("shiid"));
        a.put("address", p.get("address"));
        a.putIfAbsent("moren", "0");
        if ("1".equals(p.get("moren"))) makeDefault(s, a);
    }

    private static void makeDefault(StubServer s, Map<String, String> a) {
        for (Map<String, String> r : s.table("dizhi"))
            if (r.get("memberid").equals(a.get("memberid"))) r.put("moren", r == a ? "1" : "0");
    }

    /** A good's unit price for n pieces: a wholesale good's tier (num1-3, price1-3) as WholesaleDetailsFragemnt1 picks it. */
    private static String price(Map<String, String> g, String n) {
        if (!g.containsKey("num1") || !n.matches("[1-9]\\d{0,8}")) return g.get("member_price");
        int q = Integer.parseInt(n);
        return q >= Integer.parseInt(g.get("num3")) ? g.get("price3")
                : q >= Integer.parseInt(g.get("num2")) ? g.get("price2") : g.get("price1");
    }

    /** An order of SubmitOrderNumberActivity: the price is the store's, the quantity and freight the screen's. */
    private static Object create(StubServer s, Map<String, String> p, String seller, String title, String pic,
                                 BigDecimal danjia, String chengse) {
        Map<String, String> m = s.find("member", "id", p.get("memberid"));
        if (m == null) return obj("myid", 0, "msg", "请先登录");
        Map<String, String> a = s.find("dizhi", "id", p.get("addr"));
        if (a == null || !a.get("memberid").equals(m.get("id"))) return obj("myid", 0, "msg", "请选择收货地址");
        if (!p.get("shuliang").matches("[1-9]\\d*")) return obj("myid", 0, "msg", "请选择数量");
        BigDecimal yunfei = p.get("yunfei").matches("\\d+(\\.\\d+)?") ? new BigDecimal(p.get("yunfei")) : BigDecimal.ZERO;
        Map<String, String> o = order(s, m, seller, p.get("proid"), title, pic, danjia, p.get("shuliang"), yunfei, a,
                p.get("remark"), chengse);
        return obj("myid", Integer.parseInt(o.get("id")), "msg", o.get("d_no"));
    }

    /** Stores an unpaid order (d_zhuangtai 0) and returns it; d_no is the time and the order's id. */
    private static Map<String, String> order(StubServer s, Map<String, String> m, String seller, String proid, String title,
                                             String pic, BigDecimal danjia, String shuliang, BigDecimal yunfei,
                                             Map<String, String> a, String remark, String chengse) {
        LocalDateTime now = LocalDateTime.now();
        BigDecimal zongjia = danjia.multiply(new BigDecimal(shuliang)).add(yunfei);
        Map<String, String> o = s.insert("shangpin_dingdan", "memberid", m.get("id"), "userid", seller, "pro_id", proid,
                "pro_name", title, "pic", pic, "d_danjia", danjia.setScale(2, RoundingMode.HALF_UP), "d_shuliang", shuliang,
                "d_yunfei", yunfei.setScale(2, RoundingMode.HALF_UP), "d_zongjia", zongjia.setScale(2, RoundingMode.HALF_UP),
                "d_zhuangtai", 0, "d_address", name(s, "sheng", a.get("shengid")) + name(s, "shi", a.get("shiid"))
                        + a.get("address") + " " + a.get("shouhuoren") + " " + a.get("shouji"),
                "d_ksxh", "", "chengse", chengse, "remark", remark, "d_addtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.put("d_no", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", Integer.parseInt(o.get("id"))));
        return o;
    }

    private static List<Map<String, String>> mine(StubServer s, String table, String key, String id) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : s.table(table)) if (r.get(key).equals(id)) out.add(r);
        return out;
    }

    private static String name(StubServer s, String table, String areaid) {
        Map<String, String> r = s.find(table, "areaid", areaid);
        return r == null ? "" : r.get("name");
    }
}
