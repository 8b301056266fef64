/*
 * Holds a message-list result: a top-level flag and message plus a list of InfosBean entries, each
 * describing one message by id, sender and receiver fields, content, title, type and read state.
 * Every value is a String or a list and is stored and returned exactly as given. No member
 * validates, converts, copies or derives anything, so all interpretation lies with the caller.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

public class MessageCenterBean {

    /**
     * flag and message are kept as raw text, and nothing here checks them, so deciding whether a
     * result succeeded is up to the caller.
     */
    private String flag;
    private String message;
    /**
     * Stays null until setInfos is called, so callers iterating the entries should check for null
     * first.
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

    /**
     * Returns the stored list reference itself, so adding or removing through it changes this
     * bean's entries.
     */
    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Static nested, so entries can be created without an enclosing MessageCenterBean instance.
     */
    public static class InfosBean {

        private String id_key;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        /**
         * z_read_time and z_message_read are independent Strings, so setting one leaves the other
         * as it was.
         */
        private String z_read_time;

        public String getZ_read_time() {
            return z_read_time;
        }

        public void setZ_read_time(String z_read_time) {
            this.z_read_time = z_read_time;
        }

        public String getZ_receiver_name() {
            return z_receiver_name;
        }

        public void setZ_receiver_name(String z_receiver_name) {
            this.z_receiver_name = z_receiver_name;
        }

        /**
         * These declarations sit after accessors that already use them, which Java allows, so
         * moving them has no effect.
         */
        private String z_receiver_name;
        private String z_message_content;
        private String z_send_time;
        private String z_message_read;
        private String z_jump_id;
        private String rn;

        public String getZ_message_content() {
            return z_message_content;
        }

        public void setZ_message_content(String z_message_content) {
            this.z_message_content = z_message_content;
        }

        public String getZ_send_time() {
            return z_send_time;
        }

        public void setZ_send_time(String z_send_time) {
            this.z_send_time = z_send_time;
        }

        public String getZ_message_read() {
            return z_message_read;
        }

        public void setZ_message_read(String z_message_read) {
            this.z_message_read = z_message_read;
        }

        public String getZ_jump_id() {
            return z_jump_id;
        }

        public void setZ_jump_id(String z_jump_id) {
            this.z_jump_id = z_jump_id;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        /**
         * Receiver id and receiver name are separate fields with no link kept between them.
         */
        public String getZ_receiver_id() {
            return z_receiver_id;
        }

        public void setZ_receiver_id(String z_receiver_id) {
            this.z_receiver_id = z_receiver_id;
        }

        public String getZ_message_type() {
            return z_message_type;
        }

        public void setZ_message_type(String z_message_type) {
            this.z_message_type = z_message_type;
        }

        public String getZ_message_title() {
            return z_message_title;
        }

        public void setZ_message_title(String z_message_title) {
            this.z_message_title = z_message_title;
        }

        private String z_receiver_id;
        private String z_message_type;
        private String z_message_title;

    }
}
