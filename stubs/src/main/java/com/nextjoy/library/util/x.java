// Stands in for the outside library's obfuscated clipboard class com.nextjoy.library.util.x.
package com.nextjoy.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class x {

    public static void a(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
