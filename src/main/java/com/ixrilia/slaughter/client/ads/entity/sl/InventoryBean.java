/*
 * Holds one inventory row: fourteen String fields with a getter and setter each, Java's default
 * constructor, no toString and no logic. Every value, qc_kc and the bq_ fields included, is kept
 * as text, so sums or comparisons need parsing first, and unset fields are null.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

public class InventoryBean {

    private String bq_ck;
    private String warehouse_nm;
    private String kf_name;
    private String qc_kc;
    private String bq_pd;
    private String bq_sale_ck;
    private String bq_rk;
    private String bq_jc;
    private String bq_out_ck;
    private String s_goods_spec;
    /**
     * s_goods_id, s_goods_spec, s_goods_bz, s_goods_unit and s_goods_code use the same names as
     * fields in GetOrdersDt.InfoBean, so copying goods data between the two can match field by
     * field on name.
     */
    private String s_goods_id;

    private String s_goods_bz;
    private String s_goods_unit;

    public String getS_goods_id() {
        return s_goods_id;
    }

    public void setS_goods_id(String s_goods_id) {
        this.s_goods_id = s_goods_id;
    }

    /**
     * Declared below the first accessor pair, but it is an ordinary instance field like the
     * others. Java does not care where a field sits in the class body.
     */
    private String s_goods_code;

    public String getBq_ck() {
        return bq_ck;
    }

    public void setBq_ck(String bq_ck) {
        this.bq_ck = bq_ck;
    }

    public String getQc_kc() {
        return qc_kc;
    }

    public void setQc_kc(String qc_kc) {
        this.qc_kc = qc_kc;
    }

    public String getBq_sale_ck() {
        return bq_sale_ck;
    }

    public void setBq_sale_ck(String bq_sale_ck) {
        this.bq_sale_ck = bq_sale_ck;
    }

    public String getBq_rk() {
        return bq_rk;
    }

    public void setBq_rk(String bq_rk) {
        this.bq_rk = bq_rk;
    }

    public String getBq_jc() {
        return bq_jc;
    }

    public void setBq_jc(String bq_jc) {
        this.bq_jc = bq_jc;
    }

    public String getBq_out_ck() {
        return bq_out_ck;
    }

    public void setBq_out_ck(String bq_out_ck) {
        this.bq_out_ck = bq_out_ck;
    }
    public String getWarehouse_nm() {
        return warehouse_nm;
    }

    public void setWarehouse_nm(String warehouse_nm) {
        this.warehouse_nm = warehouse_nm;
    }

    public String getS_goods_spec() {
        return s_goods_spec;
    }

    public void setS_goods_spec(String s_goods_spec) {
        this.s_goods_spec = s_goods_spec;
    }

    public String getKf_name() {
        return kf_name;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
    }

    public String getS_goods_bz() {
        return s_goods_bz;
    }

    public void setS_goods_bz(String s_goods_bz) {
        this.s_goods_bz = s_goods_bz;
    }

    public String getS_goods_unit() {
        return s_goods_unit;
    }

    public void setS_goods_unit(String s_goods_unit) {
        this.s_goods_unit = s_goods_unit;
    }

    public String getBq_pd() {
        return bq_pd;
    }

    public void setBq_pd(String bq_pd) {
        this.bq_pd = bq_pd;
    }

    /**
     * No toString is declared, so logging an instance prints Object's default class-and-hash text;
     * read values such as this one through the getters instead.
     */
    public String getS_goods_code() {
        return s_goods_code;
    }

    public void setS_goods_code(String s_goods_code) {
        this.s_goods_code = s_goods_code;
    }
}
