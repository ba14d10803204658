/*
 * Shows the current user's favourite videos in a pull-to-refresh list and opens the player for a
 * tapped video. Creating the view wires up the list and starts a load. Each load, whether the
 * first or from a swipe refresh, fetches favourites in one request with no offset and replaces the
 * adapter when the answer arrives. The loaded list is kept in a field so the click listener can
 * map a tapped position back to its video.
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
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first load and reused by later refreshes.
     */
    ApiService apiService = null;
    SuperRecyclerView recyclerView = null;
    VideoAdapter adapter = null;
    /**
     * Set by each successful response; the adapter and the click listener read this same list, so
     * a tapped position indexes the rows shown.
     */
    ArrayList<Video> videoArraylist = null;

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_fragment, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        // Taps reach VideoClickListener with the row position.
        recyclerView.addOnItemTouchListener(new SupreRecyclerTouchListener(getContext(), recyclerView, new VideoClickListener()));
        recyclerView.setRefreshListener(this);
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);

        // Each new view starts its own fetch, so coming back to this fragment reloads favourites.
        getRecyclerviewData();

        return view;
    }

    private void getRecyclerviewData() {
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }
        // The user id comes from Util for the current context.
        Call<ArrayList<Video>> call = apiService.getFavouriteVideos(Util.getUserId(getContext()));
        call.enqueue(new FavouriteVideosCallback());
    }

    @Override
    public void onRefresh() {
        getRecyclerviewData();
    }

    class FavouriteVideosCallback implements Callback<ArrayList<Video>> {
        @Override
        public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
            // Retrofit leaves the body null on an unsuccessful status, so that case takes the
            // failure path with a null throwable.
            if (response.body() != null) {
                videoArraylist = response.body();
                // A new adapter replaces the old one rather than adding to it, so a refresh shows
                // exactly the latest server list.
                adapter = new VideoAdapter(getContext(), videoArraylist);
                recyclerView.setAdapter(adapter);
            } else {
                onFailure(call, null);
            }
        }
        @Override
        public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
            // Stops both the swipe spinner and the first-load progress before the error toast.
            recyclerView.setRefreshing(false);
            recyclerView.hideProgress();
            Toast.makeText(getContext(), "Favourites could not be loaded", Toast.LENGTH_LONG).show();
        }
    }

    class VideoClickListener implements ClickListener {
        @Override
        public void onClick(View view, int position) {
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("Video", videoArraylist.get(position));
            startActivity(intent);
        }
        /**
         * Long presses do nothing.
         */
        @Override
        public void onLongClick(View view, int position) {
        }
    }
}
