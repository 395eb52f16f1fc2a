// Stand-in for the Umeng share/sign-in platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
