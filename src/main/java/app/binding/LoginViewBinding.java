/*
 * Binds the view_login layout, a panel with account and password inputs, a QR-code image with
 * refresh and shadow views, and several text labels. It is used two ways: through inflate for a
 * standalone copy, or through bind on an existing tree, which is how LoginActivityBinding wraps
 * its view_login child. bind resolves all fourteen children in a fixed order, stopping at the
 * first one absent with a NullPointerException that names its id, and otherwise returns one object
 * holding them all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

public final class LoginViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView centerText;
    public final EditText accountInput;
    public final EditText passwordInput;
    public final ImageView qrRefresh;
    /**
     * Typed as the custom RoundImageView, so the iv_qrcode child must be that class or a subclass
     * or the lookup's cast fails.
     */
    public final RoundImageView qrCode;
    public final View lineBottom;
    /**
     * Found by id ll_sign_in, so this field name and the id differ; renaming one does not rename
     * the other.
     */
    public final ConstraintLayout loginLayout;
    public final TextView loginHint;
    public final TextView getStartText;
    public final TextView loginText;
    public final TextView noAccountText;
    public final TextView scanQrCodeText;
    public final TextView scanQrCodeHintText;
    public final View qrCodeShadow;

    public LoginViewBinding(@NonNull ConstraintLayout root, @NonNull TextView centerText,
                            @NonNull EditText accountInput, @NonNull EditText passwordInput,
                            @NonNull ImageView qrRefresh, @NonNull RoundImageView qrCode,
                            @NonNull View lineBottom, @NonNull ConstraintLayout loginLayout,
                            @NonNull TextView loginHint, @NonNull TextView getStartText,
                            @NonNull TextView loginText, @NonNull TextView noAccountText,
                            @NonNull TextView scanQrCodeText, @NonNull TextView scanQrCodeHintText,
                            @NonNull View qrCodeShadow) {
        this.root = root;
        this.centerText = centerText;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.qrRefresh = qrRefresh;
        this.qrCode = qrCode;
        this.lineBottom = lineBottom;
        this.loginLayout = loginLayout;
        this.loginHint = loginHint;
        this.getStartText = getStartText;
        this.loginText = loginText;
        this.noAccountText = noAccountText;
        this.scanQrCodeText = scanQrCodeText;
        this.scanQrCodeHintText = scanQrCodeHintText;
        this.qrCodeShadow = qrCodeShadow;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull LoginViewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the manual addView below needs it non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When called from LoginActivityBinding.bind, rootView is the view_login child found there, so
     * a failure here aborts the whole activity binding.
     */
    public static @NonNull LoginViewBinding bind(@NonNull View rootView) {
        int id;
        // The label and the String declared after the block share the name missingId without
        // clashing, since Java keeps labels in a separate namespace.
        missingId:
        {
            id = R.id.center_text;
            TextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText == null) {
                break missingId;
            }

            id = R.id.et_account;
            // The generic lookup is cast to EditText on assignment; a child with this id of
            // another class throws ClassCastException, not the missing-id error.
            EditText accountInput = ViewBindings.findChildViewById(rootView, id);
            if (accountInput == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.iv_qr_refresh;
            ImageView qrRefresh = ViewBindings.findChildViewById(rootView, id);
            if (qrRefresh == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            RoundImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            // Kept as a plain View, so any view class with id line_bottom passes.
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.ll_sign_in;
            ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.login_hint;
            TextView loginHint = ViewBindings.findChildViewById(rootView, id);
            if (loginHint == null) {
                break missingId;
            }

            id = R.id.tv_get_start;
            TextView getStartText = ViewBindings.findChildViewById(rootView, id);
            if (getStartText == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView loginText = ViewBindings.findChildViewById(rootView, id);
            if (loginText == null) {
                break missingId;
            }

            id = R.id.tv_no_account;
            TextView noAccountText = ViewBindings.findChildViewById(rootView, id);
            if (noAccountText == null) {
                break missingId;
            }

            id = R.id.tv_scan_qr_code;
            TextView scanQrCodeText = ViewBindings.findChildViewById(rootView, id);
            if (scanQrCodeText == null) {
                break missingId;
            }

            id = R.id.tv_scan_qr_code_hint;
            TextView scanQrCodeHintText = ViewBindings.findChildViewById(rootView, id);
            if (scanQrCodeHintText == null) {
                break missingId;
            }

            id = R.id.v_qr_code_shadow;
            // Last lookup in the chain; the order above fixes which id is reported when several
            // are missing, e.g. with both et_password and v_qr_code_shadow absent, et_password is
            // named.
            View qrCodeShadow = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeShadow == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast runs only once all fourteen children
            // were found.
            return new LoginViewBinding((ConstraintLayout) rootView, centerText, accountInput,
                    passwordInput, qrRefresh, qrCode, lineBottom, loginLayout, loginHint, getStartText,
                    loginText, noAccountText, scanQrCodeText, scanQrCodeHintText, qrCodeShadow);
        }
        // id still holds the lookup that broke out of the block; getResourceName maps it to a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
