/*
 * Holds a province, gender and birth date, and joins them into one labelled string.
 */
package com.ixrilia.slaughter.client.ads.widget.idcard;

import java.util.Date;

public class IdCardInfo {
    /**
     * 省份
     */
    private String province;
    /**
     * 性别
     */
    private String gender;
    /**
     * 出生日期
     */
    private Date birthDate;

    @Override
    public String toString() {
        // Fields that were never set print as the text null, because plain concatenation is used.
        return "省份：" + province + ",性别：" + gender + ",出生日期：" + birthDate;
    }
}
