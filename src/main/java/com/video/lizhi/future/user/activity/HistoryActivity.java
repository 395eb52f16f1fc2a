/*
 * Stores the user's collected titles as one JSON list under a single preference key, and shows
 * them on a plain screen whose title the type extra picks. addCollectModle and deleteCollect each
 * read the whole list, drop every entry with the given news_id, and write the whole list back, so
 * each id appears at most once. initView reads the same key only for type 2 and opens the detail
 * screen for a tapped title.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.PlainActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * Type 1 watch history, 2 collects, 3 follows. Only collects are recorded (in preferences, newest
 * first), so only the type-2 screen lists titles.
 */
public class HistoryActivity extends PlainActivity {
    private static final String COLLECT_KEY = "collect_list";
    private static final String[] TITLES = {"观看历史", "我的收藏", "我的追更"};

    public static void startActivity(Context context) {
        startActivity(context, 1);
    }

    public static void startActivity(Context context, int type) {
        // type picks TITLES[type - 1], so 2 gives TITLES[1]; any value outside 1 to 3 throws
        // ArrayIndexOutOfBoundsException before the screen starts. initView reads the type extra
        // back.
        context.startActivity(intent(context, HistoryActivity.class, TITLES[type - 1], "暂无记录").putExtra("type", type));
    }

    public static void addCollectModle(String news_id, String title, String desc, String ver_pic, String news_type, String state, String count) {
        // Removing the id first makes collecting an item again move it to the front without adding
        // a second copy: with [B, A] stored, adding A gives [A, B].
        ArrayList<CollectModle> list = remove(getCollects(), news_id);
        list.add(0, new CollectModle(news_id, title, desc, ver_pic, news_type, state, count));
        saveCollects(list);
    }

    public static void deleteCollect(String news_id) {
        saveCollects(remove(getCollects(), news_id));
    }

    private static ArrayList<CollectModle> remove(ArrayList<CollectModle> list, String news_id) {
        // TextUtils.equals counts two nulls as equal, so a null id removes the entries whose
        // news_id is null.
        list.removeIf(modle -> TextUtils.equals(modle.news_id, news_id));
        return list;
    }

    private static ArrayList<CollectModle> getCollects() {
        String json = PreferenceHelper.ins().getStringShareData(COLLECT_KEY, "");
        // A missing or empty preference gives a new empty list, so the first collect starts from
        // nothing and does not need to parse anything.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : GsonUtils.jsonToList(json, CollectModle.class);
    }

    private static void saveCollects(ArrayList<CollectModle> list) {
        // Gson writes CollectModle's field names as the JSON keys, and getCollects has to read
        // them back under the same names.
        PreferenceHelper.ins().storeShareStringData(COLLECT_KEY, new Gson().toJson(list));
        PreferenceHelper.ins().commit();
    }

    @Override
    public void initView() {
        super.initView();
        // Only type 2 reads the stored list, and the default of 1 matches startActivity(context),
        // so the other types always fall through to the placeholder.
        ArrayList<CollectModle> collects = getIntent().getIntExtra("type", 1) == 2 ? getCollects() : new ArrayList<>();
        if (collects.isEmpty()) {
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        for (CollectModle modle : collects) {
            titles.add(modle.title);
        }
        // The placeholder text is hidden only once there are titles to show, so an empty list
        // keeps it on screen.
        tv_content.setVisibility(View.GONE);
        ListView list = findViewById(R.id.plain_list);
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // collects is the list the titles were built from, in the same order, so one position
        // indexes both.
        list.setOnItemClickListener((parent, view, position, id) -> TVParticularsActivity.instens(this, collects.get(position).news_id));
    }

    static class CollectModle {
        String news_id;
        String title;
        String desc;
        String ver_pic;
        String news_type;
        String state;
        String count;

        CollectModle(String news_id, String title, String desc, String ver_pic, String news_type, String state, String count) {
            this.news_id = news_id;
            this.title = title;
            this.desc = desc;
            this.ver_pic = ver_pic;
            this.news_type = news_type;
            this.state = state;
            this.count = count;
        }
    }
}
