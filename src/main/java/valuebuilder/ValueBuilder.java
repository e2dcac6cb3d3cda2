/*
 * Subclasses implement configure; build runs it against a new DetailsModelFactory and returns that
 * factory's result, so each build starts fresh.
 */
package valuebuilder;

import apibase.AppApi;
import app.disposables.Disposable;
import details.DetailsItem;
import factory.DetailsModelFactory;

public abstract class ValueBuilder extends AppApi {
    public abstract void configure(DetailsItem receiver);

    public final Disposable build() {
        DetailsModelFactory factory = new DetailsModelFactory();
        this.configure(factory);
        return factory.result;
    }
}
