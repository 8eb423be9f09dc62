/*
 * Renders a flat list of MatchBean entries as two row kinds: date headers and match rows.
 * getItemViewType picks the kind from the league id, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder either formats a header's date or fills a match row with logos, team
 * names, time, league and a state-dependent status icon and score. Click, key and focus events on
 * match rows go, with their position, to the single ItemListener given to setListener. With no
 * listener set, keys are reported as unhandled.
 */
package sport.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemMatchBinding;
import app.binding.LayoutMatchDateBinding;

import java.util.List;

import xyz.rogue.R;

public class MatchListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied, so the caller's changes to this list appear after a notify
     * call; entries are cast to MatchBean when read.
     */
    public final List items;
    public final Activity activity;
    public ItemListener listener;

    public MatchListAdapter(List items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * The listener's return value tells the view system whether the key was consumed; false lets
     * default focus navigation run.
     */
    private boolean onItemKey(int pos, View itemView, int keyCode, KeyEvent event) {
        if (listener != null) {
            return listener.onItemKey(itemView, keyCode, event, pos);
        }
        return false;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return items.size();
    }

    // entries with a negative league id are date headers
    public int getItemViewType(int position) {
        // Type 0 is a date header and type 1 a match row. For example, league id -1 gives 0, while
        // 5 gives 1; id 0 also counts as a match row.
        MatchBean bean = (MatchBean) items.get(position);
        if (bean.getLeagueId() < 0)
            return 0;
        return 1;
    }

    /**
     * Both team names follow the focus state. Focus gain also reports the position to the listener
     * and sets the dark rounded background, and focus loss restores transparency.
     */
    public final void onItemFocusChanged(ItemMatchBinding binding, int pos, View itemView, boolean hasFocus) {
        binding.tvMatchTeam1.setSelected(hasFocus);
        binding.tvMatchTeam2.setSelected(hasFocus);
        if (hasFocus) {
            if (listener != null)
                listener.onItemFocus(itemView, pos);
            binding.layoutMatchItem.setBackgroundResource(R.drawable.shape_radius_black3_12);
        } else {
            binding.layoutMatchItem.setBackgroundResource(R.color.transparent);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        // Header rows use ViewBindingAdapter.FooterHolder, so the date binding is rebuilt from its
        // itemView on every bind. The time is parsed with the date-only pattern and shown as
        // month, day and weekday.
        if (h.getItemViewType() == 0) {
            MatchBean bean = (MatchBean) items.get(pos);
            LayoutMatchDateBinding dateBinding = LayoutMatchDateBinding.bind(((ViewBindingAdapter.FooterHolder) h).itemView);
            dateBinding.date.setText(DateUtils.convertDateFormat(bean.getTime(), "yyyy-MM-dd", "MMM dd, EEE"));
            return;
        }
        MatchHolder holder = (MatchHolder) h;
        ItemMatchBinding binding = holder.binding;
        MatchBean bean = (MatchBean) items.get(pos);
        // Clearing pending Glide loads before starting new ones keeps a reused row from showing a
        // logo requested for an earlier match.
        Glide.with(binding.getRoot()).clear(binding.ivMatchTeam1);
        Glide.with(binding.getRoot()).clear(binding.ivMatchTeam2);
        Glide.with(binding.getRoot()).load(bean.getTeam1Logo()).into(binding.ivMatchTeam1);
        Glide.with(binding.getRoot()).load(bean.getTeam2Logo()).into(binding.ivMatchTeam2);
        binding.tvMatchTeam1.setText(bean.getTeam1Name());
        binding.tvMatchTeam2.setText(bean.getTeam2Name());
        binding.tvMatchTime.setText(bean.getTime());
        binding.tvMatchLeague.setText(bean.getLeagueName());
        // States 1 and 4 with channels show the alarm icon and a grey pending label. State 2 with
        // channels shows the playing indicator and a bold score, and state 3 with playback entries
        // shows the replay icon and the score. Any other case hides both icons but still shows
        // pending for states 1 and 4 and the score otherwise. For example, state 2 with an empty
        // channel list shows the score with no icon.
        if ((bean.getState() == 1 || bean.getState() == 4) && bean.getChannelList() != null && !bean.getChannelList().isEmpty()) {
            binding.ivStatus.setImageResource(R.drawable.icon_alarms);
            binding.ivStatus.setVisibility(View.VISIBLE);
            binding.ivPlaying.setVisibility(View.GONE);
            binding.tvMatchScore.setText(activity.getString(R.string.pending));
            binding.tvMatchScore.setTextColor(activity.getResources().getColor(R.color.black_9));
            binding.tvMatchScore.setTypeface(null, Typeface.NORMAL);
        } else if (bean.getState() == 2 && bean.getChannelList() != null && !bean.getChannelList().isEmpty()) {
            binding.ivStatus.setVisibility(View.GONE);
            binding.ivPlaying.setVisibility(View.VISIBLE);
            binding.tvMatchScore.setText(bean.getTeam1Score() + " : " + bean.getTeam2Score());
            binding.tvMatchScore.setTextColor(activity.getResources().getColor(R.color.white));
            binding.tvMatchScore.setTypeface(null, Typeface.BOLD);
        } else if (bean.getState() == 3 && bean.getPlaybackList() != null && !bean.getPlaybackList().isEmpty()) {
            binding.ivStatus.setImageResource(R.drawable.icon_replay);
            binding.ivStatus.setVisibility(View.VISIBLE);
            binding.ivPlaying.setVisibility(View.GONE);
            binding.tvMatchScore.setText(bean.getTeam1Score() + " : " + bean.getTeam2Score());
            binding.tvMatchScore.setTextColor(activity.getResources().getColor(R.color.white));
            binding.tvMatchScore.setTypeface(null, Typeface.BOLD);
        } else {
            binding.ivStatus.setVisibility(View.GONE);
            binding.ivPlaying.setVisibility(View.GONE);
            if (bean.getState() == 1 || bean.getState() == 4) {
                binding.tvMatchScore.setText(activity.getString(R.string.pending));
                binding.tvMatchScore.setTextColor(activity.getResources().getColor(R.color.black_9));
                binding.tvMatchScore.setTypeface(null, Typeface.NORMAL);
            } else {
                binding.tvMatchScore.setText(bean.getTeam1Score() + " : " + bean.getTeam2Score());
                binding.tvMatchScore.setTextColor(activity.getResources().getColor(R.color.white));
                binding.tvMatchScore.setTypeface(null, Typeface.BOLD);
            }
        }
        // Only the last row hides its bottom divider; with 10 items that is position 9.
        binding.lineBottom.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The click, key and focus listeners are replaced on each bind so their lambdas capture
        // this bind's position and binding, not those of the row's earlier item.
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(v, pos);
        });
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> onItemKey(pos, v, keyCode, event));
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChanged(binding, pos, v, hasFocus);
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // AutoSize's global density conversion is re-applied to the activity before any row layout
        // is inflated.
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (type == 0) {
            LayoutMatchDateBinding binding = LayoutMatchDateBinding.inflate(activity.getLayoutInflater(), viewGroup, false);
            return new ViewBindingAdapter.FooterHolder(binding.getRoot());
        }
        // Every type other than 0 gets a match row.
        return new MatchHolder(ItemMatchBinding.inflate(LayoutInflater.from(activity), viewGroup, false));
    }

    /**
     * Keeps the match row binding so onBindViewHolder reaches its views without lookups.
     */
    public static class MatchHolder extends RecyclerView.ViewHolder {
        public ItemMatchBinding binding;

        public MatchHolder(ItemMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
