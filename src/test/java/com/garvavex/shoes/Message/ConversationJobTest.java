/*
 * Opens the chat screen the way the chat kit would, by resolving the started intent against the
 * manifest's filters. It then inspects the kit's private state by reflection: the user-info cache
 * and the static conversation listener the screen registered. The first test renames the vendor
 * before the chat opens, so a cached name equal to the new one shows the partner was fetched from
 * the server. It then calls the portrait listener directly to reach the store screen. The second
 * test opens a conversation whose id the server does not know and checks that nothing is cached
 * and no toast appears.
 */
package com.garvavex.shoes.Message;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.StoreInfoJobTest;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen, reached through the chat stand-in's URI. The stand-in draws no
 * conversation, so the portrait tap is made by calling the listener the screen registered, as the
 * chat kit would with the partner's cached info.
 */
public class ConversationJobTest extends JobTest {

    /** Opens what RongIM.startPrivateChat started, resolved by the manifest's intent filter. */
    private MessageConversationActivity openChat(android.app.Activity from) {
        // The started intent is matched by the manifest's filters; setting the resolved class name
        // lets AppRun.start build that activity.
        Intent chat = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = context.getPackageManager().resolveActivity(chat, 0);
        chat.setClassName(context, target.activityInfo.name);
        return AppRun.start(chat);
    }

    @SuppressWarnings("unchecked")
    private static UserInfo cached(String id) throws ReflectiveOperationException {
        // The cache is a private field of RongIM, so it is read by reflection; an id that is not
        // cached gives null.
        Field cache = RongIM.class.getDeclaredField("mUserInfoCache");
        cache.setAccessible(true);
        return ((Map<String, UserInfo>) cache.get(RongIM.getInstance())).get(id);
    }

    private static RongIM.ConversationBehaviorListener listener() throws ReflectiveOperationException {
        // The listener is held in a static field, hence get(null).
        Field f = RongIM.class.getDeclaredField("sConversationBehaviorListener");
        f.setAccessible(true);
        return (RongIM.ConversationBehaviorListener) f.get(null);
    }

    @Test
    public void chatFromStoreInfoShowsThePartnerAndItsPortraitOpensTheStore() throws Exception {
        PortalActivity portal = logInToPortal(BUYER);
        StoreInfoActivity info = StoreInfoJobTest.openVendorInfo(portal);
        // meanwhile the vendor renames its store: the chat screen fetches the partner afresh
        post("app/Shaping/UpVendorsName", "userid", idOf(VENDOR), "vendors_name", "温州鞋样总店");

        click(info, R.id.store_info_msg_layout);
        MessageConversationActivity chat = openChat(info);
        // The title keeps the name from before the rename, while the cache is polled until it
        // holds the renamed store.
        assertEquals("温州鞋样工作室", text(chat, R.id.message_title));
        assertTrue(AppRun.until(() -> {
            try {
                // The lambda cannot throw checked exceptions, so a reflection failure is rethrown
                // as an AssertionError.
                return "温州鞋样总店".equals(cached("1").getName());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(idOf(VENDOR), cached("1").getUserId());

        // The chat screen registered itself as the listener.
        assertSame(chat, listener());
        // The listener returns false and starts the store screen for the tapped user.
        assertEquals(false, listener().onUserPortraitClick(chat, Conversation.ConversationType.PRIVATE, cached("1")));
        StoreInfoActivity store = AppRun.next(chat);
        assertTrue(AppRun.until(() -> "温州鞋样总店".equals(text(store, R.id.store_info_title))));

        click(chat, R.id.message_back);
        assertTrue(chat.isFinishing());
        // Going back finishes the chat and opens the portal.
        assertEquals(PortalActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPartnerTheServerDoesNotKnowLeavesTheTitleAndNoMessage() throws Exception {
        logInToPortal(BUYER);
        int toasts = ShadowToast.shownToastCount();
        // targetId 998 matches no user; the title shown comes from the URI's title parameter.
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/private?targetId=998&title=%E8%80%81%E5%AE%A2%E6%88%B7");
        MessageConversationActivity chat = AppRun.start(new Intent(Intent.ACTION_VIEW, uri).setClass(context, MessageConversationActivity.class));
        AppRun.settle();
        assertEquals("老客户", text(chat, R.id.message_title));
        assertNull(cached("998"));
        // An unchanged toast count shows that the failed lookup displayed no message.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
