/*
 * Gson target for the unread message count. The count arrives as a string inside info and must be
 * parsed before any arithmetic; info is null when the reply has none.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of queryUserUnreadMessagesCount.
 */
public class UserUnreadCountBean {

    private String flag;
    private String message;
    private InfoBean info;

    public String getFlag() {
        return flag;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String unread_messages_count;

        public String getUnread_messages_count() {
            return unread_messages_count;
        }
    }
}
