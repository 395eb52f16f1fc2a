// Stands in for the outside library class com.nextjoy.library.net.StringResponseCallback.
package com.nextjoy.library.net;

public interface StringResponseCallback {
    boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache);
}
