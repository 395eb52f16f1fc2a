/*
 * Runs the search screen: a text field, a drop-down list of suggestions that is refreshed while
 * the user types, and two fragments, one for the home state and one for results. Typing goes
 * through getSearchHotList, which skips a repeat of the last keyword and refills the suggestion
 * adapter in place. Pressing search or tapping a suggestion goes through doSearch, which fills the
 * field, hides the keyboard and suggestions, logs an event, hands the key to both fragments and
 * reloads the ad. The isShow flag links these paths: doSearch clears it so that the next
 * suggestion response hides the list instead of showing it. The listeners installed in initData
 * use views that initView looks up, so those views must be bound first.
 */
package com.video.lizhi.future.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.StatusBarUtil;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.user.adpater.SearchHotAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADSearchUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click handling for the clear button and the finish button goes through the activity's own
 * onClick.
 */
public class SearchActivity extends BaseActivity {

    private TvADEntry.SearchBean searchBean;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; initView turns
     * searchString into the field's hint.
     */
    public static void statrt(Context context, String searchString) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchString", searchString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String TAG = "SearchActivity";

    private SearchHomFragment searchhomfragment;
    private WrapRecyclerView wl_ls;
    /**
     * Shared with searchHotAdapter, so responses clear and refill this same list rather than
     * replacing it.
     */
    private ArrayList<String> searchHot = new ArrayList<>();
    private SearchHotAdapter searchHotAdapter;
    private View cd_search_hot;
    private RelativeLayout ll_title;
    private ImageButton ib_clear_hot;
    private View rlSearchFmRoot;
    private View rlSearchDateFmRoot;
    private SearchDateFragment searchdatefragment;
    private EditText et_search;
    private ImageView ib_clear;
    private ImageView normal_ad;
    private ViewGroup fl_ad;

    @Override
    public void initData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action starts a search, but true is returned for every action,
                // so all of them are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.d("打印主动搜索---");
                    String key = et_search.getText().toString().trim();
                    // Empty text falls back to the hint, which acts as a suggested query; if the
                    // hint is empty or is the literal default placeholder, a toast is shown and
                    // nothing is searched.
                    if (TextUtils.isEmpty(key)) {
                        key = et_search.getHint().toString().trim();
                        if (TextUtils.isEmpty(key)|| TextUtils.equals("输入片名、主演或导演", key)) {
                            ToastUtil.showBottomToast("搜索词不能为空");
                            return true;
                        }
                    }
                    doSearch(key);
                }
                return true;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Non-empty text shows the clear button and asks for suggestions; empty text hides
                // the results area, the clear button and the suggestion panel.
                if (!TextUtils.isEmpty(key)) {
//                    搜索相关字符
                    ib_clear.setVisibility(View.VISIBLE);
                    getSearchHotList(key);
                } else {
                    rlSearchDateFmRoot.setVisibility(View.GONE);
                    ib_clear.setVisibility(View.GONE);
                    cd_search_hot.setVisibility(View.GONE);
                }
            }
        });
    }

    // 搜索相关字段
    String keyword = "";

    // 弹窗的显示标记
    private boolean isShow = true;

    private void getSearchHotList(final String key) {
        // keyword is updated before the response arrives, so the same text is never requested
        // twice in a row, even if the first request failed.
        if (TextUtils.equals(key, keyword)) {
            return;
        }
        keyword = key;

        API_Search.ins().getAssociateList("", key, this, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int stateCode, String info, int requestId, boolean fromCache) {
                // An empty body or a status other than 200 leaves both the list and the panel as
                // they were.
                if (TextUtils.isEmpty(content) || stateCode != 200) {
                    return false;
                }
                // isShow is false only after doSearch, so this response hides the panel once and
                // then resets the flag so that later typing can show it again.
                if (!isShow) {
                    isShow = true;
                    cd_search_hot.setVisibility(View.GONE);
                } else {
                    // The panel slides in (translationY -100 to 0) only if the field still has
                    // text and the panel is not already visible.
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        if (cd_search_hot.getVisibility() != View.VISIBLE) {
                            showScrollAnimation(cd_search_hot, -100, 0);
                        }
                    }
                }
                // The body is parsed as a JSON array of strings.
                ArrayList<String> strings = GsonUtils.jsonToList(content, String.class);

                searchHot.clear();
                searchHot.addAll(strings);
                // The adapter is given the key that produced these results, and then it is
                // redrawn.
                searchHotAdapter.setKerWord(key);
                searchHotAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public void initView() {
        Log.e("SearchActivity", ServerAddressManager.DEFAULT_BASE_ADDRESS);
        // Dark status-bar icons are set only in light mode.
        if (!ScreenUtils.isDarkMode(this)) {
            StatusBarUtil.setStatusBarStyle(this, true);
            ScreenUtils.setLightStatusBar(this);
        }
        String searchString = getIntent().getStringExtra("searchString");
        normal_ad = findViewById(R.id.normal_ad);
        fl_ad = findViewById(R.id.fl_ad);
        wl_ls = findViewById(R.id.wl_ls);
        wl_ls.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        cd_search_hot = findViewById(R.id.cd_search_hot);
        ll_title = findViewById(R.id.ll_title);

        et_search = findViewById(R.id.et_search);
        ib_clear_hot = findViewById(R.id.ib_clear_hot);
        ImageView iv_serch_bg = findViewById(R.id.iv_serch_bg);
        ib_clear = findViewById(R.id.ib_clear);

        // Icons are picked per theme: the white variants for dark mode, the normal ones otherwise.
        if (ScreenUtils.isDarkMode(this)) {
            ib_clear.setImageResource(R.drawable.ic_search_clear_w);
            iv_serch_bg.setImageResource(R.drawable.ic_search_w);
            ib_clear_hot.setImageResource(R.drawable.ic_search_clear_w);
        } else {
            ib_clear.setImageResource(R.drawable.ic_search_clear);
            ib_clear_hot.setImageResource(R.drawable.ic_search_clear);
            iv_serch_bg.setImageResource(R.drawable.ic_search);
        }
        ib_clear.setOnClickListener(this);
        ib_clear_hot.setOnClickListener(this);
        findViewById(R.id.tv_fnish).setOnClickListener(this);
        rlSearchFmRoot = findViewById(R.id.rl_search_fm_root);
        rlSearchDateFmRoot = findViewById(R.id.rl_search_date_fm_root);
        searchhomfragment = ((SearchHomFragment) getSupportFragmentManager().findFragmentById(R.id.searchhomfragment));
        searchdatefragment = ((SearchDateFragment) getSupportFragmentManager().findFragmentById(R.id.searchdatefragment));
        loadAllAd();

        // The header takes the full screen width and a 750:360 aspect; for example, a 1080 px
        // width gives 1080*360/750 = 518 px after integer division.
        ll_title.getLayoutParams().width = ScreenUtils.getScreenWidth();
        ll_title.getLayoutParams().height = ScreenUtils.getScreenWidth() * 360 / 750;
        // The hint is set only when a non-empty search string was passed at launch.
        if (!TextUtils.isEmpty(searchString)) {
            setSearchContentHint(searchString);
        }
        searchHotAdapter = new SearchHotAdapter(this, searchHot, new SearchHotAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int pos) {
                // pos indexes the same searchHot list that the adapter displays.
                doSearch(searchHot.get(pos));
                UMUpLog.upLog(SearchActivity.this, "click_search_associate");
            }
        });
        wl_ls.setAdapter(searchHotAdapter);


        // This replaces the activity listener set on ib_clear_hot above, so that button only hides
        // the suggestion panel and never reaches onClick.
        ib_clear_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd_search_hot.setVisibility(View.GONE);
            }
        });
        // Swipe-to-go-back is turned off for this screen.
        setSwipeBackEnable(false);

    }

    private void doSearch(String key) {
        // An empty key does nothing.
        if (!TextUtils.isEmpty(key)) {
            // setText fires afterTextChanged, which calls getSearchHotList with this key; together
            // with isShow = false below, any suggestion response that arrives hides the panel.
            et_search.setText(key);
            et_search.setSelection(key.length());

            et_search.clearFocus();
            SoftKeyboardUtil.hideSoftKeyboard(et_search);
            HashMap<String, String> map = new HashMap<>();
            map.put("search_title", key);
            UMUpLog.upLog(this, "search_proceed", map);
            LogUtil.d("MobclickAgent.onEvent--------search_proceed");
            // If the home fragment is missing or throws, the activity is finished.
            try {
                searchhomfragment.setSearchItem(key);
            } catch (Exception e) {
                finish();
            }
            // The results area is made visible before the results fragment is asked to search.
            rlSearchDateFmRoot.setVisibility(View.VISIBLE);
            searchdatefragment.search(key);
            cd_search_hot.setVisibility(View.GONE);
            isShow = false;
            loadAllAd();
        }
    }


    private void loadAd() {
        try {
            // Any exception from ad loading is ignored, so an ad failure does not interrupt the
            // search screen.
            ADSearchUtils.ins().loadAllAdList(SearchActivity.this, fl_ad);
        } catch (Exception e) {

        }

    }

    /**
     * Called from initView and after each search; it only delegates to loadAd.
     */
    private void loadAllAd() {
        loadAd();
    }

    /**
     * Makes the view visible and animates translationY from start to end over 300 ms. When start
     * is 0, the view is set INVISIBLE at the end. The only caller passes -100 to 0, so the panel
     * slides down into place.
     */
    private void showScrollAnimation(final View view, int start, int end) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        objectAnimator.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        if (start == 0) {
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            objectAnimator.setInterpolator(new DecelerateInterpolator());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }


    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged with an empty string, which also hides the
        // results and the suggestions.
        switch (v.getId()) {
            case R.id.ib_clear:// 清空搜索内容
                et_search.setText("");
                break;
            case R.id.tv_fnish:// 返回
                // The isFinishing check avoids calling finish again while the activity is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
        }

    }

    public void setSearchContentHint(String searchContentHint) {
        // The null check lets this run before initView has bound et_search, in which case the hint
        // is dropped.
        if (et_search != null) {
            et_search.setHint(searchContentHint);
            et_search.clearFocus();
        }
    }

    public void setSearchDate(String searchDakey) {
        // doSearch sets the same text again, so the text watcher runs twice with one key, and the
        // keyword check turns the second call into a no-op.
        et_search.setText(searchDakey);
        doSearch(searchDakey);
    }

}
