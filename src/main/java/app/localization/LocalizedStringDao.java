/*
 * Stores LocalizedString rows in bulk and finds one by label.
 */
package app.localization;

import java.util.List;

public interface LocalizedStringDao {
    void insertAll(List<LocalizedString> strings);

    LocalizedString findByLabel(String label);
}
