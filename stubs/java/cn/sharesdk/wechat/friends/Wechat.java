/*
 * Stand-in for the ShareSDK social sharing SDK (not served by any registry reached here): the
 * WeChat friends platform, whose client is the WeChat app (package com.tencent.mm).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
