/*
 * Renders a compact leaderboard card. addFriends sorts the given users by the stored leaderboard
 * state and fills up to three rows with a name and a formatted metric. It loads avatars into up to
 * six image views and replaces the leaderboard icon with a count of users beyond three. The same
 * call makes this view the click listener of the row layouts. onClick maps a tapped row back to
 * the user at that index in the sorted list and passes it, with its avatar view, to the registered
 * callback; with no callback set, clicks are dropped.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LeaderboardFeedView extends LinearLayout implements View.OnClickListener {

    /**
     * Filled by list index, so the first three users get both a row and a picture, while the
     * fourth to sixth users appear only as pictures in img1 to img3.
     */
    @BindViews({R.id.img_friend1, R.id.img_friend2, R.id.img_friend3, R.id.img1, R.id.img2, R.id.img3})
    List<CircleImageView> mAvatars;

    @BindView(R.id.icon_leaderboard)
    ImageView mLeaderboardIconIV;

    @BindViews({R.id.name_friend1, R.id.name_friend2, R.id.name_friend3})
    List<AppCompatTextView> mNames;

    @BindViews({R.id.steps_friend1, R.id.steps_friend2, R.id.steps_friend3})
    List<AppCompatTextView> mSteps;

    /**
     * Three row layouts plus the layout holding the extra count; addFriends makes this view the
     * click listener of all four.
     */
    @BindViews({R.id.friend1, R.id.friend2, R.id.friend3, R.id.moreLayout})
    List<ViewGroup> mClickableLayouts;

    @BindView(R.id.num_friends_more)
    AppCompatTextView mNumFriendsMore;

    /**
     * The same list object passed to addFriends after its in-place sort, so onClick indexes users
     * in the order shown on screen.
     */
    List<User> mUsers;

    /**
     * Handed back unchanged to the callback on each click.
     */
    User mActiveUser;

    LeaderboardFeedViewCallback mLeaderboardFeedViewCallback;

    public LeaderboardFeedView(Context context) {
        super(context);
        init(null);
    }

    public LeaderboardFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LeaderboardFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields, which stay null until
     * this runs; the attributes are not read.
     */
    void init(AttributeSet attr) {
        inflate(getContext(), R.layout.leaderboard_feed_view, this);
        ButterKnife.bind(this);
    }

    public LeaderboardFeedView setLeaderboardFeedViewCallback(LeaderboardFeedViewCallback leaderboardFeedViewCallback) {
        this.mLeaderboardFeedViewCallback = leaderboardFeedViewCallback;
        return this;
    }

    /**
     * users is sorted in place, so the caller's list order changes too. activeUser must be
     * non-null whenever a non-null user sits in one of the first three places, because its
     * username is compared there.
     */
    public LeaderboardFeedView addFriends(@NonNull List<User> users, User activeUser) {

        mActiveUser = activeUser;
        mUsers = users;
        // The same stored state picks both the sort order and the metric shown, so the two stay in
        // step. The default is AVG_STEPS, which has no case below and shows the steps average.
        int selected = PrefManager.with(getContext()).getInt("State", LeaderboardActivity.AVG_STEPS);

        // Sorting before filling makes index 0 the top entry under the comparator chosen for
        // selected, and onClick relies on that same order.
        Collections.sort(users, User.sGetCurrentComparator(selected));

        // Listeners are attached only here, so by the time a click arrives mUsers has been set.
        for (ViewGroup clickableLayout : mClickableLayouts) {
            clickableLayout.setOnClickListener(this);
        }

        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            // A null entry skips its slot but still uses up its index, and the bound on mAvatars
            // stops the loop after six users.
            if (u != null && i < mAvatars.size()) {

                if (i < mNames.size()) {
                    // Matching is by username, so the active user's row shows the "you" string
                    // instead of a first name.
                    if (u.getUsername().equals(activeUser.getUsername())) {
                        mNames.get(i).setText(R.string.you);
                    } else {
                        mNames.get(i).setText(u.getFirstName());
                    }

                    // This is the value for AVG_STEPS and for any state without a case.
                    String value = Formatter.formatDecimal(u.getStepsAverage());
                    String label = "steps";

                    // The stored leaderboard state decides which metric is shown
                    switch (selected) {
                        case LeaderboardActivity.TODAY_STEPS:
                            value = Formatter.formatDecimal(u.getTodaySteps());
                            break;
                        case LeaderboardActivity.TOTAL_STEPS:
                            value = Formatter.formatDecimal(u.getTotalWeekSteps());
                            break;
                        case LeaderboardActivity.TODAY_DISTANCE:
                            value = String.valueOf(FitnessUtils.getValueForDistance(u.getTodayDistance()));
                            label = FitnessUtils.getLabelForDistance();
                            break;
                        case LeaderboardActivity.AVG_DISTANCE:
                            value = String.valueOf(FitnessUtils.getValueForDistance(u.getDistanceAverage()));
                            label = FitnessUtils.getLabelForDistance();
                            break;
                        case LeaderboardActivity.TOTAL_DISTANCE:
                            value = String.valueOf(FitnessUtils.getValueForDistance(u.getTotalWeekDistance()));
                            label = FitnessUtils.getLabelForDistance();
                            break;
                    }

                    // The text is the value and the label joined by one space, for example the
                    // formatted steps average followed by "steps".
                    mSteps.get(i).setText(String.format("%s %s", value, label));
                }

                // fit sizes the image to the target view's measured bounds, and centerCrop fills
                // those bounds without stretching.
                Picasso.with(getContext())
                        .load(u.getAvatarUrl())
                        .fit()
                        .centerCrop()
                        .into(mAvatars.get(i));
            }
        }

        // With 5 users this shows "(2)" in place of the icon; with three or fewer the icon shows.
        if (users.size() > 3) {
            mLeaderboardIconIV.setVisibility(GONE);
            mNumFriendsMore.setText(String.format(Locale.getDefault(), "(%d)", (users.size() - 3)));
        } else {
            mLeaderboardIconIV.setVisibility(VISIBLE);
            mNumFriendsMore.setText("");
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Both stay null for a click on moreLayout, which has no case below, so the callback then
        // receives a null friend and a null avatar.
        User u = null;
        CircleImageView imgView = null;

        switch (v.getId()) {
            case R.id.friend1:
                // The size check covers rows that have no user behind them; returning drops the
                // click without calling back.
                if (mUsers.size() >= 1) {
                    u = mUsers.get(0);
                    imgView = mAvatars.get(0);
                } else {
                    return;
                }
                break;
            case R.id.friend2:
                if (mUsers.size() >= 2) {
                    u = mUsers.get(1);
                    imgView = mAvatars.get(1);
                } else {
                    return;
                }
                break;
            case R.id.friend3:
                if (mUsers.size() >= 3) {
                    u = mUsers.get(2);
                    imgView = mAvatars.get(2);
                } else {
                    return;
                }
                break;

        }

        if (mLeaderboardFeedViewCallback != null) {
            mLeaderboardFeedViewCallback.onLeaderboardFeedClicked(mActiveUser, u, imgView);
        }
    }

    /**
     * Receives the active user, the tapped user, which is null for the count layout, and the image
     * view showing that user's avatar.
     */
    public interface LeaderboardFeedViewCallback {
        void onLeaderboardFeedClicked(User activeUser, User friend, View avatar);
    }
}
