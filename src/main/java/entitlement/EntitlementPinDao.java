/*
 * Declares the PIN-code queries for assets: bulk insert, existence check, lookup, update and
 * delete, each keyed by asset id.
 */
package entitlement;

import java.util.List;

/**
 * Reads and writes the parental PIN codes entered for assets, looked up by asset id.
 */
public interface EntitlementPinDao {
    void insertAll(List<EntitlementPinModel> pins);

    boolean exists(String assetId);

    String getPinCode(String assetId);

    void updatePin(String pinCode, String assetId);

    void delete(String assetId);
}
