package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;

/**
 * A data binding class for the ranking_section_view.xml layout file.
 * This class is generated automatically by the Android Data Binding Library
 * and provides type-safe access to the views in the layout.
 */
public abstract class RankingSectionViewBinding extends ViewDataBinding {

    // region View Bindings
    @NonNull
    public final ImageView ivIcon; // A reference to the ImageView for the section icon.
    /**
     * All four fields are final, so one binding instance keeps the same views for its whole
     * lifetime.
     */
    @NonNull
    public final RecyclerView rvSongs; // A reference to the RecyclerView for the song list.
    @NonNull
    public final TextView tvSeeAll; // A reference to the TextView for the "See All" button.
    @NonNull
    public final TextView tvSubtitle; // A reference to the TextView for the section subtitle.
    // endregion

    /**
     * Constructor for the generated binding class.
     * The Data Binding Library generates this code.
     */
    protected RankingSectionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivIcon, RecyclerView rvSongs, TextView tvSeeAll, TextView tvSubtitle) {
        // The base class must receive the root and the local-field count before the view fields
        // are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Initialize the final fields with the views from the layout.
        this.ivIcon = ivIcon;
        this.rvSongs = rvSongs;
        this.tvSeeAll = tvSeeAll;
        this.tvSubtitle = tvSubtitle;
    }

    /**
     * Inflates the layout and creates a new binding instance.
     *
     * @param inflater The LayoutInflater object that can be used to inflate the layout.
     * @param root      The parent view to attach the layout to.
     * @param attachToRoot Whether to attach the inflated layout to the root.
     * @return A new instance of RankingSectionViewBinding.
     */
    @NonNull
    public static RankingSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so this matches the four-argument form without a custom
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated inflate method with a Data Binding Component.
     */
    @Deprecated
    @NonNull
    public static RankingSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id chooses which binding inflateInternal builds. It must stay
        // ranking_section_view so the result matches this class.
        return ViewDataBinding.<RankingSectionViewBinding>inflateInternal(inflater, R.layout.ranking_section_view, root, attachToRoot, component);
    }

    /**
     * Inflates the layout and creates a new binding instance without attaching to a root.
     *
     * @param inflater The LayoutInflater object.
     * @return A new instance of RankingSectionViewBinding.
     */
    @NonNull
    public static RankingSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and attachToRoot set to false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated inflate method without attaching to a root.
     */
    @Deprecated
    @NonNull
    public static RankingSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and gets no
        // layout params from a container.
        return ViewDataBinding.<RankingSectionViewBinding>inflateInternal(inflater, R.layout.ranking_section_view, null, false, component);
    }

    /**
     * Binds the given view to the layout and returns a new binding instance.
     *
     * @param view The view to bind.
     * @return A new instance of RankingSectionViewBinding.
     */
    public static RankingSectionViewBinding bind(@NonNull View view) {
        // The view must come from ranking_section_view, either as its root or as the view passed
        // back from an earlier inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated bind method with a Data Binding Component.
     */
    @Deprecated
    public static RankingSectionViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id here matches the layout the view was inflated
        // from.
        return (RankingSectionViewBinding) bind(component, view, R.layout.ranking_section_view);
    }
}
