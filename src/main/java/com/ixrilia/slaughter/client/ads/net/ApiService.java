package com.ixrilia.slaughter.client.ads.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.b_2;

/**
 * Retrofit endpoints; most send the session token in the "token" header and return an rx
 * observable of the raw body.
 */
public interface ApiService {

    /**
     * 获取系统更新信息
     * */
    @POST("getUpdateInfo")
    Call<ResponseBody> getUpdateInfo(@Header("token") String token);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("login")
    b_2<ResponseBody> login(@FieldMap Map<String, String> options);


    /**
     * Same login endpoint as login, but returns a Call so the caller can execute it synchronously
     * or enqueue it.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> loginRaw(@FieldMap Map<String, String> options);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("modifypwd")
    b_2<ResponseBody> modifyPassword(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取刷白对账单
     */
    @FormUrlEncoded
    @POST("checkingBill/getCheckingBill")
    b_2<ResponseBody> getCheckingBill(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取刷白对账单详情列表
     */
    @FormUrlEncoded
    @POST("checkingBill/getCheckingBillList")
    b_2<ResponseBody> getCheckingBillList(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 对账单 电子签名
     */
    @FormUrlEncoded
    @POST("checkingBill/signature")
    b_2<ResponseBody> getSignature(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取进销存汇总
     */
    @FormUrlEncoded
    @POST("wapQuery/getStockMonth")
    b_2<ResponseBody> getStockMonth(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取产品列表
     */
    @FormUrlEncoded
    @POST("PdfProduct")
    b_2<ResponseBody> getPdfProduct(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 添加订单
     */
    @FormUrlEncoded
    @POST("saveOrders")
    b_2<ResponseBody> saveOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 修改订单
     */
    @FormUrlEncoded
    @POST("updateOrders")
    b_2<ResponseBody> updateOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("deleteOrders")
    b_2<ResponseBody> deleteOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取未完成订单
     */
    @FormUrlEncoded
    @POST("getOrders")
    b_2<ResponseBody> getOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取已完成订单
     */
    @FormUrlEncoded
    @POST("getOrdersDt")
    b_2<ResponseBody> getOrdersDt(@Header("token") String token, @FieldMap Map<String, String> options);


    /**
     * 登录-验证手机号是否存在
     */
    @FormUrlEncoded
    @POST("RegController/regCheckInfo")
    b_2<ResponseBody> regCheckInfo(@Header("token") String token, @Field("provider_tel") String mobile, @Field("tax_no") String tax_no);

    /**
     * 注册-发送验证码
     */
    @FormUrlEncoded
    @POST("RegController/sendSMSForReg")
    b_2<ResponseBody> sendSMSForReg(@Field("provider_tel") String providerTel);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("RegController/RegUser")
    b_2<ResponseBody> regUser(@Field("verificationCode") String verificationCode, @Field("master") String masterJSON);


    /**
     * 获取修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/getUserInfoForUpdate")
    b_2<ResponseBody> getUserInfoForUpdate(@Header("token") String token, @Field("idkey") String idkey);


    /**
     * 放弃修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/giveUpToUpdate")
    b_2<ResponseBody> giveUpToUpdate(@Header("token") String token,
                                     @Field("client_id") String client_id);


    /**
     * 修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/submitUserInfoForUpdate")
    b_2<ResponseBody> submitUserInfoForUpdate(@Header("token") String token,
                                              @Field("master") String masterJSON);

    /**
     * 获取未读消息数量
     */
    @POST("info/countNoticeInfoNotRead")
    b_2<ResponseBody> countNoticeInfoNotRead(@Header("token") String token);


    /**
     * 获取未读消息
     */
    @POST("info/queryNoticeInfoNotRead")
    b_2<ResponseBody> getNoticeInfoNotRead(@Header("token") String token);

    /**
     * 查询我的保证金余额
     */
    @FormUrlEncoded
    @POST("ztb/getMyDepositBalance")
    b_2<ResponseBody> getMyDepositBalance(@Header("token") String token,
                                          @Field("z_staff_id") String z_staff_id);

    /**
     * 获取会员类型
     */
    @POST("RegController/getUserType")
    b_2<ResponseBody> getUserType();


    /**
     * 查询客户地址
     */
    @FormUrlEncoded
    @POST("queryClientAddress")
    b_2<ResponseBody> queryClientAddress(@Header("token") String token,
                                         @FieldMap Map<String, String> options);


    /**
     * 添加客户地址
     */
    @FormUrlEncoded
    @POST("AddClientAddress")
    b_2<ResponseBody> addClientAddress(@Header("token") String token,
                                       @FieldMap Map<String, String> options);


    /**
     * 删除客户地址
     */
    @FormUrlEncoded
    @POST("deleteClientAddress")
    b_2<ResponseBody> deleteClientAddress(@Header("token") String token,
                                          @FieldMap Map<String, String> options);


    /**
     * 消息,标记已读
     */
    @FormUrlEncoded
    @POST("info/saveNoticeRead")
    b_2<ResponseBody> saveNoticeRead(@Header("token") String token,
                                     @FieldMap Map<String, String> options);


    /**
     * 获取通知消息
     */
    @FormUrlEncoded
    @POST("info/queryNoticeInfo")
    b_2<ResponseBody> getNoticeInfo(@Header("token") String token,
                                    @FieldMap Map<String, String> options);


    /**
     * 查询品牌
     */
    @FormUrlEncoded
    @POST("getBrand")
    b_2<ResponseBody> getBrand(@Header("token") String token,
                               @FieldMap Map<String, String> options);

    /**
     * POST请求，进行人脸核验
     */
    @FormUrlEncoded
    @POST("face/ifFaceRecognition")
    Call<ResponseBody> ifFaceRecognition(@Header("token") String token, @Field("id") String id, @Field("clientId") String clientId);

    /**
     * 提交认证资料
     */
    @Multipart
    @POST("face/addAuthentication")
    b_2<ResponseBody> addAuthentication(@Header("token") String token,
                                        @Part("name") RequestBody name,
                                        @Part("idNo") RequestBody idNo,
                                        @Part("id")RequestBody clientId,
                                        @Part("phone") RequestBody phone,
                                        @Part("vouPhone") RequestBody vouPhone,
                                        @Part("bankCard") RequestBody bankCard);

    /**
     * 我的投标
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderTbList")
    b_2<ResponseBody> queryMytenderTbList(@Header("token") String token,
                                          @FieldMap Map<String, String> options);

    /**
     * 我的投标-获取投标基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderTbInfo")
    b_2<ResponseBody> queryMytenderTbInfo(@Header("token") String token,
                                          @Field("z_tb_id") String z_tb_id);

    /**
     * 我的投标-费用内容
     */
    @FormUrlEncoded
    @POST("ztb/saveOptInfo")
    b_2<ResponseBody> saveOptInfo(@Header("token") String token, @Field("data") String optInfo);

    /**
     *投标-获取招标书详情
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbInfo")
    b_2<ResponseBody> getMytenderZbInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     *投标-获取计量单位
     */
    @POST("ztb/getUnitDic")
    b_2<ResponseBody> getUnitDic(@Header("token") String token);

    /**
     * 我的招标-招标列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyPublishZbList")
    b_2<ResponseBody> getMyPublishZbList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 退还保证金
     */
    @FormUrlEncoded
    @POST("ztb/refundMyDepositInfo")
    b_2<ResponseBody> refundMyDepositInfo(@Header("token") String token, @Field("id_key") String id_key, @Field("opt_type") String opt_type);

    /**
     * 查询我投标的专场信息列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbList")
    b_2<ResponseBody> getMyTenderZbList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 查询我的中标
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderWinList")
    b_2<ResponseBody> queryMytenderWinList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 我的中标专场-获取投标基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbBidList")
    b_2<ResponseBody> queryMytenderZbBidList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**放弃中标
     */
    @FormUrlEncoded
    @POST("ztb/abandonBidInfo")
    b_2<ResponseBody> abandonBidInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     * 发布招标书
     */
    @Multipart
    @POST("ztb/saveMytenderZbInfo")
    b_2<ResponseBody> saveMytenderZbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);


    /**
     * 保存招标书
     */
    @Multipart
    @POST("ztb/updateMytenderZbInfo")
    b_2<ResponseBody> updateMytenderZbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);

    /**
     * 删除招标书
     */
    @FormUrlEncoded
    @POST("ztb/deleteMytenderZb")
    b_2<ResponseBody> deleteMytenderZb(@Header("token") String token, @Field("id_key") String id_key);

    /**
     * 提交招标书
     */
    @FormUrlEncoded
    @POST("ztb/referMytenderZbInfo")
    b_2<ResponseBody> referMytenderZbInfo(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 保存投标信息
     */
    @FormUrlEncoded
    @POST("ztb/saveMytenderBidInfo")
    b_2<ResponseBody> saveMytenderBidInfo(@Header("token") String token, @Field("data") String jsonString);

    /**
     * 更新投标信息
     */
    @FormUrlEncoded
    @POST("ztb/updateMytenderBidInfo")
    b_2<ResponseBody> updateMytenderBidInfo(@Header("token") String token, @Field("data") String jsonString);

    /**
     * 我的投标-删除投标书
     */
    @FormUrlEncoded
    @POST("ztb/deleteMytenderTbInfo")
    b_2<ResponseBody> deleteMytenderTbInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     *投标-获取招标专场详情
     */
    @FormUrlEncoded
    @POST("ztb/queryBidInfo")
    b_2<ResponseBody> getBidInfo(@Header("token") String token, @Field("z_bid_id") String z_bid_id);

    /**
     * 更新投标文件附件
     */
    @FormUrlEncoded
    @POST("ztb/updateMytenderTbInfo")
    b_2<ResponseBody> updateMytenderTbFiles(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 更新投标信息及附件
     */
    @Multipart
    @POST("ztb/updateMytenderTbInfo")
    b_2<ResponseBody> updateMytenderTbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);


    /**
     * 保存投标文件附件
     */
    @FormUrlEncoded
    @POST("ztb/saveMytenderTbInfo")
    b_2<ResponseBody> saveMytenderTbInfo(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 保存投标文件附件
     */
    @Multipart
    @POST("ztb/saveMytenderTbInfo")
    b_2<ResponseBody> saveMytenderTbFiles(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);

    /**
     * 投标-发布招标书
     */
    @Multipart
    @POST("ztb/saveMytenderJpInfo")
    b_2<ResponseBody> saveMytenderJpInfoFiles(@Header("token") String token,@PartMap Map<String, RequestBody> params,
                                                        @Part List<MultipartBody.Part> list1,
                                                        @Part List<MultipartBody.Part> list2);
    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("ztb/myFavoriteList")
    b_2<ResponseBody> myFavoriteList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**获取消息列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMessagesList")
    b_2<ResponseBody> getMessageList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**更新信息为已读
     */
    @FormUrlEncoded
    @POST("ztb/setMessagesRead")
    b_2<ResponseBody> setMessagesRead(@Header("token") String token, @Field("messageIdList") String jsonString);

    /**查询未读消息数量
     */
    @POST("ztb/queryUserUnreadMessagesCount")
    b_2<ResponseBody> queryUserUnreadMessagesCount(@Header("token") String token);

    /**查询中标商品保障金
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderWinInfo")
    b_2<ResponseBody> queryMytenderWinInfo(@Header("token") String token,@Field("id_key") String jsonString);

    /**保存中标商品保障金
     */
    @Multipart
    @POST("ztb/saveDepositPaymentInfoV2")
    b_2<ResponseBody> saveDepositPaymentInfoV2(@Header("token") String token,@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> list);

    /**查询中标商品保障金
     */
    @FormUrlEncoded
    @POST("ztb/queryDepositPaymentInfo")
    b_2<ResponseBody> queryDepositPaymentInfo(@Header("token") String token,@Field("id_key") String id_key);

    /**查询我缴纳保证金列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyDepositListV2")
    b_2<ResponseBody> queryMyDepositListV2(@Header("token") String token,@FieldMap Map<String,String> options);

    /**设置重要标记
     */
    @FormUrlEncoded
    @POST("ztb/setRecordMark")
    b_2<ResponseBody> setRecordMark(@Header("token") String token, @FieldMap Map<String,String> options);

    /**获取账户信息
     */
    @POST("ztb/getAccountInfo")
    b_2<ResponseBody> getAccountInfo(@Header("token") String token);

    /**根据账号查询收支流水
     */
    @FormUrlEncoded
    @POST("ztb/queryCashFlowList")
    b_2<ResponseBody> queryCashFlowList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询自动报价列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpList")
    b_2<ResponseBody> queryMytenderJpList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询自动报价的基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpInfo")
    b_2<ResponseBody> queryMytenderJpInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**我发布的-自动报价,查询我已加入的投标专场列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpJoinList")
    b_2<ResponseBody> queryMytenderJpJoinList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询我发布的自动报价列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyPublishJpList")
    b_2<ResponseBody> queryMyPublishJpList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询竞拍列表
     */
    @FormUrlEncoded
    @POST("ztb/queryAuctionList")
    b_2<ResponseBody> queryAuctionList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询竞拍详情
     */
    @FormUrlEncoded
    @POST("ztb/queryAuctionInfo")
    b_2<ResponseBody> queryAuctionInfo(@Header("token") String token, @Field("id_key") String id_key);

}
