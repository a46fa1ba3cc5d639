/*
 * Produces the current time as a decimal string of milliseconds since the epoch.
 */
package com.huawei.mobilenotes.data;

import java.util.Date;

/**
 * For Note item time create
 *  
 */
public final class TimeStamp
{
    public static String generateId()
    {
        return new StringBuilder().append("")
                .append(new Date().getTime()).toString();
    }

}
