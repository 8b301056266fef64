/*
 * Holds a single deposit record wrapped with a status flag and message. The outer class carries
 * flag, message and one InfoBean, and the InfoBean carries payer, refunder, audit, bank and amount
 * fields together with a list of attached file records. Every accessor stores or returns its field
 * as is, so an unset field reads back as null, and amounts, balances and dates stay text that
 * callers must parse themselves. The attached files use their own nested DepositFileBean, separate
 * from the one in TbDepositBean, and here its type field is a string rather than an int.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Unlike NoticeInfoNotReadBean.InfosBean, neither this class nor its nested classes implement
 * Serializable.
 */
public class NewDepositBean {

    private String flag;
    private String message;
    /**
     * A single record rather than a list. It stays null until set, so callers should check it
     * before reading nested fields.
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
     * Groups the record's fields. Unlike the notice records' getters, these getters do no null
     * substitution, so a missing value reads as null while an empty one reads as "".
     */
    public static class InfoBean {

        /**
         * Date and time fields such as z_create_dt, z_pay_dt and z_refund_dt are plain strings
         * with no parsing or format check, so their format is whatever was set.
         */
        private String z_create_dt;
        private String id_key;
        private String z_refunder_nm;
        private String z_refund_dt;
        private String z_payer_nm;
        private String z_pay_dt;
        private String z_refunder_id;
        private String z_payer_id;
        private String z_log;
        private String z_date;
        private String z_oper;
        private String audit_nm;
        private String z_user_nm;
        private String audit_id;
        private String z_bank_nm;
        private String audit_dt;
        /**
         * z_money and z_balance are strings, so a value like "100.50" keeps its exact text. Any
         * arithmetic or comparison needs the caller to parse it first, because comparing as text
         * would put "9" after "10".
         */
        private String z_money;
        private String vou_id;
        private String z_user_id;
        private String z_bank_no;
        /**
         * audit_mark is returned exactly as stored; no label mapping is applied here, unlike the
         * trade type code in MyZbListBean.
         */
        private String audit_mark;
        private String z_bank;
        private String z_bank_card;
        /**
         * The record has both this single URL string and the deposit_file list. They are
         * independent fields, and neither setter updates the other.
         */
        private String deposit_file_url;
        private String z_balance;

        public String getZ_bank_card() {
            return z_bank_card;
        }

        public void setZ_bank_card(String z_bank_card) {
            this.z_bank_card = z_bank_card;
        }

        /**
         * Declared among the accessors, but it is an ordinary instance field like the rest. Its
         * getter returns this same list reference, so edits made through it change the record.
         */
        private List<DepositFileBean> deposit_file;

        public String getZ_pay_dt() {

            return z_pay_dt;
        }

        public void setZ_pay_dt(String z_pay_dt) {
            this.z_pay_dt = z_pay_dt;
        }

        public String getZ_refunder_id() {

            return z_refunder_id;
        }

        public void setZ_refunder_id(String z_refunder_id) {
            this.z_refunder_id = z_refunder_id;
        }

        public String getZ_create_dt() {
            return z_create_dt;
        }

        public void setZ_create_dt(String z_create_dt) {
            this.z_create_dt = z_create_dt;
        }

        public String getZ_bank_nm() {
            return z_bank_nm;
        }

        public void setZ_bank_nm(String z_bank_nm) {
            this.z_bank_nm = z_bank_nm;
        }

        public String getZ_user_nm() {
            return z_user_nm;
        }

        public void setZ_user_nm(String z_user_nm) {
            this.z_user_nm = z_user_nm;
        }

        public String getZ_bank_no() {
            return z_bank_no;
        }

        public void setZ_bank_no(String z_bank_no) {
            this.z_bank_no = z_bank_no;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getAudit_nm() {
            return audit_nm;
        }

        public void setAudit_nm(String audit_nm) {
            this.audit_nm = audit_nm;
        }

        public String getZ_payer_id() {
            return z_payer_id;
        }

        public void setZ_payer_id(String z_payer_id) {
            this.z_payer_id = z_payer_id;
        }

        public String getAudit_id() {
            return audit_id;
        }

        public void setAudit_id(String audit_id) {
            this.audit_id = audit_id;
        }

        public String getAudit_dt() {
            return audit_dt;
        }

        public void setAudit_dt(String audit_dt) {
            this.audit_dt = audit_dt;
        }

        public String getZ_log() {
            return z_log;
        }

        public void setZ_log(String z_log) {
            this.z_log = z_log;
        }

        public String getZ_refund_dt() {
            return z_refund_dt;
        }

        public void setZ_refund_dt(String z_refund_dt) {
            this.z_refund_dt = z_refund_dt;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }


        public String getZ_balance() {
            return z_balance;
        }

        public void setZ_balance(String z_balance) {
            this.z_balance = z_balance;
        }

        public String getZ_refunder_nm() {
            return z_refunder_nm;
        }

        public void setZ_refunder_nm(String z_refunder_nm) {
            this.z_refunder_nm = z_refunder_nm;
        }

        public String getZ_payer_nm() {
            return z_payer_nm;
        }

        public void setZ_payer_nm(String z_payer_nm) {
            this.z_payer_nm = z_payer_nm;
        }


        public String getZ_oper() {
            return z_oper;
        }

        public void setZ_oper(String z_oper) {
            this.z_oper = z_oper;
        }


        public String getZ_user_id() {
            return z_user_id;
        }

        public void setZ_user_id(String z_user_id) {
            this.z_user_id = z_user_id;
        }

        public String getAudit_mark() {
            return audit_mark;
        }

        public void setAudit_mark(String audit_mark) {
            this.audit_mark = audit_mark;
        }


        public String getVou_id() {
            return vou_id;
        }

        public void setVou_id(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getDeposit_file_url() {
            return deposit_file_url;
        }

        public void setDeposit_file_url(String deposit_file_url) {
            this.deposit_file_url = deposit_file_url;
        }

        public String getZ_bank() {
            return z_bank;
        }

        public void setZ_bank(String z_bank) {
            this.z_bank = z_bank;
        }

        public List<DepositFileBean> getDeposit_file() {
            return deposit_file;
        }

        public void setDeposit_file(List<DepositFileBean> deposit_file) {
            this.deposit_file = deposit_file;
        }

        /**
         * Describes one attached file, and all its fields are strings, including z_type. The
         * same-named nested class in TbDepositBean keeps z_type as an int, so records cannot be
         * moved between the two without converting that field.
         */
        public static class DepositFileBean {

            private String id_key;
            private String z_vouid;
            private String z_create_tm;
            private String z_upload_url;
            private String z_name;
            private String z_main;
            private String z_pic_url;
            private String z_staff_nm;
            private String z_staff_id;
            /**
             * Kept as text here, so an unset type reads as null rather than the 0 that the int
             * field in TbDepositBean's file record defaults to.
             */
            private String z_type;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_staff_nm() {
                return z_staff_nm;
            }

            public void setZ_staff_nm(String z_staff_nm) {
                this.z_staff_nm = z_staff_nm;
            }

            public String getZ_main() {
                return z_main;
            }

            public void setZ_main(String z_main) {
                this.z_main = z_main;
            }

            public String getZ_vouid() {
                return z_vouid;
            }

            public void setZ_vouid(String z_vouid) {
                this.z_vouid = z_vouid;
            }

            public String getZ_pic_url() {
                return z_pic_url;
            }

            public void setZ_pic_url(String z_pic_url) {
                this.z_pic_url = z_pic_url;
            }

            public String getZ_upload_url() {
                return z_upload_url;
            }

            public void setZ_upload_url(String z_upload_url) {
                this.z_upload_url = z_upload_url;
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

            public String getZ_create_tm() {
                return z_create_tm;
            }

            public void setZ_create_tm(String z_create_tm) {
                this.z_create_tm = z_create_tm;
            }

            public String getZ_type() {
                return z_type;
            }

            public void setZ_type(String z_type) {
                this.z_type = z_type;
            }
        }
    }
}
