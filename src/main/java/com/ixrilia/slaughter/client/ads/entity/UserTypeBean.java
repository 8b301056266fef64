/*
 * Gson target for the account types offered at registration. Each type has a code, a display name
 * and its own list of trades, and each trade again pairs a code with a display name, all as
 * strings.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Answer of RegController/getUserType.
 */
public class UserTypeBean {

    private String flag;
    private String message;
    private List<InfosBean> infos;

    public String getFlag() {
        return flag;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    /**
     * An account type with the trades it may choose.
     */
    public static class InfosBean {

        private String s_type;
        private String s_type_nm;
        /**
         * Null when the reply has no trade array for this type.
         */
        private List<TradeBean> trade;

        public String getS_type() {
            return s_type;
        }

        public String getS_type_nm() {
            return s_type_nm;
        }

        public List<TradeBean> getTrade() {
            return trade;
        }

        public static class TradeBean {

            private String s_trade;
            private String s_trade_nm;

            public String getS_trade() {
                return s_trade;
            }

            public String getS_trade_nm() {
                return s_trade_nm;
            }
        }
    }
}
