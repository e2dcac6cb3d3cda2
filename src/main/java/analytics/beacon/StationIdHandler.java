/*
 * Keeps a map of ConfigStore objects. When a station-ID request returns, it copies every response
 * entry into each store, along with the handler's asset ID and current station ID. The station ID
 * changes only when a response contains nol_stationId, so stores added later receive the last
 * known value on the next response.
 */
package analytics.beacon;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StationIdHandler implements StationIdRequest.ResultCallback {
   public Logger logger;
   public String logPrefix = "";
   public String stationId = "";
   public String assetId = "";
   public Map dictionaries = null;

   /**
    * The initial store is registered under assetId, and logPrefix and assetId are kept, only when
    * configStore is non-null. A null or empty stationId becomes an empty string.
    */
   public StationIdHandler(ConfigStore configStore, String assetId, String logPrefix, String stationId, Logger logger) {
      this.logger = logger;
      String initialStationId;
      if(stationId != null && !stationId.isEmpty()) {
         initialStationId = stationId;
      } else {
         initialStationId = "";
      }

      this.stationId = initialStationId;
      HashMap map = new HashMap();
      this.dictionaries = map;
      if(configStore != null) {
         this.dictionaries.put(assetId, configStore);
         this.logPrefix = logPrefix;
         this.assetId = assetId;
      }

   }

   @Override
   public void onResult(Map response) {
      try {
         // pushResponse catches its own exceptions, so a failure in one store does not stop the
         // others.
         for(Map.Entry entry : (Set<Map.Entry>)this.dictionaries.entrySet()) {
            this.pushResponse((ConfigStore)entry.getValue(), response);
         }
      } catch (Exception e) {
         this.logger.logExceptionWithCode(e, 12, 'E', "(%s) Failed pushing station ID request response into all dictionaries", this.logPrefix);
      }
   }

   public void pushResponse(ConfigStore configStore, Map response) {
      try {
         // Entries are cast to String, so a non-string key or value throws and is logged, leaving
         // that store partly updated. nol_stationId is then rewritten with the tracked value; for
         // example, a response without it keeps the previous ID.
         for(Map.Entry entry : (Set<Map.Entry>)response.entrySet()) {
            configStore.put((String)entry.getKey(), (String)entry.getValue());
         }

         if(response.containsKey("nol_stationId")) {
            this.stationId = (String)response.get("nol_stationId");
         }

         configStore.put("nol_assetid", this.assetId);
         configStore.put("nol_stationId", this.stationId);
         this.logger.log('I', "(%s) Received StationId value (%s) for stationId(%s)", this.logPrefix, "nol_stationId", this.stationId);
      } catch (Exception e) {
         this.logger.logExceptionWithCode(e, 12, 'E', "(%s) Failed pushing station ID request response into a dictionary", this.logPrefix);
      }
   }

   /**
    * A second store under the same key replaces the first.
    */
   public void addDictionary(String key, ConfigStore configStore) {
      Map map = this.dictionaries;
      if(map != null) {
         map.put(key, configStore);
      }
   }

   public String getStationId() {
      String result;
      if(this.stationId != null && !this.stationId.isEmpty()) {
         result = this.stationId;
      } else {
         result = "";
      }

      return result;
   }
}
