package androidx.databinding;

/**
 * The component that the data-binding compiler writes for each app: it would hand out the instances of the app's
 * instance binding adapters. The app has none, so it declares nothing.
 */
public interface DataBindingComponent {
}
