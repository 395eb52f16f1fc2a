/*
 * Checks album cells and a home column tab's sections against the stub server, on a screen 1600 dp
 * tall. The album test starts AlbumActivity from a plain host through its static starter, then
 * launches the intent that call recorded. The section test adds a CheckTvFragment to a
 * FragmentActivity's content and checks each section row's header, span count, cell titles, column
 * placement and first image URL.
 */
package com.video.lizhi.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.main.acitivity.AlbumActivity;
import com.video.lizhi.future.video.fragment.CheckTvFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Album cells, and a home column tab's sections in three or two columns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AlbumSectionTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void albumsShowPictureAndTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumActivity.statrt(host);
        // The intent AlbumActivity.statrt queued on the host is the one launched, so its extras
        // come from the starter itself.
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View list = a.findViewById(R.id.album_list);
        // Four titles alone are not enough; the first image must also hold a BitmapDrawable,
        // meaning its picture was set.
        TestSupport.waitFor(() -> Views.texts(list, R.id.text).size() == 4
                && ((ImageView) list.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        assertEquals(Arrays.asList("高分悬疑合集", "治愈系爱情", "少儿益智精选", "热血动漫"), Views.texts(list, R.id.text));
    }

    @Test
    public void columnTabShowsStyle6InThreeColumnsAndStyle3InTwo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckTvFragment.newInstance("1", "精选", 1, null)).commitNow();
        RecyclerView rows = host.findViewById(R.id.check_tv_list);
        // Two section rows and ten cell titles in total, six in the first section and four in the
        // second.
        TestSupport.waitFor(() -> rows.getChildCount() == 2 && Views.texts(rows, R.id.video_cell_title).size() == 10);
        assertSection(rows.getChildAt(0), "热播推荐", 3, "/img/ver_16043.png",
                Arrays.asList("星河少年", "山海旧事", "暗巷追踪", "纽约来信", "机甲纪元", "长夜行"));
        assertSection(rows.getChildAt(1), "最新上线", 2, "/img/pic_10009.png",
                Arrays.asList("欢乐大派对", "城南旧梦", "暗巷追踪", "春日告白"));
    }

    /**
     * Takes the header from the first tv_bum_title in the row and reads the span count from the
     * grid's GridLayoutManager. Checks that each of the first columns cells falls in its own
     * column, and that the first cell's image URL ends with firstPic.
     */
    private static void assertSection(View row, String name, int columns, String firstPic, List<String> titles) {
        assertEquals(name, Views.texts(row, R.id.tv_bum_title).get(0));
        RecyclerView grid = row.findViewById(R.id.rv_bum);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(titles, Views.texts(grid, R.id.video_cell_title));
        // the row spans the list, a column each
        int width = ((View) row.getParent()).getWidth();
        for (int i = 0; i < columns; i++) {
            View cell = grid.getChildAt(i);
            int middle = (cell.getLeft() + cell.getRight()) / 2;
            assertTrue(middle > width * i / columns && middle < width * (i + 1) / columns);
        }
        // The URL is read from the view tag under bitmap_loader_url, so this check does not depend
        // on the image having loaded.
        assertTrue(((String) grid.getChildAt(0).findViewById(R.id.video_cell_pic).getTag(R.id.bitmap_loader_url)).endsWith(firstPic));
    }
}
