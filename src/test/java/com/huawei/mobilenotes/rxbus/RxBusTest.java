/*
 * Checks RxBus, the shared instance from getDefault(), with subscriber classes whose @Subscribe
 * methods choose a thread mode. register records each subscriber, and the @After method
 * unregisters all of them. This is needed because the bus outlives each test instance, and a
 * leftover subscriber would receive the next test's events. MAIN handlers only run once the
 * Robolectric main looper is idled, while CURRENT handlers run inside post.
 */
package com.huawei.mobilenotes.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.event.SubscriberExceptionEvent;
import com.huawei.mobilenotes.event.UpdateTodoListEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    public static class Listener {
        /**
         * main collects focus ids from MAIN handlers, current collects events from CURRENT
         * handlers, and failures collects reports of handler exceptions.
         */
        final List<String> main = new ArrayList<>();
        final List<Object> current = new ArrayList<>();
        final List<SubscriberExceptionEvent> failures = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleNoteChanged(NoteChangedEvent event) {
            main.add(event.getFocusNoteId());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleFailure(SubscriberExceptionEvent event) {
            failures.add(event);
        }

        /** Not annotated: never called. */
        public void handleIgnored(NoteChangedEvent event) {
            main.add("ignored");
        }
    }

    /** Handlers of superclasses are found too. */
    public static class TodoListener extends Listener {
        @Subscribe
        public void handleUpdateTodoList(UpdateTodoListEvent event) {
            current.add(event);
        }

        /**
         * Throws on every call, and the bus reports the failure wrapped, as the failure test
         * checks through getCause.
         */
        @Subscribe
        public void handleBroken(UpdateTodoListEvent event) {
            throw new IllegalStateException("broken");
        }
    }

    private final List<Object> registered = new ArrayList<>();

    private <T> T register(T subscriber) {
        RxBus.getDefault().register(subscriber);
        registered.add(subscriber);
        return subscriber;
    }

    @After
    public void unregisterAll() {
        for (Object subscriber : registered) {
            RxBus.getDefault().unregister(subscriber);
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where MAIN deliveries wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversToSubscribeMethodsOnTheirThreadUntilUnregistered() {
        TodoListener listener = register(new TodoListener());
        Listener other = register(new Listener());

        RxBus.getDefault().post(new NoteChangedEvent("n1"));
        // MAIN handlers run from the main looper, not inside post().
        assertEquals(0, listener.main.size());
        idle();
        assertEquals(List.of("n1"), listener.main);
        assertEquals(List.of("n1"), other.main);

        // CURRENT handlers (the default) run inside post().
        UpdateTodoListEvent update = new UpdateTodoListEvent();
        RxBus.getDefault().post(update);
        assertEquals(List.of(update), listener.current);

        // After this call only `other` still receives, so "n2" reaches its list alone.
        RxBus.getDefault().unregister(listener);
        RxBus.getDefault().post(new NoteChangedEvent("n2"));
        idle();
        assertEquals(List.of("n1"), listener.main);
        assertEquals(List.of("n1", "n2"), other.main);
    }

    @Test
    public void handlerFailureIsPostedBackOnlyToItsOwnSubscriber() {
        TodoListener failing = register(new TodoListener());
        Listener other = register(new Listener());

        RxBus.getDefault().post(new UpdateTodoListEvent());
        // The failure report goes to the MAIN handler handleFailure, so the looper must be idled
        // before checking it.
        idle();

        assertEquals(1, failing.failures.size());
        SubscriberExceptionEvent failure = failing.failures.get(0);
        assertEquals("handleBroken", failure.getMethodName());
        assertTrue(failure.getParameter() instanceof UpdateTodoListEvent);
        assertTrue(failure.getException().getCause() instanceof IllegalStateException);
        // `other` has handleFailure but not the broken handler, so no report reaches it.
        assertEquals(0, other.failures.size());
        // The stream survives the failure.
        RxBus.getDefault().post(new UpdateTodoListEvent());
        // One entry per post, 1 + 1 = 2, shows that handleUpdateTodoList still runs after
        // handleBroken has thrown.
        assertEquals(2, failing.current.size());
    }
}
