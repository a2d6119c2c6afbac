/*
 * Builds three pages in one pager, a day page and two week pages, and routes the menu's flip and
 * share actions to whichever page is showing. The order in which pages are added fixes the pager
 * indices that currentWeekFragment maps back to fragments. Sharing draws the page into a bitmap,
 * saves it as a PNG in the cache and sends a content URI to the app the user picks.
 */
package com.lorreto.fithub.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseDrawerPagerActivity;

/**
 * The main screen: today's rings, this week and last week, as pages. Its menu flips the week's
 * chart and shares the page on screen as an image.
 */
public class HomeActivity extends BaseDrawerPagerActivity {

    SingleDayFragment mSingleDayFragment;
    DashboardFragment mThisWeekFragment;
    DashboardFragment mPreviousWeekFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the base classes' database and API fields, as HomeActivity_MembersInjector does.
        FitnessApp.ins().appComponent().inject(this);
        setTitle(getString(R.string.app_name));

        // Pushes for the "fitness" topic start the routine sync; sign-out leaves the topic.
        FirebaseMessaging.getInstance().subscribeToTopic("fitness");

        mSingleDayFragment = SingleDayFragment.newInstance();
        mThisWeekFragment = DashboardFragment.newInstance(DashboardFragment.THIS_WEEK);
        mPreviousWeekFragment = DashboardFragment.newInstance(DashboardFragment.PREVIOUS_WEEK);
        // The add order gives Today index 0, This Week 1 and Last Week 2, the numbers
        // currentWeekFragment switches on; initPager runs only after all three are added.
        addFragment("Today", mSingleDayFragment);
        addFragment("This Week", mThisWeekFragment);
        addFragment("Last Week", mPreviousWeekFragment);
        initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the dashboard entry again each time the screen comes back to the front.
        checkDrawerItem(R.id.nav_dashboard);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_flip_chart:
                DashboardFragment week = currentWeekFragment();
                // The day page has no chart to flip, yet the item is still reported as handled.
                if (week != null) week.changeChart();
                return true;
            case R.id.action_share:
                DashboardFragment shownWeek = currentWeekFragment();
                // The day page has no week fragment, so its own bitmap is shared.
                share(shownWeek != null ? shownWeek.getShareBitmap() : mSingleDayFragment.getShareBitmap());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The week page on screen, or null on the day page.
     */
    private DashboardFragment currentWeekFragment() {
        switch (mPager.getCurrentItem()) {
            case 1:
                return mThisWeekFragment;
            case 2:
                return mPreviousWeekFragment;
            default:
                return null;
        }
    }

    /**
     * Saves the image in the cache and hands it to the chosen app through the file provider.
     */
    private void share(Bitmap bitmap) {
        // The file name is fixed, so each share overwrites the previous image.
        File image = new File(new File(getCacheDir(), "shared"), "fithub.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showSnackbar(mPager, "Could not save the image to share.");
            return;
        }
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image);
        // The read grant lets the receiving app open the URI without any storage permission.
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home;
    }
}
