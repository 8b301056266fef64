/*
 * Wraps the line items of an order response: a message, a status, a showprice string and a list of
 * InfoBean rows. Each row is a plain object with seventeen String fields and matching getters and
 * setters. No amount or money field is parsed, summed or checked here, so any totals must be
 * computed by callers after they convert the text. id_key and vou_id also appear as field names in
 * other classes of this package, so code that moves data between them can match on those names.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

import java.util.List;

public class GetOrdersDt {

    private String message;
    /**
     * Kept as raw text and never interpreted here. It is also left out of toString, so logs of
     * this object do not show it; read it through getShowprice.
     */
    private String showprice;
    private String status;
    /**
     * Held by reference with no copy, so getInfo returns the very list passed to setInfo. It stays
     * null until set.
     */
    private List<InfoBean> info;

    /**
     * Concatenates the fields, so a response with status "0", message null and an empty list
     * prints GetOrdersDt{message='null', status='0', info=[]}.
     */
    @Override
    public String toString() {
        return "GetOrdersDt{" +
                "message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", info=" + info +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Unlike GetOrders.InfoBean, this row extends nothing and declares no constructor, so Java
     * supplies a public no-argument one and every field starts as null.
     */
    public static class InfoBean {

        private String s_goods_id;
        private String id_key;
        private String s_goods_nm;
        private String s_piece_value_t;
        private String s_money;
        private String s_exe_amount;
        private String s_goods_type;
        /**
         * Held as a String here, while BrandInfo stores vou_id as an int, so matching rows to
         * brands needs a conversion that fails on text that is not a number.
         */
        private String vou_id;
        private String s_amount_t;
        private String s_goods_spec;
        private String s_amount_z;
        private String s_money_t;
        private String s_cess_price;
        private String s_piece_value;
        private String s_goods_bz;
        private String s_goods_unit;
        private String s_goods_code;

        /**
         * Prints all seventeen fields in declaration order, each wrapped in quotes. A null field
         * prints as s_money='null', which looks the same as the literal text "null", so check the
         * getter when the difference matters.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "s_goods_id='" + s_goods_id + '\'' +
                    ", id_key='" + id_key + '\'' +
                    ", s_goods_nm='" + s_goods_nm + '\'' +
                    ", s_piece_value_t='" + s_piece_value_t + '\'' +
                    ", s_money='" + s_money + '\'' +
                    ", s_exe_amount='" + s_exe_amount + '\'' +
                    ", s_goods_type='" + s_goods_type + '\'' +
                    ", vou_id='" + vou_id + '\'' +
                    ", s_amount_t='" + s_amount_t + '\'' +
                    ", s_goods_spec='" + s_goods_spec + '\'' +
                    ", s_amount_z='" + s_amount_z + '\'' +
                    ", s_money_t='" + s_money_t + '\'' +
                    ", s_cess_price='" + s_cess_price + '\'' +
                    ", s_piece_value='" + s_piece_value + '\'' +
                    ", s_goods_bz='" + s_goods_bz + '\'' +
                    ", s_goods_unit='" + s_goods_unit + '\'' +
                    ", s_goods_code='" + s_goods_code + '\'' +
                    '}';
        }

        public String getS_goods_id() {
            return s_goods_id;
        }

        public void setS_goods_id(String s_goods_id) {
            this.s_goods_id = s_goods_id;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getS_goods_nm() {
            return s_goods_nm;
        }

        public void setS_goods_nm(String s_goods_nm) {
            this.s_goods_nm = s_goods_nm;
        }

        public String getS_piece_value_t() {
            return s_piece_value_t;
        }

        public void setS_piece_value_t(String s_piece_value_t) {
            this.s_piece_value_t = s_piece_value_t;
        }

        public String getS_money() {
            return s_money;
        }

        public void setS_money(String s_money) {
            this.s_money = s_money;
        }

        public String getS_exe_amount() {
            return s_exe_amount;
        }

        public void setS_exe_amount(String s_exe_amount) {
            this.s_exe_amount = s_exe_amount;
        }

        public String getS_goods_type() {
            return s_goods_type;
        }

        public void setS_goods_type(String s_goods_type) {
            this.s_goods_type = s_goods_type;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getS_amount_t() {
            return s_amount_t;
        }

        public void setS_amount_t(String s_amount_t) {
            this.s_amount_t = s_amount_t;
        }

        public String getS_goods_spec() {
            return s_goods_spec;
        }

        public void setS_goods_spec(String s_goods_spec) {
            this.s_goods_spec = s_goods_spec;
        }

        public String getS_amount_z() {
            return s_amount_z;
        }

        public void setS_amount_z(String s_amount_z) {
            this.s_amount_z = s_amount_z;
        }

        public String getS_money_t() {
            return s_money_t;
        }

        public void setS_money_t(String s_money_t) {
            this.s_money_t = s_money_t;
        }

        public String getS_cess_price() {
            return s_cess_price;
        }

        public void setS_cess_price(String s_cess_price) {
            this.s_cess_price = s_cess_price;
        }

        public String getS_piece_value() {
            return s_piece_value;
        }

        public void setS_piece_value(String s_piece_value) {
            this.s_piece_value = s_piece_value;
        }

        public String getS_goods_bz() {
            return s_goods_bz;
        }

        public void setS_goods_bz(String s_goods_bz) {
            this.s_goods_bz = s_goods_bz;
        }

        public String getS_goods_unit() {
            return s_goods_unit;
        }

        public void setS_goods_unit(String s_goods_unit) {
            this.s_goods_unit = s_goods_unit;
        }

        public String getS_goods_code() {
            return s_goods_code;
        }

        public void setS_goods_code(String s_goods_code) {
            this.s_goods_code = s_goods_code;
        }
    }
}
