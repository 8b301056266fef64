/*
 * Gson target for the sign service token reply. Tickets are untyped objects, so Gson turns each
 * into a map, list, string or number as the JSON has it.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Answer of the sign service's accessToken call: the sign and, in info, the tickets.
 */
public class SignResponseBean {
    private String sign;
    private InfoBean info;

    public String getSign() {
        return sign;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<Object> tickets;

        public List<Object> getTickets() {
            return tickets;
        }
    }
}
