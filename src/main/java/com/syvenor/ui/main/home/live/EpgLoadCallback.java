/*
 * Receives one EPG lookup result for a single channel row and writes the programme title and
 * remaining-time text into that row's binding. The success path and the error path both switch to
 * the activity's UI thread before touching views. An error or a null result leaves the row showing
 * the no-EPG string with an empty time line.
 */
package com.syvenor.ui.main.home.live;

import com.syvenor.api.ResultCallback;
import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.utils.bean.LiveEpgBean;

import app.binding.ItemLiveChannelWithEpgBinding;

import xyz.rogue.R;

/**
 * 频道列表 ===》》》 epg 回调
 */
public class EpgLoadCallback   implements  ResultCallback{
    private  final  LiveChannelAdapter adapter;
    private final ItemLiveChannelWithEpgBinding binding;

    public EpgLoadCallback(LiveChannelAdapter adapter, ItemLiveChannelWithEpgBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }
    @Override
    public void onSuccess(Object result) {
        // The cast expects the loader to deliver a LiveEpgBean; a null result is passed on and
        // shown as no EPG.
        LiveEpgBean epg = (LiveEpgBean) result;
        showEpgOnUi(epg);
    }

    @Override
    public void onError(String msg) {
        //出错时展示无 epg
        adapter.getActivity().runOnUiThread(() -> showNoEpg(binding));
    }

    /** 有 epg 就显示，没有则显示无 epg */
    private void showEpg(LiveEpgBean epg, ItemLiveChannelWithEpgBinding binding) {
        if (epg != null) {
            binding.tvEpg.setText(epg.getTitle());
            binding.tvEpg.setSelected(true);
            // The time line is the formatted end time, then a space, then the localized "left"
            // string.
            binding.tvEpgTime.setText(EpgTimeFormatter.format(adapter.getActivity(), epg.getEndTime()) + " " + adapter.getActivity().getString(R.string.left));
        } else {
            //展示无 epg
            binding.tvEpg.setText(R.string.no_epg);
            binding.tvEpgTime.setText("");
        }
    }

    /** 设置展示  聚焦 true 的条目的 view展示*/
    public void showEpgOnUi(LiveEpgBean epg) {
        adapter.getActivity().runOnUiThread(() -> showEpg(epg, binding));
    }

    /**
     * Static, so it uses only the binding it is given; the error path passes the row binding held
     * by this callback.
     */
    private static void showNoEpg(ItemLiveChannelWithEpgBinding binding) {
        binding.tvEpg.setText(R.string.no_epg);
        binding.tvEpgTime.setText("");
    }


}
