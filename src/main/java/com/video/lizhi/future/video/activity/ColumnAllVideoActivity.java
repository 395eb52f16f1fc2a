/*
 * Shows a paged two-column grid of videos filtered by server-supplied filter groups. initView
 * requests the filter groups. filterCallBack turns them into filterBeans, fills hashMap with a
 * default value per group, and then requests the list. tvCallBack writes the returned videos into
 * tvBeansList, the list the adapter shows. Pull-to-refresh and load-more both reuse hashMap and
 * tvCallBack and differ only in page, which tvCallBack reads to decide whether to replace or
 * append. A scroll listener shows a back-to-top view once the first item has scrolled away.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nextjoy.library.base.BaseActivity;
import com.nextjoy.library.callback.JsonArrayCallback;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.util.JsonUtils;
import com.nextjoy.library.util.StatusBarUtil;
import com.nextjoy.library.widget.EmptyLayout;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.nextjoy.library.widget.refresh.PtrClassicFrameLayout;
import com.nextjoy.library.widget.refresh.PtrFrameLayout;
import com.nextjoy.library.widget.refresh.PtrHandler;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.video.adapter.AllVideoAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.FilterBean;
import com.video.lizhi.server.entry.FilterObjBean;
import com.video.lizhi.server.entry.FilterRootTVBean;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ColumnAllVideoActivity extends BaseActivity implements PtrHandler, LoadMoreHandler, View
		.OnClickListener {

	String TAG = "AllVideoFragment";

	private WrapRecyclerView rv_community;
	private PtrClassicFrameLayout refresh_layout;
	private LoadMoreRecycleViewContainer load_more;

	private ImageView img_close;
	private TextView tv_title;
	private RelativeLayout rl_top;
	private View view_top;
	private RelativeLayout video_dec;
	private TextView all_text;


	private GridLayoutManager gridLayoutManager;
	private WrapRecyclerView recyclerview;
	private AllVideoAdapter adapter;
	private EmptyLayout emptyLayout;
	/**
	 * Request parameters for the list call, keyed by filter group name. It is filled once the
	 * filters arrive and then sent with every page request.
	 */
	private HashMap<String, String> hashMap = new HashMap<>();

	private int listAdindex = 0;


	/**
	 * 1-based page number shared by refresh, load-more and tvCallBack.
	 */
	private int page = 1;
	/**
	 * Replaced in initView by the "type" extra. The "type" filter group takes this value instead
	 * of its own first value.
	 */
	private String type = "全部";
	private String typeString = "";
	private String news_id = "0";
	private ArrayList<FilterObjBean> filters;

	/**
	 * Runs the filters-then-list chain. On success it rebuilds filterBeans and hashMap and
	 * requests the current page. A null array or a non-200 code only shows the empty state.
	 */
	JsonArrayCallback filterCallBack = new JsonArrayCallback() {
		@Override
		public boolean onJsonArrayResponse(JSONArray jsonArray, int code, String msg, int requestId, boolean fromCache) {

			if (jsonArray != null && code == 200) {
				filterBeans.clear();
				filters = JsonUtils.jsonToList(jsonArray.toString(),
						FilterObjBean.class);
				for (int j = 0; j < filters.size(); j++) {
					// The "cat" group's values are an object of named lists. It is round-tripped
					// through Gson into a map, and only the list under "全部" is kept as its values.
					if (TextUtils.equals(filters.get(j).getName(), "cat")) {
						Gson gson = new Gson();
						HashMap<String, ArrayList<String>> hashMap_cat = getCatMap(gson
								.toJson(filters.get(j).getValues()));
						FilterBean filterBean = new FilterBean();
						filterBean.setName("cat");
						filterBean.setValues(hashMap_cat.get("全部"));
						filterBeans.add(filterBean);

					} else {
						Gson gson = new Gson();
						// The other groups hold a plain array of strings, copied element by
						// element. A JSONException leaves only the elements copied before it.
						String jsonarray = gson.toJson(filters.get(j).getValues());
						ArrayList<String> stringList = new ArrayList<String>();
						JSONArray array = null;

						try {
							array = new JSONArray(jsonarray);
							for (int k = 0; k < array.length(); k++) {
								stringList.add((String) array.get(k));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						FilterBean filterBean = new FilterBean();
						filterBean.setName(filters.get(j).getName());
						filterBean.setValues(stringList);
						filterBeans.add(filterBean);
					}
				}
				// An empty result shows the empty state, but the list request below still runs
				// with whatever hashMap holds.
				if (filterBeans.size() == 0) {
					emptyLayout.showEmpty();
				}
				// Each group defaults to its first value, except "type", which uses the screen's
				// type. For example, groups "type" [a, b] and "area" [x, y] with type "c" give
				// {type: c, area: x}.
				for (int j = 0; j < filterBeans.size(); j++) {
					if (filterBeans.get(j).getName().equals("type")) {
						hashMap.put(filterBeans.get(j).getName(), type);
					} else {
						hashMap.put(filterBeans.get(j).getName(), filterBeans.get(j).getValues().get(0));
					}
				}
				// Resets the filter label whenever filters load, matching the default selections
				// just placed in hashMap.
				all_text.setText("全部");
				API_GameVideo.ins().getFilterTVList(TAG, hashMap, page, tvCallBack);

			} else {
				emptyLayout.showEmpty();
			}

			return false;
		}
	};
	/**
	 * Backs the adapter directly, so changes here appear once notifyDataSetChanged is called.
	 */
	ArrayList<FilterTVBean> tvBeansList = new ArrayList<>();
	/**
	 * Handles every page of the list, whether it came from the first load, a refresh or load-more.
	 */
	StringResponseCallback tvCallBack = new StringResponseCallback() {
		@Override
		public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
			if (data != null && code == 200) {
				// Page 1 replaces the list and later pages append. This is why refresh must reset
				// page before it requests.
				if (page == 1) {
					tvBeansList.clear();
				}
				Gson gson = new Gson();
				FilterRootTVBean filterRootTVBean = gson.fromJson(data, FilterRootTVBean.class);
				ArrayList<FilterTVBean> list = filterRootTVBean.getmFilterTVBeans();
				if (list != null) {
					tvBeansList.addAll(list);
				}
				// A missing or empty page tells load_more that no further pages follow, which
				// stops auto-loading. Any items mean more may follow.
				if (list == null || list.size() == 0) {
					load_more.loadMoreFinish(false, false);
				} else {
					load_more.loadMoreFinish(false, true);
				}
				adapter.notifyDataSetChanged();
				emptyLayout.showContent();
			} else {
				load_more.loadMoreFinish(false, false);
			}
			// Runs after both success and failure, so the pull-to-refresh header is finished
			// either way.
			refresh_layout.j();
			return false;
		}


	};
	/**
	 * Filter groups from the last successful filter response, cleared before each rebuild.
	 */
	private ArrayList<FilterBean> filterBeans = new ArrayList<>();

	public static void startActivity(Context context, String type) {
		Intent starter = new Intent(context, ColumnAllVideoActivity.class);
		starter.putExtra("type", type);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_all_video;
	}


	@Override
	public void initData() {
		rv_community.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				getScollYDistance();
			}
		});
	}

	@Override
	public void initView() {

		// The light status bar mode is set only on devices without a notch.
		if (!ScreenUtils.hasNotch(ColumnAllVideoActivity.this)) {
			StatusBarUtil.setStatusBarMode(this, true);
		}

		type = getIntent().getStringExtra("type");

		all_text = findViewById(R.id.all_text);
		video_dec = findViewById(R.id.video_dec);
		video_dec.setOnClickListener(this);
		refresh_layout = findViewById(R.id.refresh_layout);
		refresh_layout.setBackgroundColor(getResources().getColor(R.color.white));
		refresh_layout.b(true);
		refresh_layout.setPtrHandler(this);
		load_more = findViewById(R.id.load_more);
		rv_community = findViewById(R.id.rv_community);
		rv_community.setHasFixedSize(false);
		rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The footer stays hidden. With auto load-more on, reaching the end calls onLoadMore
		// directly.
		load_more.setFooterVisibility(View.GONE);
		load_more.setAutoLoadMore(true);
		load_more.setLoadMoreHandler(this);     //加载更多监听
		load_more.setBackgroundColor(getResources().getColor(R.color.f6));

		img_close = findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText(type);


		view_top = findViewById(R.id.view_top);
		rl_top = findViewById(R.id.rl_top);
		// The view_top spacer takes the status bar height so the top bar sits below it.
		view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight(ColumnAllVideoActivity.this);
		view_top.setVisibility(View.VISIBLE);
		rl_top.setVisibility(View.VISIBLE);

		View.inflate(this, R.layout.cell_allvideo_header, null);

		emptyLayout = new EmptyLayout(this, rv_community);
		emptyLayout.setBgColor(ContextCompat.getColor(this, R.color.white));
		emptyLayout.showLoading();
		// Retry starts the whole chain again from the filter request, because the list request
		// depends on the filters.
		emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.showLoading();
				API_GameVideo.ins().getVideoFilterList(TAG, filterCallBack);
			}
		});
		emptyLayout.setEmptyDrawable(R.drawable.his_nodata);
		emptyLayout.setEmptyText("暂无影片");
		adapter = new AllVideoAdapter(this, tvBeansList);
		// Two items per row.
		gridLayoutManager = new GridLayoutManager(this, 2);
		rv_community.setLayoutManager(gridLayoutManager);
		rv_community.setAdapter(adapter);

		// First request of the chain. The grid stays in the loading state until tvCallBack calls
		// showContent.
		API_GameVideo.ins().getVideoFilterList(TAG, filterCallBack);


		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i, long itemId) {
				com.nextjoy.library.log.Logger.d("position==" + i);
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("source", "");
				// Adapter position i indexes tvBeansList directly, with no header offset.
				hashMap.put("title", tvBeansList.get(i).getTitle());
				UMUpLog.upLog(ColumnAllVideoActivity.this, "allvideo_play_source", hashMap);
				TVParticularsActivity.instens(ColumnAllVideoActivity.this, tvBeansList.get(i).getNews_id());
			}
		});
	}


	/**
	 * Returns null when json is empty; otherwise the parsed map, whose key set comes from the
	 * server.
	 */
	private HashMap<String, ArrayList<String>> getCatMap(String json) {
		Gson gson = new Gson();
		HashMap<String, ArrayList<String>> hashMap = null;
		if (!TextUtils.isEmpty(json)) {
			hashMap = gson.fromJson(json, new TypeToken<HashMap<String,
					ArrayList<String>>>() {
			}.getType());
		}
		return hashMap;
	}


	/**
	 * First visible position 0 hides the back-to-top view video_dec. Any later position, such as
	 * 6, shows it. Clicking it scrolls back to 0.
	 */
	private void getScollYDistance() {
		if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
			video_dec.setVisibility(View.GONE);
		} else {
			video_dec.setVisibility(View.VISIBLE);
		}
	}


	private void initHeaderView(View headerView) {
		recyclerview = headerView.findViewById(R.id.recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);

		// A hideHeaderFlag of "1" hides the header's list.
		if (TextUtils.equals(ScreenUtils.hideHeaderFlag, "1")) {
			recyclerview.setVisibility(View.GONE);
		}

	}


	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pull-to-refresh starts only when the grid can pull down from its current position.
		return com.nextjoy.library.widget.refresh.RefreshChecker.canPullDown(frame, rv_community, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Resets page first so tvCallBack replaces the list rather than appending to it.
		page = 1;
		API_GameVideo.ins().getFilterTVList(TAG, hashMap, page, tvCallBack);
		if (adapter != null) {
			adapter.clearMap();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_close:
				finish();
				break;
			case R.id.video_dec:
				rv_community.scrollToPosition(0);
				break;
		}
	}

	@Override
	public void onLoadMore(com.nextjoy.library.widget.loadmore.LoadMoreContainer loadMoreContainer) {
		// Increments before requesting, so the request asks for the next page (for example 2 after
		// the first load). It uses the same filter values in hashMap.
		page++;
		API_GameVideo.ins().getFilterTVList(TAG, hashMap, page, tvCallBack);
	}
}
