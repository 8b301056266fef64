/*
 * Holds a response record made of a flag, a message and one InfoBean, and lets it travel between
 * Android components as a Parcelable. writeToParcel writes flag and message, then passes info to
 * InfoBean.writeToParcel through writeParcelable. The Parcel constructor reads them back in the
 * same order, with InfoBean's CREATOR rebuilding the nested record. InfoBean writes and reads 46
 * strings in one fixed sequence, and the two sides must stay in step. DepositInfoBean,
 * ZtbTopBidRecordsBean and ZbFileBean are plain holders that are not Parcelable, and the InfoBean
 * fields of those types are left out of the parcel.
 */
package com.ixrilia.slaughter.client.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor. Code
 * outside this package and its subclasses obtains instances through CREATOR.
 */
public class AuctionDetailsBean implements Parcelable {

    /**
     * Carried as a plain string. A null value survives the parcel round trip as null, because
     * writeString and readString both accept null.
     */
    private String flag;
    private String message;
    /**
     * May be null. writeParcelable records a null marker for it, and readParcelable then returns
     * null.
     */
    private InfoBean info;

    /**
     * Reads in exactly the order writeToParcel writes: flag, message, info. Swapping two reads
     * would give each field the other's value, because a parcel holds only a sequence of values
     * and no names.
     */
    protected AuctionDetailsBean(Parcel in) {
        flag = in.readString();
        message = in.readString();
        // The InfoBean class loader lets the parcel resolve the class name that writeParcelable
        // stored ahead of the data, and so find InfoBean.CREATOR.
        info = in.readParcelable(InfoBean.class.getClassLoader());
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored InfoBean itself rather than a copy, so changes made through it show in
     * this record.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns 0 because none of the values written here are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes here defines the layout that the Parcel constructor reads back, so
     * the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
        dest.writeString(message);
        // Passes the incoming flags on, so InfoBean.writeToParcel receives the same write flags as
        // this record.
        dest.writeParcelable(info, flags);
    }

    /**
     * Android looks up this static field by its name to rebuild the type. createFromParcel
     * delegates to the protected constructor, and newArray returns a typed array of the requested
     * size with every slot null.
     */
    public static final Creator<AuctionDetailsBean> CREATOR = new Creator<AuctionDetailsBean>() {
        @Override
        public AuctionDetailsBean createFromParcel(Parcel in) {
            return new AuctionDetailsBean(in);
        }

        @Override
        public AuctionDetailsBean[] newArray(int size) {
            return new AuctionDetailsBean[size];
        }
    };

    /**
     * Every scalar field here is a String, so numbers, dates and amounts are kept as text, and any
     * parsing falls to the caller.
     */
    public static class InfoBean implements Parcelable {

        private String ztb_file_url;
        private String z_tender_company;
        private String z_dept_id;
        private String z_city;
        private String z_date;
        private String z_staff_id;
        private String z_unit_nm;
        private String ztb_mark;
        private String z_record_no;
        private String z_tel;
        private String z_zq;
        private String z_main_url;
        private String sid;
        private String z_staff_nm;
        private String z_content;
        private String z_status;
        private String z_org_id;
        private String z_org_nm;
        private String z_province;
        private String z_src_zc_id;
        private String z_goods_nm;
        private String z_dept_nm;
        private String id_key;
        private String z_num;
        private String z_use;
        private String z_address;
        private String z_name;
        private String jp_info;
        private String z_bid_count;
        private String z_range;
        private String z_price;
        private String z_max_price;
        private String z_audit_mark;
        private String z_src_zc_nm;
        private String z_title;
        private String z_pig_type;
        private String z_type;
        private String z_deposit_money;
        private String z_bid_id;
        private String z_max_bid_no;
        private String z_least_num;
        /**
         * deposit_info, ztb_top_bid_records and zb_file have no place in the parcel layout. An
         * InfoBean rebuilt by CREATOR has all three null, whatever the sender held.
         */
        private DepositInfoBean deposit_info;
        private List<ZtbTopBidRecordsBean> ztb_top_bid_records;
        private String z_price_rank;
        private String z_end_date;
        private String z_begin_date;
        private String z_create_tm;
        private List<ZbFileBean> zb_file;


        /**
         * Returns null after a parcel round trip, since the Parcel constructor never sets this
         * field.
         */
        public DepositInfoBean getDeposit_info() {
            return deposit_info;
        }

        public void setDeposit_info(DepositInfoBean deposit_info) {
            this.deposit_info = deposit_info;
        }

        /**
         * Reads 46 strings in the order writeToParcel writes them, from z_end_date to z_least_num.
         * That order, not the order of the field declarations, is the layout. Adding a read
         * without a matching write at the same position shifts every later field. For example, an
         * extra read placed before z_tender_company would fill z_tender_company with the value
         * written for z_dept_id.
         */
        protected InfoBean(Parcel in) {
            z_end_date = in.readString();
            z_tender_company = in.readString();
            z_dept_id = in.readString();
            z_city = in.readString();
            z_date = in.readString();
            z_staff_id = in.readString();
            z_unit_nm = in.readString();
            ztb_mark = in.readString();
            sid = in.readString();
            z_staff_nm = in.readString();
            z_content = in.readString();
            ztb_file_url = in.readString();
            z_status = in.readString();
            z_org_id = in.readString();
            z_record_no = in.readString();
            z_province = in.readString();
            z_src_zc_id = in.readString();
            z_goods_nm = in.readString();
            z_dept_nm = in.readString();
            id_key = in.readString();
            z_begin_date = in.readString();
            z_zq = in.readString();
            z_num = in.readString();
            z_use = in.readString();
            z_main_url = in.readString();
            z_address = in.readString();
            z_name = in.readString();
            z_range = in.readString();
            z_price = in.readString();
            z_max_price = in.readString();
            z_tel = in.readString();
            z_audit_mark = in.readString();
            z_bid_count = in.readString();
            z_src_zc_nm = in.readString();
            z_title = in.readString();
            z_pig_type = in.readString();
            z_type = in.readString();
            z_create_tm = in.readString();
            z_org_nm = in.readString();
            z_deposit_money = in.readString();
            jp_info = in.readString();
            z_price_rank = in.readString();
            z_bid_id = in.readString();
            z_max_bid_no = in.readString();
            // z_rest_bid_no is declared further down, after its accessors. Java allows the
            // constructor to assign it because field order inside a class does not limit use in
            // method bodies.
            z_rest_bid_no = in.readString();
            z_least_num = in.readString();
        }

        /**
         * Found by AuctionDetailsBean's readParcelable through the InfoBean class loader. It is
         * also usable directly with a parcel that holds only an InfoBean.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        /**
         * Returns the stored list itself. It is null when the bean came from a parcel or was never
         * set.
         */
        public List<ZbFileBean> getZb_file() {
            return zb_file;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getZb_file.
         */
        public void setZb_file(List<ZbFileBean> zb_file) {
            this.zb_file = zb_file;
        }

        public String getZ_create_tm() {
            return z_create_tm;
        }

        public void setZ_create_tm(String z_create_tm) {
            this.z_create_tm = z_create_tm;
        }

        public String getZ_begin_date() {
            return z_begin_date;
        }

        public void setZ_begin_date(String z_begin_date) {
            this.z_begin_date = z_begin_date;
        }

        public String getZ_end_date() {
            return z_end_date;
        }

        public void setZ_end_date(String z_end_date) {
            this.z_end_date = z_end_date;
        }

        public String getZ_price_rank() {
            return z_price_rank;
        }

        public void setZ_price_rank(String z_price_rank) {
            this.z_price_rank = z_price_rank;
        }

        public String getJp_info() {
            return jp_info;
        }

        public void setJp_info(String jp_info) {
            this.jp_info = jp_info;
        }

        public String getZ_deposit_money() {
            return z_deposit_money;
        }

        public void setZ_deposit_money(String z_deposit_money) {
            this.z_deposit_money = z_deposit_money;
        }

        public String getZ_tender_company() {
            return z_tender_company;
        }

        public void setZ_tender_company(String z_tender_company) {
            this.z_tender_company = z_tender_company;
        }

        public String getZ_dept_id() {
            return z_dept_id;
        }

        public void setZ_dept_id(String z_dept_id) {
            this.z_dept_id = z_dept_id;
        }

        public String getZ_city() {
            return z_city;
        }

        public void setZ_city(String z_city) {
            this.z_city = z_city;
        }

        public String getZ_date() {
            return z_date;
        }

        public void setZ_date(String z_date) {
            this.z_date = z_date;
        }

        public String getZ_staff_id() {
            return z_staff_id;
        }

        public void setZ_staff_id(String z_staff_id) {
            this.z_staff_id = z_staff_id;
        }

        public String getZ_unit_nm() {
            return z_unit_nm;
        }

        public void setZ_unit_nm(String z_unit_nm) {
            this.z_unit_nm = z_unit_nm;
        }

        public String getZtb_mark() {
            return ztb_mark;
        }

        public void setZtb_mark(String ztb_mark) {
            this.ztb_mark = ztb_mark;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getZ_staff_nm() {
            return z_staff_nm;
        }

        public void setZ_staff_nm(String z_staff_nm) {
            this.z_staff_nm = z_staff_nm;
        }

        public String getZ_content() {
            return z_content;
        }

        public void setZ_content(String z_content) {
            this.z_content = z_content;
        }

        public String getZtb_file_url() {
            return ztb_file_url;
        }

        public void setZtb_file_url(String ztb_file_url) {
            this.ztb_file_url = ztb_file_url;
        }

        public String getZ_status() {
            return z_status;
        }

        public void setZ_status(String z_status) {
            this.z_status = z_status;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_record_no() {
            return z_record_no;
        }

        public void setZ_record_no(String z_record_no) {
            this.z_record_no = z_record_no;
        }

        public String getZ_province() {
            return z_province;
        }

        public void setZ_province(String z_province) {
            this.z_province = z_province;
        }

        public String getZ_src_zc_id() {
            return z_src_zc_id;
        }

        public void setZ_src_zc_id(String z_src_zc_id) {
            this.z_src_zc_id = z_src_zc_id;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        public void setZ_goods_nm(String z_goods_nm) {
            this.z_goods_nm = z_goods_nm;
        }

        public String getZ_dept_nm() {
            return z_dept_nm;
        }

        public void setZ_dept_nm(String z_dept_nm) {
            this.z_dept_nm = z_dept_nm;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_zq() {
            return z_zq;
        }

        public void setZ_zq(String z_zq) {
            this.z_zq = z_zq;
        }

        public String getZ_num() {
            return z_num;
        }

        public void setZ_num(String z_num) {
            this.z_num = z_num;
        }

        public String getZ_use() {
            return z_use;
        }

        public void setZ_use(String z_use) {
            this.z_use = z_use;
        }

        public String getZ_main_url() {
            return z_main_url;
        }

        public void setZ_main_url(String z_main_url) {
            this.z_main_url = z_main_url;
        }

        public String getZ_address() {
            return z_address;
        }

        public void setZ_address(String z_address) {
            this.z_address = z_address;
        }

        public String getZ_name() {
            return z_name;
        }

        public void setZ_name(String z_name) {
            this.z_name = z_name;
        }

        public String getZ_range() {
            return z_range;
        }

        public void setZ_range(String z_range) {
            this.z_range = z_range;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public String getZ_max_price() {
            return z_max_price;
        }

        public void setZ_max_price(String z_max_price) {
            this.z_max_price = z_max_price;
        }

        public String getZ_least_num() {
            return z_least_num;
        }

        public void setZ_least_num(String z_least_num) {
            this.z_least_num = z_least_num;
        }

        public String getZ_tel() {
            return z_tel;
        }

        public void setZ_tel(String z_tel) {
            this.z_tel = z_tel;
        }

        public String getZ_audit_mark() {
            return z_audit_mark;
        }

        public void setZ_audit_mark(String z_audit_mark) {
            this.z_audit_mark = z_audit_mark;
        }

        public String getZ_bid_count() {
            return z_bid_count;
        }

        public void setZ_bid_count(String z_bid_count) {
            this.z_bid_count = z_bid_count;
        }

        public String getZ_src_zc_nm() {
            return z_src_zc_nm;
        }

        public void setZ_src_zc_nm(String z_src_zc_nm) {
            this.z_src_zc_nm = z_src_zc_nm;
        }

        public String getZ_title() {
            return z_title;
        }

        public void setZ_title(String z_title) {
            this.z_title = z_title;
        }

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type) {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_type() {
            return z_type;
        }

        public void setZ_type(String z_type) {
            this.z_type = z_type;
        }

        /**
         * Returns the stored list itself. It is null after a parcel round trip, because the
         * constructor never reads it.
         */
        public List<ZtbTopBidRecordsBean> getZtb_top_bid_records() {
            return ztb_top_bid_records;
        }

        /**
         * Stores the caller's list reference directly rather than a copy.
         */
        public void setZtb_top_bid_records(List<ZtbTopBidRecordsBean> ztb_top_bid_records) {
            this.ztb_top_bid_records = ztb_top_bid_records;
        }

        public String getZ_bid_id() {
            return z_bid_id;
        }

        public void setZ_bid_id(String z_bid_id) {
            this.z_bid_id = z_bid_id;
        }

        public String getZ_max_bid_no() {
            return z_max_bid_no;
        }

        public void setZ_max_bid_no(String z_max_bid_no) {
            this.z_max_bid_no = z_max_bid_no;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        /**
         * Backed by the field declared just below. In the parcel it sits second to last, between
         * z_max_bid_no and z_least_num.
         */
        public String getZ_rest_bid_no() {
            return z_rest_bid_no;
        }

        public void setZ_rest_bid_no(String z_rest_bid_no) {
            this.z_rest_bid_no = z_rest_bid_no;
        }

        /**
         * Placing this field after its accessors has no effect on the parcel layout, which only
         * the constructor and writeToParcel fix.
         */
        private String z_rest_bid_no;

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor write for write. deposit_info, ztb_top_bid_records and
         * zb_file are not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay first, because the constructor reads z_end_date first.
            dest.writeString(z_end_date);
            dest.writeString(z_tender_company);
            dest.writeString(z_dept_id);
            dest.writeString(z_city);
            dest.writeString(z_date);
            dest.writeString(z_staff_id);
            dest.writeString(z_unit_nm);
            dest.writeString(ztb_mark);
            dest.writeString(sid);
            dest.writeString(z_staff_nm);
            dest.writeString(z_content);
            dest.writeString(ztb_file_url);
            dest.writeString(z_status);
            dest.writeString(z_org_id);
            dest.writeString(z_record_no);
            dest.writeString(z_province);
            dest.writeString(z_src_zc_id);
            dest.writeString(z_goods_nm);
            dest.writeString(z_dept_nm);
            dest.writeString(id_key);
            dest.writeString(z_begin_date);
            dest.writeString(z_zq);
            dest.writeString(z_num);
            dest.writeString(z_use);
            dest.writeString(z_main_url);
            dest.writeString(z_address);
            dest.writeString(z_name);
            dest.writeString(z_range);
            dest.writeString(z_price);
            dest.writeString(z_max_price);
            dest.writeString(z_tel);
            dest.writeString(z_audit_mark);
            dest.writeString(z_bid_count);
            dest.writeString(z_src_zc_nm);
            dest.writeString(z_title);
            dest.writeString(z_pig_type);
            dest.writeString(z_type);
            dest.writeString(z_create_tm);
            dest.writeString(z_org_nm);
            dest.writeString(z_deposit_money);
            dest.writeString(jp_info);
            dest.writeString(z_price_rank);
            dest.writeString(z_bid_id);
            dest.writeString(z_max_bid_no);
            // Goes between z_max_bid_no and z_least_num, matching its read position in the
            // constructor.
            dest.writeString(z_rest_bid_no);
            dest.writeString(z_least_num);
        }

        /**
         * Four string fields with accessors only. It does not implement Parcelable, and InfoBean
         * exposes a list of these only through getZtb_top_bid_records and setZtb_top_bid_records.
         */
        public static class ZtbTopBidRecordsBean {
            private String id_key;
            private String z_price;
            private String z_record_no;
            private String z_status;

            public String getZ_price() {
                return z_price;
            }

            public void setZ_price(String z_price) {
                this.z_price = z_price;
            }

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_status() {
                return z_status;
            }

            public void setZ_status(String z_status) {
                this.z_status = z_status;
            }


            public String getZ_record_no() {
                return z_record_no;
            }

            public void setZ_record_no(String z_record_no) {
                this.z_record_no = z_record_no;
            }
        }

        /**
         * Three string fields with accessors only and no Parcelable support. Its z_name is its own
         * field, separate from InfoBean.z_name.
         */
        public static class ZbFileBean {
            private String id_key;
            private String z_pic_url;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_pic_url() {
                return z_pic_url;
            }

            public void setZ_pic_url(String z_pic_url) {
                this.z_pic_url = z_pic_url;
            }

            public String getZ_name() {
                return z_name;
            }

            public void setZ_name(String z_name) {
                this.z_name = z_name;
            }

            /**
             * Declared after its accessors, which Java permits. The field starts null like the
             * others.
             */
            private String z_name;

        }

        /**
         * Three string fields with accessors only. Its z_money is held apart from
         * InfoBean.z_deposit_money, and nothing here keeps the two in agreement.
         */
        public static class DepositInfoBean {

            private String id_key;
            private String z_money;
            private String audit_mark;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_money() {
                return z_money;
            }

            public void setZ_money(String z_money) {
                this.z_money = z_money;
            }

            public String getAudit_mark() {
                return audit_mark;
            }

            public void setAudit_mark(String audit_mark) {
                this.audit_mark = audit_mark;
            }
        }
    }
}
