/*
 * Builds a round avatar with two small badges layered over it inside one FrameLayout, all created
 * in code rather than inflated. The constructor creates the avatar and both badges, and the badges
 * start hidden. Callers load a picture into the view from getIv_avatar and then call setAuthState
 * to show or hide each badge.
 */
package com.video.lizhi.future.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round avatar with two badges below it: "认证" (firm) and "实名" (id card), each shown when 1.
 */
public class RoundedAuthImageView extends FrameLayout {
    private final ImageView iv_avatar;
    private final TextView tv_firm;
    private final TextView tv_idcard;

    public RoundedAuthImageView(Context context) {
        this(context, null);
    }

    public RoundedAuthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_avatar = new ImageView(context);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The oval is read from the view's current width and height each time the outline is asked
        // for, so the circle follows any later resize instead of a size fixed at construction.
        iv_avatar.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping to the outline, the oval only shapes the shadow and the picture would
        // still draw as a square.
        iv_avatar.setClipToOutline(true);
        addView(iv_avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout badges = new LinearLayout(context);
        tv_firm = badge(context, "认证", Color.parseColor("#FF9800"));
        tv_idcard = badge(context, "实名", Color.parseColor("#2196F3"));
        badges.addView(tv_firm);
        badges.addView(tv_idcard);
        // Because the parent is a FrameLayout and the avatar fills it, the badge row is drawn on
        // top of the avatar's bottom edge, centred horizontally.
        addView(badges, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private TextView badge(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // The single-argument setTextSize is in sp, while the padding below is in raw pixels.
        tv.setTextSize(9);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(color);
        tv.setPadding(4, 0, 4, 0);
        // Each badge stays hidden until setAuthState turns it on.
        tv.setVisibility(GONE);
        return tv;
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    /**
     * Only the exact value 1 shows a badge; 0, 2 or any other value hides it, so (1, 0) shows only
     * "认证".
     */
    public void setAuthState(int firmFinish, int idcardFinish) {
        tv_firm.setVisibility(firmFinish == 1 ? VISIBLE : GONE);
        tv_idcard.setVisibility(idcardFinish == 1 ? VISIBLE : GONE);
    }
}
