package observablefactory;

import property.delegate.DetailsItem;

public abstract class ObservableFactory {
    public static final DetailsItem of(Object initialValue) {
        // Wraps the initial value in an ObservableValue, typed as DetailsItem.
        return new ObservableValue(initialValue);
    }
}
