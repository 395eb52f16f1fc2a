/*
 * Small activity helpers: closing an activity, and opening a link after placing a share command on
 * the clipboard.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class Utils {

    public static void finish(Activity activity) {
        activity.finish();
    }

    /**
     * Copies the share command (if given) to the clipboard, then opens the link.
     */
    public static void dyJump(Activity activity, int type, String shareCommand, String link) {
        // A null or empty command leaves the clipboard as it was.
        if (!TextUtils.isEmpty(shareCommand)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share_command", shareCommand));
        }
        // Throws ActivityNotFoundException when no installed app handles the URI. By then the
        // clipboard has already been set.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
