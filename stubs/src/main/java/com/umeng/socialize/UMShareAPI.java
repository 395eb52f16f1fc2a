// Stand-in for the outside social sign-in SDK: no third-party sign-in, it answers with this device's local identity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * Always succeeds at once with made-up local data; the SDK signs in through the platform and
     * can end in onError or onCancel.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", platform.name().toLowerCase(Locale.US) + "_" + (TextUtils.isEmpty(androidId) ? "local" : androidId));
        data.put("name", "本机用户");
        data.put("iconurl", "");
        data.put("gender", "0");
        data.put("accessToken", UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 0, data);
        });
    }
}
