/*
 * Template for the app's fragment pages, typed by a view model class and a view binding class.
 * onAttach keeps the context and, when the host implements NavigationListener, keeps the host as
 * activityListener. onCreateView fetches the view model scoped to this fragment and inflates the
 * binding, whose root becomes the page's view; onViewCreated then hands control to the subclass
 * hooks. Subclasses supply the view model class and the binding factory and override only the
 * hooks they need. Hosts call onPreShow, onDestroyHook and isBackHandled, and a parent page
 * injects a PlaybackCallback.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity: the view model is created before the binding, then
 * setupView, loadData and bindViews run in that order each time the view is made. Pages that
 * register with EventBus in setupView leave it in their onDestroy, so a page the host has detached
 * still hears events (the parental lock's, for one); when it is re-attached, that registration is
 * dropped before setupView registers it again.
 */
public abstract class BaseFragment<VM extends AppViewModel, VB extends ViewBinding> extends Fragment {

    public VM viewModel;
    public VB binding;
    public Context context;
    /**
     * Set by the parent page through setCallback.
     */
    public PlaybackCallback callback;
    /**
     * The host activity, when it implements NavigationListener.
     */
    public NavigationListener activityListener;

    /**
     * Must return VM's class or a subclass of it. The raw type and the unchecked cast in
     * onCreateView let a wrong class compile, and the mismatch only surfaces where viewModel is
     * used as VM.
     */
    protected abstract Class getViewModelClass();

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    protected void setupView() {
    }

    protected void loadData() {
    }

    public void bindViews() {
    }

    /**
     * Called by the host each time the page is shown again, e.g. to restore focus.
     */
    public void onPreShow() {
    }

    public boolean isLoadOnVisible() {
        return false;
    }

    /**
     * Called by the host when the page's tab or menu entry is selected again.
     */
    public void onDestroyHook() {
    }

    /**
     * Returns true when the page consumed the back press.
     */
    public boolean isBackHandled() {
        return false;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // When the host does not implement the interface, activityListener stays null, so callers
        // must check it before use.
        if (context instanceof NavigationListener) {
            activityListener = (NavigationListener) context;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to the fragment. The same instance comes
        // back when only the view is recreated, for example after the host detaches and
        // re-attaches the page.
        viewModel = (VM) new ViewModelProvider(this).get(getViewModelClass());
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check keeps the first creation, when nothing is registered yet, from calling
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setupView();
        loadData();
        bindViews();
    }
}
