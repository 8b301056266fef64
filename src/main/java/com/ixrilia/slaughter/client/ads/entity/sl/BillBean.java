/*
 * Mutable holder for one billing record: client details, organisation name and code, dates, a
 * status id, two int ids and four float amounts. It has plain getters and setters and no other
 * logic. Some fields are declared between accessors, which has no effect in Java. Every field
 * starts as null or zero until its setter runs.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

/**
 * 对账单
 */

public class BillBean {
    /**
     * This accessor pair is named s_file_sn but reads and writes the field file_sn. Bean
     * introspection therefore reports a property called s_file_sn, while anything working on
     * declared fields sees file_sn.
     */
    public String getS_file_sn() {
        return file_sn;
    }

    public void setS_file_sn(String s_file_sn) {
        this.file_sn = s_file_sn;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getS_client_address() {
        return s_client_address;
    }

    public void setS_client_address(String s_client_address) {
        this.s_client_address = s_client_address;
    }

    /**
     * Amounts are floats, which hold about seven significant digits. At 123456.78 neighbouring
     * float values are 0.0078125 apart, so the stored value is 123456.78125, and sums of many such
     * amounts can drift by cents.
     */
    public float getS_sale_money() {
        return s_sale_money;
    }

    public void setS_sale_money(float s_sale_money) {
        this.s_sale_money = s_sale_money;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getS_month() {
        return s_month;
    }

    public void setS_month(String s_month) {
        this.s_month = s_month;
    }

    public String getS_bt() {
        return s_bt;
    }

    public void setS_bt(String s_bt) {
        this.s_bt = s_bt;
    }

    public String getS_client_idcard() {
        return s_client_idcard;
    }

    public void setS_client_idcard(String s_client_idcard) {
        this.s_client_idcard = s_client_idcard;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getS_money_ysje() {
        return s_money_ysje;
    }

    public void setS_money_ysje(float s_money_ysje) {
        this.s_money_ysje = s_money_ysje;
    }

    public float getS_money_sk() {
        return s_money_sk;
    }

    public void setS_money_sk(float s_money_sk) {
        this.s_money_sk = s_money_sk;
    }


    private String s_no;
    /**
     * s_client_id is an int defaulting to 0, so an unset client id reads as 0. In DzcxBillBean the
     * same name is a String.
     */
    private int s_client_id;
    private String org_name;
    private String s_date;
    private String org_code;
    private String file_sn;
    private String detail_url;
    private String s_client_address;
    private float s_sale_money;
    private String s_type;
    private String s_month;
    private String s_bt;
    private String s_client_idcard;
    private String url;
    private float s_money_ysje;
    private float s_money_sk;
    /**
     * s_agio_money starts at 0.0f like the other float amounts, so an unset value and a real zero
     * look the same.
     */
    private float s_agio_money;
    private String s_money_skmark;

    public String getS_no() {
        return s_no;
    }

    public void setS_no(String s_no) {
        this.s_no = s_no;
    }

    public int getS_client_id() {
        return s_client_id;
    }

    public void setS_client_id(int s_client_id) {
        this.s_client_id = s_client_id;
    }

    public String getS_client_nm() {
        return s_client_nm;
    }

    public void setS_client_nm(String s_client_nm) {
        this.s_client_nm = s_client_nm;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other String fields it starts as
     * null.
     */
    private String s_client_nm;

    /**
     * status_id defaults to 0 and has no range check, so any int, including negatives, is accepted
     * by setStatus_id.
     */
    private int status_id;


    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getS_client_mail() {
        return s_client_mail;
    }

    public void setS_client_mail(String s_client_mail) {
        this.s_client_mail = s_client_mail;
    }

    public String getS_client_tel() {
        return s_client_tel;
    }

    public void setS_client_tel(String s_client_tel) {
        this.s_client_tel = s_client_tel;
    }

    private String s_client_mail;

    private String s_client_tel;

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getS_money_skmark() {
        return s_money_skmark;
    }

    public void setS_money_skmark(String s_money_skmark) {
        this.s_money_skmark = s_money_skmark;
    }

    public int getId_key() {
        return id_key;
    }

    public void setId_key(int id_key) {
        this.id_key = id_key;
    }

    /**
     * id_key is a primitive int, so it cannot be null and reads as 0 until setId_key is called.
     */
    private int id_key;

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public float getS_agio_money() {
        return s_agio_money;
    }

    public void setS_agio_money(float s_agio_money) {
        this.s_agio_money = s_agio_money;
    }

}
