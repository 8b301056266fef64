/*
 * Plain mutable holders for one record and its status fields. The outer object carries flag and
 * message strings plus one InfoBean, and that InfoBean holds an optional Deposit_info and a list
 * of TbFileBean entries. Every method only reads or writes its own field, so nothing is validated,
 * parsed or copied, and setters can run in any order. Unset object fields read back as null, while
 * the int fields of TbFileBean read back as 0. Callers walk the tree from the top, getInfo() and
 * then getDeposit_info() or getTb_file(), and must check each step for null.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Built empty through the implicit no-argument constructor and filled through setters. A fresh
 * instance has flag, message and info all null.
 */
public class TbInfoBean {

    /**
     * Kept as raw text and never interpreted here, so any success test belongs to the caller and
     * must also handle null.
     */
    private String flag;
    /**
     * A single nested record, not a list. It stays null until setInfo runs, so calling
     * getInfo().getZ_name() on an unfilled object throws NullPointerException.
     */
    private InfoBean info;
    private String message;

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
     * Returns the stored reference itself, so changes made through it alter what this TbInfoBean
     * holds.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Stores the given reference as is, so later changes to that InfoBean are seen through
     * getInfo. Passing null clears it.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested type, so it can be created without an enclosing TbInfoBean, as new
     * TbInfoBean.InfoBean(), and attached later with setInfo.
     */
    public static class InfoBean {

        /**
         * Independent of deposit_info.getId_key(). Neither setter updates the other, so code that
         * changes one must also set the other if the two are to agree.
         */
        private String deposit_id;
        private String id_key;
        private String z_address;
        private String z_begin_date;
        private String z_city;
        private String z_content;
        private String z_create_tm;
        /**
         * z_deposit, z_deposit_dt and z_deposit_money are separate strings with no link between
         * them, and the class never derives one from another.
         */
        private String z_deposit;
        private String z_deposit_dt;
        private String z_deposit_money;
        private String z_end_date;
        private String z_goods_nm;
        private String z_name;
        private String z_num;
        private String z_org_id;
        private String z_org_nm;
        /**
         * Every field at this level, including values such as z_price and z_num, is a String, so
         * comparing or summing them needs explicit parsing by the caller. Compared as text, "10"
         * sorts before "9".
         */
        private String z_price;
        private String z_staff_id;
        private String z_staff_nm;
        private String z_status;
        private String z_tb_company;
        private String z_tel;
        private String z_unit_nm;
        /**
         * A nested object rather than a string. It is null when unset, and in that case
         * getDeposit_info().getId_key() throws.
         */
        private Deposit_info deposit_info;
        private String z_zb_status;
        private String z_zb_name;
        private String z_zb_tel;
        private String z_tb_id;
        private String z_zc_id;
        private String z_zb_id;
        private String z_province;
        private String z_tender_company;
        private String z_zc_nm;

        /**
         * Holds whatever list reference is set, and no empty list is ever created. A fresh
         * InfoBean returns null from getTb_file, so loops over it must check for null first.
         */
        private List<TbFileBean> tb_file;
        //中标单位省份
        private String z_zb_province;

        public String getZ_zb_province() {
            return z_zb_province;
        }

        public void setZ_zb_province(String z_zb_province) {
            this.z_zb_province = z_zb_province;
        }

        //中标单位城市
        private String z_zb_city;

        public String getZ_zb_city() {
            return z_zb_city;
        }

        public void setZ_zb_city(String z_zb_city) {
            this.z_zb_city = z_zb_city;
        }

        //中标单位地址
        private String z_zb_address;

        public String getZ_zb_address() {
            return z_zb_address;
        }

        public void setZ_zb_address(String z_zb_address) {
            this.z_zb_address = z_zb_address;
        }

        /**
         * Fields declared between methods behave exactly like those at the top, because the
         * placement of an instance field in the class body has no effect on the accessors that use
         * it.
         */
        private String z_zq;

        public String getZ_zq() {
            return z_zq;
        }

        public void setZ_zq(String z_zq) {
            this.z_zq = z_zq;
        }

        private String z_valid;//招标有效次数

        public String getZ_valid() {
            return z_valid;
        }

        public void setZ_valid(String z_valid) {
            this.z_valid = z_valid;
        }

        /**
         * Separate from z_price, so setting one leaves the other unchanged.
         */
        private String z_zb_price;//中标价格

        public String getZ_zb_price() {
            return z_zb_price;
        }

        public void setZ_zb_price(String z_zb_price) {
            this.z_zb_price = z_zb_price;
        }

        /**
         * This z_type is a String, while TbFileBean.z_type is an int. The two share a name but not
         * a type, so copying one into the other needs a conversion, and that conversion fails on
         * non-numeric text.
         */
        private String z_type;//生猪种类

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        private String z_price_rank;//价格轮数

        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        /**
         * z_max_bid_no and z_rest_bid_no are independent strings. The class does not keep the
         * remaining count at or below the maximum, so any such rule is up to the code that sets
         * them.
         */
        private String z_max_bid_no; //最高投标次数

        public String getZ_max_bid_no() {
            return z_max_bid_no;
        }

        public void setZ_max_bid_no(String z_max_bid_no) {
            this.z_max_bid_no = z_max_bid_no;
        }

        private String z_rest_bid_no;//剩余投标次数

        public String getZ_rest_bid_no() {
            return z_rest_bid_no;
        }

        public void setZ_rest_bid_no(String z_rest_bid_no) {
            this.z_rest_bid_no = z_rest_bid_no;
        }

        private String z_range;

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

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

        public String getZ_zb_status() {
            return z_zb_status;
        }

        public void setZ_zb_status(String z_zb_status) {
            this.z_zb_status = z_zb_status;
        }

        public String getZ_zb_name() {
            return z_zb_name;
        }

        public void setZ_zb_name(String z_zb_name) {
            this.z_zb_name = z_zb_name;
        }

        public String getZ_zb_tel() {
            return z_zb_tel;
        }

        public void setZ_zb_tel(String z_zb_tel) {
            this.z_zb_tel = z_zb_tel;
        }

        public String getZ_tender_company() {
            return z_tender_company;
        }

        public void setZ_tender_company(String z_tender_company) {
            this.z_tender_company = z_tender_company;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
        }

        public String getZ_num() {
            return z_num;
        }

        public void setZ_num(String z_num) {
            this.z_num = z_num;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String z_begin_date) {
            this.z_begin_date = z_begin_date;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        /**
         * This id_key is distinct from Deposit_info.id_key and from TbFileBean.id_key.
         * TbFileBean.id_key is an int, so a text key cannot be moved into it without parsing.
         */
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

        public String getZ_tb_company() {
            return z_tb_company;
        }

        public void setZ_tb_company(String z_tb_company) {
            this.z_tb_company = z_tb_company;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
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

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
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

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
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
         * Returns the stored list itself, so callers that add or remove entries change this bean's
         * contents too.
         */
        public List<TbFileBean> getTb_file() {
            return tb_file;
        }

        /**
         * Keeps the caller's list rather than a copy, so adding to or clearing that list
         * afterwards changes what getTb_file returns.
         */
        public void setTb_file(List<TbFileBean> tb_file) {
            this.tb_file = tb_file;
        }

        public Deposit_info getDeposit_info() {
            return deposit_info;
        }

        /**
         * Accepts null, after which getDeposit_info() returns null.
         */
        public void setDeposit_info(Deposit_info deposit_info) {
            this.deposit_info = deposit_info;
        }

        /**
         * Carries only an id_key string. Because it is static, it can be created on its own as new
         * TbInfoBean.InfoBean.Deposit_info().
         */
        public static class Deposit_info {
            private String id_key;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }
        }

        /**
         * Entry type for tb_file. Unlike its parent, it uses int for id_key, z_staff_id, z_type
         * and z_vouid, so those read 0 rather than null when never set, and a real 0 cannot be
         * told apart from an unset value.
         */
        public static class TbFileBean {
            private int id_key;
            private String z_create_tm;
            private String z_main;
            private String z_name;
            /**
             * Held as plain text, and the class neither checks nor builds the value.
             */
            private String z_pic_url;
            private int z_staff_id;
            private String z_staff_nm;
            private int z_type;
            private int z_vouid;

            public int getId_key() {
                return id_key;
            }

            /**
             * Any int is accepted, including 0 and negative numbers, since there is no range
             * check.
             */
            public void setId_key(int id_key) {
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

            public int getZ_vouid() {
                return z_vouid;
            }

            public void setZ_vouid(int z_vouid) {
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

            public int getZ_staff_id() {
                return z_staff_id;
            }

            public void setZ_staff_id(int z_staff_id) {
                this.z_staff_id = z_staff_id;
            }

            public String getZ_create_tm() {
                return z_create_tm;
            }

            public void setZ_create_tm(String z_create_tm) {
                this.z_create_tm = z_create_tm;
            }

            /**
             * Returns 0 for an entry whose type was never set.
             */
            public int getZ_type() {
                return z_type;
            }

            public void setZ_type(int z_type) {
                this.z_type = z_type;
            }
        }
    }
}
