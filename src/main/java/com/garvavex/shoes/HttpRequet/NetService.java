/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation at runtime from these
 * annotations. Each method describes one request and returns an RxJava 1 Observable that performs
 * the call when it is subscribed. Nearly all endpoints are POSTs whose arguments travel as URL
 * query parameters rather than in a body. Each reply is turned into a loosely typed Map<String,
 * Object> by the converter set up on the Retrofit instance, so callers read fields by key. The
 * form-encoded endpoints send their @Field values in the body instead. download streams raw bytes
 * as a ResponseBody that the caller must consume and close.
 */
package com.garvavex.shoes.HttpRequet;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface NetService {
    //登录
    @POST("app/Welcome/dologin")
    Observable<Map<String, Object>> login(@Query("mobile") String mobile, @Query("password") String password);

    //获取行业列表
    @POST("app/Welcome/category")
    Observable<Map<String, Object>> getIndustry();

    //是否购买了vip
    @POST("app/Shaping/isrecommend")
    Observable<Map<String, Object>> getIsVip(@Query("userid") String userId);

    //注册
    @POST("app/Welcome/register")
    Observable<Map<String, Object>> register(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("attribute") String attribute,
            @Query("isshoepattern") String isshoepattern,
            @Query("industry_sort") String industry_sort,
            @Query("phone_model") String phone_model
    );

    //修改密码
    @POST("app/Welcome/ResetPassword")
    Observable<Map<String, Object>> resetPassword(
            @Query("mobile") String mobile,
            @Query("newpassword") String newpassword
    );

    //修改支付密码
    @POST("app/Welcome/ResetPayPassword")
    Observable<Map<String, Object>> resetPayPassword(
            @Query("mobile") String mobile,
            @Query("newpaypassword") String newpaypassword
    );

    //发送短信
    @POST("app/Welcome/sendsms")
    Observable<Map<String, Object>> message(
            @Query("mobile") String mobile,
            @Query("code") String code
    );

    //切换行业
    @POST("app/Shaping/NewIndustry")
    Observable<Map<String, Object>> industryChange(
            @Query("userid") String userid,
            @Query("attribute") String attribute,
            @Query("isshoepattern") String isshoepattern,
            @Query("industry_sort") String industry_sort
    );

    //判断是否能切换行业
    @POST("app/Shaping/IndustryChange")
    Observable<Map<String, Object>> isCanIndustryChange(@Query("userid") String userid);

    //获取购物车列表
    @POST("app/Shaping/mycart")
    Observable<Map<String, Object>> myShopCar(@Query("userid") String userid);

    //删除购物车
    @POST("app/Shaping/delcart")
    Observable<Map<String, Object>> myShopCarDelete(
            @Query("userid") String userid,
            @Query("ids") String ids
    );

    //添加购物车
    @POST("app/Shaping/addcart")
    Observable<Map<String, Object>> addShopCar(
            @Query("userid") String userid,
            @Query("goodsid") String goodsid,
            @Query("type") String type,
            @Query("size") String size,
            @Query("sex") String sex,
            @Query("colour") String colour,
            @Query("total") String total
    );

    //修改购物车
    @POST("app/Shaping/updatecart")
    Observable<Map<String, Object>> myShopCarModify(
            @Query("userid") String userid,
            @Query("cart_id") String cart_id,
            @Query("total") String total
    );

    //获取商城专卖店新鲜货列表
    @POST("app/Shaping/ShopgoodList?limit=10")
    Observable<Map<String, Object>> getNewGoodsList(
            @Query("userid") String userid,
            @Query("page") String page
    );

    //一键下单
    @POST("app/Shaping/createorder")
    Observable<Map<String, Object>> commitOrder(
            @Query("userid") String userid,
            @Query("addressid") String addressid,
            @Query("dispatchprice") String dispatchprice,
            @Query("ordertype") String ordertype,
            @Query("remark") String remark,
            @Query("mode") String mode,
            @Query("card_ids") String card_ids
    );

    //单件商品下单
    @POST("app/Shaping/createorder")
    Observable<Map<String, Object>> commitOrder(
            @Query("userid") String userid,
            @Query("addressid") String addressid,
            @Query("dispatchprice") String dispatchprice,
            @Query("ordertype") String ordertype,
            @Query("remark") String remark,
            @Query("mode") String mode,
            @Query("goodsid") String goodsid,
            @Query("type") String type,
            @Query("size") String size,
            @Query("sex") String sex,
            @Query("colour") String colour,
            @Query("total") String total
    );

    //订单支付
    @POST("app/Shaping/Updateorder?status=1")
    Observable<Map<String, Object>> orderPay(
            @Query("userid") String userid,
            @Query("paytype") String paytype,
            @Query("ordersn") String ordersn
    );

    //产品详情
    @POST("app/Shaping/goods_detail")
    Observable<Map<String, Object>> goodsDetail(
            @Query("userid") String userid,
            @Query("goodsid") String goodsid
    );

    //我的订单
    @POST("app/Shaping/GetOrderList?limit=10")
    Observable<Map<String, Object>> getMyOrderList(
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("status") String status
    );

    //我的订单物流信息
    @POST("app/Shaping/GetLogistics")
    Observable<Map<String, Object>> orderLogisticsInfo(
            @Query("userid") String userid,
            @Query("order_id") String order_id
    );

    //我的订单确认收货
    @POST("app/Shaping/Confirm_Receipt?type=1")
    Observable<Map<String, Object>> orderConfirmReceive(
            @Query("userid") String userid,
            @Query("order_id") String order_id
    );

    //我的订单提醒发货
    @POST("app/Shaping/TiXin")
    Observable<Map<String, Object>> remindSend(
            @Query("userid") String userid,
            @Query("orderid") String orderid
    );

    //获取消息或通知数量
    @POST("app/Shaping/getMessageNoticeNum")
    Observable<Map<String, Object>> getMsgAndNoticeNum(@Query("userid") String userid
    );

    //取消订单
    @POST("app/Shaping/CancelMyOrder")
    Observable<Map<String, Object>> cancelOrder(
            @Query("userid") String userid,
            @Query("order_id") String order_id,
            @Query("cancelreason") String cancelreason
    );

    //我的广告列表
    @POST("app/Shaping/GetMyAds")
    Observable<Map<String, Object>> getMyAdds(
            @Query("userid") String userid,
            @Query("type") String type,
            @Query("limit") String limit,
            @Query("page") String page
    );

    //我的收藏
    @POST("app/Shaping/MyFavorite?limit=10")
    Observable<Map<String, Object>> getStoreCollectList(
            @Query("userid") String userid,
            @Query("page") String page
    );

    //收藏或取消收藏专卖店
    @POST("app/Shaping/favorite")
    Observable<Map<String, Object>> storeCollectOrCancel(
            @Query("userid") String userid,
            @Query("shops_id") String shops_id
    );

    //订单信息
    @POST("app/Shaping/GetOrders")
    Observable<Map<String, Object>> orderDetail(
            @Query("userid") String userid,
            @Query("orders_id") String orders_id
    );

    //我的圈展
    @POST("app/Shaping/MyCircle?limit=10")
    Observable<Map<String, Object>> myShoesCircle(
            @Query("userid") String userid,
            @Query("page") String page
    );

    //用户意见反馈
    @POST("app/Shaping/feedback")
    Observable<Map<String, Object>> feedback(
            @Query("userid") String userid,
            @Query("remark") String remark
    );

    //新增电商信息
    @POST("app/Shaping/AddChangRess")
    Observable<Map<String, Object>> updateAddress(
            @Query("userid") String userid,
            @Query("vendors_name") String vendors_name,
            @Query("province") String province,
            @Query("city") String city,
            @Query("area") String area,
            @Query("region") String region,
            @Query("street") String street,
            @Query("address") String address

    );

    //更新版本
    @POST("app/Shaping/getNewEdition")
    Observable<Map<String, Object>> getUpdateVersion(
            @Query("userid") String userid,
            @Query("app_type") String app_type
    );

    //删除超过30天的物流信息
    @POST("app/Shaping/delMonGoods")
    Observable<Map<String, Object>> deleteGoodsBefore30(@Query("userid") String userid);

    //单独删除物流信息
    @POST("app/Shaping/delgoods")
    Observable<Map<String, Object>> deleteGoods(
            @Query("userid") String userid,
            @Query("goods_ids") String goods_ids
    );

    //获取上传图片的token
    @FormUrlEncoded
    @POST("app/Common/attrupload")
    Observable<Map<String, Object>> imgUpload(
            @Field("userid") String userid,
            @Field("code") String code
    );

    //创建提现订单
    @POST("app/Shaping/CreateWithdrawalsOrder")
    Observable<Map<String, Object>> withdraw(
            @Query("userid") String userid,
            @Query("price") String price,
            @Query("cashaccount") String cashaccount,
            @Query("payee") String payee
    );

    //账单列表
    @POST("app/Shaping/GetBillList")
    Observable<Map<String, Object>> bill(@Query("userid") String userid);

    //预充值订单
    @POST("app/Shaping/UpdataRechargeOrder")
    Observable<Map<String, Object>> topUpt(
            @Query("userid") String userid,
            @Query("price") String price,
            @Query("paytype") String paytype
    );

    //获取vip会员卡
    @POST("app/Welcome/MemberCardList")
    Observable<Map<String, Object>> getVipCardList();

    //获取提现手续费
    @POST("app/Shaping/getWithdrawal")
    Observable<Map<String, Object>> getWithdrawalService(@Query("userid") String userid);

    //购买vip
    @POST("app/Shaping/UpdataMebcardOrder")
    Observable<Map<String, Object>> topUptVip(
            @Query("userid") String userid,
            @Query("mbcardid") String mbcardid,
            @Query("paytype") String paytype
    );

    //获取电商期刊列表
    @POST("app/Shaping/GetShoecircleList?limit=10")
    Observable<Map<String, Object>> getShoesCircleList(
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("industry_sort") String industry_sort
    );

    //获取电商行业级别列表
    @POST("app/Shaping/GetShoecircleCategory")
    Observable<Map<String, Object>> getShoesCircleIndustry(@Query("userid") String userid);

    //编辑电商行业级别列表
    @POST("app/Shaping/SetCircleCategory")
    Observable<Map<String, Object>> setMyCircleOrder(
            @Query("userid") String userid,
            @Query("category_displayorder") String category_displayorder
    );

    //电商期刊广告投放说明接口
    @POST("app/Shaping/GetShoecircleAds")
    Observable<Map<String, Object>> shoesCircleADIntroduce(
            @Query("userid") String userid,
            @Query("description") String description,
            @Query("thumb") String thumb,
            @Query("industry_sort") String industry_sort,
            @Query("days") String days,
            @Query("charge_price") String charge_price,
            @Query("paytype") String paytype,
            @Query("attribute") String attribute
    );

    //广告组新增广告
    @POST("app/Shaping/AddShoecircle")
    Observable<Map<String, Object>> shoesCircleIntroduce(
            @Query("userid") String userid,
            @Query("description") String description,
            @Query("photos") String photos,
            @Query("industry_sort") String industry_sort,
            @Query("attribute") String attribute,
            @Query("price") String price,
            @Query("paytype") String paytype,
            @Query("label_id") String label_id
    );

    //获取电商期刊广告组行业
    @POST("app/Welcome/get_reid_all")
    Observable<Map<String, Object>> getAdGroupIndustry(@Query("userid") String userid);

    //获取其他行业(多选行业)
    @POST("app/Shaping/OtherIndustry")
    Observable<Map<String, Object>> getOtherIndustry(@Query("userid") String userid);

    //获取标签列表
    @POST("app/Shaping/GetCircleLabel")
    Observable<Map<String, Object>> getLabel(@Query("userid") String userid);

    //电商期刊广告详情
    @POST("app/Shaping/ShoecircleAdsDetail")
    Observable<Map<String, Object>> getADDetail(
            @Query("userid") String userid,
            @Query("id") String id
    );

    //进入我的期刊展示列表
    @POST("app/Shaping/MyCircleBrowse")
    Observable<Map<String, Object>> myShoesCircleBrowse(
            @Query("userid") String userid,
            @Query("limit") String limit,
            @Query("page") String page,
            @Query("goodid") String goodid,
            @Query("type") String type
    );

    //删除我发布的电商
    @POST("app/Shaping/DelCircle")
    Observable<Map<String, Object>> myShoesCircleDelete(
            @Query("userid") String userid,
            @Query("id") String id
    );

    //获取专卖店信息
    @POST("app/Shaping/shops_detail?limit=10")
    Observable<Map<String, Object>> getStoreDetail(
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("shops_id") String shops_id
    );

    //获取专卖店列表
    @POST("app/Shaping/shops?limit=10")
    Observable<Map<String, Object>> getStoreList(
            @Query("userid") String userid,
            @Query("page") String page
    );

    //获取全部信息
    @POST("app/Shaping/shops?limit=10")
    Observable<Map<String, Object>> getStoreList(
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("oneid") String oneid,
            @Query("twoid") String twoid
    );

    //店铺专属电商专卖店发布新鲜货
    @POST("app/Shaping/add_goods")
    Observable<Map<String, Object>> newGoods(
            @Query("userid") String userid,
            @Query("photos") String photos,
            @Query("description") String description,
            @Query("marketprice") String marketprice,
            @Query("goodssn") String goodssn,
            @Query("isonly") String isonly,
            @Query("shoesizeboy") String shoesizeboy,
            @Query("shoesizegirl") String shoesizegirl,
            @Query("isrecommend") String isrecommend,
            @Query("left_price") String left_price,
            @Query("right_price") String right_price,
            @Query("shoesizechild") String shoesizechild
    );

    //发布鞋底商品
    @POST("app/Shaping/AddSolegoods")
    Observable<Map<String, Object>> newShoesSole(
            @Query("userid") String userid,
            @Query("photos") String photos,
            @Query("description") String description,
            @Query("marketprice") String marketprice,
            @Query("goodssn") String goodssn,
            @Query("attribute") String attribute,
            @Query("goods_id") String goods_id
    );

    //获取默认地址
    @POST("app/Shaping/GetDefaultRess")
    Observable<Map<String, Object>> getDefaultAddress(@Query("userid") String userid);

    //我的地址
    @POST("app/Shaping/myress")
    Observable<Map<String, Object>> myAddress(@Query("userid") String userid);

    //新增地址
    @POST("app/Shaping/address")
    Observable<Map<String, Object>> addAddress(
            @Query("userid") String userid,
            @Query("realname") String realname,
            @Query("mobile") String mobile,
            @Query("province") String province,
            @Query("city") String city,
            @Query("area") String area,
            @Query("region") String region,
            @Query("street") String street,
            @Query("address") String address
    );

    //修改地址
    @POST("app/Shaping/updateress")
    Observable<Map<String, Object>> modifyAddress(
            @Query("userid") String userid,
            @Query("ress_id") String ress_id,
            @Query("realname") String realname,
            @Query("mobile") String mobile,
            @Query("province") String province,
            @Query("city") String city,
            @Query("area") String area,
            @Query("region") String region,
            @Query("street") String street,
            @Query("address") String address
    );

    //删除地址
    @POST("app/Shaping/delress")
    Observable<Map<String, Object>> deleteAddress(
            @Query("userid") String userid,
            @Query("id") String id
    );

    //获取我的余额
    @POST("app/Setupapp/GetBalance")
    Observable<Map<String, Object>> getMyBalance(@Query("userid") String userid);

    //获取广告组列表
    @POST("app/Shaping/MessageList?limit=10")
    Observable<Map<String, Object>> messageList(
            @Query("userid") String userid,
            @Query("page") String page
    );

    //广告组详情接口
    @POST("app/Shaping/MessageDetail")
    Observable<Map<String, Object>> messageADGroupDetail(
            @Query("userid") String userid,
            @Query("messageid") String messageid
    );

    //广告组新增广告投放说警接口
    @POST("app/Shaping/AddMessage")
    Observable<Map<String, Object>> messageADGroupIntroduce(
            @Query("userid") String userid,
            @Query("description") String description,
            @Query("thumb") String thumb,
            @Query("industry_sort") String industry_sort,
            @Query("paytype") String paytype,
            @Query("name") String name,
            @Query("addressid") String addressid,
            @Query("attribute") String attribute
    );

    //修改专卖店名称
    @POST("app/Shaping/UpVendorsName")
    Observable<Map<String, Object>> setStoreName(
            @Query("userid") String userid,
            @Query("vendors_name") String vendors_name
    );

    //修改专卖店头像
    @POST("app/Shaping/UpThumb")
    Observable<Map<String, Object>> setStoreImg(
            @Query("userid") String userid,
            @Query("thumb") String thumb
    );

    //修改默认地址
    @POST("app/Shaping/updateress_isdefault?isdefault=1")
    Observable<Map<String, Object>> modifyDefaultAddress(
            @Query("userid") String userid,
            @Query("ress_id") String ress_id
    );

    //获取专卖店订单
    @POST("app/Shaping/GetMyOrders?ordertype=0&limit=10")
    Observable<Map<String, Object>> getMyStoreOrderList(
            @Query("userid") String userid,
            @Query("page") String page,
            @Query("status") String status
    );

    //电商取消订单
    @POST("app/Shaping/CancelOrder?type=1")
    Observable<Map<String, Object>> cancelMyStoreOrder(
            @Query("userid") String userid,
            @Query("order_id") String order_id,
            @Query("cancelreason") String cancelreason
    );

    //电商订单发货 -- 查看发货地址
    @POST("app/Shaping/GetDelivery")
    Observable<Map<String, Object>> myStoreOrderSend(
            @Query("userid") String userid,
            @Query("orders_id") String orders_id
    );

    //电商订单发货 -- 确认发货
    @POST("app/Shaping/delivery")
    Observable<Map<String, Object>> myStoreOrderConfirmSend(
            @Query("userid") String userid,
            @Query("orders_id") String orders_id,
            @Query("expresscom") String expresscom,
            @Query("express") String express,
            @Query("expresssn") String expresssn
    );

    //电商订单发货 -- 获取快递公司列表
    @POST("app/Common/getExpress")
    Observable<Map<String, Object>> getCourierComList(@Query("userid") String userid);

    //电商级别类型设置 -- 设置级别
    @POST("app/Setupapp/set_price_ratio")
    Observable<Map<String, Object>> setLeftAndRightPrice(
            @Query("userid") String userid,
            @Query("left_price") String left_price,
            @Query("right_price") String right_price
    );

    //电商级别类型设置 -- 获取级别
    @POST("app/Common/GetChargestandard")
    Observable<Map<String, Object>> getShopSettingStandard(
            @Query("userid") String userid,
            @Query("field") String field
    );

    //电商订单修改金额
    @POST("app/Shaping/UpdateOrderPrice")
    Observable<Map<String, Object>> myStoreOrderModifyPrice(
            @Query("userid") String userid,
            @Query("order_good_id") String order_good_id,
            @Query("newprice") String newprice
    );

    //获取融云token
    @FormUrlEncoded
    @POST("user/getToken.json")
    Observable<Map<String, Object>> getToken(
            @Header("App-Key") String appKey,
            @Header("Nonce") String Nonce,
            @Header("Timestamp") String Timestamp,
            @Header("Signature") String signature,
            @Field("userId") String userId,
            @Field("name") String name,
            @Field("portraitUri") String portraitUri
    );

    //刷新用户信息的名称和头像
    @FormUrlEncoded
    @POST("user/refresh.json")
    Observable<Map<String, Object>> updateUserInfo(
            @Header("App-Key") String appKey,
            @Header("Nonce") String Nonce,
            @Header("Timestamp") String Timestamp,
            @Header("Signature") String signature,
            @Field("userId") String userId,
            @Field("name") String name,
            @Field("portraitUri") String portraitUri
    );


    //更新用户冲拍模式
    @POST("app/Setupapp/set_singlebuy")
    Observable<Map<String, Object>> setSingleBuy(
            @Query("userid") String userid,
            @Query("isonly") String isonly
    );

    //更新用户防打扰
    @POST("app/Setupapp/SetNotDisturb")
    Observable<Map<String, Object>> setModel(@Query("userid") String userid);

    //更新用户免费
    @POST("app/Setupapp/SetFree")
    Observable<Map<String, Object>> setFree(@Query("userid") String userid);

    //单独更新用户点击获取融云token
    @POST("app/Setupapp/UpdateToken")
    Observable<Map<String, Object>> updateToken(
            @Query("userid") String userid,
            @Query("token") String token
    );

    //获取用户信息
    @POST("app/Setupapp/GetAppuser")
    Observable<Map<String, Object>> getUserInfo(@Query("userid") String userid);

    //获取推荐数量
    @POST("app/Shaping/getRecommNum")
    Observable<Map<String, Object>> getVipNum(@Query("userid") String userid);

    //更新订单状态
    @POST("app/Shaping/UpdateOrderstatus")
    Observable<Map<String, Object>> updateOrderState(
            @Query("userid") String userid,
            @Query("orderid") String orderid,
            @Query("status") String status,
            @Query("ordersn") String ordersn
    );

    //关于
    @POST("app/Welcome/GetAbout")
    Observable<Map<String, Object>> about();

    //隐私政策
    @POST("app/Welcome/GetAgreement")
    Observable<Map<String, Object>> getAgreement();

    //获取用户权限
    @POST("app/Welcome/GetPrivilege")
    Observable<Map<String, Object>> GetPrivilege(@Query("userid") String userid);

    /**
     * Posts userid and orderid to getOrderStatus. Retrofit sends query names exactly as written,
     * so this key is orderid, the same as in remindSend and updateOrderState. orderDetail and the
     * delivery calls use orders_id, and the cancel and logistics calls use order_id. Passing an id
     * to the wrong method sends it under a key that endpoint was not declared with.
     */
    @POST("app/Shaping/getOrderStatus")
    Observable<Map<String, Object>> getOrderStatus(
            @Query("userid") String userid,
            @Query("orderid") String orderid
    );


    /**
     * Sends goods_id with an underscore, the same key that newShoesSole posts along with its
     * photos, description and price. goodsDetail, addShopCar and the single-item commitOrder spell
     * it goodsid, so the two spellings are not interchangeable between these methods.
     */
    @POST("app/Shaping/GetSolegoods")
    Observable<Map<String, Object>> getShoesSoleList(
            @Query("userid") String userid,
            @Query("goods_id") String goods_id
    );


    /**
     * 下载文件
     * @param fileUrl 文件路径
     * 返回的请求体 ResponseBody
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    /**
     * Posts only userid. Unlike the list calls whose paths end in ?limit=10, no page or limit is
     * sent, so everything comes back in one response map.
     */
    @POST("app/Shaping/getNotice")
    Observable<Map<String, Object>> getNotice(@Query("userid") String userid);


    //以下用于测试
    @GET("pc-as/players?filter[playerNames]=ExamplePlayer")
    Observable<Map<String, Object>> test1(
            @Header("Authorization") String authorization,
            @Header("Accept") String accept
    );

    /**
     * Test request: a GET to a fixed path with no query or path arguments, so every call fetches
     * the same resource. Like test1, it depends entirely on the Authorization and Accept headers
     * the caller supplies. Because the path is relative, it resolves against the base URL of
     * whichever Retrofit instance creates this interface.
     */
    @GET("shards/pc-krjp/matches/27939620-154c-49df-9d46-649c41610682")
    Observable<Map<String, Object>> test2(
            @Header("Authorization") String authorization,
            @Header("Accept") String accept
    );

}
