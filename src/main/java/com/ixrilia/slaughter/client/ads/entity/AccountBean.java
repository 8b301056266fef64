/*
 * Gson target for the deposit receiving account: flag and message at the top, with the account
 * text and the open switch inside info, which is null when the reply has no info object.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of getAccountInfo, the account that deposits are paid to.
 */
public class AccountBean {

    private String flag;
    private String message;
    private InfoBean info;

    public String getFlag() {
        return flag;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * content is the receiving account text; z_is_open "1" means deposits may be paid.
     */
    public static class InfoBean {

        private String content;
        private String z_is_open;

        public String getContent() {
            return content;
        }

        public String getZ_is_open() {
            return z_is_open;
        }
    }
}
