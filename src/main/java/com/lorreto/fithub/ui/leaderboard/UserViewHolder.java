/*
 * Binds one User into a reused list row. The row's layout may or may not contain the optional
 * rank, step-count, add or accept/decline views, so each optional view is checked for null before
 * use. The constructor binds the views, chooses which views take clicks and reads the signed-in
 * username once. bind() then fills the row for a user and a zero-based position, and onClick()
 * passes that user plus a view to the shared ItemViewCallback.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.BrandNames;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.helpers.PrefManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * View Holder used for displaying a user in a list
 */
public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.user_picture)
    CircleImageView userProfileIV;

    @BindView(R.id.username)
    TextView usernameTV;

    @BindView(R.id.linked_devices)
    LinearLayout linkDevicesLayout;

    @Nullable
    @BindView(R.id.position)
    TextView rankPositionTV;

    @Nullable
    @BindView(R.id.rank_iv)
    ImageView rankIV;

    @Nullable
    @BindView(R.id.user_steps)
    TextView mUserSteps;

    @Nullable
    @BindView(R.id.label)
    TextView mLabel;

    @Nullable
    @BindView(R.id.btn_add)
    ImageButton btnAdd;

    @Nullable
    @BindView(R.id.btn_accept)
    ImageButton btnAccept;

    @Nullable
    @BindView(R.id.btn_decline)
    ImageButton btnDecline;

    @Nullable
    @BindView(R.id.buttons_accept)
    LinearLayout mButtonsLayout;

    @Nullable
    @BindView(R.id.pending_request)
    TextView mPendingRequestTV;

    /**
     * Set on every bind() so onClick() reports the user shown in the row now, not the first user
     * the holder displayed.
     */
    User user;
    int position;

    String currentUsername;

    ItemViewCallback<View, User> mItemCallback;

    public UserViewHolder(View itemView, ItemViewCallback<View, User> itemCallback) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mItemCallback = itemCallback;
        // Only one set of views takes clicks. An add button takes them all; otherwise the accept
        // and decline pair does, and the whole row is clickable only when neither is present. A
        // layout with just one of accept or decline also falls back to the row.
        if (btnAdd != null) btnAdd.setOnClickListener(this);
        else if (btnAccept != null && btnDecline != null) {
            btnAccept.setOnClickListener(this);
            btnDecline.setOnClickListener(this);
        } else itemView.setOnClickListener(this);

        // Read once per holder, with an empty default, so bind() compares each user against this
        // cached name instead of reading preferences for every row.
        currentUsername = PrefManager.with(itemView.getContext()).getString("username", "");
    }

    public void bind(@NonNull User user, LinearLayout.LayoutParams params, int position) {
        this.user = user;
        this.position = position;

        // Holders are reused, so the previous user's device icons must be removed or they would
        // pile up next to the new ones.
        linkDevicesLayout.removeAllViews();

        itemView.setTag(R.id.username, user.getUsername());
        userProfileIV.setTag(R.id.profile_image, user.getAvatarUrl());

        if(currentUsername != null && currentUsername.equals(user.getUsername())) {
            usernameTV.setText(R.string.me);
        } else {
            usernameTV.setText(user.getFullName());
        }


        Picasso.with(itemView.getContext())
            .load(user.getAvatarUrl())
            .fit()
            .centerCrop()
            .into(userProfileIV);

        List<Device> devices = user.getDevices();
        // One icon is added per linked device, all sharing the caller's layout params; an empty
        // list leaves the strip blank.
        for (Device d : devices) {
            ImageView imageView = new ImageView(itemView.getContext());
            imageView.setLayoutParams(params);
            linkDevicesLayout.addView(imageView);
            Picasso.with(itemView.getContext())
                .load(BrandNames.getIconForBrand(d.getDisplayName()))
                .fit()
                .into(imageView);
        }

        if (mUserSteps != null && mLabel != null) {
            // The display mode comes from the "State" preference and defaults to AVG_STEPS. The
            // label is reset to "steps" first, and only the three distance modes replace it with
            // the distance unit label.
            int selected = PrefManager.with(itemView.getContext()).getInt("State", LeaderboardActivity.AVG_STEPS);
            mLabel.setText(itemView.getResources().getString(R.string.steps).toLowerCase());
            switch (selected) {
                case LeaderboardActivity.TODAY_STEPS:
                    mUserSteps.setText(Formatter.formatDecimal(user.getTodaySteps()));
                    break;
                case LeaderboardActivity.AVG_STEPS:
                    mUserSteps.setText(Formatter.formatDecimal(user.getStepsAverage()));
                    break;
                case LeaderboardActivity.TOTAL_STEPS:
                    mUserSteps.setText(Formatter.formatDecimal(user.getTotalWeekSteps()));
                    break;
                case LeaderboardActivity.TODAY_DISTANCE:
                    mUserSteps.setText(String.valueOf(FitnessUtils.getValueForDistance(user.getTodayDistance())));
                    mLabel.setText(FitnessUtils.getLabelForDistance());
                    break;
                case LeaderboardActivity.AVG_DISTANCE:
                    mUserSteps.setText(String.valueOf(FitnessUtils.getValueForDistance(user.getDistanceAverage())));
                    mLabel.setText(FitnessUtils.getLabelForDistance());
                    break;
                case LeaderboardActivity.TOTAL_DISTANCE:
                    mUserSteps.setText(String.valueOf(FitnessUtils.getValueForDistance(user.getTotalWeekDistance())));
                    mLabel.setText(FitnessUtils.getLabelForDistance());
                    break;
            }
        }

        if (rankIV != null && rankPositionTV != null) {
            // Position is zero-based. The top three rows show a tinted rank icon instead of a
            // number, and later rows show the number. For example, position 4 shows the text "5"
            // with the icon gone.
            rankPositionTV.setText(String.valueOf(position + 1));
            rankIV.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
            rankPositionTV.setVisibility(position > 2 ? View.VISIBLE : View.GONE);
            if (position == 0)
                rankIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.accent_color));
            else if (position == 1)
                rankIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.orange_2));
            else if (position == 2)
                rankIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.red_2));

        }

        if (mButtonsLayout != null && mPendingRequestTV != null) {
            // Each bind shows the accept/decline buttons again and hides the pending-request text.
            mButtonsLayout.setVisibility(View.VISIBLE);
            mPendingRequestTV.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Rows with buttons report the clicked button, so the callback can tell add, accept and
        // decline apart. Plain rows report the avatar view rather than the row.
        if (btnAdd != null || btnAccept != null) {
            mItemCallback.onItemClick(v, user);
        } else {
            mItemCallback.onItemClick(userProfileIV, user);
        }
    }
}
