package com.garvavex.shoes.HttpRequet;

import android.content.Context;

import com.garvavex.shoes.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测试页面(TestActivity)用的网络请求类: 两个测试接口, 服务器地址同 R.string.base_url.
 * 请求在 io 线程执行, 结果在主线程回调.
 */
public class NetResource2 {

    /**
     * 测试接口
     */
    interface TestService {
        @POST("app/Test/test1")
        Observable<Map<String, Object>> test1();

        @POST("app/Test/test2")
        Observable<Map<String, Object>> test2();
    }

    private final TestService mTestService;

    public NetResource2(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mTestService = retrofit.create(TestService.class);
    }

    //测试1
    public void test1(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mTestService.test1(), subscriber);
    }

    //测试2
    public void test2(Subscriber<Map<String, Object>> subscriber) {
        toSubscribe(mTestService.test2(), subscriber);
    }

    private void toSubscribe(Observable<Map<String, Object>> observable, Subscriber<Map<String, Object>> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
