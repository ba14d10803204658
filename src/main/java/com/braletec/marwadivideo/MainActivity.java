/*
 * Hosts one video list at a time in the window's content area, and builds its options menu from
 * fixed feeds plus the server's categories. onCreate shows the home feed, then starts two chains
 * of server calls. The first fetches categories and rebuilds the menu when they arrive. The second
 * asks for the device's user id only when none is saved, then fetches the settings. A menu pick,
 * or the search dialog's OK, replaces the shown fragment with a new HomeFragment or
 * FavouriteFragment.
 */
package com.braletec.marwadivideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.braletec.marwadivideo.fragment.FavouriteFragment;
import com.braletec.marwadivideo.fragment.HomeFragment;
import com.braletec.marwadivideo.model.Category;
import com.braletec.marwadivideo.model.Setting;
import com.braletec.marwadivideo.navigation.NavigationManager;
import com.braletec.marwadivideo.service.ApiClient;
import com.braletec.marwadivideo.service.ApiService;
import com.braletec.marwadivideo.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity implements NavigationManager {

    /**
     * Read by HomeFragment at request time. Nothing sets filterKeyword, so it stays empty.
     */
    public static String filterKeyword = "";
    /**
     * Set only by the search dialog's OK, just before the SEARCH feed is shown; being static, it
     * keeps its last value after a cancel and across activities.
     */
    public static String searchKeyword = "";

    /** Menu groups: a feed item's id is its feed code, any other item's its category's id. */
    private static final int FEEDS = 0;
    private static final int CATEGORIES = 1;
    private static final int SUBCATEGORIES = 2;
    /**
     * An item id inside the FEEDS group, not a group id, though its value equals FEEDS.
     */
    private static final int FAVOURITES = 0;

    /**
     * Built in onCreate before any request; getSettings and the callbacks assume it is already
     * set.
     */
    ApiService apiService = null;
    /**
     * Empty until CategoriesCallback replaces it, so the first menu holds only the feed items.
     */
    ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the shown fragment
        // by itself.
        if (savedInstanceState == null) {
            defaultFragment(HomeFragment.HOME_VIDEOS, false);
        }
        apiService = ApiClient.getClient().create(ApiService.class);
        // Sent on every onCreate, recreations included; the reply rebuilds the menu.
        apiService.getCategories().enqueue(new CategoriesCallback());
        // A first start asks for this device's user id; every start then fetches the settings.
        String userId = Util.getUserId(this);
        if (userId.isEmpty()) {
            // UserIdCallback saves the reply and only then fetches the settings, so on a first
            // start the settings wait for the id.
            apiService.getUserId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).enqueue(new UserIdCallback());
        } else {
            getSettings(userId);
        }
    }

    private void getSettings(String userId) {
        // Sends the open count as it stands now; saving the reply counts this open afterwards.
        apiService.getSettings(userId, Util.getAppOpenCount(this)).enqueue(new SettingsCallback());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(FEEDS, HomeFragment.HOME_VIDEOS, 0, "Home");
        menu.add(FEEDS, HomeFragment.HD, 0, "HD");
        menu.add(FEEDS, HomeFragment.TRENDING, 0, "Trending");
        menu.add(FEEDS, HomeFragment.LATEST, 0, "Latest");
        menu.add(FEEDS, HomeFragment.HISTORY, 0, "History");
        menu.add(FEEDS, FAVOURITES, 0, "Favourites");
        menu.add(FEEDS, HomeFragment.SEARCH, 0, "Search");
        // Each category is followed at once by its subcategories, in server order; their ids are
        // server ids, kept apart from feed codes by their group.
        for (Category category : categories) {
            menu.add(CATEGORIES, category.getId(), 0, category.getName());
            // The loop needs a non-null list; Gson leaves a missing key null.
            for (Category subcategory : category.getSubcategories()) {
                menu.add(SUBCATEGORIES, subcategory.getId(), 0, subcategory.getName());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The group is tested before any id, so a category whose id is 0 or SEARCH's code still
        // opens as a category: group CATEGORIES with id 0 gives defaultFragment(0, true).
        // Subcategories pass false.
        if (item.getGroupId() != FEEDS) {
            defaultFragment(item.getItemId(), item.getGroupId() == CATEGORIES);
        } else if (item.getItemId() == FAVOURITES) {
            favouriteFragment();
        } else if (item.getItemId() == HomeFragment.SEARCH) {
            askSearchKeyword();
        } else {
            defaultFragment(item.getItemId(), false);
        }
        // Every item is handled here, so all of them return true.
        return true;
    }

    /**
     * Cancel leaves searchKeyword and the shown list as they were.
     */
    private void askSearchKeyword() {
        final EditText keyword = new EditText(this);
        new AlertDialog.Builder(this).setTitle("Search").setView(keyword)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the fragment is made, because HomeFragment reads it when it
                        // requests the feed.
                        searchKeyword = keyword.getText().toString();
                        defaultFragment(HomeFragment.SEARCH, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void defaultFragment(int id, boolean isCategory) {
        show(HomeFragment.newInstance(id, isCategory));
    }

    @Override
    public void favouriteFragment() {
        show(FavouriteFragment.newInstance());
    }

    private void show(Fragment fragment) {
        // replace drops the shown fragment and adds no back-stack entry, so Back does not return
        // to the previous list; commit runs later on the main thread, not before this returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * Retrofit runs these callbacks on Android's main thread, so they may change fields and the
     * menu directly.
     */
    class CategoriesCallback implements Callback<ArrayList<Category>> {
        @Override
        public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
            if (response.body() != null) {
                categories = response.body();
                // Has the menu rebuilt, so onCreateOptionsMenu runs again over the new list.
                invalidateOptionsMenu();
            }
        }

        /**
         * On failure the menu keeps only the feed items; nothing retries before the next onCreate.
         */
        @Override
        public void onFailure(Call<ArrayList<Category>> call, Throwable t) {
        }
    }

    class UserIdCallback implements Callback<String> {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.body() != null) {
                // Saved before the settings call, so later starts skip the id request; with no
                // body neither happens, and the next start asks again.
                Util.saveUserId(MainActivity.this, response.body());
                getSettings(response.body());
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
        }
    }

    class SettingsCallback implements Callback<Setting> {
        @Override
        public void onResponse(Call<Setting> call, Response<Setting> response) {
            // With no body, the previously saved settings stay.
            if (response.body() != null) {
                Util.saveSetting(MainActivity.this, response.body());
            }
        }

        @Override
        public void onFailure(Call<Setting> call, Throwable t) {
        }
    }
}
