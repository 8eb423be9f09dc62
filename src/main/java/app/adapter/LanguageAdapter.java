/*
 * A BaseAdapter for AdapterView lists in which each row shows a language label, a check image on
 * the selected row and an AI badge for labels marked "(AI)". getView reuses convertView through
 * its tag and restyles it fully on each call. Right-to-left layout is applied later in a posted
 * task whenever the app language contains "ar".
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.syvenor.utils.AppConfig;

import app.binding.ItemSelectBinding;

import java.util.List;

import xyz.rogue.R;

public class LanguageAdapter extends BaseAdapter {
    public final List<String> items;
    public final Activity activity;
    /**
     * Shared by getView and applyRtlLayout; it holds whichever row getView touched last.
     */
    public ItemSelectBinding binding;
    public int selectedPosition;

    public LanguageAdapter(List<String> items, Activity activity, int selectedPosition) {
        this.items = items;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
    }

    public final void applyRtlLayout() {
        // contains matches any language string with "ar" anywhere in it. The row is switched to
        // right-to-left and the subtitle aligned to the view's end.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            binding.tvSubtitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            binding = ItemSelectBinding.inflate(LayoutInflater.from(activity), parent, false);
            convertView = binding.getRoot();
            // The tag stores the binding, so a reused view gets its binding back without inflating
            // again.
            convertView.setTag(binding);
        } else {
            binding = (ItemSelectBinding) convertView.getTag();
        }
        // The posted task runs after getView may have reassigned binding for other rows, so it
        // restores this row's binding before applyRtlLayout reads the field.
        final ItemSelectBinding rowBinding = binding;
        binding.getRoot().post(() -> {
            binding = rowBinding;
            applyRtlLayout();
        });
        boolean isActivated = position == selectedPosition;
        binding.getRoot().setSelected(isActivated);
        // Resource 0 clears the image on rows that are not selected.
        binding.ivSelected.setImageResource(convertView.isSelected() ? R.mipmap.check : 0);
        // Example: "English (AI)" is shown as "English", and the next line makes ivAiLogo visible.
        binding.tvSubtitle.setText(items.get(position).replace("(AI)", "").trim());
        binding.ivAiLogo.setVisibility(items.get(position).contains("(AI)") ? View.VISIBLE : View.GONE);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(activity,
                binding.getRoot().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSubtitle.setTypeface(typeface);
        return convertView;
    }
}
