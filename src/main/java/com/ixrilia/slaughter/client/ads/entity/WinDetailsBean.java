/*
 * Holds one record as a three-level tree of plain, mutable values. The top level has a flag and a
 * message. It also has one InfoBean record, and that record holds a list of TbInfoBean entries.
 * Every leaf value is stored as a String and passed through unchanged, including those named for
 * prices, dates, counts and money, so parsing and checking fall to whoever reads them. There is no
 * constructor logic, validation or shared state: each field starts as null, changes only through
 * its setter, and each getter returns exactly the reference last stored.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Top-level holder whose info part is a single InfoBean rather than a list, so a reader gets at
 * most one record per instance and must handle info being null when it was never set.
 */
public class WinDetailsBean {

    /**
     * flag and message are kept as raw Strings with no check of their content; a null value here
     * means the setter was never called or was called with null.
     */
    private String flag;
    private String message;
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

    /**
     * Returns the stored InfoBean reference itself, so changes made through the result are seen by
     * every other holder of this WinDetailsBean.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Declared static, so it can be built on its own with the implicit no-argument constructor and
     * needs no enclosing WinDetailsBean instance. A non-static inner class would need one, and
     * reflection-based instantiation would then fail.
     */
    public static class InfoBean {

        /**
         * Every field here is a String whatever it holds. For example, a z_price of "12.50" stays
         * the text "12.50", and "" or "abc" is stored just as readily. Callers must parse and
         * check a value before doing arithmetic or date comparison with it.
         */
        private String z_end_date;
        private String z_tender_company;
        private String z_zb_no;
        private String z_max_bid_no;
        private String z_unit_nm;
        private String z_batch_id;
        private String z_staff_nm;
        private String z_org_id;
        private String z_deposit_money;
        private String z_record_no;
        private String z_src_zc_id;
        private String z_goods_nm;
        private String z_begin_date;
        private String z_zq;
        private String z_num;
        private String z_use;
        private String z_src_type;
        private String z_zc_nm;
        private String z_dtrade_type;
        private String z_name;
        private String z_tel;
        private String z_zb_id;
        private String z_src_zc_nm;
        private String z_title;
        private String z_win_company;
        private String z_record_type;
        private String z_tb_no;
        private String z_date;
        private String z_staff_id;
        private String z_user_type;
        private String z_zc_id;
        private String z_content;
        private String z_status;
        private String z_province;
        private String z_batch_no;
        /**
         * id_key is the only scalar field here without the z_ prefix. Its accessors getId_key and
         * setId_key still map by JavaBean rules to the property name id_key.
         */
        private String id_key;
        private String z_tb_id;
        private String z_main_url;
        private String z_address;
        private String z_range;
        private String z_price;
        private String z_audit_mark;
        private String z_pig_type;
        private String z_cus_type;
        private String z_create_tm;
        private String z_org_nm;
        private String z_type;
        private String z_city;
        /**
         * Holds the nested entries. It is null until set, and an empty list is kept as given, so
         * readers must handle both null and empty.
         */
        private List<TbInfoBean> tb_info;

        /**
         * Accessor names keep the field's underscore spelling. By JavaBean rules, getZ_end_date
         * maps to property z_end_date: the first letter is lowercased because the second character
         * is not uppercase. Renaming a field without renaming its getter and setter therefore
         * breaks property-based mapping for that field.
         */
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
         * The z_city accessors sit out of field-declaration order, which has no effect on
         * behavior. Like the others, they store and return the value as given, null included.
         */
        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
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

        public String getZ_batch_id() {
            return z_batch_id;
        }

        public void setZ_batch_id(String z_batch_id) {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        /**
         * The deposit amount is held as text, so no rounding, scale or currency handling happens
         * here; "100" and "100.00" stay distinct strings.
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

        public String getZ_src_zc_id() {
            return z_src_zc_id;
        }

        public void setZ_src_zc_id(String z_src_zc_id) {
            this.z_src_zc_id = z_src_zc_id;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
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

        public String getZ_src_type() {
            return z_src_type;
        }

        public void setZ_src_type(String z_src_type) {
            this.z_src_type = z_src_type;
        }

        public String getZ_zc_nm() {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm) {
            this.z_zc_nm = z_zc_nm;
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

        public String getZ_src_zc_nm() {
            return z_src_zc_nm;
        }

        public void setZ_src_zc_nm(String z_src_zc_nm) {
            this.z_src_zc_nm = z_src_zc_nm;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_win_company() {
            return z_win_company;
        }

        public void setZ_win_company(String z_win_company) {
            this.z_win_company = z_win_company;
        }

        public String getZ_record_type() {
            return z_record_type;
        }

        public void setZ_record_type(String z_record_type) {
            this.z_record_type = z_record_type;
        }

        public String getZ_tb_no() {
            return z_tb_no;
        }

        public void setZ_tb_no(String z_tb_no) {
            this.z_tb_no = z_tb_no;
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

        public String getZ_user_type() {
            return z_user_type;
        }

        public void setZ_user_type(String z_user_type) {
            this.z_user_type = z_user_type;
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

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
        }

        public String getZ_batch_no() {
            return z_batch_no;
        }

        public void setZ_batch_no(String z_batch_no) {
            this.z_batch_no = z_batch_no;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_tb_id() {
            return z_tb_id;
        }

        public void setZ_tb_id(String z_tb_id) {
            this.z_tb_id = z_tb_id;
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

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

        /**
         * setZ_price accepts any String, including null, empty or non-numeric text, and getZ_price
         * hands it back unchanged.
         */
        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_cus_type() {
            return z_cus_type;
        }

        public void setZ_cus_type(String z_cus_type) {
            this.z_cus_type = z_cus_type;
        }

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        /**
         * Returns the list reference itself, not a copy, so adding or removing entries through the
         * result changes this InfoBean's list. Likewise, setTb_info keeps the caller's list, so
         * later changes the caller makes to that list show up here.
         */
        public List<TbInfoBean> getTb_info() {
            return tb_info;
        }

        public void setTb_info(List<TbInfoBean> tb_info) {
            this.tb_info = tb_info;
        }

        /**
         * Static nested entry type. Several field names repeat InfoBean's, such as z_zc_id,
         * z_status, z_price, z_tel and id_key, but they are separate fields, so setting one on an
         * entry never changes the parent record's value of the same name. No equals or hashCode is
         * overridden, so two entries with identical fields are still unequal and both stay in the
         * list.
         */
        public static class TbInfoBean {

            /**
             * As in the parent, every field is a String with no parsing. z_deposit and
             * z_deposit_dt are stored apart and never checked against each other or against the
             * parent's z_deposit_money.
             */
            private String z_zb_num;
            private String z_zc_id;
            private String z_create_tm;
            private String z_deposit_dt;
            private String z_content;
            private String z_bid_no;
            private String z_status;
            private String z_address;
            private String z_org_id;
            private String z_record_no;
            private String z_province;
            private String z_name;
            private String z_price;
            private String z_tel;
            private String z_zb_id;
            private String id_key;
            private String z_cur_bid_no;
            private String z_zc_nm;
            private String z_org_nm;
            private String z_tb_company;
            private String z_city;
            private String z_staff_nm;
            private String z_deposit;
            private String z_staff_id;
            private String z_zbwin_id;

            public String getZ_city() {
                return z_city;
            }

            public void setZ_city(String z_city) {
                this.z_city = z_city;
            }

            public String getZ_zbwin_id() {
                return z_zbwin_id;
            }

            public void setZ_zbwin_id(String z_zbwin_id) {
                this.z_zbwin_id = z_zbwin_id;
            }

            public String getZ_deposit() {
                return z_deposit;
            }

            public void setZ_deposit(String z_deposit) {
                this.z_deposit = z_deposit;
            }

            public String getZ_staff_id() {
                return z_staff_id;
            }

            public void setZ_staff_id(String z_staff_id) {
                this.z_staff_id = z_staff_id;
            }

            public String getZ_staff_nm() {
                return z_staff_nm;
            }

            public void setZ_staff_nm(String z_staff_nm) {
                this.z_staff_nm = z_staff_nm;
            }

            public String getZ_zb_num() {
                return z_zb_num;
            }

            public void setZ_zb_num(String z_zb_num) {
                this.z_zb_num = z_zb_num;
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

            public String getZ_bid_no() {
                return z_bid_no;
            }

            public void setZ_bid_no(String z_bid_no) {
                this.z_bid_no = z_bid_no;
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

            /**
             * z_cur_bid_no and z_bid_no are independent fields with no ordering or comparison
             * between them enforced here; either may be null while the other is set.
             */
            public String getZ_cur_bid_no() {
                return z_cur_bid_no;
            }

            public void setZ_cur_bid_no(String z_cur_bid_no) {
                this.z_cur_bid_no = z_cur_bid_no;
            }

            public String getZ_province() {
                return z_province;
            }

            public void setZ_province(String z_province) {
                this.z_province = z_province;
            }

            public String getZ_record_no() {
                return z_record_no;
            }

            public void setZ_record_no(String z_record_no) {
                this.z_record_no = z_record_no;
            }

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_tb_company() {
                return z_tb_company;
            }

            public void setZ_tb_company(String z_tb_company) {
                this.z_tb_company = z_tb_company;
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

            public String getZ_zb_id() {
                return z_zb_id;
            }

            public void setZ_zb_id(String z_zb_id) {
                this.z_zb_id = z_zb_id;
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

            /**
             * Date and time fields such as z_deposit_dt and z_create_tm keep whatever text was
             * stored. Comparing two of them as Strings orders them chronologically only when both
             * use the same zero-padded layout.
             */
            public String getZ_deposit_dt() {
                return z_deposit_dt;
            }

            public void setZ_deposit_dt(String z_deposit_dt) {
                this.z_deposit_dt = z_deposit_dt;
            }
        }
    }
}
