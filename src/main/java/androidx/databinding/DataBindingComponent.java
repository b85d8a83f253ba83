package androidx.databinding;

/**
 * The app's data binding component. No layout uses an instance binding adapter, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
