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
 * Area L, chat and contacts: conversations (with friends, and temporary ones with anyone else), friend requests, user
 * search, phone contacts, groups, service staff, call and visitor records, the mall's category list, the sent pushes.
 * A conversation is kept once for each side (table huihua: member, other, jilu, tiaoshu, time); two members are friends
 * once a request between them (table haoyou: frommember, tomember, tishiyu, state) is agreed (state 1).
 */
final class Chat {
    static void register(StubServer s) {
        // ConversationListFragment: member, page -> [[[{title}]], [rows]]: the newest headline (news), then the member's
        // conversations with friends, newest first: myid, frommember (the other side, whom the chat opens with), tomember,
        // face and nicheng (the other's), huihua_jilu (the last record), huihua_lishi (its time), duantime, huihua_tiaoshu (unread)
        s.on("huihua_list", p -> {
            List<Map<String, String>> news = Home.news(s);
            String title = news.isEmpty() ? "" : news.get(0).get("title");
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> h : conversations(s, p.get("member"), true)) {
                Map<String, String> o = s.find("member", "tel", h.get("other"));
                rows.add(obj("myid", h.get("id"), "frommember", h.get("other"), "tomember", h.get("member"), "face", face(o),
                        "nicheng", name(o, h.get("other")), "huihua_jilu", h.get("jilu"), "huihua_lishi", h.get("time"),
                        "duantime", h.get("time").substring(5), "huihua_tiaoshu", h.get("tiaoshu")));
            }
            return List.of(List.of(List.of(obj("title", title))), page(rows, p.get("page")));
        });

        // ConversationListFragment when a conversation is opened (huihua_tiaoshu 0, huihua_content its last record) and
        // ChatActivity for each message sent (1): frommember, tomember, huihua_content, huihua_tiaoshu, huihua_type (0)
        // -> myid, msg. The sender has read the conversation; a new message becomes the last record of both sides and
        // adds to the other side's unread count.
        s.on("huihuaqingqiu", p -> {
            String from = p.get("frommember"), to = p.get("tomember");
            if (s.find("member", "tel", from) == null || to.isEmpty() || to.equals(from)) return obj("myid", 0, "msg", "请先登录");
            int n = num(p.get("huihua_tiaoshu"));
            Map<String, String> mine = conversation(s, from, to);
            mine.put("tiaoshu", "0");
            if (n > 0) {
                Map<String, String> theirs = conversation(s, to, from);
                for (Map<String, String> h : List.of(mine, theirs)) {
                    h.put("jilu", p.get("huihua_content"));
                    h.put("time", now());
                }
                theirs.put("tiaoshu", String.valueOf(num(theirs.get("tiaoshu")) + n));
            }
            return obj("myid", 1, "msg", "会话已更新");
        });

        // LshhListActivity, LinShiActivity: member, memberid -> the member's conversations with people who are not friends,
        // newest first: member_jieshou (the other side), jieshourenxingming, jieshouren_face, fasongzhe_xingming and
        // fasong_face (the member's), huihua_content, huihua_riqi, huihua_tiaoshu (unread)
        s.on("linshihuihualist", p -> {
            Map<String, String> m = s.member(p);
            List<Object> rows = new ArrayList<>();
            if (m == null) return rows;
            for (Map<String, String> h : conversations(s, m.get("tel"), false)) {
                Map<String, String> o = s.find("member", "tel", h.get("other"));
                rows.add(obj("member_jieshou", h.get("other"), "jieshourenxingming", name(o, h.get("other")), "jieshouren_face", face(o),
                        "fasongzhe_xingming", m.get("xingming"), "fasong_face", face(m), "huihua_content", h.get("jilu"),
                        "huihua_riqi", h.get("time"), "huihua_tiaoshu", h.get("tiaoshu")));
            }
            return rows;
        });

        // LshhListActivity when a temporary conversation is opened: frommember (the member), tomember -> myid, msg
        s.on("huihua_tiaoshu_qingling", p -> {
            for (Map<String, String> h : s.table("huihua"))
                if (h.get("member").equals(p.get("frommember")) && h.get("other").equals(p.get("tomember"))) h.put("tiaoshu", "0");
            return obj("myid", 1, "msg", "已清零");
        });

        // ConversationListFragment's badge on 临时会话: member, memberid -> linshi_zongshu (text): the unread messages of
        // the member's temporary conversations
        s.on("qipaoshu", p -> {
            Map<String, String> m = s.member(p);
            int n = 0;
            if (m != null) for (Map<String, String> h : conversations(s, m.get("tel"), false)) n += num(h.get("tiaoshu"));
            return obj("linshi_zongshu", String.valueOf(n));
        });

        // ConversationListFragment: member, memberid -> face: the member's own picture (shown beside their chat messages)
        s.on("benrentouxiang", p -> obj("face", face(s.member(p))));

        // ConversationListFragment (kept as "RED"): member, memberid -> myid (int): 1 when the member may send red packets
        s.on("hongbao_fasong_jiance", p -> {
            Map<String, String> m = s.member(p);
            return obj("myid", m != null && !m.getOrDefault("hongbaoyingxiao", "").isEmpty() ? 1 : 0);
        });

        // AddFriendActivity: keyword -> the registered members whose phone, name or company holds it: name, logo, user
        // (phone), userid, sex, province, city, qianming
        s.on("SearchUserList", p -> {
            List<Object> rows = new ArrayList<>();
            String k = p.get("keyword");
            for (Map<String, String> m : s.table("member"))
                if (!k.isEmpty() && !m.getOrDefault("password", "").isEmpty()
                        && (m.get("tel").contains(k) || m.getOrDefault("xingming", "").contains(k) || m.getOrDefault("company", "").contains(k)))
                    rows.add(user(m));
            return rows;
        });

        // AddFriendsActivity: member (a phone) -> that member's name, logo, user, userid, sex, province, city, qianming
        s.on("haoyou_info", p -> {
            Map<String, String> m = s.find("member", "tel", p.get("member"));
            return m == null ? obj("myid", 0, "msg", "该用户不存在") : user(m);
        });

        // FriendMessaActivity, AgreeActivity, NewGroupActivtiy: member, state (0), page -> the friend requests made to the
        // member (state "0" waiting, "1" agreed) and the agreed ones the member made, seen from the member: frommember is
        // the other side (nicheng and face are theirs), tomember the member; tishiyu the request's words
        s.on("haoyouqingqiulist", p -> {
            String me = p.get("member");
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : s.table("haoyou")) {
                boolean toMe = r.get("tomember").equals(me);
                if (!toMe && !(r.get("frommember").equals(me) && "1".equals(r.get("state")))) continue;
                String other = toMe ? r.get("frommember") : r.get("tomember");
                Map<String, String> o = s.find("member", "tel", other);
                rows.add(obj("tishiyu", r.get("tishiyu"), "nicheng", name(o, other), "frommember", other, "tomember", me,
                        "state", r.get("state"), "face", face(o)));
            }
            return rows;
        });

        // AddressListAcitvity, CardDataBaseActivity, AddFriendsActivity: frommember, tomember, tishiyu -> myid (int, 1 sent), msg
        s.on("haoyouqingqiu", p -> {
            String from = p.get("frommember"), to = p.get("tomember");
            if (s.find("member", "tel", from) == null) return obj("myid", 0, "msg", "请先登录");
            if (s.find("member", "tel", to) == null || to.equals(from)) return obj("myid", 0, "msg", "该用户未注册");
            if (friends(s, from, to)) return obj("myid", 0, "msg", "你们已经是好友了");
            if (request(s, from, to) == null) s.insert("haoyou", "frommember", from, "tomember", to, "tishiyu", p.get("tishiyu"), "state", 0);
            return obj("myid", 1, "msg", "好友请求已发送");
        });

        // AgreeAdapter: state (1 agree), frommember (the member who was asked), tomember (who asked) -> myid (int, 1 ok), msg
        s.on("haoyouqingqiu_state", p -> {
            Map<String, String> r = request(s, p.get("tomember"), p.get("frommember"));
            if (r == null) return obj("myid", 0, "msg", "没有这条好友请求");
            if (!"1".equals(p.get("state"))) return obj("myid", 0, "msg", "参数错误");
            r.put("state", "1");
            return obj("myid", 1, "msg", "已添加为好友");
        });

        // AddressListAcitvity: mobile (the phone's contacts, "phone||name, phone||name"), member, memberid -> xingming (the
        // member's name, put in invitations), tongxunlu: zlmobile, zlxingming, state (int: 0 not registered, to invite;
        // 1 registered, to add as a friend; 2 already a friend)
        s.on("mobiletongxulu", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            List<Object> rows = new ArrayList<>();
            for (String c : p.get("mobile").split(",")) {
                String[] f = c.trim().split("\\|\\|", 2);
                if (f[0].isEmpty() || f[0].equals(m.get("tel"))) continue;
                Map<String, String> o = s.find("member", "tel", f[0]);
                int state = o == null || o.getOrDefault("password", "").isEmpty() ? 0 : friends(s, m.get("tel"), f[0]) ? 2 : 1;
                rows.add(obj("zlmobile", f[0], "zlxingming", f.length > 1 ? f[1] : f[0], "state", state));
            }
            return obj("xingming", m.get("xingming"), "tongxunlu", rows);
        });

        // AddressListAcitvity (TxlAdapter): member (the phone to invite), xingming (who invites) -> msg; the text goes to
        // the SMS gateway (written to the log)
        s.on("fasongyaoqing", p -> {
            if (!p.get("member").matches("1\\d{10}")) return obj("myid", 0, "msg", "手机号不正确");
            String text = p.get("xingming") + "邀请你使用商家版";
            s.insert("yaoqing", "member", p.get("member"), "content", text);
            System.out.println("[stubserver] SMS to " + p.get("member") + ": " + text);
            return obj("myid", 1, "msg", "邀请已发送");
        });

        // GroupChatActivity: member, memberid -> the groups the member is in: qunid, qunname, qunlogo, qun_jieshao, chengyuan
        s.on("qunlist_member", p -> {
            Map<String, String> m = s.member(p);
            List<Object> rows = new ArrayList<>();
            if (m != null) for (Map<String, String> q : s.table("qun"))
                if (q.get("member").equals(m.get("tel")) || List.of(q.get("chengyuan").split(",")).contains(m.get("tel")))
                    rows.add(obj("qunid", q.get("qunid"), "qunname", q.get("qunname"), "qunlogo", q.get("qunlogo"),
                            "qun_jieshao", q.get("qun_jieshao"), "chengyuan", q.get("chengyuan")));
            return rows;
        });

        // NewGroupActivtiy once the chat server made the group: member, memberid, qunid (the chat server's), qunname,
        // qun_jieshao, qunlogo, chengyuan (the members' phones, comma-separated) -> myid (int, 1 ok), msg
        s.on("chuangjianqun", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("qunid").isEmpty()) return obj("myid", 0, "msg", "群号为空");
            s.insert("qun", "member", m.get("tel"), "qunid", p.get("qunid"), "qunname", p.get("qunname"), "qunlogo", p.get("qunlogo"),
                    "qun_jieshao", p.get("qun_jieshao"), "chengyuan", p.get("chengyuan"));
            return obj("myid", 1, "msg", "群已创建");
        });

        // ServiceActivity (GET, no fields) -> the service staff (members marked kefu): face, name, province, city, mobile,
        // user (their chat account), userid, zhiwei; the screen keeps those of the member's own province
        s.on("kefu_list", p -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> m : s.table("member"))
                if ("1".equals(m.get("kefu")))
                    rows.add(obj("face", face(m), "name", m.get("xingming"), "province", m.get("shengname"), "city", m.get("shiname"),
                            "mobile", m.get("tel"), "user", m.get("tel"), "userid", m.get("id"), "zhiwei", m.get("zhiwei")));
            return rows;
        });

        // CallRecordFragemnt1 (laidian_type 2: calls to the member) and 2 (1: calls the member made): memberid, laidian_type,
        // page -> 10 a page, newest first: huchu_company (the caller's), huru_company (the called), fangphone (the caller's
        // phone), mobile, face, jibie (the other side's), addtime, tonghuashichang (seconds). Calls are table laidian
        // (fangID the caller's member id, userid the called member's; hujiao_laidian_log adds them).
        s.on("laidian_log_list", p -> {
            boolean in = "2".equals(p.get("laidian_type"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> c : newest(s.table("laidian"))) {
                if (!p.get("memberid").equals(in ? c.get("userid") : c.get("fangID"))) continue;
                Map<String, String> caller = s.find("member", "id", c.get("fangID")), called = s.find("member", "id", c.get("userid"));
                Map<String, String> o = in ? caller : called;
                rows.add(obj("huchu_company", field(caller, "company"), "huru_company", field(called, "company"),
                        "fangphone", field(caller, "tel"), "mobile", in ? field(caller, "tel") : c.get("phone"), "face", face(o),
                        "jibie", jibie(o), "addtime", c.get("addtime"), "tonghuashichang", c.get("tonghuashichang")));
            }
            return page(rows, p.get("page"));
        });

        // VisitorRecordFragemnt1 (views_type 2: who viewed the member's pages) and 2 (1: whose pages the member viewed):
        // memberid, member, views_type, page -> 10 a page, newest first: the other side's company, face, jibie, quyu
        // (province and city), userid, member (phone), and fileName (the page viewed), addtime. Views are table pageviews
        // (fangID the viewer's member id, userid the viewed member's).
        s.on("pageviews_log_list", p -> {
            boolean me = "2".equals(p.get("views_type"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> v : newest(s.table("pageviews"))) {
                if (!p.get("memberid").equals(me ? v.get("userid") : v.get("fangID"))) continue;
                Map<String, String> o = s.find("member", "id", me ? v.get("fangID") : v.get("userid"));
                rows.add(obj("company", field(o, "company"), "face", face(o), "jibie", jibie(o),
                        "quyu", field(o, "shengname") + field(o, "shiname"), "userid", field(o, "id"), "member", field(o, "tel"),
                        "fileName", v.get("fileName"), "addtime", v.get("addtime")));
            }
            return page(rows, p.get("page"));
        });

        // FenzuguanliActivity (AppAjax.php, no fields) -> the goods categories (table fenlei): cat, catid, two (the
        // sub-categories: cat, catid, "0" (their kinds, the sanji field: cat, catid)). The screen reads a fixed number of
        // sub-categories of each of the first eleven categories (7, 15, 8, 5, 4, 11, 8, 7, 2, 9, 10).
        s.on("shoplist", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> top : s.table("fenlei")) {
                if (!top.get("parentid").equals("0")) continue;
                List<Object> two = new ArrayList<>();
                for (Map<String, String> sub : s.table("fenlei")) {
                    if (!sub.get("parentid").equals(top.get("catid"))) continue;
                    List<Object> kinds = new ArrayList<>();
                    String[] names = sub.getOrDefault("sanji", "").split(",");
                    for (int i = 0; i < names.length; i++)
                        if (!names[i].isEmpty()) kinds.add(obj("cat", names[i], "catid", sub.get("catid") + "0" + (i + 1)));
                    two.add(obj("cat", sub.get("cat"), "catid", sub.get("catid"), "0", kinds));
                }
                out.add(obj("cat", top.get("cat"), "catid", top.get("catid"), "two", two));
            }
            return out;
        });

        // NewReportsActivity (no fields) -> the pushes sent (Appxiaoxituisong), newest first: content
        s.on("xiaoxituisong_list", p -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : s.table("push")) rows.add(0, obj("content", r.get("content")));
            return rows;
        });
    }

    /** The member's conversations (table huihua) with friends or with others, newest first. */
    private static List<Map<String, String>> conversations(StubServer s, String member, boolean withFriends) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : s.table("huihua"))
            if (h.get("member").equals(member) && friends(s, member, h.get("other")) == withFriends) out.add(h);
        out.sort(Comparator.comparing((Map<String, String> h) -> h.get("time")).reversed());
        return out;
    }

    /** The member's side of the conversation with other, made empty when there is none. */
    private static Map<String, String> conversation(StubServer s, String member, String other) {
        for (Map<String, String> h : s.table("huihua"))
            if (h.get("member").equals(member) && h.get("other").equals(other)) return h;
        return s.insert("huihua", "member", member, "other", other, "jilu", "", "tiaoshu", 0, "time", now());
    }

    private static Map<String, String> request(StubServer s, String from, String to) {
        for (Map<String, String> r : s.table("haoyou"))
            if (r.get("frommember").equals(from) && r.get("tomember").equals(to)) return r;
        return null;
    }

    private static boolean friends(StubServer s, String a, String b) {
        for (String[] pair : new String[][] {{a, b}, {b, a}}) {
            Map<String, String> r = request(s, pair[0], pair[1]);
            if (r != null && "1".equals(r.get("state"))) return true;
        }
        return false;
    }

    private static Map<String, Object> user(Map<String, String> m) {
        return obj("name", m.get("xingming"), "logo", face(m), "user", m.get("tel"), "userid", m.get("id"), "sex", field(m, "sex"),
                "province", field(m, "shengname"), "city", field(m, "shiname"), "qianming", field(m, "qianming"));
    }

    private static String field(Map<String, String> m, String key) {
        return m == null ? "" : m.getOrDefault(key, "");
    }

    private static String face(Map<String, String> m) {
        return field(m, "face");
    }

    private static String jibie(Map<String, String> m) {
        return m == null || field(m, "classid_jibie").isEmpty() ? "0" : m.get("classid_jibie");
    }

    /** A member's name, or the phone when they are not a member. */
    private static String name(Map<String, String> m, String tel) {
        return m == null ? tel : m.get("xingming");
    }

    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Map<String, String> r) -> r.get("addtime")).reversed());
        return out;
    }

    private static int num(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
