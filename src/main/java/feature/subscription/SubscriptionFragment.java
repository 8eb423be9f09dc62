/*
 * Drives a subscription page with three tabs (wallet, plan, QR help), a redeem-code field and
 * status labels for the current plan, expiry date and remaining days. Tabs switch on click and
 * also on D-pad focus, because each focus listener calls performClick; forward keys on a tab hand
 * control to the activity's NavigationListener and remember that tab in focusedView, which
 * onPreShow restores. A submitted code goes to activateApp through SubmitCallback, which on
 * success sets awaitingPurchase and calls checkPlan again. Status labels start from a cached check
 * result in PreferenceStore and are then refilled by sticky CheckResultHolder events. Those events
 * reach the fragment only between onStart and onStop, where it registers with EventBus and
 * unregisters again.
 */
package feature.subscription;

import app.events.CheckResultHolder;
import app.events.NameHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.SubscriptionBinding;

import androidx.core.text.HtmlCompat;

import ui.base.AppViewModel;
import ui.base.BaseFragment;
import ui.base.NavigationListener;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

public class SubscriptionFragment extends BaseFragment<AppViewModel, SubscriptionBinding> {
    // Tab that handed focus to the navigation menu, restored when the page is shown again.
    public View focusedView;
    // Set after a code was accepted, so the next check result shows the success dialog.
    public boolean awaitingPurchase = false;

    /**
     * A saved tab gets focus back once and is then cleared, so later shows fall back to the plan
     * tab, which setupView also marks selected.
     */
    @Override
    public void onPreShow() {
        if (focusedView != null) {
            focusedView.requestFocus();
            focusedView = null;
        } else {
            binding.tvRecharge.requestFocus();
        }
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public SubscriptionBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SubscriptionBinding.inflate(inflater, container, false);
    }

    @Override
    public void bindViews() {
        // The same checkPlan call runs again in SubmitCallback after a code is accepted.
        CommonUtils.checkPlan(requireActivity());
    }

    @Override
    public void loadData() {
        // The wallet tab launches WalletActivity instead of switching a panel; the plan and QR
        // tabs toggle between llSubscription and llOrder.
        binding.tvSubscribe.setOnClickListener(this::selectWalletTab);
        binding.tvRecharge.setOnClickListener(this::selectPlanTab);
        binding.tvOrder.setOnClickListener(this::selectQrTab);

        // Gaining focus clicks the tab, so moving the D-pad onto a tab selects it, and focusing
        // the wallet tab starts WalletActivity.
        binding.tvSubscribe.setOnFocusChangeListener(this::onWalletTabFocusChange);
        binding.tvRecharge.setOnFocusChangeListener(this::onPlanTabFocusChange);
        binding.tvOrder.setOnFocusChangeListener(this::onQrTabFocusChange);
        binding.tvSubscribe.setOnKeyListener(this::onWalletTabKey);
        binding.tvRecharge.setOnKeyListener(this::onPlanTabKey);
        binding.tvOrder.setOnKeyListener(this::onQrTabKey);
        // The keyboard's Done action is routed through btnRecharge so it goes through the same
        // throttled handler and empty-input check.
        binding.etCode.setOnEditorActionListener(this::onSubmitEditorAction);

        ClickUtils.setClickListenerThrottled(binding.btnRecharge, this::submitRedeemCode);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("SubscriptionPage");
        binding.titleBinding.tvTitle.setText(getString(R.string.subscription));
        binding.ivOrder.setImageResource(R.mipmap.qr_help);

        // Special builds hide the wallet tab entirely and show the QR code image; other builds
        // keep the wallet tab and hide the image.
        if (AppUtils.isSpecialBuild()) {
            binding.tvSubscribe.setVisibility(View.GONE);
            binding.ivQrCode.setVisibility(View.VISIBLE);
        } else {
            binding.ivQrCode.setVisibility(View.GONE);
        }

        // Flag 0 is HtmlCompat's legacy parsing mode.
        binding.tvTip3.setText(HtmlCompat.fromHtml(getString(R.string.subscription_tip_3), 0));

        binding.tvRecharge.setSelected(true);
        binding.tvRecharge.setTypeface(null, Typeface.BOLD);

        // Only the presence of the cached result decides "effective" versus "expired"; a null or
        // empty product name shows the free-trial label. The expiry date and remaining days are
        // filled later by the CheckResultHolder event.
        CheckResultBean cachedResult = (CheckResultBean) PreferenceStore
                .getInstance()
                .getObject("flutter.object_checkData", CheckResultBean.class);
        if (cachedResult != null) {
            binding.tvEffective.setText(getString(R.string.service_effective));
            binding.tvPlan.setText(
                    cachedResult.getProductName() != null && !cachedResult.getProductName().isEmpty()
                            ? cachedResult.getProductName()
                            : getString(R.string.free_trial)
            );
        } else {
            binding.tvEffective.setText(getString(R.string.service_expired));
            binding.tvPlan.setText(getString(R.string.free_trial));
        }

        // On tablets the three tabs and the submit button go through UiHelper.disableFocus, and
        // the button gets a fixed background and text color.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.tvSubscribe);
            UiHelper.disableFocus(binding.tvRecharge);
            UiHelper.disableFocus(binding.tvOrder);
            UiHelper.disableFocus(binding.btnRecharge);
            binding.btnRecharge.setBackgroundResource(R.drawable.shape_login_select);
            binding.btnRecharge.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_text));
        }
    }

    /**
     * Panel visibility is left untouched, so whichever panel was showing stays visible while the
     * wallet activity opens.
     */
    private void selectWalletTab(View view) {
        binding.tvSubscribe.setSelected(true);
        binding.tvRecharge.setSelected(false);
        binding.tvOrder.setSelected(false);
        binding.tvRecharge.setTypeface(null, Typeface.NORMAL);
        binding.tvOrder.setTypeface(null, Typeface.NORMAL);
        binding.tvSubscribe.setTypeface(null, Typeface.BOLD);
        WalletActivity.start(requireActivity());
    }

    private void selectPlanTab(View view) {
        binding.llSubscription.setVisibility(View.VISIBLE);
        binding.llOrder.setVisibility(View.GONE);
        binding.tvRecharge.setSelected(true);
        binding.tvSubscribe.setSelected(false);
        binding.tvOrder.setSelected(false);
        binding.tvRecharge.setTypeface(null, Typeface.BOLD);
        binding.tvOrder.setTypeface(null, Typeface.NORMAL);
        binding.tvSubscribe.setTypeface(null, Typeface.NORMAL);
    }

    private void selectQrTab(View view) {
        binding.llSubscription.setVisibility(View.GONE);
        binding.llOrder.setVisibility(View.VISIBLE);
        binding.tvOrder.setSelected(true);
        binding.tvSubscribe.setSelected(false);
        binding.tvRecharge.setSelected(false);
        binding.tvOrder.setTypeface(null, Typeface.BOLD);
        binding.tvRecharge.setTypeface(null, Typeface.NORMAL);
        binding.tvSubscribe.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * On focus loss the tab stays bold only if it is still selected, so the current tab keeps its
     * bold face after focus moves away.
     */
    private void onWalletTabFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.tvSubscribe.setTypeface(null, Typeface.BOLD);
            binding.tvSubscribe.performClick();
        } else {
            binding.tvSubscribe.setTypeface(null, binding.tvSubscribe.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void onPlanTabFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.tvRecharge.setTypeface(null, Typeface.BOLD);
            binding.tvRecharge.performClick();
        } else {
            binding.tvRecharge.setTypeface(null, binding.tvRecharge.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public final void onQrTabFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.tvOrder.setTypeface(null, Typeface.BOLD);
            binding.tvOrder.performClick();
        } else {
            binding.tvOrder.setTypeface(null, binding.tvOrder.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * The backward key is consumed on key-down so focus cannot leave this tab in that direction;
     * the forward key hands off to the navigation listener only when one is set, otherwise it
     * falls through.
     */
    private boolean onWalletTabKey(View view, int keyCode, android.view.KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            NavigationListener listener = activityListener;
            if (listener != null) {
                listener.onClose();
                focusedView = view;
                return true;
            }
        }
        // Consuming the up-key press keeps focus from moving above this tab; every other key is
        // left to default handling.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == android.view.KeyEvent.ACTION_DOWN;
    }

    /**
     * The backward key moves focus into the code field and asks for the soft keyboard with
     * SHOW_IMPLICIT; if no navigation listener is set, the forward key is not consumed.
     */
    private boolean onPlanTabKey(View view, int keyCode, android.view.KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            binding.etCode.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.etCode, InputMethodManager.SHOW_IMPLICIT);
            }
            return true;
        }
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            NavigationListener listener = activityListener;
            if (listener != null) {
                focusedView = view;
                listener.onClose();
                return true;
            }
        }
        return false;
    }

    private boolean onQrTabKey(View view, int keyCode, android.view.KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            NavigationListener listener = activityListener;
            if (listener != null) {
                focusedView = view;
                listener.onClose();
                return true;
            }
        }
        // Consuming the down-key press keeps focus from moving below this tab.
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == android.view.KeyEvent.ACTION_DOWN;
    }

    /**
     * Only IME_ACTION_DONE is consumed; any other editor action returns false so the system
     * handles it.
     */
    public final boolean onSubmitEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.btnRecharge.performClick();
            return true;
        }
        return false;
    }

    /**
     * Only an exactly empty string is rejected, so whitespace-only input is still sent; the
     * rejected case marks the field with the error background and sends no request.
     */
    private void submitRedeemCode(View view) {
        if (binding.etCode.getText().toString().isEmpty()) {
            binding.etCode.setBackgroundResource(R.drawable.shape_radius_et_error);
            binding.tvErrorMsg.setText(getString(R.string.input_hint));
            return;
        }

        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.etCode.getWindowToken(), 0);
        }

        // The error state is reset before the request, and the loading dialog opened here is
        // closed by onMessageEvent(CheckResultHolder) or by SubmitCallback's non-200 branch.
        binding.etCode.setBackgroundResource(R.drawable.shape_radius_et);
        binding.tvErrorMsg.setText("");
        UiHelper.showDefaultLoading(requireActivity());
        VideoApiClient.getInstance().activateApp(binding.etCode.getText().toString(), new SubmitCallback(this));
    }

    /**
     * Registering here delivers the latest sticky events at once, so each return to the started
     * state refreshes the labels; it must stay paired with the unregister in onStop, because
     * EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().refresh(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This sticky event is never removed here, unlike NameHolder, so the last posted result is
     * replayed on every onStart. awaitingPurchase is consumed only when that result is non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(CheckResultHolder holder) {
        UiHelper.dismissLoading();

        if (holder.result != null) {
            binding.tvEffective.setText(getString(R.string.service_effective));
            ExpiryCountdown.getInstance().refresh(requireActivity());

            CheckResultBean result = holder.result;
            binding.tvPlan.setText(
                    result.getProductName() != null && !result.getProductName().isEmpty()
                            ? result.getProductName()
                            : getString(R.string.free_trial)
            );

            // An expiry of 0 shows no date; otherwise seconds are multiplied by 1000L, and the
            // long literal keeps the product from overflowing int before formatting as UTC
            // dd/MM/yyyy.
            if (result.getExpiredAt() == 0) {
                binding.tvExpireDate.setText("");
            } else {
                binding.tvExpireDate.setText(DateUtils.formatMillisUtc(result.getExpiredAt() * 1000L, "dd/MM/yyyy"));
            }

            binding.etCode.setText("");
            // The flag is cleared before the dialog opens, so one accepted code shows the success
            // dialog once, not again on a replayed event.
            if (awaitingPurchase) {
                awaitingPurchase = false;
                DialogUtils.showActivationSuccessDialog(
                        requireActivity(),
                        DateUtils.formatMillisUtc(result.getExpiredAt() * 1000L, "dd/MM/yyyy")
                );
            }

            // Integer division by 86400 truncates, so a gap of 200000 seconds gives 2 days; above
            // 7 days the label hides, and negative values are clamped to 0.
            int remainingDays = (result.getExpiredAt() - result.getNowTs()) / (24 * 60 * 60);
            if (remainingDays > 7) {
                binding.tvRemainDays.setVisibility(View.GONE);
            } else {
                binding.tvRemainDays.setVisibility(View.VISIBLE);
                if (remainingDays <= 0) {
                    remainingDays = 0;
                }
                binding.tvRemainDays.setText(remainingDays + " " + getString(R.string.remaining_days));
            }
            // Returning here skips the expired-state handling below.
            return;
        }

        // A null result shows the expired labels; logged-out users stop here and no request is
        // made.
        binding.tvEffective.setText(getString(R.string.service_expired));
        binding.tvPlan.setText(getString(R.string.free_trial));
        if (!CommonUtils.isLoggedIn()) {
            return;
        }

        // Errors are ignored, so the labels stay in the expired state set above.
        VideoApiClient.getInstance().getAppCode(new ResultCallback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseModel) result);
            }

            public void handleResponse(BaseModel response) {
                // Only code 200 is used; the data is turned back into JSON and parsed as
                // CheckResultBean to convert whatever type getData returns, then the views are
                // updated on the UI thread.
                if (response.getCode() == 200) {
                    CheckResultBean data = (CheckResultBean) JsonUtils.getInstance()
                            .fromJson(JsonUtils.getInstance().toJson(response.getData()), CheckResultBean.class);
                    requireActivity().runOnUiThread(() -> updateExpiry(data));
                }
            }

            // Remaining days are always shown as 0 on this path, and the label's visibility is not
            // changed here.
            private void updateExpiry(CheckResultBean data) {
                binding.tvExpireDate.setText(DateUtils.formatMillisUtc(data.getExpiredAt() * 1000L, "dd/MM/yyyy"));
                binding.tvRemainDays.setText("0 " + getString(R.string.remaining_days));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NameHolder holder) {
        // Removing the sticky event consumes each name once, so it is not replayed when the
        // fragment registers again in onStart.
        EventBus.getDefault().removeStickyEvent(holder);
        CommonUtils.bindLabel(binding.titleBinding, holder.name);
    }

    /**
     * Holds an explicit fragment reference, and both callbacks switch to the UI thread through the
     * fragment's activity before touching its views.
     */
    public static class SubmitCallback implements ResultCallback {
        private final SubscriptionFragment fragment;

        public SubmitCallback(SubscriptionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(String error) {
            fragment.requireActivity().runOnUiThread(this::showTimeout);
        }

        /**
         * Any error string is replaced by the same fixed "Time out" text, and the error string
         * itself is not shown.
         */
        private void showTimeout() {
            fragment.binding.tvErrorMsg.setText("Time out");
            fragment.binding.etCode.setBackgroundResource(R.drawable.shape_radius_et_error);
        }

        @Override
        public void onSuccess(Object result) {
            fragment.requireActivity().runOnUiThread(() -> handleResponse((BaseModel) result));
        }

        /**
         * On 200 the loading dialog stays open; the next CheckResultHolder event dismisses it and,
         * seeing awaitingPurchase, shows the success dialog. Any other code closes the dialog here
         * and shows the server's message with the error background.
         */
        public final void handleResponse(BaseModel result) {
            if (result.getCode() == 200) {
                fragment.awaitingPurchase = true;
                CommonUtils.checkPlan(fragment.context);
                return;
            }

            UiHelper.dismissLoading();
            fragment.binding.tvErrorMsg.setText(result.getMsg());
            fragment.binding.etCode.setBackgroundResource(R.drawable.shape_radius_et_error);
        }
    }

}
