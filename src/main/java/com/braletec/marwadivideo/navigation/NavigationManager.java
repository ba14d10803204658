/*
 * Switches the shown screen to a video list by id or to favourites.
 */
package com.braletec.marwadivideo.navigation;

public interface NavigationManager {

    void defaultFragment(int id, boolean isCategory);

    void favouriteFragment();
}
