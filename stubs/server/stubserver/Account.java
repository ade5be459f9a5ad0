package stubserver;

import java.util.Map;

import static stubserver.StubServer.md5;
import static stubserver.StubServer.obj;

/** Area A, start and account: codes, sign-up, merchant profile, log-in, passwords, alert switches, feedback, permissions, push. */
final class Account {
    private static final String PHONE = "[1][34578]\\d{9}";

    /** A member counts as registered once the profile (with its password) is complete. */
    private static boolean done(Map<String, String> m) {
        return m != null && !m.getOrDefault("password", "").isEmpty();
    }

    static void register(StubServer s) {
        // RegisterActivity: tel -> myid (int, <= 0 fails) and yanzhengma (the text shown on failure)
        s.on("register_yanzhengma", p -> {
            String tel = p.get("tel");
            if (!tel.matches(PHONE)) return obj("myid", 0, "yanzhengma", "手机号格式不正确");
            if (done(s.find("member", "tel", tel))) return obj("myid", 0, "yanzhengma", "该手机号已注册");
            s.newCode(tel);
            return obj("myid", 1, "yanzhengma", "验证码已发送");
        });

        // RegisterActivity: tel, yanzhengma -> myid (int, > 0 goes on to LogonModeActivity), msg
        s.on("register", p -> {
            String tel = p.get("tel");
            Map<String, String> m = s.find("member", "tel", tel);
            if (done(m)) return obj("myid", 0, "msg", "该手机号已注册");
            if (!s.useCode(tel, p.get("yanzhengma"))) return obj("myid", 0, "msg", "验证码错误");
            if (m == null) s.insert("member", "tel", tel, "password", "", "classid", "",
                    "shengyin", 1, "zhendong", 1, "qiugoutixing", 1, "hongbaoyingxiao", "");
            return obj("myid", 1, "msg", "注册成功");
        });

        // RepairFactoryRegisterActivity (classid 1002/1007/1004/1003) and RepairmanRegisterActivity (1006, sex 1/2):
        // user (phone), classid, xingming, shengname, shiname, password1, password2 (plain), company, jiedao, zhiwei, sex
        // -> myid (int, > 0 ok), msg, memberid, member, shenfenbiaoshi
        s.on("register_wanshan", p -> {
            Map<String, String> m = s.find("member", "tel", p.get("user"));
            if (m == null) return obj("myid", 0, "msg", "请先注册");
            if (done(m)) return obj("myid", 0, "msg", "该账号已完善资料");
            if (p.get("password1").isEmpty() || !p.get("password1").equals(p.get("password2")))
                return obj("myid", 0, "msg", "两次密码输入不一致");
            for (String k : new String[] {"classid", "xingming", "shengname", "shiname", "company", "jiedao", "zhiwei", "sex"})
                m.put(k, p.get(k));
            m.put("password", md5(p.get("password1")));
            return obj("myid", 1, "msg", "资料提交成功", "memberid", m.get("id"), "member", m.get("tel"), "shenfenbiaoshi", m.get("classid"));
        });

        // LoadingActivity, RepairFactoryRegisterActivity: username, password (MD5 hex)
        // -> myid "ok"/"err", msg, member (phone), memberid, shenfenbiaoshi; the screen reads all four on err too
        s.on("login", p -> {
            Map<String, String> m = s.find("member", "tel", p.get("username"));
            String msg = m == null ? "该手机号未注册" : !done(m) ? "请先完善资料"
                    : !m.get("password").equalsIgnoreCase(p.get("password")) ? "密码错误" : null;
            if (msg != null) return obj("myid", "err", "msg", msg, "member", "", "memberid", "", "shenfenbiaoshi", "");
            return obj("myid", "ok", "msg", "登录成功", "member", m.get("tel"), "memberid", m.get("id"), "shenfenbiaoshi", m.get("classid"));
        });

        // RetrievePasswordActivity: tel -> myid (int), yanzhengma (the text shown)
        s.on("findpasswd_yanzhengma", p -> {
            if (!done(s.find("member", "tel", p.get("tel")))) return obj("myid", 0, "yanzhengma", "该手机号未注册");
            s.newCode(p.get("tel"));
            return obj("myid", 1, "yanzhengma", "验证码已发送");
        });

        // RetrievePasswordActivity: tel, yanzhengma, password1, password2 -> myid (int, 1 ok), msg
        s.on("findpassword", p -> {
            Map<String, String> m = s.find("member", "tel", p.get("tel"));
            if (!done(m)) return obj("myid", 0, "msg", "该手机号未注册");
            if (p.get("password1").isEmpty() || !p.get("password1").equals(p.get("password2")))
                return obj("myid", 0, "msg", "两次密码输入不一致");
            if (!s.useCode(p.get("tel"), p.get("yanzhengma"))) return obj("myid", 0, "msg", "验证码错误");
            m.put("password", md5(p.get("password1")));
            return obj("myid", 1, "msg", "密码已重置，请重新登录");
        });

        // ChangePasswordAvtivity: member, memberid, oldpassword, newpassword, tnewpassword (plain) -> myid (int, > 0 ok), msg
        s.on("editpassword", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (!m.get("password").equals(md5(p.get("oldpassword")))) return obj("myid", 0, "msg", "原密码错误");
            if (p.get("newpassword").isEmpty() || !p.get("newpassword").equals(p.get("tnewpassword")))
                return obj("myid", 0, "msg", "两次密码输入不一致");
            m.put("password", md5(p.get("newpassword")));
            return obj("myid", 1, "msg", "密码修改成功，请重新登录");
        });

        // NewAlertsActivity: member, memberid -> shengyin, zhendong (int, 1 on / 0 off)
        s.on("shezhi_kaiguan_see", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            return obj("myid", 1, "shengyin", Integer.parseInt(m.get("shengyin")), "zhendong", Integer.parseInt(m.get("zhendong")));
        });

        // NewAlertsActivity: memberid, member, canshu_type ("1" sound, "0" vibrate), kaiguan ("1" on, "0" off) -> myid, msg; no switch fields: the screen would set its switches
        // from them, and a reply to an earlier tap could undo a later one
        s.on("member_shezhi_canshu_kaiguan", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            String key = "1".equals(p.get("canshu_type")) ? "shengyin" : "0".equals(p.get("canshu_type")) ? "zhendong" : null;
            if (key == null || !p.get("kaiguan").matches("[01]")) return obj("myid", 0, "msg", "参数错误");
            m.put(key, p.get("kaiguan"));
            return obj("myid", 1, "msg", "设置成功");
        });

        // FeedBackActivity: memberid, member, content, lianxi (contact) -> msg (shown)
        s.on("huiyuanfankui", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录");
            if (p.get("content").isEmpty()) return obj("myid", 0, "msg", "请填写你要反馈的内容");
            s.insert("feedback", "memberid", m.get("id"), "member", m.get("tel"), "content", p.get("content"), "lianxi", p.get("lianxi"));
            return obj("myid", 1, "msg", "反馈成功，谢谢您的意见");
        });

        // RepairFactoryRegisterActivity, RadActivity, HongBaoYUActivity (xUtils POST): member, memberid
        // -> qiugoutixing (non-empty: send the sign-up push), hongbaoyingxiao (empty: may not send red packets)
        s.on("member_quanxian", p -> {
            Map<String, String> m = s.member(p);
            if (m == null) return obj("myid", 0, "msg", "请先登录", "qiugoutixing", "", "hongbaoyingxiao", "");
            return obj("myid", 1, "qiugoutixing", m.get("qiugoutixing"), "hongbaoyingxiao", m.get("hongbaoyingxiao"));
        });

        // RepairFactoryRegisterActivity: tuisong_yuan (source, "zhuce"), content -> only logged by the screen
        s.on("Appxiaoxituisong", p -> {
            if (p.get("content").isEmpty()) return obj("myid", 0, "msg", "推送内容为空");
            s.insert("push", "tuisong_yuan", p.get("tuisong_yuan"), "content", p.get("content"));
            System.out.println("[stubserver] push (" + p.get("tuisong_yuan") + "): " + p.get("content"));
            return obj("myid", 1, "msg", "推送成功");
        });
    }
}
