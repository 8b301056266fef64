/*
 * Holds one decoded response for released auction entries: a message and a flag string plus a list
 * of InfosBean rows. Every row field is a String, set and read through plain accessors. No
 * accessor validates, converts or defaults a value, so an unset field reads as null. Numeric or
 * date-like text must be parsed by the caller. The rows reach the outer bean only through the list
 * reference it stores.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class AuctionReleaseBean {

    private String message;
    /**
     * flag is compared as text; this class gives no meaning to any value and leaves it null until
     * setFlag runs.
     */
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Declared after the flag accessors, which Java permits. getInfos returns the exact list
     * passed to setInfos, not a copy, so changes to that list are shared. It is null until set.
     */
    private List<InfosBean> infos;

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
     * Static nested type that can be built without an outer instance. It is distinct from
     * AuctionListBean.InfosBean and has neither z_date_end nor z_price_rank, so rows of the two
     * types cannot be assigned to each other.
     */
    public static class InfosBean {

        private String id_key;
        private String z_record_no;
        private String z_date;
        private String ztb_file_url;
        private String z_main_url;
        private String z_create_tm;
        /**
         * z_end_date and z_begin_date are plain strings. Ordering them with String.compareTo
         * matches time order only when both use the same fixed-width format.
         */
        private String z_end_date;
        private String z_title;
        private String z_status;
        private String z_begin_date;
        private String z_tel;
        private String z_unit_nm;
        private String z_name;
        private String z_city;
        /**
         * z_max_price, z_price and z_bid_count are kept as text. Compared lexically, "99" counts
         * as larger than "100" because '9' > '1', so parse before comparing.
         */
        private String z_max_price;
        private String z_num;
        private String z_type;
        private String z_goods_nm;
        private String z_audit_mark;
        private String z_bid_count;
        private String z_price;
        private String z_province;
        private String z_address;
        private String sid;
        /**
         * z_range is stored as given; nothing here splits it or checks its form.
         */
        private String z_range;

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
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

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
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

        public String getZ_record_no() {
            return z_record_no;
        }

        public void setZ_record_no(String z_record_no) {
            this.z_record_no = z_record_no;
        }

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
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

        public String getZ_num() {
            return z_num;
        }

        public void setZ_num(String z_num) {
            this.z_num = z_num;
        }

        public String getZ_main_url() {
            return z_main_url;
        }

        public void setZ_main_url(String z_main_url) {
            this.z_main_url = z_main_url;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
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

        /**
         * rn is declared after its accessors. Field order in a class body has no effect on access,
         * so getRn and setRn work on this field as usual.
         */
        private String rn;

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }

        /**
         * Returns whatever text setZ_type stored. An empty string and null are not merged, so a
         * missing-type check has to cover both.
         */
        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }
    }
}
