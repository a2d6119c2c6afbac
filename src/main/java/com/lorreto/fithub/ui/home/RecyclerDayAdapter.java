/*
 * Binds days to vh_day rows through the base adapter, which supplies mElements and calls
 * inflateViewHolder and onBindElement. A tap passes that row's Day to the callback given at
 * construction.
 */
package com.lorreto.fithub.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseRecyclerAdapter;
import com.lorreto.fithub.base.ItemCallback;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;

import java.util.Locale;

/**
 * One row per day: its date, steps and distance; a tap hands the day to the callback.
 */
public class RecyclerDayAdapter extends BaseRecyclerAdapter<Day, RecyclerDayAdapter.DayViewHolder> {

    private final ItemCallback<Day> mItemCallback;

    public RecyclerDayAdapter(ItemCallback<Day> itemCallback) {
        super();
        mItemCallback = itemCallback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vh_day;
    }

    @Override
    public DayViewHolder inflateViewHolder(View itemView) {
        return new DayViewHolder(itemView);
    }

    @Override
    public void onBindElement(DayViewHolder holder, int position) {
        // The holder may have shown another day before, so every text and the listener are set
        // again.
        Day day = mElements.get(position);
        holder.mDate.setText(day.getFormattedDate());
        holder.mSteps.setText(Formatter.formatDecimal(day.getSteps()));
        // Two decimals in the device locale: a converted distance of 3.456 prints 3.46, or 3,46
        // where a comma is the decimal separator, followed by the short unit label.
        holder.mDistance.setText(String.format(Locale.getDefault(), "%.2f %s",
                FitnessUtils.getValueForDistance(day.getDistance()), FitnessUtils.getShortLabelForDistance()));
        // The lambda captures this Day, not the position, so a tap reports the day bound here.
        holder.itemView.setOnClickListener(v -> mItemCallback.onItemClick(day));
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView mDate;
        final TextView mSteps;
        final TextView mDistance;

        DayViewHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.day_date);
            mSteps = itemView.findViewById(R.id.day_steps);
            mDistance = itemView.findViewById(R.id.day_distance);
        }
    }
}
