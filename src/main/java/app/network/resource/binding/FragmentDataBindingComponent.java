package app.network.resource.binding;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

/**
 * The data-binding component a fragment hands to DataBindingUtil when it inflates its layouts.
 */
public class FragmentDataBindingComponent implements DataBindingComponent {
    private final Fragment fragment;

    public FragmentDataBindingComponent(Fragment fragment) {
        this.fragment = fragment;
    }

}
