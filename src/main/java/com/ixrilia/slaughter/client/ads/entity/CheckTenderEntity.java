/*
 * Holds a list response: a flag string, a message string and a list of InfosBean rows, each a flat
 * group of text fields with one getter and one setter apiece. A few fields are declared below
 * their accessors, which Java allows because a field's scope covers the whole class body. The row
 * carries every field of CheckTenderDetailsEntity.InfoBean under the same names, plus z_title, rn,
 * z_type, z_city, the dates and the bid and price fields. Values are never parsed or checked and
 * start as null.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class CheckTenderEntity {

    /**
     * flag and message are independent of infos: the class neither clears nor checks the list
     * based on what the flag holds.
     */
    private String flag;
    private String message;
    /**
     * Stored and returned without copying, so the caller's list and this object's list are the
     * same instance; null until set.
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
     * Same simple name as CheckBiddingEntity.InfosBean, so code importing both must qualify it
     * with its outer class to get the right row type. Because equals is not overridden, rows
     * compare by identity.
     */
    public static class InfosBean {

        private String id_key;
        private String z_name;
        private String z_tel;
        private String z_price;
        private String z_address;
        private String z_title;
        private String z_zc_nm;
        private String z_zc_id;
        private String z_zb_id;
        private String z_content;
        private String z_staff_id;
        private String z_staff_nm;
        private String z_org_nm;
        private String z_org_id;
        private String z_create_tm;
        /**
         * Held as text; no allowed set of values is checked here.
         */
        private String z_status;
        private String rn;
        /**
         * z_type, z_bid_num, z_max_price and z_unit_nm are plain strings. No link is kept between
         * z_bid_num and z_price or z_max_price, so any total or limit is the caller's to compute
         * after parsing.
         */
        private String z_type;
        private String z_bid_num;
        private String z_max_price;
        private String z_unit_nm;

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZ_max_price() {
            return z_max_price;
        }

        public void setZ_max_price(String z_max_price) {
            this.z_max_price = z_max_price;
        }

        public String getZ_bid_num() {
            return z_bid_num;
        }

        public void setZ_bid_num(String z_bid_num) {
            this.z_bid_num = z_bid_num;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        /**
         * Declared after its accessors; moving it would not change behaviour, since fields are
         * visible anywhere in the class.
         */
        private String z_city;

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        /**
         * These two are also declared below their getters. Both are unparsed text, so no order
         * between z_date and z_end_date is enforced.
         */
        private String z_date;
        private String z_end_date;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_zc_nm() {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm) {
            this.z_zc_nm = z_zc_nm;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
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

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
        }

        public String getZ_zb_id() {
            return z_zb_id;
        }

        public void setZ_zb_id(String z_zb_id) {
            this.z_zb_id = z_zb_id;
        }

        public String getZ_zc_id() {
            return z_zc_id;
        }

        public void setZ_zc_id(String z_zc_id) {
            this.z_zc_id = z_zc_id;
        }

        public String getZ_content() {
            return z_content;
        }

        public void setZ_content(String z_content) {
            this.z_content = z_content;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String z_status) {
            this.z_status = z_status;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }
    }
}
