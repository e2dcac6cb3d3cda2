/*
 * Normalizes beacon configuration. It cleans the client's init parameters, copies init values over
 * the globals map, fills missing metadata fields and picks the sfcode that pings are sent to.
 * Metadata keys are mapped back to internal names with findKeyForValue. resolveParam then applies
 * the precedence of metadata value, SDK config value, caller params and getDefaultValue, with
 * extra handling for client id, vcid, ad load type and the linear ad flag. Every method reads its
 * data through the Logger given to the constructor, and most call it without a null check, so that
 * Logger must be non-null.
 */
package analytics.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResolver {
    /**
     * Source of init params, SDK state and logging; most methods dereference it without checking
     * for null.
     */
    public Logger host = null;
    /**
     * Taken from the logger at construction and null without one; getSfcode then returns null, and
     * sanitizeInitParams, resolveParam and applyInitPrecedence skip their work.
     */
    public SdkUtils config = null;
    /**
     * The three adModel strings accepted by isKnownAdModel, compared exactly and case-sensitively.
     */
    public final String[] sfcodeValues = new String[]{"0", "1", "2"};
    /**
     * Internal keys that applyDefaultParams resolves whenever their mapped JSON key is absent from
     * the metadata; filled once in the constructor.
     */
    public ArrayList<String> requiredKeys = new ArrayList<>();

    public ConfigResolver(Logger l) {
        this.host = l;
        if (l != null) {
            this.config = l.getUtils();
        }
        requiredKeys.add("nol_clientid");
        requiredKeys.add("nol_vcid");
        requiredKeys.add("nol_segmentA");
        requiredKeys.add("nol_segmentB");
        requiredKeys.add("nol_segmentC");
        requiredKeys.add("nol_linearAdLoadFlag");
        requiredKeys.add("nol_adLoadType");
        requiredKeys.add("nol_assetName");
    }

    /**
     * Reads sfcode from the host's raw init params JSON string; returns null when config is null
     * or the key is absent, and also when parsing fails, which is logged as a warning.
     */
    public final String getSfcode() {
        String clientSfcode = null;
        try {
            JSONObject jdata = new JSONObject(host.getInitParams());
            if (config != null && config.hasValue(jdata, "sfcode")) {
                clientSfcode = config.getValue(jdata, "sfcode");
            }
        }catch (JSONException e) {
            host.log('W', "JSONException occurred while parsing the init params Json to fetch the client provided sfcode. Exception - " + e.getMessage());
        }
        return clientSfcode;
    }
    /*
     * This method is used to get the invalid values for Client Id/Content Id and
     * Linearadflag will have fixed value 0.
     */
    public final String getDefaultValue(String kk) {
        String value = "";

        // Matching ignores case, so "NOL_VCID" also yields "NA"; a null, empty or unlisted key
        // falls through and returns the empty string.
        if (kk != null && !kk.isEmpty())
            if (kk.equalsIgnoreCase("nol_clientid") || kk.equalsIgnoreCase("nol_vcid")
                    || kk.equalsIgnoreCase("nol_segmentA") || kk.equalsIgnoreCase("nol_segmentB")
                    || kk.equalsIgnoreCase("nol_segmentC") || kk.equalsIgnoreCase("subbrand")) {
                value = "NA";
            } else if (kk.equalsIgnoreCase("nol_linearAdLoadFlag")) {
                value = "0";
            } else if (kk.equalsIgnoreCase("nol_adLoadType")) {
                value = "2";
            } else if (kk.equalsIgnoreCase("nol_fpid")) {
                // Yields the text "180", the same number FirstPartyIdManager uses as the default
                // nol_fpid_ttl in days.
                value = String.valueOf(180L);
            } else if (kk.equalsIgnoreCase("nol_offlinePingsLimit")) {
                value = "300";
            }
        return value;
    }

    /**
     * Reverse lookup: returns the first key whose String value, once wrapper characters are
     * peeled, equals value ignoring case, or "" for a null or empty map or no match. HashMap order
     * decides which of several matches wins, and value must be non-null.
     */
    public final String findKeyForValue(HashMap values, String value) {
        if(values != null && values.size() > 0 ) {
            for (Map.Entry entry : ((Set<Map.Entry>) values.entrySet())) {
                String str = (String) entry.getValue();
                // Remove paranthesis
                while ((str.startsWith("(") || str.startsWith("<")) && (str.endsWith(")") || str.endsWith(">"))) {
                    str = str.substring(1, str.length() - 1);
                }
                // Check for the match
                if (value.equalsIgnoreCase(str)) {
                    return (String) entry.getKey();
                }
            }
        }
        return "";
    }
    /**
     * Removes empty client id, vcid and subbrand init parameters and resets an invalid adModel to 0.
     */
    public void sanitizeInitParams(JSONObject initParams) {
        String key = "";
        if (initParams != null && config != null) {
            try {
                // Keys are copied into a list up front so removals below cannot disturb the
                // JSONObject's own key iterator.
                ArrayList<String> keyList = new ArrayList<>();
                for (Iterator<String> ki = initParams.keys(); ki.hasNext(); ) {
                    keyList.add(ki.next());
                }
                Iterator<String> it = keyList.iterator();
                while(it.hasNext()) {
                    key = (String)it.next();
                    // Key names match ignoring case. A whitespace-only clientid, vcid or subbrand
                    // such as "  " is removed. A padded non-empty value is trimmed only in this
                    // local variable and is not written back. A null value leaves these three keys
                    // alone.
                    String value = config.getValue(initParams, key);
                    // Strip whitespaces
                    if (key.equalsIgnoreCase("clientid")
                            || key.equalsIgnoreCase("vcid")
                            || key.equalsIgnoreCase("subbrand")) {
                        if (value != null) {
                            value = value.trim();
                            if (value.isEmpty()) {
                                // Removes the key from initParams. The loop walks a copy of the
                                // keys, so the removal does not affect the iteration.
                                initParams.remove(key);
                            }
                        }
                    } else if(key.equalsIgnoreCase("adModel")) {
                        // Only exact "0", "1" or "2" survive; null, "3" or "linear" are
                        // overwritten with "0".
                        if(value == null ||
                                !(value.equalsIgnoreCase("0")||value.equalsIgnoreCase("1")||value.equalsIgnoreCase("2"))){
                            initParams.put(key,"0");
                        }
                    }
                }
            }catch (JSONException e) {
                // key still holds the entry being processed, so the log names it; the keys after
                // it are not processed.
                host.logException(e, 'E', "Failed to update the %s in the initParams", key);
            }
        }
    }

    /**
     * <p> Resolves and applies the default JSON params that were not provided by clients
     * and are required to generate a beacon.</p>
     */
    public void applyDefaultParams(JSONObject jsonMetadata, ConfigStore storeProvider, Map<String,String> params) {
        // Called before the null checks, so host must be non-null even when jsonMetadata is null.
        SdkState stateProvider = host.getState();

        if(jsonMetadata != null && stateProvider != null && storeProvider != null) {

            // Maps internal names to metadata key names, which may be wrapped in brackets;
            // findKeyForValue walks it in reverse.
            HashMap clientParams = (HashMap) stateProvider.getParamMappings();

            Iterator<String> it = jsonMetadata.keys();

            // First pass: each metadata key that some mapping points to is resolved again, which
            // also normalizes values the client did supply, such as an ad load type of "linear".
            while (it.hasNext()) {
                String k = it.next();
                String key = "";
                key = findKeyForValue (clientParams, k);
                if(!key.isEmpty()) {
                    resolveParam (jsonMetadata, key, storeProvider, params);
                }
            }

            // Resolve all required params
            for (String k : requiredKeys) {
                // Second pass: required keys whose JSON key is still missing are filled; keys
                // handled in the first pass are present and skipped. An unmapped key gives an
                // empty JSON key, which resolveParam ignores.
                if(!jsonMetadata.has(storeProvider.getJsonKey(k))) {
                    // Resolve the param
                    resolveParam(jsonMetadata, k, storeProvider, params);
                }
            }
        }
    }

    /*
     * This method is used to resolve the json parameters as per the precedence mentioned.
     */
    public final void resolveParam(JSONObject jsonMetadata, String key, ConfigStore storeProvider, Map<String, String> params) {
        // An empty JSON key means the internal key has no mapping, and nothing is changed.
        String jsonKey = storeProvider.getJsonKey(key);
        if (!jsonKey.isEmpty() && config != null) {
            try {
                // A missing, null or whitespace-only metadata value counts as absent; the trimmed
                // copy is used below but is stored only when a replacement is put.
                String v = config.getValue(jsonMetadata, jsonKey);
                if (v != null) {
                    v = v.trim();
                }
                if(v == null || v.isEmpty()) {
                    // The linear ad flag is skipped here because resolveLinearAdFlag, called
                    // further down, applies its own precedence.
                    if (!key.equalsIgnoreCase("nol_linearAdLoadFlag")) {
                        SdkState stateProvider = host.getState();
                        if (stateProvider != null) {
                            // Precedence is SDK config values, then the params argument, then
                            // getDefaultValue; for example, nol_adLoadType absent from both maps
                            // gives "2". With params null and no config entry, v stays null, and
                            // org.json's put removes the key for a null value. Nothing is put when
                            // the config map is null.
                            Map clientParams = stateProvider.getConfigValues();
                            if (clientParams != null) {
                                v = (String) clientParams.get(key);
                                if (v == null) {
                                    if (params != null) {
                                        v = params.get(key);
                                        if(v == null)
                                            v = getDefaultValue(key);
                                    }
                                }
                                jsonMetadata.put(jsonKey, v);
                            }
                        }
                    }
                }

                // An empty client id or vcid, for instance an empty config entry or a blank value
                // with no config map, is replaced with "NA".
                if (key.equalsIgnoreCase("nol_clientid") || key.equalsIgnoreCase("nol_vcid")) {
                    if (v != null)
                        if (v.isEmpty()) {
                            jsonMetadata.put(jsonKey, getDefaultValue(key));
                        }
                } else if(key.equalsIgnoreCase("nol_linearAdLoadFlag")) {
                    // Runs whether or not a value was already present, so a client-supplied flag
                    // is still checked.
                    resolveLinearAdFlag(jsonMetadata, storeProvider, params);
                } else if (key.equalsIgnoreCase("nol_adLoadType")) {
                    // The default value
                    if (v != null) {
                        if (!v.isEmpty()) {
                            // Values "1" and "2" stay as they are; "linear" in any case becomes
                            // "1", and any other non-empty value, "DYNAMIC" or "abc" alike,
                            // becomes "2".
                            if (!(v.equalsIgnoreCase("1") || v.equalsIgnoreCase("2"))) {
                                // Check the value
                                if (v.equalsIgnoreCase("linear")) {
                                    jsonMetadata.put(jsonKey,"1");
                                } else {
                                    // Any other value, dynamic included, maps to 2
                                    v.equalsIgnoreCase("dynamic");
                                    jsonMetadata.put(jsonKey,"2");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The message names key, the internal name being resolved.
                host.logException(e, 'E', "Failed to resolve and update the %s in jsonMetadata", key);
            }
        }
    }

    /**
     * Resolve and apply the init precedence in the Globals params
     */
    public void applyInitPrecedence(HashMap globalsParams, HashMap initParams) {
        try {
            SdkState stateProvider = host.getState();
            if (config != null && stateProvider != null && globalsParams != null) {

                // A parse failure of the init params string is caught below and logged, leaving
                // globalsParams unchanged.
                JSONObject jdata = new JSONObject(host.getInitParams());
                // Init values
                if (initParams != null && initParams.size() > 0) {
                    // Init precedence in Globals params
                    Iterator<String> it = jdata.keys();
                    // For each init key, the internal name that initParams maps to it is found,
                    // and the init value overwrites the globals entry. For example, initParams
                    // {nol_x: "(x)"} and init JSON {x: "5"} give globalsParams nol_x = "5".
                    while (it.hasNext()) {
                        String k = it.next();
                        String key = "";
                        key = findKeyForValue(initParams, k);
                        if (!key.isEmpty()) {
                            globalsParams.put(key, config.getValue(jdata, k));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            host.log('W', "JSONException occurred while applying the init precedence in the Globals params. Exception - " + e.getMessage());
        }
    }

    /**
     * True when the store holds any non-null linear ad flag, whatever its content.
     */
    public final boolean hasLinearAdLoadFlag(ConfigStore cs) {
        return cs != null && cs.get("nol_linearAdLoadFlag") != null;
    }

    public void resolveLinearAdFlag(JSONObject jsonMetadata, ConfigStore storeProvider, Map<String, String> params) {
        // Called before the null checks, so host must be non-null.
        SdkState stateProvider = host.getState();
        if(jsonMetadata != null && storeProvider != null && stateProvider != null) {
            // Map to json key
            String key = storeProvider.getJsonKey("nol_linearAdLoadFlag");
            if (!key.isEmpty()) {
                try {
                    // Try to fetch the adModel json param
                    String v = null;
                    // has() guards getString, which throws JSONException for a missing key.
                    if (jsonMetadata.has(key)) {
                        v = jsonMetadata.getString(key);
                    }

                    if (v != null) {
                        v = v.trim();
                    }

                    // A present but blank value always takes the fallback below. A missing key
                    // takes it only when the config store has no flag, and otherwise the metadata
                    // is left without the flag.
                    if (v == null || v.isEmpty()) {
                        // Try the SDK config provider
                        if (v != null || !hasLinearAdLoadFlag(storeProvider)) {
                            // Precedence is SDK config values, then params, then "0". With params
                            // null and no config entry, v is null and put removes the key.
                            Map clientParams = stateProvider.getConfigValues();
                            if (clientParams != null) {
                                // Check config
                                v = (String) clientParams.get("nol_linearAdLoadFlag");
                                if (v == null) {
                                    // Check the params
                                    if (params != null) {
                                        v = params.get("nol_linearAdLoadFlag");
                                        if (v == null) {
                                            v = "0";
                                        }
                                    }
                                }
                                // Insert into json
                                jsonMetadata.put(key, v);
                            }
                        }
                    } else if (!isKnownAdModel(v)) {
                        // The default value
                        v = "0";
                        // A present value outside "0", "1" and "2", such as "true", is forced to
                        // "0"; " 1 " passes after trimming and stays untrimmed in the JSON.
                        jsonMetadata.put(key, v);
                    }
                } catch (JSONException e) {
                    host.logException(e, 'E', "Failed to update the adModel value in jsonMetadata");
                }
            }
        }
    }

    /**
     * Resolves the sfcode from the debug, DOG, client and default values and stores it in the globals params
     *
     */
    public void resolveSfcode(HashMap<String, String> globalsParams, HashMap<String, String> serverConfigs) {
        // Stays empty when no source supplies a value, which is reported as an error below.
        String resolvedSfcode = "";
        boolean debug = false;
        JSONArray debugSfcodeList = null;
        if (config != null) {
            debug = config.isDebugBuild();
        }

        String debugSfcode = ConfigUtils.getStringValue("nol_debugSfcode", globalsParams);
        String dogSfcode = ConfigUtils.getStringValue("nol_sfcode", globalsParams);
        String defaultSfcode = ConfigUtils.getStringValue("nol_defaultSfcode", serverConfigs);
        String clientSfcode = getSfcode();
        // The DOG provides the subdomain. Priority is given to the DOG provided subdomain overriding any configuration.
        String subdomain = ConfigUtils.getStringValue("subdomain", globalsParams);
        // When globals hold a subdomain, nol_sfcode is left untouched and the subdomain is what
        // the log reports as the ping target.
        if(subdomain == null) {
            // Debug sdk with a debug sfcode
            if(debug && debugSfcode != null && !debugSfcode.isEmpty()) {
                // Use the debug sfcode
                resolvedSfcode = debugSfcode;
                // A non-empty debug sfcode wins only on debug builds; otherwise the code falls
                // through to the production sources.
                host.log('D', "Debug build detected. DOG provided debug sfcode: %s", resolvedSfcode);
            }else {
                if (debug) {
                    host.log('D', "Debug build detected. nol_debugSfcode not found. SDK will send data pings to production sfcode");
                } else {
                    host.log('D', "Production build detected");
                }
                // Next in order: the DOG sfcode, taken even when empty, then a non-empty client
                // sfcode, then the server default.
                if (dogSfcode != null) {
                    // Production sfcode
                    resolvedSfcode = dogSfcode;
                } else if (clientSfcode != null && !clientSfcode.isEmpty()) {
                    // Client provided sfcode
                    resolvedSfcode = clientSfcode;
                } else if (defaultSfcode != null) {
                    resolvedSfcode = defaultSfcode;
                }
            }
            // Written even when empty, overwriting any earlier nol_sfcode.
            globalsParams.put("nol_sfcode", resolvedSfcode);
        }

        host.log('D', "Subdomain param from config: %s", (subdomain != null) ? subdomain : "NA");
        host.log('D', "DOG provided sfcode in config: %s", (dogSfcode != null) ? dogSfcode : "NA");
        host.log('D', "Client supplied sfcode in init: %s", (clientSfcode != null) ? clientSfcode : "NA");
        host.log('D', "DOG provided default sfcode in config: %s", (defaultSfcode != null) ? defaultSfcode : "NA");
        // Log the resolved sfcode
        if(subdomain == null || subdomain.isEmpty()) {
            // Only reached with no subdomain, so resolvedSfcode is the actual target here.
            if (resolvedSfcode.isEmpty()) {
                host.log('E', "Could not resolve the sfcode. SDK will not send measurement pings");
            } else {
                host.log('D', "SDK will send data pings to resolved sfcode: %s", resolvedSfcode);
            }
        }else {
            host.log('D', "SDK will send data pings to resolved sfcode: %s", (subdomain != null && !subdomain.isEmpty() ? subdomain : resolvedSfcode));
        }

        // On production builds the resolved sfcode is compared, ignoring case, with each entry of
        // the JSON array string in nol_debugsfcodelist, and event 26 is logged once at the first
        // match.
        if(!debug) {
            try {
                if(globalsParams.containsKey("nol_debugsfcodelist")) {
                    debugSfcodeList = new JSONArray(globalsParams.get("nol_debugsfcodelist"));
                }

                if(debugSfcodeList != null) {
                    for(int i = 0; i< debugSfcodeList.length(); i++) {
                        if(resolvedSfcode.equalsIgnoreCase(debugSfcodeList.getString(i))) {
                            host.logEvent(26, 'I', "Error. SDK sending data pings with debug sfcode for production build:  %s", resolvedSfcode);
                            break;
                        }
                    }
                }
            }catch(JSONException e){
                host.log('W', "JSONException occurred while resolving the sfcode. Exception - " + e.getMessage());
            }

        }
    }

    /**
     * Exact, case-sensitive membership in sfcodeValues; null returns false.
     */
    public final boolean isKnownAdModel(String adModel) {
        if (adModel != null) {
            return java.util.Arrays.asList(sfcodeValues).contains(adModel);
        }
        return false;
    }

    /**
     * metaData Validation: the checked keys must not be empty and the length parameter must be numeric
     */
    public void validateMetadata(String metadata) {
        // Declared outside the try so the catch blocks can name the key and value that failed.
        String key = "";
        String value = "";

        if( (metadata == null) || (metadata.isEmpty())) {
            return;
        }

        try {
            JSONObject data = new JSONObject(metadata);
            Iterator<String> iter = data.keys();

            while(iter.hasNext()){
                key = (String)iter.next();
                // Only these six keys are checked; others are ignored, and an empty value is
                // logged and skipped.
                if(key.equals("type") || key.equals("title") || key.equals("program") || key.equals("assetid") || key.equals("adloadtype") || key.equals("length")) {
                    value = data.getString(key);
                    if(value == null || value.isEmpty()) {
                        host.log('I', "Invalid value provided in metadata. Input should not be empty or null: %s ", key);
                        continue;
                    }
                    else {
                        if(key.equals("length")){
                            // Parsed only to validate, and the number is discarded. A length such
                            // as "12a" or "3.5" throws, which ends the loop, so keys after it go
                            // unchecked.
                            Integer.parseInt(value);
                        }
                    }
                }
            }
        } catch(NumberFormatException e) {
            // key and value hold the length entry that failed to parse.
            host.log('E', "Invalid metaDataKey (%s) provided in metadata. Should be a numeric value: %s ", key, value);
        } catch(Exception e) {
            // Catches JSON parse failures and any other error, logging only its message.
            host.log('E', "Validating meta data Length parameter - EXCEPTION : %s ", e.getMessage());
        }
    }

}
