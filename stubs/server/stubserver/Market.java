package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.obj;

/**
 * Area I, market and buying requests: picture upload, posting a buying request (PostBuyingAcitvity), the
 * request lists and details, and the member's photo albums (PhotoAlbumActivity and the screens it opens).
 */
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

        // QiugouActivity: page, province ("" for all) -> array of {myid, title, pinpai, con (the list), uptime,
        // statu ("4" stopped), province, city, read_nums}, newest first
        s.on("qiugoulist", p -> list(s.table("qiugou"), p.get("page"),
                q -> p.get("province").isEmpty() || p.get("province").equals(q.get("province")),
                q -> obj("myid", q.get("id"), "title", q.get("title"), "pinpai", q.get("pinpai"), "con", q.get("qingdan"),
                        "uptime", q.get("uptime"), "statu", q.get("statu"), "province", q.get("province"), "city", q.get("city"),
                        "read_nums", q.get("read_nums"))));

        // QiuGouXiangqActivity: id, memberid -> {title, uptime, read_nums, qingdan, xingming, province, city,
        // qiugoupic (picture addresses), qg_user_info {mobile: the poster's phone, his chat account}, face};
        // each look counts as a read
        s.on("qiugou_info", p -> {
            Map<String, String> q = s.find("qiugou", "id", p.get("id"));
            if (q == null) return obj("myid", 0, "msg", "求购不存在");
            read(q, "read_nums");
            Map<String, String> m = s.find("member", "id", q.get("memberid"));
            return obj("title", q.get("title"), "uptime", q.get("uptime"), "read_nums", q.get("read_nums"),
                    "qingdan", q.get("qingdan"), "xingming", m.get("xingming"), "province", q.get("province"),
                    "city", q.get("city"), "qiugoupic", urls(s, q.get("qiugoupic")), "qg_user_info", obj("mobile", m.get("tel")),
                    "face", url(s, m.getOrDefault("face", "")));
        });

        // RhmessageActivity: member, memberid, page -> the member's requests: array of {myid, title, pinpai, uptime,
        // statu, views}
        s.on("member_qiugoulist", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("qiugou"), p.get("page"), q -> m.get("id").equals(q.get("memberid")),
                    q -> obj("myid", q.get("id"), "title", q.get("title"), "pinpai", q.get("pinpai"), "uptime", q.get("uptime"),
                            "statu", q.get("statu"), "views", q.get("read_nums")));
        });

        // RHmessageAdapter's switch: member, memberid, id, statu ("3" on, "4" stopped) -> myid (int, 1 ok), msg
        s.on("member_qiugou_statu", p -> {
            Map<String, String> q = own(s, p, "qiugou", p.get("id"));
            if (q == null) return obj("myid", 0, "msg", "求购不存在");
            if (!p.get("statu").matches("[34]")) return obj("myid", 0, "msg", "状态有误");
            q.put("statu", p.get("statu"));
            return obj("myid", 1, "msg", "设置成功");
        });

        // BuyDetailsActivity: member, memberid, id (one of the member's requests) -> {title, company, member_type (the
        // poster's classid; 1001 修理厂), province, city, uptime, read_nums}
        s.on("member_qiugou_info", p -> {
            Map<String, String> q = own(s, p, "qiugou", p.get("id"));
            if (q == null) return obj("myid", 0, "msg", "求购不存在");
            return obj("title", q.get("title"), "company", q.get("company"), "member_type", s.member(p).get("classid"),
                    "province", q.get("province"), "city", q.get("city"), "uptime", q.get("uptime"), "read_nums", q.get("read_nums"));
        });

        // PhotoAlbumActivity: member, memberid, page -> the member's albums: array of {myid, name, des, nums (pictures),
        // fengmian (the first picture's address, or "")}
        s.on("xiangce_list", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("xiangce"), p.get("page"), x -> m.get("id").equals(x.get("memberid")), x -> {
                List<Map<String, String>> tu = pictures(s, x.get("id"));
                return obj("myid", x.get("id"), "name", x.get("name"), "des", x.get("des"), "nums", String.valueOf(tu.size()),
                        "fengmian", tu.isEmpty() ? "" : url(s, tu.get(0).get("filename")));
            });
        });

        // NewPhotoAlbumActivity: member, memberid, name, des -> myid (int, > 0 ok: the album's id), msg
        s.on("xiangce_chuangjian", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("name").isEmpty()) return obj("myid", 0, "msg", "请输入相册名称");
            Map<String, String> x = s.insert("xiangce", "memberid", m.get("id"), "name", p.get("name"), "des", p.get("des"));
            return obj("myid", Integer.parseInt(x.get("id")), "msg", "创建成功");
        });

        // NewPhotoAlbumActivity (tag 1): member, memberid, xiangce_id, name, des -> myid (int, 1 ok), msg
        s.on("xiangce_edit", p -> {
            Map<String, String> x = own(s, p, "xiangce", p.get("xiangce_id"));
            if (x == null) return obj("myid", 0, "msg", "相册不存在");
            if (p.get("name").isEmpty()) return obj("myid", 0, "msg", "请输入相册名称");
            x.put("name", p.get("name"));
            x.put("des", p.get("des"));
            return obj("myid", 1, "msg", "修改成功");
        });

        // PhotoAlbumActivity (long press): member, memberid, xiangce_id -> myid (int, 1 ok), msg; its pictures go too
        s.on("xiangce_delete", p -> {
            Map<String, String> x = own(s, p, "xiangce", p.get("xiangce_id"));
            if (x == null) return obj("myid", 0, "msg", "相册不存在");
            s.table("xiangce").remove(x);
            s.table("xiangcetu").removeIf(t -> x.get("id").equals(t.get("xiangce_id")));
            return obj("myid", 1, "msg", "删除成功");
        });

        // PhotoAlbumMessageActivity: member, memberid, xiangce_id -> array of {myid, pic (address)}, oldest first
        s.on("xiangcetu_list", p -> {
            List<Object> out = new ArrayList<>();
            if (own(s, p, "xiangce", p.get("xiangce_id")) != null)
                for (Map<String, String> t : pictures(s, p.get("xiangce_id"))) out.add(obj("myid", t.get("id"), "pic", url(s, t.get("filename"))));
            return out;
        });

        // PhotoAlbumMessageActivity: member, memberid, xiangce_id, uploadpic (base64) -> myid (int, > 0 ok), msg
        s.on("xiangcetu_upload", p -> {
            if (own(s, p, "xiangce", p.get("xiangce_id")) == null) return obj("myid", 0, "msg", "相册不存在");
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(p.get("uploadpic"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) return obj("myid", 0, "msg", "图片上传失败");
            Map<String, String> t = s.insert("xiangcetu", "xiangce_id", p.get("xiangce_id"), "uploadpic", p.get("uploadpic"));
            t.put("filename", "xiangce/" + t.get("id") + ".jpg");
            return obj("myid", Integer.parseInt(t.get("id")), "msg", "上传成功");
        });

        // PhotoAlbumMessageActivity (long press): member, memberid, xiangce_id, tu_id -> myid (int, 1 ok), msg
        s.on("xiangcetu_delete", p -> {
            if (own(s, p, "xiangce", p.get("xiangce_id")) == null) return obj("myid", 0, "msg", "相册不存在");
            boolean gone = s.table("xiangcetu").removeIf(t -> t.get("id").equals(p.get("tu_id")) && t.get("xiangce_id").equals(p.get("xiangce_id")));
            return gone ? obj("myid", 1, "msg", "删除成功") : obj("myid", 0, "msg", "图片不存在");
        });
    }

    /** The rows that pass, newest first, one page of 10 (page 0 is the first), each turned into its reply. */
    static List<Object> list(List<Map<String, String>> rows, String page, Predicate<Map<String, String>> keep,
                             Function<Map<String, String>, Object> reply) {
        List<Map<String, String>> kept = new ArrayList<>();
        for (Map<String, String> r : rows) if (keep.test(r)) kept.add(0, r);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : StubServer.page(kept, page)) out.add(reply.apply(r));
        return out;
    }

    /** The row of the table with that id when it belongs to the logged-in member (memberid or userid), else null. */
    static Map<String, String> own(StubServer s, Map<String, String> p, String table, String id) {
        Map<String, String> m = s.member(p), r = s.find(table, "id", id);
        if (m == null || r == null) return null;
        return m.get("id").equals(r.getOrDefault("memberid", r.get("userid"))) ? r : null;
    }

    /** Adds one to a count field (a read, a view). */
    static void read(Map<String, String> row, String field) {
        row.put(field, String.valueOf(Integer.parseInt(row.getOrDefault(field, "0")) + 1));
    }

    /** A stored picture name as the address the app loads ("" stays ""). */
    static String url(StubServer s, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : s.base() + "/uploads/" + name;
    }

    /** The addresses of a JSON array of stored picture names (the app's JSON writes "/" as "\/"). */
    static List<String> urls(StubServer s, String names) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(names);
        while (m.find()) out.add(url(s, m.group(1).replace("\\/", "/")));
        return out;
    }

    private static List<Map<String, String>> pictures(StubServer s, String album) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : s.table("xiangcetu")) if (album.equals(t.get("xiangce_id"))) out.add(t);
        return out;
    }
}
