package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's answers for the real-name check, certification and the identity-check and face-ticket stand-ins. */
final class FaceRoutes {

    private FaceRoutes() {
    }

    static void install(final StubServer server) {
        // the user's verified identity (table authentications), as the personal centre and the signing screens read it
        server.route("face/ifFaceRecognition", call -> {
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> row : server.table("authentications")) {
                if (call.get("id").equals(row.get("id"))) {
                    info.add(row);
                }
            }
            Map<String, Object> answer = info.isEmpty() ? StubServer.fail("未实名认证") : StubServer.ok("已实名认证", null);
            answer.put("info", info);
            return answer;
        });
        server.route("face/addAuthentication", call -> {
            if (call.get("name").isEmpty() || call.get("idNo").isEmpty()) {
                return StubServer.fail("姓名和身份证号不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", call.get("id"));
            row.put("vou_name", call.get("name"));
            row.put("id_no", call.get("idNo"));
            row.put("phone", call.get("phone"));
            row.put("vou_phone", call.get("vouPhone"));
            row.put("bank_card", call.get("bankCard"));
            server.table("authentications").removeIf(r -> call.get("id").equals(r.get("id")));
            server.table("authentications").add(row);
            return StubServer.ok("认证成功", null);
        });

        // the identity check (a sign-in style service): a CSRF ticket, a sign-in, then the phone three-factor check
        // against the carrier's records (table carrierRecords)
        server.openRoute("ezcleasing/auth/csrf", call -> {
            String token = server.newId();
            server.table("csrfTokens").add(Collections.<String, Object>singletonMap("token", token));
            return Collections.singletonMap("data", Collections.singletonMap("token", token));
        });
        server.openRoute("ezcleasing/auth/ajaxLogin/", call -> {
            // Any non-empty email and password sign in here, with no account looked up, whereas a
            // real sign-in service checks the password against the account.
            boolean ok = !call.get("email").isEmpty() && !call.get("password").isEmpty();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", ok ? 0 : 1);
            answer.put("msg", ok ? "登录成功" : "账号或密码为空");
            return answer;
        });
        server.openRoute("ezcleasing/thirdPart2/submit/", call -> {
            String result = "不匹配";
            for (Map<String, Object> row : server.table("carrierRecords")) {
                if (call.get("tel").equals(row.get("tel"))) {
                    result = call.get("name").equals(row.get("name")) && call.get("idCardNum").equals(row.get("idCardNum")) ? "匹配" : "不匹配";
                }
            }
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("dataItem", call.get("dataItems"));
            check.put("response", Collections.singletonMap("认证情况", result));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("data", Collections.singletonMap("resultArray", Collections.singletonList(check)));
            return answer;
        });

        // the face access ticket: signed for the user the app's token names
        server.openRoute("sign/khw/app/face/accessToken", call -> {
            Map<String, Object> user = call.token == null ? null : server.sessions.get(call.token);
            if (user == null || !call.get("userId").equals(user.get("usrid"))) {
                return new StubServer.Status(401, StubServer.fail("no token found"));
            }
            String ticket = server.newId();
            Map<String, Object> answer = StubServer.ok("获取成功", Collections.singletonMap("tickets",
                    Collections.singletonList(Collections.singletonMap("value", ticket))));
            answer.put("sign", Integer.toHexString((call.get("userId") + ticket).hashCode()));
            return answer;
        });
    }
}
