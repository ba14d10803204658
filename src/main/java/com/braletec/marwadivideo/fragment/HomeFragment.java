/*
 * Shows one paged list of videos chosen by the id given to newInstance. That id names either a
 * fixed list such as home, HD, latest, trending, history or search, or else a category or
 * subcategory. The first page loads when the view is created and again on each swipe refresh, and
 * each load replaces the adapter. Scrolling near the end calls onMoreAsked, which asks for the
 * next page at the field offset and appends it. The two callbacks share offset and adapter with
 * the fragment: a full load sets offset to the first page's size, and each appended page adds its
 * own size.
 */
package com.braletec.marwadivideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braletec.marwadivideo.MainActivity;
import com.braletec.marwadivideo.R;
import com.braletec.marwadivideo.VideoPlayActivity;
import com.braletec.marwadivideo.adapter.ClickListener;
import com.braletec.marwadivideo.adapter.DividerItemDecoration2;
import com.braletec.marwadivideo.adapter.SupreRecyclerTouchListener;
import com.braletec.marwadivideo.adapter.VideoAdapter;
import com.braletec.marwadivideo.model.Video;
import com.braletec.marwadivideo.service.ApiClient;
import com.braletec.marwadivideo.service.ApiService;
import com.braletec.marwadivideo.util.Util;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Argument keys that newInstance writes and onCreateView reads back, so the fragment must be
     * created through newInstance.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_IS_CATEGORY = "key_is_category";
    /**
     * Ids that select a fixed list; any other id is read as a category or subcategory id, so such
     * an id must not equal one of these values.
     */
    public static final int HD = 2001;
    public static final int TRENDING = 2002;
    public static final int HISTORY = 2003;
    public static final int SEARCH = 2004;
    public static final int LATEST = 2009;
    public static final int HOME_VIDEOS = 1000;

    /**
     * Copied from the arguments in onCreateView and used to pick the endpoint for every load.
     */
    int id;
    boolean isCategory;
    ApiService apiService = null;
    SuperRecyclerView recyclerView = null;
    VideoAdapter adapter = null;

    ArrayList<Video> videoArraylist = null;
    /**
     * Number of videos loaded so far, sent as the offset of the next page.
     */
    int offset = 0;

    /**
     * Static, so the last tapped video and the offset at that tap are shared by every instance of
     * this fragment.
     */
    public static Video currentVideo;
    public static int currentOffset;

    public static HomeFragment newInstance(int id, boolean isCategory) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putBoolean(KEY_IS_CATEGORY, isCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_fragment, container, false);
      // An exception thrown anywhere in setup, including while starting the first request, is
      // caught and the inflated view is returned as is.
      try{
        id = getArguments().getInt(KEY_ID);
        isCategory = getArguments().getBoolean(KEY_IS_CATEGORY);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshListener(this);
        // Registers this fragment for page requests, with a threshold of one item from the end.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new SupreRecyclerTouchListener(getContext(), recyclerView, new VideoClickListener()));

        getRecyclerviewData();
     }catch (Exception e){}
        return view;
    }

    private void getRecyclerviewData() {
        // A refresh always asks for the first page; the shown list keeps paging from its own offset
        // until the answer replaces it.
        int offset = 0;
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }
        Call<ArrayList<Video>> call = null;
        // Filter and search keywords are read from MainActivity's static fields at call time, so
        // each load uses whatever they hold then.
        if (id == HOME_VIDEOS) {
            call = apiService.getHomeVideos(Util.getUserId(getContext()), offset, MainActivity.filterKeyword);
        } else if (id == HD) {
            call = apiService.getHDVideos(offset);
        }else if(id== LATEST){
            call = apiService.getLatestVideos(offset,MainActivity.filterKeyword);
        } else if (id == TRENDING) {
            call = apiService.getTrendingVideos(offset, MainActivity.filterKeyword);
        } else if (id== HISTORY) {
            call = apiService.getHistoryVideos(Util.getUserId(getContext()), offset);
        } else if (id== SEARCH) {
            call = apiService.getSearchVideos(Util.getUserId(getContext()), MainActivity.searchKeyword, offset);
        }else{
            // isCategory picks between the category and subcategory endpoints, and id is sent as
            // that category's or subcategory's id.
            if (isCategory) {
                call = apiService.getHomeVideosByCategoryId(offset, id, MainActivity.filterKeyword);
            } else {
                call = apiService.getHomeVideosBySubCategoryId(offset, id, MainActivity.filterKeyword);
            }
        }
        call.enqueue(new VideosCallback());
    }

    @Override
    public void onRefresh() {
        // Paging may have ended on an empty page; the new list pages again.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.setLoadingMore(false);
        getRecyclerviewData();
    }

    /**
     * The library's counts are ignored and the next page starts at the field offset; for example,
     * after a first page of 20 and one more of 20, offset is 40.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }
        // Same endpoint choice as getRecyclerviewData, but with the running offset and an
        // appending callback.
        Call<ArrayList<Video>> call = null;
        if (id == HOME_VIDEOS) {
            call = apiService.getHomeVideos(Util.getUserId(getContext()), offset, MainActivity.filterKeyword);
        } else if (id == HD) {
            call = apiService.getHDVideos(offset);
        }  else if (id == TRENDING) {
            call = apiService.getTrendingVideos(offset, MainActivity.filterKeyword);
        }else if(id== LATEST){
            call = apiService.getLatestVideos(offset, MainActivity.filterKeyword);
        }else if (id== HISTORY) {
            call = apiService.getHistoryVideos(Util.getUserId(getContext()), offset);
        } else if (id== SEARCH) {
            call = apiService.getSearchVideos(Util.getUserId(getContext()), MainActivity.searchKeyword, offset);
        }  else {
            if (isCategory) {
                call = apiService.getHomeVideosByCategoryId(offset, id, MainActivity.filterKeyword);
            } else {
                call = apiService.getHomeVideosBySubCategoryId(offset, id, MainActivity.filterKeyword);
            }
        }
        call.enqueue(new MoreVideosCallback());
    }

    class MoreVideosCallback implements Callback<ArrayList<Video>> {
        // The list this page extends; once a refresh has replaced it, the page is dropped.
        VideoAdapter target = adapter;

        @Override
        public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
            // A null body or a dropped page only ends the request; offset stays.
            if (response.body() == null || target != adapter) {
                onFailure(call, null);
                return;
            }
            if (response.body().size() > 0) {
                // Offset grows by the page size, so a page of 15 after offset 20 makes the next
                // request start at 35.
                offset += response.body().size();
                adapter.add(response.body());
            } else {
                // An empty page ends paging; onMoreAsked stays detached until a refresh.
                recyclerView.removeMoreListener();
                recyclerView.hideMoreProgress();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
            // Clears the loading flag so a later scroll can ask for the same page again.
            recyclerView.hideMoreProgress();
            recyclerView.setLoadingMore(false);
        }
    }

    class VideosCallback implements Callback<ArrayList<Video>> {
        @Override
        public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
            if (response.body() != null) {
                videoArraylist = response.body();
                // Offset becomes the size of the first page.
                offset = videoArraylist.size();
                // The adapter is built from the same list the click listener reads.
                adapter = new VideoAdapter(getContext(), videoArraylist);
                recyclerView.setAdapter(adapter);
            } else {
                onFailure(call, null);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
            // Clears both the swipe spinner and the first-load progress before reporting the
            // error.
            recyclerView.setRefreshing(false);
            recyclerView.hideProgress();
            Toast.makeText(getContext(), "Videos could not be loaded", Toast.LENGTH_LONG).show();
        }
    }

    class VideoClickListener implements ClickListener {
        @Override
        public void onClick(View view, int position) {
            // An out-of-range position, or a list not yet loaded, throws inside this block and
            // ends in the same toast as a null entry.
            try {
                Video video = videoArraylist.get(position);
                if (video == null) {
                    Toast.makeText(getContext(), "Video not found. It can be deleted", Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored in the statics before the player starts, with the same values also sent
                // as extras.
                currentVideo = video;
                currentOffset = offset;
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("Video", video);
                // The offset extra is the count of videos loaded so far, not the tapped position.
                intent.putExtra("offset", offset);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(), "Video not found. It can be deleted", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Long presses do nothing.
         */
        @Override
        public void onLongClick(View view, int position) {
        }
    }

}
