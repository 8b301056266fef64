/*
 * Models an envelope of flag, message and one InfoBean whose String fields sit beside two lists:
 * bid_info of BidInfoBean entries and jp_file of JpFileBean entries. Both element classes are
 * static nested types, so they can be instantiated without an enclosing object. Like the outer
 * fields, they only store and return text. Every field starts null and nothing is parsed, so
 * numeric-looking values such as z_price, z_num or z_avg_weight stay strings for the reader to
 * convert. The lists are held by reference, so changing a list obtained from a getter changes the
 * bean itself.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor; callers fill it through setters.
 */
public class WinAuctionoDetailsBean {

    /**
     * A String, not a boolean, so any status test on it compares text; it is null until set.
     */
    private String flag;
    private String message;
    /**
     * A single InfoBean that is null until setInfo is called; chained reads through getInfo() need
     * a null check.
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
     * Static nested class holding plain strings plus two lists. It can be created without a
     * WinAuctionoDetailsBean instance.
     */
    public static class InfoBean {

        private String z_org_nm;
        private String z_zq;
        private String id_key;
        private String z_record_no;
        private String z_city;
        private String z_name;
        private String z_num;
        private String z_content;
        /**
         * z_zb_no, z_zb_id and z_record_no are three separate strings; none is derived from
         * another, and nothing checks that they agree.
         */
        private String z_zb_no;
        private String z_date;
        private String z_unit_nm;
        private String z_deposit_money;
        private String z_address;
        /**
         * This InfoBean-level z_price is not computed from the z_price values inside bid_info.
         * Each is stored on its own, so the two can differ freely.
         */
        private String z_price;
        private String sid;
        private String z_province;
        private String z_zb_id;
        private String ztb_file_url;
        private String z_goods_nm;
        private String z_status;
        private String z_begin_date;
        /**
         * Kept as text, so "12.5" stays exactly "12.5", with no unit handling or numeric check
         * here.
         */
        private String z_avg_weight;
        private String z_tel;
        private String z_end_date;
        private String z_title;
        private String z_pig_type;
        private String z_create_tm;
        private String z_range;
        /**
         * Stays null rather than empty when never set, so check it before looping over its
         * entries.
         */
        private List<BidInfoBean> bid_info;
        /**
         * Independent of ztb_file_url above: the single URL string and the per-entry z_pic_url
         * values in this list are not kept in step.
         */
        private List<JpFileBean> jp_file;

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_zq() {
            return z_zq;
        }

        public void setZ_zq(String z_zq) {
            this.z_zq = z_zq;
        }

        public String getZ_content() {
            return z_content;
        }

        public void setZ_content(String z_content) {
            this.z_content = z_content;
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

        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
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

        public String getZ_avg_weight() {
            return z_avg_weight;
        }

        public void setZ_avg_weight(String z_avg_weight) {
            this.z_avg_weight = z_avg_weight;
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

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean's bids directly.
         */
        public List<BidInfoBean> getBid_info() {
            return bid_info;
        }

        /**
         * Stores the caller's reference without copying. Null clears the field, and later changes
         * to the passed list appear through getBid_info.
         */
        public void setBid_info(List<BidInfoBean> bid_info) {
            this.bid_info = bid_info;
        }

        public List<JpFileBean> getJp_file() {
            return jp_file;
        }

        /**
         * Keeps the given list reference as is, so the caller and this bean share one list
         * afterwards.
         */
        public void setJp_file(List<JpFileBean> jp_file) {
            this.jp_file = jp_file;
        }

        /**
         * Element type of jp_file with four String fields. Its id_key and z_name are separate from
         * the fields of the same names on InfoBean.
         */
        public static class JpFileBean {

            private String z_main;
            private String z_pic_url;
            private String z_name;
            private String id_key;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_main() {
                return z_main;
            }

            public void setZ_main(String z_main) {
                this.z_main = z_main;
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
        }

        /**
         * Element type of bid_info. Each entry keeps its own z_price, z_name, z_tel and id_key,
         * which never affect the InfoBean fields of the same names.
         */
        public static class BidInfoBean {
            private String z_name;
            /**
             * A String, so a numeric-looking value is not checked or converted when stored.
             */
            private String z_zb_num;
            private String z_tb_company;
            private String z_tel;
            private String id_key;
            /**
             * This entry's own price text. Comparing bids numerically requires parsing it first,
             * because comparing the strings directly orders "900" after "1000".
             */
            private String z_price;

            public String getZ_price() {
                return z_price;
            }

            public void setZ_price(String z_price) {
                this.z_price = z_price;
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

            public String getZ_zb_num() {
                return z_zb_num;
            }

            public void setZ_zb_num(String z_zb_num) {
                this.z_zb_num = z_zb_num;
            }

            public String getZ_tb_company() {
                return z_tb_company;
            }

            public void setZ_tb_company(String z_tb_company) {
                this.z_tb_company = z_tb_company;
            }

            public String getZ_name() {
                return z_name;
            }

            /**
             * Stores the name as given; null or empty text is accepted and replaces any earlier
             * value.
             */
            public void setZ_name(String z_name) {
                this.z_name = z_name;
            }
        }
    }
}
