/*
 * Abstract binding for a tabbed pager screen that holds an image, a title, tabs, a ViewPager and
 * the binding of an included header layout. It carries three bound variables: an Action view
 * model, a LiveData of a workspace detail resource and the detail item itself. Subclasses
 * implement the setters, and the getters here return what the protected fields hold.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import app.network.resource.Action;
import app.network.resource.Resource;
import app.search.highlight.WorkspaceDetailBean;

public abstract class TabbedPagerBinding
        extends ViewDataBinding {

    public final ImageView imageView;
    /**
     * The header is a binding of its own for an included layout, not a plain view.
     */
    public final ProgressButtonBindingBase header;
    public final TextView titleView;
    public final TabLayout tabs;
    public final ViewPager viewpager;

    //bindings
    protected Action viewModel;
    /**
     * A wrapper resource around the workspace detail, observed as LiveData; getItemsLiveData
     * returns it.
     */
    protected LiveData<Resource<WorkspaceDetailBean>> itemsLiveData;
    protected WorkspaceDetailBean item;

    protected TabbedPagerBinding(Object obj, View view,
                                 int index,
                                 ImageView imageView,
                                 ProgressButtonBindingBase header,
                                 TextView titleView,
                                 TabLayout tabs,
                                 ViewPager viewpager) {
        super(obj, view, index);

        this.imageView = imageView;
        this.header = header;
        // This registers the header as a child of this binding, so it is tied to this binding's
        // rebinds.
        setContainedBinding(header);

        this.titleView = titleView;
        this.tabs = tabs;
        this.viewpager = viewpager;

    }

    public WorkspaceDetailBean getItem() {
        // This returns null until a subclass stores an item.
        return item;
    }

    public abstract void setItemsLiveData(LiveData<Resource<WorkspaceDetailBean>> liveData);


    /**
     * This returns the LiveData last stored by the subclass's setter, or null before that.
     */
    public LiveData<Resource<WorkspaceDetailBean>> getItemsLiveData() {
        return itemsLiveData;
    }
    public abstract void setViewModel(Action campaignModel);

    public abstract void setItem(WorkspaceDetailBean item);
}
