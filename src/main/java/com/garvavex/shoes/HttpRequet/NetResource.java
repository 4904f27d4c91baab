/*
 * Wraps each server call of NetService in a method that takes a Subscriber plus that call's values
 * and passes them on to the Retrofit proxy. The constructor builds the proxy once per instance
 * over the shared OkHttpClient. Gson turns each response body into a Map<String, Object>, and the
 * RxJava adapter turns each call into an Observable. Every public method ends in toSubscribe, and
 * the request goes out only when toSubscribe subscribes. The map reaches the subscriber as parsed,
 * with no check of error_code in this class.
 */
package com.garvavex.shoes.HttpRequet;

import android.content.Context;

import com.garvavex.shoes.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求类: 每个接口一个方法, 第一个参数是订阅者, 其余是接口参数(按参数名对应到 {@link NetService}).
 * 请求在 io 线程执行, 结果在主线程回调给订阅者 (onNext 之后 onCompleted, 或 onError).
 */
public class NetResource {
    /**
     * One client for every instance, so that all screens share its connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Built once in the constructor; each call on it returns a new Observable, so one instance can
     * serve any number of requests.
     */
    private final NetService mNetService;

    /**
     * 使用 R.string.base_url 作为服务器地址
     */
    public NetResource(Context context) {
        // Both constructors end in the same Retrofit setup; they differ only in where the base URL
        // comes from.
        this(context, context.getString(R.string.base_url));
    }

    /**
     * 使用给定的服务器地址(须以 / 结尾)
     */
    public NetResource(Context context, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/" with
        // IllegalArgumentException, so a wrong value fails here when the object is built, not on
        // the first request; e.g. ".../api/" works but ".../api" throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(sClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The proxy maps each NetService method to an HTTP call; the Observable it returns does
        // nothing until something subscribes to it.
        mNetService = retrofit.create(NetService.class);
    }

    /**
     * 在 io 线程请求, 在主线程回调
     */
    private void toSubscribe(Observable<Map<String, Object>> observable, Subscriber<Map<String, Object>> subscriber) {
        // subscribeOn moves the HTTP work off the calling thread, so UI code can call these
        // methods on the main thread without blocking. observeOn switches back before any
        // callback, so subscribers may touch views directly. The Subscription that subscribe
        // returns is dropped, so a caller can stop callbacks only by unsubscribing the Subscriber
        // it passed in.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //登录
    public void login(Subscriber<Map<String, Object>> subscriber, String mobile, String password) {
        // Most methods below follow this shape: subscriber first, then the values in the same
        // order NetService takes them.
        toSubscribe(mNetService.login(mobile, password), subscriber);
    }

    //获取行业列表
    public void getIndustry(Subscriber<Map<String, Object>> subscriber) {
        // No user id is sent; getVipCardList, about and getAgreement likewise take only the
        // subscriber.
        toSubscribe(mNetService.getIndustry(), subscriber);
    }

    //是否购买了vip
    public void getIsVip(Subscriber<Map<String, Object>> subscriber, String userId) {
        toSubscribe(mNetService.getIsVip(userId), subscriber);
    }

    //注册
    public void register(Subscriber<Map<String, Object>> subscriber, String mobile, String password, String attribute, String isshoepattern, String industry_sort, String phone_model) {
        // The six strings go through in the same order; since all are String, a caller swapping
        // attribute and isshoepattern would still compile and send wrong data.
        toSubscribe(mNetService.register(mobile, password, attribute, isshoepattern, industry_sort, phone_model), subscriber);
    }

    //修改密码
    public void resetPassword(Subscriber<Map<String, Object>> subscriber, String mobile, String newpassword) {
        toSubscribe(mNetService.resetPassword(mobile, newpassword), subscriber);
    }

    //修改支付密码
    public void resetPayPassword(Subscriber<Map<String, Object>> subscriber, String mobile, String newpaypassword) {
        toSubscribe(mNetService.resetPayPassword(mobile, newpaypassword), subscriber);
    }

    //发送短信
    public void message(Subscriber<Map<String, Object>> subscriber, String mobile, String code) {
        toSubscribe(mNetService.message(mobile, code), subscriber);
    }

    //切换行业(调用方按 userid, industry_sort, attribute, isshoepattern 传参, 这里按参数名对应到 NetService)
    public void industryChange(Subscriber<Map<String, Object>> subscriber, String userid, String industry_sort, String attribute, String isshoepattern) {
        // NetService gets attribute and isshoepattern before industry_sort, while this method
        // takes industry_sort second; e.g. a call with (id, "3", "1", "0") sends id, "1", "0",
        // "3". All four are Strings, so the compiler would not catch a change in this order.
        toSubscribe(mNetService.industryChange(userid, attribute, isshoepattern, industry_sort), subscriber);
    }

    //判断是否能切换行业
    public void isCanIndustryChange(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.isCanIndustryChange(userid), subscriber);
    }

    //获取购物车列表
    public void myShopCar(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.myShopCar(userid), subscriber);
    }

    //删除购物车
    public void myShopCarDelete(Subscriber<Map<String, Object>> subscriber, String userid, String ids) {
        toSubscribe(mNetService.myShopCarDelete(userid, ids), subscriber);
    }

    //添加购物车
    public void addShopCar(Subscriber<Map<String, Object>> subscriber, String userid, String goodsid, String type, String size, String sex, String colour, String total) {
        // The goods fields go in the order goodsid, type, size, sex, colour, total; the
        // single-item commitOrder below repeats this order after mode.
        toSubscribe(mNetService.addShopCar(userid, goodsid, type, size, sex, colour, total), subscriber);
    }

    //修改购物车
    public void myShopCarModify(Subscriber<Map<String, Object>> subscriber, String userid, String cart_id, String total) {
        toSubscribe(mNetService.myShopCarModify(userid, cart_id, total), subscriber);
    }

    //获取商城专卖店新鲜货列表
    public void getNewGoodsList(Subscriber<Map<String, Object>> subscriber, String userid, String page) {
        // page is passed as a String; callers convert their page number themselves.
        toSubscribe(mNetService.getNewGoodsList(userid, page), subscriber);
    }

    //一键下单
    public void commitOrder(Subscriber<Map<String, Object>> subscriber, String userid, String addressid, String dispatchprice, String ordertype, String remark, String mode, String card_ids) {
        // Java picks this overload for seven strings after the subscriber and the single-item one
        // for twelve; both send the same leading six values, userid through mode, so those must
        // keep one order in both.
        toSubscribe(mNetService.commitOrder(userid, addressid, dispatchprice, ordertype, remark, mode, card_ids), subscriber);
    }

    //单件商品下单
    public void commitOrder(Subscriber<Map<String, Object>> subscriber, String userid, String addressid, String dispatchprice, String ordertype, String remark, String mode, String goodsid, String type, String size, String sex, String colour, String total) {
        // The six goods fields take the place of card_ids, after mode.
        toSubscribe(mNetService.commitOrder(userid, addressid, dispatchprice, ordertype, remark, mode, goodsid, type, size, sex, colour, total), subscriber);
    }

    //订单支付
    public void orderPay(Subscriber<Map<String, Object>> subscriber, String userid, String paytype, String ordersn) {
        toSubscribe(mNetService.orderPay(userid, paytype, ordersn), subscriber);
    }

    //产品详情
    public void goodsDetail(Subscriber<Map<String, Object>> subscriber, String userid, String goodsid) {
        toSubscribe(mNetService.goodsDetail(userid, goodsid), subscriber);
    }

    //我的订单
    public void getMyOrderList(Subscriber<Map<String, Object>> subscriber, String userid, String page, String status) {
        // status is forwarded as given; no value is checked here, the same as in
        // getMyStoreOrderList.
        toSubscribe(mNetService.getMyOrderList(userid, page, status), subscriber);
    }

    //我的订单物流信息
    public void orderLogisticsInfo(Subscriber<Map<String, Object>> subscriber, String userid, String order_id) {
        toSubscribe(mNetService.orderLogisticsInfo(userid, order_id), subscriber);
    }

    //我的订单确认收货
    public void orderConfirmReceive(Subscriber<Map<String, Object>> subscriber, String userid, String order_id) {
        toSubscribe(mNetService.orderConfirmReceive(userid, order_id), subscriber);
    }

    //我的订单提醒发货
    public void remindSend(Subscriber<Map<String, Object>> subscriber, String userid, String orderid) {
        toSubscribe(mNetService.remindSend(userid, orderid), subscriber);
    }

    //获取消息或通知数量
    public void getMsgAndNoticeNum(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getMsgAndNoticeNum(userid), subscriber);
    }

    //取消订单
    public void cancelOrder(Subscriber<Map<String, Object>> subscriber, String userid, String order_id, String cancelreason) {
        // Same three values as cancelMyStoreOrder, in the same order.
        toSubscribe(mNetService.cancelOrder(userid, order_id, cancelreason), subscriber);
    }

    //我的广告列表(每页10条, limit 由这里提供)
    public void getMyAdds(Subscriber<Map<String, Object>> subscriber, String userid, String type, String page) {
        // The page size is fixed to "10" for every caller and sent in the limit slot between type
        // and page; myShoesCircleBrowse is the call that lets the caller choose limit.
        toSubscribe(mNetService.getMyAdds(userid, type, "10", page), subscriber);
    }

    //我的收藏
    public void getStoreCollectList(Subscriber<Map<String, Object>> subscriber, String userid, String page) {
        toSubscribe(mNetService.getStoreCollectList(userid, page), subscriber);
    }

    //收藏或取消收藏专卖店
    public void storeCollectOrCancel(Subscriber<Map<String, Object>> subscriber, String userid, String shops_id) {
        // The same userid and shops_id are sent whether collecting or cancelling; one call serves
        // both.
        toSubscribe(mNetService.storeCollectOrCancel(userid, shops_id), subscriber);
    }

    //订单信息
    public void orderDetail(Subscriber<Map<String, Object>> subscriber, String userid, String orders_id) {
        toSubscribe(mNetService.orderDetail(userid, orders_id), subscriber);
    }

    //我的圈展
    public void myShoesCircle(Subscriber<Map<String, Object>> subscriber, String userid, String page) {
        toSubscribe(mNetService.myShoesCircle(userid, page), subscriber);
    }

    //用户意见反馈
    public void feedback(Subscriber<Map<String, Object>> subscriber, String userid, String remark) {
        toSubscribe(mNetService.feedback(userid, remark), subscriber);
    }

    //新增电商信息
    public void updateAddress(Subscriber<Map<String, Object>> subscriber, String userid, String vendors_name, String province, String city, String area, String region, String street, String address) {
        // province through address follow the same order as addAddress; vendors_name stands where
        // addAddress has realname and mobile.
        toSubscribe(mNetService.updateAddress(userid, vendors_name, province, city, area, region, street, address), subscriber);
    }

    //删除超过30天的物流信息
    public void deleteGoodsBefore30(Subscriber<Map<String, Object>> subscriber, String userid) {
        // Only userid is sent; the 30-day cut is not a value passed from here.
        toSubscribe(mNetService.deleteGoodsBefore30(userid), subscriber);
    }

    //单独删除物流信息
    public void deleteGoods(Subscriber<Map<String, Object>> subscriber, String userid, String goods_ids) {
        toSubscribe(mNetService.deleteGoods(userid, goods_ids), subscriber);
    }

    //获取上传图片的token
    public void imgUpload(Subscriber<Map<String, Object>> subscriber, String userid, String code) {
        toSubscribe(mNetService.imgUpload(userid, code), subscriber);
    }

    //创建提现订单
    public void withdraw(Subscriber<Map<String, Object>> subscriber, String userid, String price, String cashaccount, String payee) {
        // price is a String, so formatting the amount is up to the caller.
        toSubscribe(mNetService.withdraw(userid, price, cashaccount, payee), subscriber);
    }

    //账单列表
    public void bill(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.bill(userid), subscriber);
    }

    //预充值订单
    public void topUpt(Subscriber<Map<String, Object>> subscriber, String userid, String price, String paytype) {
        toSubscribe(mNetService.topUpt(userid, price, paytype), subscriber);
    }

    //获取vip会员卡
    public void getVipCardList(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mNetService.getVipCardList(), subscriber);
    }

    //获取提现手续费
    public void getWithdrawalService(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getWithdrawalService(userid), subscriber);
    }

    //购买vip
    public void topUptVip(Subscriber<Map<String, Object>> subscriber, String userid, String mbcardid, String paytype) {
        toSubscribe(mNetService.topUptVip(userid, mbcardid, paytype), subscriber);
    }

    //获取电商期刊列表
    public void getShoesCircleList(Subscriber<Map<String, Object>> subscriber, String userid, String page, String industry_sort) {
        toSubscribe(mNetService.getShoesCircleList(userid, page, industry_sort), subscriber);
    }

    //获取电商行业级别列表
    public void getShoesCircleIndustry(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getShoesCircleIndustry(userid), subscriber);
    }

    //编辑电商行业级别列表
    public void setMyCircleOrder(Subscriber<Map<String, Object>> subscriber, String userid, String category_displayorder) {
        toSubscribe(mNetService.setMyCircleOrder(userid, category_displayorder), subscriber);
    }

    //电商期刊广告投放说明接口
    public void shoesCircleADIntroduce(Subscriber<Map<String, Object>> subscriber, String userid, String description, String thumb, String industry_sort, String days, String charge_price, String paytype, String attribute) {
        // The order differs from shoesCircleIntroduce below: days and charge_price follow
        // industry_sort here, and attribute comes last.
        toSubscribe(mNetService.shoesCircleADIntroduce(userid, description, thumb, industry_sort, days, charge_price, paytype, attribute), subscriber);
    }

    //广告组新增广告
    public void shoesCircleIntroduce(Subscriber<Map<String, Object>> subscriber, String userid, String description, String photos, String industry_sort, String attribute, String price, String paytype, String label_id) {
        // Here attribute follows industry_sort directly and label_id is last; both methods take
        // only Strings, so a mix-up between them compiles.
        toSubscribe(mNetService.shoesCircleIntroduce(userid, description, photos, industry_sort, attribute, price, paytype, label_id), subscriber);
    }

    //获取电商期刊广告组行业
    public void getAdGroupIndustry(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getAdGroupIndustry(userid), subscriber);
    }

    //获取其他行业(多选行业)
    public void getOtherIndustry(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getOtherIndustry(userid), subscriber);
    }

    //获取标签列表
    public void getLabel(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getLabel(userid), subscriber);
    }

    //电商期刊广告详情
    public void getADDetail(Subscriber<Map<String, Object>> subscriber, String userid, String id) {
        toSubscribe(mNetService.getADDetail(userid, id), subscriber);
    }

    //进入我的期刊展示列表
    public void myShoesCircleBrowse(Subscriber<Map<String, Object>> subscriber, String userid, String limit, String page, String goodid, String type) {
        // Unlike getMyAdds, the caller chooses limit; all five values pass through in the order
        // userid, limit, page, goodid, type.
        toSubscribe(mNetService.myShoesCircleBrowse(userid, limit, page, goodid, type), subscriber);
    }

    //删除我发布的电商
    public void myShoesCircleDelete(Subscriber<Map<String, Object>> subscriber, String userid, String id) {
        toSubscribe(mNetService.myShoesCircleDelete(userid, id), subscriber);
    }

    //获取专卖店信息
    public void getStoreDetail(Subscriber<Map<String, Object>> subscriber, String userid, String page, String shops_id) {
        toSubscribe(mNetService.getStoreDetail(userid, page, shops_id), subscriber);
    }

    //获取专卖店列表
    public void getStoreList(Subscriber<Map<String, Object>> subscriber, String userid, String page) {
        toSubscribe(mNetService.getStoreList(userid, page), subscriber);
    }

    //获取全部信息
    public void getStoreList(Subscriber<Map<String, Object>> subscriber, String userid, String page, String oneid, String twoid) {
        // Overload chosen by count: two strings pick the form above, four pick this one, which
        // adds oneid and twoid after page.
        toSubscribe(mNetService.getStoreList(userid, page, oneid, twoid), subscriber);
    }

    //店铺专属电商专卖店发布新鲜货
    public void newGoods(Subscriber<Map<String, Object>> subscriber, String userid, String photos, String description, String marketprice, String goodssn, String isonly, String shoesizeboy, String shoesizegirl, String isrecommend, String left_price, String right_price, String shoesizechild) {
        // Eleven Strings follow userid; shoesizechild comes last, after the two prices, not beside
        // shoesizeboy and shoesizegirl.
        toSubscribe(mNetService.newGoods(userid, photos, description, marketprice, goodssn, isonly, shoesizeboy, shoesizegirl, isrecommend, left_price, right_price, shoesizechild), subscriber);
    }

    //发布鞋底商品
    public void newShoesSole(Subscriber<Map<String, Object>> subscriber, String userid, String photos, String description, String marketprice, String goodssn, String attribute, String goods_id) {
        toSubscribe(mNetService.newShoesSole(userid, photos, description, marketprice, goodssn, attribute, goods_id), subscriber);
    }

    //获取默认地址
    public void getDefaultAddress(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getDefaultAddress(userid), subscriber);
    }

    //我的地址
    public void myAddress(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.myAddress(userid), subscriber);
    }

    //新增地址
    public void addAddress(Subscriber<Map<String, Object>> subscriber, String userid, String realname, String mobile, String province, String city, String area, String region, String street, String address) {
        toSubscribe(mNetService.addAddress(userid, realname, mobile, province, city, area, region, street, address), subscriber);
    }

    //修改地址
    public void modifyAddress(Subscriber<Map<String, Object>> subscriber, String userid, String ress_id, String realname, String mobile, String province, String city, String area, String region, String street, String address) {
        // Same fields as addAddress with ress_id inserted after userid to pick the address being
        // changed.
        toSubscribe(mNetService.modifyAddress(userid, ress_id, realname, mobile, province, city, area, region, street, address), subscriber);
    }

    //删除地址
    public void deleteAddress(Subscriber<Map<String, Object>> subscriber, String userid, String id) {
        toSubscribe(mNetService.deleteAddress(userid, id), subscriber);
    }

    //获取我的余额
    public void getMyBalance(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getMyBalance(userid), subscriber);
    }

    //获取广告组列表
    public void messageList(Subscriber<Map<String, Object>> subscriber, String userid, String page) {
        toSubscribe(mNetService.messageList(userid, page), subscriber);
    }

    //广告组详情接口
    public void messageADGroupDetail(Subscriber<Map<String, Object>> subscriber, String userid, String messageid) {
        toSubscribe(mNetService.messageADGroupDetail(userid, messageid), subscriber);
    }

    //广告组新增广告投放说警接口(调用方不传 name 和 addressid, 这里传空串)
    public void messageADGroupIntroduce(Subscriber<Map<String, Object>> subscriber, String userid, String description, String thumb, String industry_sort, String paytype, String attribute) {
        // The two empty strings fill the sixth and seventh NetService arguments, between paytype
        // and attribute.
        toSubscribe(mNetService.messageADGroupIntroduce(userid, description, thumb, industry_sort, paytype, "", "", attribute), subscriber);
    }

    //修改专卖店名称
    public void setStoreName(Subscriber<Map<String, Object>> subscriber, String userid, String vendors_name) {
        toSubscribe(mNetService.setStoreName(userid, vendors_name), subscriber);
    }

    //修改专卖店头像
    public void setStoreImg(Subscriber<Map<String, Object>> subscriber, String userid, String thumb) {
        toSubscribe(mNetService.setStoreImg(userid, thumb), subscriber);
    }

    //修改默认地址
    public void modifyDefaultAddress(Subscriber<Map<String, Object>> subscriber, String userid, String ress_id) {
        // Takes the same ress_id as modifyAddress.
        toSubscribe(mNetService.modifyDefaultAddress(userid, ress_id), subscriber);
    }

    //获取专卖店订单
    public void getMyStoreOrderList(Subscriber<Map<String, Object>> subscriber, String userid, String page, String status) {
        toSubscribe(mNetService.getMyStoreOrderList(userid, page, status), subscriber);
    }

    //电商取消订单
    public void cancelMyStoreOrder(Subscriber<Map<String, Object>> subscriber, String userid, String order_id, String cancelreason) {
        toSubscribe(mNetService.cancelMyStoreOrder(userid, order_id, cancelreason), subscriber);
    }

    //电商订单发货 -- 查看发货地址
    public void myStoreOrderSend(Subscriber<Map<String, Object>> subscriber, String userid, String orders_id) {
        toSubscribe(mNetService.myStoreOrderSend(userid, orders_id), subscriber);
    }

    //电商订单发货 -- 确认发货
    public void myStoreOrderConfirmSend(Subscriber<Map<String, Object>> subscriber, String userid, String orders_id, String expresscom, String express, String expresssn) {
        // The three express values go in the order expresscom, express, expresssn.
        toSubscribe(mNetService.myStoreOrderConfirmSend(userid, orders_id, expresscom, express, expresssn), subscriber);
    }

    //电商订单发货 -- 获取快递公司列表
    public void getCourierComList(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getCourierComList(userid), subscriber);
    }

    //电商级别类型设置 -- 设置级别
    public void setLeftAndRightPrice(Subscriber<Map<String, Object>> subscriber, String userid, String left_price, String right_price) {
        // newGoods sends left_price and right_price in this same order.
        toSubscribe(mNetService.setLeftAndRightPrice(userid, left_price, right_price), subscriber);
    }

    //电商级别类型设置 -- 获取级别
    public void getShopSettingStandard(Subscriber<Map<String, Object>> subscriber, String userid, String field) {
        toSubscribe(mNetService.getShopSettingStandard(userid, field), subscriber);
    }

    //电商订单修改金额
    public void myStoreOrderModifyPrice(Subscriber<Map<String, Object>> subscriber, String userid, String order_good_id, String newprice) {
        // Uses order_good_id rather than the orders_id or order_id that the other order calls
        // take.
        toSubscribe(mNetService.myStoreOrderModifyPrice(userid, order_good_id, newprice), subscriber);
    }

    //获取融云token
    public void getToken(Subscriber<Map<String, Object>> subscriber, String appKey, String nonce, String timestamp, String signature, String userId, String name, String portraitUri) {
        // appKey, nonce, timestamp and signature are taken from the caller as they are; no signing
        // happens in this class. updateUserInfo below takes the same seven values in the same
        // order.
        toSubscribe(mNetService.getToken(appKey, nonce, timestamp, signature, userId, name, portraitUri), subscriber);
    }

    //刷新用户信息的名称和头像
    public void updateUserInfo(Subscriber<Map<String, Object>> subscriber, String appKey, String nonce, String timestamp, String signature, String userId, String name, String portraitUri) {
        toSubscribe(mNetService.updateUserInfo(appKey, nonce, timestamp, signature, userId, name, portraitUri), subscriber);
    }

    //更新用户冲拍模式
    public void setSingleBuy(Subscriber<Map<String, Object>> subscriber, String userid, String isonly) {
        toSubscribe(mNetService.setSingleBuy(userid, isonly), subscriber);
    }

    //更新用户防打扰
    public void setModel(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.setModel(userid), subscriber);
    }

    //更新用户免费
    public void setFree(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.setFree(userid), subscriber);
    }

    //单独更新用户点击获取融云token
    public void updateToken(Subscriber<Map<String, Object>> subscriber, String userid, String token) {
        toSubscribe(mNetService.updateToken(userid, token), subscriber);
    }

    //获取用户信息
    public void getUserInfo(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getUserInfo(userid), subscriber);
    }

    //获取推荐数量
    public void getVipNum(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getVipNum(userid), subscriber);
    }

    //关于
    public void about(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mNetService.about(), subscriber);
    }

    //隐私政策
    public void getAgreement(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mNetService.getAgreement(), subscriber);
    }

    //获取用户权限
    public void GetPrivilege(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.GetPrivilege(userid), subscriber);
    }

    /**
     * Takes orderid, spelled as in remindSend, not order_id.
     */
    public void getOrderStatus(Subscriber<Map<String, Object>> subscriber, String userid, String orderid) {
        toSubscribe(mNetService.getOrderStatus(userid, orderid), subscriber);
    }

    /**
     * goods_id has the same name as the last argument of newShoesSole.
     */
    public void getShoesSoleList(Subscriber<Map<String, Object>> subscriber, String userid, String goods_id) {
        toSubscribe(mNetService.getShoesSoleList(userid, goods_id), subscriber);
    }

    /**
     * Only userid is sent.
     */
    public void getNotice(Subscriber<Map<String, Object>> subscriber, String userid) {
        toSubscribe(mNetService.getNotice(userid), subscriber);
    }
}
