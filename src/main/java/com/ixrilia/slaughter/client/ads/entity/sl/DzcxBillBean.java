/*
 * Mutable holder for one record made of client, operator, area, organisation and month text fields
 * plus five double amounts. It has getters and setters and no other logic. It has only the
 * implicit no-argument constructor, and the amounts start at 0.0.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

/**
 * 对账查询
 */

public class DzcxBillBean {
    public double getS_money_fk() {
        return s_money_fk;
    }

    public void setS_money_fk(double s_money_fk) {
        this.s_money_fk = s_money_fk;
    }

    public String getS_client_nm() {
        return s_client_nm;
    }

    public void setS_client_nm(String s_client_nm) {
        this.s_client_nm = s_client_nm;
    }

    public String getS_operation_nm() {
        return s_operation_nm;
    }

    public void setS_operation_nm(String s_operation_nm) {
        this.s_operation_nm = s_operation_nm;
    }

    /**
     * getS_url/setS_url work on the field url, and getS_file_sn/setS_file_sn work on file_sn.
     * Introspection reports the properties s_url and s_file_sn, while field-based access sees url
     * and file_sn.
     */
    public String getS_url() {
        return url;
    }

    public void setS_url(String s_url) {
        this.url = s_url;
    }

    public String getS_file_sn() {
        return file_sn;
    }

    public void setS_file_sn(String s_file_sn) {
        this.file_sn = s_file_sn;
    }

    public String getS_month() {
        return s_month;
    }

    public void setS_month(String s_month) {
        this.s_month = s_month;
    }

    public String getS_area_nm() {
        return s_area_nm;
    }

    public void setS_area_nm(String s_area_nm) {
        this.s_area_nm = s_area_nm;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public double getS_money_ysje_sy() {
        return s_money_ysje_sy;
    }

    public void setS_money_ysje_sy(double s_money_ysje_sy) {
        this.s_money_ysje_sy = s_money_ysje_sy;
    }

    public String getS_client_id() {
        return s_client_id;
    }

    public void setS_client_id(String s_client_id) {
        this.s_client_id = s_client_id;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public double getS_money_xz() {
        return s_money_xz;
    }

    public void setS_money_xz(double s_money_xz) {
        this.s_money_xz = s_money_xz;
    }

    public double getS_money_ysje_by() {
        return s_money_ysje_by;
    }

    public void setS_money_ysje_by(double s_money_ysje_by) {
        this.s_money_ysje_by = s_money_ysje_by;
    }

    public double getS_money_zk() {
        return s_money_zk;
    }

    public void setS_money_zk(double s_money_zk) {
        this.s_money_zk = s_money_zk;
    }

    /**
     * url and file_sn have no accessors under their own names; they are reached only through the
     * s_-prefixed pairs above.
     */
    private String url;
    private String s_operation_nm;
    private String s_client_nm;
    private String s_month;
    private String org_name;
    /**
     * Amounts are doubles, which are binary fractions: 0.1 + 0.2 gives 0.30000000000000004. Totals
     * built from these fields therefore need rounding before they are shown.
     */
    private double s_money_fk;
    private double s_money_xz;
    private double s_money_ysje_sy;
    private double s_money_zk;
    private String s_area_nm;
    /**
     * s_client_id is a String here but an int in BillBean, so moving a value between the two needs
     * Integer.parseInt or String.valueOf.
     */
    private String s_client_id;
    private String org_code;
    private double s_money_ysje_by;
    private String file_sn;

}
