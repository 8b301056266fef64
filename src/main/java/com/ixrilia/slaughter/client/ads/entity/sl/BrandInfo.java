/*
 * Holds one brand record as a mutable bean: fifteen private fields, each with its own getter and
 * setter and no validation, conversion or derived values. Names, prices, units and specs are kept
 * as text, while the ids, the sort key and entityType are ints, so callers must parse brand_price
 * before doing arithmetic with it.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

public class BrandInfo {

    /**
     * Until a setter runs, every String field is null, every int field is 0 and isCheck is false,
     * so a fresh instance looks the same as one whose ids were set to 0 on purpose.
     */
    private String bas_catena_nm;
    private String brand_address;
    private int brand_id;
    private String brand_nm;
    private String brand_price;
    private int brand_sort_id;
    private String brand_spec;
    private String brand_stand;
    private String brand_unit;
    private String cb_type_nm;
    private String client_nm;
    /**
     * The field name already starts with "is", so its accessors are isIsCheck and setIsCheck;
     * under JavaBeans naming the getter isIsCheck maps to a boolean property called isCheck, which
     * matches the field.
     */
    private boolean isCheck;
    private String staff_nm;
    /**
     * Kept as an int here, while GetOrdersDt.InfoBean holds vou_id as a String, so comparing the
     * two needs a conversion such as Integer.parseInt, which throws on text that is not a number.
     */
    private int vou_id;
    private int entityType;

    public String getBas_catena_nm() {
        return bas_catena_nm;
    }

    public void setBas_catena_nm(String bas_catena_nm) {
        this.bas_catena_nm = bas_catena_nm;
    }

    public String getBrand_address() {
        return brand_address;
    }

    public void setBrand_address(String brand_address) {
        this.brand_address = brand_address;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_nm() {
        return brand_nm;
    }

    public void setBrand_nm(String brand_nm) {
        this.brand_nm = brand_nm;
    }

    public String getBrand_price() {
        return brand_price;
    }

    public void setBrand_price(String brand_price) {
        this.brand_price = brand_price;
    }

    public int getBrand_sort_id() {
        return brand_sort_id;
    }

    public void setBrand_sort_id(int brand_sort_id) {
        this.brand_sort_id = brand_sort_id;
    }

    public String getBrand_spec() {
        return brand_spec;
    }

    public void setBrand_spec(String brand_spec) {
        this.brand_spec = brand_spec;
    }

    public String getBrand_stand() {
        return brand_stand;
    }

    public void setBrand_stand(String brand_stand) {
        this.brand_stand = brand_stand;
    }

    public String getBrand_unit() {
        return brand_unit;
    }

    public void setBrand_unit(String brand_unit) {
        this.brand_unit = brand_unit;
    }

    public String getCb_type_nm() {
        return cb_type_nm;
    }

    public void setCb_type_nm(String cb_type_nm) {
        this.cb_type_nm = cb_type_nm;
    }

    public String getClient_nm() {
        return client_nm;
    }

    public void setClient_nm(String client_nm) {
        this.client_nm = client_nm;
    }

    public boolean isIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getStaff_nm() {
        return staff_nm;
    }

    public void setStaff_nm(String staff_nm) {
        this.staff_nm = staff_nm;
    }

    public int getVou_id() {
        return vou_id;
    }

    public void setVou_id(int vou_id) {
        this.vou_id = vou_id;
    }

    /**
     * There is no range check: any value a caller sets, including a negative one, comes back
     * unchanged.
     */
    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

}
