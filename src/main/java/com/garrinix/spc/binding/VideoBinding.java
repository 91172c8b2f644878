/*
 * Holds a video web view and an included toolbar binding. It keeps the LiveData of a ContactInfo
 * resource, which a subclass stores through setResults. getResults returns that stored LiveData,
 * or null before one is set.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spc.model.ContactInfo;
import app.network.resource.Resource;

public abstract class VideoBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.garrinix.spc.customviews.SabaVideoWebView KalturaWebview;
    @NonNull
    public final com.garrinix.spc.binding.ProgressButtonBindingBase toolbar;
    /**
     * Holds the LiveData object itself rather than a value taken from it.
     */
    @Nullable
    protected androidx.lifecycle.LiveData<Resource<ContactInfo>> mResults;

    protected VideoBinding(Object bindingComponent, View root, int localFieldCount
        , com.garrinix.spc.customviews.SabaVideoWebView KalturaWebview
        , com.garrinix.spc.binding.ProgressButtonBindingBase toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.KalturaWebview = KalturaWebview;
        this.toolbar = toolbar;
        // Must follow the assignment it reads. It makes the toolbar binding's rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }

    public abstract void setResults(@Nullable androidx.lifecycle.LiveData<Resource<ContactInfo>> Results);

    /**
     * Returns the field directly, so it is null until a subclass has stored a LiveData.
     */
    public androidx.lifecycle.LiveData<Resource<ContactInfo>> getResults() {
        return mResults;
    }
}
