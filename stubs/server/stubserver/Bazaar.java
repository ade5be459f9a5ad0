package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/** Area I, market: posting an item (BazaarAcitvity) and the parameter lists it picks from. */
final class Bazaar {
    static void register(StubServer s) {
        // RecruitmentDetailsActivtiy tags 6 and 7 (GET, no fields) -> [[kinds], [conditions]]; a kind's index is
        // the type of jishi_ershoujian_list (0 二手件 tab, 1 二手车, 2 the third)
        s.on("ershoujian_canshu", p -> Events.groups(s.table("ershoujian_canshu")));

        // BazaarAcitvity: member, memberid, title, type (index into kinds), chengse (a condition's name), jiage,
        // kucun, yunfei, miaoshu -> myid (int, > 0 ok), msg. Stored in table ershoujian with the fields the market
        // lists and jishi_ershoujian_info read; pic is a JSON array of picture addresses ("[]": no upload yet),
        // laiyuan (where it comes from) the seller's city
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
                    "miaoshu", p.get("miaoshu"), "pic", "[]", "laiyuan", m.get("shiname"), "shenhe", 1,
                    "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return obj("myid", 1, "msg", "发布成功");
        });
    }
}
