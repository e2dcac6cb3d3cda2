package androidx.databinding;

/**
 * The component that the data-binding compiler generates for each app: it hands instance binding
 * adapters to the bindings. This app's binding adapters are static, so it has no members.
 */
public interface DataBindingComponent {
}
