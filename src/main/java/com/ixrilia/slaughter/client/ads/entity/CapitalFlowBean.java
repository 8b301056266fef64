/*
 * Gson target for one page of deposit cash flow. Each row holds the audit mark, date and amount,
 * all as strings exactly as sent. infos is null, not empty, when the reply has no such array;
 * BaseRecyclerAdapter.getCount treats that null as an empty list.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Answer of queryCashFlowList, one page of deposit cash flow rows.
 */
public class CapitalFlowBean {

    private String flag;
    private String message;
    private List<InfosBean> infos;

    public String getFlag() {
        return flag;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean {

        private String audit_mark;
        private String z_date;
        private String z_money;

        public String getAudit_mark() {
            return audit_mark;
        }

        public String getZ_date() {
            return z_date;
        }

        public String getZ_money() {
            return z_money;
        }
    }
}
