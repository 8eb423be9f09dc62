/*
 * Ties the live TV screen to BaseFragment by supplying LiveViewModel as its view-model class and
 * inflating LiveTvBinding into the container without attaching it there; setupView adds no
 * behaviour.
 */
package com.syvenor.ui.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ui.base.BaseFragment;
import com.syvenor.viewmodel.LiveViewModel;
import app.binding.LiveTvBinding;

public class LiveFragment extends BaseFragment<LiveViewModel, LiveTvBinding> {

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }
    @Override
    public LiveTvBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return LiveTvBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupView(){

    }

}
