/*
 * Shows a list of strings in a RecyclerView, drawing the row at selectedPosition in white bold
 * text and every other row in normal black_9 text. Rows are inflated in onCreateViewHolder and
 * styled in bindItem, and taps go to the ViewIndexListener with the row index captured at bind
 * time. selectedPosition has no setter here, so a caller that changes the field must also notify
 * the adapter before any row restyles.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.view.autosize.AutoSize;

import app.binding.QualityItemBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class BoldTextAdapter extends RecyclerView.Adapter<BoldTextAdapter.TextViewHolder> {
    /**
     * Held by reference, so getItemCount and bindItem always read the caller's current list.
     */
    public final List<String> items;
    public final Activity activity;
    public ViewIndexListener clickListener;
    public int selectedPosition;
    /**
     * Holds only the most recently inflated row; bindItem ignores it and rebinds from each
     * holder's itemView.
     */
    public QualityItemBinding binding;

    public BoldTextAdapter(List<String> items, int selectedPosition, Activity activity) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Applies the AutoSize density change to the activity before inflating, so the new row is
        // sized under that density.
        AutoSize.autoConvertDensityOfGlobal(activity);
        binding = QualityItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new TextViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TextViewHolder holder, int position) {
        // A non-recyclable holder is kept out of RecyclerView's pool, so the colour, typeface and
        // listener set below stay with this row view.
        holder.setIsRecyclable(false);
        QualityItemBinding binding = QualityItemBinding.bind(holder.itemView);
        binding.tvQuality.setText(items.get(position));

        if (selectedPosition == position) {
            binding.tvQuality.setTextColor(activity.getResources().getColor(android.R.color.white));
            binding.tvQuality.setTypeface(null, Typeface.BOLD);
        } else {
            binding.tvQuality.setTextColor(activity.getResources().getColor(R.color.black_9));
            binding.tvQuality.setTypeface(null, Typeface.NORMAL);
        }
        // The lambda captures position from this bind; if items move without a rebind, the index
        // reported is still the one from the last bind.
        binding.tvQuality.setOnClickListener(v -> {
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
        // Ids equal positions, so an item's id changes whenever its position does.
        return position;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
