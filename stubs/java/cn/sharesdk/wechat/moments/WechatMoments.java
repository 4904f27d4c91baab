/*
 * Stand-in for the ShareSDK social sharing SDK (not served by any registry reached here): the
 * WeChat moments platform, whose client is the WeChat app (package com.tencent.mm).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
