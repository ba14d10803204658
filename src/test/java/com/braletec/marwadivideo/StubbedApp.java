package com.braletec.marwadivideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.marwadivideo.service.ApiClient;
import com.braletec.marwadivideo.util.Util;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Drives the app under Robolectric against the stand-in server, as a user would. */
public class StubbedApp {

    /** Starts the app as its launcher icon does; waits for the home feed and the user id. */
    public static MainActivity launch() throws Exception {
        // Starts the stub server only when no base URL is set. It must be set before ApiClient
        // first builds its client, which caches it.
        if (System.getProperty(ApiClient.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, new StubServer(0).baseUrl());
        }
        Context context = RuntimeEnvironment.getApplication();
        // A phone has an id of its own; Robolectric leaves it unset.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        MainActivity activity = (MainActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Waits for both the first list and the saved user id.
        idleUntil(() -> list(activity).getAdapter() != null && !Util.getUserId(activity).isEmpty());
        return activity;
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Picks the options menu item with this title and waits for the list it shows. */
    public static void menu(MainActivity activity, String title) throws Exception {
        // More than the seven feed items means the categories have arrived.
        idleUntil(() -> shadowOf(activity).getOptionsMenu().size() > 7);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Every item with this title is picked.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        awaitList(activity);
    }

    private static void awaitList(MainActivity activity) throws Exception {
        // Runs the pending fragment commit.
        shadowOf(Looper.getMainLooper()).idle();
        // A fragment without a list leaves no recyclerView to wait on.
        idleUntil(() -> activity.findViewById(R.id.recyclerView) == null || list(activity).getAdapter() != null);
    }

    /** Searches from the menu: types the word into the dialog and presses OK. */
    public static void search(MainActivity activity, String word) throws Exception {
        menu(activity, "Search");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(word);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitList(activity);
    }

    /** Drags the list to its end and waits until any page it asks for has been handled. */
    public static void scrollToEnd(MainActivity activity) throws Exception {
        // 100000 px goes past any list's end, reaching its last row.
        list(activity).scrollBy(0, 100000);
        idleUntil(() -> moreProgress(activity).getVisibility() != View.VISIBLE);
    }

    public static View moreProgress(MainActivity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getMoreProgressView();
    }

    /** Calls the shown list's refresh listener, as a pull does, and waits for the new list. */
    public static void refresh(MainActivity activity) throws Exception {
        RecyclerView.Adapter<?> before = list(activity).getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        // A refresh shows as a new adapter in place of the old one.
        idleUntil(() -> list(activity).getAdapter() != before);
    }

    /** Taps the row at this position; returns the activity that the tap opened. */
    public static Activity tap(MainActivity activity, int position) throws Exception {
        RecyclerView list = list(activity);
        // The row must be laid out; findViewByPosition returns null for a row not on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up 50 ms apart, well under the long-press timeout, so the detector reports a
        // tap. x = 10 lies inside the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Robolectric only records the started intent, so the activity is built from it here.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and gives up after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static RecyclerView list(MainActivity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The title of every row the shown list holds, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> titles(MainActivity activity) {
        RecyclerView list = list(activity);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a fresh holder, so rows off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView).getText().toString());
        }
        return titles;
    }
}
