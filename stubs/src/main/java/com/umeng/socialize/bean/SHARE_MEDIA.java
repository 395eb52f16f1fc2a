// Stand-in for the outside social SDK's platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
