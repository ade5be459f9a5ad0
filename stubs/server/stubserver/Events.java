package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.Market.list;
import static stubserver.Market.own;
import static stubserver.Market.read;
import static stubserver.Market.url;
import static stubserver.StubServer.obj;

/**
 * Area J, events and recruitment: posting a job (EnterpriseRecruitmentAcitvity) and an event (ReleaseEventActivity),
 * the event square, an event's details and sign-up, event orders, the job lists and a job's details.
 */
final class Events {
    static void register(StubServer s) {
        // RecruitmentDetailsActivtiy tags 0-5 (GET, no fields) -> array of string arrays: positions, education,
        // experience, salary, sex, age; zhaopin_add sends the chosen row's index for all but the position
        s.on("zhaopin_canshu", p -> groups(s.table("zhaopin_canshu")));

        // EnterpriseRecruitmentAcitvity: zhiwei (text), xueli, jingyan, fanwei, sex, age (indexes into zhaopin_canshu),
        // content, member, memberid -> msg (shown); stored as the fields that zhaopinlist / zhaopininfo answer with
        s.on("zhaopin_add", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("zhiwei").isEmpty()) return obj("myid", 0, "msg", "请选择招聘职位！");
            s.insert("zhaopin", "userid", m.get("id"), "title", p.get("zhiwei"), "degree", p.get("xueli"), "year", p.get("jingyan"),
                    "money", p.get("fanwei"), "sex", p.get("sex"), "age", p.get("age"), "con", p.get("content"),
                    "company", m.get("company"), "province", m.get("shengname"), "city", m.get("shiname"), "tel", m.get("tel"),
                    "addr", m.get("jiedao"), "uptime", LocalDate.now(), "statu", 1);
            return obj("myid", 1, "msg", "发布成功");
        });

        // EventClassifyActivity (GET, no fields) -> [[category names]]; a category's index is the hd_type of huodong_list
        s.on("huodong_canshu", p -> groups(s.table("huodong_canshu")));

        // ReleaseEventActivity: member, memberid, title, fenlei (a name from huodong_canshu), start_date, end_date,
        // address, feiyong, content -> myid (int, > 0 ok), msg; stored as the fields the event lists and huodong_info read
        s.on("huodong_fabu", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            List<String> kinds = groups(s.table("huodong_canshu")).get(0);
            if (p.get("title").isEmpty()) return obj("myid", 0, "msg", "请输入活动标题");
            if (!kinds.contains(p.get("fenlei"))) return obj("myid", 0, "msg", "请选择活动分类");
            if (!date(p.get("start_date")) || !date(p.get("end_date"))) return obj("myid", 0, "msg", "活动时间格式为 2017-01-01");
            if (p.get("end_date").compareTo(p.get("start_date")) < 0) return obj("myid", 0, "msg", "结束时间不能早于开始时间");
            if (p.get("address").isEmpty()) return obj("myid", 0, "msg", "请输入活动地址");
            if (!p.get("feiyong").matches("\\d+(\\.\\d{1,2})?")) return obj("myid", 0, "msg", "请输入活动费用");
            s.insert("huodong", "userid", m.get("id"), "hd_type", kinds.indexOf(p.get("fenlei")), "title", p.get("title"),
                    "start_date", p.get("start_date"), "end_date", p.get("end_date"), "address", p.get("address"),
                    "feiyong", String.format("%.2f", Double.parseDouble(p.get("feiyong"))), "content", p.get("content"),
                    "pic", "", "views", 0, "shenhe", 1,
                    "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return obj("myid", 1, "msg", "活动发布成功");
        });

        // EventSquareFragemnt1-4: hd_type (the tab), page -> array of events (see event()), newest first, those that
        // passed review (shenhe 1)
        s.on("huodong_list", p -> list(s.table("huodong"), p.get("page"),
                h -> p.get("hd_type").equals(h.get("hd_type")) && "1".equals(h.get("shenhe")), h -> event(s, h)));

        // ReleaseActivityActivity: memberid, member, page -> the member's events, as huodong_list
        s.on("member_huodong_list", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("huodong"), p.get("page"), h -> m.get("id").equals(h.get("userid")), h -> event(s, h));
        });

        // ActivityDetailsActivity: myid (and memberid, member) -> [{title, start_date, end_date, address, xingming
        // and username (the publisher's name and phone), feiyong, userid, pic, content}, the signed-up members as an
        // array of {face, xingming, leibiename (the member's kind), addtime}, or null when nobody has]; a look counts
        s.on("huodong_info", p -> {
            Map<String, String> h = s.find("huodong", "id", p.get("myid"));
            if (h == null) return obj("myid", 0, "msg", "活动不存在");
            read(h, "views");
            Map<String, String> m = s.find("member", "id", h.get("userid"));
            List<Object> joined = new ArrayList<>();
            for (Map<String, String> o : s.table("huodong_order")) {
                if (!h.get("id").equals(o.get("huodong_id")) || !"1".equals(o.get("zhuangtai"))) continue;
                Map<String, String> j = s.find("member", "id", o.get("memberid"));
                Map<String, String> kind = s.find("leibie", "classid", j.get("classid"));
                joined.add(obj("face", url(s, j.getOrDefault("face", "")), "xingming", j.get("xingming"),
                        "leibiename", kind == null ? "" : kind.get("name"), "addtime", o.get("addtime")));
            }
            return Arrays.asList(obj("title", h.get("title"), "start_date", h.get("start_date"), "end_date", h.get("end_date"),
                    "address", h.get("address"), "xingming", m.get("xingming"), "username", m.get("tel"), "feiyong", h.get("feiyong"),
                    "userid", h.get("userid"), "pic", url(s, h.get("pic")), "content", h.get("content")), joined.isEmpty() ? null : joined);
        });

        // ActivityDetailsActivity (报名参会): baoming_member, baoming_memberid, huodong_id, huodong_title, huodong_feiyong,
        // huodong_address, fabu_userid, baoming_xingming and baoming_mobile (the publisher's, as the details gave them)
        // -> myid (int, > 0: an order), pay (int, 1: to be paid; msg is then the order number), msg. A free event signs
        // up at once; a paid one makes an unpaid order (zhuangtai 0), and paying is the payment screen's (it never pays here).
        s.on("huodong_baoming", p -> {
            Map<String, String> m = s.find("member", "tel", p.get("baoming_member"));
            if (m == null || !m.get("id").equals(p.get("baoming_memberid"))) return obj("myid", 0, "pay", 0, "msg", "请先登录");
            Map<String, String> h = s.find("huodong", "id", p.get("huodong_id"));
            if (h == null) return obj("myid", 0, "pay", 0, "msg", "活动不存在");
            for (Map<String, String> o : s.table("huodong_order")) {
                if (!h.get("id").equals(o.get("huodong_id")) || !m.get("id").equals(o.get("memberid"))) continue;
                if ("1".equals(o.get("zhuangtai"))) return obj("myid", 0, "pay", 0, "msg", "您已报名该活动");
                return obj("myid", Integer.parseInt(o.get("id")), "pay", 1, "msg", o.get("orderno"));
            }
            boolean free = Double.parseDouble(h.get("feiyong")) == 0;
            LocalDateTime now = LocalDateTime.now();
            Map<String, String> o = s.insert("huodong_order", "memberid", m.get("id"), "huodong_id", h.get("id"),
                    "huodong_title", h.get("title"), "hongdongtu", url(s, h.get("pic")), "address", h.get("address"),
                    "feiyong", h.get("feiyong"), "fabu_userid", h.get("userid"), "xingming", p.get("baoming_xingming"),
                    "mobile", p.get("baoming_mobile"), "zhuangtai", free ? 1 : 0, "pay_no", "", "payoktime", "", "beizhu", "",
                    "addtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.put("orderno", "HD" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.get("id"));
            return free ? obj("myid", Integer.parseInt(o.get("id")), "pay", 0, "msg", "报名成功")
                    : obj("myid", Integer.parseInt(o.get("id")), "pay", 1, "msg", o.get("orderno"));
        });

        // EventOrderActivity: member, memberid, page -> the member's sign-up orders: array of {address, addtime, beizhu,
        // feiyong, hongdongtu (the event's picture), huodong_title, mobile and xingming (the contact), orderno, pay_no,
        // payoktime, zhuangtai (0 unpaid, 1 signed up)}
        s.on("huodong_orderlist", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("huodong_order"), p.get("page"), o -> m.get("id").equals(o.get("memberid")), o -> {
                Map<String, Object> r = obj();
                for (String k : new String[] {"address", "addtime", "beizhu", "feiyong", "hongdongtu", "huodong_title", "mobile",
                        "orderno", "pay_no", "payoktime", "xingming", "zhuangtai"}) r.put(k, o.get(k));
                return r;
            });
        });

        // OnLineRecruitActivtiy: page, classid (a member kind from FiltrateActivtiy, or absent) -> array of jobs on offer
        // (statu 1) {title, company, province, city, uptime, statu, userid, myid}, newest first
        s.on("zhaopinlist", p -> list(s.table("zhaopin"), p.get("page"),
                z -> "1".equals(z.get("statu")) && (p.get("classid").isEmpty()
                        || p.get("classid").equals(s.find("member", "id", z.get("userid")).get("classid"))),
                z -> job(z)));

        // RecruitDetailsActivity (GET): userid, myid -> {company, title, year, degree, money, sex, age (the codes that
        // zhaopin_add stored), tel, addr, con}; a look counts (num)
        s.on("zhaopininfo", p -> {
            Map<String, String> z = s.find("zhaopin", "id", p.get("myid"));
            if (z == null || !z.get("userid").equals(p.get("userid"))) return obj("myid", 0, "msg", "职位不存在");
            read(z, "num");
            return obj("company", z.get("company"), "title", z.get("title"), "year", z.get("year"), "degree", z.get("degree"),
                    "money", z.get("money"), "sex", z.get("sex"), "age", z.get("age"), "tel", z.get("tel"), "addr", z.get("addr"),
                    "con", z.get("con"));
        });

        // RecruitmentMessageActivity: memberid, member, page -> the member's jobs, as zhaopinlist plus num (looks)
        s.on("member_zhaopinlist", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("zhaopin"), p.get("page"), z -> m.get("id").equals(z.get("userid")), z -> {
                Map<String, Object> r = job(z);
                r.put("num", z.getOrDefault("num", "0"));
                return r;
            });
        });

        // RmAdapter's switch: member, memberid, myid, state (1 on offer, 0 taken off) -> myid (int, 1 ok), msg
        s.on("member_zhaopin_statu", p -> {
            Map<String, String> z = own(s, p, "zhaopin", p.get("myid"));
            if (z == null) return obj("myid", 0, "msg", "职位不存在");
            if (!p.get("state").matches("[01]")) return obj("myid", 0, "msg", "状态有误");
            z.put("statu", p.get("state"));
            return obj("myid", 1, "msg", "1".equals(p.get("state")) ? "已上架" : "已下架");
        });
    }

    private static Map<String, Object> event(StubServer s, Map<String, String> h) {
        int joined = 0;
        for (Map<String, String> o : s.table("huodong_order"))
            if (h.get("id").equals(o.get("huodong_id")) && "1".equals(o.get("zhuangtai"))) joined++;
        return obj("title", h.get("title"), "bid", String.valueOf(joined), "start_date", h.get("start_date"),
                "end_date", h.get("end_date"), "address", h.get("address"), "feiyong", h.get("feiyong"), "views", h.get("views"),
                "myid", h.get("id"), "pic", url(s, h.get("pic")), "shenhe", h.get("shenhe"));
    }

    private static Map<String, Object> job(Map<String, String> z) {
        return obj("title", z.get("title"), "company", z.get("company"), "province", z.get("province"), "city", z.get("city"),
                "uptime", z.get("uptime"), "statu", z.get("statu"), "userid", z.get("userid"), "myid", z.get("id"));
    }

    private static boolean date(String d) {
        try {
            return LocalDate.parse(d) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Rows {group, name} in order -> one string array per group (group 0, 1, ...). */
    static List<List<String>> groups(List<Map<String, String>> rows) {
        List<List<String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            int g = Integer.parseInt(r.get("group"));
            while (out.size() <= g) out.add(new ArrayList<>());
            out.get(g).add(r.get("name"));
        }
        return out;
    }
}
