/*
 * Gson target for the login reply and the session it starts. It holds flag, message and a list of
 * user rows. Each row carries the account ids and type, the chosen trades, the registered company
 * details and the accepted ID numbers. Every nested class is Serializable too, because writing a
 * Serializable root whose members are not Serializable fails at write time. Only the company
 * details have setters, so they are the one part edited in place after login.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of login: message "登录成功" and info[0] for the signed-in user. Serializable, because
 * BaseActivity keeps it in the saved instance state.
 */
public class Login implements Serializable {

    private String flag;
    private String message;
    private List<InfoBean> info;

    public String getMessage() {
        return message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * type "2" may open the auction tab, "8" is a slaughterhouse account. dtrade_type_nm is one
     * trade name or a comma-separated list of them.
     */
    public static class InfoBean implements Serializable {

        /**
         * Sent back as the user id in later calls, such as addAuthentication in
         * CertificationActivity.
         */
        private String usrid;
        private String type;
        private String ly;
        private String kf_id;
        private String kf_name;
        /**
         * A value without a comma is a single trade, so splitting on ',' handles both forms.
         */
        private String dtrade_type_nm;
        /**
         * Null when the reply has no regInfo. The setters change this object in place, so an edit
         * shows to every holder of it without a new login.
         */
        private RegInfoBean regInfo;
        private List<IdNoBean> id_no;

        public String getUsrid() {
            return usrid;
        }

        public String getType() {
            return type;
        }

        public String getLy() {
            return ly;
        }

        public String getKf_id() {
            return kf_id;
        }

        public String getKf_name() {
            return kf_name;
        }

        public String getDtrade_type_nm() {
            return dtrade_type_nm;
        }

        public RegInfoBean getRegInfo() {
            return regInfo;
        }

        public List<IdNoBean> getId_no() {
            return id_no;
        }

        /** The registered company data; RegisterActivity updates it after an edit. */
        public static class RegInfoBean implements Serializable {

            /**
             * Field names follow the server's JSON keys exactly, because Gson matches them by
             * name; renaming a field makes its value arrive as null.
             */
            private String commpay_nm;
            private String faren;
            private String provider_tel;
            private String prov;
            private String city;
            private String area;
            private String address;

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

            public String getProvider_tel() {
                return provider_tel;
            }

            public void setProvider_tel(String provider_tel) {
                this.provider_tel = provider_tel;
            }

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /** ID card numbers that the real-name check accepts for this account. */
        public static class IdNoBean implements Serializable {

            private String client_idcard;
            private String seal_idcard;

            public String getClient_idcard() {
                return client_idcard;
            }

            public String getSeal_idcard() {
                return seal_idcard;
            }
        }
    }
}
