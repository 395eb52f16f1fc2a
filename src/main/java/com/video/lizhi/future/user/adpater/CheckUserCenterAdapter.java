/*
 * Shows the user-center menu as a list of text entries, one row per string in the supplied list.
 * onBindViewHolder sets each row's title, picks an icon by matching the exact entry text, and
 * shows a red dot for entries found in redios. Taps on either the normal row or the alternative
 * game image pass the entry text to the ItemClickCallBack given at construction, so the caller
 * decides what each entry opens. The constructor keeps the caller's list reference, and
 * getItemCount reads its size on every call.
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

import java.util.ArrayList;

public class CheckUserCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> itemDataList;
    private ItemClickCallBack mEarnestlyCallBack;
    private ArrayList<String> selects = new ArrayList<String>();
    /**
     * Entry texts whose rows show the red dot; onBindViewHolder checks membership with String
     * equality against the bound entry.
     */
    private ArrayList<String> redios = new ArrayList<String>();


    /**
     * Puts a row back into its normal form: the text row visible and the game image hidden.
     * onBindViewHolder calls this before the switch, so a recycled row last bound to "积分墙" returns
     * to normal. That case is the only one that changes these two views.
     */
    private void setimg(UserCenterViewHolder viewHolder_home) {
        viewHolder_home.rootLayout.setVisibility(View.VISIBLE);
        viewHolder_home.gameIcon.setVisibility(View.GONE);
    }

    /**
     * Receives the text of the tapped entry, which is the only thing the adapter reports outward.
     */
    public abstract static class ItemClickCallBack {
        public abstract void onItemClick(String item);
    }

    /**
     * Stores the list and the callback as given. mEarnestlyCallBack must be non-null, because both
     * click listeners call it without a check.
     */
    public CheckUserCenterAdapter(Context context, ArrayList<String> itemDataList, ItemClickCallBack mEarnestlyCallBack) {
        this.context = context;
        this.itemDataList = itemDataList;
        this.mEarnestlyCallBack = mEarnestlyCallBack;
    }

    /**
     * Caches one row's views from user_center_item_majia, so binding does not look them up again.
     */
    class UserCenterViewHolder extends RecyclerItemBaseHolder {//定义我们的ViewHolder

        private ImageView iconImage;
        private ImageView gameIcon;
        private TextView titleText;
        private View rootLayout;

        private View redDot;
        private RelativeLayout imageLayout;

        public UserCenterViewHolder(View view) {
            super(view);
            this.iconImage = view.findViewById(R.id.iv_img);
            this.titleText = view.findViewById(R.id.tv_text);
            rootLayout = view.findViewById(R.id.ll_root);
            redDot = view.findViewById(R.id.jieqian_red);
            gameIcon = view.findViewById(R.id.img_game);
            imageLayout = view.findViewById(R.id.rl_img);
        }
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();//返回数据项的总个数
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {//绑定每个数据项和ViewHolder
        UserCenterViewHolder viewHolder_home = (UserCenterViewHolder) viewHolder;
        // Every row gets its entry text as title here first. The cases below that set the title
        // again write the same text, and "观看历史" relies on this line alone.
        viewHolder_home.titleText.setText(itemDataList.get(i).toString());
        // The listener captures i from this bind. If the list changes without a notify, a tap
        // reports whatever text is now at index i.
        viewHolder_home.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEarnestlyCallBack.onItemClick(itemDataList.get(i).toString());//回调，实现点击跳转
            }
        });

        // The game image gets the same callback, because a "积分墙" row hides rootLayout and shows
        // only this image.
        viewHolder_home.gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEarnestlyCallBack.onItemClick(itemDataList.get(i).toString());//回调，实现点击跳转
            }
        });
        // The dot's visibility is set on every bind, in both directions, so a recycled row never
        // keeps the dot from another entry.
        if (redios.contains(itemDataList.get(i))) {
            viewHolder_home.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder_home.redDot.setVisibility(View.GONE);
        }
        setimg(viewHolder_home);
        // Matching is on exact text. An entry that matches no case keeps the title set above and
        // leaves the icon unchanged.
        switch (itemDataList.get(i).toString()) {
            case "我的下载":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.user_xiazai);
                break;
            case "求片社区":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.user_forum_ico);
                break;
            case "观看历史":
                viewHolder_home.iconImage.setImageResource(R.drawable.user_history);
                break;
            case "发现":
                viewHolder_home.titleText.setText("发现");
                viewHolder_home.iconImage.setImageResource(R.drawable.user_icon_faxian);
                break;
            case "我的收藏":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.user_shoucang);
                break;
            case "我要留言":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.icon_mine_wyly);
                break;
            case "签到":
                viewHolder_home.titleText.setText("签到");
                viewHolder_home.iconImage.setImageResource(R.drawable.sign_in);
                break;
            case "分享":
                viewHolder_home.titleText.setText("分享");
                viewHolder_home.iconImage.setImageResource(R.drawable.my_share);
                break;
            case "系统设置":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.icon_mine_xtsz);
                break;
            case "意见反馈":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.user_kefu);
                break;
            case "我的追更":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.zhui_ico);
                break;
            case "Potato交流群":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.qq_reco_ico);
                break;
            case "借钱中心":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.jieqian_ico);
                break;
            case "天天赚钱":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.lanrenfuli);
                break;
            case "积分墙":
                // This is the one case that swaps layouts: it shows the game image and hides the
                // normal row. setimg undoes this on the row's next bind.
                viewHolder_home.gameIcon.setVisibility(View.VISIBLE);
                viewHolder_home.gameIcon.setImageResource(R.drawable.mine_game);
                viewHolder_home.rootLayout.setVisibility(View.GONE);
                break;
            case "邀请好友":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.invite_ico);
                break;
            case "好友列表":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.address_book_ico);
                break;
            case "收益记录":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.record_ico);
                break;
            case "提现兑换":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.withdraw_ico);
                break;
            case "关于我们":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.icon_mine_gywm);
                break;
            case "隐私政策":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.icon_mine_yszc);
                break;
            case "用户协议":
                viewHolder_home.titleText.setText(itemDataList.get(i).toString());
                viewHolder_home.iconImage.setImageResource(R.drawable.icon_mine_yhxy);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {//绑定ViewHolder
        // Inflates against viewGroup without attaching it, so the row takes the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.user_center_item_majia, viewGroup, false);//加载你自定的那个显示的item布局
        return new UserCenterViewHolder(view);
    }
}
