/*
 * Wraps an order list response: a message, a status and a list of InfoBean rows, where each row is
 * a flat set of String fields with getters and setters. InfoBean extends TypedEntity and always
 * passes 0 to its constructor, so every row starts with that value. Nothing here parses the date,
 * state or audit fields; they stay as text. The wrapper's toString builds on each row's own
 * toString, giving one line for logging.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

import com.ixrilia.slaughter.client.ads.base.TypedEntity;

import java.util.List;

public class GetOrders {

    private String message;
    private String status;
    /**
     * Stored and returned by reference: getInfo hands back the same list that setInfo received, so
     * a caller's changes to that list show up in this object. It stays null until it is set.
     */
    private List<InfoBean> info;

    /**
     * Builds the text by concatenation, so null fields print as null. For example, message "ok",
     * status "1" and no list give GetOrders{message='ok', status='1', info=null}, and an empty
     * list prints info=[].
     */
    @Override
    public String toString() {
        return "GetOrders{" +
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
     * One order header row: all fifteen fields are Strings and start as null until their setters
     * run.
     */
    public static class InfoBean extends TypedEntity{

        private String sale_id;
        private String audit_mark;
        private String s_state;
        private String s_orderform_date;
        private String s_operation_nm;
        private String xg_audit_mark;
        private String s_client_id;
        private String id_key;
        private String kf_id;
        private String s_client_address;
        private String tj_yjrq;
        private String s_remark;
        private String s_ckgz;
        private String s_audit_mark;
        private String s_orderform_no;

        public String getS_remark() {
            return s_remark;
        }

        public void setS_remark(String s_remark) {
            this.s_remark = s_remark;
        }

        public String getTj_yjrq() {
            return tj_yjrq;
        }

        public void setTj_yjrq(String tj_yjrq) {
            this.tj_yjrq = tj_yjrq;
        }

        public String getS_client_address() {
            return s_client_address;
        }

        public void setS_client_address(String s_client_address) {
            this.s_client_address = s_client_address;
        }

        public String getKf_id() {
            return kf_id;
        }

        public void setKf_id(String kf_id) {
            this.kf_id = kf_id;
        }

        public String getS_client_id() {
            return s_client_id;
        }

        public void setS_client_id(String s_client_id) {
            this.s_client_id = s_client_id;
        }

        /**
         * Passes the fixed value 0 to the TypedEntity constructor; what that value selects is
         * decided in TypedEntity. This is the only constructor the row declares, so Java adds no
         * other.
         */
        public InfoBean() {
            super(0);
        }

        /**
         * Prints only seven of the fifteen fields. audit_mark, xg_audit_mark, s_audit_mark,
         * s_client_id, s_client_address, kf_id, tj_yjrq and s_remark are left out, so read those
         * through their getters when debugging.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "sale_id='" + sale_id + '\'' +
                    ", id_key='" + id_key + '\'' +
                    ", s_ckgz='" + s_ckgz + '\'' +
                    ", s_state='" + s_state + '\'' +
                    ", s_orderform_date='" + s_orderform_date + '\'' +
                    ", s_operation_nm='" + s_operation_nm + '\'' +
                    ", s_orderform_no='" + s_orderform_no + '\'' +
                    '}';
        }

        public String getSale_id() {
            return sale_id;
        }

        public void setSale_id(String sale_id) {
            this.sale_id = sale_id;
        }

        public String getXg_audit_mark() {
            return xg_audit_mark;
        }

        public void setXg_audit_mark(String xg_audit_mark) {
            this.xg_audit_mark = xg_audit_mark;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getS_ckgz() {
            return s_ckgz;
        }

        public void setS_ckgz(String s_ckgz) {
            this.s_ckgz = s_ckgz;
        }

        public String getS_audit_mark() {
            return s_audit_mark;
        }

        public void setS_audit_mark(String s_audit_mark) {
            this.s_audit_mark = s_audit_mark;
        }

        public String getS_state() {
            return s_state;
        }

        public void setS_state(String s_state) {
            this.s_state = s_state;
        }

        public String getS_orderform_date() {
            return s_orderform_date;
        }

        public void setS_orderform_date(String s_orderform_date) {
            this.s_orderform_date = s_orderform_date;
        }

        public String getS_operation_nm() {
            return s_operation_nm;
        }

        public void setS_operation_nm(String s_operation_nm) {
            this.s_operation_nm = s_operation_nm;
        }

        public String getS_orderform_no() {
            return s_orderform_no;
        }

        public void setS_orderform_no(String s_orderform_no) {
            this.s_orderform_no = s_orderform_no;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }
    }
}
