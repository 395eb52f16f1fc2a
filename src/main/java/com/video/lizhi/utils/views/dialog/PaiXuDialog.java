/*
 * Shows a reorder dialog for the home tab list. Each row has up and down arrows that swap an entry
 * with its neighbour in a deep copy, then redraw all rows. The caller reads the result with
 * getData() or stores it with getUpData(). Both compare the copy's JSON with the original's to
 * decide whether anything moved.
 */
package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.Collections;
import java.util.List;

/**
 * Lists the home tabs and lets the user move each one up or down. The original VideoTab stays as
 * it was; the new order lives in a copy.
 */
public class PaiXuDialog extends Dialog {
    private final Gson gson = new Gson();
    private final VideoTab tabs;
    private final VideoTab sorted;
    private LinearLayout ll_list;

    public PaiXuDialog(Activity activity, VideoTab tabs) {
        super(activity);
        this.tabs = tabs;
        // Round-tripping through JSON makes a deep copy, so swaps never touch the caller's list.
        this.sorted = gson.fromJson(gson.toJson(tabs), VideoTab.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_paixu);
        // Stretches the dialog to the full screen width, with its height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_list = findViewById(R.id.ll_paixu_list);
        findViewById(R.id.tv_paixu_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showRows();
    }

    private void showRows() {
        // Rebuilds every row after each swap, so arrows and captured indexes match the current
        // order.
        ll_list.removeAllViews();
        final List<VideoTab.ListBean> list = sorted.getList();
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_paixu, ll_list, false);
            ((TextView) row.findViewById(R.id.tv_paixu_name)).setText(list.get(i).getName());
            View up = row.findViewById(R.id.tv_paixu_up);
            View down = row.findViewById(R.id.tv_paixu_down);
            // The first row has no up arrow and the last has no down arrow, which keeps index - 1
            // and index + 1 in range. INVISIBLE keeps their space so rows stay aligned.
            up.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
            down.setVisibility(i < list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps within the copy's own list, then redraws. For example, pressing up on
                    // row 2 of A, B, C gives A, C, B.
                    Collections.swap(list, index, index - 1);
                    showRows();
                }
            });
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Collections.swap(list, index, index + 1);
                    showRows();
                }
            });
            ll_list.addView(row);
        }
    }

    private boolean isChanged() {
        // Compares the serialised JSON, so any field difference counts as a change, not only
        // order.
        return !gson.toJson(sorted).equals(gson.toJson(tabs));
    }

    /**
     * The reordered tabs, or null when the order is unchanged.
     */
    public VideoTab getData() {
        return isChanged() ? sorted : null;
    }

    /**
     * Stores a changed order as the cached tab list, marked as the user's own (key false).
     */
    public void getUpData() {
        if (!isChanged()) {
            return;
        }
        // The list and its flag are staged together and written by one commit.
        PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", gson.toJson(sorted));
        PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", false);
        PreferenceHelper.ins().commit();
    }
}
