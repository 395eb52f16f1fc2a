/*
 * Shows the logged-in user's invite page: a background image from the "img" extra, the user's
 * invite code, and a QR code that encodes the "face" extra with the app logo in the centre. The
 * copy button logs a "copy_invite_code" event of type "faceToface" through UMUpLog, puts the code
 * on the clipboard and confirms with a toast. For request code 1001, onRequestPermissionsResult
 * only logs whether the first permission was granted.
 */
package com.video.lizhi.future.user.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextjoy.library.log.b_2;
import com.nextjoy.library.util.x;
import com.nextjoy.library.util.y;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ErweimaUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class FaceToFaceScanAQRCodeActivity extends BaseActivity {


    private ImageView iv_erweima;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.face_to_face_saoma;
    }

    @Override
    public void initView() {
        super.initView();

        y.a(this, true);
        findViewById(R.id.his_back).setOnClickListener(this);
        ImageView view = findViewById(R.id.cont_title_bg);
        findViewById(R.id.tv_fuzhi_btn).setOnClickListener(this);
        String img = getIntent().getStringExtra("img");
        String face = getIntent().getStringExtra("face");
        BitmapLoader.ins().loadImage(this, img, view);
        TextView tv_code = findViewById(R.id.tv_code);
        // The code comes from UserManager's login user, so this screen expects a logged-in user.
        tv_code.setText("我的邀请码：" + UserManager.ins().getLoginUser().getCode());
        Bitmap mLogoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);

        // 生成二维码
        if (TextUtils.isEmpty(face)) {
            ToastUtil.showBottomToast("二维码生成异常");
        } else {
            // Both sides are 200 dp converted to pixels, so the code is square, drawn black on
            // white, with the logo scaled by the 0.2f factor.
            Bitmap qrcodeBitmap = ErweimaUtils.createQRCodeBitmap("" + face,
                    DeviceUtil.dipToPixel(200, this),
                    DeviceUtil.dipToPixel(200, this),
                    "UTF-8",
                    "H", "1",
                    Color.BLACK, Color.WHITE,
                    mLogoBitmap,
                    0.2f);
            iv_erweima = findViewById(R.id.iv_erweima);
            iv_erweima.setImageBitmap(qrcodeBitmap);
        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.his_back:
                Utils.finish(this);
                break;
            case R.id.tv_fuzhi_btn:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", "faceToface");
                UMUpLog.upLog(this, "copy_invite_code", hashMap);
                // 复制邀请码
                x.a(this, "" + UserManager.ins().loginUser.getCode());
                ToastUtil.showBottomToast("复制成功，快去邀请好友叭~");
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are passed to super only. For 1001 the outcome is only logged.
        if (requestCode == 1001) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                b_2.d("截屏-权限申请成功");
            } else {
                b_2.d("截屏-权限申请失败");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
