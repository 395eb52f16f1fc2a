// Stands in for the outside library class com.nextjoy.library.net.JsonResponseCallback.
package com.nextjoy.library.net;

import org.json.JSONObject;

public interface JsonResponseCallback {
    boolean onJsonResponse(JSONObject data, int code, String msg, int requestId, boolean fromCache);
}
