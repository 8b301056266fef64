/*
 * Holds a three-level object tree: an outer envelope with flag and message text and one InfoBean,
 * which carries String fields plus a list of TbFileBean entries. Nothing is computed, checked or
 * converted. Each getter returns exactly what its setter last stored, and no field has an
 * initializer, so anything read before it is set comes back null rather than as an empty string or
 * empty list. The getters and setters follow JavaBean naming, so a property-based tool sees each
 * field as a property with the same name, underscores included; renaming a field or accessor
 * changes that property name.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Top-level envelope with only the implicit no-argument constructor, so an instance starts empty
 * and is filled through its setters, typically flag and message first, then the nested info
 * object.
 */
public class TbRecordDetailsBean {

    /**
     * Stored as a String rather than a boolean, so any test on it is a text comparison; it is null
     * until setFlag runs.
     */
    private String flag;
    /**
     * Free text with no length or format rule enforced here; it is null until set.
     */
    private String message;
    /**
     * A single nested object, not a list. It is null until setInfo is called, so a chained read
     * such as getInfo().getZ_title() throws NullPointerException unless info is checked first.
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

    /**
     * Returns the stored InfoBean reference itself, so changes made through the result are visible
     * to anyone else holding this envelope.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created with new TbRecordDetailsBean.InfoBean() without an
     * outer instance. That lets reflection-based tools build it directly. Its accessors appear in
     * a different order from the fields, which has no effect on behaviour.
     */
    public static class InfoBean {

        private String z_audit_mark;
        private String z_content;
        private String ztb_mark;
        private String z_title;
        /**
         * z_deposit, z_deposit_money, z_deposit_dt and deposit_id are separate slots with no link
         * between them: setting one leaves the others untouched, and nothing here keeps them
         * consistent.
         */
        private String z_deposit;
        private String z_status;
        private String z_tender_company;
        private String z_city;
        private String z_province;
        private String id_key;
        private String z_type;
        private String z_create_tm;
        private String z_staff_id;
        private String z_org_nm;
        private String z_record_no;
        /**
         * The only collection in InfoBean. It stays null rather than empty when never set, so
         * callers must check it before iterating.
         */
        private List<TbFileBean> tb_file;
        private String z_begin_date;
        /**
         * Kept as text, not a number, so a value such as "1200.50" is stored exactly as given. Any
         * parsing, rounding or range check falls to the code that reads it.
         */
        private String z_deposit_money;
        private String z_deposit_dt;
        private String z_end_date;
        private String z_tb_company;
        private String z_tel;
        private String z_address;
        private String z_goods_nm;
        /**
         * Also a String, so a count like "30" is not validated as numeric here, and a non-numeric
         * value is stored without complaint.
         */
        private String z_num;
        private String z_org_id;
        private String z_name;
        /**
         * z_price and z_zb_price are independent strings; neither is calculated from the other or
         * from z_num.
         */
        private String z_price;
        /**
         * z_date, z_begin_date, z_end_date and z_create_tm are all plain strings. Nothing here
         * checks that a begin date comes before an end date or that any of them parses as a date.
         */
        private String z_date;
        private String z_staff_nm;
        private String z_zc_nm;
        private String z_zb_id;
        private String z_zb_type;
        private String z_zq;
        private String deposit_id;
        private String z_zb_price;
        private String z_unit_nm;
        private String z_zb_address;
        private String z_zb_province;
        private String z_zb_city;
        private String z_zb_name;
        private String z_zb_tel;
        private String z_zb_status;
        private String z_tb_no;
        private String z_zb_content;
        private String z_zc_id;
        /**
         * A single URL string kept beside the tb_file list. It is neither derived from nor kept in
         * step with the z_pic_url values inside that list.
         */
        private String ztb_file_url;

        /**
         * Each accessor pair from here on reads or writes exactly one field with no conversion. A
         * null or empty argument is stored as is.
         */
        public String getDeposit_id() {
            return deposit_id;
        }

        public void setDeposit_id(String deposit_id) {
            this.deposit_id = deposit_id;
        }

        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
        }

        public String getZ_deposit() {
            return z_deposit;
        }

        public void setZ_deposit(String z_deposit) {
            this.z_deposit = z_deposit;
        }

        public String getZ_deposit_dt() {
            return z_deposit_dt;
        }

        public void setZ_deposit_dt(String z_deposit_dt) {
            this.z_deposit_dt = z_deposit_dt;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZtb_mark() {
            return ztb_mark;
        }

        public void setZtb_mark(String ztb_mark) {
            this.ztb_mark = ztb_mark;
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

        public String getZ_tb_no() {
            return z_tb_no;
        }

        public void setZ_tb_no(String z_tb_no) {
            this.z_tb_no = z_tb_no;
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

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_zb_city() {
            return z_zb_city;
        }

        public void setZ_zb_city(String z_zb_city) {
            this.z_zb_city = z_zb_city;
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

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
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

        public String getZ_zb_tel() {
            return z_zb_tel;
        }

        public void setZ_zb_tel(String z_zb_tel) {
            this.z_zb_tel = z_zb_tel;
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

        public String getZ_zb_name() {
            return z_zb_name;
        }

        public void setZ_zb_name(String z_zb_name) {
            this.z_zb_name = z_zb_name;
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

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_zb_type() {
            return z_zb_type;
        }

        public void setZ_zb_type(String z_zb_type) {
            this.z_zb_type = z_zb_type;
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

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean's contents directly.
         */
        public List<TbFileBean> getTb_file() {
            return tb_file;
        }

        /**
         * Keeps the caller's list reference unchanged. Passing null clears the field, and later
         * edits the caller makes to the same list show up through getTb_file.
         */
        public void setTb_file(List<TbFileBean> tb_file) {
            this.tb_file = tb_file;
        }

        /**
         * Element type of tb_file. Being static, it can be instantiated without an InfoBean. Its
         * fields reuse names such as id_key, z_name, z_type and z_create_tm from InfoBean but are
         * entirely separate storage, so setting one never affects the other.
         */
        public static class TbFileBean {

            private String z_type;
            private String id_key;
            private String z_staff_nm;
            private String z_name;
            private String z_create_tm;
            /**
             * Plain text with no check that it forms a valid URL; it is null until set.
             */
            private String z_pic_url;
            private String z_main;
            private String z_vouid;
            private String z_staff_id;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_staff_nm() {
                return z_staff_nm;
            }

            public void setZ_staff_nm(String z_staff_nm) {
                this.z_staff_nm = z_staff_nm;
            }

            public String getZ_main() {
                return z_main;
            }

            public void setZ_main(String z_main) {
                this.z_main = z_main;
            }

            public String getZ_vouid() {
                return z_vouid;
            }

            public void setZ_vouid(String z_vouid) {
                this.z_vouid = z_vouid;
            }

            public String getZ_pic_url() {
                return z_pic_url;
            }

            public void setZ_pic_url(String z_pic_url) {
                this.z_pic_url = z_pic_url;
            }

            public String getZ_name() {
                return z_name;
            }

            public void setZ_name(String z_name) {
                this.z_name = z_name;
            }

            public String getZ_staff_id() {
                return z_staff_id;
            }

            public void setZ_staff_id(String z_staff_id) {
                this.z_staff_id = z_staff_id;
            }

            public String getZ_create_tm() {
                return z_create_tm;
            }

            public void setZ_create_tm(String z_create_tm) {
                this.z_create_tm = z_create_tm;
            }

            /**
             * Reads this entry's own z_type, which is independent of the z_type on the enclosing
             * InfoBean.
             */
            public String getZ_type() {
                return z_type;
            }

            public void setZ_type(String z_type) {
                this.z_type = z_type;
            }
        }
    }
}
