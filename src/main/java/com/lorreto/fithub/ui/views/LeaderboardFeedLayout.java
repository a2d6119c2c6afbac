/*
 * A draggable card that holds the leaderboard feed. The constructor inflates
 * leaderboard_feed_layout and binds its views. initData passes the callback, the friend list and
 * the current user to the feed view. The two overrides give DraggableView the card and the reorder
 * icon.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.User;

import java.util.List;

public class LeaderboardFeedLayout extends DraggableView {

    @BindView(R.id.leaderboardLayout) CardView mLeaderboardCard;
    @BindView(R.id.leaderboard_reorderIV) ImageView mReorderLeaderboard;
    @BindView(R.id.leaderboardFeedView) LeaderboardFeedView mLeaderboardFeedView;

    User mCurrentUser;

    public LeaderboardFeedLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from the constructor after super; the bound fields are null until it has run, so
     * initData can only be called after construction.
     */
    @Override public void init() {
        inflate(getContext(), R.layout.leaderboard_feed_layout, this);
        ButterKnife.bind(this);
    }

    public void initData(User currentUser, List<User> friendList, LeaderboardFeedView.LeaderboardFeedViewCallback leaderboardFeedViewCallback) {
        mCurrentUser = currentUser;
        mLeaderboardFeedView.setLeaderboardFeedViewCallback(leaderboardFeedViewCallback);
        mLeaderboardFeedView.addFriends(friendList, currentUser);
    }

    @Override public View getDraggableView() {
        return mLeaderboardCard;
    }

    @Override public View getHandle() {
        return mReorderLeaderboard;
    }
}
