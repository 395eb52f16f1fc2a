/*
 * Runs the home screen's top tab strip and the ViewPager of child fragments under it, and keeps
 * the header icons, colors and search hint in step with the selected tab. Tab loading has two
 * steps. tabCallBack receives a light response whose times value is compared with a stored one,
 * and either reuses a cached tab list or calls getTabs to fetch, cache and show a fresh one.
 * initMainTabs then rebuilds the navigator titles and the shared fragments list that the pager
 * adapter reads, making one child fragment per tab. Page changes, the sort dialog and events from
 * EvtRunManager all update the shared fields tabs, startpage, selectPager and FirstColor, and all
 * of them need onCreateView to have bound the views first.
 */
package com.video.lizhi.future.video.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.log.Logger;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.util.DateUtil;
import com.nextjoy.library.util.DensityUtil;
import com.nextjoy.library.widget.magicindicator.MagicIndicator;
import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.d_2;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.AppConfig;
import com.video.lizhi.doustore.view.MyViewPager;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.AppSplashImageBean;
import com.video.lizhi.server.entry.TabTypeBeans;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitMapUtil;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.adapter.CalanderFragmentAdapter;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.dialog.PaiXuDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckVideoFragment extends BaseFragment {
    /**
     * Inflated once and then kept, so a second onCreateView call returns the same tree without
     * binding listeners or starting requests again.
     */
    private View rootView;
    private View top_view;
    private MagicIndicator magicIndicator;
    private MyViewPager fragmentViewPager;
    private CalanderFragmentAdapter fragmentPagerAdapter;
    private com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.a_2 commonNavigator;
    private com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.a_2 commonNavigatorAdapter;

    private View error_bg;//错误重新加载
    private TextView search_title;
    private ImageView iv_history;
    private ImageView iv_search;
    private ImageView iv_download;
    private ImageView iv_more;
    private RelativeLayout search_rel;
    private ImageView top_wite;
    private LinearLayout top_bg;
    private ImageView iv_more_bg;
    private View view_topline;
    /**
     * Sized to the tab count in initMainTabs and filled by setTabTextColor.
     */
    private Integer[] mColors;
    private View top_rl;
    private View loding_pd;
    private ImageView iv_loding;
    private ImageView iv_yinying;
    private VideoTab tabs;
    /**
     * Start as the AppConfig tab colors in initMainTabs; the scroll event rebuilds both from the
     * scroll distance, and colorN becomes the search title's text color.
     */
    private String colorN;
    private String colorS;
    private String stringShareData;
    private String TAG = "CheckVideoFragment";
    /**
     * The same list object is handed to CalanderFragmentAdapter in onCreateView, so clearing and
     * refilling it in initMainTabs changes the pages the adapter serves; index i always holds the
     * fragment for tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RelativeLayout rel_history;
    private RelativeLayout rel_download;
    private AnimationDrawable lodingAnimation;
    /**
     * Holds the stored "video_seeklist" string split on ☆; its first entry is used as the initial
     * search hint.
     */
    private String[] tmpAuthors = new String[]{};
    private String searchString = "";
    /**
     * Index of the selected page, written in onPageSelected. Tab clicks use it to choose a jump or
     * a smooth scroll, ChangeTopBg uses it to read the current tab's name, and the sort dialog
     * uses it to remember the open tab.
     */
    private int startpage = 0;
    /**
     * Set true in onResume and false in onPause; setUserVisibleHint only forwards to super and
     * does not change it. It gates the return-home full-screen ad in the event listener.
     */
    private boolean isVisibleToUser = false;
    /**
     * Static, so every instance shares it; the scroll event sets it false once the header alpha
     * passes 0.8 and true otherwise.
     */
    static boolean noWhite = true;
    /**
     * True only until the first initMainTabs build, which picks the starting page itself; every
     * later build returns to selectPager instead.
     */
    private boolean showInitFragment = true;
    /**
     * selectPager is -1 until the sort dialog closes and finds the tab that was open;
     * selectFragment is the fragment shown when the dialog opened. A rebuild puts that same
     * fragment back at index selectPager so its state is kept.
     */
    private int selectPager = -1;
    private Fragment selectFragment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Handles the light tab-list response. With a non-empty body and status 200, it reuses the
     * cached full list only when the server's times equals the stored value (default 0), the
     * cached JSON is not empty, and "tab_user_seeting_key" has been stored as false; its default
     * is true. Example: server times 3, stored 3, key false, so the cached list is shown with no
     * second request. If the server sends 4, then 4 is stored and getTabs fetches again.
     */
    final StringResponseCallback tabCallBack =
            new StringResponseCallback() {
                @Override
                public boolean onStringResponse(
                        String result,
                        int status,
                        String statusString,
                        int requestId,
                        boolean fromCache) {
                    if (!TextUtils.isEmpty(result) && status == 200) {
                        String tab_user_seeting_string = PreferenceHelper.ins().getStringShareData("tab_user_seeting_string", "");
                        int tab_user_seeting_boolen = PreferenceHelper.ins().getIntShareData("tab_user_seeting_boolen", 0);
                        TabTypeBeans tabTypeBeans = new Gson().fromJson(result, TabTypeBeans.class);
                        int times = tabTypeBeans.getTimes();
                        // getList().get(0) below needs the cached list to contain at least one
                        // tab.
                        if (times == tab_user_seeting_boolen && !TextUtils.isEmpty(tab_user_seeting_string) && !PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true)) {
                            tabs = GsonUtils.json2Bean(tab_user_seeting_string, VideoTab.class);
                            search_title.setText(tabs.getList().get(0).getSearch_default_text());
                            ScreenUtils.searchDefaultText = tabs.getList().get(0).getSearch_default_text();
                            loding_pd.setVisibility(View.GONE);
                            initMainTabs(tabs);
                            error_bg.setVisibility(View.GONE);
                        } else {
                            // The new times value is stored before the full fetch, so the next
                            // start that sees the same value can take the cached path.
                            PreferenceHelper.ins().storeIntShareData("tab_user_seeting_boolen", times);
                            PreferenceHelper.ins().commit();
                            getTabs();
                        }
                    } else {
                        // On failure it tries the full fetch at once and also shows the error
                        // view; tapping that view starts again from the light request, and
                        // onResume does the same while the view is still showing.
                        getTabs();
                        UMUpLog.upLog(getActivity(), "network_service_procedure_error");
                        ToastUtil.showCenterToast("网络出错啦！");
                        error_bg.setVisibility(View.VISIBLE);
                        error_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
                            }
                        });
                    }
                    return false;
                }

            };

    /**
     * Fetches the full tab list, stores the raw JSON as the cache and sets the key to true. While
     * the key stays true, tabCallBack does not reuse the cache and fetches again, until something
     * stores the key as false. On success it hides the loading and error views and builds the
     * tabs; on failure it shows the retry view.
     */
    private void getTabs() {
        API_GameVideo.ins().getVideoTabList(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int status, String statusString, int requestId, boolean fromCache) {
                if (!TextUtils.isEmpty(result) && status == 200) {
                    tabs = GsonUtils.json2Bean(result, VideoTab.class);
                    PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", result);
                    PreferenceHelper.ins().commit();
                    PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", true);
                    PreferenceHelper.ins().commit();
                    // The first tab's default text becomes both the visible search hint and the
                    // global ScreenUtils.searchDefaultText; this needs the list to be non-empty.
                    search_title.setText(tabs.getList().get(0).getSearch_default_text());
                    ScreenUtils.searchDefaultText = tabs.getList().get(0).getSearch_default_text();
                    loding_pd.setVisibility(View.GONE);
                    initMainTabs(tabs);
                    error_bg.setVisibility(View.GONE);
                } else {
                    ToastUtil.showCenterToast("网络出错啦！");
                    error_bg.setVisibility(View.VISIBLE);
                    error_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
                        }
                    });
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the tab strip and every page from the given list. The field is assigned before the
     * null and empty check, so an empty list still replaces the previous one. After the colors are
     * set it also stops if the activity is gone or finishing.
     */
    private void initMainTabs(VideoTab tabs) {
        this.tabs = tabs;
        if (tabs == null || tabs.getList().size() == 0) {
            return;
        }
        mColors = new Integer[tabs.getList().size()];
        setTabTextColor(mColors, Color.parseColor(AppConfig.tabDefaultColor), Color.parseColor(AppConfig.tabSelectedColor));
        colorN = AppConfig.tabNormalColor;
        colorS = AppConfig.tabSelectedColor;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Logs the first tab unless it is "刷一刷". Any exception is swallowed so that logging cannot
        // stop the build.
        try {
            if (!TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", tabs.getList().get(0).getName());
                Logger.logArgs("精选1", tabs.getList().get(0).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", hashMap);
            }
        } catch (Exception e) {
        }
        // A new navigator is made on every rebuild. Its scroll callback hides the iv_yinying
        // shadow when the flag it passes is true and shows it otherwise.
        commonNavigator = new com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.a_2(getContext());
        commonNavigator.setOnScrollChangger(new com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.a_2.c_2() {
            @Override
            public void a(boolean isMostRight) {
                if (isMostRight) {
                    iv_yinying.setVisibility(View.GONE);
                } else {
                    iv_yinying.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each rebuild comes here again; the listener is taken off first so it is added only once.
        fragmentViewPager.removeOnPageChangeListener(mOnViewPager);
        fragmentViewPager.addOnPageChangeListener(mOnViewPager);
        // The count comes from the tabs field, which equals the parameter because it was assigned
        // at the top of the method. It is 0 when the list is null-free but empty.
        commonNavigatorAdapter = new com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.a_2() {
            @Override
            public int a() {
                if (tabs != null && tabs.getList().size() > 0) {
                    return tabs.getList().size();
                }
                return 0;
            }

            @Override
            public d_2 a(Context context, final int position) {
                Logger.d("打印inext--" + position);
                com.nextjoy.library.widget.magicindicator.g.a_2 commonPagerTitleView = new com.nextjoy.library.widget.magicindicator.g.a_2(context);
                commonPagerTitleView.setText(tabs.getList().get(position).getName());
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                commonPagerTitleView.setNormalColor(Color.parseColor(AppConfig.tabNormalColor));
                commonPagerTitleView.setSelectedColor(Color.parseColor(AppConfig.tabSelectedColor));
                commonPagerTitleView.setText(tabs.getList().get(position).getName());
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A target more than one page from startpage is jumped to without
                        // animation, and a neighbour is scrolled to smoothly. Example: with
                        // startpage 0, tapping 3 gives 3 - 0 > 1, so setCurrentItem(3, false);
                        // tapping 1 scrolls smoothly.
                        if (position - startpage > 1 || startpage - position > 1) {
                            fragmentViewPager.setCurrentItem(position, false);
                        } else {
                            fragmentViewPager.setCurrentItem(position);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.c_2 a(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        com.nextjoy.library.widget.magicindicator.d_2.a(magicIndicator, fragmentViewPager);
        // The list is emptied before refilling, so it never holds pages from the old order. The
        // adapter is set and notified after each addition, so the pager is rebound once per tab.
        fragments.clear();
        for (int i = 0; i < tabs.getList().size(); i++) {
            // At the remembered index the fragment that was open before the sort dialog is reused
            // rather than created again.
            if (selectPager == i) {
                fragments.add(selectFragment);
                fragmentViewPager.setAdapter(fragmentPagerAdapter);
                fragmentPagerAdapter.notifyDataSetChanged();
            } else {
                BaseFragment tab;
                // The kind of page depends on the tab's name. "刷一刷", "颜值" and "直播" each get their
                // own fragment type, and any other name gets a CheckTvFragment built from the
                // column id, the name, the index and the whole tab list.
                if (TextUtils.equals("刷一刷", tabs.getList().get(i).getName())) {

                    tab = MovieListFragment.newInstance("刷一刷", -1);
                } else if (TextUtils.equals("颜值", tabs.getList().get(i).getName())) {
                    tab = YanZhiListFragment.newInstance("颜值_首页");
                } else if (TextUtils.equals("直播", tabs.getList().get(i).getName())) {
                    tab = TVLiveFragment.newInstance(tabs.getList().get(i).getName());
                } else {
                    tab = CheckTvFragment.newInstance(tabs.getList().get(i).getColumn_id(), tabs.getList().get(i).getName(), i, tabs.getList());
                }
                fragments.add(tab);
                fragmentViewPager.setAdapter(fragmentPagerAdapter);
                fragmentPagerAdapter.notifyDataSetChanged();
            }
        }
        // On the first build the pager starts at index 1 when the first tab is "刷一刷" (this needs a
        // second tab) and at 0 otherwise. Later builds move both the indicator and the pager to
        // selectPager.
        if (showInitFragment) {
            showInitFragment = false;
            if (TextUtils.equals("刷一刷", tabs.getList().get(0).getName())) {
                magicIndicator.b(1);
                fragmentViewPager.setCurrentItem(1);
            } else {
                magicIndicator.b(0);
                fragmentViewPager.setCurrentItem(0);//首次进入时定位到第一个tab
            }
        } else {
            magicIndicator.b(selectPager);
            fragmentViewPager.setCurrentItem(selectPager);//顶部弹窗回来后，页面弹到当前的页面
        }

    }

    /**
     * 加载首页顶部的动态图片
     */
    private void initTopBg() {
        // Applies server-provided header images from the cached "splash_image_result" JSON. It
        // does nothing when that cache is empty or "applock" reads 1, and 1 is also the default
        // when nothing is stored.
        String ad_entry = PreferenceHelper.ins().getStringShareData("splash_image_result", "");
        if (TextUtils.isEmpty(ad_entry) || PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            return;
        }
        AppSplashImageBean appSplashImageBean = new Gson().fromJson(ad_entry, AppSplashImageBean.class);
        int isShow = appSplashImageBean.getIs_show();
        if (isShow == 1) {
            String dynamic_main_bottom_bg = appSplashImageBean.getDynamic_main_bottom_bg();
            String dynamic_main_top_more_icon = appSplashImageBean.getDynamic_main_top_more_icon();
            String dynamic_main_top_shadow_icon = appSplashImageBean.getDynamic_main_top_shadow_icon();
            String dynamic_main_top_download_icon = appSplashImageBean.getDynamic_main_top_download_icon();
            String dynamic_main_top_history_icon = appSplashImageBean.getDynamic_main_top_history_icon();
            // All five image URLs must be non-empty. If any one is missing, none is loaded and the
            // drawables from the layout stay.
            if (!TextUtils.isEmpty(dynamic_main_bottom_bg)
                    && !TextUtils.isEmpty(dynamic_main_top_more_icon)
                    && !TextUtils.isEmpty(dynamic_main_top_shadow_icon)
                    && !TextUtils.isEmpty(dynamic_main_top_download_icon)
                    && !TextUtils.isEmpty(dynamic_main_top_history_icon)
            ) {
                BitmapLoader.ins().loadImage(getActivity(), dynamic_main_bottom_bg, top_wite);
                BitmapLoader.ins().loadImage(getActivity(), dynamic_main_top_more_icon, iv_more);
                BitmapLoader.ins().loadImage(getActivity(), dynamic_main_top_shadow_icon, iv_yinying);
                BitmapLoader.ins().loadImage(getActivity(), dynamic_main_top_history_icon, iv_history);
                BitmapLoader.ins().loadImage(getActivity(), dynamic_main_top_download_icon, iv_download);
            }
        }
    }


    /**
     * Writes color2 into every slot and does not use color1. The loop bound is the tab count,
     * which equals mColors.length when called from initMainTabs.
     */
    private void setTabTextColor(Integer[] mColors, int color1, int color2) {
        if (mColors != null && mColors.length > 0) {
            for (int i = 0; i < tabs.getList().size(); i++) {
                mColors[i] = color2;
            }
        }
    }

    /**
     * Starts as 0x00FFFFFF, which has a zero alpha byte. It is passed to ChangeTopBg on every page
     * change and replaced when a "精选" tab reports a color.
     */
    private int FirstColor = 0XFFFFFF;

    /**
     * Switches the header icons between dark and light variants. It stops early under the same
     * cache and applock conditions as initTopBg, and also when is_show is 1, which leaves the
     * icons loaded by initTopBg in place. The boolean parameter is not read.
     */
    public void ChangeTopBg(int color, boolean s) {
        String ad_entry = PreferenceHelper.ins().getStringShareData("splash_image_result", "");
        if (TextUtils.isEmpty(ad_entry) || PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            return;
        }
        if (new Gson().fromJson(ad_entry, AppSplashImageBean.class).getIs_show() == 1) {
            return;
        }
        // Needs tabs to be loaded and startpage to be a valid index into it.
        Logger.d("position@name====" + tabs.getList().get(startpage).getName());
        // On any tab other than "精选" the icons follow the app theme; on "精选" they follow the
        // brightness of the given color.
        if (!tabs.getList().get(startpage).getName().equals("精选")) {
            iv_search.setBackgroundResource(R.drawable.search_video);
            if (ScreenUtils.isDarkTheme(getActivity())) {
                iv_more.setImageResource(R.drawable.go_sort_w);
                iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
                iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
            } else {
                iv_more.setImageResource(R.drawable.go_sort);
                iv_history.setBackgroundResource(R.drawable.icon_video_history);
                iv_download.setBackgroundResource(R.drawable.icon_video_download);
            }
        } else {
            // The color is stored in FirstColor so that later page changes, which pass FirstColor,
            // reuse the last color reported for "精选".
            String hex = Integer.toHexString(color);
            FirstColor = color;
            // A color that is not light gets the white icon variants, so the icons stay readable
            // on a dark header.
            if (!BitMapUtil.isLightColor(color)) {
                iv_more.setImageResource(R.drawable.go_sort_w);
                iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
                iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
                iv_search.setBackgroundResource(R.drawable.search_video_write);
            } else {
                iv_more.setImageResource(R.drawable.go_sort);
                iv_history.setBackgroundResource(R.drawable.icon_video_history);
                iv_download.setBackgroundResource(R.drawable.icon_video_download);
                iv_search.setBackgroundResource(R.drawable.search_video);
            }
            if (commonNavigatorAdapter != null && commonNavigatorAdapter.a(getActivity()) != null) {
                for (int i = 0; i < tabs.getList().size(); i++) {
                    if (i == 0 && TextUtils.equals("刷一刷", tabs.getList().get(i).getName())) {
                        ((com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.c.b_2) commonNavigatorAdapter.a(getActivity())).setColors(Color.parseColor(AppConfig.tabSelectedColor));
                    } else if (i == 0 && TextUtils.equals("精选", tabs.getList().get(i).getName())) {
                        ((com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.c.b_2) commonNavigatorAdapter.a(getActivity())).setColors(Color.parseColor(AppConfig.tabSelectedColor));
                    } else {
                        ((com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.c.b_2) commonNavigatorAdapter.a(getActivity())).setColors(Color.parseColor(AppConfig.tabNormalColor));
                    }
                }
                commonNavigatorAdapter.b();
            }
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#00000000"), Color.parseColor("#" + hex)});
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and binds. Inflating with a null parent means the layout's
        // root layout parameters are not applied from a container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_check, null);
            top_view = rootView.findViewById(R.id.top_view);
            search_title = rootView.findViewById(R.id.search_title);
            loding_pd = rootView.findViewById(R.id.loding_pd);
            iv_loding = rootView.findViewById(R.id.iv_loding);
            iv_yinying = rootView.findViewById(R.id.iv_yinying);
            view_topline = rootView.findViewById(R.id.view_topline);
            iv_history = rootView.findViewById(R.id.iv_history);
            iv_search = rootView.findViewById(R.id.iv_search);
            iv_download = rootView.findViewById(R.id.iv_download);
            iv_more = rootView.findViewById(R.id.iv_more);
            iv_more_bg = rootView.findViewById(R.id.iv_more_bg);
            // The iv_loding background must be an AnimationDrawable or this cast fails. The
            // animation runs until loding_pd is hidden once tabs arrive.
            lodingAnimation = (AnimationDrawable) iv_loding.getBackground();
            lodingAnimation.setExitFadeDuration(50);
            lodingAnimation.start();
            top_wite = rootView.findViewById(R.id.top_wite);
            top_bg = rootView.findViewById(R.id.top_bg);
            View titleView = rootView.findViewById(R.id.v_titlebar);
            error_bg = rootView.findViewById(R.id.error_bg);
            top_rl = rootView.findViewById(R.id.top_rl);
            View ll_paixu = rootView.findViewById(R.id.ll_paixu);
            // Example: with a 72px status bar at density 3, dp2px(98) is 294, so top_wite becomes
            // 366px tall, while top_view and the title bar match the status bar.
            top_view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
            top_wite.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity()) + DensityUtil.dp2px(98f, getActivity());
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
            titleView.setLayoutParams(layoutParams);
            magicIndicator = rootView.findViewById(R.id.magic_indicator);
            fragmentViewPager = rootView.findViewById(R.id.tabs_viewpager);
            fragmentViewPager.setNoScroll(false);
            // The adapter wraps the shared fragments list and the child fragment manager. It must
            // exist before any tab callback calls initMainTabs.
            fragmentPagerAdapter = new CalanderFragmentAdapter(getChildFragmentManager(), fragments);
            initTopBg();
            search_rel = rootView.findViewById(R.id.search_rel);
            rel_history = rootView.findViewById(R.id.rel_history);
            // History is hidden when ScreenUtils.historyHiddenFlag is "1". When "applock" reads 1,
            // both history and download are hidden.
            if (TextUtils.equals(ScreenUtils.historyHiddenFlag, "1")) {
                rel_history.setVisibility(View.GONE);
            }
            rel_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("source", "home");
                    UMUpLog.upLog(getActivity(), "click_user_history", stringStringHashMap);
                    // When isLoginStartAuto returns true, the login screen opens with request code
                    // 10000 instead of the history screen.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10000);
                    } else {
                        HistoryActivity.startActivity(getActivity());
                    }
                }
            });
            rel_download = rootView.findViewById(R.id.rel_download);
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                rel_download.setVisibility(View.GONE);
                rel_history.setVisibility(View.GONE);
            }
            rel_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("source", "home");
                    UMUpLog.upLog(getActivity(), "user_dowload", stringStringHashMap);
                    DownloadTestActivity.startActivity(getActivity());
                }
            });
            search_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("source", "home");
                    UMUpLog.upLog(getActivity(), "search_page_start", stringStringHashMap);
                    Logger.d("MobclickAgent.onEvent--------search_page_start");
                    // The search screen opens pre-filled with whatever hint is showing at the time
                    // of the tap.
                    SearchActivity.statrt(getActivity(), "" + search_title.getText().toString());
                }
            });
            Logger.d("打印加载速度AAA");
            // Starts the tab loading chain and registers the event listener; onDestroy removes the
            // same listener.
            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
            EvtRunManager.Companion.startEvent(listenter);
            // Example: a stored "a☆b" splits into {"a", "b"}, so "a" becomes the hint. Tab loading
            // and page changes later overwrite search_title with the tab's default text.
            if (!TextUtils.isEmpty(stringShareData = PreferenceHelper.ins().getStringShareData("video_seeklist", ""))) {
                tmpAuthors = stringShareData.split("☆");
                if (tmpAuthors.length > 0) {
                    setSearchContentHint(tmpAuthors[0]);
                    searchString = tmpAuthors[0];
                }
            }
            // Opens the sort dialog for the current tab list. It does nothing while no tabs are
            // loaded, and it first records the open tab and its fragment so the rebuild can return
            // to them.
            ll_paixu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabs == null || tabs.getList() == null || tabs.getList().size() == 0) {//无最新分类
                        return;
                    }
                    final VideoTab.ListBean currentTab = tabs.getList().get(startpage);
                    selectFragment = fragments.get(startpage);//当前fragment
                    UMUpLog.upLog(getActivity(), "start_tab_sort");
                    PaiXuDialog dialog = new PaiXuDialog(getActivity(), tabs);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog1) {
                            dialog.getUpData();
                            // On dismiss, selectPager becomes the new index of the tab whose name
                            // matches the one that was open; when names repeat the last match
                            // wins, and when nothing matches the old value stays. With the key
                            // true the list is fetched again through getTabs; otherwise the
                            // dialog's list is rebuilt directly.
                            boolean tab_user_seeting_key = PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", true);
                            if (tab_user_seeting_key) {//重新拉取接口
                                if (dialog.getData() != null) {
                                    for (int i = 0; i < dialog.getData().getList().size(); i++) {
                                        VideoTab.ListBean listBean = dialog.getData().getList().get(i);
                                        if (TextUtils.equals(listBean.getName(), currentTab.getName())) {//判断是否为同一个tab
                                            selectPager = i;//顶部弹窗回来后，页面弹到当前的页面
                                        }
                                    }
                                    getTabs();
                                }

                            } else {
                                if (dialog.getData() != null) {
                                    for (int i = 0; i < dialog.getData().getList().size(); i++) {
                                        VideoTab.ListBean listBean = dialog.getData().getList().get(i);
                                        if (TextUtils.equals(listBean.getName(), currentTab.getName())) {//判断是否为同一个tab
                                            selectPager = i;//顶部弹窗回来后，页面弹到当前的页面
                                        }
                                    }
                                    initMainTabs(dialog.getData());
                                }
                            }
                        }
                    });
                }
            });
        }
        return rootView;
    }

    /**
     * Registered by initMainTabs, which removes it first so that it is attached only once.
     */
    ViewPager.OnPageChangeListener mOnViewPager = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (getActivity() == null) {
                return;
            }
            startpage = position;
            // The check uses the shared list, but initView is called on the instance returned by
            // the adapter's getItem for the same position.
            if (fragments.get(position) instanceof CheckTvFragment) {
                ((CheckTvFragment) fragmentPagerAdapter.getItem(position)).initView();
            }
            search_title.setText(tabs.getList().get(position).getSearch_default_text());
            ChangeTopBg(FirstColor, true);
            startpage = position;
            commonNavigatorAdapter.b();
            // Logging errors are swallowed so that page selection always finishes.
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", tabs.getList().get(position).getName());
                hashMap.put("column_id", tabs.getList().get(position).getColumn_id());
                Logger.logArgs("精选1", tabs.getList().get(position).getName());
                UMUpLog.upLog(getActivity(), "home_top_tab", hashMap);
            } catch (Exception e) {
            }
            // Resets the shared AppConfig.currentPosition on every page change; onResume resets it
            // as well.
            AppConfig.currentPosition = -1;
            Logger.d("position@====" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Reacts to events from EvtRunManager; it is registered in onCreateView and removed in
     * onDestroy.
     */
    EventListener listenter = new EventListener() {
        @Override
        public void handleMessage(int evt, int pos, int Second, Object object) {
            switch (evt) {
                // Does nothing before the first tab build creates commonNavigator.
                case 21767://根据滚动距离调整顶部栏
                    if (commonNavigator == null) {
                        return;
                    }
                    // pos is capped at 505, so color = pos / 2 is at most 252. Example: pos 300
                    // gives color 150, and 255 - 150 = 105 = 0x69, so colorN = "#c0696969" and
                    // colorS = "#FF6969". pos 505 gives 3, which is padded to "03".
                    if (pos > 505) {
                        pos = 505;
                    }
                    int color = pos / 2;
                    String colorStr = Integer.toHexString(255 - color);
                    if (colorStr.length() == 1) {
                        colorStr = "0" + colorStr;
                    }
                    colorN = "#c0" + colorStr + colorStr + colorStr;
                    colorS = "#FF" + colorStr + colorStr;
                    commonNavigator.a();
                    search_title.setTextColor(Color.parseColor(colorN));
                    top_rl.setVisibility(View.VISIBLE);
                    // When Second is 100 the alpha and noWhite are left unchanged. Otherwise alpha
                    // = pos / 505, and above 0.8 (pos over 404) noWhite becomes false.
                    if (Second != 100) {
                        top_rl.setAlpha(pos / 505f);
                        if ((pos / 505f) > 0.8) {
                            noWhite = false;
                        } else {
                            noWhite = true;
                        }
                    }
                    // Below 255 the search box uses the transparent frame shape, and from 255
                    // upward it uses the white one.
                    if (pos < 255) {
                        search_rel.setBackgroundResource(R.drawable.shape_search_kuang_tm);
                    } else {
                        search_rel.setBackgroundResource(R.drawable.shape_search_kuang_tm_white);
                    }
                    break;
                case 21881://背景颜色修改
                    // Stops once the fragment is detached, because ChangeTopBg needs the activity
                    // for theme and color work.
                    if (getActivity() == null) return;
                    if (object != null) {
                        // object must be an Integer; the cast unboxes it, and null is skipped
                        // above.
                        ChangeTopBg((int) object, false);
                    }
                    break;
                case 2352://返回首页

                    // Acts only while the fragment is resumed. The host activity must be a
                    // BaseActivity for the cast below.
                    if (isVisibleToUser) {
                        // "hom_retrun_ad" holds the last show time in seconds, and "-1" means it
                        // was never stored. The ad loads when nothing is stored or when
                        // getFriendlyDay for the stored time is not "今天", which limits it to one
                        // load per day.
                        String fullscreen_time = PreferenceHelper.ins().getStringShareData("hom_retrun_ad", "-1");
                        if (!fullscreen_time.equals("-1")) {
                            String str = DateUtil.getFriendlyDay(fullscreen_time);
                            if (!str.equals("今天")) {
                                ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.RETURNHOM, null);
                            }
                        } else {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.RETURNHOM, null);
                        }
                        // The current time in seconds is stored after each visible return, whether
                        // or not an ad was loaded.
                        PreferenceHelper.ins().storeShareStringData("hom_retrun_ad", "" + System.currentTimeMillis() / 1000);
                        PreferenceHelper.ins().commit();
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreateView so that events do not reach a destroyed
        // fragment.
        EvtRunManager.Companion.delect(listenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Retries the light tab request whenever the error view is still showing on return to the
        // screen.
        if (error_bg.getVisibility() == View.VISIBLE) {
            API_GameVideo.ins().getVideoTabListType(TAG, tabCallBack);
        }
        AppConfig.currentPosition = -1;
        // The icon updates below need the views bound by onCreateView.
        if (iv_more == null || iv_history == null) {
            return;
        }
        if (ScreenUtils.isDarkTheme(getActivity())) {
            iv_more.setImageResource(R.drawable.go_sort_w);
            iv_history.setBackgroundResource(R.drawable.icon_video_history_w);
            iv_download.setBackgroundResource(R.drawable.icon_video_download_w);
        } else {
            iv_more.setImageResource(R.drawable.go_sort);
            iv_history.setBackgroundResource(R.drawable.icon_video_history);
            iv_download.setBackgroundResource(R.drawable.icon_video_download);
        }
    }

    /**
     * Does nothing until onCreateView has bound search_title; clearing focus keeps the field from
     * holding focus after the text changes.
     */
    public void setSearchContentHint(String hint) {
        if (search_title != null) {
            search_title.setText(hint);
            search_title.clearFocus();
        }
    }
}
