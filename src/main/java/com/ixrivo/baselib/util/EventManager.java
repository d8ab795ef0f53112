/*
 * Thin wrapper over the default EventBus. The isRegistered checks make register and unregister
 * idempotent, since EventBus throws when the same subscriber registers twice.
 */
package com.ixrivo.baselib.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 门面
 */
public class EventManager {

    /**
     * 重复注册会被忽略
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events are also kept and delivered to subscribers that register later.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
