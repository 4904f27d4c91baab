/*
 * Covers feedback sent from the personal tab and the about list opened from settings. Feedback is
 * checked in the server's feedback table, and one about entry is opened to check its detail text.
 */
package com.garvavex.shoes.Personal;

import android.support.v7.widget.RecyclerView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U16 feedback from the personal tab; U17 about, from settings, and one of its entries. */
public class FeedbackAboutJobTest extends PersonalScreens {

    @Test
    public void feedbackIsKeptByTheServer() {
        PersonalFeedbackActivity feedback = open(personalTab(VENDOR), R.id.personal_feedback_layout);
        type(feedback, R.id.personal_feedback_content, "希望增加按尺码筛选");
        click(feedback, R.id.personal_feedback_commit);
        assertTrue(AppRun.until(feedback::isFinishing));
        assertEquals("反馈成功", lastToast());
        // The server keeps exactly one feedback row, holding the text and the sender's user id.
        List<Map<String, Object>> kept = serverRows("feedback");
        assertEquals(1, kept.size());
        assertEquals("希望增加按尺码筛选", kept.get(0).get("remark"));
        assertEquals(serverUser(VENDOR).get("id"), kept.get(0).get("userid"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        PersonalFeedbackActivity feedback = open(personalTab(VENDOR), R.id.personal_feedback_layout);
        click(feedback, R.id.personal_feedback_commit);
        assertEquals("反馈内容不能为空", lastToast());
        assertFalse(feedback.isFinishing());
        // Empty feedback is refused by the screen and never reaches the server.
        assertTrue(serverRows("feedback").isEmpty());
    }

    @Test
    public void aboutEntryShowsItsHtml() {
        PersonalSettingActivity setting = open(personalTab(BUYER), R.id.personal_set_layout);
        PersonalAboutActivity about = open(setting, R.id.personal_setting_about_layout);
        RecyclerView list = about.findViewById(R.id.about_list);
        // Each of the three entries shows a title and a › mark, so texts yields six strings.
        assertTrue(AppRun.until(() -> list.getChildCount() == 3));
        assertEquals("[关于我们, ›, 联系客服, ›, 使用帮助, ›]", AppRun.texts(list).toString());

        // Entry 1 is 联系客服; its detail shows that title and the entry's HTML rendered as plain
        // text, trimmed at both ends.
        assertTrue(list.getChildAt(1).performClick());
        PersonalAboutDetailActivity detail = AppRun.next(about);
        assertEquals("联系客服", text(detail, R.id.about_detail_title));
        assertEquals("客服工作时间：每天 9:00-18:00\n\n如有问题请在“意见反馈”中留言，我们会尽快回复。",
                text(detail, R.id.about_detail_content).trim());
    }
}
