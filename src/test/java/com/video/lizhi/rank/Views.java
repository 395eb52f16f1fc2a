/*
 * Walks a view tree depth-first, checking each parent before its children, and collects the text
 * of every matching TextView into one list that texts creates and collect fills in place.
 */
package com.video.lizhi.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Texts of the TextViews with the given id (0: all) under a view, in layout order. */
final class Views {
    private Views() {
    }

    /**
     * The root itself is checked as well as its descendants, and the list is empty when nothing
     * matches.
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v instanceof TextView && (id == 0 || v.getId() == id)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
