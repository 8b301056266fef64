/*
 * Plain mutable holder for a list of records together with flag and message strings. Each
 * InfosBean entry is a flat set of String fields with getters and setters. Nothing is parsed,
 * validated or copied, so an unset list or field reads back as null. Callers get the list through
 * getInfos and read each entry's fields. The entry type shares many field names with
 * TbInfoBean.InfoBean but is a separate class, so moving data between them means copying field by
 * field.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class TbRecordBean {

    private String flag;
    private String message;
    /**
     * Null until setInfos runs, and no empty list is made, so code that iterates over getInfos()
     * must check for null first.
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
     * Stores the caller's list itself, so later changes to that list show up through getInfos.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Has rn and z_tb_no, which TbInfoBean.InfoBean lacks, and lacks fields such as z_zb_status,
     * z_valid and tb_file that InfoBean has, so one cannot stand in for the other.
     */
    public static class InfosBean {

        private String id_key;
        /**
         * Stored as a String like every field here. The class orders the infos by no field at all,
         * so list order is whatever the setter was given.
         */
        private String rn;
        private String z_address;
        private String z_city;
        private String z_content;
        private String z_create_tm;
        private String z_name;
        private String z_org_id;
        private String z_org_nm;
        /**
         * A String, so arithmetic or numeric comparison needs the caller to parse it, and the
         * caller must also handle a null or non-numeric value.
         */
        private String z_price;
        private String z_province;
        private String z_staff_id;
        private String z_staff_nm;
        private String z_status;
        private String z_tel;
        private String z_zb_id;
        private String z_zc_id;
        private String z_zc_nm;
        private String z_tb_no;
        private String z_tb_company;

        /**
         * These accessors read fields declared further down. Java instance fields are visible
         * throughout the class body, so that placement has no effect.
         */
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

        /**
         * Independent of each other, since no method derives z_deposit_dt from z_deposit or checks
         * one against the other.
         */
        private String z_deposit;
        private String z_deposit_dt;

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

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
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

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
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
    }
}
