/*
 * Declares the app's server calls as a Retrofit interface. Each method issues a GET to a PHP
 * endpoint, and Retrofit appends its @Query parameters after the fixed dbname parameter in the
 * path. Every method returns a Call that callers enqueue and that decodes into the declared model
 * type. Paged list endpoints take an offset that counts the videos already loaded, and the filter,
 * keyword and text parameters carry user input.
 */
package com.braletec.marwadivideo.service;

import com.braletec.marwadivideo.model.Category;
import com.braletec.marwadivideo.model.Comment;
import com.braletec.marwadivideo.model.Favourite;
import com.braletec.marwadivideo.model.Setting;
import com.braletec.marwadivideo.model.Video;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
      /**
       * Interface fields are implicitly static and final, and this one is a compile-time constant,
       * which lets it be joined into the annotation values below.
       */
      String name = "sampleuser_videodb";

    @GET("getCategories.php?dbname="+name)
    Call<ArrayList<Category>> getCategories();

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null filter is simply not
     * sent.
     */
    @GET("getHomeVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getHomeVideosByCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryid, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subcategoryid, @Query("filter") String filter);

    /**
     * Exchanges a device id for a user id that comes back as the response string.
     */
    @GET("getUserId.php?dbname="+name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * Takes no offset, so the list arrives in a single response.
     */
    @GET("getFavouriteVideos.php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId);

    /**
     * Both ids are sent as strings, unlike the integer category ids of the listing calls.
     */
    @GET("setFavouriteVideo.php?dbname="+name)
    Call<Favourite> setFavouriteVideo(@Query("userid")String userId, @Query("videoid")String videoId);

    @GET("getHistoryVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset);

    @GET("getSuggestedVideos.php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId);

    @GET("getSearchVideos.php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getNotificationVideo.php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    /**
     * Returns one Setting object rather than a list.
     */
    @GET("getSettings.php?dbname="+name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);

    /**
     * The only paged list that takes nothing but an offset.
     */
    @GET("getHDVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

    @GET("getTrendingVideos.php?dbname="+name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    /**
     * Review text is URL-encoded into the query string by Retrofit.
     */
    @GET("saveReview.php?dbname="+name)
    Call<String> saveReview(@Query("userid") String userid, @Query("review") String review);

    @GET("insertUserVideo.php?dbname="+name)
    Call<String> insertUserVideo(@Query("userid") String userid, @Query("videoid") String videoId, @Query("catid") String catId);

                                                        // comment // comment // comment // comment // comment         //

    @GET("getComments.php?dbname="+name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userId, @Query("videoid") String videoId);

    /**
     * Comment text travels as a query parameter, so Retrofit URL-encodes it into the request URL.
     */
    @GET("addComment.php?dbname="+name)
    Call<String> addComment(@Query("userid") String userid, @Query("comment") String comment, @Query("videoid") String videoId);

    /**
     * The reason text is URL-encoded into the query string in the same way.
     */
    @GET("updateVideoError.php?dbname="+name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoid, @Query("userid") String userid);
}
