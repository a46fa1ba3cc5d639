package com.huawei.mobilenotes.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订阅注解
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {

    /**
     * 是否黏性
     * @return 是否黏性
     */
    boolean sticky() default false;

    /**
     * 线程模式
     * @return 线程模式
     */
    ThreadMode threadMode() default ThreadMode.CURRENT;
}
