package app.ui.binding;

import androidx.fragment.app.Fragment;

import app.network.resource.binding.FragmentDataBindingComponent;

/**
 * The data-binding component under the name some fragments use; it is the fragment's component.
 */
public class DataBindingComponent extends FragmentDataBindingComponent {
    public DataBindingComponent(Fragment fragment) {
        super(fragment);
    }
}
