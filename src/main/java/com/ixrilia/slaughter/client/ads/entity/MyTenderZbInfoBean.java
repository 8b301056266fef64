/*
 * Holds a single detailed record result: a flag and message plus one InfoBean, which in turn nests
 * a DepositInfoBean and a list of ZbFileBean entries. Unlike the list beans beside it, info is one
 * object rather than a list. Every accessor stores or returns its value unchanged, so the nested
 * object and the list are shared by reference and stay null until set. No member converts,
 * validates or derives a value, and no field is kept in step with any other.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class MyTenderZbInfoBean {

    /**
     * flag and message are raw text; nothing here interprets them, so any success check lies with
     * the caller.
     */
    private String flag;
    private String message;
    /**
     * A single InfoBean, null until setInfo is called, so callers should check it before reading
     * nested fields.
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
     * Static nested detail record mixing plain String fields with one nested deposit object and
     * one list of files.
     */
    public static class InfoBean {

        private String z_address;
        private String z_begin_date;
        private String z_city;
        private String z_date;
        private String z_name;
        private String z_num;
        private String z_price;
        private String z_range;
        private String z_tel;
        private String z_audit_mark;
        /**
         * Ids and their matching names, such as z_zc_id and z_zc_nm, z_org_id and z_org_nm, or
         * z_staff_id and z_staff_nm, are separate fields, and setting an id never updates its
         * name.
         */
        private String z_zb_id;
        private String z_src_zc_nm;
        private String z_status;
        private String z_title;
        /**
         * z_pig_type and z_cus_type are returned as stored codes, with no mapping to labels like
         * the one getZ_dtrade_type applies in the list beans.
         */
        private String z_pig_type;
        private String z_cus_type;
        private String z_type;
        /**
         * Times such as z_create_tm, z_date and z_deposit_dt are kept as text, so comparing or
         * formatting them needs parsing by the caller.
         */
        private String z_create_tm;
        private String z_org_nm;
        private String z_win_company;
        /**
         * Sits beside the flat z_deposit, z_deposit_money and z_deposit_dt fields, and nothing
         * keeps the two in step; setting z_deposit_money leaves deposit_info's z_money as it was.
         */
        private DepositInfoBean deposit_info;
        /**
         * Null until setZb_file is called, and it may also be empty, so callers should handle both
         * before indexing into it.
         */
        private List<ZbFileBean> zb_file;
        /**
         * This record's own id_key; DepositInfoBean and ZbFileBean each declare a separate id_key
         * field of their own.
         */
        private String id_key;
        private String z_batch_id;
        private String z_staff_id;
        private String z_staff_nm;
        private String z_zc_id;
        private String z_content;
        /**
         * URL fields such as ztb_file_url and z_main_url are plain text with no format check.
         */
        private String ztb_file_url;
        private String z_org_id;
        private String z_record_no;
        private String z_province;
        private String z_src_zc_id;
        private String z_goods_nm;
        private String z_batch_no;
        private String z_tb_id;
        private String z_zq;
        private String z_use;
        private String z_main_url;
        private String z_src_type;
        private String z_zc_nm;
        /**
         * z_begin_date and z_end_date are independent Strings with no check that one precedes the
         * other.
         */
        private String z_end_date;
        private String ztb_mark;
        private String z_deposit;
        /**
         * Money is held as a String, so summing or comparing amounts needs parsing first; for
         * example "100.50" must be converted before it can be added to another deposit.
         */
        private String z_deposit_money;
        private String z_deposit_dt;
        private String z_tender_company;
        private String z_record_type;
        private String z_tb_no;
        private String z_zb_no;
        /**
         * z_rest_bid_no and z_max_bid_no are independent Strings; nothing here checks that rest
         * stays within max or recomputes rest when max changes.
         */
        private String z_rest_bid_no;
        private String z_max_bid_no;
        private String z_unit_nm;

        public String getZ_rest_bid_no() {
            return z_rest_bid_no;
        }

        public void setZ_rest_bid_no(String z_rest_bid_no) {
            this.z_rest_bid_no = z_rest_bid_no;
        }

        public String getZ_max_bid_no() {
            return z_max_bid_no;
        }

        public void setZ_max_bid_no(String z_max_bid_no) {
            this.z_max_bid_no = z_max_bid_no;
        }

        /**
         * Returns the flat z_deposit field, which is not read from deposit_info.
         */
        public String getZ_deposit() {
            return z_deposit;
        }

        public void setZ_deposit(String z_deposit) {
            this.z_deposit = z_deposit;
        }

        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
        }

        public String getZ_deposit_dt() {
            return z_deposit_dt;
        }

        public void setZ_deposit_dt(String z_deposit_dt) {
            this.z_deposit_dt = z_deposit_dt;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        /**
         * z_tender_company and z_win_company are separate fields, and nothing here compares them.
         */
        public String getZ_tender_company() {
            return z_tender_company;
        }

        public void setZ_tender_company(String z_tender_company) {
            this.z_tender_company = z_tender_company;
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

        /**
         * ztb_mark is raw text, returned without interpretation.
         */
        public String getZtb_mark() {
            return ztb_mark;
        }

        public void setZtb_mark(String ztb_mark) {
            this.ztb_mark = ztb_mark;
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

        public String getZ_main_url() {
            return z_main_url;
        }

        public void setZ_main_url(String z_main_url) {
            this.z_main_url = z_main_url;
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

        /**
         * This audit mark is independent of the audit_mark inside deposit_info, and setting one
         * leaves the other unchanged.
         */
        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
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

        public String getZ_win_company() {
            return z_win_company;
        }

        public void setZ_win_company(String z_win_company) {
            this.z_win_company = z_win_company;
        }

        /**
         * Returns the shared nested object or null, so calling getZ_money on the result without a
         * null check throws NullPointerException when no deposit was set.
         */
        public DepositInfoBean getDeposit_info() {
            return deposit_info;
        }

        /**
         * Stores the caller's object itself, so later changes the caller makes to it show up here.
         */
        public void setDeposit_info(DepositInfoBean deposit_info) {
            this.deposit_info = deposit_info;
        }

        /**
         * Returns the stored list itself, so adding or removing through it changes this bean's
         * file entries.
         */
        public List<ZbFileBean> getZb_file() {
            return zb_file;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list by the caller are visible
         * through getZb_file.
         */
        public void setZb_file(List<ZbFileBean> zb_file) {
            this.zb_file = zb_file;
        }

        /**
         * Static nested deposit record with three String fields; audit_mark lacks the z_ prefix,
         * so its accessors are getAudit_mark and setAudit_mark rather than the z_ form InfoBean
         * uses.
         */
        public static class DepositInfoBean {

            /**
             * Amount kept as text, needing parsing before any arithmetic.
             */
            private String z_money;
            private String audit_mark;
            private String id_key;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_money() {
                return z_money;
            }

            public void setZ_money(String z_money) {
                this.z_money = z_money;
            }

            public String getAudit_mark() {
                return audit_mark;
            }

            public void setAudit_mark(String audit_mark) {
                this.audit_mark = audit_mark;
            }
        }

        /**
         * Static nested entry of zb_file; all nine fields are Strings with plain accessors and no
         * checks.
         */
        public static class ZbFileBean {

            private String id_key;
            private String z_staff_id;
            private String z_staff_nm;
            /**
             * Nothing here uses z_main to pick or order entries in zb_file; any such selection is
             * done by the caller.
             */
            private String z_main;
            private String z_vouid;
            /**
             * This z_type belongs to a file entry and is separate from InfoBean's z_type.
             */
            private String z_type;
            /**
             * Picture URL as plain text, not validated or resolved here.
             */
            private String z_pic_url;
            private String z_name;
            private String z_create_tm;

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

            /**
             * Creation time is returned as stored text, with no parsing or time zone handling.
             */
            public String getZ_create_tm() {
                return z_create_tm;
            }

            public void setZ_create_tm(String z_create_tm) {
                this.z_create_tm = z_create_tm;
            }

            public String getZ_type() {
                return z_type;
            }

            public void setZ_type(String z_type) {
                this.z_type = z_type;
            }
        }
    }
}
