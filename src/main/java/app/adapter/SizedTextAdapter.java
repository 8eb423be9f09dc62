/*
 * Lists strings in a RecyclerView where the selected title is larger and white and the others are
 * smaller and color_666. Taps report the bound index to the ViewIndexListener. Because
 * selectedPosition is final, the enlarged row is fixed for the adapter's lifetime and a tap cannot
 * move it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.view.autosize.AutoSize;

import app.binding.SeasonMobileItemBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class SizedTextAdapter extends RecyclerView.Adapter<SizedTextAdapter.ItemViewHolder> {
    public final List<String> items;
    public final Activity activity;
    /**
     * Final, so a new selection needs a new adapter.
     */
    public final int selectedPosition; // Store the selected position
    public ViewIndexListener clickListener;
    /**
     * Refers only to the last inflated row; bindItem rebinds from each holder's itemView.
     */
    public SeasonMobileItemBinding binding;

    // Constructor with activity parameter
    public SizedTextAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Applies AutoSize's density change before inflating, so the row is sized under it.
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding = SeasonMobileItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ItemViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Keeps the holder out of the recycled pool, so the size and colour set here stay with
        // this row view.
        holder.setIsRecyclable(false);
        SeasonMobileItemBinding binding = SeasonMobileItemBinding.bind(holder.itemView);
        binding.tvSeasonTitle.setText(items.get(position));
        boolean isSelected = (position == selectedPosition);
        // setTextSize with a bare number uses sp, so the selected title is 36sp and the others
        // 32sp.
        binding.tvSeasonTitle.setTextSize(isSelected ? 36 : 32);
        binding.tvSeasonTitle.setTextColor(activity.getResources().getColor(
                isSelected ? android.R.color.white : R.color.color_666));
        // Handle click event
        binding.tvSeasonTitle.setOnClickListener(v -> {
            // Guards against no listener being set; the position comes from this bind.
            if (clickListener != null) {
                clickListener.onViewIndexChanged(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids track positions and change when items move.
        return position;
    }

    // ViewHolder for each item
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
