/*
 * Holds a list result of tender records: a top-level flag and message plus InfosBean entries with
 * String fields. Accessors store and return values unchanged except getZ_dtrade_type, which maps
 * the stored code to a label. Because setZ_dtrade_type stores the raw code, a value set and then
 * read back does not come back the same. Nothing here checks or links fields to one another.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class MyTenderZbListBean {

    /**
     * Raw status text; nothing here checks it, so any success test is the caller's.
     */
    private String flag;
    private String message;
    /**
     * Null until setInfos runs; getInfos returns this same reference rather than a copy.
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
     * Static nested entry type, one per element of infos, creatable without an enclosing bean.
     */
    public static class InfosBean {

        private String z_address;
        private String z_begin_date;
        private String z_city;
        private String z_date;
        private String z_name;
        private String z_price;
        private String z_range;
        private String z_tel;
        private String z_audit_mark;
        /**
         * z_status and z_audit_mark are independent, and setting one never changes the other.
         */
        private String z_status;
        private String z_title;
        /**
         * z_record_id and z_record_no are separate Strings with no link kept between them.
         */
        private String z_record_id;
        private String z_record_no;
        private String z_province;
        private String rn;
        /**
         * The rank is held as text, so comparing ranks needs parsing; as Strings "10" sorts before
         * "2".
         */
        private String z_price_rank;
        private String z_dtrade_type;
        /**
         * z_type is separate from z_dtrade_type, and changing one leaves the other untouched.
         */
        private String z_type;
        /**
         * z_begin_date and z_end_date are independent Strings with no check that the end comes
         * after the begin.
         */
        private String z_end_date;
        private String z_unit_nm;

        // Maps the trade type code to its display label
        public String getZ_dtrade_type() {
            // z_dtrade_type may be unset or null, which also yields an empty string. Only "3" and
            // "5" produce a label; every other code,
            // including an empty string, returns an empty string.
            if ("3".equals(z_dtrade_type)) return "原料";
            else if ("5".equals(z_dtrade_type)) return "药品";
            return "";
        }

        /**
         * Stores the raw code, but the getter above returns a label, so a round trip changes the
         * value: setting "3" reads back as the first label, and setting "4" reads back as "".
         */
        public void setZ_dtrade_type(String z_dtrade_type) {
            this.z_dtrade_type = z_dtrade_type;
        }

        /**
         * Returns the rank text exactly as stored; nothing here recalculates it from z_price.
         */
        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        public String getZ_record_id() {
            return z_record_id;
        }

        public void setZ_record_id(String z_record_id) {
            this.z_record_id = z_record_id;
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

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        /**
         * Declared after its accessors, which has no effect on how Java treats the field.
         */
        private String id_key;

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

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        /**
         * Price text is returned unchanged and not combined with z_unit_nm.
         */
        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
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

        /**
         * rn is returned as stored; nothing in this class sets or orders entries by it.
         */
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

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        /**
         * Declared last, after getZ_num and setZ_num use it, which Java allows; it is an ordinary
         * instance field like the rest.
         */
        private String z_num;
    }
}
