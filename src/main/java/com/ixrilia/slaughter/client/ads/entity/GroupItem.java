/*
 * Keeps a check mark, a head name and a running sum, held as an int or a Double depending on the
 * constructor used. The setSum methods add a parsed string to the current total rather than
 * replacing it.
 */
package com.ixrilia.slaughter.client.ads.entity;

import com.ixrilia.slaughter.client.ads.util.StringUtil;

public class GroupItem {
    private boolean isCheck;// 是否被选中
    private String headName;// 首字母
    private int sumInt;
    private Double sumDouble;

    public int getSumInt() {
        return sumInt;
    }

    public Double getSumDouble() {
        return sumDouble;
    }

    public void setSumDouble(String sumDouble) {
        this.sumDouble = StringUtil.toDouble(sumDouble) + this.sumDouble;
    }

    /**
     * Adds the same way; sumInt is 0 unless the int constructor gave it a value, so 0 plus a
     * parsed 4 gives 4.
     */
    public void setSumInt(String sumInt) {
        this.sumInt = StringUtil.toInt(sumInt) + this.sumInt;
    }


    public GroupItem(boolean isCheck, String headName, int sumInt) {
        this.sumInt = sumInt;
        this.isCheck = isCheck;
        this.headName = headName;
    }

    public GroupItem(boolean isCheck, String headName, double sumDouble) {
        this.sumDouble = sumDouble;
        this.isCheck = isCheck;
        this.headName = headName;
    }

    public GroupItem(boolean isCheck, String headName) {
        this.isCheck = isCheck;
        this.headName = headName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
