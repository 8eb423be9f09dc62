/*
 * Shows related videos in a RecyclerView, each with a poster image, title and an optional rating
 * badge. On every bind, bindItem forces the frame and image to a height of 465dp. It hides the
 * badge first and shows it only when the vote average parses as a number. In Arabic the badge gets
 * a right-side background, and taps report the bound index to the ViewIndexListener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemSimilarBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

import xyz.rogue.R;

public class VideoJoinAdapter extends RecyclerView.Adapter<VideoJoinAdapter.VideoJoinViewHolder> {
    public final List<VideoJoin> videos;
    public final Activity activity;
    public ViewIndexListener clickListener;

    public VideoJoinAdapter(List<VideoJoin> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public VideoJoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemSimilarBinding binding = ItemSimilarBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new VideoJoinViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(VideoJoinViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(VideoJoinViewHolder holder, int position) {
        VideoJoin videoJoin = videos.get(position);

        // The frame and the image both get their height forced to 465dp in pixels, and the params
        // must be set back for the new height to take effect.
        ViewGroup.LayoutParams params = VideoJoinViewHolder.getBinding(holder).frItemSimilar.getLayoutParams();
        params.height = AppUtils.dpToPx(465);
        VideoJoinViewHolder.getBinding(holder).frItemSimilar.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams = VideoJoinViewHolder.getBinding(holder).ivItemSimilar.getLayoutParams();
        layoutParams.height = AppUtils.dpToPx(465);
        VideoJoinViewHolder.getBinding(holder).ivItemSimilar.setLayoutParams(layoutParams);
        // Loads the video picture into the custom image view along with a 12dp value converted to
        // pixels.
        VideoJoinViewHolder.getBinding(holder).ivItemSimilar.setImage(videoJoin.getVideoPic(), AppUtils.dpToPx(12));

        VideoJoinViewHolder.getBinding(holder).tvItemSimilarTitle.setText(videoJoin.getTitle());
        // Only an exact "ar" language string switches the badge background.
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            VideoJoinViewHolder.getBinding(holder).llVideoRating.setBackgroundResource(R.drawable.shape_radius_rating_right_mobile);
        }
        // Hidden by default, so an empty, null or unparsable rating leaves no badge, even on a
        // reused row.
        VideoJoinViewHolder.getBinding(holder).llVideoRating.setVisibility(View.GONE);
        if (videoJoin.getVoteAverage() != null && !videoJoin.getVoteAverage().isEmpty()) {
            try {
                // Visibility is set only after parsing succeeds, so "abc" throws before the badge
                // appears.
                double voteAverage = Double.parseDouble(videoJoin.getVoteAverage());
                VideoJoinViewHolder.getBinding(holder).llVideoRating.setVisibility(View.VISIBLE);
                // One decimal place; for example "7.84" is shown as 7.8 in the default locale's
                // number format.
                VideoJoinViewHolder.getBinding(holder).tvVideoRating.setText(String.format("%.1f", voteAverage));
            } catch (Exception e) {
                // The parse failure is only logged, and the row is still shown without a rating.
                LogUtils.log(e.getMessage());
            }
        }

        VideoJoinViewHolder.getBinding(holder).getRoot().setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewIndexChanged(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoJoinViewHolder extends RecyclerView.ViewHolder {
        public ItemSimilarBinding binding;

        public VideoJoinViewHolder(ItemSimilarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Static accessor that returns the holder's binding; bindItem goes through it for every
         * view.
         */
        public static ItemSimilarBinding getBinding(VideoJoinViewHolder holder) {
            return holder.binding;
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
