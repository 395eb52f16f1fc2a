/*
 * Checks the face-to-face invite screen: given a "face" extra it shows the signed-in user's invite
 * code, draws the extra as a QR code, copies the code on tap and closes on back; without the extra
 * it shows a toast and draws no QR code. setUp saves a user before every test, so the screen
 * always has a code to show.
 */
package com.video.lizhi.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.user.activity.FaceToFaceScanAQRCodeActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        // Saved before the activity is built, so the screen can read code K7Q2ZP when it is
        // created.
        UserManager.ins().saveUserInfo(User.formatUser("{\"uid\":\"20001\",\"nickname\":\"邀请人\",\"code\":\"K7Q2ZP\"}"));
    }

    static FaceToFaceScanAQRCodeActivity open(String face) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FaceToFaceScanAQRCodeActivity.class).putExtra("face", face);
        return Robolectric.buildActivity(FaceToFaceScanAQRCodeActivity.class, in).setup().get();
    }

    @Test
    public void inviteCodeQrFromFaceAndCopy() throws Exception {
        String face = "http://127.0.0.1/invite?code=K7Q2ZP";
        FaceToFaceScanAQRCodeActivity a = open(face);
        assertEquals("我的邀请码：K7Q2ZP", ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        // Reads the bitmap's pixels and decodes them with ZXing; the decoded text must equal the
        // whole face extra, so the QR code holds the full link and not just the code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_erweima)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        String decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        assertEquals(face, decoded);

        a.findViewById(R.id.tv_fuzhi_btn).performClick();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        // Only the code reaches the clipboard, not the link.
        assertEquals("K7Q2ZP", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去邀请好友叭~", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.his_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutFaceToastAndNoQr() {
        // A null face produces the error toast, and the ImageView is left without a drawable.
        FaceToFaceScanAQRCodeActivity a = open(null);
        assertEquals("二维码生成异常", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(R.id.iv_erweima)).getDrawable());
    }
}
