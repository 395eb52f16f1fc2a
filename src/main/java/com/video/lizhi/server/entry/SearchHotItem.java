/*
 * A hot search list with a title and words, where each word links to a video through news_id.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

/**
 * One hot list: its title and its words.
 */
public class SearchHotItem {
    private String title;
    private ArrayList<WordListBean> word_list;

    public String getTitle() {
        return title;
    }

    public ArrayList<WordListBean> getWord_list() {
        return word_list;
    }

    public static class WordListBean {
        private String title;
        /**
         * This id matches VideoThmeStyleModel.news_id, so tapping a word can open that video
         * directly.
         */
        private String news_id;

        public String getTitle() {
            return title;
        }

        public String getNews_id() {
            return news_id;
        }
    }
}
