/*
 * Launches the main activity under Robolectric with native graphics, waits until its tab pager has
 * pages, then prints the texts a user would see and saves a PNG of the whole window. main() runs
 * this single test through JUnitCore and turns the result into the process exit code.
 */
package com.video.lizhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.video.lizhi.future.main.acitivity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": the server stand-in up, the launcher activity launched under Robolectric, its visible
 * texts printed and a screenshot written to target/screenshot-main.png. Surefire skips this class (by its
 * name); main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void startMainActivity() throws Exception {
        // Runs before the activity is built, so the server is up when setup() creates the
        // activity.
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.tabs_viewpager);
        // Texts are read only after the pager has an adapter with at least one page, so the tab
        // content is included.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Started " + activity.getComponentName().flattenToShortString() + " against "
                + System.getProperty("lizhi.server") + "; visible texts: " + texts);
        // The bitmap takes the decor view's laid-out size, and a zero-sized decor would make
        // createBitmap throw. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot-main.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped along with its whole subtree, since isShown also checks every
        // ancestor.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty TextViews with some part on screen count, so text that is fully clipped
        // or scrolled away is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void main(String[] args) {
        // Defaults to the non-preinstrumented Android jars unless the caller set the property. It
        // must be set before JUnitCore starts Robolectric.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Failure traces go to stderr. The exit status is 0 on success and 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
