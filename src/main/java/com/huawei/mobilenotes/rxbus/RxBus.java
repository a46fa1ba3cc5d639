/*
 * Process-wide event bus built on a serialized PublishProcessor: post pushes any object into it,
 * and register turns each subscriber method into its own filtered, scheduled RxJava subscription
 * that calls the method by reflection. Methods come from a subscriber index loaded by class name
 * when it has an entry, otherwise from scanning @Subscribe methods, and the search walks up the
 * class hierarchy. The maps subscribersByTarget and subscriptions keep per-subscriber lists so
 * that unregister knows what to dispose. A subscriber method that throws causes a
 * SubscriberExceptionEvent to be posted back onto the bus.
 */
package com.huawei.mobilenotes.rxbus;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Subscriber;

import com.huawei.mobilenotes.event.SubscriberExceptionEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 总线
 */
public class RxBus {

    /**
     * 单例
     */
    private static volatile RxBus instance;

    /**
     * 事件发布者
     */
    private final FlowableProcessor<Object> bus;

    /**
     * 订阅索引
     */
    private SubscriberIndex subscriberIndex;

    /**
     * 订阅者
     */
    private final ConcurrentMap<Object, List<Subscription>> subscribersByTarget;

    /**
     * 订阅
     */
    private final ConcurrentMap<Object, List<DisposableSubscriber>> subscriptions;

    /**
     * 黏性事件
     */
    private final Map<Class<?>, Object> stickyEvents;

    /**
     * toSerialized lets post be called from several threads at once, for example receivers,
     * services and the UI, without breaking the processor's sequential onNext contract.
     */
    RxBus() {
        bus = PublishProcessor.create().toSerialized();

        try {
            // If the index class cannot be loaded or instantiated, subscriberIndex stays null and
            // register falls back to reflection for every class.
            Class<?> subscriberIndexClass = Class.forName("com.huawei.mobilenotes.rxbus.a");
            subscriberIndex = (SubscriberIndex) subscriberIndexClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            subscriberIndex = null;
        }

        subscribersByTarget = new ConcurrentHashMap<>();
        subscriptions = new ConcurrentHashMap<>();
        stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * 创建订阅
     * @param eventType 事件
     * @param threadMode 线程模式
     * @param subscription 订阅者
     * @return 订阅
     */
    private DisposableSubscriber createSubscription(Class<?> eventType, final ThreadMode threadMode, final Subscription subscription) {
        // ofType passes instances of eventType and its subclasses. The filter then routes a
        // SubscriberExceptionEvent only to subscriptions whose subscriber is the same object,
        // compared by identity, as the one whose method threw; every other event passes.
        Flowable flowable = bus.ofType(eventType)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object object) throws Exception {
                        if (object instanceof SubscriberExceptionEvent) {
                            SubscriberExceptionEvent subscriberExceptionEvent = (SubscriberExceptionEvent) object;
                            return subscriberExceptionEvent.getSubscriber() == subscription.getSubscriber();
                        }
                        return true;
                    }
                });

        // Replay happens only when stickyEvents holds an entry keyed by exactly this event class
        // at the moment of subscribing. Merging delivers it alongside any later posts.
        if (subscription.isSticky()) {
            final Object stickyEvent = stickyEvents.get(eventType);
            if (stickyEvent != null) {
                // 重新发送黏性事件
                flowable = flowable.mergeWith(new Flowable() {
                    @Override
                    protected void subscribeActual(Subscriber s) {
                        s.onNext(eventType.cast(stickyEvent));
                    }
                });
            }
        }

        // MAIN maps to the Android main looper and IO to the shared IO pool. NEW maps to
        // newThread, and since observeOn takes one worker per subscription, that gives one new
        // thread per subscribed method. Anything else, CURRENT by default, maps to trampoline,
        // which runs on the posting thread.
        Scheduler scheduler = null;
        if (threadMode == ThreadMode.MAIN) {
            scheduler = AndroidSchedulers.mainThread();
        } else if (threadMode == ThreadMode.IO) {
            scheduler = Schedulers.io();
        } else if (threadMode == ThreadMode.NEW) {
            scheduler = Schedulers.newThread();
        } else {
            scheduler = Schedulers.trampoline();
        }

        // onError only logs. Handler failures are caught inside Subscription.invokeSubscriber and
        // returned as values, so they do not normally end the stream here.
        DisposableSubscriber disposable = new DisposableSubscriber() {
            @Override
            public void onError(Throwable e) {
                Log.d("RxBus", "onError()=>e=" + e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                // Because the exception is returned rather than thrown, this subscription stays
                // active after a failure. The follow-up event reaches only this subscriber's
                // SubscriberExceptionEvent handlers, because of the filter above.
                Exception exception = subscription.invokeSubscriber(o);
                if (exception != null) {
                    Log.d("RxBus", "onNext()=>exception=" + exception);
                    SubscriberExceptionEvent subscriberExceptionEvent = new SubscriberExceptionEvent(
                            subscription.getSubscriber(), subscription.getMethod().getName(), o, threadMode, exception);
                    post(subscriberExceptionEvent);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // Delivery starts immediately. The returned disposable is the handle that unregister later
        // disposes.
        flowable.observeOn(scheduler).subscribe(disposable);
        return disposable;
    }

    /**
     * 获取单例
     * @return 单例
     */
    public static RxBus getDefault() {
        // Double-checked locking. Making instance volatile ensures that a thread skipping the lock
        // sees a fully constructed bus.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    /**
     * 添加订阅者
     * @param subscriber 订阅者
     * @param subscription 订阅
     */
    private void addSubscriber(Object subscriber, Subscription subscription) {
        // The list is a plain ArrayList. It is touched only from register, inside its
        // synchronized(this) block, so it is not mutated concurrently.
        List<Subscription> subscriberList = subscribersByTarget.get(subscriber);
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            subscriberList.add(subscription);
            subscribersByTarget.put(subscriber, subscriberList);
        } else {
            if(subscriberList.contains(subscription)) {
                return;
            }

            subscriberList.add(subscription);
        }
    }

    /**
     * 通过订阅信息订阅
     * @param subscriber 订阅者
     * @param subscriberInfo 订阅信息
     */
    private void subscribeFromInfo(Object subscriber, SubscriberInfo subscriberInfo) {
        // 逐个处理订阅者的订阅方法
        SubscriberMethod[] subscriberMethods = subscriberInfo.getSubscriberMethods();
        // Each index entry is resolved with getDeclaredMethod on the indexed class using its exact
        // name and event type. A missing method throws NoSuchMethodException, which is printed,
        // and only that entry is skipped.
        for (SubscriberMethod subscriberMethod : subscriberMethods) {
            try {
                // 调用getDeclaredMethod获取本类声明的方法
                Method method = subscriberInfo.getSubscriberClass().getDeclaredMethod(
                        subscriberMethod.getName(), subscriberMethod.getEventType());
                Subscription subscription = new Subscription(subscriber, method, subscriberMethod.isSticky());
                addSubscriber(subscriber, subscription);

                // 根据事件类型和线程模式创建订阅
                addSubscription(subscriber, subscriberMethod.getEventType(),
                        subscriberMethod.getThreadMode(), subscription);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 利用反射进行订阅
     * @param subscriber 订阅者
     * @param subscriberClass 订阅者类型
     */
    private void subscribeByReflection(Object subscriber, Class<?> subscriberClass) {
        // 循环订阅者类中的公共方法，过滤所需要的订阅方法
        Method[] methods;
        // getDeclaredMethods returns methods of any visibility but only those declared by this
        // class; inherited ones are reached by register's superclass loop. The fallback getMethods
        // returns public methods, including inherited ones.
        try {
            // 调用getDeclaredMethods获取本类声明的所有方法
            methods = subscriberClass.getDeclaredMethods();
        } catch (Exception e) {
            e.printStackTrace();
            // 没取到，改用getMethods获取公共方法
            methods = subscriberClass.getMethods();
        }

        for (Method method : methods) {
            // For example, public void handle(FooEvent) has modifiers 0x1, which passes. A public
            // static method has 0x9, and 0x9 & 0x1448 = 0x8, which is non-zero, so it is rejected.
            int modifiers = method.getModifiers();
            // 0x1448：合成、抽象、桥接和静态修饰符
            if ((modifiers & Modifier.PUBLIC) != 0
                    && (modifiers & 0x1448) == 0) {
                // 订阅方法必须为非抽象、非静态、非桥接、非合成的公共方法
                if (!method.isAnnotationPresent(Subscribe.class)) {
                    // 不带@Subscribe注解的方法跳过
                    continue;
                }

                // The single parameter's declared type becomes the event type, so a method taking
                // Object would receive every post.
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes == null || parameterTypes.length != 1) {
                    // 方法参数必须只有一个
                    continue;
                }

                Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
                Subscription subscription = new Subscription(subscriber, method, subscribeAnnotation.sticky());
                addSubscriber(subscriber, subscription);

                // 根据事件类型和线程模式创建订阅
                addSubscription(subscriber, parameterTypes[0], subscribeAnnotation.threadMode(), subscription);
            }
        }
    }

    /**
     * Each call creates and starts a live RxJava subscription before anything is recorded. Its
     * disposable is then filed under the subscriber object for unregister.
     */
    private void addSubscription(Object subscriber, Class<?> eventType,
                                 ThreadMode threadMode, Subscription subscription) {
        DisposableSubscriber disposable = createSubscription(eventType, threadMode, subscription);
        List<DisposableSubscriber> disposables = subscriptions.get(subscriber);
        if (disposables == null) {
            disposables = new ArrayList<>();
            disposables.add(disposable);
            subscriptions.put(subscriber, disposables);
        } else {
            if (disposables.contains(disposable)) {
                return;
            }

            disposables.add(disposable);
        }
    }

    /**
     * 发送事件
     * @param event 事件
     */
    public void post(Object event) {
        // A null event throws here from getClass. Events posted while no subscription matches are
        // dropped, because PublishProcessor does not buffer.
        Log.d("RxBus", "post()=>event=" + event.getClass().getName());
        bus.onNext(event);
    }

    /**
     * 清空黏性事件
     */
    public void clearStickyEvents() {
        // Subscriptions created after this call get no sticky replay until stickyEvents is filled
        // again.
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * 订阅
     * @param subscriber 订阅者
     */
    public void register(Object subscriber) {
        // Locking on this serializes register and unregister, which protects the ArrayLists inside
        // both maps.
        synchronized (this) {
            Log.d("RxBus", "register()=>subscriber=" + subscriber.getClass().getName());

            // 循环订阅者，支持继承
            Class<?> subscriberClass = subscriber.getClass();
            // For class C extends B extends Object, C is processed, then B. After that the
            // superclass name starts with "java." and the loop ends, so framework classes are
            // never scanned.
            while (subscriberClass != null) {
                // 先通过SubscriberIndex获取订阅信息，再处理订阅逻辑
                SubscriberInfo subscriberInfo = null;
                if (subscriberIndex != null) {
                    subscriberInfo = subscriberIndex.findSubscriberInfo(subscriberClass);
                }

                // The index is consulted per class, so one subscriber may mix both paths across
                // its hierarchy: indexed classes use their entry, and others are scanned.
                if (subscriberInfo != null) {
                    // 从SubscriberInfo中获取订阅者的订阅方法
                    subscribeFromInfo(subscriber, subscriberInfo);
                } else {
                    // 利用反射获取订阅者的订阅方法
                    subscribeByReflection(subscriber, subscriberClass);
                }

                // 继续处理父类
                subscriberClass = subscriberClass.getSuperclass();
                if (subscriberClass != null) {
                    String name = subscriberClass.getName();
                    if (name.startsWith("java.")
                            || name.startsWith("javax.")
                            || name.startsWith("android.")) {
                        // 终止循环
                        subscriberClass = null;
                    }
                }
            }
        }
    }

    /**
     * 解除订阅
     * @param subscriber 订阅者
     */
    public void unregister(Object subscriber) {
        synchronized (this) {
            Log.d("RxBus", "unregister()=>subscriber=" + subscriber.getClass().getName());
            // Removing the subscriber from both maps and disposing its subscriptions stops all
            // further delivery. For an object that was never registered, only the log line has an
            // effect.
            subscribersByTarget.remove(subscriber);

            List<DisposableSubscriber> subscriberList = subscriptions.get(subscriber);
            if (subscriberList != null) {
                for (DisposableSubscriber disposable : subscriberList) {
                    // Skipping disposed entries keeps repeated or overlapping unregister calls
                    // harmless.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                subscriptions.remove(subscriber);
            }
        }
    }
}
