/*
 * Each of TestActivity's two buttons sends one request and logs the answer under its own tag,
 * which logged() reads back. The expected log lines contain headers taken from string resources,
 * and neither error tag may be logged.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.TestActivity;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** TestActivity (nothing opens it): its two buttons send NetService.test1/test2 and log the answers. */
public class TestScreenJobTest extends JobTest {

    /**
     * Returns the first message logged under the tag, or an empty string if there is none yet, so
     * until() can poll it before the answer arrives.
     */
    private static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).isEmpty() ? "" : ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void buttonsSendTest1AndTest2AndLogTheAnswers() {
        TestActivity screen = AppRun.start(new Intent(context, TestActivity.class));
        String headers = "authorization=" + context.getString(R.string.test_authorization)
                + ", accept=" + context.getString(R.string.test_accept);
        click(screen, R.id.button);
        assertTrue(AppRun.until(() -> logged("test1").contains(
                "path=pc-as/players, query={filter[playerNames]=ExamplePlayer}, " + headers)));
        click(screen, R.id.button2);
        assertTrue(AppRun.until(() -> logged("test2").contains(
                "path=shards/pc-krjp/matches/27939620-154c-49df-9d46-649c41610682, query={}, " + headers)));
        // error_code=0 in the first log and method=GET in the second show that both requests were
        // answered, not only sent.
        assertTrue(logged("test1").contains("error_code=0") && logged("test2").contains("method=GET"));
        assertTrue(logged("onError1").isEmpty() && logged("onError2").isEmpty());
    }
}
