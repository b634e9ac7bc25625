/*
 * Implements the ranking-section row binding by recording changed inputs in a bit mask and pushing
 * only the affected values into the views on each binding pass. Each setter stores its value, ORs
 * in one dirty bit, notifies listeners with the variable's id and requests a rebind.
 * executeBindings later snapshots and clears the mask under the object's lock, recomputes the
 * values and writes only the views whose mask test hits. Bit 0x10 means a full refresh.
 * invalidateAll sets it and the constructor calls invalidateAll, so the first pass fills every
 * view.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemRingsRankSectionBindingImpl extends ItemRingsRankSectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only tvSeeAll is located by id, at slot 6. Slots 0 to 5 are filled from the views' binding
    // tags, which is why seven slots are requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSeeAll, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;

  public ItemRingsRankSectionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 7 is the highest slot index used (6) plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemRingsRankSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    // Clearing the tags removes the binding markers from views that are now held in fields.
    this.ivCover.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Without this call no view would be written until some setter ran.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than OR-ed, so any pending bits are dropped. That loses nothing, because
        // 0x10 alone passes every mask test in executeBindings and all views are rewritten.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Routes a value by its variable id to the matching typed setter and returns false for ids this
   * layout does not declare. A value of the wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setItem((com.fenrizo.kgkg.data.RingsRankSection) variable);
    }
    else if (1 == variableId) {
      setFirst((java.lang.String) variable);
    }
    else if (7 == variableId) {
      setSecond((java.lang.String) variable);
    }
    else if (9 == variableId) {
      setThird((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.fenrizo.kgkg.data.RingsRankSection Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Each setter notifies with the same id that setVariable maps to it: item 2, first 1, second
    // 7, third 9.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setFirst(@Nullable java.lang.String First) {
    this.mFirst = First;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setSecond(@Nullable java.lang.String Second) {
    this.mSecond = Second;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setThird(@Nullable java.lang.String Third) {
    this.mThird = Third;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the mask together under the lock means a setter running during this
      // pass either lands in this snapshot or leaves its bit set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.fenrizo.kgkg.data.RingsRankSection item = mItem;
    java.lang.String first = mFirst;
    java.lang.String second = mSecond;
    java.lang.String third = mThird;
    // These defaults stay in place when item is null or its bit is clear. In that case bindImgSrc
    // receives 0 for both images.
    int itemCoverRes = 0;
    java.lang.String firstMBoundView3AndroidStringFirst = null;
    int itemTitleImageRes = 0;
    java.lang.String secondMBoundView4AndroidStringSecond = null;
    java.lang.String thirdMBoundView5AndroidStringThird = null;

    // Mask 0x11 is the item bit plus the full-refresh bit. For example, after only setItem the
    // mask is 0x1: this test passes, but the 0x12, 0x14 and 0x18 tests fail, so the three rank
    // texts keep their old values.
    if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.coverRes
                    itemCoverRes = item.getCoverRes();
                    // read item.titleImageRes
                    itemTitleImageRes = item.getTitleImageRes();
                }
    }
    // Prefixes the rank number and two spaces. Because this is Java string concatenation, a null
    // first gives the text "1  null" rather than an empty view.
    if ((dirtyFlags & 0x12L) != 0) {



                // read ("1  " + first)
                firstMBoundView3AndroidStringFirst = ("1  " + first);
    }
    if ((dirtyFlags & 0x14L) != 0) {



                // read ("2  " + second)
                secondMBoundView4AndroidStringSecond = ("2  " + second);
    }
    if ((dirtyFlags & 0x18L) != 0) {



                // read ("3  " + third)
                thirdMBoundView5AndroidStringThird = ("3  " + third);
    }
    // The corner radius depends on no variable, so it is applied only on a full refresh.
    if ((dirtyFlags & 0x10L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 8.0f);
    }
    // Both images come from the same item, so they share the 0x11 test and refresh together.
    if ((dirtyFlags & 0x11L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, itemCoverRes);
      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.mboundView1, itemTitleImageRes);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, firstMBoundView3AndroidStringFirst);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, secondMBoundView4AndroidStringSecond);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, thirdMBoundView5AndroidStringThird);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): First
        flag 2 (0x4L): Second
        flag 3 (0x8L): Third
        flag 4 (0x10L): null
    flag mapping end*/
}
