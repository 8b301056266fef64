/*
 * Holds one deposit record wrapped with a status flag and message, with bank, amount, audit and
 * operator fields plus a list of attached file records. It has a subset of NewDepositBean's record
 * fields, with no payer, refunder, user or balance fields, and uses its own nested classes rather
 * than sharing that file's. Accessors store and return fields unchanged, so unset strings read as
 * null. The file record's z_type differs: it is an int and reads 0 when never set.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class TbDepositBean {

    private String flag;
    private String message;
    /**
     * Null until set, so callers must check it before reaching into the record or its file list.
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
     * Every string getter returns its field as stored, so the caller sees null for a missing value
     * rather than the empty string that the notice records substitute.
     */
    public static class InfoBean {

        /**
         * audit_dt and z_date are plain strings with no parsing, so their format is whatever the
         * setter received.
         */
        private String audit_dt;
        private String id_key;
        private String z_bank_card;
        private String z_bank_nm;
        private String audit_id;
        private String z_date;
        private String z_oper;
        private String audit_nm;
        private String z_bank_no;
        private String audit_mark;
        private String vou_id;
        /**
         * The amount is text, so "100.50" stays exactly that, and the caller must parse it before
         * any arithmetic.
         */
        private String z_money;
        private String z_bank;
        /**
         * A single URL string kept alongside the deposit_file list. The two are separate fields,
         * and setting one leaves the other unchanged.
         */
        private String deposit_file_url;
        private String z_log;


        /**
         * The getter returns this same list reference and the setter keeps the reference it is
         * given, so caller and bean share one list.
         */
        private List<DepositFileBean> deposit_file;

        public String getDeposit_file_url() {
            return deposit_file_url;
        }

        public void setDeposit_file_url(String deposit_file_url) {
            this.deposit_file_url = deposit_file_url;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_bank_card() {
            return z_bank_card;
        }

        public void setZ_bank_card(String z_bank_card) {
            this.z_bank_card = z_bank_card;
        }

        public String getZ_bank_nm() {
            return z_bank_nm;
        }

        public void setZ_bank_nm(String z_bank_nm) {
            this.z_bank_nm = z_bank_nm;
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

        public String getZ_oper() {
            return z_oper;
        }

        public void setZ_oper(String z_oper) {
            this.z_oper = z_oper;
        }

        public String getAudit_nm() {
            return audit_nm;
        }

        public void setAudit_nm(String audit_nm) {
            this.audit_nm = audit_nm;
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

        public String getAudit_id() {
            return audit_id;
        }

        public void setAudit_id(String audit_id) {
            this.audit_id = audit_id;
        }

        public String getZ_money() {
            return z_money;
        }

        public void setZ_money(String z_money) {
            this.z_money = z_money;
        }

        public String getZ_bank() {
            return z_bank;
        }

        public void setZ_bank(String z_bank) {
            this.z_bank = z_bank;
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

        public List<DepositFileBean> getDeposit_file() {
            return deposit_file;
        }

        public void setDeposit_file(List<DepositFileBean> deposit_file) {
            this.deposit_file = deposit_file;
        }

        /**
         * A file record separate from NewDepositBean's class of the same name. The two have the
         * same fields and differ only in the type of z_type, so converting between them needs a
         * string-to-int step for that field.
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
             * A primitive int, so it can never be null and reads 0 when never set; a caller cannot
             * tell an unset type from one set to 0.
             */
            private int z_type;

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

            public int getZ_type() {
                return z_type;
            }

            /**
             * Accepts any int with no range check, so negative or unknown values are stored as
             * given.
             */
            public void setZ_type(int z_type) {
                this.z_type = z_type;
            }
        }
    }
}
