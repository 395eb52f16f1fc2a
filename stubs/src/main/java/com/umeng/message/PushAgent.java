// Stand-in for the outside push SDK's agent: no push service, the alias is remembered and logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private String alias;
    private String aliasType;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setAlias(String alias, String type) {
        this.alias = alias;
        this.aliasType = type;
        Log.d("PushAgent", "alias " + type + "=" + alias);
    }
}
