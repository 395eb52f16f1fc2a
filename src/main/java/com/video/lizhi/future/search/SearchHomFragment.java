/*
 * Shows the search landing area: a chip list of past searches stored in preferences under
 * video_seeklist as one ☆-separated string, and hot-search tabs paired with a ViewPager filled
 * from getHotList. A bottom ad is driven by a TXVodPlayer. onCreateView builds everything once. It
 * calls initFlow to rebuild the chips from the stored string, then initPager to wire the tab list
 * and pager to the shared SearchHotItems list before requesting hot data. setSearchItem, called
 * with each new keyword, moves that keyword to the front of searchlist and the chips and rewrites
 * the stored string. Chip and hot-word taps call back into the hosting SearchActivity, and the
 * lifecycle callbacks pause, resume and stop the ad player.
 */
package com.video.lizhi.future.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.log.Logger;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.search.adapter.SearchTabAdapter;
import com.video.lizhi.future.search.adapter.SearchTabItemAdapter;
import com.video.lizhi.future.search.adapter.SearchTabPagerAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * @功能：搜索历史记录 热搜
 */

public class SearchHomFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "SearchHomFragment";
    private WrapRecyclerView wl_tab;
    private ViewPager pg_pager;
    private FlowLayout flowLayout;
    private RelativeLayout rl_history;
    /**
     * Past keywords, newest first, kept in step with the chips in flowLayout and with the stored
     * string; setSearchItem relies on this order when it rebuilds the string.
     */
    private ArrayList<String> searchlist = new ArrayList<>();
    private SearchTabPagerAdapter searchTabPagerAdapter;
    private SearchTabAdapter searchTabAdapter;
    private View v_down;
    private View rootView;
    private LinearLayout.LayoutParams layoutParams;
    private View search_root_title;
    /**
     * One list instance handed to both adapters in initPager, so the response callback refreshes
     * them by clearing and refilling it rather than replacing it.
     */
    private ArrayList<SearchHotItem> SearchHotItems = new ArrayList<>();
    /**
     * On a 200 with a body, parses the hot categories, drops any whose title equals either of the
     * two fixed titles, then refills SearchHotItems and refreshes pager and tabs; a null or empty
     * list leaves the old tabs. Any other response shows msg as a toast when an activity is
     * current, and msg + "" turns a null msg into the text "null".
     */
    StringResponseCallback getHotCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
            if (!TextUtils.isEmpty(data) && code == 200) {
                ArrayList<SearchHotItem> homeBeanArray = GsonUtils.jsonToList(data, SearchHotItem.class);
                if (homeBeanArray != null && homeBeanArray.size() > 0) {
                    for (int z = 0; z < homeBeanArray.size(); z++) {
                        if (homeBeanArray.get(z).getTitle().equals("美剧")) {
                            homeBeanArray.remove(z);
                            // Stepping z back after a remove makes the next pass re-check the item
                            // that slid into slot z; e.g. removing index 2 of five moves the old
                            // index 3 to 2, which would otherwise be skipped.
                            z--;
                            continue;
                        }
                        if (homeBeanArray.get(z).getTitle().equals("韩剧")) {
                            homeBeanArray.remove(z);
                            z--;
                        }
                    }
                    SearchHotItems.clear();
                    SearchHotItems.addAll(homeBeanArray);
                    searchTabPagerAdapter.notifyDataSetChanged();
                    searchTabAdapter.setDate(homeBeanArray);
                }

            } else {
                if (ScreenUtils.getCurrentActivity() != null) {
                    ToastUtil.showBottomToast(msg + "");

                }
            }
            return false;
        }
    };
    /**
     * Scratch buffer for setSearchItem; it must be empty on entry because that method appends to
     * it and resets it only after storing.
     */
    private String historyStr = "";
    /**
     * Created once in initPager and driven by the lifecycle methods below; set back to null once
     * onDestroy has stopped it.
     */
    private TXVodPlayer mVodPlayer;
    private boolean isRemoView = false;//因为历史记录 ，重复添加被删除的情况 ，判断的一个标识

    //初始化历史记录
    private void initFlow() {
        if (flowLayout != null) flowLayout.removeAllViews();
        // String.split drops trailing empty strings, so the stored form "c☆a☆b☆" yields exactly c,
        // a and b.
        String VideoHistory = PreferenceHelper.ins().getStringShareData("video_seeklist", "");
        if (!TextUtils.isEmpty(VideoHistory)) {
            searchlist.clear();
            String[] temp = VideoHistory.split("☆");
            searchlist.addAll(Arrays.asList(temp));
        } else {
            // With nothing stored, the history header is hidden and searchlist is left as it is,
            // so chips are built only from what it already holds.
            search_root_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < searchlist.size(); i++) {
            final View v = View.inflate(getActivity(), R.layout.search_item, null);
            TextView tv_item = v.findViewById(R.id.tv_item);

            final String keyword = searchlist.get(i);
            // Labels longer than 10 characters show their first 10 plus "...", while a tap still
            // searches the full keyword, and the tag keeps it for setSearchItem.
            tv_item.setTag(keyword);
            if (searchlist.get(i).length() > 10) {
                tv_item.setText(searchlist.get(i).substring(0, 10) + "...");
            } else {
                tv_item.setText(searchlist.get(i));
            }
            // Every chip shares the one layoutParams instance with the 5dp/6dp margins, so
            // onCreateView must create it before calling initFlow.
            flowLayout.addView(v, layoutParams);
            // Assumes the host activity is a SearchActivity; any other host would make this cast
            // throw ClassCastException on tap.
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getActivity()).setSearchDate(keyword);
                }
            });
        }
        // Deferred to the view's message queue instead of run inline, so the row count and item
        // height are read after the chips just added. At most 3 from getLenths hides the expand
        // toggle; otherwise rl_history is clipped to three item heights (e.g. 40px items give
        // 120px) and v_down is shown.
        flowLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flowLayout.getLenths()<=3){
                    v_down.setVisibility(View.GONE);
                }else {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_history.getLayoutParams();
                    param.height = flowLayout.getItemHeight() * 3;
                    rl_history.setLayoutParams(param);
                    v_down.setVisibility(View.VISIBLE);
                    Logger.d("打印当前的ITme高度"+flowLayout.getItemHeight());
                }
            }
        },0);

    }

    //初始化热
    private void initPager() {
        // Hot-word taps are logged as search_proceed_hot, with the word under hot_title, before
        // the search is started through SearchActivity.
        searchTabPagerAdapter = new SearchTabPagerAdapter(getActivity(), SearchHotItems, new SearchTabItemAdapter.OnSearchClickListener() {
            @Override
            public void onSearchClick(String str) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("hot_title", str);
                UMUpLog.upLog(getActivity(), "search_proceed_hot", hashMap);
                ((SearchActivity) getActivity()).setSearchDate(str);
            }
        });
        // Tab taps move the pager, and onPageSelected below moves the tab highlight back, so
        // swiping and tapping stay in step.
        searchTabAdapter = new SearchTabAdapter(getActivity(), SearchHotItems, new SearchTabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                pg_pager.setCurrentItem(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wl_tab.setLayoutManager(manager);
        wl_tab.setAdapter(searchTabAdapter);

        pg_pager.setAdapter(searchTabPagerAdapter);
        pg_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                searchTabAdapter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Requested only after both adapters exist, because the callback calls
        // searchTabPagerAdapter.notifyDataSetChanged and searchTabAdapter.setDate.
        API_Search.ins().getHotList(TAG, getHotCallback);
        //调用一个广告的接口
        View detil_ad = rootView.findViewById(R.id.rl_detil_bom_ad);
        View detil_ad1 = rootView.findViewById(R.id.rl_video_bottom);
        View ad_close = rootView.findViewById(R.id.ad_close);
        // Reuses the player if one already exists; onPause, onResume and onDestroy act on this
        // same instance.
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(getActivity());
        }
        DetilUtils.showSearchBomAd(detil_ad, detil_ad1, mVodPlayer, getActivity());
        if (ad_close != null) {
            ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing hides only the rl_detil_bom_ad container, not rl_video_bottom.
                    detil_ad.setVisibility(View.GONE);
                }
            });
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The in-memory list, the chips and the stored string are cleared together, so a later
            // initFlow or setSearchItem starts from an empty history.
            case R.id.tv_calen:
                //清空历史记录
                search_root_title.setVisibility(View.GONE);
                searchlist.clear();
                flowLayout.removeAllViews();
                PreferenceHelper.ins().storeShareStringData("video_seeklist", "");
                PreferenceHelper.ins().commit();
                break;
            case R.id.v_down:
                // Raises the visible history to the five-line limit given to
                // FlowLayout.setMaxLines, then hides the toggle.
                flowLayout.setMaxLines(5, rl_history);
                v_down.setVisibility(View.GONE);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are built once and cached in rootView, and later calls return the same tree, so
        // initFlow and initPager run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_hom, null);
            flowLayout = rootView.findViewById(R.id.fl_history);
            v_down = rootView.findViewById(R.id.v_down);
            wl_tab = rootView.findViewById(R.id.wl_tab);
            rl_history = rootView.findViewById(R.id.rl_history);
            pg_pager = rootView.findViewById(R.id.pg_pager);
            rootView.findViewById(R.id.tv_calen).setOnClickListener(this);
            search_root_title = rootView.findViewById(R.id.search_root_title);
            v_down.setOnClickListener(this);

            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DeviceUtil.dipToPixel(5, getActivity()),
                    DeviceUtil.dipToPixel(6, getActivity()),
                    DeviceUtil.dipToPixel(5, getActivity()),
                    DeviceUtil.dipToPixel(6, getActivity()));
            initFlow();
            initPager();

        }
        return rootView;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // The player is paused in onPause and resumed in onResume; here it is stopped for good.
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }

        if (null != mVodPlayer && mVodPlayer.isPlaying()) {
            mVodPlayer.stopPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }


    }


    /**
     * Records a new search keyword: any existing copy is removed from the list and from the chips
     * so it appears once, the stored string is rebuilt as the keyword followed by the remaining
     * list, and a new chip goes in front. Example: list [a, b] and keyword b stores "b☆a☆" and
     * ends with list [b, a].
     */
    public void setSearchItem(String conent) throws Exception {
        if (searchlist.contains(conent)) {
            searchlist.remove(conent);
            isRemoView = true;
        }
        // Trimmed before historyStr is built, so the stored history keeps at most 30 older
        // entries behind the new one.
        if (searchlist.size() > 30) searchlist.remove(30);
        for (int i = 0; i < searchlist.size(); i++) {
            historyStr = historyStr + searchlist.get(i) + "☆";
        }
        //获取这个View 容器 如果内部包含就移除掉这个view
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView textView = flowLayout.getChildAt(i).findViewById(R.id.tv_item);
            // Matching on the tag, which holds the full keyword, finds the chip even when its
            // label was shortened to 10 characters plus "...".
            if (conent.equals(textView.getTag())) {
                flowLayout.removeView(flowLayout.getChildAt(i));
            }
        }
        isRemoView = false;
        PreferenceHelper.ins().storeShareStringData("video_seeklist", conent + "☆" + historyStr);
        PreferenceHelper.ins().commit();
        // Reset because historyStr is a field; without this, the next call would carry this call's
        // entries into its stored string.
        historyStr = "";
        searchlist.add(0, conent);
        final View v = View.inflate(getActivity(), R.layout.search_item, null);
        TextView tv_item = v.findViewById(R.id.tv_item);
        tv_item.setTag(conent);
        if (conent.length() > 10) {
            tv_item.setText(conent.substring(0, 10) + "...");
        } else {
            tv_item.setText(conent);
        }
        tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchActivity) getActivity()).setSearchDate(conent);
            }
        });
        flowLayout.addView(v, 0, layoutParams);
        // A size of 1 means this is the only entry, so rl_history is sized to a single row and the
        // toggle is hidden; with more entries, the height set earlier by initFlow or the toggle is
        // kept.
        if (searchlist.size()==1){
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_history.getLayoutParams();
            param.height = flowLayout.getItemHeight();
            rl_history.setLayoutParams(param);
            v_down.setVisibility(View.GONE);
        }
        // Shown on every call because history now has at least one entry, undoing the GONE set by
        // initFlow or by the clear action.
        search_root_title.setVisibility(View.VISIBLE);
    }


}
