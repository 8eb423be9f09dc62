package com.syvenor.ui.server;

import android.view.View;

import ui.base.AppViewModel;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;

import app.binding.SmbAddBinding;

import app.repository.VideoRepository;

import java.util.List;
import java.util.concurrent.Executors;

import xyz.rogue.R;

public class SmbAddActivity extends BaseActivity<AppViewModel, SmbAddBinding> {

    @Override
    public SmbAddBinding createBinding() {
        return SmbAddBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivBack.setOnClickListener(view -> {
            onBackClick(view);
        });
        binding.tvAdd.setOnClickListener(view -> {
            onSaveClick(view);
        });
    }

    @Override
    public void initViews() {
        // The name field is set up only when the worker's server list arrives through
        // applyDefaultName; the other fields are set up immediately below.
        Executors.newSingleThreadExecutor().execute(this::loadDefaultName);

        binding.inputServer.showTipWithInput(getString(R.string.server),true, getString(R.string.server_hint),  "192.168.0.49",false);
        binding.inputUsername.showTipWithInput(getString(R.string.username),false, getString(R.string.optional), "user",false);
        binding.inputPassword.showTipWithInput(getString(R.string.password),false, getString(R.string.optional), "password",true);
        binding.inputDomain.showTip(getString(R.string.domain),false, getString(R.string.optional));

        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivBack.setVisibility(View.VISIBLE);

            UiHelper.disableFocus(binding.tvAdd);
            binding.tvAdd.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    private void loadDefaultName() {
        List<ServerEntity> servers = VideoRepository.getInstance().getServers(2);
        runOnUiThread(() -> applyDefaultName(servers));
    }

    public final void applyDefaultName(List<ServerEntity> servers) {
        if (servers == null || servers.isEmpty()) {
            binding.inputName.showTipWithInput(getString(R.string.name),true, getString(R.string.required), "My SMB Server",false);
        } else {
            // With two existing servers, the suggested name is My SMB Server 3.
            binding.inputName.showTipWithInput(getString(R.string.name),true, getString(R.string.required), "My SMB Server " + (servers.size() + 1),false);
        }
    }

    private void onSaveClick(View view) {
        String name = binding.inputName.getInputText();
        String server = binding.inputServer.getInputText();
        String username = binding.inputUsername.getInputText();
        String password = binding.inputPassword.getInputText();
        String domain = binding.inputDomain.getInputText();

        // The name is checked before the server address, so when both are empty only the name
        // error is shown.
        if (name.isEmpty()) {
            // Required
            UiHelper.showToastOnMain(this, getString(R.string.name) + " " + getString(R.string.required));

            binding.inputName.focusInput();
            return;
        }
        if (server.isEmpty()) {
            // Required
            UiHelper.showToastOnMain(this, getString(R.string.server) + " " + getString(R.string.required));

            binding.inputServer.focusInput();
            return;
        }

        if(!server.endsWith("/")){
            server = server + "/";
        }

        server = "smb://" + server;

        // Nothing is stored on this screen; all five values, including the empty optional ones, go
        // to SmbFilesActivity.start.
        SmbFilesActivity.start(this, name, server, username, password, domain);
    }

    private void onBackClick(View view) {
        finish();
    }
}
