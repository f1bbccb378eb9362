/*
 * Robolectric tests that drive ChannelDispatcher on three kinds of target and check only effects
 * they can observe. The first test feeds two entries to a sink and checks what it keeps and what
 * it emits, then checks b's mapping of positions. The second counts which replies send a key event
 * back through the view. The third commits IME content with no receive listener, with one, and
 * with a c that throws.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Subtitle cues and seek (accept, b), key event replies (e) and IME content (h). */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cuesAndSeek() {
        W1.h_2 sink = new W1.h_2();
        sink.j = 2_000_000;
        ChannelDispatcher cues = new ChannelDispatcher(23, sink);
        cues.accept(new W1.a_2(ImmutableList.of("one"), 0, 1_000_000));
        cues.accept(new W1.a_2(ImmutableList.of("two"), 1_500_000, 1_000_000));
        // Both entries are kept in c, yet output is expected to be a one-element list holding that
        // same second entry.
        assertEquals(2, sink.c.size());
        assertEquals(List.of(sink.c.get(1)), sink.output);
        ChannelDispatcher seek = new ChannelDispatcher(0, new z1.r_2(48_000, 100_000));
        // 72_000 is 1_500_000 scaled by 48_000 per 1_000_000. 99_999 is one below the second
        // constructor argument and is expected for a position far past it.
        assertEquals(72_000, seek.b(1_500_000));
        assertEquals(99_999, seek.b(10_000_000));
    }

    @Test
    public void unhandledKeysGoBackToAndroid() throws Exception {
        List<KeyEvent> dispatched = new ArrayList<>();
        // The view records every event it is handed, and it returns true because ArrayList.add
        // always does.
        View view = new View(app) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return dispatched.add(event);
            }
        };
        ChannelDispatcher reply = new ChannelDispatcher(0, new ChannelDispatcher(0, new D5.y_2(view, new KeyEvent(0, 29))));
        for (Object json : new Object[]{new JSONObject("{\"handled\":true}"), new JSONObject("{\"handled\":false}"), null, new JSONObject()}) {
            reply.e(json);
        }
        // The test expects three of the four replies to send the event back to the view: handled
        // false, a null reply, and an object without the field.
        assertEquals(3, dispatched.size());
    }

    @Test
    public void commitsImeContent() {
        k.q_2 edit = new k.q_2(app);
        ChannelDispatcher commit = new ChannelDispatcher(0, edit);
        InputContentInfo info = new InputContentInfo(Uri.parse("content://images/1"), new ClipDescription("cat", new String[]{"image/png"}));
        A.b_2 content = new A.b_2(0, new B0.j_2(info));
        // With flags 0 and no receive listener registered yet, the commit is refused.
        assertFalse(commit.h(content, 0, null));
        List<ContentInfo> taken = new ArrayList<>();
        // ArrayList.add always returns true, so the listener consumes every payload by returning
        // null.
        edit.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> taken.add(payload) ? null : payload);
        assertTrue(commit.h(content, 1, null));
        // The payload the listener received carries the original InputContentInfo in its extras
        // under this key.
        assertEquals(info, taken.get(0).getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        B0.j_2 refused = new B0.j_2(info) {
            @Override
            public void c() {
                throw new SecurityException("no grant");
            }
        };
        // Here c throws SecurityException. h is expected to return false rather than throw, and
        // taken stays at one, so the listener is never reached.
        assertFalse(commit.h(new A.b_2(0, refused), 1, null));
        assertEquals(1, taken.size());
    }
}
