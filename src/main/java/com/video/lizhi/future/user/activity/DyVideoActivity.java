/*
 * Plays a vertical, page-by-page list of VideoPhotoBean items read from the "bean" intent extra,
 * starting at the "index" extra. One TXVodPlayer is created here and shared with
 * MaJiaMovieAdapter. On each play request, VideoStart(int) re-points the view fields at the
 * current page's views, resets them to the cover state and starts the item's play_url. The player
 * listener uses playIndex to ignore events from items that are no longer current. The handler
 * hides the on-screen controls 3000 ms after they appear.
 */
package com.video.lizhi.future.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;

import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.dingmouren.layoutmanagergroup.viewpager.a_2;
import com.nextjoy.library.base.BaseActivity;
import com.nextjoy.library.log.b_2;
import com.nextjoy.library.util.o;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.MaJiaMovieAdapter;
import com.video.lizhi.server.entry.MovieViewBean;
import com.video.lizhi.server.entry.VideoPhotoBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DyVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only child 0 of this list is read by VideoStart(int), so that child must be the page being
     * played.
     */
    private WrapRecyclerView rv_video;

    private ArrayList<VideoPhotoBean> beans = new ArrayList<>();

    /**
     * Holds the start page from the intent, with 0 when the extra is absent, and is what the
     * no-argument pager callback plays.
     */
    private int index = 0;

    /**
     * These view fields are reassigned on every VideoStart(int), so every listener that reads them
     * acts on the most recently started page.
     */
    private TXCloudVideoView superVodPlayerView;
    private TXVodPlayer mVodPlayer;

    private ImageView cover;
    private ImageView im_player;
    private ImageView player;
    private LinearLayout bottom_ll;
    private ImageView pause_play;
    private TextView tv_duration;
    private TextView tv_current;
    private SeekBar seekbar_progress;
    private ProgressBar progressbar;
    private ProgressBar bottom_progressbar;

    @Override
    protected int getLayoutId() {
        return R.layout.dy_video_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        rv_video = findViewById(R.id.rv_video);


        // The same player instance is given to the adapter below and reused for every item, so
        // starting one item replaces whatever was playing.
        mVodPlayer = new TXVodPlayer(this);

        beans = (ArrayList<VideoPhotoBean>) getIntent().getSerializableExtra("bean");

        index = getIntent().getIntExtra("index", index);

        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // The no-argument callback plays the start index, the (boolean, int) callback only stops
        // the player, and the (int, boolean) callback plays the given position.
        viewPagerLayoutManager.setOnViewPagerListener(new a_2() {
            @Override
            public void a() {
                VideoStart(index);
            }

            @Override
            public void a(boolean isNext, int position) {

                mVodPlayer.stopPlay(false);
            }

            @Override
            public void a(int position, boolean isBottom) {
                VideoStart(position);
            }
        });
        rv_video.setLayoutManager(viewPagerLayoutManager);
        MaJiaMovieAdapter adapter = new MaJiaMovieAdapter(this, beans, mVodPlayer);
        rv_video.setAdapter(adapter);
        // Moves the list to the start page so that child 0 is the item at index when the first
        // VideoStart runs.
        rv_video.scrollToPosition(index);
    }

    /**
     * Takes the page views from the list's first attached child, so it depends on the layout
     * manager having settled on one page.
     */
    private void VideoStart(final int index) {
        View childAt = rv_video.getChildAt(0);

        pause_play = childAt.findViewById(R.id.pause_play);

        player = childAt.findViewById(R.id.player);


        im_player = childAt.findViewById(R.id.im_player);
        bottom_ll = childAt.findViewById(R.id.bottom_ll);
        tv_duration = childAt.findViewById(R.id.tv_duration);
        tv_current = childAt.findViewById(R.id.tv_current);

        seekbar_progress = childAt.findViewById(R.id.seekbar_progress);

        superVodPlayerView = childAt.findViewById(R.id.superVodPlayerView);
        progressbar = childAt.findViewById(R.id.progressbar);
        bottom_progressbar = childAt.findViewById(R.id.bottom_progressbar);

        cover = childAt.findViewById(R.id.cover);

        // Resets the page to its cover look before the connectivity check, so the cover is still
        // shown when o.d(this) returns false and nothing plays.
        commentVideoParameter(beans.get(index), index);

        if (!o.d(this)) {
            ToastUtil.showBottomToast("网络异常");
            return;
        }
        // Cancels any pending auto-hide message so one scheduled for an earlier page cannot fire
        // after this page starts.
        handler.removeMessages(GONE_VIEW);

        player.setVisibility(View.GONE);
        im_player.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        if (mVodPlayer.isPlaying()) {
            b_2.b("MovieListFragment", "暂停22222222222222");
            // The listener is removed before stopping, so events from the stopped item stop
            // arriving at the old listener.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
        }
        // Set before playback starts so the listener's playIndex check accepts events for this
        // item.
        playIndex = index;
        com.nextjoy.library.runtime.event.EventManager.getInstance().sendEvent(2400, 0, index, null);

        // Items with an empty play URL are not played; they get their cover-and-play-button look
        // back in place of the spinner.
        if (!TextUtils.isEmpty(beans.get(index).getPlay_url())) {
            VideoStart(index, beans.get(index), beans.get(index).getPlay_url());
        } else {
            // Clears playIndex back to -1 here, because no player events will come for an item
            // without a URL.
            setNottifycationItem();
            progressbar.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            im_player.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Puts the page's controls into their idle state and binds their click handlers. It must run
     * before any player event updates these views.
     */
    private void commentVideoParameter(VideoPhotoBean bean, int position) {

        cover.setVisibility(View.VISIBLE);
        player.setVisibility(View.VISIBLE);
        im_player.setVisibility(View.VISIBLE);
        bottom_ll.setVisibility(View.GONE);
        pause_play.setBackgroundResource(R.drawable.ic_vod_pause_normal);
        pause_play.setVisibility(View.GONE);
        // The icon shows the action that is currently available: the pause icon while playing and
        // the play icon after pausing.
        pause_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVodPlayer.isPlaying()) {
                    pause_play.setBackgroundResource(R.drawable.ic_vod_play_normal);
                    mVodPlayer.pause();

                } else {
                    pause_play.setBackgroundResource(R.drawable.ic_vod_pause_normal);
                    mVodPlayer.resume();

                }
            }
        });
        BitmapLoader.ins().loadImage(this, bean.getImage(), R.drawable.def_fanqie, cover);

        im_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.performClick();
            }
        });

        // Each tap flips the bottom bar and the pause button separately. Only the tap that shows
        // the bar schedules GONE_VIEW to hide it after 3000 ms.
        superVodPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (bottom_ll.getVisibility() == View.VISIBLE) {
                    bottom_ll.setVisibility(View.GONE);
                } else {
                    bottom_ll.setVisibility(View.VISIBLE);
                    handler.removeMessages(GONE_VIEW);
                    Message message = Message.obtain();
                    message.what = GONE_VIEW;
                    MovieViewBean movieViewBean = new MovieViewBean();
                    // The page's views are captured in the message, so the delayed hide acts on
                    // this page's views even if the fields are later re-pointed.
                    movieViewBean.setBottom_ll(bottom_ll);
                    movieViewBean.setBottom_progressbar(bottom_progressbar);
                    movieViewBean.setPause_play(pause_play);
                    message.obj = movieViewBean;
                    handler.sendMessageDelayed(message, 3000);
                }
                if (pause_play.getVisibility() == View.VISIBLE) {
                    pause_play.setVisibility(View.GONE);
                } else {
                    pause_play.setVisibility(View.VISIBLE);
                }
            }
        });


        //拖动播放位置
        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek value is in whole seconds, because event 2005 sets this bar's max to
                // durationMs / 1000.
                mVodPlayer.seek(seekBar.getProgress());
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Stops with true, unlike the false used elsewhere, and drops the reference when the
            // activity is destroyed.
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
    }

    /**
     * Sets playIndex to -1 so that later listener events fail the playIndex check. It returns
     * early when it is already -1.
     */
    public void setNottifycationItem() {
        b_2.e("AplayIndex=" + playIndex);
        if (playIndex == -1) return;
        playIndex = -1;

    }

    /**
     * -1 means no item is current. Otherwise it holds the list position whose player events update
     * the UI.
     */
    private int playIndex = -1;
    String play_url;


    /**
     * The parameter playIndex shadows the field. The listener compares the field with this
     * captured value to tell whether its item is still the current one.
     */
    private void VideoStart(final int playIndex, VideoPhotoBean bean, String path) {

        mVodPlayer.setPlayerView(superVodPlayerView);
        play_url = path;

        mVodPlayer.setAutoPlay(true);


        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setCacheFolderPath(null);
        // A 100 ms progress interval makes event 2005 arrive often enough for the time labels and
        // bars to move smoothly.
        mPlayConfig.setProgressInterval(100);
        mPlayConfig.setTimeout(5);
        mPlayConfig.setConnectRetryCount(20);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.75 Safari/537.36");
        mPlayConfig.setHeaders(headers);
        mVodPlayer.setConfig(mPlayConfig);

        mVodPlayer.setRenderRotation(0);

        mVodPlayer.enableHardwareDecode(true);
        mVodPlayer.startPlay(play_url);

        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            /**
             * 点播事件通知
             *
             * @param player 点播对象
             * @param event 事件id
             * @param param 参数列表
             */
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

                // This runs before the current-item check, so upLoadError is called for these
                // events from any item. -2301 also shows the spinner further down if the item is
                // current.
                if (event == -2301 || event == -2305) {
                    upLoadError(bean);
                }

                // 只处理当前播放条目的事件
                if (DyVideoActivity.this.playIndex != playIndex) return;

                // Both values are read for every event. Only the 2005 branch uses them.
                int progressMs = param.getInt("EVT_PLAY_PROGRESS_MS");
                int durationMs = param.getInt("EVT_PLAY_DURATION_MS");

                // Both events switch the page from the cover look to the playing look and show the
                // pause button and bottom bar.
                if (event == 2004 || event == 2013) {

                    cover.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    DyVideoActivity.this.player.setVisibility(View.GONE);
                    im_player.setVisibility(View.GONE);
                    pause_play.setVisibility(View.VISIBLE);
                    bottom_ll.setVisibility(View.VISIBLE);
                } else if (event == 2005) {
                    // The values are converted to whole seconds. For example, progressMs 65400
                    // with durationMs 180000 shows 65 and 180 seconds formatted by TCTimeUtils,
                    // and the bars get progress 65 of max 180.
                    tv_current.setText(TCTimeUtils.formattedTime(progressMs / 1000));
                    tv_duration.setText(TCTimeUtils.formattedTime(durationMs / 1000));
                    seekbar_progress.setProgress(progressMs / 1000);
                    seekbar_progress.setMax(durationMs / 1000);
                    bottom_progressbar.setProgress(progressMs / 1000);
                    bottom_progressbar.setMax(durationMs / 1000);


                } else if (event == 2007 || event == 2103 || event == -2301) {
                    progressbar.setVisibility(View.VISIBLE);
                } else if (event == 2014) {
                    progressbar.setVisibility(View.GONE);

                } else if (event == 2006) {
                    // Here player is the listener's TXVodPlayer argument, while
                    // DyVideoActivity.this.player on the next lines is the page's ImageView.
                    player.stopPlay(false);
                    im_player.setVisibility(View.VISIBLE);
                    DyVideoActivity.this.player.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    bottom_ll.setVisibility(View.GONE);
                    pause_play.setVisibility(View.GONE);
                    // After this branch every later event fails the playIndex check until
                    // VideoStart(int) runs again.
                    DyVideoActivity.this.playIndex = -1;
                } else if (event == 2009) {
                    // Schedules the same 3000 ms auto-hide as a tap on the video view does.
                    handler.removeMessages(GONE_VIEW);
                    Message message = Message.obtain();
                    message.what = GONE_VIEW;
                    MovieViewBean movieViewBean = new MovieViewBean();
                    movieViewBean.setBottom_ll(bottom_ll);
                    movieViewBean.setBottom_progressbar(bottom_progressbar);
                    movieViewBean.setPause_play(pause_play);
                    message.obj = movieViewBean;
                    handler.sendMessageDelayed(message, 3000);
                }


            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });

    }


    private void upLoadError(VideoPhotoBean bean) {

    }

    private final int GONE_VIEW = 10001;
    /**
     * A Handler with no arguments binds to the looper of the thread that creates the activity.
     * That is the thread this runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == GONE_VIEW) {
                try {
                    // Any exception from the cast or from the stored views is ignored, so a failed
                    // hide leaves the controls as they are.
                    MovieViewBean movieViewBean = (MovieViewBean) msg.obj;
                    movieViewBean.getBottom_ll().setVisibility(View.GONE);
                    // Hiding the full bar brings back the thin bottom progress bar in its place.
                    movieViewBean.getBottom_progressbar().setVisibility(View.VISIBLE);
                    movieViewBean.getPause_play().setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }

        }
    };

    @Override
    public void onClick(View view) {

    }
}
