package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The server stand-in's answers for feed orders, addresses, statements, signing, inventory, daily sales. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void install(final StubServer server) {
        // addresses (table addresses: usrid, client_add, curr_mark "1" for the default one)
        server.route("queryClientAddress", call -> ok("查询成功", addresses(server, call)));
        server.route("AddClientAddress", call -> {
            String add = call.get("client_add").trim();
            if (add.isEmpty()) {
                return StubServer.fail("收货地址不能为空");
            }
            for (Map<String, Object> row : addresses(server, call)) {
                if (add.equals(row.get("client_add"))) {
                    return StubServer.fail("该地址已存在");
                }
                if ("1".equals(call.get("curr_mark"))) {
                    row.put("curr_mark", "0");
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("usrid", call.user.get("usrid"));
            row.put("client_add", add);
            row.put("curr_mark", "1".equals(call.get("curr_mark")) ? "1" : "0");
            server.table("addresses").add(row);
            return ok("保存成功", null);
        });
        server.route("deleteClientAddress", call -> server.table("addresses").removeIf(row ->
                call.user.get("usrid").equals(row.get("usrid")) && call.get("client_add").equals(row.get("client_add")))
                ? ok("删除成功", null) : StubServer.fail("地址不存在"));

        // goods to order, grouped by brand, with the user's addresses
        server.route("getBrand", call -> {
            List<Object> info = new ArrayList<>();
            for (Map<String, Object> goods : server.table("goods")) {
                Map<String, Object> brand = new LinkedHashMap<>();
                brand.put("brand_id", goods.get("s_goods_code"));
                brand.put("brand_nm", goods.get("s_goods_name"));
                brand.put("brand_price", goods.get("price"));
                brand.put("cb_type_nm", goods.get("brand"));
                brand.put("bas_sort_code", goods.get("brand"));
                brand.put("brand_unit", goods.get("unit"));
                brand.put("brand_spec", goods.get("spec"));
                info.add(brand);
            }
            List<Object> address = new ArrayList<>();
            for (Map<String, Object> row : addresses(server, call)) {
                address.add(Collections.singletonMap("add", row.get("client_add")));
            }
            Map<String, Object> answer = ok("查询成功", info);
            answer.put("address", address);
            answer.put("showprice", "1");
            return answer;
        });

        // orders (table orders) and their lines (table orderLines, vou_id = the order's id_key)
        server.route("saveOrders", call -> {
            List<Map<String, String>> goods = new Gson().fromJson(call.get("goods"), new TypeToken<List<Map<String, String>>>() { }.getType());
            if (goods == null || goods.isEmpty()) {
                return StubServer.fail("请选择商品");
            }
            String id = server.newId();
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id_key", id);
            order.put("usrid", call.user.get("usrid"));
            order.put("kf_id", call.user.get("kf_id"));
            order.put("s_operation_nm", call.user.get("name"));
            order.put("s_orderform_no", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.put("s_orderform_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            order.put("tj_yjrq", call.get("thrj"));
            order.put("s_remark", call.get("memo"));
            order.put("s_client_address", goods.get(0).get("s_client_address"));
            order.put("s_audit_mark", "未审核");
            order.put("xg_audit_mark", "未发货");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, String> good : goods) {
                Map<String, Object> line = line(server, id, good.get("id_key"), good.get("amount"), good.get("price"));
                if (line == null) {
                    return StubServer.fail("商品或数量有误");
                }
                lines.add(line);
            }
            server.table("orders").add(0, order);
            server.table("orderLines").addAll(lines);
            return ok("保存成功", null);
        });
        server.route("getOrders", call -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> order : server.table("orders")) {
                if (call.user.get("usrid").equals(order.get("usrid"))) {
                    mine.add(order);
                }
            }
            int per = Integer.parseInt(call.get("perCount"));
            int from = Math.min(mine.size(), (Integer.parseInt(call.get("currPage")) - 1) * per);
            return ok("查询成功", mine.subList(from, Math.min(mine.size(), from + per)));
        });
        server.route("getOrdersDt", call -> {
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> line : server.table("orderLines")) {
                if (call.get("id_key").equals(line.get("vou_id"))) {
                    lines.add(line);
                }
            }
            Map<String, Object> answer = ok("查询成功", lines);
            answer.put("showprice", "1");
            return answer;
        });
        server.route("deleteOrders", call -> {
            Map<String, Object> order = order(server, call, call.get("id_key"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            server.table("orders").remove(order);
            server.table("orderLines").removeIf(line -> order.get("id_key").equals(line.get("vou_id")));
            return ok("删除成功", null);
        });
        server.route("updateOrders", call -> {
            Map<String, String> main = new Gson().fromJson(call.get("main"), new TypeToken<Map<String, String>>() { }.getType());
            List<Map<String, String>> detail = new Gson().fromJson(call.get("detail"), new TypeToken<List<Map<String, String>>>() { }.getType());
            Map<String, Object> order = order(server, call, main.get("id_key"));
            if (order == null || detail.isEmpty()) {
                return StubServer.fail("订单不存在或没有明细");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, String> d : detail) {
                Map<String, Object> line = line(server, main.get("id_key"), d.get("s_goods_id"), d.get("s_amount_z"), d.get("s_cess_price"));
                if (line == null) {
                    return StubServer.fail("商品或数量有误");
                }
                if (!d.get("id_key").isEmpty()) {
                    line.put("id_key", d.get("id_key"));
                }
                lines.add(line);
            }
            order.put("s_client_address", main.get("s_client_address"));
            order.put("s_remark", main.get("s_remark"));
            order.put("tj_yjrq", main.get("tj_yjrq"));
            server.table("orderLines").removeIf(line -> order.get("id_key").equals(line.get("vou_id")));
            server.table("orderLines").addAll(lines);
            return ok("修改成功", null);
        });

        // monthly statements (table bills: url "0" until signed, then the contract file under web/)
        server.route("checkingBill/getCheckingBill", call -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> bill : bills(server, call)) {
                if (call.get("time").equals(bill.get("s_month"))) {
                    rows.add(bill);
                }
            }
            Map<String, Object> answer = ok("查询成功", Collections.singletonList(rows));
            answer.put("url", "sl/dzd_month.cpt");
            return answer;
        });
        server.route("checkingBill/getCheckingBillList", call -> {
            List<Object> rows = new ArrayList<>(bills(server, call));
            Map<String, Object> answer = ok("查询成功", Collections.singletonList(rows));
            answer.put("url", "sl/dzd_sign.cpt");
            return answer;
        });
        server.route("checkingBill/signature", call -> {
            for (Map<String, Object> bill : bills(server, call)) {
                if (call.get("time").equals(bill.get("s_month")) && call.get("code").equals(bill.get("org_code"))
                        && call.get("clientId").equals(bill.get("s_client_id"))) {
                    if (call.get("idNo").isEmpty()) {
                        return StubServer.fail("身份证号不能为空");
                    }
                    String sn = "HQ" + id(bill);
                    bill.put("file_sn", sn);
                    bill.put("filesn", sn);
                    bill.put("url", "contract/" + sn + ".pdf");
                    bill.put("status_id", 1);
                    bill.put("sign_id_no", call.get("idNo"));
                    Map<String, Object> answer = ok("签署成功", null);
                    answer.put("url", server.url() + "hesigning/sign/" + sn);
                    return answer;
                }
            }
            return StubServer.fail("没有该月的对账单");
        });
        server.route("PdfProduct", call -> {
            for (Map<String, Object> bill : bills(server, call)) {
                if (call.get("p_month").equals(bill.get("s_month")) && call.get("p_org_code").equals(bill.get("org_code"))
                        && call.get("p_client_id").equals(bill.get("s_client_id")) && !"0".equals(bill.get("url"))) {
                    return ok("查询成功", Collections.singletonList(Collections.singletonMap("file", server.url() + "web/" + bill.get("url"))));
                }
            }
            Map<String, Object> answer = StubServer.fail("合同未签署");
            answer.put("info", new ArrayList<>());
            return answer;
        });

        // the e-signing service (核签): the contract's view page and the signing page, from the signed bill
        server.openRoute("hesigning/contract/view", call -> {
            Map<String, Object> bill = signed(server, call.get("fileSn"));
            if (bill == null || call.get("sign").isEmpty()) {
                return new StubServer.Status(400, StubServer.fail("合同不存在"));
            }
            Map<String, Object> answer = ok("查询成功", null);
            answer.put("url", server.url() + "hesigning/sign/" + call.get("fileSn"));
            return answer;
        });
        server.openRoute("hesigning/sign/*", call -> {
            Map<String, Object> bill = signed(server, call.path.substring(call.path.lastIndexOf('/') + 1));
            return bill == null ? new StubServer.Status(404, StubServer.fail("合同不存在"))
                    : page("对账单合同 " + bill.get("file_sn"), billText(bill) + " 签署人身份证号:" + bill.get("sign_id_no"));
        });
        server.openRoute("web/contract/*", call -> {
            Map<String, Object> bill = signed(server, call.path.substring(call.path.lastIndexOf('/') + 1).replace(".pdf", ""));
            return bill == null ? new StubServer.Status(404, StubServer.fail("文件不存在")) : pdf(bill.get("file_sn") + " " + bill.get("s_month"));
        });

        // inventory of the month (table stock: kf_id, s_date, s_goods_code, kind rk/ck/pd, amount)
        server.route("wapQuery/getStockMonth", call -> {
            String begin = call.get("begin_dt");
            String end = call.get("end_dt");
            Map<String, BigDecimal[]> byGoods = new TreeMap<>();
            for (Map<String, Object> row : server.table("stock")) {
                String code = String.valueOf(row.get("s_goods_code"));
                String date = String.valueOf(row.get("s_date"));
                if (!call.user.get("kf_id").equals(row.get("kf_id")) || !code.contains(call.get("s_goods_code")) || date.compareTo(end) > 0) {
                    continue;
                }
                BigDecimal[] sums = byGoods.get(code);
                if (sums == null) {
                    sums = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
                    byGoods.put(code, sums);
                }
                BigDecimal amount = new BigDecimal(String.valueOf(row.get("amount")));
                int column = date.compareTo(begin) < 0 ? 0 : "rk".equals(row.get("kind")) ? 1 : "ck".equals(row.get("kind")) ? 2 : 3;
                sums[column] = sums[column].add(column == 0 && "ck".equals(row.get("kind")) ? amount.negate() : amount);
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> e : byGoods.entrySet()) {
                BigDecimal[] s = e.getValue();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("s_goods_code", e.getKey());
                row.put("qc_kc", s[0].toPlainString());
                row.put("bq_rk", s[1].toPlainString());
                row.put("bq_ck", s[2].toPlainString());
                row.put("bq_pd", s[3].toPlainString());
                row.put("bq_jc", s[0].add(s[1]).subtract(s[2]).add(s[3]).toPlainString());
                rows.add(row);
            }
            int per = Integer.parseInt(call.get("pageLength"));
            int from = Math.min(rows.size(), (Integer.parseInt(call.get("curr_page")) - 1) * per);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("max_page", (rows.size() + per - 1) / per);
            info.put("rows", rows.subList(from, Math.min(rows.size(), from + per)));
            return ok("查询成功", info);
        });

        // FineReport pages: DirectReport/<token>?reportlet=...
        server.openRoute("DirectReport/*", call -> {
            if (!server.sessions.containsKey(call.path.substring(call.path.indexOf('/') + 1))) {
                return StubServer.fail("no token found");
            }
            StringBuilder body = new StringBuilder();
            switch (call.get("reportlet")) {
                case "sale/kh_day_dz.cpt":
                    BigDecimal total = BigDecimal.ZERO;
                    for (Map<String, Object> sale : server.table("sales")) {
                        String date = String.valueOf(sale.get("s_date"));
                        if (call.get("kf_id").equals(sale.get("kf_id")) && date.compareTo(call.get("begin_day")) >= 0
                                && date.compareTo(call.get("end_day")) <= 0) {
                            BigDecimal money = new BigDecimal(String.valueOf(sale.get("amount"))).multiply(new BigDecimal(String.valueOf(sale.get("price"))));
                            total = total.add(money);
                            body.append("<tr><td>").append(date).append("</td><td>").append(sale.get("s_goods_name")).append("</td><td>")
                                    .append(sale.get("amount")).append("</td><td>").append(money.toPlainString()).append("</td></tr>");
                        }
                    }
                    return page("日销售对账单 " + call.get("begin_day") + " 至 " + call.get("end_day"),
                            "<table>" + body + "</table>合计:" + total.toPlainString());
                case "sl/dzd_month.cpt":
                case "sl/dzd_sign.cpt":
                    for (Map<String, Object> bill : server.table("bills")) {
                        if (call.get("id_key").equals(id(bill)) || call.get("p_month").equals(bill.get("s_month"))
                                && call.get("p_org_code").equals(bill.get("org_code")) && call.get("p_client_id").equals(bill.get("s_client_id"))) {
                            body.append(billText(bill));
                        }
                    }
                    return page("对账单明细", body.toString());
                default:
                    return new StubServer.Status(404, StubServer.fail("报表不存在"));
            }
        });
    }

    private static Map<String, Object> ok(String message, Object info) {
        Map<String, Object> answer = StubServer.ok(message, info);
        answer.put("status", "200");
        return answer;
    }

    private static List<Map<String, Object>> addresses(StubServer server, StubServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("addresses")) {
            if (call.user.get("usrid").equals(row.get("usrid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> bills(StubServer server, StubServer.Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("bills")) {
            if (call.user.get("usrid").equals(row.get("usrid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> order(StubServer server, StubServer.Call call, String id) {
        for (Map<String, Object> order : server.table("orders")) {
            if (order.get("id_key").equals(id) && call.user.get("usrid").equals(order.get("usrid"))) {
                return order;
            }
        }
        return null;
    }

    /** A new order line of the goods with that code, or null for unknown goods or a quantity that is not above 0. */
    private static Map<String, Object> line(StubServer server, String orderId, String code, String amount, String price) {
        for (Map<String, Object> goods : server.table("goods")) {
            if (goods.get("s_goods_code").equals(code)) {
                BigDecimal n;
                try {
                    n = new BigDecimal(amount);
                } catch (RuntimeException e) {
                    return null;
                }
                if (n.signum() <= 0) {
                    return null;
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id_key", server.newId());
                line.put("vou_id", orderId);
                line.put("s_goods_id", code);
                line.put("s_goods_code", code);
                line.put("s_goods_nm", goods.get("s_goods_name"));
                line.put("s_goods_type", goods.get("brand"));
                line.put("s_goods_spec", goods.get("spec"));
                line.put("s_goods_unit", goods.get("unit"));
                line.put("s_goods_bz", "");
                line.put("s_amount_t", n.toPlainString());
                line.put("s_exe_amount", "0");
                line.put("s_cess_price", price);
                line.put("s_money_t", n.multiply(new BigDecimal(price)).toPlainString());
                return line;
            }
        }
        return null;
    }

    private static String id(Map<String, Object> bill) {
        return new BigDecimal(String.valueOf(bill.get("id_key"))).toBigInteger().toString();
    }

    private static Map<String, Object> signed(StubServer server, String sn) {
        for (Map<String, Object> bill : server.table("bills")) {
            if (sn.equals(bill.get("file_sn"))) {
                return bill;
            }
        }
        return null;
    }

    private static String billText(Map<String, Object> bill) {
        return "<p>" + bill.get("s_month") + " " + bill.get("org_name") + " " + bill.get("s_client_nm") + " 上月余额:" + bill.get("s_money_ysje_sy")
                + " 本月应收:" + bill.get("s_money_ysje_by") + " 付款:" + bill.get("s_money_fk") + " 销售金额:" + bill.get("s_sale_money") + "</p>";
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A one-page PDF that shows the text. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + content.length() + ">>stream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
