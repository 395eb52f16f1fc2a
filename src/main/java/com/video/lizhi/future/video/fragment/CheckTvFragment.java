/*
 * Shows a column's sections in a vertical list, fetched by column_id, and sends the list's
 * vertical scroll offset through EventManager so a listener elsewhere can follow it. The offset
 * goes out on every real scroll and every time the pager calls initView, so a tab that comes into
 * view pushes its own position again. initView also requests the sections again when the list is
 * still empty.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.adapter.AllBumNewAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A home tab: the sections of its column. Scrolling sends event 21767 with the scroll distance so
 * the home top bar follows it.
 */
public class CheckTvFragment extends BaseFragment {
    private static final String TAG = "CheckTvFragment";
    private View rootView;
    private RecyclerView rv_sections;
    private AllBumNewAdapter adapter;
    private final ArrayList<TVSectionList> section_list = new ArrayList<>();

    public static CheckTvFragment newInstance(String column_id, String name, int index, List<VideoTab.ListBean> list) {
        return with(new CheckTvFragment(), column_id, name);
    }

    /**
     * Generic so subclasses get their own type back with the same arguments; TVLiveFragment passes
     * the tab name as both column_id and name.
     */
    protected static <T extends CheckTvFragment> T with(T fragment, String column_id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("column_id", column_id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept, so the scroll listener and the first load are set up
        // only one time for each fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_check_tv, container, false);
            rv_sections = rootView.findViewById(R.id.check_tv_list);
            rv_sections.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is given the section_list field itself, so loadSections only refills
            // that list and notifies the adapter.
            adapter = new AllBumNewAdapter(getActivity(), getArguments().getString("name"), section_list, "#FFFFFF", "#333333", "#999999", new HashMap());
            rv_sections.setAdapter(adapter);
            rv_sections.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // A layout (also of a page off screen) reports dy 0; only a real scroll moves the bar.
                    if (dy != 0) {
                        sendDistance();
                    }
                }
            });
            loadSections();
        }
        return rootView;
    }

    /**
     * Called when the home pager selects this tab: loads the sections if none came yet and tells
     * the top bar this list's scroll distance.
     */
    public void initView() {
        // Before onCreateView has run there is no list to measure or fill, so the call does
        // nothing; the first load then happens in onCreateView.
        if (rv_sections == null) {
            return;
        }
        if (section_list.isEmpty()) {
            loadSections();
        }
        sendDistance();
    }

    private void sendDistance() {
        // computeVerticalScrollOffset gives the pixels scrolled from the top, 0 when the list is
        // at its top, and it goes as the event's first int argument.
        EventManager.getInstance().sendEvent(21767, rv_sections.computeVerticalScrollOffset(), 0, null);
    }

    private void loadSections() {
        API_GameVideo.ins().getColumnSections(TAG, getArguments().getString("column_id"), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
                if (data != null && code == 200) {
                    // Clearing first means that two overlapping requests, one from onCreateView
                    // and one from initView before the first answer, still leave one copy of the
                    // sections rather than two.
                    section_list.clear();
                    section_list.addAll(GsonUtils.jsonToList(data, TVSectionList.class));
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }
}
