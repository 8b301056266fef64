/*
 * Holds a single-record response: a flag, a message and one wide InfoBean of text fields, each
 * with a matching getter and setter. InfoBean's fields are scattered, a few above their accessors
 * and most in one block after them, and Java field scope makes that placement irrelevant. Nothing
 * here copies, parses, validates or derives one value from another, so each field reads null until
 * its own setter runs.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class JPInfoBean {

    private String flag;
    private String message;
    /**
     * A single reference, null until setInfo; it is returned as is, so the holder and its caller
     * share one InfoBean.
     */
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be built alone. It has the same simple name as
     * CheckTenderDetailsEntity.InfoBean but is a separate type with many more fields, so neither
     * can be assigned to the other.
     */
    public static class InfoBean {

        private String id_key;
        private String z_unit_nm;
        private String z_num;
        /**
         * Separate from z_zb_price: reading one never falls back to the other when it is null.
         */
        private String z_price;
        /**
         * z_goods_nm, z_num and z_unit_nm are separate strings; nothing here joins them or checks
         * them together.
         */
        private String z_goods_nm;
        private String z_title;
        private String z_name;
        private String z_content;
        private String z_zq;
        private String z_zb_id;

        /**
         * Reads z_tel, which is declared near the end of the class. z_zb_tel is a different field
         * with its own accessors, so callers must choose which one to read.
         */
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

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        /**
         * Declared between accessors. z_zb_city, z_province and z_zb_province are separate fields,
         * and nothing keeps any of them consistent with z_city.
         */
        private String z_city;

        public String getZ_bid_num() {
            return z_bid_num;
        }

        public void setZ_bid_num(String z_bid_num) {
            this.z_bid_num = z_bid_num;
        }

        /**
         * z_least_num, z_bid_num, z_cur_bid_no, z_max_bid_no and z_rest_bid_no are independent
         * strings with no arithmetic among them. Each is only as current as the last call to its
         * own setter.
         */
        public String getZ_least_num() {
            return z_least_num;
        }

        public void setZ_least_num(String z_least_num) {
            this.z_least_num = z_least_num;
        }

        /**
         * One String like the rest; any structure inside it is left unparsed.
         */
        public String getJp_info() {
            return jp_info;
        }

        public void setJp_info(String jp_info) {
            this.jp_info = jp_info;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        public String getZ_tender_company() {
            return z_tender_company;
        }

        public void setZ_tender_company(String z_tender_company) {
            this.z_tender_company = z_tender_company;
        }

        /**
         * Held as text, so sorting by it with String.compareTo puts "10" before "9" unless the
         * caller parses it first.
         */
        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        public String getZ_zb_no() {
            return z_zb_no;
        }

        public void setZ_zb_no(String z_zb_no) {
            this.z_zb_no = z_zb_no;
        }

        public String getZ_max_bid_no() {
            return z_max_bid_no;
        }

        public void setZ_max_bid_no(String z_max_bid_no) {
            this.z_max_bid_no = z_max_bid_no;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZtb_mark() {
            return ztb_mark;
        }

        public void setZtb_mark(String ztb_mark) {
            this.ztb_mark = ztb_mark;
        }

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_zb_create_tm() {
            return z_zb_create_tm;
        }

        public void setZ_zb_create_tm(String z_zb_create_tm) {
            this.z_zb_create_tm = z_zb_create_tm;
        }

        public String getZ_cur_bid_no() {
            return z_cur_bid_no;
        }

        public void setZ_cur_bid_no(String z_cur_bid_no) {
            this.z_cur_bid_no = z_cur_bid_no;
        }

        /**
         * z_deposit_money and z_balance are separate text amounts; no sum or difference between
         * them is kept here.
         */
        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
        }

        public String getZ_record_no() {
            return z_record_no;
        }

        public void setZ_record_no(String z_record_no) {
            this.z_record_no = z_record_no;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
        }

        public String getZ_zb_address() {
            return z_zb_address;
        }

        public void setZ_zb_address(String z_zb_address) {
            this.z_zb_address = z_zb_address;
        }

        public String getZ_zb_province() {
            return z_zb_province;
        }

        public void setZ_zb_province(String z_zb_province) {
            this.z_zb_province = z_zb_province;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String z_begin_date) {
            this.z_begin_date = z_begin_date;
        }

        public String getZ_zq() {
            return z_zq;
        }

        public void setZ_zq(String z_zq) {
            this.z_zq = z_zq;
        }

        public String getZ_num() {
            return z_num;
        }

        public void setZ_num(String z_num) {
            this.z_num = z_num;
        }

        public String getZ_use() {
            return z_use;
        }

        public void setZ_use(String z_use) {
            this.z_use = z_use;
        }

        /**
         * z_tb_company and z_tender_company are two distinct fields, and setting one leaves the
         * other null.
         */
        public String getZ_tb_company() {
            return z_tb_company;
        }

        public void setZ_tb_company(String z_tb_company) {
            this.z_tb_company = z_tb_company;
        }

        public String getZ_zb_status() {
            return z_zb_status;
        }

        public void setZ_zb_status(String z_zb_status) {
            this.z_zb_status = z_zb_status;
        }

        public String getZ_dtrade_type() {
            return z_dtrade_type;
        }

        public void setZ_dtrade_type(String z_dtrade_type) {
            this.z_dtrade_type = z_dtrade_type;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_zb_price() {
            return z_zb_price;
        }

        public void setZ_zb_price(String z_zb_price) {
            this.z_zb_price = z_zb_price;
        }

        public String getZ_zb_content() {
            return z_zb_content;
        }

        public void setZ_zb_content(String z_zb_content) {
            this.z_zb_content = z_zb_content;
        }

        /**
         * z_record_type and z_record_no are stored independently and never checked against each
         * other.
         */
        public String getZ_record_type() {
            return z_record_type;
        }

        public void setZ_record_type(String z_record_type) {
            this.z_record_type = z_record_type;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
        }

        /**
         * z_user_type, z_dtrade_type and z_type are three separate text fields, none checked
         * against an allowed set.
         */
        public String getZ_user_type() {
            return z_user_type;
        }

        public void setZ_user_type(String z_user_type) {
            this.z_user_type = z_user_type;
        }

        public String getZ_zb_city() {
            return z_zb_city;
        }

        public void setZ_zb_city(String z_zb_city) {
            this.z_zb_city = z_zb_city;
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

        public String getZ_zb_staff_nm() {
            return z_zb_staff_nm;
        }

        public void setZ_zb_staff_nm(String z_zb_staff_nm) {
            this.z_zb_staff_nm = z_zb_staff_nm;
        }

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
        }

        public String getZ_rest_bid_no() {
            return z_rest_bid_no;
        }

        public void setZ_rest_bid_no(String z_rest_bid_no) {
            this.z_rest_bid_no = z_rest_bid_no;
        }

        /**
         * InfoBean does not override equals or hashCode, so two beans with the same id_key are
         * still different keys in a HashMap or HashSet.
         */
        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_balance() {
            return z_balance;
        }

        public void setZ_balance(String z_balance) {
            this.z_balance = z_balance;
        }

        public String getZ_zb_staff_id() {
            return z_zb_staff_id;
        }

        public void setZ_zb_staff_id(String z_zb_staff_id) {
            this.z_zb_staff_id = z_zb_staff_id;
        }

        public String getZ_zb_tel() {
            return z_zb_tel;
        }

        public void setZ_zb_tel(String z_zb_tel) {
            this.z_zb_tel = z_zb_tel;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getZ_zb_name() {
            return z_zb_name;
        }

        public void setZ_zb_name(String z_zb_name) {
            this.z_zb_name = z_zb_name;
        }

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        /**
         * z_audit_mark and z_valid are strings, so callers test them by text comparison, and null
         * means the setter was never called.
         */
        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_valid() {
            return z_valid;
        }

        public void setZ_valid(String z_valid) {
            this.z_valid = z_valid;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }

        /**
         * Most fields are declared in this block after all the accessors; their placement has no
         * effect on behaviour, and each starts as null.
         */
        private String z_zb_price;
        private String z_zb_content;
        private String z_record_type;
        private String z_date;
        private String z_staff_id;
        private String z_user_type;
        private String z_zb_city;
        /**
         * z_status and z_zb_status are separate, and updating one never changes the other.
         */
        private String z_status;
        private String z_zb_staff_nm;
        private String z_staff_nm;
        /**
         * z_zb_create_tm is kept apart from z_create_tm; both times are unparsed strings.
         */
        private String z_zb_create_tm;
        private String z_cur_bid_no;
        private String z_deposit_money;
        private String z_record_no;
        private String z_zb_address;
        private String z_zb_province;
        private String z_zb_status;
        private String z_dtrade_type;
        private String z_tb_company;
        private String z_use;
        private String z_balance;
        private String z_zb_staff_id;
        private String z_zb_tel;
        private String z_address;
        private String z_zb_name;
        private String z_range;
        private String z_audit_mark;
        private String jp_info;
        /**
         * z_begin_date, z_end_date and z_date are unparsed text, so no order between them is
         * checked.
         */
        private String z_begin_date;
        private String z_end_date;
        private String z_tender_company;
        private String z_valid;
        private String z_type;
        private String z_price_rank;
        private String z_zb_no;
        private String z_max_bid_no;
        private String z_bid_num;
        private String z_rest_bid_no;
        private String z_least_num;
        private String z_tel;
        private String ztb_mark;


        /**
         * Declared apart from the block above but handled the same way as every other field.
         */
        private String z_province;

        private String z_create_tm;

    }
}
