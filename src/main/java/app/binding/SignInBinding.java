/*
 * Binds the view_sign_in layout, a ScrollView root holding two EditText inputs, a ConstraintLayout
 * container and six TextViews, to final fields. inflate builds the tree and hands it to bind,
 * which checks the nine required children in declaration order before constructing the binding. A
 * caller that already owns a matching tree can call bind directly and gets the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SignInBinding implements ViewBinding {
    public final ScrollView scrollRoot;

    public final EditText etAccount;

    public final EditText etPassword;

    public final ConstraintLayout llLogin;

    public final TextView tvHaveAccount;

    public final TextView tvHaveRLogin;

    public final TextView tvSignIn;

    public final TextView tvSignInError;

    public final TextView tvSignInHint;

    public final TextView tvSignInTitle;

    /**
     * Assigns the arguments unchecked; only bind verifies that each view exists, so code that
     * calls this constructor directly must supply non-null views itself.
     */
    public SignInBinding(ScrollView scrollRoot, EditText etAccount,
            EditText etPassword, ConstraintLayout llLogin, TextView tvHaveAccount,
            TextView tvHaveRLogin, TextView tvSignIn, TextView tvSignInError, TextView tvSignInHint,
            TextView tvSignInTitle) {
        this.scrollRoot = scrollRoot;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.llLogin = llLogin;
        this.tvHaveAccount = tvHaveAccount;
        this.tvHaveRLogin = tvHaveRLogin;
        this.tvSignIn = tvSignIn;
        this.tvSignInError = tvSignInError;
        this.tvSignInHint = tvSignInHint;
        this.tvSignInTitle = tvSignInTitle;
    }

    @Override
    public ScrollView getRoot() {
        return scrollRoot;
    }

    /**
     * Each lookup writes its ID into id before searching, so when a null result leaves the
     * labelled block, id still holds the failing ID for the message below. If et_password is
     * missing, for example, et_account has already been found, the seven later lookups are
     * skipped, and the error names et_password.
     */
    public static SignInBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.ll_login;
            ConstraintLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.tv_have_account;
            TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvHaveAccount == null) {
                break missingId;
            }

            id = R.id.tv_have_r_login;
            TextView tvHaveRLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvHaveRLogin == null) {
                break missingId;
            }

            id = R.id.tv_sign_in;
            TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_error;
            TextView tvSignInError = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInError == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_hint;
            TextView tvSignInHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInHint == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_title;
            TextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInTitle == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all nine children are found, so a wrong
            // root type surfaces as ClassCastException, not as the missing-view error.
            return new SignInBinding((ScrollView) rootView, etAccount, etPassword, llLogin,
                    tvHaveAccount, tvHaveRLogin, tvSignIn, tvSignInError, tvSignInHint,
                    tvSignInTitle);
        }
        // getResourceName yields the package:type/entry form, for example
        // "...:id/tv_sign_in_error", which makes the failing view identifiable from the message
        // alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params computed from parent
        // while adding it only if requested; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
