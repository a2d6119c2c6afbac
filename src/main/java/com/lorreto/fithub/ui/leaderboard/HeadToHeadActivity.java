/*
 * Compares a friend's average daily steps with the current user's on two HeadView bars and a
 * GoalMarkerView. The friend's picture, name and steps come from intent extras in onCreate. The
 * user's picture and steps arrive through onCurrentUserAvailable. Both paths call initHeadLayout,
 * which draws only once mCurrentUser and mFriend are both set, so either may arrive first and the
 * later one fills the bars.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.ui.views.GoalMarkerView;
import com.lorreto.fithub.ui.views.HeadView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeadToHeadActivity extends BaseActivity {
    @BindView(R.id.headFriend) HeadView mHeadFriend;
    @BindView(R.id.headUser) HeadView mHeadUser;
    @BindView(R.id.userPicture) CircleImageView mUserPicIV;
    @BindView(R.id.friendProfile) CircleImageView mFriendPicIV;
    @BindView(R.id.userSteps) AppCompatTextView mUserSteps;
    @BindView(R.id.friendSteps) AppCompatTextView mFriendSteps;
    @BindView(R.id.friendName) AppCompatTextView mFriendName;
    @BindView(R.id.markerView) GoalMarkerView mMarkerView;

    /**
     * Read from the "user" parcelable extra. It stays null if the extras or that key are missing,
     * and then the bars are never drawn.
     */
    User mFriend;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("");
        enableBackNav();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Loaded before the parcelable check, so the friend's picture shows even without a
            // "user" extra.
            setPicture(extras.getString("profile_image"), mFriendPicIV);
            mFriend = extras.getParcelable("user");
            if (mFriend != null) {
                mFriendName.setText(mFriend.getFullName());
                mFriendSteps.setText(Formatter.formatDecimal(mFriend.getStepsAverage()));
                initHeadLayout();
            }
        }
    }

    @Override
    protected void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);
        setPicture(user.getAvatarUrl(), mUserPicIV);
        mUserSteps.setText(Formatter.formatDecimal(user.getStepsAverage()));
        initHeadLayout();
    }

    void initHeadLayout() {
        if (mCurrentUser != null && mFriend != null) {
            // Both bars and the marker share one scale: the higher average plus 500. With the user
            // at 8000 and the friend at 6000, total is 8000 and every setTotal gets 8500.
            int total = Math.max(mCurrentUser.getStepsAverage(), mFriend.getStepsAverage());
            mMarkerView.setTotal(total + 500);
            mHeadUser.setTotal(total + 500)
                    .setValue(mCurrentUser.getStepsAverage())
                    .setColor(R.color.accent_color)
                    .setColors(ColorUtils.getGradientColors(this, mCurrentUser.getStepsAverage(),
                            10000f));
            mHeadFriend.setTotal(total + 500)
                    .setValue(mFriend.getStepsAverage())
                    .setColor(R.color.orange_500)
                    .setColors(ColorUtils.getGradientColors(this, mFriend.getStepsAverage(),
                            10000f));
        }
    }

    /**
     * fit() waits until the ImageView is measured, then centerCrop fills it and trims the
     * overflow.
     */
    void setPicture(String url, ImageView iv) {
        Picasso.with(this)
                .load(url)
                .fit()
                .centerCrop()
                .into(iv);
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_head_head;
    }
}
