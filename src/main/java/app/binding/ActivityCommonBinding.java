/*
 * Inflates the activity_common layout resource and wraps it as an androidx ViewBinding that
 * exposes the root ConstraintLayout and two required children. Both inflate overloads end in bind.
 * bind finds each child by id and casts it, so a binding it returns never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.rogue.R;

public final class ActivityCommonBinding implements androidx.viewbinding.ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final ImageView ivBack;

	/**
	 * Bound from R.id.root_view. It is a child FrameLayout, a separate view from the rootView
	 * field despite the similar name.
	 */
	@NonNull
	public final FrameLayout rootViewLayout;

	public ActivityCommonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
	    @NonNull FrameLayout rootViewLayout) {
		this.rootView = rootView;
		this.ivBack = ivBack;
		this.rootViewLayout = rootViewLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating against parent with attachToRoot false lets LayoutInflater build the root's
		// layout params from parent without adding it. The addView below does the attaching and
		// needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_common, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityCommonBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by its resource name.
		int id;
		missingId: {
			id = R.id.iv_back;
			ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iv_back);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.root_view;
			FrameLayout rootViewLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.root_view);
			if (rootViewLayout == null) {
				break missingId;
			}

			// The root is cast only after both children are found, so a root of another class
			// throws ClassCastException instead of the missing-view error.
			return new ActivityCommonBinding((ConstraintLayout) rootView, ivBack, rootViewLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
