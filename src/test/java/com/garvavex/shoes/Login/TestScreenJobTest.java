package com.garvavex.shoes.Login;

import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.TestActivity;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** L7 TestActivity (nothing opens it): its two buttons send test1/test2 and log the answers. */
public class TestScreenJobTest extends JobTest {

    private static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).isEmpty() ? "" : ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void buttonsSendTest1AndTest2AndLogTheAnswers() {
        TestActivity screen = AppRun.start(new Intent(context, TestActivity.class));
        click(screen, R.id.button);
        assertTrue(AppRun.until(() -> logged("test1").contains("path=app/Test/test1")));
        click(screen, R.id.button2);
        assertTrue(AppRun.until(() -> logged("test2").contains("path=app/Test/test2")));
        assertTrue(logged("test1").contains("error_code=0"));
        assertTrue(logged("onError1").isEmpty() && logged("onError2").isEmpty());
    }
}
