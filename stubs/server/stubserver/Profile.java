package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/** Area C, me tab and profile: the region lists, the personal and company data and their edits, the head image, user cards, industries. */
final class Profile {
    static void register(StubServer s) {
        // AddressListOneActivity, PleaseSelectStateActivity (GET, no fields) -> array of {areaid, name}: the provinces
        s.on("quanguo", p -> regions(s.table("sheng"), null));

        // AddressListTwoActivity: shengid -> array of {areaid, name}: that province's cities
        s.on("chengshi", p -> regions(s.table("shi"), p.get("shengid")));

        // Company data edits: member, memberID, info_type and its field -> myid (int, 1 ok; PhonePhoneActivity reads it
        // as a string), msg. 1 contact (xingming), 2 company, 3 main business (zhuxiu), 4 a landline added (zuoji),
        // 5 region (shengname, shiname: AddressListTwoActivity after a city is picked), 6 street address (jiedao)
        s.on("qiyeziliao_edit", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            String[] field = switch (p.get("info_type")) {
                case "1" -> new String[] {"xingming", "xingming", "请输入联系人"};
                case "2" -> new String[] {"company", "company", "请输入企业名称"};
                case "3" -> new String[] {"zhuxiu", "main_pro", "请输入主修"};
                case "4" -> new String[] {"zuoji", null, "请输入座机号码"};
                case "5" -> new String[] {"shiname", "shiname", "请选择地区"};
                case "6" -> new String[] {"jiedao", "jiedao", "请输入详细地址"};
                default -> null;
            };
            if (field == null) return obj("myid", 0, "msg", "参数错误");
            String v = p.get(field[0]).trim();
            if (v.isEmpty()) return obj("myid", 0, "msg", field[2]);
            if (field[1] == null) {
                if (landlines(s, m).contains(v)) return obj("myid", 0, "msg", "该座机已添加");
                s.insert("zuoji", "memberid", m.get("id"), "zuoji", v);
            } else {
                if ("5".equals(p.get("info_type"))) m.put("shengname", p.get("shengname"));
                m.put(field[1], v);
            }
            return obj("myid", 1, "msg", "修改成功");
        });

        // MyFragemnt, MyMessageActivity, EnterpriseDataActivity, PhonePhoneActivity, PreviewActivtiy: memberID, member ->
        // the member's data; classid_jibie is the level (a number as text: 0 plain, 1 certified, 2 诚信通, 3 优优商家),
        // tel the landlines as the text of a JSON array
        s.on("gerenziliao", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            List<String> tel = new ArrayList<>();
            for (String z : landlines(s, m)) tel.add("\"" + z + "\"");
            return obj("company", m.get("company"), "name", m.get("xingming"), "contact", m.get("xingming"),
                    "province", m.get("shengname"), "city", m.get("shiname"), "addr", m.get("jiedao"),
                    "classid", m.get("classid"), "classid_jibie", m.getOrDefault("classid_jibie", "0"),
                    "main_pro", m.getOrDefault("main_pro", ""), "tel", "[" + String.join(",", tel) + "]");
        });

        // PersonalizedSignatureActivity (name): memberID, member, xingming -> myid (int, 1 ok), msg
        s.on("gerenziliao_xingming", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("xingming").trim().isEmpty()) return obj("myid", 0, "msg", "请输入昵称");
            m.put("xingming", p.get("xingming").trim());
            return obj("myid", 1, "msg", "修改成功");
        });

        // PersonalizedSignatureActivity (signature, may be empty): memberID, member, qianming -> myid (int, 1 ok), msg
        s.on("gerenziliao_qianming", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            m.put("qianming", p.get("qianming"));
            return obj("myid", 1, "msg", "修改成功");
        });

        // HeadPortraitActivity: memberID, member, uploadpic (base64 image) -> myid (int, 1 ok), msg; kept as face/<id>.jpg
        s.on("gerenziliao_face", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(p.get("uploadpic"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) return obj("myid", 0, "msg", "头像上传失败");
            m.put("face", "face/" + m.get("id") + ".jpg");
            m.put("face_pic", p.get("uploadpic"));
            return obj("myid", 1, "msg", "头像修改成功");
        });

        // A member's card (GET), userid (the member's id). With keyword (AToolsDetailsActivity) -> [ {userid, hangyeleibie,
        // point, ifpay, zhishu, pinglunshu, name, mobile, tel, qq, email, addr, main_pro}, [image addresses] ];
        // otherwise (CardDataBaseActivity, MicroBusinessCardMarketingActivity; memberid is the viewer) -> {face, xingming,
        // youyouhao (the chat id: the phone), sheng, chengshi, addr, company, leixing, zuoji, views_face, zhuyingmsg,
        // shoptype (int, > 0 has a shop), zhiwei, zhuying}
        s.on("userinfo", p -> {
            Map<String, String> m = s.find("member", "id", p.get("userid"));
            if (m == null) return obj("myid", 0, "msg", "用户不存在");
            Map<String, String> kind = s.find("hangye", "catid", m.get("classid"));
            String leixing = kind == null ? "" : kind.get("cat");
            List<String> tel = landlines(s, m);
            String zuoji = tel.isEmpty() ? "" : tel.get(0);
            String face = m.getOrDefault("face", "");
            String main = m.getOrDefault("main_pro", "");
            if (p.containsKey("keyword")) {
                return List.of(obj("userid", m.get("id"), "hangyeleibie", leixing, "point", m.getOrDefault("point", "0"),
                        "ifpay", m.getOrDefault("classid_jibie", "0"), "zhishu", m.getOrDefault("zhishu", "0"),
                        "pinglunshu", m.getOrDefault("pinglunshu", "0"), "name", m.get("xingming"), "mobile", m.get("tel"),
                        "tel", zuoji, "qq", m.getOrDefault("qq", ""), "email", m.getOrDefault("email", ""),
                        "addr", m.get("jiedao"), "main_pro", main), List.of(face));
            }
            int shops = 0;
            for (Map<String, String> r : s.table("shop")) if (m.get("id").equals(r.get("userid"))) shops++;
            return obj("face", face, "xingming", m.get("xingming"), "youyouhao", m.get("tel"), "sheng", m.get("shengname"),
                    "chengshi", m.get("shiname"), "addr", m.get("jiedao"), "company", m.get("company"), "leixing", leixing,
                    "zuoji", zuoji, "views_face", face, "zhuyingmsg", main, "shoptype", shops, "zhiwei", m.get("zhiwei"),
                    "zhuying", main);
        });

        // FiltrateActivtiy (GET, no fields) -> array of {cat, catid}: the industries; catid is a member's classid
        s.on("hangyeleibie", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("hangye")) out.add(obj("cat", r.get("cat"), "catid", r.get("catid")));
            return out;
        });
    }

    private static List<String> landlines(StubServer s, Map<String, String> m) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> r : s.table("zuoji")) if (m.get("id").equals(r.get("memberid"))) out.add(r.get("zuoji"));
        return out;
    }

    private static List<Object> regions(List<Map<String, String>> rows, String shengid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows)
            if (shengid == null || shengid.equals(r.get("shengid"))) out.add(obj("areaid", r.get("areaid"), "name", r.get("name")));
        return out;
    }
}
