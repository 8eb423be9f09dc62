/*
 * Binds the activity_login layout, which holds a code-entry area, a login panel and a sign-in
 * panel in one tree. Nine direct lookups yield plain views, and two further children are wrapped
 * in nested bindings, LoginViewBinding and SignInBinding, so the whole screen is reachable from
 * one object. Both inflate overloads create the tree and end in bind, which checks the children in
 * a fixed order and throws on the first one missing. The one-argument inflate covers the case with
 * no parent at hand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;

import xyz.rogue.R;

public final class LoginActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Guideline centerLine;
    public final ImageView launcherIcon;
    public final NumberInputView numberInputView;
    public final TextView countDownText;
    public final TextView resendText;
    public final TextView signInFinishText;
    public final TextView signInHint2Text;
    public final TextView signInTitle2Text;
    public final PasswordView codeInput;
    /**
     * Nested binding over the view_login child; its own fields are that panel's children.
     */
    public final LoginViewBinding loginView;
    public final ConstraintLayout signCodeLayout;
    /**
     * Nested binding over the view_sign_in child, built by SignInBinding.bind.
     */
    public final SignInBinding signInView;

    public LoginActivityBinding(@NonNull ConstraintLayout root, @NonNull Guideline centerLine,
                                @NonNull ImageView launcherIcon, @NonNull NumberInputView numberInputView, @NonNull TextView countDownText,
                                @NonNull TextView resendText, @NonNull TextView signInFinishText, @NonNull TextView signInHint2Text,
                                @NonNull TextView signInTitle2Text, @NonNull PasswordView codeInput,
                                @NonNull LoginViewBinding loginView, @NonNull ConstraintLayout signCodeLayout, @NonNull SignInBinding signInView) {
        this.root = root;
        this.centerLine = centerLine;
        this.launcherIcon = launcherIcon;
        this.numberInputView = numberInputView;
        this.countDownText = countDownText;
        this.resendText = resendText;
        this.signInFinishText = signInFinishText;
        this.signInHint2Text = signInHint2Text;
        this.signInTitle2Text = signInTitle2Text;
        this.codeInput = codeInput;
        this.loginView = loginView;
        this.signCodeLayout = signCodeLayout;
        this.signInView = signInView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to derive layout params from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static @NonNull LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand on the next lines, so passing true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull LoginActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.center_line;
            // Each assignment casts the generic lookup result to the field type, so a child with
            // the right id but the wrong class throws ClassCastException instead of the missing-id
            // error.
            Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.iv_launcher;
            ImageView launcherIcon = ViewBindings.findChildViewById(rootView, id);
            if (launcherIcon == null) {
                break missingId;
            }

            id = R.id.number_input_view;
            NumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
            if (numberInputView == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView countDownText = ViewBindings.findChildViewById(rootView, id);
            if (countDownText == null) {
                break missingId;
            }

            id = R.id.tv_resend;
            TextView resendText = ViewBindings.findChildViewById(rootView, id);
            if (resendText == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_finish;
            TextView signInFinishText = ViewBindings.findChildViewById(rootView, id);
            if (signInFinishText == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_hint2;
            TextView signInHint2Text = ViewBindings.findChildViewById(rootView, id);
            if (signInHint2Text == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_title2;
            TextView signInTitle2Text = ViewBindings.findChildViewById(rootView, id);
            if (signInTitle2Text == null) {
                break missingId;
            }

            id = R.id.v_code;
            PasswordView codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.view_login;
            View viewLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewLogin == null) {
                break missingId;
            }
            // LoginViewBinding.bind casts viewLogin to ConstraintLayout and requires all fourteen
            // of its own ids; if one is missing it throws with that id's name, and the exception
            // passes straight out of this method before view_sign_code is checked.
            LoginViewBinding loginView = LoginViewBinding.bind(viewLogin);

            id = R.id.view_sign_code;
            // Unlike view_login and view_sign_in, this panel is kept as a ConstraintLayout without
            // a nested binding.
            ConstraintLayout signCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (signCodeLayout == null) {
                break missingId;
            }

            id = R.id.view_sign_in;
            View viewSignIn = ViewBindings.findChildViewById(rootView, id);
            if (viewSignIn == null) {
                break missingId;
            }
            SignInBinding signInView = SignInBinding.bind(viewSignIn);

            // The root cast happens last, so a root of another class is reported only after every
            // child and both nested bindings succeeded.
            return new LoginActivityBinding((ConstraintLayout) rootView, centerLine, launcherIcon,
                    numberInputView, countDownText, resendText, signInFinishText, signInHint2Text,
                    signInTitle2Text, codeInput, loginView, signCodeLayout, signInView);
        }
        // id holds the last lookup attempted, e.g. R.id.view_sign_in when only that child is
        // absent, and getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
