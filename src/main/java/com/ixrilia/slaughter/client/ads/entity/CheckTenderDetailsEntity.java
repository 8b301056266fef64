/*
 * Holds a single-record response: a flag, a message and one InfoBean of text fields with matching
 * getters and setters. Every InfoBean field name also occurs in CheckTenderEntity.InfosBean, so a
 * detail record has a subset of a list row's fields. The two types are still distinct, and nothing
 * here copies values between them. Values are never parsed or checked, and unset fields read as
 * null.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class CheckTenderDetailsEntity {

    private String flag;
    private String message;
    /**
     * A single object, not a list. It is null until setInfo runs, and getInfo returns the same
     * reference that was passed in, so edits through either side change one shared instance.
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
     * Static nested, so instances need no enclosing CheckTenderDetailsEntity, and setInfo takes
     * one built on its own.
     */
    public static class InfoBean {

        private String id_key;
        private String z_name;
        private String z_tel;
        /**
         * Text only: any arithmetic or comparison needs the caller to parse it first, and a null
         * or non-numeric value fails there, not in this class.
         */
        private String z_price;
        private String z_address;
        /**
         * z_zc_nm and z_zc_id are stored independently, as are the z_org and z_staff name and id
         * pairs. Setting an id never fills in its name, so keeping them consistent means setting
         * both.
         */
        private String z_zc_nm;
        private String z_zc_id;
        private String z_zb_id;
        private String z_content;
        private String z_staff_id;
        private String z_staff_nm;
        private String z_org_nm;
        private String z_org_id;
        private String z_create_tm;
        private String z_status;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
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
    }
}
