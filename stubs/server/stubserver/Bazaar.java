package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static stubserver.Market.list;
import static stubserver.StubServer.obj;

/** Area I, market: posting an item (BazaarAcitvity), the parameter lists it picks from, the market lists and an item's details. */
final class Bazaar {
    static void register(StubServer s) {
        // RecruitmentDetailsActivtiy tags 6 and 7 (GET, no fields) -> [[kinds], [conditions]]; a kind's index is
        // the type of jishi_ershoujian_list (0 二手件 tab, 1 二手车, 2 the third)
        s.on("ershoujian_canshu", p -> Events.groups(s.table("ershoujian_canshu")));

        // BazaarAcitvity's pictures: xitong, uploadpic (base64) -> myid (int, > 0 ok), msg (the stored file's name);
        // kept as the general upload keeps its pictures, in the folder ershoujian
        s.on("AppUploadPic", p -> {
            p.put("mulu", "ershoujian");
            return s.run("AppTongYongUploadPic", p);
        });

        // BazaarAcitvity: member, memberid, title, type (index into kinds), chengse (a condition's name), jiage,
        // kucun, yunfei, miaoshu, pic (JSON array of the names AppUploadPic gave) -> myid (int, > 0 ok), msg. Stored in
        // table ershoujian with the fields the market lists and jishi_ershoujian_info read; pic is a JSON array of
        // picture names ("[]": none), laiyuan (where it comes from) the seller's city
        s.on("ershoujian_fabu", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            List<List<String>> canshu = Events.groups(s.table("ershoujian_canshu"));
            String money = "\\d+(\\.\\d{1,2})?";
            if (p.get("title").isEmpty()) return obj("myid", 0, "msg", "请输入商品名称");
            if (!p.get("type").matches("\\d+") || Integer.parseInt(p.get("type")) >= canshu.get(0).size())
                return obj("myid", 0, "msg", "请选择商品分类");
            if (!canshu.get(1).contains(p.get("chengse"))) return obj("myid", 0, "msg", "请选择商品成色");
            if (!p.get("jiage").matches(money)) return obj("myid", 0, "msg", "请输入价格");
            if (!p.get("kucun").matches("[1-9]\\d*")) return obj("myid", 0, "msg", "请输入库存");
            if (!p.get("yunfei").matches(money)) return obj("myid", 0, "msg", "请输入运费");
            s.insert("ershoujian", "userid", m.get("id"), "type", p.get("type"), "title", p.get("title"),
                    "jiage", String.format("%.2f", Double.parseDouble(p.get("jiage"))), "chengse", p.get("chengse"),
                    "kucun", p.get("kucun"), "yunfei", String.format("%.2f", Double.parseDouble(p.get("yunfei"))),
                    "miaoshu", p.get("miaoshu"), "pic", p.get("pic").isEmpty() ? "[]" : p.get("pic"), "laiyuan", m.get("shiname"),
                    "shenhe", 1, "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return obj("myid", 1, "msg", "发布成功");
        });

        // GreenwichMarketFragemnt1-3: type (the tab), page -> array of {addtime, chengse, jiage, kucun, laiyuan, myid,
        // pic (the first picture's address), shenhe, title, userid}, newest first; items that passed review (shenhe 1)
        s.on("jishi_ershoujian_list", p -> list(s.table("ershoujian"), p.get("page"),
                e -> p.get("type").equals(e.get("type")) && "1".equals(e.get("shenhe")),
                e -> obj("addtime", e.get("addtime"), "chengse", e.get("chengse"), "jiage", e.get("jiage"), "kucun", e.get("kucun"),
                        "laiyuan", e.get("laiyuan"), "myid", e.get("id"), "pic", pics(s, e).get(0), "shenhe", e.get("shenhe"),
                        "title", e.get("title"), "userid", e.get("userid"))));

        // MarketDetailsActivity: pro_id -> {id, title, jiage, chengse, kucun, yunfei, miaoshu, userid, pic (addresses)}
        s.on("jishi_ershoujian_info", p -> {
            Map<String, String> e = s.find("ershoujian", "id", p.get("pro_id"));
            if (e == null) return obj("myid", 0, "msg", "商品不存在");
            return obj("id", e.get("id"), "title", e.get("title"), "jiage", e.get("jiage"), "chengse", e.get("chengse"),
                    "kucun", e.get("kucun"), "yunfei", e.get("yunfei"), "miaoshu", e.get("miaoshu"), "userid", e.get("userid"),
                    "pic", pics(s, e));
        });

        // BazaarCommodityActivity: member, memberid, page -> the member's items: array of {title, pic, jiage, addtime,
        // shenhe, myid, kucun}
        s.on("ershoujian_list", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return List.of();
            return list(s.table("ershoujian"), p.get("page"), e -> m.get("id").equals(e.get("userid")),
                    e -> obj("title", e.get("title"), "pic", pics(s, e).get(0), "jiage", e.get("jiage"), "addtime", e.get("addtime"),
                            "shenhe", e.get("shenhe"), "myid", e.get("id"), "kucun", e.get("kucun")));
        });
    }

    /** An item's picture addresses; one without pictures shows the default picture (the details screen orders with the first). */
    private static List<String> pics(StubServer s, Map<String, String> e) {
        List<String> out = Market.urls(s, e.get("pic"));
        if (out.isEmpty()) out.add(Market.url(s, "nopic.jpg"));
        return out;
    }
}
