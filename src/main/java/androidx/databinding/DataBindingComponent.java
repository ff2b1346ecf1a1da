package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes into each app: it hands the
 * generated bindings the instances of binding adapters that are not static. The layouts here use
 * only static adapters, so it holds none.
 */
public interface DataBindingComponent {
}
