/*
 * Base adapter for lists of User rows: subclasses choose the layout, each inflated row gets a
 * UserViewHolder sharing one item callback, and on bind the holder receives the user, one shared
 * layout params object and a display position.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.lorreto.fithub.base.BaseRecyclerAdapter;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.MathUtils;

import java.util.List;

public abstract class UserListAdapter extends BaseRecyclerAdapter<User, UserViewHolder> {

    public UserListAdapter(@NonNull List<User> elements, @NonNull ItemViewCallback<View, User> itemCallback) {
        super(elements);
        mItemCallback = itemCallback;
    }

    @Override
    public UserViewHolder inflateViewHolder(View inflatedView) {
        return new UserViewHolder(inflatedView, mItemCallback);
    }

    @Override
    public void onBindElement(UserViewHolder viewHolder, int position) {
        // Built on the first bind, when a Context is at hand, then reused for every row: a 16dp
        // square with an 8dp right margin.
        if (mParams == null) {
            int width = (int) MathUtils.dpToPixels(viewHolder.itemView.getContext(), 16);
            int margin = (int) MathUtils.dpToPixels(viewHolder.itemView.getContext(), 8);
            mParams = new LinearLayout.LayoutParams(width, width);
            mParams.setMargins(0, 0, margin, 0);
        }

        int pos;

        User user = mElements.get(position);

        // When original positions are kept, the displayed position comes from the map for that
        // user instead of the adapter index.
        if (mKeepOriginalPos && mOriginalPositions != null) {
            pos = mOriginalPositions.get(user);
        } else {
            pos = position;
        }

        viewHolder.bind(user, mParams, pos);
    }

    ItemViewCallback<View, User> mItemCallback;

    LinearLayout.LayoutParams mParams;
}
