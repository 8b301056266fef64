/*
 * Gson target for the deposit balance. The balance arrives as a string inside info, and getInfo is
 * null if the reply has no info object.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of getMyDepositBalance: the deposit balance in info.z_balance.
 */
public class BondBalanceBean {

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

        private String z_balance;

        public String getZ_balance() {
            return z_balance;
        }
    }
}
