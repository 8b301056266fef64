package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The server stand-in's answers for sign-in, registration, the password, the personal centre and notices. */
final class AccountRoutes {

    /** The fields of a user's basic information (table basicInfo; edits wait in table infoUpdates until reviewed). */
    private static final String[] INFO_FIELDS = {"zc_type", "s_type", "s_trade", "s_trade_nm", "commpay_nm", "tax_no", "faren",
            "provider_tel", "prov", "city", "area", "address"};

    private AccountRoutes() {
    }

    static void install(final StubServer server) {
        server.openRoute("login", call -> {
            for (Map<String, Object> user : server.table("users")) {
                if (call.get("logid").equals(user.get("logid")) && call.get("identity_type").equals(user.get("identity_type"))) {
                    if (!call.get("pwd").equals(user.get("pwd"))) {
                        return new StubServer.Status(401, StubServer.fail("密码错误"));
                    }
                    Map<String, Object> shown = new LinkedHashMap<>(user);
                    shown.remove("pwd");
                    List<Object> info = new ArrayList<>();
                    info.add(shown);
                    Map<String, Object> answer = StubServer.ok("登录成功", info);
                    answer.put("token", server.newToken(user));
                    return answer;
                }
            }
            return new StubServer.Status(401, StubServer.fail("用户不存在或密码错误"));
        });
        server.route("modifypwd", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "200");
            answer.put("flage", "true");
            if (call.get("oldpwd").equals(call.user.get("pwd"))) {
                call.user.put("pwd", call.get("newpwd"));
                answer.put("message", "true");
            } else {
                answer.put("message", "旧密码不正确");
            }
            return answer;
        });
        server.route("getUpdateInfo", call -> StubServer.ok("查询成功", server.table("updateInfo").get(0)));
        server.route("ztb/getUnitDic", call -> infos(StubServer.ok("查询成功", null), server.table("units")));

        server.openRoute("RegController/getUserType", call -> infos(StubServer.ok("查询成功", null), server.table("userTypes")));
        server.openRoute("RegController/regCheckInfo", call -> {
            for (Map<String, Object> user : server.table("users")) {
                if (call.get("provider_tel").equals(user.get("logid"))) {
                    return StubServer.fail("该手机号已注册");
                }
            }
            for (Map<String, Object> info : server.table("basicInfo")) {
                if (call.get("tax_no").equals(info.get("tax_no"))) {
                    return StubServer.fail("该税号或身份证号已注册");
                }
            }
            return StubServer.ok("可以注册", null);
        });
        server.openRoute("RegController/sendSMSForReg", call -> {
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("provider_tel", call.get("provider_tel"));
            // Makes a six-digit, zero-padded code (4821 becomes 004821) and only stores it at the
            // front of smsCodes, where RegUser's find meets it first; nothing is sent to the
            // phone.
            sms.put("code", String.format("%06d", new Random().nextInt(1000000)));
            server.table("smsCodes").add(0, sms);
            return StubServer.ok("发送成功", null);
        });
        server.openRoute("RegController/RegUser", call -> {
            Map<String, Object> master = new Gson().fromJson(call.get("master"), new TypeToken<Map<String, Object>>() { }.getType());
            String tel = String.valueOf(master.get("provider_tel"));
            Map<String, Object> sms = find(server.table("smsCodes"), "provider_tel", tel);
            if (sms == null || !call.get("verificationCode").equals(sms.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("usrid", server.newId());
            user.put("logid", tel);
            user.put("pwd", master.get("account_pass"));
            user.put("identity_type", "1");
            user.put("type", master.get("s_type"));
            user.put("ly", "1");
            user.put("kf_id", "");
            user.put("kf_name", master.get("commpay_nm"));
            Map<String, Object> regInfo = new LinkedHashMap<>();
            for (String key : new String[]{"commpay_nm", "faren", "provider_tel", "prov", "city", "area", "address"}) {
                regInfo.put(key, master.get(key));
            }
            user.put("regInfo", regInfo);
            user.put("id_no", new ArrayList<>());
            user.put("name", master.get("faren"));
            user.put("tel", tel);
            server.table("users").add(user);
            Map<String, Object> info = copyInfo(master, server);
            info.put("id_key", server.newId());
            info.put("usrid", user.get("usrid"));
            info.put("z_state", "1");
            info.put("audit_info", "");
            server.table("basicInfo").add(info);
            return StubServer.ok("注册成功", null);
        });
        server.route("RegController/getUserInfoForUpdate", call -> {
            Map<String, Object> info = find(server.table("infoUpdates"), "usrid", call.get("idkey"));
            if (info == null) {
                info = find(server.table("basicInfo"), "usrid", call.get("idkey"));
            }
            return info == null ? StubServer.fail("没有基本信息") : StubServer.ok("查询成功", info);
        });
        server.route("RegController/submitUserInfoForUpdate", call -> {
            Map<String, Object> master = new Gson().fromJson(call.get("master"), new TypeToken<Map<String, Object>>() { }.getType());
            Map<String, Object> info = find(server.table("basicInfo"), "id_key", master.get("id_key"));
            if (info == null || !info.get("usrid").equals(call.user.get("usrid"))) {
                return StubServer.fail("没有基本信息");
            }
            server.table("infoUpdates").remove(find(server.table("infoUpdates"), "id_key", info.get("id_key")));
            Map<String, Object> update = copyInfo(master, server);
            update.put("id_key", info.get("id_key"));
            update.put("usrid", info.get("usrid"));
            update.put("z_state", "9");
            update.put("audit_info", "");
            server.table("infoUpdates").add(update);
            return StubServer.ok("提交成功，等待审核", null);
        });
        server.route("RegController/giveUpToUpdate", call -> {
            Map<String, Object> update = find(server.table("infoUpdates"), "id_key", call.get("client_id"));
            if (update == null || !update.get("usrid").equals(call.user.get("usrid"))) {
                return StubServer.fail("没有待审核的修改");
            }
            server.table("infoUpdates").remove(update);
            return StubServer.ok("已放弃修改", null);
        });

        server.route("info/queryNoticeInfoNotRead", call -> infos(StubServer.ok("查询成功", null), notices(server, call, false)));
        server.route("info/countNoticeInfoNotRead", call -> {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("noReadNotice", String.valueOf(notices(server, call, false).size()));
            return StubServer.ok("查询成功", count);
        });
        server.route("info/queryNoticeInfo", call -> {
            List<Map<String, Object>> all = notices(server, call, true);
            all.sort((a, b) -> String.valueOf(b.get("z_begin_tm")).compareTo(String.valueOf(a.get("z_begin_tm"))));
            int size = Integer.parseInt(call.get("size"));
            int from = Math.min(all.size(), (Integer.parseInt(call.get("page")) - 1) * size);
            return infos(StubServer.ok("查询成功", null), all.subList(from, Math.min(all.size(), from + size)));
        });
        server.route("info/saveNoticeRead", call -> {
            if (find(server.table("notices"), "id_key", call.get("id_key")) == null) {
                return StubServer.fail("公告不存在");
            }
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("id_key", call.get("id_key"));
            read.put("usrid", call.user.get("usrid"));
            server.table("noticeReads").add(read);
            return StubServer.ok("保存成功", null);
        });

        server.openRoute("policy/yszc/", call -> page("隐私条款", "本平台仅为提供交易服务收集必要的信息，不会向第三方出售您的个人信息。"));
        server.openRoute("web/checking/protocolOfUsage.html", call -> page("星禾客商平台用户协议", "使用本平台即表示您同意遵守平台的交易规则。"));
    }

    /** The notices, each with z_is_read for the caller; without all, only those the caller has not read. */
    private static List<Map<String, Object>> notices(StubServer server, StubServer.Call call, boolean all) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> notice : server.table("notices")) {
            boolean read = false;
            for (Map<String, Object> r : server.table("noticeReads")) {
                read |= r.get("id_key").equals(notice.get("id_key")) && r.get("usrid").equals(call.user.get("usrid"));
            }
            if (all || !read) {
                Map<String, Object> row = new LinkedHashMap<>(notice);
                row.put("z_is_read", read ? "1" : "0");
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> copyInfo(Map<String, Object> master, StubServer server) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : INFO_FIELDS) {
            info.put(key, master.get(key));
        }
        info.put("zc_type_nm", "1".equals(master.get("zc_type")) ? "个人" : "公司");
        Map<String, Object> type = find(server.table("userTypes"), "s_type", master.get("s_type"));
        info.put("s_type_nm", type == null ? "" : type.get("s_type_nm"));
        return info;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> infos(Map<String, Object> answer, List<Map<String, Object>> rows) {
        answer.put("infos", new ArrayList<>(rows));
        return answer;
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
