/*
 * Mutable data holder with three levels. The outer object pairs a flag and a message with one
 * InfoBean. InfoBean carries forty-two String fields plus a list of ZbFileBean entries. None of
 * the three classes declares a constructor, so each has Java's implicit no-argument one, and every
 * field starts as null (Strings, the list) or 0 (the ints of ZbFileBean) until a setter runs. No
 * method parses, checks or converts a value, so the format of dates, amounts and counts is left to
 * the code that fills and reads these objects.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class ZbInfoBean {

    /**
     * flag is text, so any test on it has to be a string comparison with equals, not a boolean or
     * numeric check. It is null until setFlag runs.
     */
    private String flag;
    private String message;
    /**
     * A single nested record, not a list. It stays null until setInfo is called, so a chain such
     * as getInfo().getZ_name() on an unfilled bean throws NullPointerException.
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
     * Returns the stored instance itself, so changes made through the returned InfoBean are seen
     * by everyone holding this ZbInfoBean.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Keeps the caller's reference rather than a copy, and passing null clears the record.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Declared static, so it can be created as new ZbInfoBean.InfoBean() without an enclosing
     * ZbInfoBean instance.
     */
    public static class InfoBean {

        /**
         * id_key is a String here but an int in ZbFileBean, so comparing the two needs a
         * conversion such as Integer.parseInt, which throws NumberFormatException for null or
         * non-numeric text.
         */
        private String id_key;
        /**
         * Money-named fields such as z_deposit_money and z_price are stored as text with no
         * numeric check, so "abc" is accepted as readily as "100.00". Any arithmetic on them must
         * parse first and handle parse failures.
         */
        private String z_deposit_money;
        /**
         * z_max_bid_no, z_num and z_batch_no are Strings as well. If they hold digits, comparing
         * them as text puts "10" before "9", so numeric ordering needs parsing first.
         */
        private String z_max_bid_no;
        /**
         * Date-like fields (z_end_date, z_begin_date, z_date, z_create_tm) are plain Strings with
         * no enforced format. compareTo on two of them follows time order only when both use the
         * same fixed-width, most-significant-first layout.
         */
        private String z_end_date;
        private String z_tender_company;
        /**
         * The id-named fields (z_zc_id, z_staff_id, z_batch_id, z_org_id, z_src_zc_id, z_zb_id)
         * are text, so null and an empty string are two separate states that callers may need to
         * treat alike.
         */
        private String z_zc_id;
        private String z_record_type;
        private String z_city;
        private String z_date;
        private String z_win_company;
        private String z_staff_id;
        private String z_unit_nm;
        private String z_batch_id;
        private String z_staff_nm;
        private String z_content;
        /**
         * Code-like values such as z_status, z_type, z_audit_mark and z_record_type are Strings,
         * so they must be compared with equals. Using == on Strings compares references and can
         * fail for equal text.
         */
        private String z_status;
        private String z_org_id;
        private String z_record_no;
        private String z_province;
        private String z_src_zc_id;
        private String z_goods_nm;
        private String z_batch_no;
        private String z_begin_date;
        private String z_zq;
        private String z_num;
        private String z_use;
        private String z_src_type;
        private String z_zc_nm;
        private String z_address;
        private String z_cus_type;
        private String z_audit_mark;
        private String z_pig_type;
        private String z_zb_id;
        private String z_src_zc_nm;
        private String z_name;
        private String z_title;
        private String z_type;
        private String z_org_nm;
        private String z_price;
        private String z_tel;
        private String z_range;
        private String z_create_tm;

        /**
         * The accessors are not in field-declaration order, which has no effect in Java. Each
         * getter and setter in InfoBean reads or writes exactly the field its name carries.
         */
        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
        }

        public String getZ_max_bid_no() {
            return z_max_bid_no;
        }

        public void setZ_max_bid_no(String z_max_bid_no) {
            this.z_max_bid_no = z_max_bid_no;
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

        public String getZ_record_type() {
            return z_record_type;
        }

        public void setZ_record_type(String z_record_type) {
            this.z_record_type = z_record_type;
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

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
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

        public String getZ_win_company() {
            return z_win_company;
        }

        public void setZ_win_company(String z_win_company) {
            this.z_win_company = z_win_company;
        }

        /**
         * zb_file is an ordinary instance field of InfoBean even though it is declared after the
         * accessors. It stays null until setZb_file runs, so loops over getZb_file() need a null
         * check, and an empty list and a missing list are different states.
         */
        private List<ZbFileBean> zb_file;

        /**
         * Returns the stored list itself, not a copy, so calling add or remove on the result
         * changes this record's file entries.
         */
        public List<ZbFileBean> getZb_file() {
            return zb_file;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here. Passing null clears the list.
         */
        public void setZb_file(List<ZbFileBean> zb_file) {
            this.zb_file = zb_file;
        }

        /**
         * Static and nested inside InfoBean, so it is created as new
         * ZbInfoBean.InfoBean.ZbFileBean() with no outer instances.
         */
        public static class ZbFileBean {

            /**
             * id_key, z_staff_id, z_type and z_vouid are primitive ints. They start at 0 and
             * cannot be null, so an entry whose id was never set looks the same as one whose id is
             * 0. Values above 2147483647 cannot be held.
             */
            private int id_key;
            private String z_main;
            /**
             * z_name, z_staff_nm and z_create_tm reuse names from InfoBean but are separate
             * per-entry fields. Note that z_staff_id is an int here and a String in InfoBean.
             */
            private String z_name;
            /**
             * z_pic_url is stored exactly as given; its form is not checked anywhere in this
             * class.
             */
            private String z_pic_url;
            private String z_create_tm;
            private int z_staff_id;
            private int z_type;
            private String z_staff_nm;
            private int z_vouid;

            public int getId_key() {
                return id_key;
            }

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
             * z_type is an int here but a String in InfoBean, so the same name needs different
             * tests at the two levels, for example == 1 here versus equals("1") there.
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
