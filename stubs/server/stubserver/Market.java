package stubserver;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.obj;

/** Area I, market and buying requests: picture upload and posting a buying request (PostBuyingAcitvity). */
final class Market {
    static void register(StubServer s) {
        // PostBuyingAcitvity, ReleaseBuyFragemnt1: mulu (folder), filename ("" for a new name; else that file is
        // replaced), xitong, uploadpic (base64) -> myid (int, > 0 ok), msg (the stored file's name)
        s.on("AppTongYongUploadPic", p -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(p.get("uploadpic"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) return obj("myid", 0, "msg", "图片上传失败");
            String name = p.get("filename");
            Map<String, String> pic = name.isEmpty() ? null : s.find("pic", "filename", name);
            if (pic == null) {
                pic = s.insert("pic", "mulu", p.get("mulu"), "xitong", p.get("xitong"));
                pic.put("filename", name.isEmpty() ? p.get("mulu") + "/" + pic.get("id") + ".jpg" : name);
            }
            pic.put("uploadpic", p.get("uploadpic"));
            return obj("myid", 1, "msg", pic.get("filename"));
        });

        // PostBuyingAcitvity: member, memberid, fabu_type, pinpai (brand id), pinpai_name,
        // chexi_name (series and the levels below it), qingdan, company, address, phone, qiugoupic (JSON array of
        // uploaded names) -> myid (int, > 0 ok: the request's id), msg. Province and city are the member's.
        s.on("member_qiugou_add", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            String title = (p.get("pinpai_name") + " " + p.get("chexi_name")).trim();
            if (title.isEmpty()) title = p.get("qingdan").split("\n")[0].trim();
            if (title.isEmpty()) return obj("myid", 0, "msg", "请选择车型或填写采购清单");
            Map<String, String> q = s.insert("qiugou", "memberid", m.get("id"), "member", m.get("tel"),
                    "fabu_type", p.get("fabu_type"), "title", title,
                    "pinpai", p.get("pinpai"), "pinpai_name", p.get("pinpai_name"), "chexi_name", p.get("chexi_name"),
                    "qingdan", p.get("qingdan"), "company", p.get("company"), "address", p.get("address"),
                    "phone", p.get("phone"), "qiugoupic", p.get("qiugoupic").isEmpty() ? "[]" : p.get("qiugoupic"),
                    "province", m.getOrDefault("shengname", ""), "city", m.getOrDefault("shiname", ""),
                    "uptime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "statu", 1, "read_nums", 0);
            return obj("myid", Integer.parseInt(q.get("id")), "msg", "发布成功");
        });
    }
}
