/*
 * Runs a stand-alone paged search-results screen for the key passed in the launching intent as
 * "title". initData requests page `page` for `title`; page 1 either shows the empty view or
 * installs a new adapter, and later pages append to the existing list. The editor's search action,
 * pull-to-refresh and load-more each set page (back to 1, or one higher) and then call initData.
 * onCreate calls initView, which binds the views, reads the title, installs the listeners, focuses
 * the field and sends the first request.
 */
package com.video.lizhi.future.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchDateAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SearchDateInfo;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/**
 * A plain Activity, so setup happens directly in onCreate instead of through a base class.
 */
public class SearchDataActivity extends Activity implements View.OnClickListener {


    private ImageView img_back;
    private RecyclerView       rv_community;
    private SmartRefreshLayout smart_refresh;
    private EditText et_search;
    /**
     * Replaced by the first group's list on page 1 and passed to the adapter, so later pages
     * append to the same list the adapter shows.
     */
    private ArrayList<PichVariethBean> DataList = new ArrayList<>();
    private SearchDateAdapter searchItemAdapter;
    /**
     * Page numbers are 1-based; 1 means a fresh result set.
     */
    private int     page = 1;
    private String title;
    private TextView searc_key;
    private LinearLayout ll_type;
    private LinearLayout ll_no_data;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context; searchKey becomes both
     * the query and the hint.
     */
    public static void instens(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchDataActivity.class);
        intent.putExtra("title", searchKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void initData() {
        // The answer is applied as the page it was asked for, even if page has moved on since.
        final int requestPage = page;
        API_Search.ins().getSearchList("", title, requestPage, this, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int stateCode, String info, int requestId, boolean fromCache) {
                if (stateCode == 200) {
                    try {
                        SearchDateInfo searchDateInfo = new Gson().fromJson(content, SearchDateInfo.class);
                        // && binds tighter than ||, so the empty view appears only for page 1,
                        // when there are no groups or the first group is empty. An empty later
                        // page reaches the append branch, where get(0) throws and the catch below
                        // drops it.
                        if (requestPage == 1 && searchDateInfo.getSearch_list().size() == 0 || requestPage == 1 && searchDateInfo.getSearch_list().get(0).getList().size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                            ll_type.setVisibility(View.GONE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                            ll_type.setVisibility(View.VISIBLE);
                            if (requestPage == 1) {
                                // Only the first group in search_list is shown; the rest are
                                // ignored.
                                DataList = searchDateInfo.getSearch_list().get(0).getList();
                                if (DataList != null && DataList.size() > 0) {
                                    // A fresh adapter and layout manager are set on every page-1
                                    // load, which also resets the scroll position.
                                    searchItemAdapter = new SearchDateAdapter(SearchDataActivity.this, DataList, "1001", title);
                                    rv_community.setLayoutManager(new LinearLayoutManager(SearchDataActivity.this));
                                    rv_community.setAdapter(searchItemAdapter);
                                } else {
                                    ToastUtil.showToast("暂无搜索内容");
                                }

                            } else {
                                // Assumes an earlier page-1 response created searchItemAdapter and
                                // DataList.
                                DataList.addAll(searchDateInfo.getSearch_list().get(0).getList());
                                searchItemAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {

                    }

                } else {
                    // Any status other than 200 shows the "no content" toast and keeps the current
                    // list.
                    ToastUtil.showToast("暂无搜索内容");
                }
                return false;
            }
        });
    }

    public void initView() {
        // The keyboard starts hidden, but showSoftInputFromWindow later switches the window to
        // always-visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        img_back = findViewById(R.id.img_back);
        rv_community = findViewById(R.id.rv_community);
        smart_refresh = findViewById(R.id.smart_refresh);
        et_search = findViewById(R.id.et_search);
        searc_key = findViewById(R.id.searc_key);
        ll_type = findViewById(R.id.ll_type);

        ll_no_data = findViewById(R.id.ll_no_data);
        img_back.setOnClickListener(this);
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            et_search.setHint(title);
            searc_key.setText(title);
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.d("打印主动搜索---");
                    String key = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        // An empty field falls back to the hint, which is the launch title when
                        // one was given.
                        key = et_search.getHint().toString().trim();
                        if (TextUtils.isEmpty(key)) {
                            ToastUtil.showBottomToast("搜索词不能为空");
                            return true;
                        }
                    }
                    // The new key becomes the title for every later refresh and load-more, and the
                    // paging restarts at 1.
                    title = key;
                    et_search.setText(title);
                    et_search.setSelection(title.length());
                    searc_key.setText(title);
                    et_search.clearFocus();
                    SoftKeyboardUtil.hideSoftKeyboard(et_search);
                    page = 1;
                    initData();
                }
                return true;
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;

                initData();
                // The spinner is stopped right away rather than when the response arrives.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, whether or not the previous page loaded.
                page = page + 1;
                initData();
                refreshLayout.finishLoadMore();
            }
        });
        // The field is focused and the first page requested only after all the listeners are in
        // place.
        showSoftInputFromWindow(et_search);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();

                break;


        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_data_layout);
        initView();

    }

    public void showSoftInputFromWindow(EditText editText) {
        // The field is made focusable, then focused, and the window's soft-input mode is switched
        // to always-visible so the keyboard opens for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


}
