package com.garvavex.shoes.Login;

import android.app.Activity;
import android.content.Context;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.HttpRequet.NetResource;

import java.util.Map;
import java.util.function.Consumer;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Steps the sign-in job tests share: the SMS a user reads, and set-up through the app's own calls. */
final class SignInSteps {

    private SignInSteps() {
    }

    /** The code the screen took from sendsms (reason.code), once it came: what the user reads in the SMS. */
    static String smsCode(Activity screen) {
        String[] code = new String[1];
        assertTrue("sms code", AppRun.until(() -> (code[0] = field(screen, "code")).length() > 0));
        return code[0];
    }

    private static String field(Activity screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return "" + f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One NetResource call; its answer. */
    static Map<String, Object> call(Consumer<Subscriber<Map<String, Object>>> request) {
        @SuppressWarnings("unchecked")
        Map<String, Object>[] answer = new Map[1];
        request.accept(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answer[0] = map;
            }
        });
        assertTrue("answered", AppRun.until(() -> answer[0] != null));
        assertEquals("" + answer[0].get("reason"), "0", answer[0].get("error_code"));
        return answer[0];
    }

    /** Registers a user (men's and women's segments, 男鞋厂) with the calls RegisterActivity makes; no address yet. */
    @SuppressWarnings("unchecked")
    static void register(Context context, String mobile, String password) {
        NetResource net = new NetResource(context);
        Map<String, Object> sms = call(s -> net.message(s, mobile, ""));
        String code = "" + ((Map<String, Object>) sms.get("reason")).get("code");
        assertTrue(code.length() > 0);
        call(s -> net.register(s, mobile, password, "1,2", "0", "211", "ROBOLECTRIC"));
    }

    /** Buys the month VIP card from the balance with the call PersonalOpenVipActivity makes (paytype "1"). */
    @SuppressWarnings("unchecked")
    static void buyVip(Context context, String mobile, String password) {
        NetResource net = new NetResource(context);
        String id = "" + ((Map<String, Object>) call(s -> net.login(s, mobile, password)).get("result")).get("id");
        call(s -> net.topUptVip(s, id, "1", "1"));
    }
}
