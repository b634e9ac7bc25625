package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;

/**
 * A data binding class for the sing_songs_section_view.xml layout file.
 * This class is generated automatically by the Android Data Binding Library
 * and provides type-safe access to the views in the layout.
 */
public abstract class SingSongsSectionViewBinding extends ViewDataBinding {

    // region View Bindings
    @NonNull
    public final RecyclerView rvSongs; // A reference to the RecyclerView for the song list.
    // endregion

    /**
     * Constructor for the generated binding class.
     * The Data Binding Library generates this code.
     */
    protected SingSongsSectionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvSongs) {
        // The base class stores the root and field count first. rvSongs is the only view this
        // layout exposes.
        super(_bindingComponent, _root, _localFieldCount);
        // Initialize the final field with the view from the layout.
        this.rvSongs = rvSongs;
    }

    /**
     * Inflates the layout and creates a new binding instance.
     *
     * @param inflater The LayoutInflater object that can be used to inflate the layout.
     * @param root      The parent view to attach the layout to.
     * @param attachToRoot Whether to attach the inflated layout to the root.
     * @return A new instance of SingSongsSectionViewBinding.
     */
    @NonNull
    public static SingSongsSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the result matches the four-argument form
        // without a custom component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated inflate method with a Data Binding Component.
     */
    @Deprecated
    @NonNull
    public static SingSongsSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id must stay sing_songs_section_view. It decides which binding
        // inflateInternal creates for this class.
        return ViewDataBinding.<SingSongsSectionViewBinding>inflateInternal(inflater, R.layout.sing_songs_section_view, root, attachToRoot, component);
    }

    /**
     * Inflates the layout and creates a new binding instance without attaching to a root.
     *
     * @param inflater The LayoutInflater object.
     * @return A new instance of SingSongsSectionViewBinding.
     */
    @NonNull
    public static SingSongsSectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToRoot set to false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated inflate method without attaching to a root.
     */
    @Deprecated
    @NonNull
    public static SingSongsSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The view is not attached to any parent, so the caller decides where it goes.
        return ViewDataBinding.<SingSongsSectionViewBinding>inflateInternal(inflater, R.layout.sing_songs_section_view, null, false, component);
    }

    /**
     * Binds the given view to the layout and returns a new binding instance.
     *
     * @param view The view to bind.
     * @return A new instance of SingSongsSectionViewBinding.
     */
    public static SingSongsSectionViewBinding bind(@NonNull View view) {
        // The view must have been inflated from sing_songs_section_view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated bind method with a Data Binding Component.
     */
    @Deprecated
    public static SingSongsSectionViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id matching the layout the view came from.
        return (SingSongsSectionViewBinding) bind(component, view, R.layout.sing_songs_section_view);
    }
}
