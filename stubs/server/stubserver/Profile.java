package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/** Area C, me tab and profile: the region lists (AddressListOneActivity, AddressListTwoActivity), the company data and the personal data. */
final class Profile {
    static void register(StubServer s) {
        // AddressListOneActivity (GET, no fields) -> array of {areaid, name}: the provinces
        s.on("quanguo", p -> regions(s.table("sheng"), null));

        // AddressListTwoActivity: shengid -> array of {areaid, name}: that province's cities
        s.on("chengshi", p -> regions(s.table("shi"), p.get("shengid")));

        // AddressListTwoActivity after a city is picked: member, memberID, info_type 5, shengname, shiname -> myid (int, 1 ok), msg
        s.on("qiyeziliao_edit", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (!"5".equals(p.get("info_type"))) return obj("myid", 0, "msg", "info_type " + p.get("info_type") + " is not handled yet");
            m.put("shengname", p.get("shengname"));
            m.put("shiname", p.get("shiname"));
            return obj("myid", 1, "msg", "修改成功");
        });

        // PreviewActivtiy (company) and the other personal-data screens: memberID, member -> the member's
        // company, name, province, city, classid
        s.on("gerenziliao", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            return obj("company", m.get("company"), "name", m.get("xingming"), "province", m.get("shengname"),
                    "city", m.get("shiname"), "classid", m.get("classid"));
        });
    }

    private static List<Object> regions(List<Map<String, String>> rows, String shengid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows)
            if (shengid == null || shengid.equals(r.get("shengid"))) out.add(obj("areaid", r.get("areaid"), "name", r.get("name")));
        return out;
    }
}
