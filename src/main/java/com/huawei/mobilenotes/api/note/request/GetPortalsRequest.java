/*
 * Map-shaped request; setNonce stores the number as its decimal string under the key nonce.
 */
package com.huawei.mobilenotes.api.note.request;

import java.util.HashMap;

public class GetPortalsRequest extends HashMap<String, String>
{
    public void setNonce(long nonce)
    {
        this.put("nonce", String.valueOf(nonce));
    }
}
