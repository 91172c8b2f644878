/*
 * Binds a single text view to a BehaviouralIndicator. setUser stores the indicator, marks bit 0x1
 * and requests a rebind. executeBindings then formats the indicator's level and description
 * through the format_text_text string resource and writes the result to the text view.
 * invalidateAll sets bit 0x2, and either bit triggers both the format and the write.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.BehaviouralIndicator;

import com.garrinix.spcvems.R;

public class FormattedTextBinding extends SingleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Both are null, so mapBindings finds the root and the text view, slots 0 and 1, through their
     * binding tags alone.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so a binding is pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FormattedTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FormattedTextBinding(DataBindingComponent bindingComponent, View root, Object[] obj) {
        super(bindingComponent, root, 0, (TextView) obj[1] /*  text*/);
        this.rootLayout = (ConstraintLayout) obj[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUser(BehaviouralIndicator behaviouralIndicator) {
        // The field is stored before the flag is set, so a rebind that sees bit 1 reads the new
        // indicator.
        user = behaviouralIndicator;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long num;
        synchronized (this) {
            num = mDirtyFlags;
            mDirtyFlags = 0;
        }

        BehaviouralIndicator user = this.user;
        String str = null;
        // Mask 3 is the user bit or the invalidate bit. With a null user the format still runs,
        // with level 0 and a null description, so clearing the indicator still rewrites the view.
        if ((num & 3L) != 0) {
            int indicator = 0;
            if (user != null) {
                str = user.getDescription();
                indicator = user.getLevel();
            }
            // The level goes first and the description second. This is the argument order the
            // format string receives.
            Object[] objArr = new Object[] {
                    indicator,
                    str
            };
            str = String.format(
                this.textView.getResources().getString(R.string.format_text_text),
                objArr);
        }

        if ((num & 3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, str);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
