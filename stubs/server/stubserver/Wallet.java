package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.StubServer.md5;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

/**
 * Areas F and G, wallet and red packets: the balance (member.yue), recharge (payment never completes),
 * bank cards, withdrawals, transfers, the account details (table cashflow), the pay password (member.jiaoyimima,
 * MD5), the promotion fund (member.tuiguangjin), personal red packets and red packet rains.
 * cashflow.cashflow_type: 2 withdrawal, 3 transfer out, 4 transfer in, 5 red packet sent, 6 red packet
 * received, 11 balance to promotion fund, 12 the promotion fund's own ledger (LiuShuiActivity).
 */
final class Wallet {

    static void register(StubServer s) {
        // AccountAssetsActivity: member, memberid -> msg (the balance, "12.50")
        s.on("member_zhanghuyue", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "0.00");
            return obj("myid", 1, "msg", yue(m).toPlainString());
        });

        // RechargeActivity: member, memberid, jine -> myid (int, > 0: the recharge order's id; msg is then its number),
        // msg. The order is kept unpaid; paying it is the payment screen's (it never pays), so the balance stays as it was.
        s.on("member_chongzhi", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            BigDecimal jine = amount(p.get("jine"));
            if (jine == null) return obj("myid", 0, "msg", "请输入正确的充值金额");
            Map<String, String> c = s.insert("chongzhi", "memberid", m.get("id"), "jine", jine, "add_time", now(), "zhuangtai", "未支付");
            c.put("orderno", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + c.get("id"));
            return obj("myid", Integer.parseInt(c.get("id")), "msg", c.get("orderno"));
        });

        // ChongZhiActivity: member, memberid, jine -> myid "" done (opens BiddingActivity), "0" refused; msg
        s.on("yuezhuanzhangtuiguang", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", "0", "msg", "请先登录");
            BigDecimal jine = amount(p.get("jine"));
            if (jine == null) return obj("myid", "0", "msg", "请输入正确的金额");
            if (yue(m).compareTo(jine) < 0) return obj("myid", "0", "msg", "余额不足");
            move(s, m, jine.negate(), 11, "");
            m.put("tuiguangjin", money(m.get("tuiguangjin")).add(jine).toPlainString());
            flow(s, m, jine, 12, "余额转入");
            return obj("myid", "", "msg", "转入推广金成功");
        });

        // BankCardActivity, LqBankCardActivity, WithdrawActivity: memberID -> array of {myid, yinhang, kahao, xingming, logo}
        s.on("memberBank", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : s.table("member_bank"))
                if (c.get("memberid").equals(p.get("memberID")))
                    out.add(obj("myid", c.get("id"), "yinhang", c.get("bank"), "kahao", c.get("kahao"),
                            "xingming", c.get("xingming"), "logo", logo(s, c.get("bank"))));
            return out;
        });

        // SelectBankCardActivity (GET) -> array of {myid, yinhang, zimu, logo}: the banks
        s.on("yinhanglist", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> b : s.table("bank"))
                out.add(obj("myid", b.get("myid"), "yinhang", b.get("yinhang"), "zimu", b.get("zimu"), "logo", b.get("logo")));
            return out;
        });

        // AddbankcardActivity: memberID, xingming, kahao, bank (name) -> myid (int, > 0 added), msg
        s.on("AddBank", p -> {
            if (s.find("member", "id", p.get("memberID")) == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("xingming").isEmpty()) return obj("myid", 0, "msg", "请输入姓名");
            if (!p.get("kahao").matches("\\d{12,19}")) return obj("myid", 0, "msg", "银行卡号格式不正确");
            if (s.find("bank", "yinhang", p.get("bank")) == null) return obj("myid", 0, "msg", "请选择银行");
            for (Map<String, String> c : s.table("member_bank"))
                if (c.get("memberid").equals(p.get("memberID")) && c.get("kahao").equals(p.get("kahao")))
                    return obj("myid", 0, "msg", "该银行卡已添加");
            Map<String, String> c = s.insert("member_bank", "memberid", p.get("memberID"), "bank", p.get("bank"),
                    "kahao", p.get("kahao"), "xingming", p.get("xingming"));
            return obj("myid", Integer.parseInt(c.get("id")), "msg", "添加成功");
        });

        // BankCardActivity: memberid, bank_id -> myid, msg (only logged)
        s.on("member_bank_Delete", p -> {
            Map<String, String> c = s.find("member_bank", "id", p.get("bank_id"));
            if (c == null || !c.get("memberid").equals(p.get("memberid"))) return obj("myid", 0, "msg", "银行卡不存在");
            s.table("member_bank").remove(c);
            return obj("myid", 1, "msg", "删除成功");
        });

        // WithdrawActivity: member, memberid, tixianjine, bank_name, bank_kahao, bank_kaihuming -> msg (shown).
        // The amount leaves the balance at once; the transfer to the card waits for the staff (success_time "").
        s.on("shenqingtixian", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            boolean own = false;
            for (Map<String, String> c : s.table("member_bank"))
                own |= c.get("memberid").equals(m.get("id")) && c.get("kahao").equals(p.get("bank_kahao"));
            if (!own) return obj("myid", 0, "msg", "请选择到账银行卡");
            BigDecimal jine = amount(p.get("tixianjine"));
            if (jine == null) return obj("myid", 0, "msg", "请输入正确的提现金额");
            if (yue(m).compareTo(jine) < 0) return obj("myid", 0, "msg", "余额不足");
            Map<String, String> f = move(s, m, jine.negate(), 2, "");
            f.put("success_time", "");
            s.insert("tixian", "memberid", m.get("id"), "jine", jine, "bank_name", p.get("bank_name"),
                    "bank_kahao", p.get("bank_kahao"), "bank_kaihuming", p.get("bank_kaihuming"), "add_time", f.get("add_time"));
            return obj("myid", 1, "msg", "提现申请已提交，请等待到账");
        });

        // DetailAcitvity (all but the promotion fund's ledger), LiuShuiActivity (cashflow_type 12): member, memberid,
        // page, cashflow_type -> array of {myid, cashflow_type, amount, add_time, success_time, keyword}, newest first
        s.on("zhanghu_mingxi", p -> {
            Map<String, String> m = s.member(p);
            List<Object> out = new ArrayList<>();
            if (m == null) return out;
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> f : s.table("cashflow"))
                if (f.get("memberid").equals(m.get("id")) && (p.get("cashflow_type").isEmpty()
                        ? !"12".equals(f.get("cashflow_type")) : p.get("cashflow_type").equals(f.get("cashflow_type"))))
                    rows.add(0, f);
            for (Map<String, String> f : page(rows, p.get("page")))
                out.add(obj("myid", f.get("id"), "cashflow_type", f.get("cashflow_type"), "amount", f.get("amount"),
                        "add_time", f.get("add_time"), "success_time", f.get("success_time"), "keyword", f.get("keyword")));
            return out;
        });

        // TransferActivity: member, memberid, zhuanzhangjine, zhuanzhangshuoming, zhuanzhangduixiang (the friend's
        // phone, his chat name) -> myid (int, > 0 done), msg, zhuanzhanginfo (the text the chat sends)
        s.on("zhuanzhangfasong", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            Map<String, String> to = s.find("member", "tel", p.get("zhuanzhangduixiang"));
            if (to == null || to == m) return obj("myid", 0, "msg", "转账对象不存在");
            BigDecimal jine = amount(p.get("zhuanzhangjine"));
            if (jine == null) return obj("myid", 0, "msg", "请输入正确的转账金额");
            if (yue(m).compareTo(jine) < 0) return obj("myid", 0, "msg", "余额不足");
            move(s, m, jine.negate(), 3, "");
            move(s, to, jine, 4, "");
            String info = "转账￥" + jine + (p.get("zhuanzhangshuoming").isEmpty() ? "" : "，" + p.get("zhuanzhangshuoming"));
            Map<String, String> z = s.insert("zhuanzhang", "memberid", m.get("id"), "duixiangid", to.get("id"),
                    "jine", jine, "shuoming", p.get("zhuanzhangshuoming"), "add_time", now());
            return obj("myid", Integer.parseInt(z.get("id")), "msg", "转账成功", "zhuanzhanginfo", info);
        });

        // PaymentCodeActivity: tel -> myid (int), yanzhengma (the screen compares the typed code with it), msg
        s.on("set_paypassword_yanzhengma", p -> {
            if (s.find("member", "tel", p.get("tel")) == null) return obj("myid", 0, "yanzhengma", "", "msg", "该手机号未注册");
            return obj("myid", 1, "yanzhengma", s.newCode(p.get("tel")), "msg", "验证码已发送");
        });

        // IdentityInformationActivity: tel -> myid (int), yanzhengma (the code the screen compares with; on a refusal
        // the text it shows)
        s.on("shenfenxinxi_xiugai_yanzhengma", p -> {
            if (s.find("member", "tel", p.get("tel")) == null) return obj("myid", 0, "yanzhengma", "该手机号未注册");
            return obj("myid", 1, "yanzhengma", s.newCode(p.get("tel")));
        });

        // PayQuestionActivity (GET) -> array of {myid, title}: the security questions
        s.on("mibaowenti_get", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> q : s.table("mibao")) out.add(obj("myid", q.get("myid"), "title", q.get("title")));
            return out;
        });

        // PayPasswordActivity: memberid, member, jiaoyima, jiaoyima2 -> myid (int, > 0 set), msg
        s.on("jiaoyimima", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("jiaoyima").isEmpty() || !p.get("jiaoyima").equals(p.get("jiaoyima2")))
                return obj("myid", 0, "msg", "两次密码输入不一致");
            m.put("jiaoyimima", md5(p.get("jiaoyima")));
            return obj("myid", 1, "msg", "支付密码设置成功");
        });

        // BankCardActivity, RadMoneyActivity: memberid, member -> myid (int, 0 no pay password yet), msg
        s.on("jiaoyimima_panduan", p -> {
            Map<String, String> m = s.member(p);
            if (m == null || m.getOrDefault("jiaoyimima", "").isEmpty()) return obj("myid", 0, "msg", "未设置支付密码");
            return obj("myid", 1, "msg", "已设置支付密码");
        });

        // TransactionPwdActivity, TransferActivity, RadOneActivity, RadMoneyActivity, PinActivity:
        // memberid, member, jiaoyima -> myid (int, 1 right), msg
        s.on("jiaoyimima_yanzheng", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (m.getOrDefault("jiaoyimima", "").isEmpty()) return obj("myid", 0, "msg", "请先设置支付密码");
            if (!m.get("jiaoyimima").equals(md5(p.get("jiaoyima")))) return obj("myid", 0, "msg", "支付密码错误");
            return obj("myid", 1, "msg", "支付密码正确");
        });

        // RadOneActivity (hongbaotype 1: to shouhongbao_member, the friend's phone; he gets it at once) -> myid,
        // msg, hongbao_id; RadMoneyActivity (hongbaotype 3, a rain: shengname the province it falls on, hangye_id,
        // uploadpic, shijian the start time today, liuyan) -> myid (int, 1 sent), msg
        s.on("hongbao_fasong", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            BigDecimal jine = amount(p.get("hongbaojine"));
            int shu = p.get("hongbaoshu").matches("\\d{1,4}") ? Integer.parseInt(p.get("hongbaoshu")) : 0;
            if (jine == null || shu < 1) return obj("myid", 0, "msg", "请输入红包金额和个数");
            if (jine.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(shu))) < 0)
                return obj("myid", 0, "msg", "单个红包金额不可低于0.01元");
            if (yue(m).compareTo(jine) < 0) return obj("myid", 0, "msg", "余额不足");
            if ("1".equals(p.get("hongbaotype"))) {
                Map<String, String> to = s.find("member", "tel", p.get("shouhongbao_member"));
                if (to == null || to == m) return obj("myid", 0, "msg", "收红包的人不存在");
                move(s, m, jine.negate(), 5, "");
                move(s, to, jine, 6, "");
                Map<String, String> h = s.insert("hongbao", "memberid", m.get("id"), "shoumemberid", to.get("id"),
                        "jine", jine, "liuyan", p.get("liuyan"), "add_time", now());
                return obj("myid", 1, "msg", "红包已发出", "hongbao_id", h.get("id"));
            }
            if (!"3".equals(p.get("hongbaotype")) || p.get("shengname").isEmpty() || s.find("hongbaoyu_shike", "name", p.get("shijian")) == null)
                return obj("myid", 0, "msg", "请选择发送范围和时间");
            move(s, m, jine.negate(), 5, "");
            s.insert("hongbaoyu", "memberid", m.get("id"), "shengname", p.get("shengname"), "hangye_id", p.get("hangye_id"),
                    "jine", jine, "shu", shu, "shengyu_jine", jine, "shengyu_shu", shu, "liuyan", p.get("liuyan"),
                    "pic", p.get("uploadpic"), "riqi", now().substring(0, 10), "start_time", p.get("shijian"), "end_time", "");
            return obj("myid", 1, "msg", "红包雨发送成功");
        });

        // HbyTimeActivtiy (GET) -> array of strings: the times a rain may start
        s.on("hongbaoyu_canshu", p -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> t : s.table("hongbaoyu_shike")) out.add(t.get("name"));
            return out;
        });

        // MainFragemnt, HongBaoYUActivity: member, memberid -> null when no rain falls on the member now, else an
        // array of {ls_id, riqi, start_time, end_time, jine, hb_info {shengname, title, xingming, hangye_id,
        // fasongzhe_id, fasongzhe_face, beizhu, pic}}, newest first: rains on his province that have started, are
        // not used up, were sent by another member and not yet opened by him
        s.on("hongbaodingshifasong", p -> {
            Map<String, String> m = s.member(p);
            List<Object> out = new ArrayList<>();
            for (Map<String, String> r : s.table("hongbaoyu")) {
                if (m == null || refused(s, r, m) != null) continue;
                Map<String, String> from = s.find("member", "id", r.get("memberid"));
                out.add(0, obj("ls_id", r.get("id"), "riqi", r.get("riqi"), "start_time", r.get("start_time"), "end_time", r.get("end_time"),
                        "jine", r.get("jine"), "hb_info", obj("shengname", r.get("shengname"), "title", r.get("shengname") + "红包雨",
                                "xingming", from.get("xingming"), "hangye_id", r.get("hangye_id"), "fasongzhe_id", from.get("id"),
                                "fasongzhe_face", from.getOrDefault("face", ""), "beizhu", r.get("liuyan"), "pic", r.get("pic"))));
            }
            return out.isEmpty() ? null : out;
        });

        // HongBaoYUActivity: memberid, member, jilu_hbid (ls_id) -> lingquzhuangtai "红包已领", jine (his share),
        // fasongzhe_face, fasongzhe_xingming, beizhu, guanggaotu; refused: myid first (the screen checks for it), msg
        s.on("hongbaoyu_jieshou", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            Map<String, String> r = s.find("hongbaoyu", "id", p.get("jilu_hbid"));
            String why = r == null ? "红包雨不存在" : refused(s, r, m);
            if (why != null) return obj("myid", 0, "msg", why);
            int left = Integer.parseInt(r.get("shengyu_shu"));
            BigDecimal rest = new BigDecimal(r.get("shengyu_jine"));
            BigDecimal jine = rest;
            if (left > 1) { // 二倍均值：0.01 到剩余平均值的两倍之间
                long max = rest.movePointRight(2).longValue() * 2 / left;
                jine = BigDecimal.valueOf(ThreadLocalRandom.current().nextLong(1, Math.max(2, max)), 2);
            }
            r.put("shengyu_shu", String.valueOf(left - 1));
            r.put("shengyu_jine", rest.subtract(jine).toPlainString());
            if (left == 1) r.put("end_time", now().substring(11, 16));
            move(s, m, jine, 6, "");
            s.insert("lingqu", "ls_id", r.get("id"), "memberid", m.get("id"), "jine", jine, "time", now());
            Map<String, String> from = s.find("member", "id", r.get("memberid"));
            return obj("lingquzhuangtai", "红包已领", "jine", jine.toPlainString(), "fasongzhe_face", from.getOrDefault("face", ""),
                    "fasongzhe_xingming", from.get("xingming"), "beizhu", r.get("liuyan"), "guanggaotu", r.get("pic"));
        });

        // ReceiveRadFragemnt (type 0), SendOutRadFragemnt (type 1): memberid, member, type, page -> gerenxinxi
        // {xingming, face, zonge, zonggeshu} and lishi: type 0 the shares he got {fasongzhe_memberid, fasongzhe_member,
        // fasongzhe_ming, fasongzhe_face, fasongzhe_address, haibao, jine, time}, type 1 his rains {ls_id, title,
        // zonge, start_time}; newest first
        s.on("hongbaoyu_lishi", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            boolean sent = "1".equals(p.get("type"));
            List<Map<String, String>> rows = new ArrayList<>();
            BigDecimal zonge = BigDecimal.ZERO.setScale(2);
            for (Map<String, String> r : s.table(sent ? "hongbaoyu" : "lingqu"))
                if (r.get("memberid").equals(m.get("id"))) {
                    rows.add(0, r);
                    zonge = zonge.add(new BigDecimal(r.get("jine")));
                }
            List<Object> lishi = new ArrayList<>();
            for (Map<String, String> r : page(rows, p.get("page"))) {
                if (sent) {
                    lishi.add(obj("ls_id", r.get("id"), "title", r.get("shengname") + "红包雨", "zonge", r.get("jine"),
                            "start_time", r.get("riqi") + " " + r.get("start_time")));
                    continue;
                }
                Map<String, String> hb = s.find("hongbaoyu", "id", r.get("ls_id"));
                Map<String, String> from = s.find("member", "id", hb.get("memberid"));
                lishi.add(obj("fasongzhe_memberid", from.get("id"), "fasongzhe_member", from.get("tel"), "fasongzhe_ming", from.get("xingming"),
                        "fasongzhe_face", from.getOrDefault("face", ""), "fasongzhe_address",
                        from.getOrDefault("shengname", "") + from.getOrDefault("shiname", "") + from.getOrDefault("jiedao", ""),
                        "haibao", hb.get("pic"), "jine", r.get("jine"), "time", r.get("time")));
            }
            return obj("gerenxinxi", obj("xingming", m.get("xingming"), "face", m.getOrDefault("face", ""),
                    "zonge", zonge.toPlainString(), "zonggeshu", rows.size()), "lishi", lishi);
        });

        // SendOutRadDetailsActivity: ls_id, page -> geshu {lingqugeshu, zongshu, lingquzonge (the rain's amount)},
        // list of {lingquren_ming, jine, time}, newest first
        s.on("hongbaoyu_lingquren", p -> {
            Map<String, String> r = s.find("hongbaoyu", "id", p.get("ls_id"));
            if (r == null) return obj("myid", 0, "msg", "红包雨不存在");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> l : s.table("lingqu")) if (l.get("ls_id").equals(r.get("id"))) rows.add(0, l);
            List<Object> list = new ArrayList<>();
            for (Map<String, String> l : page(rows, p.get("page")))
                list.add(obj("lingquren_ming", s.find("member", "id", l.get("memberid")).get("xingming"), "jine", l.get("jine"), "time", l.get("time")));
            return obj("geshu", obj("lingqugeshu", rows.size(), "zongshu", Integer.parseInt(r.get("shu")), "lingquzonge", r.get("jine")), "list", list);
        });
    }

    /** Why the member may not open this rain now, or null. */
    private static String refused(StubServer s, Map<String, String> r, Map<String, String> m) {
        if (r.get("memberid").equals(m.get("id"))) return "不能领取自己的红包";
        if (!r.get("shengname").equals(m.getOrDefault("shengname", ""))) return "您不在该红包雨的范围内";
        if ((r.get("riqi") + " " + r.get("start_time")).compareTo(now()) > 0) return "红包雨还没开始";
        if ("0".equals(r.get("shengyu_shu"))) return "红包已被抢完了";
        for (Map<String, String> l : s.table("lingqu"))
            if (l.get("ls_id").equals(r.get("id")) && l.get("memberid").equals(m.get("id"))) return "您已经领过这个红包了";
        return null;
    }

    /** Changes the balance by delta and writes the line of the account details. */
    private static Map<String, String> move(StubServer s, Map<String, String> m, BigDecimal delta, int type, String keyword) {
        m.put("yue", yue(m).add(delta).toPlainString());
        return flow(s, m, delta, type, keyword);
    }

    private static Map<String, String> flow(StubServer s, Map<String, String> m, BigDecimal delta, int type, String keyword) {
        String t = now();
        return s.insert("cashflow", "memberid", m.get("id"), "cashflow_type", type,
                "amount", (delta.signum() > 0 ? "+" : "") + delta.toPlainString(), "add_time", t, "success_time", t, "keyword", keyword);
    }

    private static BigDecimal yue(Map<String, String> m) { return money(m.get("yue")); }

    private static BigDecimal money(String v) {
        return v == null || v.isEmpty() ? new BigDecimal("0.00") : new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount of at most two decimals, or null. */
    private static BigDecimal amount(String v) {
        if (!v.matches("\\d{1,9}(\\.\\d{0,2})?")) return null;
        BigDecimal a = new BigDecimal(v.endsWith(".") ? v + "0" : v).setScale(2, RoundingMode.UNNECESSARY);
        return a.signum() > 0 ? a : null;
    }

    private static String logo(StubServer s, String bank) {
        Map<String, String> b = s.find("bank", "yinhang", bank);
        return b == null ? "" : b.get("logo");
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
