/*
 * Shows each string in a list as a fixed-size label whose circular background turns red while
 * focused and black otherwise. Binding sets the text and size and installs a focus listener, and
 * the static onCircleFocusChanged swaps the drawable. No selection state is kept, so the
 * appearance depends only on focus.
 */
package lanvonex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.base.ViewBindingAdapter;

import app.binding.InternetInfoItemBinding;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.rogue.R;

public class CircleAdapter extends ViewBindingAdapter {

    public CircleAdapter(List dataList, Activity activity) {
        super(dataList, activity);
    }

    @Override
    public void bindItem(ViewBinding binding, Object item, int position) {
        bindCircle((InternetInfoItemBinding) binding, (String) item, position);
    }

    @Override
    public InternetInfoItemBinding createView(ViewGroup parent) {
        // Inflates with the adapter's activity instead of the parent's context, attaching to the
        // parent only for layout parameters.
        return InternetInfoItemBinding.inflate(LayoutInflater.from(this.activity), parent, false);
    }

    public void bindCircle(InternetInfoItemBinding itemBinding, String item, int position) {
        itemBinding.textView.setText(item);

        // The text size is a fixed 32sp, regardless of the item.
        itemBinding.textView.setTextSize(32.0F);

        // Set focus change listener
        itemBinding.textView.setOnFocusChangeListener((v, hasFocus) -> {
            onCircleFocusChanged(itemBinding, v, hasFocus);
        });
    }

    /**
     * Static because it touches only the passed binding; the View argument is ignored.
     */
    public static void onCircleFocusChanged(InternetInfoItemBinding itemBinding, View v, boolean hasFocus) {
        itemBinding.textView.setBackgroundResource(hasFocus ? R.drawable.shape_circle_red : R.drawable.shape_circle_black_3);
    }
}
