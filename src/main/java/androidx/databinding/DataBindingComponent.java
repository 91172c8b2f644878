package androidx.databinding;

/**
 * The interface the data-binding build generates for the app. It declares a getter for each
 * instance binding adapter class; the app's binding adapters (app.ui.binding.ViewBindings) are
 * all static, so it declares none.
 */
public interface DataBindingComponent {
}
