package ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    static class TextBinding implements ViewBinding {
        final TextView root;

        TextBinding(TextView root) {
            this.root = root;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }

    static class TextAdapter extends ViewBindingAdapter<String, TextBinding> {
        TextAdapter(List<String> items, Activity activity) {
            super(items, activity);
        }

        @Override
        protected TextBinding createView(ViewGroup parent) {
            return new TextBinding(new TextView(activity));
        }

        @Override
        protected void bindItem(TextBinding binding, String item, int position) {
            binding.root.setText(item);
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void boundRowReportsClickAndKeyWithItsPosition() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b"), activity);
        List<String> events = new ArrayList<>();
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                events.add("click " + position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                events.add("key " + keyCode + " " + position);
                return true;
            }
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals("b", ((TextView) holder.itemView).getText().toString());
        holder.itemView.performClick();
        assertTrue(holder.itemView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(Arrays.asList("click 1", "key " + KeyEvent.KEYCODE_MENU + " 1"), events);
    }

    @Test
    public void newSelectionRebindsOldAndNewRow() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b", "c"), activity);
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        adapter.setSelectedPosition(2);
        adapter.setSelectedPosition(0);
        adapter.setSelectedPosition(-1);

        assertEquals(Arrays.asList(2, 2, 0, 0), changed);
        assertEquals(-1, adapter.selectedPosition);
    }
}
