package server;

import java.util.HashMap;
import java.util.Map;

/** The server stand-in's answers for deposits: the balance, payments, deposit orders and the cash flow. */
final class DepositRoutes {

    private DepositRoutes() {
    }

    static void install(final StubServer server) {
        server.route("ztb/getMyDepositBalance", call -> {
            Map<String, Object> info = new HashMap<>();
            info.put("z_balance", String.valueOf(balance(server, String.valueOf(call.user.get("usrid")))));
            return StubServer.ok("查询成功", info);
        });
    }

    /** A user's balance: the deposit payments (table "deposits") that are approved (audit_mark "1"). */
    static double balance(StubServer server, String usrid) {
        double sum = 0;
        for (Map<String, Object> row : server.table("deposits")) {
            if (usrid.equals(row.get("usrid")) && "1".equals(row.get("audit_mark"))) {
                sum += Double.parseDouble(String.valueOf(row.get("z_money")));
            }
        }
        return sum;
    }
}
