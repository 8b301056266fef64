/*
 * Gson target shared by two notice calls. The read-marking reply carries no info, so getInfo
 * returns null there, and only the unread count call fills noReadNotice.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of the notice calls: saveNoticeRead (flag only) and countNoticeInfoNotRead
 * (info.noReadNotice).
 */
public class operationBean {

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

        private String noReadNotice;

        public String getNoReadNotice() {
            return noReadNotice;
        }
    }
}
