/*
 * Has no fields, so an instance carries no information beyond its type.
 */
package com.huawei.mobilenotes.event;

public class SyncUserParamEvent {
}
