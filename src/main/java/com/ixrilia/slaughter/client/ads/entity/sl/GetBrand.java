/*
 * Holds showprice, message and status text together with two lists. The address list holds entries
 * that each wrap one string; the info list holds InfoBean items with brand_* and related fields.
 * InfoBean extends TypedEntity and can only be built through its int constructor. The outer
 * toString relies on each list element's own toString, which InfoBean overrides and AddressBean
 * does not. getGoodNum is the only accessor with logic: it turns a null count into an empty
 * string.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

import com.ixrilia.slaughter.client.ads.base.TypedEntity;

import java.util.List;

/**
 * 获取品牌分类
 */

public class GetBrand {

    /**
     * showprice and status are Strings, so any check on them is a text comparison with equals, not
     * a boolean test.
     */
    private String showprice;
    private String message;
    private String status;
    /**
     * address and info start as null, and their getters return the stored lists themselves.
     * Callers must null-check, and any change to a returned list changes this object.
     */
    private List<AddressBean> address;
    private List<InfoBean> info;

    @Override
    public String toString() {
        // Concatenating a list calls its toString. InfoBean items print through the override
        // below, while AddressBean items keep Object.toString and print as class name plus hash
        // code, e.g. GetBrand$AddressBean@1b6d3586. A null list prints as null.
        return "GetBrand{" +
                "showprice='" + showprice + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", address=" + address +
                ", info=" + info +
                '}';
    }

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested wrapper for the single string add. It has only the implicit no-argument
     * constructor and no toString override.
     */
    public static class AddressBean {

        private String add;

        public String getAdd() {
            return add;
        }

        public void setAdd(String add) {
            this.add = add;
        }
    }

    /**
     * Declaring a constructor that takes a parameter removes Java's implicit no-argument
     * constructor, so new InfoBean() does not compile and any reflective creation must use the int
     * form.
     */
    public static class InfoBean extends TypedEntity {

        private String bas_sort_code;
        private String org_code;
        private String staff_id;
        private String org_name;
        /**
         * isCheck starts as false. Its accessors isCheck and setCheck form a bean property named
         * check, not isCheck.
         */
        private boolean isCheck;
        /**
         * goodNum may hold null. Reads through getGoodNum never return null, but toString reads
         * the field directly.
         */
        private String goodNum;

        // The argument is ignored; the base type is always 0.
        public InfoBean(int type) {
            super(0);
        }

        @Override
        public String toString() {
            // Prints the brand_* fields, cb_type_nm, vou_id, client_nm, staff_nm, bas_catena_nm,
            // isCheck and goodNum. It leaves out bas_sort_code, org_code, staff_id and org_name,
            // so those four never appear in output built from it. An unset count shows as
            // goodNum='null', even though getGoodNum returns "".
            return "InfoBean{" +
                    "brand_address='" + brand_address + '\'' +
                    ", brand_price='" + brand_price + '\'' +
                    ", brand_nm='" + brand_nm + '\'' +
                    ", cb_type_nm='" + cb_type_nm + '\'' +
                    ", brand_id=" + brand_id +
                    ", brand_unit='" + brand_unit + '\'' +
                    ", vou_id=" + vou_id +
                    ", client_nm='" + client_nm + '\'' +
                    ", staff_nm='" + staff_nm + '\'' +
                    ", bas_catena_nm='" + bas_catena_nm + '\'' +
                    ", brand_spec='" + brand_spec + '\'' +
                    ", brand_stand='" + brand_stand + '\'' +
                    ", brand_sort_id=" + brand_sort_id +
                    ", isCheck=" + isCheck +
                    ", goodNum='" + goodNum + '\'' +
                    '}';
        }

        public String getBas_sort_code() {
            return bas_sort_code;
        }

        public void setBas_sort_code(String bas_sort_code) {
            this.bas_sort_code = bas_sort_code;
        }

        public String getOrg_code() {
            return org_code;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * These String fields are declared after the accessors that use them. Java resolves fields
         * across the whole class body, so the placement has no effect.
         */
        private String brand_address;
        private String brand_price;
        private String brand_nm;
        private String cb_type_nm;
        /**
         * brand_id, vou_id and brand_sort_id are text, as are brand_price and brand_unit, so
         * numeric comparison or arithmetic on them needs parsing first.
         */
        private String brand_id;
        private String brand_unit;
        private String vou_id;
        private String client_nm;
        private String staff_nm;
        private String bas_catena_nm;
        private String brand_spec;
        private String brand_stand;
        private String brand_sort_id;

        /**
         * Maps null to "" so callers can concatenate or call isEmpty() without a null check. For
         * example, after setGoodNum(null), getGoodNum() returns "" and isEmpty() is true. A stored
         * "" and an unset value therefore look identical through this getter.
         */
        public String getGoodNum() {
            if (goodNum == null) {
                return "";
            }
            return goodNum;
        }

        /**
         * Stores the value as given, including null or non-numeric text; no trimming or number
         * check is done.
         */
        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public String getBrand_address() {
            return brand_address;
        }

        public void setBrand_address(String brand_address) {
            this.brand_address = brand_address;
        }

        public String getBrand_price() {
            return brand_price;
        }

        public void setBrand_price(String brand_price) {
            this.brand_price = brand_price;
        }

        public String getBrand_nm() {
            return brand_nm;
        }

        public void setBrand_nm(String brand_nm) {
            this.brand_nm = brand_nm;
        }

        public String getCb_type_nm() {
            return cb_type_nm;
        }

        public void setCb_type_nm(String cb_type_nm) {
            this.cb_type_nm = cb_type_nm;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_unit() {
            return brand_unit;
        }

        public void setBrand_unit(String brand_unit) {
            this.brand_unit = brand_unit;
        }

        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getClient_nm() {
            return client_nm;
        }

        public void setClient_nm(String client_nm) {
            this.client_nm = client_nm;
        }

        public String getStaff_nm() {
            return staff_nm;
        }

        public void setStaff_nm(String staff_nm) {
            this.staff_nm = staff_nm;
        }

        public String getBas_catena_nm() {
            return bas_catena_nm;
        }

        public void setBas_catena_nm(String bas_catena_nm) {
            this.bas_catena_nm = bas_catena_nm;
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

        public String getBrand_sort_id() {
            return brand_sort_id;
        }

        public void setBrand_sort_id(String brand_sort_id) {
            this.brand_sort_id = brand_sort_id;
        }
    }
}
