/*
 * Concrete binding for the mine screen. It collects 11 views, passes ten of them to the base class
 * fields and keeps the root FrameLayout itself. Its only binding expression sets a radius of 21 on
 * the avatar, which runs when invalidateAll sets bit 0x4. The page and viewModel setters only
 * store their values and set no dirty bit, so they trigger no rebind.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 10 come from view ids; slot 0 is the root and slot 1 is the avatar, both
        // found by tag.
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_root, 2);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tv_user_name, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_user_agreement, 4);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_privacy_policy, 5);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_contact, 6);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_feedback, 7);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_version, 8);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tv_version, 9);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_account, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the avatar and the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order; for example,
        // llAccount is slot 10 but the second view argument.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[6]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[7]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // The avatar and the root are the views found by tag, so their tags are cleared here.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings applies the avatar radius.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so calling this is the one way to
                // have the radius applied again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the all-ones starting value and any set bit count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 5 is page and id 10 is viewModel; any other id leaves both unchanged and returns
        // false.
        boolean variableSet = true;
        // 5: page, 10: viewModel
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.fragment.mine.MineFragment) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.module.fragment.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPage(@Nullable com.fenrizo.kgkg.module.fragment.mine.MineFragment Page) {
        // Stores the value only, with no dirty bit, rebind or property notification; no binding
        // expression here reads page.
        this.mPage = Page;
    }
    public void setViewModel(@Nullable com.fenrizo.kgkg.module.fragment.mine.MineViewModel ViewModel) {
        // Same as setPage: the value is stored for getViewModel and nothing is rebound.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable change reaches this method to set a flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock so that an invalidateAll running at the same time
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // radius gets the fixed value 21 as a float; nothing read from page or viewModel
            // affects it.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivAvatar, (float) 21);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
