/*
 * Shows a user list in one of six modes picked by a type string in the fragment arguments: plain
 * friends, three leaderboards (friends, global, nearby), search results to add, and pending
 * requests. onViewCreated reads the mode and installs a placeholder list; only when the current
 * user arrives does onCurrentUserAvailable choose the mode's adapter and data observable, and
 * initData subscribes so swapUsers can sort and show the results. Clicks send or resolve friend
 * requests or open another screen, and an accepted request is posted on RxBus to lists that
 * registered through subscribeForAction. shouldRefresh carries a reload over to onResume when the
 * subscription container is still missing.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseRecyclerListFragment;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.api.FithubListResponse;
import com.lorreto.fithub.data.api.FithubSingleResponse;
import com.lorreto.fithub.data.models.Relationship;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.data.models.UserActionFinished;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.ui.profile.UserProfileActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserListFragment extends BaseRecyclerListFragment implements ItemViewCallback<View, User> {

    /**
     * Lint-time check that newInstance receives one of the six constants; SOURCE retention leaves
     * nothing of it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({GLOBAL, FRIENDS, FRIENDS_LEADERBOARD, NEARBY, ADD, PENDING})
    public @interface FragmentType {}

    public static final String GLOBAL               = "GLOBAL";
    public static final String NEARBY               = "NEARBY";
    public static final String FRIENDS              = "FRIENDS";
    public static final String FRIENDS_LEADERBOARD  = "FRIENDS_LEADERBOARD";

    public static final String ADD                  = "ADD";
    public static final String PENDING              = "PENDING";

    /**
     * Starts as a placeholder from onViewCreated and is replaced by the mode's own adapter once
     * the current user is known.
     */
    UserListAdapter mUserListAdapter;

    /**
     * List handed to the mode's adapter; swapUsers sorts whatever list it receives in place.
     */
    List<User> mUsers;

    String mFragmentType;

    /**
     * Source used by initData; it stays null for ADD and for GLOBAL or NEARBY when they are
     * disabled, which makes initData do nothing.
     */
    Observable<FithubListResponse<User>> mUsersObservable;

    /**
     * Current user's name, used in API calls and to ignore clicks on the user's own row.
     */
    String mUsername;

    TextView mHeaderTV;

    @Inject
    FithubApi mFithubApi;

    @BindView(R.id.friends_header)
    RecyclerViewHeader mListHeader;

    /**
     * True while a requested reload has not started; initData clears it once it subscribes, and
     * onResume checks it again.
     */
    private boolean shouldRefresh;
    /**
     * Makes the per-mode setup in onCurrentUserAvailable run only once per instance.
     */
    private boolean initialized = false;

    /**
     * Stores the mode under the "fragment_type" key that onViewCreated reads back; a fragment
     * created without arguments never gets a mode or an adapter.
     */
    public static UserListFragment newInstance(@FragmentType String type) {
        Bundle args = new Bundle();
        args.putString("fragment_type", type);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before onCurrentUserAvailable, which uses mFithubApi to build the
        // observables.
        FitnessApp.ins().appComponent().inject(this);
        if(getArguments()!= null) {
            mFragmentType = getArguments().getString("fragment_type");
            // Empty placeholder so the list has an adapter before the current user is known;
            // onCurrentUserAvailable swaps in the mode's own adapter.
            mUserListAdapter = new FriendListAdapter(new ArrayList<>(), this);
            initLinearList(mUserListAdapter, true);
            initHeader();
        }
    }

    /**
     * Only the three leaderboard modes attach the header. NEARBY shows the saved scope, defaulting
     * to "State"; the others show the week from the Monday date to the Sunday date.
     */
    void initHeader() {
        if(mFragmentType.equals(FRIENDS_LEADERBOARD)
                || mFragmentType.equals(NEARBY) || mFragmentType.equals(GLOBAL)) {
            mListHeader.attachTo(mRecyclerView);
            mHeaderTV = ButterKnife.findById(mListHeader, R.id.leaderboard_header_tv);
            if(mFragmentType.equals(NEARBY)) {
                mHeaderTV.setText(PrefManager.with(getActivity()).getString("current_scope", "State"));
            } else {
                FithubDate startDate = new FithubDate().newDateWithDayOfWeek(Calendar.MONDAY);
                FithubDate endDate = new FithubDate().newDateWithDayOfWeek(Calendar.SUNDAY);
                // In the same month only Sunday's day is printed, as two digits, so day 7 gives
                // "<Monday label> - 07"; across two months both week labels are printed.
                if(startDate.getMonthOfYear() == endDate.getMonthOfYear()) {
                    mHeaderTV.setText(String.format(Locale.getDefault(), "%s - %02d",
                            startDate.getWeeklabel(), endDate.getDayOfMonth()));
                } else {
                    mHeaderTV.setText(String.format(Locale.getDefault(), "%s - %s",
                            startDate.getWeeklabel(), endDate.getWeeklabel()));
                }
            }
        }
    }

    @Override
    public void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);
        this.mUsername = user.getUsername();
        // The username is updated on every call, but the adapter and observable are built only on
        // the first call.
        if(!initialized) {
            initialized = true;
            if(mFragmentType != null) {
                mUsers = new ArrayList<>();
                switch (mFragmentType) {
                    // FRIENDS, FRIENDS_LEADERBOARD and PENDING all call getFriends and differ only
                    // in the two boolean arguments and the adapter.
                    case FRIENDS:
                        mUsersObservable = mFithubApi.getFriends(mUsername, false, false);
                        mUserListAdapter = new FriendListAdapter(mUsers, this);
                        setEmptyText("No friends yet.\nAdd some friends and be social!");
                        // Only FRIENDS, FRIENDS_LEADERBOARD, and GLOBAL or NEARBY when enabled
                        // register for friends accepted elsewhere; ADD and PENDING never do.
                        subscribeForAction();
                        break;
                    case FRIENDS_LEADERBOARD:
                        mUsersObservable = mFithubApi.getFriends(mUsername, true, false);
                        mUserListAdapter = new LeaderboardFriendListAdapter(mUsers, this);
                        subscribeForAction();
                        break;
                    case GLOBAL:
                        mUserListAdapter = new LeaderboardFriendListAdapter(mUsers, this);
                        setEmptyText("Global is not enabled.\nOpen settings and enable global in order to compete on the global leaderboard.");
                        if (user.isAllowGlobal()) {
                            mUsersObservable = mFithubApi.getGlobalUsers();
                            subscribeForAction();
                        } else {
                            // Show the placeholder message
                            mUsersObservable = null;
                            swapUsers(mUsers);
                        }
                        break;
                    case NEARBY:
                        mUserListAdapter = new LeaderboardFriendListAdapter(mUsers, this);
                        setEmptyText("Location is not enabled.\nOpen settings and enable location in order to compete on nearby leaderboards.");

                        // Without a location, NEARBY behaves like disabled GLOBAL: no observable,
                        // and the empty list brings up the message set above.
                        if (user.getLocation() != null) {
                            mUsersObservable = mFithubApi.getNearbyUsers(mUsername,
                                    PrefManager.with(getActivity()).getString("current_scope", "State").toLowerCase());
                            subscribeForAction();
                        } else {
                            mUsersObservable = null;
                            swapUsers(mUsers);
                        }
                        break;
                    case ADD:
                        // ADD loads nothing up front; its rows come only from searchUser.
                        mUserListAdapter = new AddFriendAdapter(mUsers, this);
                        setEmptyText("No results.");
                        break;

                    case PENDING:
                        mUsersObservable = mFithubApi.getFriends(mUsername, false, true);
                        mUserListAdapter = new PendingFriendsAdapter(mUsers, this);
                        break;
                }
            }

            // Null only when onViewCreated found no arguments; otherwise the new adapter replaces
            // the placeholder and the header is set up again.
            if(mUserListAdapter != null) {
                initLinearList(mUserListAdapter, true);
                initHeader();
            }

            // Starts loading; a null observable (ADD or a disabled mode) turns this into a no-op.
            initData();
        }
    }

    public void refreshData() {
        // Flags a refresh on resume in case loading can't start now
        shouldRefresh = true;
        initData();
    }

    /**
     * Saves the scope first so initHeader shows it, and fades the list out; swapUsers fades it
     * back in when the new results arrive.
     */
    public void setNearbyScope(String scope) {
        PrefManager.with(getActivity()).save("current_scope", scope);
        mUsersObservable = mFithubApi.getNearbyUsers(mUsername, scope.toLowerCase());
        alphaAnimation(mRecyclerView, 1f, 0f, 500);
        initHeader();
        initData();
    }

    /**
     * Needs both an observable and the subscription container. Each call adds a new subscription
     * that runs the request on the io scheduler and hands the data to swapUsers on the main
     * thread. Errors are only logged, and the list stays as it was.
     */
    private void initData() {
        if(mUsersObservable != null && mCompositeSubscription != null) {
            shouldRefresh = false;
            mCompositeSubscription.add(mUsersObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> swapUsers(response.getData()),
                            e -> Timber.e(e, "Error fetching users: %s", e.getMessage()))
            );
        }
    }

    /**
     * Results bypass mUsersObservable, so refreshData and onResume never repeat a search; they
     * still pass through swapUsers and its sorting.
     */
    public void searchUser(String query) {
        mCompositeSubscription.add(mFithubApi.searchUsers(query, mUsername)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(users -> swapUsers(users),
                    e -> Timber.e(e, "Error fetching users: %s", e.getMessage()))
        );
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered. FRIENDS sorts by name;
     * other modes use the comparator picked by the int "State" preference, default AVG_STEPS. Then
     * it fades the list in and toggles the empty text.
     */
    final void swapUsers(List<User> users) {
        // Results that arrive before any adapter exists are dropped.
        if(mUserListAdapter != null) {
            if (mFragmentType.equals(FRIENDS)) {
                Collections.sort(users, User.NameComparator);
            } else {
                Collections.sort(users, User.sGetCurrentComparator(
                        PrefManager.with(getActivity()).getInt("State", LeaderboardActivity.AVG_STEPS)));
            }
            mUserListAdapter.swapData(users);
            alphaAnimation(mRecyclerView, 0f, 1f, 500);
            showEmptyText(users.isEmpty());
        }
    }

    /**
     * Reorders the rows held by the adapter, passing the reverse flag through; does nothing before
     * an adapter exists.
     */
    public void sort(Comparator<User> comparator, boolean reverse) {
        if(mUserListAdapter != null) {
            mUserListAdapter.sort(comparator, reverse);
        }
    }

    /**
     * Appends the user, then re-sorts by UserStepsComparator so the new row lands in step order
     * rather than at the end.
     */
    public void addUser(User u) {
        mUserListAdapter.add(u);
        sort(User.UserStepsComparator, false);
    }

    @Override
    public void onItemClick(View view, User data) {
        // Clicks on the current user's own row do nothing in any mode.
        if(!data.getUsername().equals(mUsername)) {
            ActivityOptionsCompat options;
            switch (mFragmentType) {
                case ADD:
                    // In ADD and PENDING only the row's buttons act; clicks elsewhere on the row
                    // are ignored.
                    if(view.getId() == R.id.btn_add)
                        performUserRequest(data, null);
                    break;
                case PENDING:
                    if(view.getId() == R.id.btn_accept) {
                        performUserRequest(data, "accept");
                    } else if(view.getId() == R.id.btn_decline) {
                        performUserRequest(data, "decline");

                    }
                    break;
                case FRIENDS:
                    // FRIENDS opens the profile with name, username and avatar as extras, using
                    // the clicked view as the shared element "profile_image".
                    Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "profile_image");
                    intent.putExtra("user_fullname", data.getFullName());
                    intent.putExtra("username", data.getUsername());
                    intent.putExtra("profile_image", data.getAvatarUrl());
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    break;
                case GLOBAL:
                case NEARBY:
                case FRIENDS_LEADERBOARD:
                    // Leaderboard modes pass the whole User to HeadToHeadActivity as an Intent
                    // extra.
                    Intent i = new Intent(getActivity(), HeadToHeadActivity.class);
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "profile_image");
                    i.putExtra("user", data);
                    i.putExtra("profile_image", data.getAvatarUrl());
                    ActivityCompat.startActivity(getActivity(), i, options.toBundle());
                    break;
            }
        }
    }

    /**
     * Uses the saved "username" preference, empty if absent, rather than mUsername. A null action
     * sends a new friend request from that name to the clicked user; "accept" or "decline"
     * resolves the pending request between the clicked user and that name.
     */
    private void performUserRequest(User user, @Nullable String action) {
        String username = PrefManager.with(getActivity()).getString("username", "");
        Observable<FithubSingleResponse<User>> requestObservable;
        if(action !=  null) {
            requestObservable = mFithubApi.resolveFriendshipRequest(user.getUsername(), username, action);
        } else {
            requestObservable = mFithubApi.addUser(new Relationship().setUser1(username).setUser2(user.getUsername()));
        }
        requestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {

                        List<User> users = mUserListAdapter.getElements();

                        // Finds the row by username: with rows [ann, bob, cy] and bob clicked,
                        // index 1 is removed; if bob is not in the list, index stays -1 and
                        // nothing is removed.
                        int index = -1;
                        for(int i = 0; i < users.size(); i++) {
                            if(user.getUsername().equals(users.get(i).getUsername())) {
                                index = i;
                                break;
                            }
                        }

                        if(index != -1) {
                            mUserListAdapter.removeAt(index);
                        }
                    }
                    if(response.isSuccess() && action != null && action.equals("accept")) {
                        // Notify the other lists about the new friend
                        RxBus.getInstance().post(new UserActionFinished(response.getData()));
                    }
                    // The server's message is shown whether or not the request succeeded.
                    Snackbar.make(mRecyclerView, response.getMessage(), Snackbar.LENGTH_LONG).show();
                }, e -> {
                    Timber.e(e, "Error adding friend: %s", e.getMessage());
                    Snackbar.make(mRecyclerView, "Error: try again later.", Snackbar.LENGTH_LONG).show();
                });
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_userlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a refresh was requested and has not started yet.
        if(shouldRefresh) {
            // Refresh data
            initData();
        }
    }

    /**
     * Reacts to users posted by other lists after an accept. GLOBAL adds and NEARBY reloads from
     * the server only when the user allows global; the other cases add the user directly.
     */
    private void subscribeForAction() {

        // Users arrive here from an accept in a PENDING list, the only path that posts
        // UserActionFinished in this code.
        RxBus.getInstance().register(UserActionFinished.class, userFragmentActionFinished -> {
            User u = userFragmentActionFinished.getUser();

            if(mFragmentType.equals(GLOBAL) && u.isAllowGlobal()) {
                mUserListAdapter.add(u);
            }  else if(mFragmentType.equals(NEARBY) && u.isAllowGlobal()) {
                // Refresh the data
                refreshData();
            } else if(!mFragmentType.equals(GLOBAL) && !mFragmentType.equals(NEARBY)) {
                mUserListAdapter.add(u);
            }
        });
    }
}
