/*
 * Shows one promotion activity page built from the DouStoreActivityConfigData handed over by
 * start, with a title, a banner scaled to the screen width, remarks text and two buttons that ask
 * the server for a link and pass it to Utils.dyJump. start packs the config and title into the
 * intent, and initView reads them back under the same keys before wiring the views. Both buttons
 * log analytics events, call goActivitySpik with the activity id and pick between the response's
 * full-screen link and its H5 link by the same rule. The dialog built in initView is shown on a
 * back-link tap and cancelled in onPause.
 */
package com.video.lizhi.doustore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.server.api.API_DouStore;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;
import com.video.lizhi.server.entry.H5PageLinkBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.HashMap;

public class DouActivityPageOne extends BaseActivity {

    /**
     * Public and static so other code can reach the live page; onDestroy clears it only while it
     * still points at this instance.
     */
    public static DouActivityPageOne instance;
    private AlertDialog alertDialog;
    /**
     * Filled from the intent; used only to label the copy-password analytics event.
     */
    public String title;

    @Override
    public void initView() {
        // Static handle to the most recently initialised page, cleared when that page is destroyed.
        instance = this;
        super.initView();
        // Must have been put there by start; its fields drive visibility, colour, texts and the
        // activity id sent with both requests.
        DouStoreActivityConfigData data = (DouStoreActivityConfigData) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        // Built once per page and reused: shown on each back-link tap and cancelled in onPause.
        alertDialog = DialogUtils.gotoDouLink(this);

        ImageView iv_bg = findViewById(R.id.iv_bg);
        View show_goto_live = findViewById(R.id.cv_show_goto_live);
        // Only the exact string "0" hides the live button; null, empty or any other value leaves
        // it as the layout has it.
        if (TextUtils.equals(data.getShow_live_hom_btn(), "0")) {
            show_goto_live.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getBackground_color())){
            iv_bg.setBackgroundColor(Color.parseColor(data.getBackground_color()));
        }
        findViewById(R.id.iv_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips finish when the page is already closing, so repeated taps do not call it
                // twice.
                if (!isFinishing()){
                    finish();
                }
            }
        });
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the dialog opens and the browse event is logged before the request, so both
                // happen even if the request later fails.
                if (alertDialog != null) {
                    alertDialog.show();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("jump_to_tiktok", "通过活动页跳转抖音");
                UMUpLog.upLog(DouActivityPageOne.this, "shop_click_browse", map);

                API_DouStore.ins().goActivitySpik("", data.getActivity_id(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String bean, int errCode, String errMsg, int what, boolean fromCache) {
                        // Only a 200 code is handled; any other code leaves the page as it is with
                        // no message.
                        if (errCode == 200) {
                            H5PageLinkBean h5PageLinkBean = GsonUtils.json2Bean(bean, H5PageLinkBean.class);
                            // The share command comes only from the full-screen block and is null
                            // when that block is missing, even when the H5 link is used.
                            String share_command = h5PageLinkBean.getFull_screen() == null ? null : h5PageLinkBean.getFull_screen().getShare_command();
                            // Link rule: a non-empty full-screen zlink wins; otherwise the H5 page
                            // link; if both are empty a bottom toast reports the error and nothing
                            // opens. This button passes 4 to dyJump.
                            if (h5PageLinkBean.getFull_screen() == null || TextUtils.isEmpty(h5PageLinkBean.getFull_screen().getZlink())) {
                                if (!TextUtils.isEmpty(h5PageLinkBean.getH5_page_link())) {
                                    Utils.dyJump(DouActivityPageOne.this, 4, share_command, h5PageLinkBean.getH5_page_link());
                                } else {
                                    ToastUtil.showBottomToast("跳转错误");
                                }
                                return false;
                            }
                            Utils.dyJump(DouActivityPageOne.this, 4, share_command, h5PageLinkBean.getFull_screen().getZlink());
                        }
                        return false;
                    }
                });
            }
        });
        findViewById(R.id.copy_dou_kouling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("activity_copy_password", "活动页复制抖口令");
                map1.put("activity_copy_password_title", "活动页_" + title);
                // This event takes AppActivity.getActivity() as its context, while the browse
                // event below takes this page.
                UMUpLog.upLog(AppActivity.getActivity(), "copy_password", map1);

                HashMap<String, String> map = new HashMap<>();
                map.put("jump_to_tiktok", "通过活动页跳转抖音");
                UMUpLog.upLog(DouActivityPageOne.this, "shop_click_browse", map);
                API_DouStore.ins().goActivitySpik("", data.getActivity_id(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String bean, int errCode, String errMsg, int what, boolean fromCache) {
                        if (errCode == 200) {
                            ToastUtil.showToast("分享抖口令已经自动复制，\n 即将跳转抖音");
                            // A single 2000 ms countdown whose tick interval equals its length;
                            // onTick does nothing, so onFinish runs the jump two seconds after the
                            // response and the toast has time to be read.
                            new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The response is parsed only when the timer ends, using the
                                    // same link rule as the back-link button but passing 3 to
                                    // dyJump.
                                    H5PageLinkBean h5PageLinkBean = GsonUtils.json2Bean(bean, H5PageLinkBean.class);
                                    String share_command = h5PageLinkBean.getFull_screen() == null ? null : h5PageLinkBean.getFull_screen().getShare_command();
                                    if (h5PageLinkBean.getFull_screen() == null || TextUtils.isEmpty(h5PageLinkBean.getFull_screen().getZlink())) {
                                        if (!TextUtils.isEmpty(h5PageLinkBean.getH5_page_link())) {
                                            Utils.dyJump(DouActivityPageOne.this, 3, share_command, h5PageLinkBean.getH5_page_link());
                                        } else {
                                            ToastUtil.showBottomToast("跳转错误");
                                        }
                                        return;
                                    }
                                    Utils.dyJump(DouActivityPageOne.this, 3, share_command, h5PageLinkBean.getFull_screen().getZlink());
                                }
                            }.start();
                        }
                        return false;
                    }
                });
            }
        });


        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(data.getTitle());
        ImageView iv_title_bg = findViewById(R.id.iv_title_bg);
        // Keeps the banner at a 375:457 width-to-height ratio; on a 1080 px wide screen the height
        // is 1080 * 457 / 375 = 1316, the fraction dropped by integer division.
        iv_title_bg.getLayoutParams().height = ScreenUtils.getScreenWidth() * 457 / 375;
        BitmapLoader.ins().loadImage(this, data.getImg(), iv_title_bg);

        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(data.getRemarks());

    }

    /**
     * Puts the config (as Serializable) and the title under the keys initView reads, so the two
     * must stay in step.
     */
    public static void start(Context ctx, DouStoreActivityConfigData item, String title) {
        Intent intent = new Intent(ctx, DouActivityPageOne.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dou_page_one;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a page destroyed after a newer one has started from clearing the newer
        // page's handle.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the dialog from still being up when the user returns after the
        // jump.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
    }
}
