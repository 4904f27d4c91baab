/*
 * Builds its own OkHttpClient and Retrofit proxy from a separate base URL and sends the two test
 * calls. It reads the two header values from resources once, in the constructor. test1 and test2
 * both pass those stored strings to NetService and subscribe through toSubscribe.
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
 * 测试页面(TestActivity)用的网络请求类: {@link NetService} 的两个测试接口 test1/test2,
 * 服务器地址是 R.string.test_base_url, 请求头取自 R.string.test_authorization 和 R.string.test_accept.
 * 请求在 io 线程执行, 结果在主线程回调.
 */
public class NetResource2 {

    /**
     * Final and set once, like the two strings below, so one instance always uses the same server
     * and headers.
     */
    private final NetService mNetService;
    private final String mAuthorization;
    private final String mAccept;

    public NetResource2(Context context) {
        // A new client per instance, apart from NetResource's shared client; only the connect and
        // read timeouts are set.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.test_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mNetService = retrofit.create(NetService.class);
        // Both strings are read once; a changed resource takes effect only in a new instance.
        mAuthorization = context.getString(R.string.test_authorization);
        mAccept = context.getString(R.string.test_accept);
    }

    //测试1
    public void test1(Subscriber<Map<String, Object>> subscriber) {
        // Authorization comes before Accept in both calls; both are plain Strings, so a swap would
        // compile.
        toSubscribe(mNetService.test1(mAuthorization, mAccept), subscriber);
    }

    //测试2
    public void test2(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mNetService.test2(mAuthorization, mAccept), subscriber);
    }

    /**
     * Same threading as NetResource.toSubscribe: the request runs on io and the callbacks on the
     * main thread.
     */
    private void toSubscribe(Observable<Map<String, Object>> observable, Subscriber<Map<String, Object>> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
