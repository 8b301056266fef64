/*
 * Retrofit declaration of the client's HTTP endpoints, each a POST to a path relative to the base
 * URL the Retrofit instance is built with. Most calls send the session token in a token header.
 * Arguments go either as form fields, as single values or a whole map, or as multipart parts where
 * files are uploaded. Methods returning Observable send nothing until subscribed, as with
 * ProgressSubscriber, while those returning Call run through execute or enqueue. A few paths are
 * declared twice with different encodings or return types: login, ztb/updateMytenderTbInfo and
 * ztb/saveMytenderTbInfo.
 */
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

import rx.Observable;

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
    Observable<ResponseBody> login(@FieldMap Map<String, String> options);


    /**
     * Uses the same login path and form-encoded field map as login but returns a Call, for
     * synchronous execute or callback enqueue. A Call runs only once; clone it to retry.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> loginRaw(@FieldMap Map<String, String> options);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("modifypwd")
    Observable<ResponseBody> modifyPassword(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取刷白对账单
     */
    @FormUrlEncoded
    @POST("checkingBill/getCheckingBill")
    Observable<ResponseBody> getCheckingBill(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取刷白对账单详情列表
     */
    @FormUrlEncoded
    @POST("checkingBill/getCheckingBillList")
    Observable<ResponseBody> getCheckingBillList(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 对账单 电子签名
     */
    @FormUrlEncoded
    @POST("checkingBill/signature")
    Observable<ResponseBody> getSignature(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取进销存汇总
     */
    @FormUrlEncoded
    @POST("wapQuery/getStockMonth")
    Observable<ResponseBody> getStockMonth(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取产品列表
     */
    @FormUrlEncoded
    @POST("PdfProduct")
    Observable<ResponseBody> getPdfProduct(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 添加订单
     */
    @FormUrlEncoded
    @POST("saveOrders")
    Observable<ResponseBody> saveOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 修改订单
     */
    @FormUrlEncoded
    @POST("updateOrders")
    Observable<ResponseBody> updateOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("deleteOrders")
    Observable<ResponseBody> deleteOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取未完成订单
     */
    @FormUrlEncoded
    @POST("getOrders")
    Observable<ResponseBody> getOrders(@Header("token") String token, @FieldMap Map<String, String> options);

    /**
     * 获取已完成订单
     */
    @FormUrlEncoded
    @POST("getOrdersDt")
    Observable<ResponseBody> getOrdersDt(@Header("token") String token, @FieldMap Map<String, String> options);


    /**
     * 登录-验证手机号是否存在
     */
    @FormUrlEncoded
    @POST("RegController/regCheckInfo")
    Observable<ResponseBody> regCheckInfo(@Header("token") String token, @Field("provider_tel") String mobile, @Field("tax_no") String tax_no);

    /**
     * 注册-发送验证码
     */
    @FormUrlEncoded
    @POST("RegController/sendSMSForReg")
    Observable<ResponseBody> sendSmsForReg(@Field("provider_tel") String providerTel);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("RegController/RegUser")
    Observable<ResponseBody> registerUser(@Field("verificationCode") String verificationCode, @Field("master") String masterJSON);


    /**
     * 获取修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/getUserInfoForUpdate")
    Observable<ResponseBody> getUserInfo(@Header("token") String token, @Field("idkey") String idkey);


    /**
     * 放弃修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/giveUpToUpdate")
    Observable<ResponseBody> giveUpToUpdate(@Header("token") String token,
                                     @Field("client_id") String client_id);


    /**
     * 修改账号信息
     */
    @FormUrlEncoded
    @POST("RegController/submitUserInfoForUpdate")
    Observable<ResponseBody> updateUserInfo(@Header("token") String token,
                                              @Field("master") String masterJSON);

    /**
     * 获取未读消息数量
     */
    @POST("info/countNoticeInfoNotRead")
    Observable<ResponseBody> countNoticeInfoNotRead(@Header("token") String token);


    /**
     * 获取未读消息
     */
    @POST("info/queryNoticeInfoNotRead")
    Observable<ResponseBody> queryNoticeInfoNotRead(@Header("token") String token);

    /**
     * 查询我的保证金余额
     */
    @FormUrlEncoded
    @POST("ztb/getMyDepositBalance")
    Observable<ResponseBody> getMyDepositBalance(@Header("token") String token,
                                          @Field("z_staff_id") String z_staff_id);

    /**
     * 获取会员类型
     */
    @POST("RegController/getUserType")
    Observable<ResponseBody> getUserType();


    /**
     * 查询客户地址
     */
    @FormUrlEncoded
    @POST("queryClientAddress")
    Observable<ResponseBody> queryClientAddress(@Header("token") String token,
                                         @FieldMap Map<String, String> options);


    /**
     * 添加客户地址
     */
    @FormUrlEncoded
    @POST("AddClientAddress")
    Observable<ResponseBody> addClientAddress(@Header("token") String token,
                                       @FieldMap Map<String, String> options);


    /**
     * 删除客户地址
     */
    @FormUrlEncoded
    @POST("deleteClientAddress")
    Observable<ResponseBody> deleteClientAddress(@Header("token") String token,
                                          @FieldMap Map<String, String> options);


    /**
     * 消息,标记已读
     */
    @FormUrlEncoded
    @POST("info/saveNoticeRead")
    Observable<ResponseBody> saveNoticeRead(@Header("token") String token,
                                     @FieldMap Map<String, String> options);


    /**
     * 获取通知消息
     */
    @FormUrlEncoded
    @POST("info/queryNoticeInfo")
    Observable<ResponseBody> getNoticeInfo(@Header("token") String token,
                                    @FieldMap Map<String, String> options);


    /**
     * 查询品牌
     */
    @FormUrlEncoded
    @POST("getBrand")
    Observable<ResponseBody> getBrand(@Header("token") String token,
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
    Observable<ResponseBody> addAuthentication(@Header("token") String token,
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
    Observable<ResponseBody> queryMytenderTbList(@Header("token") String token,
                                          @FieldMap Map<String, String> options);

    /**
     * 我的投标-获取投标基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderTbInfo")
    Observable<ResponseBody> queryMytenderTbInfo(@Header("token") String token,
                                          @Field("z_tb_id") String z_tb_id);

    /**
     * 我的投标-费用内容
     */
    @FormUrlEncoded
    @POST("ztb/saveOptInfo")
    Observable<ResponseBody> saveOptInfo(@Header("token") String token, @Field("data") String optInfo);

    /**
     *投标-获取招标书详情
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbInfo")
    Observable<ResponseBody> getMytenderZbInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     *投标-获取计量单位
     */
    @POST("ztb/getUnitDic")
    Observable<ResponseBody> getUnitDic(@Header("token") String token);

    /**
     * 我的招标-招标列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyPublishZbList")
    Observable<ResponseBody> getMyPublishZbList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 退还保证金
     */
    @FormUrlEncoded
    @POST("ztb/refundMyDepositInfo")
    Observable<ResponseBody> refundMyDepositInfo(@Header("token") String token, @Field("id_key") String id_key, @Field("opt_type") String opt_type);

    /**
     * 查询我投标的专场信息列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbList")
    Observable<ResponseBody> getMyTenderZbList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 查询我的中标
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderWinList")
    Observable<ResponseBody> queryMytenderWinList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 我的中标专场-获取投标基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderZbBidList")
    Observable<ResponseBody> queryMytenderZbBidList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**放弃中标
     */
    @FormUrlEncoded
    @POST("ztb/abandonBidInfo")
    Observable<ResponseBody> abandonBidInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     * 发布招标书
     */
    @Multipart
    @POST("ztb/saveMytenderZbInfo")
    Observable<ResponseBody> saveMytenderZbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);


    /**
     * 保存招标书
     */
    @Multipart
    @POST("ztb/updateMytenderZbInfo")
    Observable<ResponseBody> updateMytenderZbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);

    /**
     * 删除招标书
     */
    @FormUrlEncoded
    @POST("ztb/deleteMytenderZb")
    Observable<ResponseBody> deleteMytenderZb(@Header("token") String token, @Field("id_key") String id_key);

    /**
     * 提交招标书
     */
    @FormUrlEncoded
    @POST("ztb/referMytenderZbInfo")
    Observable<ResponseBody> referMytenderZbInfo(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 保存投标信息
     */
    @FormUrlEncoded
    @POST("ztb/saveMytenderBidInfo")
    Observable<ResponseBody> saveMytenderBidInfo(@Header("token") String token, @Field("data") String jsonString);

    /**
     * 更新投标信息
     */
    @FormUrlEncoded
    @POST("ztb/updateMytenderBidInfo")
    Observable<ResponseBody> updateMytenderBidInfo(@Header("token") String token, @Field("data") String jsonString);

    /**
     * 我的投标-删除投标书
     */
    @FormUrlEncoded
    @POST("ztb/deleteMytenderTbInfo")
    Observable<ResponseBody> deleteMytenderTbInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**
     *投标-获取招标专场详情
     */
    @FormUrlEncoded
    @POST("ztb/queryBidInfo")
    Observable<ResponseBody> getBidInfo(@Header("token") String token, @Field("z_bid_id") String z_bid_id);

    /**
     * 更新投标文件附件
     */
    @FormUrlEncoded
    @POST("ztb/updateMytenderTbInfo")
    Observable<ResponseBody> updateMytenderTbFiles(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 更新投标信息及附件
     */
    @Multipart
    @POST("ztb/updateMytenderTbInfo")
    Observable<ResponseBody> updateMytenderTbInfo(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);


    /**
     * 保存投标文件附件
     */
    @FormUrlEncoded
    @POST("ztb/saveMytenderTbInfo")
    Observable<ResponseBody> saveMytenderTbInfo(@Header("token") String token, @FieldMap Map<String,String> options);

    /**
     * 保存投标文件附件
     */
    @Multipart
    @POST("ztb/saveMytenderTbInfo")
    Observable<ResponseBody> saveMytenderTbFiles(@Header("token") String token, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> list);

    /**
     * 投标-发布招标书
     */
    @Multipart
    @POST("ztb/saveMytenderJpInfo")
    Observable<ResponseBody> saveMytenderJpInfoFiles(@Header("token") String token,@PartMap Map<String, RequestBody> params,
                                                        @Part List<MultipartBody.Part> list1,
                                                        @Part List<MultipartBody.Part> list2);
    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("ztb/myFavoriteList")
    Observable<ResponseBody> myFavoriteList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**获取消息列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMessagesList")
    Observable<ResponseBody> getMessageList(@Header("token") String token, @FieldMap Map<String,String> options);

    /**更新信息为已读
     */
    @FormUrlEncoded
    @POST("ztb/setMessagesRead")
    Observable<ResponseBody> setMessagesRead(@Header("token") String token, @Field("messageIdList") String jsonString);

    /**查询未读消息数量
     */
    @POST("ztb/queryUserUnreadMessagesCount")
    Observable<ResponseBody> queryUserUnreadMessagesCount(@Header("token") String token);

    /**查询中标商品保障金
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderWinInfo")
    Observable<ResponseBody> queryMytenderWinInfo(@Header("token") String token,@Field("id_key") String jsonString);

    /**保存中标商品保障金
     */
    @Multipart
    @POST("ztb/saveDepositPaymentInfoV2")
    Observable<ResponseBody> saveDepositPaymentInfoV2(@Header("token") String token,@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> list);

    /**查询中标商品保障金
     */
    @FormUrlEncoded
    @POST("ztb/queryDepositPaymentInfo")
    Observable<ResponseBody> queryDepositPaymentInfo(@Header("token") String token,@Field("id_key") String id_key);

    /**查询我缴纳保证金列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyDepositListV2")
    Observable<ResponseBody> queryMyDepositListV2(@Header("token") String token,@FieldMap Map<String,String> options);

    /**设置重要标记
     */
    @FormUrlEncoded
    @POST("ztb/setRecordMark")
    Observable<ResponseBody> setRecordMark(@Header("token") String token, @FieldMap Map<String,String> options);

    /**获取账户信息
     */
    @POST("ztb/getAccountInfo")
    Observable<ResponseBody> getAccountInfo(@Header("token") String token);

    /**根据账号查询收支流水
     */
    @FormUrlEncoded
    @POST("ztb/queryCashFlowList")
    Observable<ResponseBody> queryCashFlowList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询自动报价列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpList")
    Observable<ResponseBody> queryMytenderJpList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询自动报价的基本信息
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpInfo")
    Observable<ResponseBody> queryMytenderJpInfo(@Header("token") String token, @Field("id_key") String id_key);

    /**我发布的-自动报价,查询我已加入的投标专场列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMytenderJpJoinList")
    Observable<ResponseBody> queryMytenderJpJoinList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询我发布的自动报价列表
     */
    @FormUrlEncoded
    @POST("ztb/queryMyPublishJpList")
    Observable<ResponseBody> queryMyPublishJpList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询竞拍列表
     */
    @FormUrlEncoded
    @POST("ztb/queryAuctionList")
    Observable<ResponseBody> queryAuctionList(@Header("token") String token,@FieldMap Map<String,String> options);

    /**查询竞拍详情
     */
    @FormUrlEncoded
    @POST("ztb/queryAuctionInfo")
    Observable<ResponseBody> queryAuctionInfo(@Header("token") String token, @Field("id_key") String id_key);

}
