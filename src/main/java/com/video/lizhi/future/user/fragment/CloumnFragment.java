/*
 * Shows a category screen of six image tiles and opens a video list or album screen when one is
 * tapped. onCreateView inflates the layout once and keeps it in rootView. initView therefore runs
 * only on the first call, which finds the tiles, registers this fragment as their click listener
 * and sizes them. Later calls return the same view with the same listeners. The first five tiles
 * each open ColumnAllVideoActivity with a fixed category name, and the sixth opens AlbumActivity.
 */
package com.video.lizhi.future.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.main.acitivity.AlbumActivity;
import com.video.lizhi.future.video.activity.ColumnAllVideoActivity;

public class CloumnFragment extends BaseFragment implements View.OnClickListener {
    private View top_view;
    /**
     * Holds the inflated layout across onCreateView calls so views and listeners are set up only
     * once.
     */
    private View rootView;
    private ImageView cloumn_img1, cloumn_img2, cloumn_img3,
            cloumn_img4, cloumn_img5, cloumn_img6;
    private LinearLayout ll_view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs initView. Inflating with a null parent means the
        // root's layout attributes are not resolved against the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cloumn, null);
            initView();
        }
        return rootView;
    }

    private void initView() {
        top_view = rootView.findViewById(R.id.top_view);
        cloumn_img1 = rootView.findViewById(R.id.cloumn_img1);
        cloumn_img2 = rootView.findViewById(R.id.cloumn_img2);
        cloumn_img3 = rootView.findViewById(R.id.cloumn_img3);

        cloumn_img4 = rootView.findViewById(R.id.cloumn_img4);
        cloumn_img5 = rootView.findViewById(R.id.cloumn_img5);
        cloumn_img6 = rootView.findViewById(R.id.cloumn_img6);
        ll_view = rootView.findViewById(R.id.ll_view);

        cloumn_img1.setOnClickListener(this);
        cloumn_img2.setOnClickListener(this);
        cloumn_img3.setOnClickListener(this);
        cloumn_img4.setOnClickListener(this);
        cloumn_img5.setOnClickListener(this);
        cloumn_img6.setOnClickListener(this);

        // Sets the top spacer to the status bar height, so the tiles are laid out below the status
        // bar area.
        top_view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
        // two square tiles per row
        cloumn_img1.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        // Width and height use the same value, which makes each tile square. With a 1080 px screen
        // at density 3, 48dp is 144 px, so (1080 − 144) / 2 = 468 px. Integer division drops an
        // odd leftover pixel.
        cloumn_img1.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img2.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img2.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img3.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img3.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img4.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img4.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img5.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img5.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img6.getLayoutParams().width = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;
        cloumn_img6.getLayoutParams().height = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getActivity(), 48.0F)) / 2;

    }

    /**
     * Dispatches on the tapped tile's id. Each category tile passes its literal name to
     * ColumnAllVideoActivity, and a view with any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloumn_img1:
                ColumnAllVideoActivity.startActivity(getActivity(), "电视剧");
                break;
            case R.id.cloumn_img2:
                ColumnAllVideoActivity.startActivity(getActivity(), "电影");
                break;
            case R.id.cloumn_img3:
                ColumnAllVideoActivity.startActivity(getActivity(), "动漫");
                break;
            case R.id.cloumn_img4:
                ColumnAllVideoActivity.startActivity(getActivity(), "少儿");
                break;
            case R.id.cloumn_img5:
                ColumnAllVideoActivity.startActivity(getActivity(), "综艺");
                break;
            case R.id.cloumn_img6:
                // The sixth tile leads to the album screen instead of a category list.
                AlbumActivity.statrt(getActivity());
                break;
            default:
                break;
        }
    }
}
