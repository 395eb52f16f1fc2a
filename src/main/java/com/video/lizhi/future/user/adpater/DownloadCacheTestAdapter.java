/*
 * Lists video download tasks (DownBean) with a cover, title, percent, progress bar and status
 * line, and turns taps on a row into start, pause or resume of that download. The status codes
 * handled are 0 waiting, 1 downloading, 2 paused and 5 failed. They come in with the beans and are
 * rewritten both by taps and by notifyDataChanged. In remove mode, taps instead add or remove the
 * bean's id in the static DownloadCacheTestActivity.arrayList, which is shared with the activity.
 * After a state change, a copy of the list goes to DLUtils and a
 * DowloadTransferUtils.EVENT_DOWNLOAD event is sent. upDateButton then tells the host, through
 * ButtonStateListener, which button to show.
 */
package com.video.lizhi.future.user.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nextjoy.library.runtime.event.EventManager;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.NetworkUtils;
import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.user.activity.DownloadCacheTestActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;

public class DownloadCacheTestAdapter extends BaseRecyclerAdapter<DownloadCacheTestAdapter.CategoryViewHolder, DownBean> {

    private final int width;

    /**
     * Lets the host switch its global button. Each upDateButton call invokes exactly one of these
     * two methods.
     */
    public interface ButtonStateListener {
        void showStartButton();

        void pause();

    }



    /**
     * True while rows show the remove box. Set by the constructor or by setRemoved, and applied to
     * each row on bind.
     */
    boolean isRemove;

    private ButtonStateListener mButtonType;

    private Activity mContext;

    public DownloadCacheTestAdapter(Activity context, LinkedList<DownBean> list, boolean isRemove, ButtonStateListener mButtonType) {
        super(list);
        this.mContext = context;
        this.mButtonType = mButtonType;
        this.isRemove = isRemove;
        width = ScreenUtils.getScreenWidth();
    }

    /**
     * Calls pause() if any bean has status 2, and showStartButton() otherwise; an empty list also
     * gets showStartButton(). Example: statuses [1, 2, 0] stop at the second bean and call
     * pause().
     */
    private void upDateButton() {
        List<DownBean> mData = getDataList();
        if (mData.size() > 0) {
            for (DownBean vo : mData) {
                if (vo.getStatus() == 2) {
                    mButtonType.pause();
                    return;
                }
            }
        }
        mButtonType.showStartButton();

    }

    /**
     * Applies a progress update from the downloader. Each bean whose path or wurl equals the task
     * URL and whose status is not 2 gets the task's progress and status 1, then all rows rebind.
     * upDateButton runs first, so the button reflects the statuses from before this update. A null
     * task or empty URL returns after that call alone.
     */
    public void notifyDataChanged(M3U8Task task) {
        upDateButton();
        if (task == null || TextUtils.isEmpty(task.getUrl()))
            return;
        for (int i = 0; i < getDataList().size(); i++) {
            // Paused beans are skipped, so a progress update arriving after a pause leaves the row
            // at status 2.
            if (!TextUtils.isEmpty(task.getUrl()) && ((TextUtils.equals(getDataList().get(i).getPath(), task.getUrl()) || TextUtils.equals(getDataList().get(i).getWurl(), task.getUrl())) && getDataList().get(i).getStatus() != 2)) {
                getDataList().get(i).setProgress(task.getProgress());
                getDataList().get(i).setStatus(1);
            }
        }
        notifyDataSetChanged();

    }

    public void setRemoved(boolean remove) {
        this.isRemove = remove;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position, final DownBean bean) {
        // Binding does nothing for a null bean or a bean with an empty id.
        if (null != bean && !TextUtils.isEmpty(bean.getId())) {
            if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                holder.item_remove.setBackgroundResource(R.drawable.his_item_select);
            } else {
                holder.item_remove.setBackgroundResource(R.drawable.his_item_normal);
            }
            //0待下载  1为正在下载
            if (TextUtils.equals("0", "" + bean.getStatus())) {
                //等待下载
                holder.mVideoDowloading.setTextColor(Color.parseColor("#666666"));
                // Keeps the "准备下载..." text that a tap sets on this item while it is still status
                // 0; the tag tells a recycled row's text from this item's.
                if (!holder.mVideoDowloading.getText().toString().contains("准备") || !TextUtils.equals(bean.getId(), (String) holder.mVideoDowloading.getTag())) {
                    holder.mVideoDowloading.setText("等待下载");
                }
            } else if (TextUtils.equals("1", "" + bean.getStatus())) {
                //下载中
                holder.mVideoDowloading.setTextColor(Color.parseColor("#666666"));
                holder.mVideoDowloading.setText("下载中");
            } else if (TextUtils.equals("2", "" + bean.getStatus())) {
                //暂停
                holder.mVideoDowloading.setTextColor(Color.parseColor("#FE0636"));
                holder.mVideoDowloading.setText("已暂停");
            } else if (TextUtils.equals("5", "" + bean.getStatus())) {
                //失败
                holder.mVideoDowloading.setText("下载失败,点击重试");
                holder.mVideoDowloading.setTextColor(Color.parseColor("#DA2929"));
            } else {
                //没有下载
                holder.mVideoDowloading.setTextColor(Color.parseColor("#666666"));
                // Status codes other than 0, 1, 2 and 5 display the same as waiting, including the
                // same check that keeps the 准备 text.
                if (!holder.mVideoDowloading.getText().toString().contains("准备") || !TextUtils.equals(bean.getId(), (String) holder.mVideoDowloading.getTag())) {
                    holder.mVideoDowloading.setText("等待下载");
                }
            }


            // One listener serves both the whole row and the remove box. Remove mode is judged by
            // item_remove_rel's visibility at tap time, which follows isRemove from the last bind.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside remove mode, unless the preference "OPERATOR_DOWLOAD" is true, taps act
                    // only on network type 4. Otherwise the dialog is shown, and only the button
                    // refresh below still runs. Selecting rows for removal needs no network.
                    if (holder.item_remove_rel.getVisibility() != View.VISIBLE && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) && NetworkUtils.getNetworkType(mContext) != 4) {
                        DialogUtils.networkDowloadDialog((BaseActivity) mContext, false);
                    } else {
                        if (holder.item_remove_rel.getVisibility() == View.VISIBLE) {
                            // Toggles the id in the shared selection list and updates only this
                            // row's box, with no rebind.
                            if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                                DownloadCacheTestActivity.arrayList.remove(bean.getId());
                                holder.item_remove.setBackgroundResource(R.drawable.his_item_normal);

                            } else {
                                DownloadCacheTestActivity.arrayList.add(bean.getId());
                                holder.item_remove.setBackgroundResource(R.drawable.his_item_select);

                            }
                        } else {
                            if (bean.getStatus() == 0) {
                                // Starting a waiting item: stop the current transfer, move every
                                // bean at status 1 back to 0 so none stays marked as downloading,
                                // then hand this bean to DowloadTransferUtils. The 准备 text and id
                                // tag set here survive the rebind below through the check in the
                                // status-0 branch.
                                DowloadTransferUtils.Companion.get().dStop();
                                holder.mVideoDowloading.setText("准备下载...");
                                holder.mVideoDowloading.setTag(bean.getId());
                                for (int i = 0; i < getDataList().size(); i++) {
                                    if (getDataList().get(i).getStatus() == 1) {
                                        getDataList().get(i).setStatus(0);
                                    }
                                }
                                holder.mVideoDowloading.setTextColor(Color.parseColor("#666666"));
                                DowloadTransferUtils.Companion.get().DowloadTruns(bean, mContext);
                                // Hands DLUtils a new LinkedList built from the list after the
                                // statuses above are written.
                                DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                                notifyDataSetChanged();
                                LogUtil.d("开始下载---" + bean.getPath() + "---------------------Dowtype" + bean.getDloadType());
                            } else if (bean.getStatus() == 1) {//暂停
                                holder.mVideoDowloading.setTextColor(Color.parseColor("#FE0636"));
                                holder.mVideoDowloading.setText("已暂停");
                                // Status is written through position, the index captured when this
                                // row was bound.
                                getDataList().get(position).setStatus(2);
                                DowloadTransferUtils.Companion.get().dStop();

                                DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                                for (int i = 0; i < getDataList().size(); i++) {
                                    LogUtil.d("打印游标状态" + position + "---" + getDataList().get(position).getStatus());
                                    // After the pause, starts at most one other bean: the first
                                    // with status 0 for which f_2.f().a(bean) returns false.
                                    if (!f_2.f().a(getDataList().get(i)) && getDataList().get(i).getStatus() == 0) {
                                        DowloadTransferUtils.Companion.get().DowloadTruns(getDataList().get(i), mContext);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                            } else if (bean.getStatus() == 2 || bean.getStatus() == 5) {
                                // Queued as waiting. After 1500 ms it starts only if no item is
                                // downloading by then and it is still in the list; otherwise it
                                // stays at status 0.
                                getDataList().get(position).setStatus(0);
                                holder.mVideoDowloading.setTextColor(Color.parseColor("#666666"));
                                holder.mVideoDowloading.setText("等待下载");
                                DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));
                                holder.mVideoDowloading.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isExist = false;
                                        for (int i = 0; i < getDataList().size(); i++) {
                                            if (getDataList().get(i).getStatus() == 1) {
                                                isExist = true;
                                                break;
                                            }
                                        }
                                        // contains uses the list's equality check, so a bean taken
                                        // out of the list during the delay is not started.
                                        if (!isExist && getDataList().contains(bean)) {
                                            DowloadTransferUtils.Companion.get().DowloadTruns(bean, mContext);
                                        }
                                    }
                                }, 1500);
                                DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<DownBean>(getDataList()));

                                notifyDataSetChanged();
                            }
                        }
                        // Sent after every handled tap, remove-mode toggles included, but not when
                        // the network dialog is shown.
                        EventManager.getInstance().sendEvent(DowloadTransferUtils.EVENT_DOWNLOAD, 0, 0, null);
                    }
                    // Runs on every tap, dialog case included, so the host button follows any
                    // status written above.
                    upDateButton();

                }
            };

            holder.itemView.setOnClickListener(onClickListener);
            holder.item_remove_rel.setOnClickListener(onClickListener);


            holder.id_dawload_progress.setMax(100);

            BitmapLoader.ins().loadImage(mContext, bean.getVcover(), R.drawable.def_fanqie, holder.mAdvert);
            holder.mVideoTitle.setText(bean.getVmname());
            // The percent text is progress × 99 with one decimal, capped at 99.9. Progress 0.5
            // shows "49.5 %" and 1.0 shows "99.0 %"; only progress above about 1.009 reaches the
            // cap. The bar uses progress × 100 truncated to int against a max of 100, so 0.5 fills
            // it to 50.
            if (bean.getProgress() * 99 > 99.9) {
                holder.mVideoSize.setText(String.format("%.1f ", 99.9) + "%");
            } else {
                holder.mVideoSize.setText(String.format("%.1f ", bean.getProgress() * 99) + "%");
            }

            holder.id_dawload_progress.setProgress((int) (bean.getProgress() * 100));
            // The remove box's visibility follows isRemove on every bind, and the click listener
            // reads it back as the mode.
            if (isRemove) {
                holder.item_remove_rel.setVisibility(View.VISIBLE);
            } else {
                holder.item_remove_rel.setVisibility(View.GONE);
            }
            if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                holder.item_remove.setBackgroundResource(R.drawable.his_item_select);

            } else {
                holder.item_remove.setBackgroundResource(R.drawable.his_item_normal);
            }


        }
    }

    @Override


    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cache_item, null));
    }

    /**
     * Caches one row's views from adapter_cache_item; the adapter reads the fields directly.
     */
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final ImageView mAdvert;
        private final TextView mVideoTitle;
        private final TextView mVideoSize;
        private final TextView mVideoDowloading;
        private final ImageView item_remove;
        private final ProgressBar id_dawload_progress;
        private final RelativeLayout item_remove_rel;
        private final LinearLayout ll;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            item_remove = itemView.findViewById(R.id.item_remove);
            item_remove_rel = itemView.findViewById(R.id.item_remove_rel);
            id_dawload_progress = itemView.findViewById(R.id.id_dawload_progress);
            mAdvert = itemView.findViewById(R.id.iv_advert);
            mVideoTitle = itemView.findViewById(R.id.tv_video_title);
            mVideoDowloading = itemView.findViewById(R.id.tv_video_dowloading);
            mVideoSize = itemView.findViewById(R.id.tv_video_size);
        }
    }
}
