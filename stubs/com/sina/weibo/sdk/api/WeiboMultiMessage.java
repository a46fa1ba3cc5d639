// Stand-in for the Weibo share SDK (com.sina.weibo.sdk.api): a share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
}
