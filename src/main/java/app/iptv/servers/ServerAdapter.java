/*
 * Adds one row to ViewBindingAdapter: the count gains one, the last position reports TYPE_FOOTER,
 * and onCreateViewHolder wraps the supplied footerView for it instead of inflating a server row.
 * Footer holders skip binding. Other positions go through the base to bindItem, which sets the
 * name, the alpha and a focus listener that swaps the row background and reports focus to
 * itemListener.
 */
package app.iptv.servers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ServerItemBinding;

import com.syvenor.database.entity.ServerEntity;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * IPTV servers by name, followed by the "add server" footer view as the last row. A disabled
 * server (visible not 1) is dimmed.
 */
public class ServerAdapter extends ViewBindingAdapter<ServerEntity, ServerItemBinding> {
    private static final int TYPE_FOOTER = 2;

    public final View footerView;

    public ServerAdapter(List<ServerEntity> items, Activity activity, View footerView) {
        super(items, activity);
        this.footerView = footerView;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: with 3 servers the count is 4 and position 3 is the
        // footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Server rows use type 1. An empty list still has one row, the footer at position 0.
        return position == getItemCount() - 1 ? TYPE_FOOTER : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(footerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer keeps the listeners the fragment set on it.
        if (holder instanceof FooterHolder) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ServerItemBinding createView(ViewGroup parent) {
        return ServerItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ServerItemBinding binding, ServerEntity server, int position) {
        binding.getRoot().setFocusable(true);
        binding.tvName.setText(server.getServerName());
        Integer visible = server.getVisible();
        // A null visible counts as disabled, giving half alpha like any value other than 1.
        binding.getRoot().setAlpha(visible != null && visible == 1 ? 1f : 0.5f);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(ServerItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvName.setSelected(hasFocus);
        // bindItem sets no background, so a row shows its layout's background until its first
        // focus change.
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.drawable.shape_radius_black3_12);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
