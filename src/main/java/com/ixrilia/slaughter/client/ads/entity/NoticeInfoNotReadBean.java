/*
 * Holds a status flag, a message and a list of notice records, where each record's getter returns
 * an empty string in place of null so display code can use the values without null checks. Setters
 * store whatever they receive, null included, so the substitution happens only on reading. The
 * outer class's own getters return their fields unchanged. Only the record class is Serializable,
 * so a single record can be serialized on its own while the outer wrapper cannot.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeInfoNotReadBean {
    private String flag;
    private String message;
    /**
     * May be null when unset; unlike the records' fields, this list gets no empty default.
     */
    private List<InfosBean> infos;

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

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class's shape. Adding, removing
     * or retyping a field changes that value and breaks reading records serialized before the
     * change.
     */
    public static class InfosBean implements Serializable {
        private String z_order;
        private String z_remark;
        private String z_use;
        private String z_up;
        private String z_title;
        private String z_type;
        private String z_end_tm;
        private String z_begin_tm;
        private String z_create_tm;
        private String z_update_tm;
        private String z_audit_mark;
        private String z_notice_type;
        private String z_staff_nm;
        private String id_key;
        private String z_staff_id;
        private String z_content;
        /**
         * All seventeen fields are strings, and each getter maps null to "". A reader therefore
         * cannot tell an unset field from one set to "", so code that needs that difference must
         * track it separately.
         */
        private String z_is_read;

        public String getZ_is_read() {
            // For example, after setZ_is_read(null) this returns "", and after setZ_is_read("1")
            // it returns "1"; no other value is translated.
            return z_is_read==null?"":z_is_read;
        }

        /**
         * Stores null as given. The empty-string default is applied only by the getter, so the
         * field itself still holds null and serializes as null.
         */
        public void setZ_is_read(String z_is_read) {
            this.z_is_read = z_is_read;
        }

        public String getId_key() {
            return id_key==null?"":id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_update_tm() {
            return z_update_tm==null?"":z_update_tm;
        }

        public void setZ_update_tm(String z_update_tm) {
            this.z_update_tm = z_update_tm;
        }

        public String getZ_use() {
            return z_use==null?"":z_use;
        }

        public void setZ_use(String z_use) {
            this.z_use = z_use;
        }

        public String getZ_staff_id() {
            return z_staff_id==null?"":z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
        }

        public String getZ_order() {
            return z_order==null?"":z_order;
        }

        public void setZ_order(String z_order) {
            this.z_order = z_order;
        }

        public String getZ_remark() {
            return z_remark==null?"":z_remark;
        }

        public void setZ_remark(String z_remark) {
            this.z_remark = z_remark;
        }

        public String getZ_staff_nm() {
            return z_staff_nm==null?"":z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_audit_mark() {
            return z_audit_mark==null?"":z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_notice_type() {
            return z_notice_type==null?"":z_notice_type;
        }

        public void setZ_notice_type(String z_notice_type) {
            this.z_notice_type = z_notice_type;
        }

        public String getZ_content() {
            return z_content==null?"":z_content;
        }

        public void setZ_content(String z_content) {
            this.z_content = z_content;
        }

        public String getZ_end_tm() {
            return z_end_tm==null?"":z_end_tm;
        }

        public void setZ_end_tm(String z_end_tm) {
            this.z_end_tm = z_end_tm;
        }

        public String getZ_up() {
            return z_up==null?"":z_up;
        }

        public void setZ_up(String z_up) {
            this.z_up = z_up;
        }

        public String getZ_title() {
            return z_title==null?"":z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_type() {
            return z_type==null?"":z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        public String getZ_begin_tm() {
            return z_begin_tm==null?"":z_begin_tm;
        }

        public void setZ_begin_tm(String z_begin_tm) {
            this.z_begin_tm = z_begin_tm;
        }

        public String getZ_create_tm() {
            return z_create_tm==null?"":z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }
    }
}
