/*
 * Gson target for the customer's address list: status and message, then one row per address with
 * its text and default mark. Nothing here checks that exactly one row carries the default mark,
 * and the list is null when the reply has no info array.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

import java.util.List;

/**
 * Answer of queryClientAddress, the delivery addresses of the customer.
 */
public class QueryClientAddress {

    private String status;
    private String message;
    private List<InfoBean> info;

    public String getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One delivery address; curr_mark "1" marks the default one.
     */
    public static class InfoBean {

        private String client_add;
        private String curr_mark;

        public String getClient_add() {
            return client_add;
        }

        public String getCurr_mark() {
            return curr_mark;
        }
    }
}
