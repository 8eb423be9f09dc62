/*
 * Renders cast and crew credits in a RecyclerView, each row showing a profile image loaded through
 * Glide, the person's name, and their character or, when that is absent, their job. The binding
 * made in onCreateViewHolder is kept in the holder, so bindItem writes to it directly. Taps go to
 * the ViewIndexListener with the row index from the last bind.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemCastAndCrewBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastViewHolder> {
    public final List<CmsCredits> credits;
    public final Activity activity;
    public ViewIndexListener clickListener;

    public CastAdapter(List<CmsCredits> credits, Activity activity) {
        this.credits = credits;
        this.activity = activity;
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemCastAndCrewBinding binding = ItemCastAndCrewBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new CastViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(CastViewHolder holder, int position) {
        ItemCastAndCrewBinding binding = holder.binding;
        // The listener is set on the whole row root, and the lambda keeps the position of this
        // bind.
        binding.getRoot().setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewIndexChanged(v, position);
            }
        });
        CmsCredits rankResult = credits.get(position);

        // Glide ties the load to rivCc, and default_head appears both while the image loads and
        // when the load fails.
        com.bumptech.glide.Glide.with(binding.rivCc).load(CommonUtils.resolveImageUrl(rankResult.getProfilePath()))
                .placeholder(R.drawable.default_head).error(R.drawable.default_head).into(binding.rivCc);

        binding.tvCcName.setText(rankResult.getName());
        // A null or empty character falls back to the job; for example character "" with job
        // "Director" displays "Director".
        binding.tvCcCharacter.setText(rankResult.getCharacter() != null && !rankResult.getCharacter().isEmpty()
                ? rankResult.getCharacter() : rankResult.getJob());
    }

    @Override
    public int getItemCount() {
        return credits.size();
    }

    public static class CastViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created once per holder and reused on every bind, so no lookup through itemView is
         * needed.
         */
        public ItemCastAndCrewBinding binding;

        public CastViewHolder(ItemCastAndCrewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
