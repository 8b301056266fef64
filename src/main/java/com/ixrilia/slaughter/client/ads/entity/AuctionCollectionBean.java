/*
 * Plain data holder for one response: a message, a flag and a list of InfosBean items, each a flat
 * record of String fields reached through getters and setters. No method checks, converts or
 * derives anything; every accessor reads or writes one field. If the bean is filled by Gson, which
 * RetrofitManager registers as its converter, JSON keys are matched to the field names as written
 * by default. Renaming a field such as z_title would then leave it null with no error.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class AuctionCollectionBean {


    /**
     * message and flag are plain Strings; nothing here reads or tests them, so what a flag value
     * means is up to the code that reads it.
     */
    private String message;
    private String flag;
    /**
     * Stays null until setInfos or deserialization gives it a value, so callers should check for
     * null before iterating.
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
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInfos.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Static nested, so an item can be created without an enclosing AuctionCollectionBean; it is a
     * different type from AuctionDealBean.InfosBean despite the same simple name.
     */
    public static class InfosBean {

        /**
         * Every field is a String, including the dates, counts and amounts, so parsing and any
         * format or range check is left to callers, and a missing value is null rather than zero.
         */
        private String rn;
        private String z_status;
        private String z_title;
        private String z_type;
        private String z_main_url;
        private String z_record_id;
        private String z_name;
        private String z_tel;
        private String id_key;
        private String z_begin_date;
        /**
         * z_end_date and z_date_end are two separate fields with their own accessors; setting one
         * leaves the other unchanged.
         */
        private String z_end_date;
        private String z_max_price;
        private String z_goods_nm;
        private String z_city;
        private String z_province;
        private String z_bid_count;
        private String z_num;
        private String sid;
        private String ztb_file_url;
        private String z_record_no;
        private String z_price;
        private String z_unit_nm;
        private String z_address;
        private String z_date;
        private String z_audit_mark;
        private String z_create_tm;
        private String z_date_end;
        private String z_tender_company;
        private String z_staff_id;

        public String getZ_date_end() {
            return z_date_end;
        }

        /**
         * The parameter name differs from the field, so the plain assignment reaches the field
         * without needing this.
         */
        public void setZ_date_end(String zDateEnd) {
            z_date_end = zDateEnd;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String zEndDate) {
            z_end_date = zEndDate;
        }

        public String getZ_tender_company() {
            return z_tender_company;
        }

        public void setZ_tender_company(String zTenderCompany) {
            z_tender_company = zTenderCompany;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String zCity) {
            z_city = zCity;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String zDate) {
            z_date = zDate;
        }

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String zStaffId) {
            z_staff_id = zStaffId;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String zUnitNm) {
            z_unit_nm = zUnitNm;
        }

        public String getSid() {
            return sid;
        }

        /**
         * Here the parameter shadows the field, so this. is required; without it the assignment
         * would write the parameter back to itself and leave sid null.
         */
        public void setSid(String sid) {
            this.sid = sid;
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

        public void setZ_goods_nm(String zGoodsNm) {
            z_goods_nm = zGoodsNm;
        }



        public String getId_key() {
            return id_key;
        }

        /**
         * Accessors are not in field-declaration order; nothing depends on that order.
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

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String zAddress) {
            z_address = zAddress;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String zName) {
            z_name = zName;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String zPrice) {
            z_price = zPrice;
        }

        public String getZ_record_id() {
            return z_record_id;
        }

        public void setZ_record_id(String zRecordId) {
            z_record_id = zRecordId;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String zTel) {
            z_tel = zTel;
        }



        public String getZ_max_price() {
            return z_max_price;
        }

        public void setZ_max_price(String zMaxPrice) {
            z_max_price = zMaxPrice;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String zAuditMark) {
            z_audit_mark = zAuditMark;
        }

        public String getZ_bid_count() {
            return z_bid_count;
        }

        public void setZ_bid_count(String zBidCount) {
            z_bid_count = zBidCount;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String zTitle) {
            z_title = zTitle;
        }

        public String getRn() {
            return rn;
        }

        /**
         * Like setSid, this relies on this. because the parameter and field share the name rn.
         */
        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String zType) {
            z_type = zType;
        }

        /**
         * z_create_tm is stored exactly as given; no time format is enforced here, so any parsing
         * belongs to the reader.
         */
        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String zCreateTm) {
            z_create_tm = zCreateTm;
        }
    }
}
