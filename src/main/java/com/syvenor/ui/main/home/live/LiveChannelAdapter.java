/*
 * Shows a list of live channels in a RecyclerView, with an optional loading footer row after the
 * last channel. Each channel row shows a logo and a name. When a row gains focus it switches to an
 * expanded style and asks EpgManager for the current programme, and an EpgLoadCallback fills the
 * row's EPG area with the answer. Click, long-press, key and focus events on rows are turned into
 * adapter positions and passed to one ItemListener set by the owner. The footerShown flag is read
 * by getItemCount and getItemViewType, so it must change together with its matching notify call.
 */
package com.syvenor.ui.main.home.live;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.UiHelper;
import com.syvenor.view.autosize.AutoSize;

import app.binding.FootLoadingBinding;
import app.binding.ItemLiveChannelWithEpgBinding;

import java.util.List;

import xyz.rogue.R;

/**
 * 频道列表 +内部 epg 的 recycle adapter
 */
public class LiveChannelAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference from the caller; a null entry is bound as a shimmer
     * placeholder row.
     */
    private final List<LiveChannelBean> channels ;
    private final Activity activity;
    private ItemListener itemListener;
    /**
     * When true, one extra row after the channels is reported as the footer.
     */
    private boolean footerShown = false;

    public LiveChannelAdapter(List<LiveChannelBean> data , Activity activity ) {
        this.channels = data;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * For example, with 5 channels and the footer shown, this returns 5; with no footer it returns
     * -1.
     */
    private int getFooterPosition() {
        if (footerShown) {
            return getItemCount() - 1;
        }else{
            return -1;
        }
    }

    /** 设置左右外边距 */
    private void setMargins(View v, int l, int r) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.leftMargin = l;
        params.rightMargin = r;
        v.setLayoutParams(params);
    }

    /** 焦点 变化 */
    private void onChannelFocusChange( int pos ,ItemLiveChannelWithEpgBinding  binding ,  LiveChannelBean data ,  View v, boolean hasFocus){
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, pos);
            }
            //  获取焦点 时 ->变换 背景、logo、》》epg
            binding . viewContent
                    .setBackgroundResource(R.drawable.shape_radius_black2_top_24);
            setMargins(binding.image, 140, 140);
            binding.tvVideoTitle.setVisibility(View.GONE);
            binding. layoutEpg.setVisibility(View.VISIBLE);
            //get Epg
            EpgManager.getInstance().loadCurrentEpg(data.getId(), new EpgLoadCallback(this,binding));
        } else {
            binding.viewContent
                    .setBackgroundResource(R.drawable.shape_radius_black2_24);
            setMargins(binding.image, 40, 40);
            binding.tvVideoTitle.setVisibility(View.VISIBLE);
            binding.layoutEpg.setVisibility(View.GONE);
        }
    }
    /**
     * Reacts only to focus gain and reads the holder's live position, skipping NO_POSITION. It
     * calls itemListener without a null check, which relies on bindListeners installing this
     * handler only when a listener is set.
     */
    private void onItemFocusChange(RecyclerView.ViewHolder  holder ,  View v, boolean hasFocus) {
        if (hasFocus) {
            int i = holder.getBindingAdapterPosition();
            if (i != RecyclerView.NO_POSITION) {
                itemListener.onItemFocus(v, i);
            }
        }
    } // on_focus

    /** 获取位置 进行 点击 */
    private void onItemClick(RecyclerView.ViewHolder frame, View v) {
        int i = frame.getBindingAdapterPosition();
        if (i != RecyclerView.NO_POSITION) {
            itemListener.onItemClick(v, i);
        }
    }

    /** 获取位置 进行长按  回到 上层 进行处理*/
    private boolean onItemLongClick(RecyclerView.ViewHolder holder, View v) {
        int i = holder.getBindingAdapterPosition();
        if (i != RecyclerView.NO_POSITION) {
            itemListener.onItemLongClick(v, i);
        }
        // Always returns true, so the long press is consumed even when the row has no position.
        return true;
    }
/** 通过位置 回调 KeyEvent */
    private boolean onItemKey(RecyclerView.ViewHolder holder , View v, int key_code, KeyEvent event) {
        int i = holder.getBindingAdapterPosition();
        // A MENU key-down goes to onItemLongClick and is always consumed, even with no listener
        // set.
        if (key_code == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按下  menu
            if (itemListener != null) {
                itemListener.onItemLongClick(v, i);
            }
            return true;
        } else if (i != RecyclerView.NO_POSITION) {
            //开始回调 上层
            return itemListener.onItemKey(v, key_code, event, i);
        }
        // Other keys on a row that has no position are not consumed.
        return false;
    }
/** ItemChannel 绑定 使其 可聚焦可点击*/
  public void bindListeners(RecyclerView.ViewHolder frame){
        View v = frame.itemView;
        if (itemListener != null) {

            // For channel rows, onBindViewHolder then sets its own focus listener on the same root
            // view, which replaces this one.
            v.setOnFocusChangeListener((v1, hasFocus) -> onItemFocusChange(frame,v1, hasFocus));
            v.setOnClickListener(v1 -> onItemClick(frame,v1));
            if (DeviceTypeDetector.getInstance().isTablet) {
                //长按事件
                v.setOnLongClickListener(v1 -> onItemLongClick(frame,v1));
            }
            v.setOnKeyListener((v12, keyCode, event) -> onItemKey(frame,v12, keyCode, event));
        }
    }
    /**
     * When showing, the flag is set first so getItemCount already counts the footer and the insert
     * lands on the new last index. When hiding, the index is read while the footer is still
     * counted; for example, with 5 channels row 5 is removed and then the flag is cleared.
     */
    public void setFooterShown(boolean shown) {
        int position = getFooterPosition();
        if (shown) {
            footerShown = true;
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(position);
            footerShown = false;
        }
    }


    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }


    @Override
    public int getItemCount() {
        //返回 channels 的 大小 ，加页脚
        int count = channels.size();
        if (footerShown) {
            count++;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change for a row when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer and type 1 a channel row; onCreateViewHolder uses the same numbers.
        if (footerShown && position == getItemCount() - 1) {
            //获取类型
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 2){
            //这是脚布局
            return;
        }
        if(position<0){
            return;
        }
        if(channels.isEmpty()){
            return;
        }
        ChannelViewHolder frame = (ChannelViewHolder) holder;
        LiveChannelBean channelInfo = channels.get(position);
        ItemLiveChannelWithEpgBinding binding = frame.binding;

        // Null entries get a shimmer image and no title, and every listener is cleared so a
        // recycled holder keeps no handlers from a real channel.
        if (channelInfo == null) {
            binding.image.setShimmerImage();
            binding.tvVideoTitle.setText(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnKeyListener(null);
            holder.itemView.setOnFocusChangeListener(null);
        } else {
            //给holder 的itmes 绑定点击事件
           bindListeners(holder);
            // The logo is requested at 120dp by 120dp and fitted to the centre.
            binding.image.setImage(channelInfo.getLogo(), 0,
                    AppUtils.dpToPx(120), AppUtils.dpToPx(120), ImageView.ScaleType.FIT_CENTER);
            binding.viewContent.
                    setBackgroundResource(R.drawable.shape_radius_black14_24);
            binding.tvVideoTitle.setText(channelInfo.getName());
            // On tablets and phones the row root is passed to UiHelper.disableFocus.
            if (DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone) {

                UiHelper.disableFocus(binding.getRoot());
            }
            //设置根holder的 聚焦变化
            binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onChannelFocusChange(position,binding,channelInfo, v, hasFocus));

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoSize conversion is applied to the activity before inflating either row type.
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (viewType == 2) {
            FootLoadingBinding binding = FootLoadingBinding.inflate(activity.getLayoutInflater(), parent, false);
            return new ViewBindingAdapter.SimpleHolder(binding.getRoot());
        }
        ItemLiveChannelWithEpgBinding binding = ItemLiveChannelWithEpgBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ChannelViewHolder(binding);
    }





    /**
     * Keeps the generated binding so bind code can reach the row's views directly.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ItemLiveChannelWithEpgBinding binding;
        public ChannelViewHolder(ItemLiveChannelWithEpgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
}
}
