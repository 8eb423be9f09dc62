/*
 * Lists strings in a RecyclerView and colours only the selected row white, leaving the rest
 * black_9. A tap only reports its index to the ViewIndexListener and does not move the highlight
 * by itself. The owner moves it by calling setSelectedPosition, which stores the index and redraws
 * all rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemSpeedBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class ChoiceTextAdapter extends RecyclerView.Adapter<ChoiceTextAdapter.ChoiceViewHolder> {
    public final List<String> items;
    public final Activity activity;
    public int selectedPosition;
    public ViewIndexListener clickListener;
    /**
     * Overwritten by every inflate, so it refers only to the newest row; bindItem binds each
     * holder's own view instead.
     */
    public ItemSpeedBinding binding;

    public ChoiceTextAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding = ItemSpeedBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ChoiceViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public void bindItem(ChoiceViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a row's colour and listener are never
        // carried over to another position.
        holder.setIsRecyclable(false);
        // bind wraps the already inflated itemView and does not inflate a new layout.
        ItemSpeedBinding binding = ItemSpeedBinding.bind(holder.itemView);
        binding.speedText.setText(items.get(position));

        if (selectedPosition == position) {
            binding.speedText.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            binding.speedText.setTextColor(activity.getResources().getColor(R.color.black_9));
        }
        // The click handler captures position from this bind and passes it unchanged to the
        // listener.
        binding.speedText.setOnClickListener(v -> {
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
        return position;
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public ChoiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row and not just the old and new ones; moving from 1 to 4 re-applies
        // colours to all rows.
        notifyDataSetChanged();
    }
}
