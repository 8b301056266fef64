/*
 * Holds a response with a flag, a message and a list of InfosBean records, each a set of string
 * fields with getters and setters and no other logic. Unlike AuctionDetailsBean, it is not
 * Parcelable and declares no constructor. Both classes therefore get Java's default no-argument
 * constructor and start with every field null.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class AuctionJPbBean {

    private String flag;
    private String message;
    /**
     * Null until setInfos is called. The getter returns the stored list itself, so callers must
     * check for null before iterating.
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

    /**
     * Keeps the caller's list reference, so later changes to that list show through getInfos.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Several field names match AuctionDetailsBean.InfoBean, such as z_bid_id, z_price_rank and
     * z_max_price. The two types share no code, so values must be copied field by field to move
     * between them.
     */
    public static class InfosBean {

        private String z_type;
        private String z_main_url;
        private String z_city;
        private String sid;
        private String z_status;
        private String z_max_price;
        private String z_title;
        private String z_audit_mark;
        private String z_bid_id;
        private String z_unit_nm;
        private String z_date;
        private String z_bid_count;
        /**
         * Kept as a string like every other field here, so any numeric use needs parsing by the
         * caller.
         */
        private String rn;
        private String id_key;
        private String ztb_file_url;
        private String z_begin_date;
        private String z_end_date;
        private String z_price_rank;
        private String z_zb_id;
        /**
         * Independent of z_end_date. No method here sets one from the other, so each holds only
         * what its own setter was given.
         */
        private String z_date_end;

        /**
         * Returns null unless setZ_date_end was called. No fallback to z_end_date is made.
         */
        public String getZ_date_end() {
            return z_date_end;
        }

        public void setZ_date_end(String z_date_end) {
            this.z_date_end = z_date_end;
        }

        public String getZ_bid_id() {
            return z_bid_id;
        }

        public void setZ_bid_id(String z_bid_id) {
            this.z_bid_id = z_bid_id;
        }

        public String getZ_zb_id() {
            return z_zb_id;
        }

        public void setZ_zb_id(String z_zb_id) {
            this.z_zb_id = z_zb_id;
        }

        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String z_begin_date) {
            this.z_begin_date = z_begin_date;
        }

        public String getZ_main_url() {
            return z_main_url;
        }

        public void setZ_main_url(String z_main_url) {
            this.z_main_url = z_main_url;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getZ_max_price() {
            return z_max_price;
        }

        public void setZ_max_price(String z_max_price) {
            this.z_max_price = z_max_price;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_bid_count() {
            return z_bid_count;
        }

        public void setZ_bid_count(String z_bid_count) {
            this.z_bid_count = z_bid_count;
        }

        public String getZtb_file_url() {
            return ztb_file_url;
        }

        public void setZtb_file_url(String ztb_file_url) {
            this.ztb_file_url = ztb_file_url;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String z_status) {
            this.z_status = z_status;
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

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }
    }
}
