/*
 * Static helpers that turn config-script data and metadata into processor definitions, a master
 * app id and default settings. loadProcessors walks the processor array and resolves each
 * processor's product, cadence and url either as an index into a lookup list or as a literal. It
 * fills url placeholders from metadata and overlays metadata onto the processor's tags before
 * adding it to the ParamMap. resolveMasterAppId picks a master id from this instance or from
 * AppConfig, and registerMasterId stores or replaces it in AppLaunchTracker. The default helpers
 * fill metadata keys that are missing or empty, first from configDefaults and then from fixed
 * fallbacks.
 */
package analytics.beacon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class ConfigUtils {

    /**
     * Returns null both for an absent key and for a key mapped to null. A non-String value makes
     * the cast throw.
     */
    public static String getStringValue(String keyName, HashMap metaData) {
        return metaData.containsKey(keyName) ? (String) metaData.get(keyName) : null;
    }

    /**
     * Result is "n" unless the metadata holds one of h, w, r or n in any case, which is then
     * stored lowercase. For example, "W" gives "w", while "x" is logged and gives "n".
     */
    public static String getIntegrationType2(HashMap metaData, AppApi appApi) {
        String result = "n";
        try {
            // The lookup key is the lowercased form "inttype", so metadata must use that exact
            // spelling.
            String key = "intType".toLowerCase(Locale.ENGLISH);
            String value;
            if (metaData != null && metaData.containsKey(key)) {
                value = (String) metaData.get(key);
                if (value == null || (!value.equalsIgnoreCase("h") && !value.equalsIgnoreCase("w") && !value.equalsIgnoreCase("r") && !value.equalsIgnoreCase("n"))) {
                    if (appApi != null) {
                        appApi.log('W', "Incorrect integration type passed " + String.valueOf(value));
                    }
                } else {
                    // store lowercase of this value
                    result = value.toLowerCase(Locale.ENGLISH);
                }
            }
        } catch (Exception e) {
            // A non-String value throws ClassCastException, which is caught here, and the result
            // stays "n".
            if (appApi != null) {
                appApi.log('W', "Exception in AppConfig::getIntegrationType() ", e.getLocalizedMessage());
            }
        }
        return result;
    }

    public static void resolveMasterAppId(AppApi logger, ParamMap params) {
        String masterId = null;
        // handleMasterProcessing updates the master candidate in AppConfig, so it runs first. The
        // AppConfig master source is consulted only when it returns false.
        if (ConfigUtils.handleMasterProcessing(logger)) {
            masterId = logger.getAppId();
        } else if (AppConfig.isMasterSourceAvailable()) {
            masterId = AppConfig.getMasterSourceId();
        }
        if (masterId != null) {
            AppConfig.prepareMasterId();
            ConfigUtils.registerMasterId(masterId, logger, params);
        } else {
            DictionaryManager dictionary = logger.getDictionaryManager();
            // The unresolved case is only worth a warning when the dictionary expects a master
            // processor.
            if (dictionary != null && dictionary.hasMasterProcessor()) {
                logger.log('W', "Master appId is not resolved: No first DCR static processor found with Master appId - %s", logger.getAppId());
            }
        }
    }


    /**
     * Process and stores metadata information that augmented to data records
     *
     * @param processorArray we receive from the config script
     * @param dcrTagsMap     default tags copied for every processor
     * @param productArray   of DCR config
     * @param productSet     collects the products of all processors
     * @param cadenceArray   of DCR config cadence
     * @param urlArray       of DCR config url
     * @param sharedKeys     keys replaced in the url with metadata values
     * @param metaData       which tells metadata information that augmented to data records
     * @param configDefaults of DCR config
     * @param logger         used for logging and config resolution
     * @param params         receives the loaded processors
     */
    public static void loadProcessors(JSONArray processorArray,
                               HashMap dcrTagsMap, ArrayList productArray, List productSet,
                               ArrayList cadenceArray, List urlArray, ArrayList sharedKeys,
                               HashMap metaData, HashMap configDefaults, AppApi logger, ParamMap params) {

        // Declared outside the loop, so a processor that lacks one of these keys keeps the value
        // from the previous processor.
        String name = "", product = "", cadence = "", url = "";
        int processorCount = processorArray.length();
        for (int z = 0; z < processorCount; z++) {
            JSONObject object = processorArray.getJSONObject(z);
            Iterator keys = object.keys();
            // Each processor starts from its own copy of the shared tags, so puts below never
            // change dcrTagsMap.
            HashMap tags = new HashMap(dcrTagsMap);
            while (keys.hasNext()) {
                String keyName = (String) keys.next();
                Object objValue = (object).get(keyName);
                if (objValue instanceof JSONObject) {
                    // Only the nol_defaults object is merged. Its entries become tags, and later
                    // scalar keys can overwrite them.
                    if (keyName.equalsIgnoreCase("nol_defaults")) {
                        JSONObject defaultsObj = (JSONObject) objValue;
                        Iterator keysDefaults = defaultsObj.keys();
                        while (keysDefaults.hasNext()) {
                            String key = (String) keysDefaults.next();
                            String value2 = defaultsObj.getString(key);
                            tags.put(key, value2);
                        }
                    } else {
                        logger.log('D', "Ignoring JSON object(%s) under array %s", keyName, "nol_TAGS");
                    }
                } else if (objValue instanceof JSONArray) {
                    logger.log('D', "Ignoring JSON array(%s) under array %s", keyName, "nol_TAGS");
                } else if (keyName.equalsIgnoreCase("nol_comment")) {
                    String tempName = (String) objValue;
                    name = tempName;
                    logger.log('D', "Loading processor(%s)", name);
                } else if (keyName.equalsIgnoreCase("nol_product")) {
                    String tempProduct = (String) objValue;
                    try {
                        // A numeric string selects an entry from productArray, for example "0"
                        // gives the first product. A non-number or an out-of-range index keeps the
                        // literal text.
                        tempProduct = (String) productArray.get(Integer.parseInt((String) objValue));
                    } catch (Exception e) {
                    }
                    product = tempProduct;
                    // productSet collects each distinct product once across all processors.
                    if (!productSet.contains(tempProduct)) {
                        productSet.add(tempProduct);
                    }
                } else if (keyName.equalsIgnoreCase("nol_cadence")) {
                    String cadenceObj = (String) objValue;
                    try {
                        // Same index-or-literal rule as product: if parsing or lookup fails, the
                        // raw text becomes the cadence.
                        cadence = (String) cadenceArray.get(Integer.parseInt(cadenceObj));
                    } catch (Exception e2) {
                        cadence = cadenceObj;
                    }
                } else if (keyName.equalsIgnoreCase("nol_url")) {
                    String tempUrl = (String) objValue;
                    try {
                        // Same index-or-literal rule for the url before its placeholders are
                        // filled.
                        tempUrl = (String) urlArray.get(Integer.parseInt(tempUrl));
                    } catch (Exception e3) {
                    }
                    url = tempUrl;
                    if (!sharedKeys.isEmpty()) {
                        for (int j = 0; j < sharedKeys.size(); j++) {
                            String key2 = (String) sharedKeys.get(j);
                            if (key2 != null && !key2.isEmpty()) {
                                String xx = (String) metaData.get(key2);
                                String tempXX = xx;
                                String vv = xx == null ? "" : xx;
                                if (tempXX == null) {
                                    vv = "";
                                }
                                // Each placeholder "|![key]!|" is replaced by the metadata value,
                                // or removed when the key has no value. For example,
                                // "id=|![appid]!|" with appid "abc" becomes "id=abc".
                                url = url.replace(String.format("|![%s]!|", key2), vv);
                            }
                        }
                    }
                } else {
                    // Any other scalar key becomes a tag and overrides a default of the same name.
                    tags.put(keyName, (String) objValue);
                }
            }

            /**
             * Let the initializer values take precedence in the meta data.
             */
            ConfigResolver configResolver = logger.getConfigResolver();
            if (configResolver != null) {
                // Runs for every processor before the overlay below, so metaData is adjusted in
                // place before it is read.
                configResolver.applyInitPrecedence(metaData, configDefaults);
            }

            /**
             * Replace the tags with values that are already part of meta data. By the end of this loop
             * tags will have either their original values intact or will have values
             * from meta data
             */
            Set keySet = tags.entrySet();
            Iterator eachKey = keySet.iterator();
            while (eachKey.hasNext()) {
                Map.Entry entry = (Map.Entry) eachKey.next();
                String key3 = (String) entry.getKey();
                // Only keys the processor already has are overwritten from metadata, and no new
                // keys are added. Replacing the value of an existing key is not a structural
                // change, so iterating while putting does not throw.
                if (key3 != null && metaData.containsKey(key3)) {
                    tags.put(key3, metaData.get(key3));
                }
            }
            params.addProcessor(z, name, product, cadence, url, tags);
            tags.clear();
        }
    }

    public static void registerMasterId(String id, AppApi logger, ParamMap params) {
        // A null or empty id is ignored entirely, including the final log.
        if (id != null && !id.isEmpty()) {
            if (AppLaunchTracker.hasMasterAppId()) {
                String masterId = AppLaunchTracker.getMasterAppId();
                // The same id in any case leaves the stored master id unchanged.
                if (masterId != null && !masterId.equalsIgnoreCase(id)) {
                    // Master ID has been updated, check if re-registration is allowed
                    String invalidateFlag = params.getParam("nol_invalidateMaster");
                    // Replacement happens only when nol_invalidateMaster is "1" or "true" in any
                    // case. Otherwise the stored id is kept.
                    if ((invalidateFlag != null) && (invalidateFlag.equalsIgnoreCase("1") ||
                            invalidateFlag.equalsIgnoreCase("true"))) {
                        logger.log('I', "Master AppId updated from - %s to - %s", masterId, id);
                        AppLaunchTracker.replaceMasterAppId(id);
                    }
                }
            } else {
                logger.log('I', "Resolved Master appId - %s", id);
                // With no stored master id, the first resolved id is saved as is.
                AppLaunchTracker.saveMasterAppId(id);
            }
            logger.log('D', "Master instance is available with Master appId: - %s", id);
        }
    }

    /**
     * Unlike Map.putIfAbsent, an empty string also counts as absent, so "" is overwritten.
     */
    public static void putIfAbsent(String keyName, String keyValue, HashMap metaData) {
        String result = (String) metaData.get(keyName);
        if (result == null || result.isEmpty()) {
            metaData.put(keyName, keyValue);
        }
    }

    /**
     * enableUid2 and enableHem fall back to "false" when both the metadata and the defaults lack
     * them. nol_hemUidCharLimit is copied only when the defaults have a value, and otherwise stays
     * missing.
     */
    public static void mergeUid2Defaults(Map metaData, Map configDefaults) {

        if( metaData != null && configDefaults != null ){

            String key = "enableUid2";
            String result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "false" : s));
            }

            key = "enableHem";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "false" : s));
            }

            key = "nol_hemUidCharLimit";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String hemChar = (String) configDefaults.get(key);
                if (hemChar != null && !hemChar.isEmpty()) {  // no default value here
                    metaData.put(key, hemChar);
                }
            }
        }
    }

    /**
     * Returns true only when the dictionary's master flag is on and AppConfig accepts this app id.
     * With the flag off, the id is removed as a candidate, and with no dictionary nothing changes.
     */
    public static boolean handleMasterProcessing(AppApi logger) {
        DictionaryManager dictionaryManager = logger.getDictionaryManager();
        if (dictionaryManager != null) {
            if (dictionaryManager.isMasterFlagEnabled()) {
                AppConfig.setMasterCandidate(logger.getAppId());
                return AppConfig.checkMasterApp(logger.getAppId());
            }
            AppConfig.clearMasterCandidate(logger.getAppId());
        }
        return false;
    }

    /**
     * True only for an exact, case-sensitive match with one of the twelve listed names. Null gives
     * false.
     */
    public static boolean isIdentifierType(String identifierType) {

        boolean result = false;
        if (identifierType != null) {
            switch (identifierType) {
                case "nol_hemSha256":
                case "nol_uid2Token":
                case "hem_sha1":
                case "uid2":
                case "uid2_token":
                case "nol_hemSha1":
                case "hem_md5":
                case "nol_hemUnknown":
                case "nol_uid2":
                case "hem_sha256":
                case "nol_hemMd5":
                case "hem_unknown":
                    result = true;
                    break;

            }
        }
        return result;
    }

    /**
     * Missing or empty nol_maxPingRetry becomes the configured default, or "5".
     */
    public static void applyPingRetryDefault(Map metaData, Map configDefaults) {
        if (metaData != null && configDefaults != null) {
            String key = "nol_maxPingRetry";
            String result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "5" : s));
            }
        }
    }

    /**
     * Fills six viewability keys. Their fallbacks are nol_vwThreshold "5", nol_auThreshold "1",
     * nol_vbFlushDelimiter "", nol_vwTimeout "15", nol_viewContainerNA "-1" and
     * viewabilityTrackingTimer "1".
     */
    public static void applyViewabilityDefaults(Map metaData, Map configDefaults) {
        if (metaData != null && configDefaults != null) {
            String key = "nol_vwThreshold";
            String result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "5" : s));
            }

            key = "nol_auThreshold";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String x = (String) configDefaults.get(key);
                metaData.put(key, (((x == null) || x.isEmpty()) ? "1" : x));
            }

            key = "nol_vbFlushDelimiter";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                // Storing "" counts as missing on a later call, so the default is looked up again
                // each time.
                metaData.put(key, (((s == null) || s.isEmpty()) ? "" : s)); // this is default delimiter for viewability records
            }

            key = "nol_vwTimeout";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "15" : s));
            }

            key = "nol_viewContainerNA";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty() ) {
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "-1" : s));
            }

            key = "viewabilityTrackingTimer";
            result = (String) metaData.get(key);
            if ((result == null) || result.isEmpty()){
                String s = (String) configDefaults.get(key);
                metaData.put(key, (((s == null) || s.isEmpty()) ? "1" : s));
            }
        }
    }

}
