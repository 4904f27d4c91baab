/*
 * Calls NetResource.login against the backend that JobTest starts on the base_url port, and checks
 * what reaches the subscriber. The login helper records onNext in answer and onError in error,
 * then blocks on AppRun.until until one of them is set. Each test then reads those fields.
 * Stopping the backend first, or pointing NetResource at another path on the same port, sends the
 * call to onError instead.
 */
package com.garvavex.shoes.HttpRequet;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;

import org.junit.Test;

import java.util.Map;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NetResource.login through Retrofit against the backend stand-in, as LoginActivity calls it. */
public class NetResourceTest extends JobTest {

    /**
     * Null until the subscriber gets a call; JUnit builds a new instance for each test, so no
     * value carries over between tests.
     */
    private Map<String, Object> answer;
    private Throwable error;

    private void login(String password) {
        new NetResource(context).login(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                error = e;
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answer = map;
            }
        }, VENDOR, password);
        // Waiting for either field lets a failed request end the wait too; the assert fails if
        // neither came.
        assertTrue(AppRun.until(() -> answer != null || error != null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rightPasswordGivesTheUser() {
        login(PASSWORD);
        assertEquals("0", answer.get("error_code"));
        assertEquals(VENDOR, ((Map<String, Object>) answer.get("result")).get("mobile"));
    }

    @Test
    public void wrongPasswordGivesItsReason() {
        login("654321");
        // A wrong password still arrives through onNext, as a normal answer with error_code "1"
        // and a reason, not through onError.
        assertEquals("1", answer.get("error_code"));
        assertEquals("密码错误", answer.get("reason"));
    }

    @Test
    public void stoppedServerReachesOnError() {
        backend.stop();
        login(PASSWORD);
        assertTrue(error instanceof ApiException);
    }

    @Test
    public void errorStatusReachesOnError() {
        new NetResource(context, "http://127.0.0.1:" + android.net.Uri.parse(context.getString(com.garvavex.shoes.R.string.base_url)).getPort() + "/empty/")
                .login(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        error = e;
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                        answer = map;
                    }
                }, VENDOR, PASSWORD);
        assertTrue(AppRun.until(() -> answer != null || error != null));
        assertTrue(error != null);
    }
}
