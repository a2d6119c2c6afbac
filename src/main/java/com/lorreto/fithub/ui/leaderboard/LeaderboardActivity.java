/*
 * Hosts a three-tab leaderboard of Friends, Nearby and Global, each tab a UserListFragment built
 * from a string key. A spinner picks one sort, which is saved in preferences and applied to all
 * three fragments. A region dialog, reachable only on the Nearby tab, sets mSelectedScope and
 * passes it to the Nearby fragment. When opened from a notification with two user IDs and an
 * action, the screen first resolves that friendship request through the API. Pending requests
 * update a badge with their count.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseDrawerPagerActivity;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.data.models.UserActionFinished;
import com.lorreto.fithub.fcm.FHFirebaseMessagingService;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LeaderboardActivity extends BaseDrawerPagerActivity {

    /**
     * Sort option indices; only AVG_STEPS is used here, as the spinner's default. Spinner
     * positions reach sort() and User.sGetCurrentComparator as raw ints.
     */
    public static final int TODAY_STEPS = 0;
    public static final int AVG_STEPS = 1;
    public static final int TOTAL_STEPS = 2;
    public static final int TODAY_DISTANCE = 3;
    public static final int AVG_DISTANCE = 4;
    public static final int TOTAL_DISTANCE = 5;

    @BindView(R.id.spinner_sort) Spinner mSpinnerSort;

    @BindView(R.id.badgeNumber) TextView mBadgeNumberTV;

    @BindView(R.id.sort) RelativeLayout mSortLayout;

    @BindView(R.id.badge) RelativeLayout mBadgeLayout;

    @BindView(R.id.bottom_sheet) LinearLayout mBottomSheet;

    @BindView(R.id.bottomSheetShadow) View mBottomSheetShadow;

    UserListFragment mFriendsFragment;
    /**
     * Kept as fields so sort() and the region dialog can reach each fragment after creation.
     */
    UserListFragment mGlobalFragment;
    UserListFragment mNearbyFragment;

    /**
     * The order here sets both the dialog's items and the indices that showSortOptions looks up.
     */
    List<String> NEARBY_SCOPES = Arrays.asList("City", "State", "Country");

    @Inject BriteDatabase mBriteDatabase;
    @Inject FithubApi mFithubApi;

    /**
     * Region for the Nearby tab. It starts from the "current_scope" preference, or "State" when
     * none is saved.
     */
    String mSelectedScope;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before handleNotificationExtras, which calls mFithubApi.
        FitnessApp.ins().appComponent().inject(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleNotificationExtras(extras);
        }

        setTitle(getString(R.string.leaderboard));
        enableFab(true);
        mFriendsFragment = UserListFragment.newInstance("FRIENDS_LEADERBOARD");
        mNearbyFragment = UserListFragment.newInstance("NEARBY");
        mGlobalFragment = UserListFragment.newInstance("GLOBAL");
        // The tab order fixes the positions: Friends is 0, Nearby 1 and Global 2. onPageSelected
        // relies on Nearby being 1.
        addFragment("Friends", mFriendsFragment);
        addFragment("Nearby", mNearbyFragment);
        addFragment("Global", mGlobalFragment);

        // Hidden until onPageSelected reports position 1.
        mSortLayout.setVisibility(View.INVISIBLE);
        mSelectedScope = PrefManager.with(this).getString("current_scope", "State");
        initPager();

        // The sort index is stored under the key "State", the same key sort() writes. It defaults
        // to AVG_STEPS.
        int selected = PrefManager.with(this).getInt("State", AVG_STEPS);
        mSpinnerSort.setSelection(selected);
        mSpinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sort(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onPendingUsersFetched(List<User> pendingUsers) {
        super.onPendingUsersFetched(pendingUsers);
        // Made visible on every call, so an empty list shows "0".
        mBadgeLayout.setVisibility(View.VISIBLE);
        mBadgeNumberTV.setText(String.valueOf(pendingUsers.size()));
    }

    private void handleNotificationExtras(Bundle extras) {
        String user1 = extras.getString("user1");
        String user2 = extras.getString("user2");
        String action = extras.getString("action");

        // Acts only when all three extras are present. Otherwise the screen opens normally and
        // sends no request.
        if (user1 != null && user2 != null && action != null) {
            mFithubApi.resolveFriendshipRequest(user1, user2, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getMessage() != null) {
                        Timber.d(response.getMessage());
                        // Other screens learn of a new friend through the bus, as after an accept
                        // in the pending list. Nothing is posted when the message is null, and
                        // errors are only logged.
                        if (action.equals("accept")) {
                            RxBus.getInstance().post(new UserActionFinished(response.getData()));
                        }
                    } else {
                        Timber.d("Failing getting response");
                    }
                }, e -> {
                    Timber.e(e, "Error updating friendship status: %s", e.getMessage());
                });

        }
    }

    @Override protected void onResume() {
        super.onResume();

        checkDrawerItem(R.id.nav_leaderboard);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears the friends notification whenever this screen is resumed.
        notificationManager.cancel(FHFirebaseMessagingService.NOTIFICATION_FRIENDS);
    }

    @OnClick(R.id.btnPendingFriends)
    public void openPendingFriendsActivity(View v) {
        startActivity(new Intent(this, PendingFriendsActivity.class));
    }

    @OnClick(R.id.sortTV)
    public void showSortOptions(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DarkDialog);

        // This is -1 when mSelectedScope is not in NEARBY_SCOPES, and then no item is checked.
        int index = NEARBY_SCOPES.indexOf(mSelectedScope);

        // The tapped region is held apart until OK, so Cancel leaves the scope as it was.
        String[] choice = {mSelectedScope};
        builder.setSingleChoiceItems(NEARBY_SCOPES.toArray(new String[NEARBY_SCOPES.size()]), index, (dialog, which) -> {
            Timber.d("Selected Item: %s", NEARBY_SCOPES.get(which));
            choice[0] = NEARBY_SCOPES.get(which);
        });

        builder.setTitle("Select a Region");
        builder.setPositiveButton("OK", (dialog, which) -> {
            // For a positive button, which is DialogInterface.BUTTON_POSITIVE, so this logs -1
            // rather than a list index.
            Timber.d("WHICH: %d", which);
            // Tapping an item only records the choice. It becomes the scope and reaches the Nearby
            // fragment only when OK is pressed.
            mSelectedScope = choice[0];
            mNearbyFragment.setNearbyScope(mSelectedScope);
        });

        // A null listener just dismisses the dialog, leaving mSelectedScope and the Nearby
        // fragment unchanged.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    @OnClick(R.id.find_friends_btn)
    public void openAddFriendActivity(View v) {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    protected void sort(int position) {

        // Saved before the comparator lookup, so a position without a comparator is still stored
        // and restored on the next launch.
        PrefManager.with(this).save("State", position);

        Comparator<User> comparator = User.sGetCurrentComparator(position);

        // A null comparator leaves every list and the pager untouched.
        if (comparator != null) {
            alphaAnimation(mPager, 1.0f, 0.0f);
            // The same comparator goes to all three fragments, so the tabs stay in one order when
            // switched.
            mFriendsFragment.sort(comparator, false);
            mNearbyFragment.sort(comparator, false);
            mGlobalFragment.sort(comparator, false);
            alphaAnimation(mPager, 0.0f, 1.0f);
        }
    }

    @Override public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Position 1 is the Nearby tab, the only one where the region control applies.
        if (position != 1) {
            mSortLayout.setVisibility(View.INVISIBLE);
        } else {
            mSortLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_leaderboard;
    }
}
