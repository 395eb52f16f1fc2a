// Stands in for the outside library class com.nextjoy.library.callback.JsonArrayCallback.
package com.nextjoy.library.callback;

import org.json.JSONArray;

public interface JsonArrayCallback {
    boolean onJsonArrayResponse(JSONArray data, int code, String msg, int requestId, boolean fromCache);
}
