/*
 * Same message, flag and infos shape as AuctionCollectionBean, but with its own InfosBean record
 * type, which is filled and read only through plain getters and setters. Its field set differs: it
 * has z_pig_type and z_avg_weight, and it lacks z_type, z_tender_company, z_bid_count and several
 * others. The two item types therefore cannot be swapped or cast to one another.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class AuctionDealBean {


    /**
     * message and flag are stored and returned unchanged; no code here interprets them.
     */
    private String message;
    private String flag;
    /**
     * Null until set; any code that walks this list must handle that case.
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

    /**
     * Keeps the given list reference rather than copying it, so the caller and the bean share one
     * list.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Static nested so that instances need no outer AuctionDealBean object.
     */
    public static class InfosBean {

        /**
         * All fields are Strings and hold whatever text was supplied, so numeric or date parsing
         * happens in the code that reads them.
         */
        private String rn;
        private String z_status;
        private String z_title;
        private String z_pig_type;
        private String z_main_url;
        private String z_name;
        private String z_tel;
        private String id_key;
        private String z_begin_date;
        private String z_end_date;
        private String z_num;
        private String sid;
        private String ztb_file_url;
        private String z_record_no;
        private String z_price;
        private String z_unit_nm;
        private String z_address;
        private String z_date;
        /**
         * z_avg_weight is text, not a number; arithmetic on it needs an explicit parse, which may
         * fail on empty or malformed input.
         */
        private String z_avg_weight;
        private String z_city;
        private String z_province;
        private String z_goods_nm;

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String zEndDate) {
            z_end_date = zEndDate;
        }

        public String getId_key() {
            return id_key;
        }

        /**
         * Camel-case parameter names differ from the fields, so these setters assign without this.
         */
        public void setId_key(String idKey) {
            id_key = idKey;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String zBeginDate) {
            z_begin_date = zBeginDate;
        }

        public String getZ_num() {
            return z_num;
        }

        public void setZ_num(String zNum) {
            z_num = zNum;
        }

        public String getZ_main_url() {
            return z_main_url;
        }

        public void setZ_main_url(String zMainUrl) {
            z_main_url = zMainUrl;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String zCity) {
            z_city = zCity;
        }

        public String getZ_avg_weight() {
            return z_avg_weight;
        }

        public void setZ_avg_weight(String zAvgWeight) {
            z_avg_weight = zAvgWeight;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String zDate) {
            z_date = zDate;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String zAddress) {
            z_address = zAddress;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String zUnitNm) {
            z_unit_nm = zUnitNm;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String zName) {
            z_name = zName;
        }

        public String getSid() {
            return sid;
        }

        /**
         * this. is needed because the parameter shadows the field; dropping it would leave sid
         * unset.
         */
        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String zPrice) {
            z_price = zPrice;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String zTel) {
            z_tel = zTel;
        }

        public String getZtb_file_url() {
            return ztb_file_url;
        }

        public void setZtb_file_url(String ztbFileUrl) {
            ztb_file_url = ztbFileUrl;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String zStatus) {
            z_status = zStatus;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String zTitle) {
            z_title = zTitle;
        }

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String zPigType) {
            z_pig_type = zPigType;
        }

        public String getRn() {
            return rn;
        }

        /**
         * Same shadowing as setSid: the field rn is reached only through this.
         */
        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_record_no() {
            return z_record_no;
        }

        public void setZ_record_no(String zRecordNo) {
            z_record_no = zRecordNo;
        }

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String zProvince) {
            z_province = zProvince;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        /**
         * The final setter, like every other one here, stores the value as given, with no trimming
         * or null check.
         */
        public void setZ_goods_nm(String zGoodsNm) {
            z_goods_nm = zGoodsNm;
        }
    }
}
