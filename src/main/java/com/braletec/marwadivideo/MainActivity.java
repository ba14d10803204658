package com.braletec.marwadivideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.braletec.marwadivideo.fragment.FavouriteFragment;
import com.braletec.marwadivideo.fragment.HomeFragment;
import com.braletec.marwadivideo.navigation.NavigationManager;

public class MainActivity extends FragmentActivity implements NavigationManager {

    /**
     * Read by HomeFragment at request time. Nothing sets filterKeyword, so it stays empty.
     */
    public static String filterKeyword = "";
    public static String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            defaultFragment(1000, false);
        }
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
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
