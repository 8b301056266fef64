/*
 * Gson target for the unit dictionary. It is also cached as JSON, so renaming a field loses that
 * value both in new replies and in copies already cached.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.util.List;

/**
 * Answer of getUnitDic, the units of measure; MainActivity caches it as JSON in "sp".getUnitDic.
 */
public class UnitDisBean {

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

        private String z_unit_nm;

        public String getZ_unit_nm() {
            return z_unit_nm;
        }
    }
}
