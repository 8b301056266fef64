/*
 * Holds a status flag, a message and a list of InfosBean records, each a set of string fields with
 * getters and setters. Values are stored and returned unchanged, except the trade type, whose
 * getter turns a stored code into a display label instead of handing back the code. Nothing here
 * checks or converts the strings, so dates, ranks and statuses stay as plain text.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class MyZbListBean {
    private String flag;
    private String message;
    /**
     * May be null when never set. getInfos returns this same list reference, so a caller that
     * changes the returned list changes this bean's contents.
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

    /**
     * One record of the list. Its fields are plain text with no checks, and only the trade type is
     * changed on the way out.
     */
    public static class InfosBean {

        /**
         * Stored as a code, but no accessor returns it raw; only the label mapping below reads it.
         */
        private String z_dtrade_type;
        private String z_price_rank;
        private String z_status;
        private String z_audit_mark;
        private String z_end_date;
        private String z_tb_id;
        private String z_begin_date;
        private String z_zb_id;
        private String z_zb_content;
        private String z_zb_status;
        private String rn;
        private String z_city;
        private String z_title;

        // Maps the trade type code to its display label
        public String getZ_dtrade_type() {
            // Comparing against the constant first lets a null code fall through to the empty
            // string without a NullPointerException. For example, "3" yields 原料, "5" yields 药品,
            // and "4" or null yield "".
            if ("3".equals(z_dtrade_type)){
                return  "原料";
            }else if ("5".equals(z_dtrade_type)){
                return "药品";
            }else {
                return "";
            }

        }

        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String z_status) {
            this.z_status = z_status;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        public String getZ_tb_id() {
            return z_tb_id;
        }

        public void setZ_tb_id(String z_tb_id) {
            this.z_tb_id = z_tb_id;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String z_begin_date) {
            this.z_begin_date = z_begin_date;
        }

        public String getZ_zb_id() {
            return z_zb_id;
        }

        public void setZ_zb_id(String z_zb_id) {
            this.z_zb_id = z_zb_id;
        }

        public String getZ_zb_content() {
            return z_zb_content;
        }

        public void setZ_zb_content(String z_zb_content) {
            this.z_zb_content = z_zb_content;
        }

        public String getZ_zb_status() {
            return z_zb_status;
        }

        public void setZ_zb_status(String z_zb_status) {
            this.z_zb_status = z_zb_status;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }
    }
}
