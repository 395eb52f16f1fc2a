/*
 * Builds two simple alert dialogs: a please-wait notice for an outgoing jump, and a mobile-data
 * download confirmation that remembers the user's consent in preferences.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Returns the dialog created but not shown and with no buttons, so the caller must show and
     * dismiss it.
     */
    public static AlertDialog gotoDouLink(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("正在为您跳转抖音，请稍候…")
                .create();
    }

    /**
     * Asks before downloading on mobile data; yes allows it from now on (OPERATOR_DOWLOAD).
     */
    public static void networkDowloadDialog(BaseActivity activity, boolean isAll) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前为移动网络，继续下载会消耗流量，是否继续？")
                .setNegativeButton("取消", null)
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button stores the flag, while cancel with a null
                        // listener just closes the dialog. The commit is needed because store
                        // calls only stage the value.
                        PreferenceHelper.ins().storeBooleanShareData("OPERATOR_DOWLOAD", true);
                        PreferenceHelper.ins().commit();
                    }
                })
                .show();
    }
}
