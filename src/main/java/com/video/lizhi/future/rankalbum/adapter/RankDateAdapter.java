/*
 * Shows a ranked list of videos. Each row has a rank badge, a cover, a title, tags, actors, a
 * description and a collect toggle. onBindViewHolder passes each entry and its position to the
 * holder's bindData, which fills the views and sets two click handlers. A click on the row logs an
 * event and opens the video's detail screen. A click on the collect area either sends the user to
 * login or calls userCollect or unUserCollect. Whether a video is collected is kept locally in
 * PreferenceHelper under "newsid" plus the video's id. Both the row icon and the toggle read that
 * flag, and only a 200 reply from the server changes it.
 */
package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;
import java.util.List;

public class RankDateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RankInfo.Lists> detaList;
    private static final String TAG = "PichAdapter";
    /**
     * Used only in the row click log, as the "value" field and as the prefix of "des".
     */
    private String value;

    public RankDateAdapter(Context context, List<RankInfo.Lists> detaList, String value) {
        this.context = context;
        this.detaList = detaList;
        this.value = value;
    }

    /**
     * An inner, non-static class, so its click handlers can reach the adapter's context, its value
     * and its collect methods.
     */
    class RankItemHolder extends RecyclerItemBaseHolder {
        private View itemView;
        private ImageView advertImage;
        private TextView title;
        private TextView tags;
        private TextView describe;
        private View line;
        private TextView actor;
        private TextView rankPosition;
        private ImageView collectIcon;
        private LinearLayout collectLayout;


        public RankItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            advertImage = itemView.findViewById(R.id.iv_advert);
            title = itemView.findViewById(R.id.tv_title);
            tags = itemView.findViewById(R.id.tv_form);
            describe = itemView.findViewById(R.id.tv_describe);
            line = itemView.findViewById(R.id.v_line);
            actor = itemView.findViewById(R.id.tv_actor);
            rankPosition = itemView.findViewById(R.id.tv_rank_position);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectLayout = itemView.findViewById(R.id.ll_collect);

        }


        /**
         * The position is 0-based. It sets the rank badge and, inside the row click handler, the
         * 1-based position that is logged.
         */
        public void bindData(final RankInfo.Lists bean, final int position) {
            line.setVisibility(View.GONE);
            // From the fourth row on, the rank is shown as an italic number with no badge
            // background; for example, position 3 shows "4". Positions 0 to 2 clear the text and
            // use the first, second and third medal drawables instead.
            if (position>2) {
                SpannableString spannableString = new SpannableString((position + 1) + "");
                StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
                spannableString.setSpan(styleSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rankPosition.setText(spannableString);
                rankPosition.setBackgroundResource(R.drawable.no_bg);
            } else {
                rankPosition.setText("");
                switch (position){
                    case 0:
                        rankPosition.setBackgroundResource(R.drawable.rank_one_ico);
                        break;
                    case 1:
                        rankPosition.setBackgroundResource(R.drawable.rank_two_ico);
                        break;
                    case 2:
                        rankPosition.setBackgroundResource(R.drawable.rank_three_ico);
                        break;
                }

            }


            // The rank badge is set before this check, so a null entry still shows its rank. All
            // its other views and handlers keep whatever the recycled holder last showed.
            if (bean == null) return;
            String act = bean.getAct();
            // An empty actor string shows the label with an "unknown" placeholder. Otherwise each
            // comma becomes two spaces, so "A,B" becomes "A  B" after the label.
            if (TextUtils.isEmpty(act)) {
                act = "主演：" + "未知";
            } else {
                act = "主演：" + act.replaceAll(",", "  ");
            }
            line.setVisibility(View.GONE);
            // The def_fanqie_v drawable is passed along with the vertical picture for the cover
            // load.
            BitmapLoader.ins().loadImage(context,bean.getVer_pic(),R.drawable.def_fanqie_v,advertImage);
            // A null category becomes an empty string, so the replace below can run and the tag
            // view is then hidden.
            String cat = bean.getCat() == null ? "" : bean.getCat();
            String desc = bean.getDesc();
            describe.setText("简介：" + desc);
            // Categories go from "a,b" to "a · b". A missing or empty value hides the tag view.
            cat = cat.replace(",", " · ");
            if (TextUtils.isEmpty(cat)) {
                tags.setVisibility(View.GONE);
            } else {
                tags.setVisibility(View.VISIBLE);
            }
            // From API 24, the two-argument fromHtml with legacy mode is used. Older releases use
            // the one-argument form, and red span markup in the title and actor text is first
            // rewritten to a font color tag, which the older parser renders as color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tags.setText(Html.fromHtml(cat, Html.FROM_HTML_MODE_LEGACY));
                title.setText(Html.fromHtml(bean.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                actor.setText(Html.fromHtml(act, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tags.setText(Html.fromHtml(cat));
                title.setText(Html.fromHtml(bean.getTitle().replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
                actor.setText(Html.fromHtml(act.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));

            }

            // The logged position is one-based, so the first row logs "1". "des" joins value and
            // the title with an underscore, for example "week_Title". The detail screen then opens
            // with the video's id and true.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("newsid", bean.getNews_id());
                    map.put("title", bean.getTitle());
                    map.put("value", value);
                    map.put("des", value + "_" + bean.getTitle());
                    map.put("position", (position+1) + "");
                    UMUpLog.upLog(context, "click_rank_list_video", map);
                    TVParticularsActivity.instens(context, bean.getNews_id(), true);
                }
            });

            collectLayout.setVisibility(View.VISIBLE);
            // The icon follows the local flag, not a server query, so it matches only what this
            // device has recorded.
            if (PreferenceHelper.ins().getBooleanShareData("newsid" + bean.getNews_id(), false)) {
                collectIcon.setImageResource(R.drawable.icon_collect_sel);
            } else {
                collectIcon.setImageResource(R.drawable.icon_collect_nor);
            }

            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String news_id=bean.getNews_id();
                    // When the login check returns true, the login screen opens with request code
                    // 10003 and no collect call is made.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(context, 10003);
                    }else {
                        // The local flag is read again at click time to choose between adding and
                        // removing the collect.
                        if (!PreferenceHelper.ins().getBooleanShareData("newsid" + news_id, false)) {
                            userCollect(news_id, collectIcon,bean);
                        } else {
                            unUserCollect(news_id, collectIcon,bean);
                        }
                    }
                }
            });

        }
    }

//添加收藏
    private void userCollect(String news_id, ImageView imageView, RankInfo.Lists detail){
        // The third argument 0 adds a collect and 1 removes it. Only a 200 reply writes the local
        // flag, updates the HistoryActivity record and changes the icon; any other reply shows its
        // message and changes nothing.
        API_User.ins().addCollect(TAG, news_id, 0, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String message, int requestcode, boolean fromcache) {
                if (code == 200) {
                    PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, true);
                    PreferenceHelper.ins().commit();
                    HistoryActivity.addCollectModle(news_id, detail.getTitle(), "", detail.getVer_pic(), detail.getNews_type() + "", "0", "0");
                    imageView.setImageResource(R.drawable.icon_collect_sel);

                }else {
                    ToastUtil.showBottomToast(message + "");
                }
                return false;
            }
        });

    }
//取消收藏
    private void unUserCollect(String news_id, ImageView imageView,RankInfo.Lists detail){
        // The remove mirrors userCollect with argument 1. On a 200 reply it clears the local flag,
        // deletes the HistoryActivity record and shows the unselected icon. Any other reply shows
        // its message and changes nothing.
        API_User.ins().addCollect(TAG, news_id, 1, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String message, int requestcode, boolean fromcache) {
                if (code == 200) {
                    PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, false);
                    PreferenceHelper.ins().commit();
                    HistoryActivity.deleteCollect(news_id);
                    imageView.setImageResource(R.drawable.icon_collect_nor);
                }else {
                    ToastUtil.showBottomToast(message + "");
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return detaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankItemHolder rankItemHolder = (RankItemHolder) holder;
        // The adapter position goes to bindData, which uses it for the badge and captures it in
        // the click handler.
        rankItemHolder.bindData(detaList.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; it is inflated against the parent without being
        // attached.
        return new RankItemHolder(LayoutInflater.from(context).inflate(R.layout.rank_date_item_film, parent, false));

    }
}
