/*
 * Builds the newer search landing page: a search box preset to ScreenUtils.searchDefaultText,
 * three cards that open TVParticularsActivity with fixed IDs, and a flow of colored hot-word
 * chips. onCreateView inflates once, wires the cards and the search box, sets the chip margins,
 * and then initPager requests the hot list. getHotCallback fills searchlist, and initFlow rebuilds
 * the chips from it. Every chip and the search box open SearchDataActivity with their keyword.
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
import androidx.cardview.widget.CardView;

import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.base.BaseFragment;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.FlowLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * @功能：搜索页 热搜
 */

public class SearchHomeFragmentNew extends BaseFragment implements View.OnClickListener {
    private String TAG = "SearchHomeFragmentNew";
    private FlowLayout flowLayout;
    private RelativeLayout rl_history;
    /**
     * Holds the hot-word titles taken from the first hot item, replaced on each successful
     * response.
     */
    private ArrayList<String> searchlist = new ArrayList<>();
    private View rootView;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Holds the full parsed response, of which only the first element is read.
     */
    private ArrayList<SearchHotItem> SearchHotItems = new ArrayList<>();
    private TextView et_search;
    private View view_line;
    private CardView cardView1;
    private CardView cardView2;
    private CardView cardView3;
    /**
     * Only the first hot item's word list becomes chips; its titles replace searchlist and the
     * chips are rebuilt.
     */
    StringResponseCallback getHotCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
            if (!TextUtils.isEmpty(data) && code == 200) {
                ArrayList<SearchHotItem> homeBeanArray = GsonUtils.jsonToList(data, SearchHotItem.class);
                SearchHotItems.clear();
                SearchHotItems.addAll(homeBeanArray);
                if (SearchHotItems != null && SearchHotItems.size() > 0) {
                    searchlist.clear();
                    // Titles are copied in the order the server sent them, which becomes the chip
                    // order.
                    for (int i = 0; i < homeBeanArray.get(0).getWord_list().size(); i++) {
                        searchlist.add(homeBeanArray.get(0).getWord_list().get(i).getTitle());
                    }
                    initFlow();
                }


            } else {
                // Failure shows msg as a toast only while an activity is current; msg + "" prints
                // a null msg as "null".
                if (ScreenUtils.getCurrentActivity() != null) {
                    ToastUtil.showBottomToast(msg + "");

                }
            }
            return false;
        }
    };

    private void initFlow() {
        // Existing chips are removed first so a repeated response replaces the chips rather than
        // appending to them.
        if (flowLayout != null) flowLayout.removeAllViews();
        for (int i = 0; i < searchlist.size(); i++) {
            final View v = View.inflate(getActivity(), R.layout.search_item_new, null);
            TextView tv_item = v.findViewById(R.id.tv_item);

            final String keyword = searchlist.get(i);
            if (searchlist.get(i).length() > 10) {
                tv_item.setText(searchlist.get(i).substring(0, 10) + "...");
            } else {
                tv_item.setText(searchlist.get(i));
            }
            // OR-ing 0xff000000 forces full opacity while nextInt(0x00ffffff) picks RGB from 0 to
            // 0xfffffe; e.g. 0x123456 becomes 0xff123456. Colors change each time the chips are
            // rebuilt.
            int rColor = 0xff000000 | new Random().nextInt(0x00ffffff);
            tv_item.setBackgroundColor(rColor);
            flowLayout.addView(v, layoutParams);
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens SearchDataActivity with the full keyword, even when the label was
                    // shortened to its first 10 characters plus "...".
                    SearchDataActivity.instens(getActivity(), keyword);
                }
            });
        }
    }

    //初始化热
    private void initPager() {

        // Only the request is made here; chips appear when getHotCallback runs initFlow.
        API_Search.ins().getHotList(TAG, getHotCallback);

    }


    @Override
    public void onClick(View view) {
        // Each card opens TVParticularsActivity with its own fixed ID string.
        switch (view.getId()) {
            case R.id.card_view1:
                TVParticularsActivity.instens(getActivity(), "22968");
                break;
            case R.id.card_view2:
                TVParticularsActivity.instens(getActivity(), "29549");
                break;
            case R.id.card_view3:
                TVParticularsActivity.instens(getActivity(), "16043");
                break;

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and cached in rootView, so the hot list is requested once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_hom_new, null);
            flowLayout = rootView.findViewById(R.id.fl_history);
            rl_history = rootView.findViewById(R.id.rl_history);
            et_search = rootView.findViewById(R.id.et_search);
            view_line = rootView.findViewById(R.id.view_line);
            cardView1 = rootView.findViewById(R.id.card_view1);
            cardView2 = rootView.findViewById(R.id.card_view2);
            cardView3 = rootView.findViewById(R.id.card_view3);

            // view_line takes the status bar's height; its params are changed in place before the
            // first layout.
            view_line.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());

            cardView1.setOnClickListener(this);
            cardView2.setOnClickListener(this);
            cardView3.setOnClickListener(this);
            // The hint is shown only when it is non-empty, but a tap always passes
            // ScreenUtils.searchDefaultText as it is.
            if (!TextUtils.isEmpty(ScreenUtils.searchDefaultText)) {
                et_search.setText(ScreenUtils.searchDefaultText);
            }
            et_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDataActivity.instens(getActivity(), ScreenUtils.searchDefaultText);
                }
            });


            // layoutParams must exist before the first initFlow, and it is set here before
            // initPager issues the request whose callback builds the chips.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DeviceUtil.dipToPixel(5, getActivity()),
                    DeviceUtil.dipToPixel(6, getActivity()),
                    DeviceUtil.dipToPixel(5, getActivity()),
                    DeviceUtil.dipToPixel(6, getActivity()));
            initPager();

        }
        return rootView;


    }

    /**
     * The lifecycle overrides only delegate to BaseFragment; unlike SearchHomFragment, this
     * fragment holds no player to pause or stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
