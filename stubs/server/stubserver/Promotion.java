package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Area H, paid promotion (竞价推广): a member's promotion balance (member.tuiguangjin), keyword bids (tg_keyword: a
 * keyword in a province (fanwei = sheng.areaid, name = its name), a bid per click (price), a daily limit (rixian),
 * statu 0 in review / 1 approved, display 0 stopped / 1 running), their ranking, and the charges that a click on a
 * promoted listing makes (cashflow rows of cashflow_type 12, amount negative).
 */
final class Promotion {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        // BiddingActivity: member, memberid, zichan_type 6 -> cash: the promotion balance ("98.00")
        s.on("zichanguanli", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (!"6".equals(p.get("zichan_type"))) return obj("myid", 0, "msg", "zichan_type " + p.get("zichan_type") + " is not handled yet");
            return obj("cash", money(balance(m)));
        });

        // GuanJianCiActivity before submitting: member, memberid -> renzheng_statu "1" (may promote) / "0" (must upgrade)
        s.on("tg_keyword_quanxian_jiance", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            return obj("renzheng_statu", "1".equals(m.get("renzheng_statu")) ? "1" : "0");
        });

        // GuanJianCiActivity, ShuJuActivity: keyword, sheng (province name) -> the top three running bids [{jiage}],
        // highest first, or null when nobody bids on it there
        s.on("tg_keyword_jiagepaixu", p -> {
            List<Map<String, String>> bids = new ArrayList<>();
            for (Map<String, String> k : s.table("tg_keyword"))
                if (running(k) && k.get("keyword").equals(p.get("keyword").trim()) && k.get("name").equals(p.get("sheng"))) bids.add(k);
            if (bids.isEmpty()) return null;
            bids.sort(Comparator.comparingDouble((Map<String, String> k) -> num(k.get("price"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, String> k : bids.subList(0, Math.min(3, bids.size()))) out.add(obj("jiage", k.get("price")));
            return out;
        });

        // GuanJianCiActivity: memberid, keyword, miaoshu, chujia, rixian, fanwei (province id), tel -> myid, msg (not read:
        // the screen opens the history whatever the reply). A new keyword waits for review (statu 0), stopped.
        s.on("tg_keyword_add", p -> {
            Map<String, String> m = s.find("member", "id", p.get("memberid"));
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (!"1".equals(m.get("renzheng_statu"))) return obj("myid", 0, "msg", "会员权限不够!请升级会员!");
            String keyword = p.get("keyword").trim();
            Map<String, String> sheng = s.find("sheng", "areaid", p.get("fanwei"));
            String bad = check(keyword, sheng, p.get("chujia"), p.get("rixian"));
            if (bad != null) return obj("myid", 0, "msg", bad);
            for (Map<String, String> k : s.table("tg_keyword"))
                if (k.get("userid").equals(m.get("id")) && k.get("keyword").equals(keyword) && k.get("fanwei").equals(p.get("fanwei")))
                    return obj("myid", 0, "msg", "该关键词在此范围已在推广");
            Map<String, String> k = s.insert("tg_keyword", "userid", m.get("id"), "keyword", keyword, "miaoshu", p.get("miaoshu"),
                    "price", money(num(p.get("chujia"))), "rixian", money(num(p.get("rixian"))), "fanwei", p.get("fanwei"),
                    "name", sheng.get("name"), "tel", p.get("tel"), "statu", 0, "display", 0, "addtime", LocalDateTime.now().format(TIME),
                    "starttime", "", "endtime", "");
            k.put("chuanyiid", k.get("id"));
            return obj("myid", 1, "msg", "提交成功，等待审核");
        });

        // GuanXuanActivity, LeiXingActivity: page (from 0), memberid -> the member's keywords, newest first, ten a page,
        // each {addtime, chuanyiid, display, endtime, keyword, miaoshu, myid, name, price, provice, rixian, starttime,
        // statu, tel, userid}; null when the page is empty
        s.on("tg_keyword_memberlist", p -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, String>> rows = s.table("tg_keyword");
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, String> k = rows.get(i);
                if (!k.get("userid").equals(p.get("memberid"))) continue;
                out.add(obj("addtime", k.get("addtime"), "chuanyiid", k.get("chuanyiid"), "display", k.get("display"),
                        "endtime", k.get("endtime"), "keyword", k.get("keyword"), "miaoshu", k.get("miaoshu"), "myid", k.get("id"),
                        "name", k.get("name"), "price", k.get("price"), "provice", k.get("fanwei"), "rixian", k.get("rixian"),
                        "starttime", k.get("starttime"), "statu", k.get("statu"), "tel", k.get("tel"), "userid", k.get("userid")));
            }
            List<Object> page = page(out, p.get("page"));
            return page.isEmpty() ? null : page;
        });

        // TuiGuanActivity: memberid, id, miaoshu, keyword (and keyword_fuben, the one it had), chujia (and chujia_fuben),
        // rixian, fanwei (a newly picked province id, or "" to keep the old one), tel, cyid -> myid, msg (not read).
        // A changed keyword goes back to review, stopped.
        s.on("tg_keyword_edit", p -> {
            Map<String, String> k = s.find("tg_keyword", "id", p.get("id"));
            if (k == null || !k.get("userid").equals(p.get("memberid"))) return obj("myid", 0, "msg", "没有这条推广");
            String keyword = p.get("keyword").trim();
            String fanwei = p.get("fanwei").isEmpty() ? k.get("fanwei") : p.get("fanwei");
            Map<String, String> sheng = s.find("sheng", "areaid", fanwei);
            String bad = check(keyword, sheng, p.get("chujia"), p.get("rixian"));
            if (bad != null) return obj("myid", 0, "msg", bad);
            if (!keyword.equals(k.get("keyword"))) {
                k.put("statu", "0");
                k.put("display", "0");
            }
            k.put("keyword", keyword);
            k.put("miaoshu", p.get("miaoshu"));
            k.put("price", money(num(p.get("chujia"))));
            k.put("rixian", money(num(p.get("rixian"))));
            k.put("fanwei", fanwei);
            k.put("name", sheng.get("name"));
            k.put("tel", p.get("tel"));
            return obj("myid", 1, "msg", "修改成功");
        });

        // XuanGuanAdapter's start/stop label: display (1 start, 0 stop), id, key, userid -> myid (int, 1 = switched).
        // Only an approved keyword switches, and it starts only while the balance covers one click.
        s.on("tg_keyword_onoff", p -> {
            Map<String, String> k = s.find("tg_keyword", "id", p.get("id"));
            if (k == null || !k.get("userid").equals(p.get("userid"))) return obj("myid", 0, "msg", "没有这条推广");
            if (!"1".equals(k.get("statu"))) return obj("myid", 0, "msg", "审核中");
            if ("1".equals(p.get("display")) && balance(s.find("member", "id", k.get("userid"))) < num(k.get("price")))
                return obj("myid", 0, "msg", "推广金余额不足，请充值");
            k.put("display", "1".equals(p.get("display")) ? "1" : "0");
            if ("1".equals(k.get("display"))) k.put("starttime", LocalDateTime.now().format(TIME));
            else k.put("endtime", LocalDateTime.now().format(TIME));
            return obj("myid", 1);
        });

        // LiuShuiActivity's list (zhanghu_mingxi, cashflow_type 12) is served by Wallet, which keeps the same ledger.

        // AutomotiveToolsActivtiy, a tap on a promoted listing: member, memberid (who tapped), companyid (the promoting
        // member), ip, keyword (the search), province (the listing's) -> myid (int, 1 = charged), msg. The bid moves
        // from the promoting member's balance to a cashflow row, within the keyword's daily limit.
        s.on("TG_koufei", p -> {
            Map<String, String> k = null;
            for (Map<String, String> r : s.table("tg_keyword"))
                if (r.get("userid").equals(p.get("companyid")) && r.get("keyword").equals(p.get("keyword"))
                        && r.get("name").equals(p.get("province")) && running(r)) k = r;
            if (k == null) return obj("myid", 0, "msg", "没有正在推广的关键词");
            if (!payable(s, k)) return obj("myid", 0, "msg", "推广金不足或已达日限额");
            Map<String, String> owner = s.find("member", "id", k.get("userid"));
            owner.put("tuiguangjin", money(balance(owner) - num(k.get("price"))));
            String now = LocalDateTime.now().format(TIME);
            s.insert("cashflow", "memberid", owner.get("id"), "amount", "-" + k.get("price"), "cashflow_type", 12,
                    "keyword", k.get("keyword"), "tgid", k.get("id"), "add_time", now, "success_time", now);
            return obj("myid", 1, "msg", "扣费成功");
        });

        // AutomotiveToolsAdapter1, a call to a promoted listing: member, memberid, companyid, ip, tonghuashichang,
        // keyword, laiyuan, province -> myid (int, 1 = recorded); the reply is only logged
        s.on("TG_hujiao", p -> {
            s.insert("tg_hujiao", "memberid", p.get("memberid"), "companyid", p.get("companyid"), "keyword", p.get("keyword"),
                    "province", p.get("province"), "tonghuashichang", p.get("tonghuashichang"), "laiyuan", p.get("laiyuan"),
                    "addtime", LocalDateTime.now().format(TIME));
            return obj("myid", 1);
        });
    }

    /** Approved and switched on. */
    static boolean running(Map<String, String> k) {
        return "1".equals(k.get("statu")) && "1".equals(k.get("display"));
    }

    /** The owner's balance covers one more click and today's charges leave room for it under the daily limit. */
    static boolean payable(StubServer s, Map<String, String> k) {
        double price = num(k.get("price"));
        double today = 0;
        String date = LocalDate.now().toString();
        for (Map<String, String> c : s.table("cashflow"))
            if (k.get("id").equals(c.get("tgid")) && c.get("add_time").startsWith(date)) today -= num(c.get("amount"));
        return balance(s.find("member", "id", k.get("userid"))) >= price && today + price <= num(k.get("rixian"));
    }

    private static String check(String keyword, Map<String, String> sheng, String chujia, String rixian) {
        if (keyword.isEmpty()) return "请输入推广关键词";
        if (sheng == null) return "请选择推广范围";
        if (!(num(chujia) > 0)) return "请输入出价";
        if (!(num(rixian) >= num(chujia))) return "日限额不能低于出价";
        return null;
    }

    static double balance(Map<String, String> m) {
        return m == null ? 0 : num(m.getOrDefault("tuiguangjin", "0"));
    }

    /** A number the member typed; NaN when it is none. */
    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
