/*
 * Shows a list of menu entries, where each entry is a plain string, as rows inflated from
 * user_center_item. On each bind the row gets the entry as its title and an icon chosen by
 * matching the exact string. It shows a red dot when the string is in the redios set, and a tap on
 * the row or on its game image passes the string to the callback. The adapter works on the same
 * list object the caller passed in, so the add and remove methods change the caller's list too.
 * Each of those methods, and each redios change, ends with notifyDataSetChanged, which rebinds
 * every row.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class UserCenterAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> itemDataList;
    private ItemClickCallback mEarnestlyCallBack;
    private ArrayList<String> selects = new ArrayList<>();
    /**
     * Strings whose rows show the red dot; addRedios keeps each string in here at most once.
     */
    private ArrayList<String> redios = new ArrayList<>();

    /**
     * Resets a recycled holder to the normal row before the switch runs. A holder last bound to
     * "积分墙" has rootView GONE and gameIcon VISIBLE, and without this reset it would keep that
     * state for any other entry.
     */
    private void setimg(ItemViewHolder hold) {
        hold.rootView.setVisibility(View.VISIBLE);
        hold.gameIcon.setVisibility(View.GONE);
    }

    /**
     * The list is stored as a reference, so setViewVisibleINVISIBLE and setViewVisibleVISIBLE add
     * to and remove from the caller's own list.
     */
    public UserCenterAdapter(Context context, ArrayList<String> itemDataList, ItemClickCallback mEarnestlyCallBack) {
        this.context = context;
        this.itemDataList = itemDataList;
        this.mEarnestlyCallBack = mEarnestlyCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds an ItemViewHolder for every viewType.
        final ItemViewHolder hold = (ItemViewHolder) holder;
        hold.title.setText(itemDataList.get(position));

        // The listener reads the list at the position captured in this bind, and passes that
        // entry's string to the callback at click time.
        hold.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEarnestlyCallBack.onItemClick(itemDataList.get(position));
            }
        });

        // The game image reports the same string, so a "积分墙" row stays clickable even though its
        // normal row is hidden.
        hold.gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEarnestlyCallBack.onItemClick(itemDataList.get(position));
            }
        });

        // Visibility is set in both branches because recycled holders may carry the dot from an
        // earlier entry.
        if (redios.contains(itemDataList.get(position))) {
            hold.redDot.setVisibility(View.VISIBLE);
        } else {
            hold.redDot.setVisibility(View.GONE);
        }
        setimg(hold);

        // Only exact string matches choose an icon. An entry not listed falls to default: it keeps
        // the title set above and whatever image the recycled holder last showed.
        switch (itemDataList.get(position)) {
            case "好友列表":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.address_book_ico);
                break;
            case "邀请好友":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.invite_ico);
                break;
            case "我的下载":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.user_xiazai);
                break;
            case "我的追更":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_zhuigeng);
                break;
            case "求片社区":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_qiupian);
                break;
            case "我的收藏":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_collect);
                break;
            // No setText here; the title was already set from the same string before the switch,
            // as it is in every case.
            case "观看历史":
                hold.icon.setImageResource(R.drawable.user_history);
                break;
            case "系统设置":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_user_setting);
                break;
            case "意见反馈":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_user_feedback);
                break;
            case "签到":
                hold.title.setText("签到");
                hold.icon.setImageResource(R.drawable.sign_in);
                break;
            case "天天赚钱":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.lanrenfuli);
                break;
            case "提现兑换":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.withdraw_ico);
                break;
            case "借钱中心":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.jieqian_ico);
                break;
            case "收益记录":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.record_ico);
                break;
            case "Potato交流群":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.qq_reco_ico);
                break;
            case "隐私政策":
                hold.title.setText(itemDataList.get(position));
                hold.icon.setImageResource(R.drawable.ic_user_privacy);
                break;
            case "分享":
                hold.title.setText("分享");
                hold.icon.setImageResource(R.drawable.my_share);
                break;
            case "发现":
                hold.title.setText("发现");
                hold.icon.setImageResource(R.drawable.user_icon_faxian);
                break;
            // Overrides setimg: the normal row is hidden and only the game image is shown for this
            // entry.
            case "积分墙":
              hold.gameIcon.setVisibility(View.VISIBLE);
              hold.gameIcon.setImageResource(R.drawable.mine_game);
              hold.rootView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, which the add and remove methods below change.
        return itemDataList.size();
    }

    class ItemViewHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private ImageView icon;
        private TextView title;
        private View redDot;
        private View divider;//分割线
        private ImageView  gameIcon;
        private RelativeLayout imageContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_text);
            rootView = itemView.findViewById(R.id.ll_root);
            redDot = itemView.findViewById(R.id.jieqian_red);
            gameIcon = itemView.findViewById(R.id.img_game);
            imageContainer = itemView.findViewById(R.id.rl_img);

            // divider is looked up only when the "applock" preference is 1, and 1 is also the
            // default when it is unset. For any other value it stays null.
            int intShareData = PreferenceHelper.ins().getIntShareData("applock",1);
            if(intShareData==1){
                divider = itemView.findViewById(R.id.view_line);
            }

        }
    }

    /**
     * Gets the entry's string, not its position, so callers match on the text.
     */
    public abstract static class ItemClickCallback {
        public abstract void onItemClick(String item);
    }

    /**
     * Adds the string only if absent. The full refresh runs even when nothing changed.
     */
    public void addRedios(String needAdd) {
        if (!redios.contains(needAdd)) {
            redios.add(needAdd);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one occurrence if present; an absent string leaves the set as it was but still
     * refreshes.
     */
    public void removeRedios(String needRemove) {
        if (redios.contains(needRemove)) {
            redios.remove(needRemove);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the entry from the shared list, so its row is gone rather than hidden, and later
     * rows move up one position.
     */
    public void setViewVisibleINVISIBLE(String needRemove) {
        if (itemDataList.contains(needRemove)) {
            itemDataList.remove(needRemove);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends at the end when absent, so a re-added entry does not return to its old place. For
     * example, [A, B, C], then remove B, then add B gives [A, C, B].
     */
    public void setViewVisibleVISIBLE(String needAdd) {
        if (!itemDataList.contains(needAdd)) {
            itemDataList.add(needAdd);
        }
        notifyDataSetChanged();
    }
}
