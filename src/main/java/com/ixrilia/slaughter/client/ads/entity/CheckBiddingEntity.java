/*
 * Holds one list response: a flag string, a message string and a list of InfosBean rows, each row
 * a flat set of text fields with one getter and one setter apiece. Nothing here parses, validates
 * or converts values, so prices, counts and dates stay as the strings they were set with. Every
 * field starts out null until its setter runs, and the outer object and its rows share nothing but
 * the list reference that setInfos stores.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class CheckBiddingEntity {

    /**
     * Kept as a String, not a boolean, so callers compare text; with no default, an unset flag
     * reads as null, and nothing ties it to whether infos holds rows.
     */
    private String flag;
    private String message;
    /**
     * The list reference is stored and returned as is, without copying, so later changes a caller
     * makes to that list are seen here too; it stays null until setInfos runs, so loops over
     * getInfos need a null check.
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
     * Static nested, so rows can be built as new CheckBiddingEntity.InfosBean() without an outer
     * instance. It has the same simple name as CheckTenderEntity.InfosBean but is an unrelated
     * type, so code using both must qualify it. Without an equals override, two rows with equal
     * fields are still different elements for List.contains or a HashSet.
     */
    public static class InfosBean {
        /**
         * z_record_no:备案编号
         * z_tb_id:投标编号
         */

        private String id_key;
        private String z_name;
        private String z_city;
        private String z_tel;
        private String z_bid_num;
        /**
         * z_price and z_max_price are separate strings that are never compared here, so any limit
         * between them must be checked by the caller after parsing.
         */
        private String z_price;
        private String z_type;
        private String z_unit_nm;
        /**
         * z_end_date, z_date and z_begin_date are unparsed text: no format is checked, and nothing
         * makes a begin date come before an end date.
         */
        private String z_end_date;
        private String z_max_price;
        private String z_date;
        private String z_title;
        private String z_begin_date;
        private String z_num;
        private String z_status;
        private String rn;
        private String z_record_no;

        /**
         * Declared apart from the other fields but handled the same way: a nullable string read
         * and written only through its own getter and setter.
         */
        private String z_zb_id;
        private String z_zb_status;
        private String z_tb_id;

        public String getZ_tb_id() {
            return z_tb_id;
        }

        public void setZ_tb_id(String z_tb_id) {
            this.z_tb_id = z_tb_id;
        }

        public String getZ_zb_status() {
            return z_zb_status;
        }

        public void setZ_zb_status(String z_zb_status) {
            this.z_zb_status = z_zb_status;
        }

        public String getZ_zb_id() {
            return z_zb_id;
        }

        public void setZ_zb_id(String z_zb_id) {
            this.z_zb_id = z_zb_id;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        public String getZ_bid_num() {
            return z_bid_num;
        }

        public void setZ_bid_num(String z_bid_num) {
            this.z_bid_num = z_bid_num;
        }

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

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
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

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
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

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_record_no() {
            return z_record_no;
        }

        public void setZ_record_no(String z_record_no) {
            this.z_record_no = z_record_no;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }
    }
}
