/*
 * Holds one decoded response made of a flag and a message string plus a list of InfosBean rows.
 * Each row carries six String fields, read and written through plain accessors. No value is
 * checked, converted or defaulted, so unset fields read as null. Numeric or date-like text must be
 * parsed by the caller.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class BondOrderBean {

    private String flag;
    private String message;
    /**
     * getInfos returns the same list reference that setInfos stored, so edits are shared; it is
     * null until set.
     */
    private List<InfosBean> infos;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public static class InfosBean {

        /**
         * audit_mark has no z_ prefix, so its accessors are getAudit_mark and setAudit_mark, not
         * getZ_audit_mark as in the auction row types.
         */
        private String audit_mark;
        private String id_key;
        private String z_pay_dt;
        private String z_money;
        private String z_payer_nm;
        private String z_refund_dt;

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_pay_dt() {
            return z_pay_dt;
        }

        public void setZ_pay_dt(String z_pay_dt) {
            this.z_pay_dt = z_pay_dt;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getZ_payer_nm() {
            return z_payer_nm;
        }

        public void setZ_payer_nm(String z_payer_nm) {
            this.z_payer_nm = z_payer_nm;
        }

        public String getZ_refund_dt() {
            return z_refund_dt;
        }

        public void setZ_refund_dt(String z_refund_dt) {
            this.z_refund_dt = z_refund_dt;
        }
    }
}
