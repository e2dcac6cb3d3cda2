/*
 * Supplies session options and any additional session providers for a given Context.
 */
package cast.session;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    SessionOptions getCastOptions(Context appContext);

    List getAdditionalSessionProviders(Context context);
}
