/*
 * Carries an envelope of flag, message and one InfoBean holding seventeen String fields, with no
 * lists and no deeper nesting. Getters return what setters stored and every field begins as null.
 * No value is parsed, trimmed or validated, so fields such as tax_no or provider_tel keep whatever
 * text was supplied.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Has only the implicit no-argument constructor, so an instance is empty until its setters are
 * called.
 */
public class UpdataUserBean {

    /**
     * Stored as text rather than a boolean, so any check against it is a string comparison; it is
     * null until set.
     */
    private String flag;
    private String message;
    /**
     * A single nested object that stays null until setInfo runs, so reading a field through
     * getInfo() needs a null check first.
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
     * Static nested class, so it can be built with new UpdataUserBean.InfoBean() on its own
     * without an outer instance.
     */
    public static class InfoBean {

        private String audit_info;
        /**
         * zc_type and zc_type_nm are stored independently, and so are s_type and s_type_nm and
         * s_trade and s_trade_nm. Nothing here keeps a *_nm value matching its shorter-named
         * partner.
         */
        private String zc_type_nm;
        private String s_type_nm;
        private String s_trade_nm;
        /**
         * area, city and prov are three unrelated strings; no check ties a city to its province or
         * area.
         */
        private String area;
        private String id_key;
        private String address;
        private String city;
        private String provider_tel;
        private String s_type;
        private String zc_type;
        private String commpay_nm;
        private String faren;
        private String z_state;
        private String tax_no;
        private String s_trade;
        private String prov;

        public String getAudit_info() {
            return audit_info;
        }

        public void setAudit_info(String audit_info) {
            this.audit_info = audit_info;
        }

        public String getZc_type_nm() {
            return zc_type_nm;
        }

        public void setZc_type_nm(String zc_type_nm) {
            this.zc_type_nm = zc_type_nm;
        }

        public String getS_type_nm() {
            return s_type_nm;
        }

        public void setS_type_nm(String s_type_nm) {
            this.s_type_nm = s_type_nm;
        }

        public String getS_trade_nm() {
            return s_trade_nm;
        }

        public void setS_trade_nm(String s_trade_nm) {
            this.s_trade_nm = s_trade_nm;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvider_tel() {
            return provider_tel;
        }

        public void setProvider_tel(String provider_tel) {
            this.provider_tel = provider_tel;
        }

        public String getS_type() {
            return s_type;
        }

        public void setS_type(String s_type) {
            this.s_type = s_type;
        }

        public String getZc_type() {
            return zc_type;
        }

        public void setZc_type(String zc_type) {
            this.zc_type = zc_type;
        }

        public String getCommpay_nm() {
            return commpay_nm;
        }

        public void setCommpay_nm(String commpay_nm) {
            this.commpay_nm = commpay_nm;
        }

        public String getFaren() {
            return faren;
        }

        public void setFaren(String faren) {
            this.faren = faren;
        }

        public String getZ_state() {
            return z_state;
        }

        public void setZ_state(String z_state) {
            this.z_state = z_state;
        }

        public String getTax_no() {
            return tax_no;
        }

        public void setTax_no(String tax_no) {
            this.tax_no = tax_no;
        }

        public String getS_trade() {
            return s_trade;
        }

        public void setS_trade(String s_trade) {
            this.s_trade = s_trade;
        }

        public String getProv() {
            return prov;
        }

        /**
         * Stores the value exactly as passed, so null or an empty string is accepted and simply
         * replaces the previous value.
         */
        public void setProv(String prov) {
            this.prov = prov;
        }
    }
}
