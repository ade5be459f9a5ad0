package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/** Area J, events and recruitment: posting a job (EnterpriseRecruitmentAcitvity) and an event (ReleaseEventActivity). */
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
