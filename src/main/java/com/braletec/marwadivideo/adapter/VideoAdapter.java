/*
 * Binds each video's title into a one-line row; add appends a page and tells the list only which
 * rows are new.
 */
package com.braletec.marwadivideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.marwadivideo.model.Video;

import java.util.ArrayList;

/**
 * Shows each video's title in a row. The list is the caller's own, so a page added here is seen by
 * the caller too.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Video> videos;

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * New rows go after the current ones: with 10 listed and a page of 3, rows 10 to 12 are
     * inserted, making 13. An empty page inserts nothing.
     */
    public void add(ArrayList<Video> page) {
        int start = videos.size();
        videos.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is itself a TextView, which the cast and ViewHolder rely
        // on.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row view and the title view are one and the same object.
         */
        final TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
