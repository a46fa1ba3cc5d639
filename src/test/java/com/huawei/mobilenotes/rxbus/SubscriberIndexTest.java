package com.huawei.mobilenotes.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.junit.Test;

/**
 * The generated index (class rxbus.a, loaded by name like RxBus does) must list exactly the
 * handlers the subscriber classes declare; an entry that drifts from its method is skipped by
 * RxBus and its events are lost.
 */
public class SubscriberIndexTest {

    @Test
    public void everyIndexEntryMatchesADeclaredSubscribeMethod() throws Exception {
        Class<?> indexClass = Class.forName("com.huawei.mobilenotes.rxbus.a");
        SubscriberIndex index = (SubscriberIndex) indexClass.newInstance();
        Field field = indexClass.getDeclaredField("subscriberInfos");
        field.setAccessible(true);
        Map<?, ?> infos = (Map<?, ?>) field.get(null);
        assertTrue(infos.size() >= 11);

        for (Object value : infos.values()) {
            SubscriberInfo info = (SubscriberInfo) value;
            assertTrue(index.findSubscriberInfo(info.getSubscriberClass()) == info);
            for (SubscriberMethod entry : info.getSubscriberMethods()) {
                String where = info.getSubscriberClass().getSimpleName() + "." + entry.getName();
                Method method = info.getSubscriberClass().getDeclaredMethod(entry.getName(),
                        entry.getEventType());
                assertTrue(where, Modifier.isPublic(method.getModifiers()));
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                assertNotNull(where, subscribe);
                assertEquals(where, subscribe.threadMode(), entry.getThreadMode());
                assertEquals(where, subscribe.sticky(), entry.isSticky());
            }
        }
    }
}
