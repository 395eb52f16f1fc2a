/*
 * Manages the download list on screen, with rows from DLUtils drawn by DownloadCacheTestAdapter.
 * The adapter reports state through ButtonStateListener, which sets hasPaused and the all-state
 * button label; a click on that button then calls startAll or pauseAll. Edit toggles remove mode,
 * and delete removes the rows whose ids are in the shared selection list. Each change to the list
 * ends in saveAndRefresh, which stores a copy back to DLUtils and redraws.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.util.NetworkUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.DownloadCacheTestAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;

/**
 * The download list (DLUtils) through DownloadCacheTestAdapter, with a start/pause-all button and a
 * remove mode. Event 20496 (rows tapped, or the downloader reporting) refreshes it.
 */
public class DownloadTestActivity extends BaseActivity implements DownloadCacheTestAdapter.ButtonStateListener {

    private DownloadCacheTestAdapter adapter;
    private TextView download_edit;
    private TextView download_all_state;
    private TextView download_delete;
    private View download_remove_bar;
    private boolean isRemove;
    private boolean hasPaused;

    private final EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            if (what == DowloadTransferUtils.EVENT_DOWNLOAD) {
                // A task object gets a targeted update; any other payload passes null and redraws
                // every row. The delete label then recounts the selection, which the rows may have
                // changed.
                adapter.notifyDataChanged(obj instanceof M3U8Task ? (M3U8Task) obj : null);
                if (!(obj instanceof M3U8Task)) {
                    adapter.notifyDataSetChanged();
                }
                download_delete.setText("删除(" + DownloadCacheTestActivity.arrayList.size() + ")");
            }
        }
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_test;
    }

    @Override
    public void initView() {
        super.initView();
        f_2.f().init(this);
        // The selection list is static and outlives earlier instances of this screen, so it is
        // emptied before any row can read it.
        DownloadCacheTestActivity.arrayList.clear();
        findViewById(R.id.download_back).setOnClickListener(this);
        download_edit = findViewById(R.id.download_edit);
        download_all_state = findViewById(R.id.download_all_state);
        download_delete = findViewById(R.id.download_delete);
        download_remove_bar = findViewById(R.id.download_remove_bar);
        download_edit.setOnClickListener(this);
        download_all_state.setOnClickListener(this);
        download_delete.setOnClickListener(this);

        RecyclerView list = findViewById(R.id.download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadCacheTestAdapter(this, DLUtils.ins().getAdapterDownLoadInfo(), false, this);
        list.setAdapter(adapter);
        adapter.notifyDataChanged(null);
        // Paired with the removal in onDestroy, so the event manager does not keep calling into a
        // finished screen.
        EvtRunManager.Companion.startEvent(eventListener);
    }

    @Override
    public void showStartButton() {
        // hasPaused is set only by these two callbacks, so the button's next action follows what
        // the adapter last reported, not what startAll or pauseAll did.
        hasPaused = false;
        download_all_state.setText("全部暂停");
    }

    @Override
    public void pause() {
        hasPaused = true;
        download_all_state.setText("全部开始");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_back:
                finish();
                break;
            case R.id.download_edit:
                setRemove(!isRemove);
                break;
            case R.id.download_all_state:
                if (hasPaused) {
                    startAll();
                } else {
                    pauseAll();
                }
                break;
            case R.id.download_delete:
                // An explicit Iterator is needed because rows are removed while walking the list;
                // removing inside a for-each loop makes standard lists throw
                // ConcurrentModificationException.
                Iterator<DownBean> it = adapter.getDataList().iterator();
                while (it.hasNext()) {
                    DownBean bean = it.next();
                    if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                        if (DowloadTransferUtils.Companion.get().isRunning(bean)) {
                            DowloadTransferUtils.Companion.get().dStop();
                        }
                        f_2.f().remove(bean);
                        it.remove();
                    }
                }
                setRemove(false);
                saveAndRefresh();
                break;
        }
    }

    private void setRemove(boolean remove) {
        isRemove = remove;
        // Cleared on both entering and leaving remove mode, so every session starts from 删除(0).
        DownloadCacheTestActivity.arrayList.clear();
        download_edit.setText(remove ? "完成" : "编辑");
        download_all_state.setVisibility(remove ? View.GONE : View.VISIBLE);
        download_remove_bar.setVisibility(remove ? View.VISIBLE : View.GONE);
        download_delete.setText("删除(0)");
        adapter.setRemoved(remove);
    }

    /** Paused and failed items wait again; the first waiting one starts unless one is downloading. */
    private void startAll() {
        // Unless the OPERATOR_DOWLOAD preference is true, a network type other than 4 shows the
        // network dialog and leaves every status unchanged.
        if (!PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) && NetworkUtils.getNetworkType(this) != 4) {
            DialogUtils.networkDowloadDialog(this, true);
            return;
        }
        boolean downloading = false;
        DownBean next = null;
        for (DownBean bean : adapter.getDataList()) {
            // Statuses 2 (the value pauseAll sets) and 5 go back to 0 before the checks below, so
            // those items count as candidates in this same pass.
            if (bean.getStatus() == 2 || bean.getStatus() == 5) {
                bean.setStatus(0);
            }
            downloading |= bean.getStatus() == 1;
            // next is the first status-0 bean for which f_2.f().a returns false.
            if (next == null && bean.getStatus() == 0 && !f_2.f().a(bean)) {
                next = bean;
            }
        }
        // At most one download starts, and none while any bean has status 1. Example: statuses 1,
        // 2, 5 become 1, 0, 0 and nothing starts. Statuses 2, 0 become 0, 0, and the first bean
        // starts if f_2.f().a returns false for it.
        if (!downloading && next != null) {
            DowloadTransferUtils.Companion.get().DowloadTruns(next, this);
        }
        saveAndRefresh();
    }

    private void pauseAll() {
        // The transfer is stopped first; then statuses 0 and 1 become 2, the value startAll later
        // resets.
        DowloadTransferUtils.Companion.get().dStop();
        for (DownBean bean : adapter.getDataList()) {
            if (bean.getStatus() == 0 || bean.getStatus() == 1) {
                bean.setStatus(2);
            }
        }
        saveAndRefresh();
    }

    private void saveAndRefresh() {
        List<DownBean> data = adapter.getDataList();
        // Stores a new LinkedList holding the same beans, so DLUtils keeps its own list while
        // status changes made on the beans are shared.
        DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(data));
        adapter.notifyDataChanged(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
    }
}
