/*
 * Shows string labels as a RecyclerView of chips in which the selected chip has a white background
 * with black text and the rest a black6 background with black_6 text. The binding is kept in each
 * holder and restyled on every bind. Taps report the bound index to the ViewIndexListener.
 * setSelectedPosition moves the highlight by redrawing only the previous and the new chip.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemEpisodesIndexBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {
    public final Activity activity;
    public final List<String> items;
    public ViewIndexListener clickListener;
    /**
     * Changed through setSelectedPosition so the affected rows are notified; writing the field
     * directly redraws nothing.
     */
    public int selectedPosition;

    public SelectionAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemEpisodesIndexBinding binding = ItemEpisodesIndexBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new SelectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SelectionViewHolder holder, int position) {
        ItemEpisodesIndexBinding binding = holder.binding;
        binding.tvIndex.setText(items.get(position));

        // Background and text colour are both set in each branch, so a reused row never keeps the
        // other state's look.
        if (position == selectedPosition) {
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_white_8);
            binding.tvIndex.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_black6_8);
            binding.tvIndex.setTextColor(activity.getResources().getColor(R.color.black_6));
        }

        // The whole chip is clickable, and the lambda keeps the position of this bind.
        binding.getRoot().setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewIndexChanged(v, position);
            }
        });
    }

    public void setSelectedPosition(int position) {
        // Saved before overwriting so the old chip can be restyled; moving from 0 to 3 rebinds
        // rows 0 and 3 only, and a repeat of the same index rebinds nothing.
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition != position) {
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id changes if the item moves.
        return position;
    }

    public static class SelectionViewHolder extends RecyclerView.ViewHolder {
        public ItemEpisodesIndexBinding binding;

        public SelectionViewHolder(ItemEpisodesIndexBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
