/*
 * Builds the personal-center screen: a header that shows either a login prompt or the signed-in
 * user's avatar, nickname and ad-free time, a menu list, share and forum shortcuts, and QQ, WeChat
 * and phone login buttons. Views are inflated and wired once in onCreateView through initView.
 * Each onResume refreshes the user info and the feedback unread count, and loads ads when the
 * channel is not "100". The "applock" preference (default 1) chooses which header rendering and ad
 * path the page uses. A QQ or WeChat login goes through loginUtil, then appLogin sends the token
 * to the server, stores the user and sends event 4097; the listener answers that event by
 * requesting user info again, and userDataCall redraws the header.
 */
package com.video.lizhi.future.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.meituan.android.walle.WalleChannelReader;
import com.nextjoy.library.net.JsonResponseCallback;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.runtime.event.EventManager;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.NetUtils;
import com.nextjoy.library.util.TimeUtil;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.GameWallWebActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.user.adpater.CheckUserCenterAdapter;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.future.view.AdFlowView;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.ADUserCenterUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class CheckUserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the request tag for the getQq and thirdLogin server calls made from this fragment.
     */
    private final String TAG = "CheckUserCenterFragment";
    /**
     * The only message code the handler has a case for; handling it clears any further START_PAGER
     * messages still queued.
     */
    private final int START_PAGER = 1021;

    private RoundedAuthImageView user_icon;
    private TextView tv_login_conetnt, user_name, tv_daynum;
    private View usercenter_info_no_login;
    private View usercenter_info;
    private View rootView;
    private WrapRecyclerView user_itims;
    private int pagerPostion = 0;

    /**
     * Menu labels handed to the adapter. The same strings are the case keys in earnestlyCallBack,
     * so a label that does not match a case exactly does nothing when tapped.
     */
    private ArrayList<String> names = new ArrayList();

    private RelativeLayout fl_ad_qt;
    private FrameLayout mFlAd;
    private CheckUserCenterAdapter userCenterAdapter;
    private View iv_wx, iv_qq, iv_phone;
    private UMLoginUtil loginUtil;
    private ScrollView overscrollview;
    private View card_view;
    private AdFlowView ad_flow_view;
    private ImageView img_share, img_video;

    /**
     * True between onResume and onPause. It gates the full-screen ad for event 2352, so that ad
     * only loads while this page is in the foreground.
     */
    private boolean isVisibleToUser = false;//判断当前fragment是否可见
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PAGER:
                    handler.removeMessages(START_PAGER);
                    break;
            }
        }
    };

    public CheckUserCenterFragment() {
    }

    /**
     * Registered in initView through EvtRunManager and removed in onDestroy, so it receives events
     * only for the lifetime of this fragment instance.
     */
    EventListener listenter = new EventListener() {
        @Override
        public void handleMessage(int eventWhat, int arg1, int arg2, Object obj) {
            switch (eventWhat) {
                // 4097 is the code appLogin sends after saving a logged-in user. Requesting user
                // info again makes userDataCall redraw the header with the new account.
                case 4097:
                    ScreenUtils.requestUserInfo(userDataCall);
                    break;
                // Acts only while the fragment is resumed. Events that arrive while it is paused
                // are dropped rather than queued.
                case 2352:
                    if (isVisibleToUser) {
                        // "my_ad" holds the last time of this check in seconds. The default "-1"
                        // means it was never stored, so the very first event always loads the ad.
                        // Later events load it only when TimeUtil.formatDay does not return "今天"
                        // for the stored time.
                        String thisDay = PreferenceHelper.ins().getStringShareData("my_ad", "-1");
                        if (thisDay.equals("-1") || !TimeUtil.formatDay(thisDay).equals("今天")) {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.MY, null);
                        }
                        // The time stamp is rewritten on every visible 2352 event, even when no ad
                        // was loaded. commit() is needed so the value is written to storage.
                        PreferenceHelper.ins().storeShareStringData("my_ad", System.currentTimeMillis() / 1000 + "");
                        PreferenceHelper.ins().commit();
                    }
                    break;
            }
        }
    };

    /**
     * Redraws the header after ScreenUtils.requestUserInfo finishes. With "applock" at 1 it fills
     * tv_login_conetnt with either "立即登录" or the nickname. Any other value hands off to
     * setUserInfo, which also shows the remaining ad-free time.
     */
    UserDataCall userDataCall = new UserDataCall() {
        @Override
        public void succeed() {

            // The same "applock" check as in initView and initAD, so all three places choose the
            // same branch of the page.
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                if (!UserManager.ins().isLogin()) {
                    usercenter_info_no_login.setVisibility(View.VISIBLE);
                    usercenter_info.setVisibility(View.GONE);
                    tv_login_conetnt.setText("立即登录");
                    BitmapLoader.ins().loadSpecilImage(getContext(), "", R.drawable.user_photo, user_icon.getIv_avatar());
                } else {
                    usercenter_info_no_login.setVisibility(View.GONE);
                    usercenter_info.setVisibility(View.VISIBLE);
                    BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.user_photo, user_icon.getIv_avatar());
                    user_icon.setAuthState(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                    tv_login_conetnt.setText(UserManager.ins().getNickname());
                    user_name.setText(UserManager.ins().getNickname());
                }
            } else {
                setUserInfo();
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so that event 2352 stops loading full-screen ads once the page leaves the
        // foreground.
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before requestUserInfo, so a 2352 event that arrives during the refresh already sees
        // the page as visible.
        isVisibleToUser = true;
        // Runs on every resume, so a login finished in another activity, such as LoginActivity,
        // shows in the header on return.
        ScreenUtils.requestUserInfo(userDataCall);
        // Closes any loading dialog still open from a QQ or WeChat login whose callbacks never
        // came back to this fragment.
        hideLoadingDialog();
        initFeedBackRedPoint();
        // The default passed in is also the value compared against. For example, if the channel
        // lookup falls back to "100", no ads load; a channel of "4" loads them.
        if (!TextUtils.equals("100", DeviceUtil.getChannelName(ScreenUtils.getAppContext(), "100"))) {
            loadAllAd();
        }
        LogUtil.d("onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance. Later calls return the cached
        // rootView, so initView, and with it the listener registration, runs once until onDestroy
        // sets rootView back to null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_center_majia, null);
            initView();
            initUmeng();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startEvent in initView. Without it, events could still reach a fragment whose
        // views were set to null below.
        EvtRunManager.Companion.delect(listenter);
        rootView = null;
        usercenter_info = null;
        user_icon = null;
        usercenter_info_no_login = null;
        user_name = null;
    }

    /**
     * Must run before any QQ or WeChat button is tapped; onClick uses loginUtil without a null
     * check.
     */
    private void initUmeng() {
        loginUtil = new UMLoginUtil(getActivity());
    }

    private View view_title;

    public void initView() {
        // Registers the event listener before the views are bound.
        EvtRunManager.Companion.startEvent(listenter);

        view_title = rootView.findViewById(R.id.view_title);
        // Sizes the title spacer to the status bar height so the content starts below the status
        // bar.
        view_title.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
        overscrollview = rootView.findViewById(R.id.overscrollview);
        fl_ad_qt = rootView.findViewById(R.id.fl_ad_qt);
        mFlAd = rootView.findViewById(R.id.fl_ad);
        tv_daynum = rootView.findViewById(R.id.tv_daynum);
        user_itims = rootView.findViewById(R.id.user_itims);
        card_view = rootView.findViewById(R.id.card_view);
        ad_flow_view = rootView.findViewById(R.id.ad_flow_view);
        img_share = rootView.findViewById(R.id.img_share);
        img_video = rootView.findViewById(R.id.img_video);
        // With "applock" at 1, tapping the login text opens LoginActivity when logged out and
        // UserSettingActivity when logged in. Otherwise the ad flow view is filled instead.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            user_itims.setLayoutManager(new LinearLayoutManager(getActivity()));
            rootView.findViewById(R.id.tv_login_conetnt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.ins().isLogin()) {
                        noLogin();
                    } else {
                        UserSettingActivity.startActivity(getContext());
                        UMUpLog.upLog(getActivity(), "user_setting");
                    }
                }
            });
        } else {
            user_itims.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (ad_flow_view != null) {
                ad_flow_view.setData(3);
            }
        }
        names.add("我要留言");
        names.add("用户协议");
        names.add("隐私政策");
        names.add("系统设置");
        names.add("关于我们");


        // The adapter reports the tapped label back through earnestlyCallBack, which dispatches on
        // the label text.
        userCenterAdapter = new CheckUserCenterAdapter(getActivity(), names, earnestlyCallBack);
        user_itims.setAdapter(userCenterAdapter);

        usercenter_info_no_login = rootView.findViewById(R.id.usercenter_info_no_login);
        // Passing the fragment itself routes these clicks into onClick, which switches on the view
        // id.
        usercenter_info_no_login.setOnClickListener(CheckUserCenterFragment.this);

        usercenter_info = rootView.findViewById(R.id.usercenter_info);
        usercenter_info.setOnClickListener(CheckUserCenterFragment.this);
        iv_phone = rootView.findViewById(R.id.iv_phone);
        iv_qq = rootView.findViewById(R.id.iv_qq);
        iv_wx = rootView.findViewById(R.id.iv_wx);
        iv_phone.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        tv_login_conetnt = rootView.findViewById(R.id.tv_login_conetnt);

        // user_icon, user_name and tv_login_conetnt must be bound before requestUserInfo below,
        // because userDataCall writes to them.
        user_icon = rootView.findViewById(R.id.user_icon);
        user_name = rootView.findViewById(R.id.user_name);
        ImageView iv_bg = rootView.findViewById(R.id.iv_bg);

        ViewGroup.LayoutParams params = iv_bg.getLayoutParams();
        // Background height is the status bar height plus 200dp. For example, a 72px status bar
        // and 200dp at density 3 (600px) give 672px.
        params.height = ScreenUtils.getStatusBarHeight(getActivity()) + DeviceUtil.dipToPixel(200, getActivity());
        iv_bg.setLayoutParams(params);

        // First refresh of the header at creation time; onResume requests the same data again.
        ScreenUtils.requestUserInfo(userDataCall);
        // The response of this call is not used by this fragment.
        API_Stting.ins().getQq(TAG, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject result, int code, String message, int requestId, boolean fromCache) {
                return false;
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "my_share_click");
                UMUpLog.upLog(getActivity(), "click_share_board_button_mine", map);
                // Logs the share click, then shares a fixed download link. This differs from the
                // "分享" menu entry, which uses ScreenUtils.shareUrl.
                ScreenUtils.share((BaseActivity) getActivity(), "http://download.example/android/app.apk", false, null, "click_share_board_button_mine");
            }
        });

        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumActivity.statrt(getActivity());
            }
        });
    }

    /**
     * 初始化广告
     */
    private void initAD() {
        // With "applock" at 1 no ads are loaded here. Any other value fills the fl_ad_qt and fl_ad
        // containers from two separate ad utilities.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {

        } else {
            ADEpisUtils.ins().loadAllAdList(getContext(), fl_ad_qt, null);
            ADUserCenterUtils.ins().loadAllAdList(getContext(), mFlAd);
        }
    }


    /**
     * 加载广告
     */
    private void loadAllAd() {
        initAD();
    }

    /**
     * Asks the feedback SDK for the unread reply count and posts the result to the handler as a
     * message code. Any exception from the SDK is swallowed, so a failure here does not stop
     * onResume from finishing.
     */
    private void initFeedBackRedPoint() {
        try {
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(int unreadCount) {
                    LogUtil.d("initFeedBackRedPoint  onSuccess=" + unreadCount);
                    if (unreadCount == 0) {
                        // A count of 0 maps to SET_POINT_INVISIABLE; any other count, including a
                        // negative one, maps to SET_POINT_VISIABLE.
                        handler.sendEmptyMessage(SET_POINT_INVISIABLE);
                    } else {
                        handler.sendEmptyMessage(SET_POINT_VISIABLE);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.d("initFeedBackRedPoint  onError=" + code + "-" + message);
                    // An error is treated the same as zero unread messages.
                    handler.sendEmptyMessage(SET_POINT_INVISIABLE);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Message codes for the feedback red point. They are declared after initFeedBackRedPoint, but
     * that is fine because Java fields do not depend on declaration order for method use.
     */
    private final int SET_POINT_VISIABLE = 1001;
    private final int SET_POINT_INVISIABLE = 1002;

    /**
     * Dispatches on the label string reported by the adapter. Labels with no matching case fall
     * through and do nothing.
     */
    CheckUserCenterAdapter.ItemClickCallBack earnestlyCallBack = new CheckUserCenterAdapter.ItemClickCallBack() {
        @Override
        public void onItemClick(String item) {
            Intent intent;
            switch (item) {
                case "我要留言":
                    try {
                        // The channel comes from the APK channel reader first. If that is empty,
                        // DeviceUtil is used with a default of "4". The city defaults to "-1" when
                        // "city_sort" was never stored.
                        JSONObject appExt = new JSONObject();
                        if (TextUtils.isEmpty(WalleChannelReader.getChannel(ScreenUtils.getAppContext()))) {
                            appExt.put("channel", DeviceUtil.getChannelName(ScreenUtils.getAppContext(), "4"));
                        } else {
                            appExt.put("channel", WalleChannelReader.getChannel(ScreenUtils.getAppContext()));
                        }
                        appExt.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
                        // The extra info is set before FeedBackActivity starts, so the feedback
                        // session carries the channel and city.
                        FeedbackAPI.setAppExtInfo(appExt);
                        FeedBackActivity.startActivity(getActivity());
                        // Logs the device maker, the model, and both joined with "_", such as
                        // MAKER_MODEL.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("MANUFACTURER", android.os.Build.MANUFACTURER);
                        params.put("MODEL", android.os.Build.MODEL);
                        params.put("MANUFACTURER_MODEL", android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL);
                        UMUpLog.upLog(getActivity(), "click_feedback", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "系统设置":
                    SettingActivity.startActivity(getActivity());
                    UMUpLog.upLog(getActivity(), "phone_setting");
                    break;
                case "签到":
                    intent = new Intent(getActivity(), SignInWebActivity.class);
                    intent.putExtra("from", 1);
                    getActivity().startActivity(intent);
                    break;
                case "积分墙":
                    GameWallWebActivity.statrt(getActivity(), "mine_click");
                    break;
                case "发现":
                    DiscoverActivity.statrt(getActivity());
                    break;
                case "求片社区":
                    ForumActivity.statrt(getActivity());
                    UMUpLog.upLog(getActivity(), "enter_qiupian_bbs");
                    break;
                case "我的收藏":
                    // When isLoginStartAuto returns true, login is started with a request code
                    // instead of opening the list. The codes are 10003 for favorites, 10002 for
                    // follows and 10000 for history. HistoryActivity then opens with type 2, 3 or
                    // 1 respectively.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10003);
                        return;
                    }
                    HistoryActivity.startActivity(getActivity(), 2);
                    UMUpLog.upLog(getActivity(), "click_user_dowload");
                    break;
                case "我的追更":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10002);
                        return;
                    }
                    UMUpLog.upLog(getActivity(), "user_zhuigeng");
                    HistoryActivity.startActivity(getActivity(), 3);
                    break;
                case "观看历史":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10000);
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", "user");
                    UMUpLog.upLog(getActivity(), "click_user_history", params);
                    HistoryActivity.startActivity(getActivity(), 1);
                    break;
                case "我的下载":
                    HashMap<String, String> params_down = new HashMap<>();
                    params_down.put("source", "user");
                    UMUpLog.upLog(getActivity(), "user_dowload", params_down);
                    DownloadTestActivity.startActivity(getActivity());
                    break;
                case "关于我们":
                    AboutActivity.start(getActivity());
                    break;
                case "分享":
                    // Skipped silently when no share URL has been set.
                    if (!TextUtils.isEmpty(ScreenUtils.shareUrl)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("click", "my_share_click");
                        UMUpLog.upLog(getActivity(), "click_share_board_button_mine", map);
                        ScreenUtils.share((BaseActivity) getActivity(), ScreenUtils.shareUrl, false, null, "click_share_board_button_mine");
                    }

                    break;
                case "Potato交流群":
                    // Any failure to open the link, such as no app able to handle ACTION_VIEW, is
                    // swallowed so the tap has no effect.
                    try {
                        HashMap<String, String> params_joinQQ = new HashMap<>();
                        params_joinQQ.put("source", "usercenter");
                        UMUpLog.upLog(getActivity(), "click_later_url", params_joinQQ);
                        Uri uri = Uri.parse("https://m.community.example/group1");
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent2);
                    } catch (Exception e) {

                    }
                    break;
                case "用户协议":
                    // Both agreement pages open in the same web-view activity; only the title and
                    // the URL from API_User differ.
                    MyVideoPlayActivity.startVideoWebView(getActivity(), "用户协议", API_User.ins().getUserUprot());
                    break;
                case "隐私政策":
                    MyVideoPlayActivity.startVideoWebView(getActivity(), "隐私政策", API_User.ins().getUserPrivacy());
                    break;
            }
        }
    };

    /**
     * 设置个人信息
     */
    private void setUserInfo() {

        // Switches between the logged-out and logged-in header blocks; exactly one of the two is
        // visible.
        if (!UserManager.ins().isLogin()) {
            usercenter_info_no_login.setVisibility(View.VISIBLE);
            usercenter_info.setVisibility(View.GONE);
        } else {
            usercenter_info_no_login.setVisibility(View.GONE);
            usercenter_info.setVisibility(View.VISIBLE);
        }
        // Logged out: the avatar is reset to the bundled placeholder and both auth marks are set
        // to 0.
        if (UserManager.ins() == null || !UserManager.ins().isLogin()) {
            user_icon.getIv_avatar().setImageResource(R.drawable.user_photo);
            user_icon.setAuthState(0, 0);
        } else {

            BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.user_photo, user_icon.getIv_avatar());
            user_icon.setAuthState(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
            user_name.setText(UserManager.ins().getNickname());
            if (tv_daynum != null) {
                LogUtil.d("dsdasad", UserManager.ins().getRemaining_time() + "=======" + System.currentTimeMillis() / 1000);
                // getRemaining_time is in seconds. 0 and any negative value both show "0小时0分钟".
                // For example, a value of 5400 is formatted by TimeUtil.formatDuration and
                // appended to the label.
                if (UserManager.ins().getRemaining_time() == 0) {
                    tv_daynum.setText("免广告剩余时间：0小时0分钟");
                } else if (UserManager.ins().getRemaining_time() > 0) {
                    String tim = TimeUtil.formatDuration(UserManager.ins().getRemaining_time());
                    tv_daynum.setText("免广告剩余时间：" + tim);
                } else {
                    tv_daynum.setText("免广告剩余时间：0小时0分钟");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for every view that registered the fragment as its listener. Ids with no
        // case do nothing.
        switch (v.getId()) {
            case R.id.user_icon:
                if (!UserManager.ins().isLogin()) {
                    noLogin();
                }
                break;
            // Opens settings only when logged in; when logged out this block is hidden by
            // userDataCall or setUserInfo.
            case R.id.usercenter_info:
                if (UserManager.ins().isLogin()) {
                    UserSettingActivity.startActivity(getContext());
                    UMUpLog.upLog(getActivity(), "user_setting");
                }
                break;
            case R.id.usercenter_info_no_login:  //未登录
                noLogin();
                break;
            case R.id.user_about: //关于我们
                AboutActivity.start(getActivity());
                UMUpLog.upLog(getActivity(), "click_user_regard");
                break;
            case R.id.iv_phone: //电话登录
                noLogin();

                break;
            case R.id.iv_qq: //qq登录
                // Checks the network before opening any dialog. The early return means no loading
                // dialog or login-type change happens when offline.
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                ScreenUtils.loginFlag = false;
                LogUtil.d("登录QQ");
                showLoadingDialog();
                // The saved login type matches the type later passed to appLogin: 2 for QQ and 3
                // for WeChat.
                UserManager.ins().saveLoginType(2);
                // On failure the dialog is closed here. On success it stays open until appLogin
                // gets the server response.
                loginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onFailed(String error) {
                        hideLoadingDialog();
                        ToastUtil.showToast(ScreenUtils.getString(R.string.error_login_qq));
                    }

                    @Override
                    public void onSuccess(String unionid, String name, String avatar, String sex, String accessToken) {
                        appLogin(unionid, 2, accessToken);
                        LogUtil.print("打印回调2222");
                    }
                });
                break;
            case R.id.iv_wx: //微信登录
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                ScreenUtils.loginFlag = false;
                showLoadingDialog();
                UserManager.ins().saveLoginType(3);
                loginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                    @Override
                    public void onFailed(String error) {
                        hideLoadingDialog();
                        ToastUtil.showToast(ScreenUtils.getString(R.string.error_login_wx));
                    }

                    @Override
                    public void onSuccess(String unionid, String name, String avatar, String sex, String accessToken) {
                        LogUtil.d("unionid=" + unionid + ", name=" + name + ",avatar=" + avatar + ", sex=" + sex);
                        appLogin(unionid, 3, accessToken);
                    }
                });
                break;
        }
    }

    /**
     * Phone login and the logged-out header both just open LoginActivity.
     */
    private void noLogin() {
        LoginActivity.start(getContext());
    }

    /**
     * Maps type 2 to "qq" and type 3 to "wechat". Any other type sends an empty login type string
     * to thirdLogin.
     */
    private void appLogin(String openid, int type, String access_token) {
        String logintye = "";
        if (type == 2) {
            logintye = "qq";
        } else if (type == 3) {
            logintye = "wechat";
        }
        API_User.ins().thirdLogin(TAG, openid, access_token, logintye, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject result, int code, String message, int requestId, boolean fromCache) {
                // The dialog is closed on every response, whether or not it carries a result.
                hideLoadingDialog();
                if (result != null) {
                    LogUtil.d(result.toString());
                    // The user is stored before event 4097 is sent, so the user-info refresh that
                    // event triggers reads the new account.
                    User user = User.formatUser(result.toString());
                    UserManager.ins().saveUserInfo(user);
                    EventManager.getInstance().sendEvent(4097, 0, 0, null);
                    GameVideoApplication.addAlias();
                } else {
                    ToastUtil.showToast("登录失败");
                }

                return false;
            }
        });


    }


}
