/*
 * Shows the profile page: avatar, stored user id, plan, account and expiry date, plus a logout
 * button that clears login keys and posts sticky events. setupView fills the fields from the
 * cached check result. The sticky CheckResultHolder subscriber refreshes them whenever a result is
 * posted, and fetches one from the API when the posted result is null and the user is logged in.
 * EventBus registration lasts from onStart to onStop, and loadData wires the button's click and
 * key listeners.
 */
package app.ui.fragment;

import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.NameHolder;
import app.events.PlainHolder;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ui.base.AppViewModel;
import ui.base.BaseFragment;

import app.binding.UserBinding;

import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.view.UiHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

/**
 * 个人信息页面
 */
public class UserFragment extends BaseFragment<AppViewModel, UserBinding> {

    /**
     * 处理导航键点击事件
     *
     * @param view    当前视图(未使用)
     * @param keyCode 键码
     * @param event   按键事件
     * @return true表示事件已处理
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        // On key-down, forward keys ask activityListener to close, which is skipped when the
        // listener is null; Enter or D-pad center then reuse the logout click. Returning true
        // consumes every key, key-up included, so the button's own key handling never runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (CommonUtils.isForwardKey(keyCode)) {
                if (activityListener != null) activityListener.onClose();
            }

        }
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_ENTER ||
                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            binding.tvLogout.performClick();       // 复用已有的登出点击事件
        }
        return true;
    }

    @Override
    public void onPreShow() {
        binding.tvLogout.requestFocus();
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void bindViews() {
        CommonUtils.checkPlan(requireActivity());
    }

    @Override
    public void loadData() {
        // logout is static, so it works only on stored preferences and events, not on this
        // fragment's views.
        binding.tvLogout.setOnClickListener(UserFragment::logout);
        binding.tvLogout.setOnKeyListener(this::handleKey);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("UserPage");
        binding.title.tvTitle.setText(getString(R.string.my));
        if (DeviceTypeDetector.getInstance().isTablet) {
            // 平板大屏：禁用焦点状态
            UiHelper.disableFocus(binding.tvLogout);
            // 平板大屏：设置退出按钮的背景和文字颜色
            binding.tvLogout.setBackgroundResource(R.drawable.shape_login_select);
            binding.tvLogout.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_text));
        }
        binding.ivUserHeader.setImageResource(CommonUtils.getAvatarResource());
        // Unless the brand matches the one excluded value, the header and id rows are shown, and
        // both the id and name labels get the stored unid, which is empty when absent.
        if (!AppUtils.getBrand().equals("9998")) {
            binding.layoutUserHead.setVisibility(View.VISIBLE);
            binding.tvUserId.setVisibility(View.VISIBLE);
            String unid = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.tvUserId.setText(unid);
            binding.tvUserName.setText(unid);
        } else {
            binding.layoutUserHead.setVisibility(View.GONE);
            binding.tvUserId.setVisibility(View.GONE);
        }

        // A null cached object means no check result is stored: only the plan is set, to the
        // free-trial label, while account and expiry keep their layout values.
        Object object = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);

        if(object != null) {
            CheckResultBean result = (CheckResultBean) object;
            binding.tvPlan.setText(result.getProductName() == null || result.getProductName().isEmpty() ? getString(R.string.free_trial) : result.getProductName());
            binding.tvAccount.setText(result.getUsername());
            // expiredAt is in seconds: 0 blanks the date, and any other value is multiplied by
            // 1000 to get UTC milliseconds, e.g. 1700000000 becomes 1700000000000 before it is
            // formatted as dd/MM/yyyy.
            if (result.getExpiredAt() == 0) {
                binding.tvExpireDate.setText("");
            } else {
                binding.tvExpireDate.setText(DateUtils.formatMillisUtc(result.getExpiredAt()*1000L, "dd/MM/yyyy"));
            }

        } else {
            binding.tvPlan.setText(getString(R.string.free_trial));

        }

    }

    /**
     * 处理登出点击事件
     */
    private static void logout(View view) {
        // Clears the cached result and the login, account and token keys, then posts a sticky null
        // CheckResultHolder so a registered UserFragment resets its plan to free trial. It then
        // posts a sticky BooleanHolder(true), clears the playing flag and posts a sticky
        // PlainHolder.
        PreferenceStore.getInstance().remove2("flutter.object_checkData");
        PreferenceStore.getInstance().remove2("sp_is_login_new");
        PreferenceStore.getInstance().remove2("sp_account");
        PreferenceStore.getInstance().remove2("sp_token");
        EventBus.getDefault().postSticky(new CheckResultHolder(null));
        EventBus.getDefault().postSticky(new BooleanHolder(true));
        AppConfig.getInstance().playing = false;
        EventBus.getDefault().postSticky(new PlainHolder());
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public UserBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return UserBinding.inflate(inflater, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultHolder event) {
        // Removing the sticky event first stops it from replaying on the next onStart; the avatar,
        // the id labels and the countdown refresh before the result is checked.
        EventBus.getDefault().removeStickyEvent(event);
        binding.ivUserHeader.setImageResource(CommonUtils.getAvatarResource());
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        binding.tvUserId.setText(unid);
        binding.tvUserName.setText(unid);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
        CheckResultBean result = event.result;
        if (result != null) {
            binding.tvPlan.setText(result.getProductName() == null || result.getProductName().isEmpty() ? getString(R.string.free_trial) : result.getProductName());
            if (result.getExpiredAt() == 0) {
                binding.tvExpireDate.setText("");
            } else {
                binding.tvExpireDate.setText(DateUtils.formatMillisUtc(result.getExpiredAt()*1000L, "dd/MM/yyyy"));
            }

            binding.tvAccount.setText(result.getUsername());
        } else {
            binding.tvPlan.setText(getString(R.string.free_trial));
            // When the user is not logged in, the free-trial plan stays. Otherwise the app code is
            // fetched, and the data of a 200 response is round-tripped through JSON into
            // CheckResultBean and shown on the UI thread.
            if (!CommonUtils.isLoggedIn()) return;
            VideoApiClient.getInstance().getAppCode(new ResultCallback() {
                public void handleResponse(BaseModel result) {
                    if (result.getCode() == 200) {
                        CheckResultBean bean = (CheckResultBean) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(result.getData()), CheckResultBean.class);
                        requireActivity().runOnUiThread(() -> showResult(bean));
                    }
                }

                // Errors are dropped, so the page keeps the free-trial plan and the earlier expiry
                // and account text.
                @Override
                public void onError(String message) {

                }

                public final void showResult(CheckResultBean bean) {
                    // The expiry line is the formatted date, then the days-remaining label, a
                    // fixed 0 and the day label.
                    binding.tvExpireDate.setText(DateUtils.formatMillisUtc(bean.getExpiredAt()*1000L, "dd/MM/yyyy") + " - " + getString(R.string.days_remaining) + " 0 " + getString(R.string.day));
                    binding.tvAccount.setText(bean.getUsername());
                }

                @Override
                public void onSuccess(Object o) {
                    handleResponse((BaseModel) o);
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NameHolder event) {
        // Only clears the sticky name event so it is not replayed; unlike the help page, the title
        // is left unchanged.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
