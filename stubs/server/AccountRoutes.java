package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The server stand-in's answers for sign-in, registration, the password, the personal centre and notices. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(final StubServer server) {
        server.openRoute("login", call -> {
            for (Map<String, Object> user : server.table("users")) {
                if (call.get("logid").equals(user.get("logid")) && call.get("identity_type").equals(user.get("identity_type"))) {
                    if (!call.get("pwd").equals(user.get("pwd"))) {
                        return new StubServer.Status(401, StubServer.fail("密码错误"));
                    }
                    List<Object> info = new ArrayList<>();
                    info.add(user);
                    Map<String, Object> answer = StubServer.ok("登录成功", info);
                    answer.put("token", server.newToken(user));
                    return answer;
                }
            }
            return new StubServer.Status(401, StubServer.fail("用户不存在或密码错误"));
        });
    }
}
