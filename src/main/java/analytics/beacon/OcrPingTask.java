/*
 * Turns a metadata load event into a tag ping. onLoadMetadata checks the event and parses its key
 * into JSON, and processMetadata merges it into the shared ConfigStore. sendPing then writes
 * identifier, build, session and opt-out values into the store and sends the URL that buildPingUrl
 * returns. The metadata step and the URL step can each stop the ping through disable flags in the
 * store. After a send the stored tag is cleared and the optional follow-up task runs; that task
 * also runs when a send finishes. Only onLoadMetadata and onFinished do anything, and the other
 * lifecycle callbacks are empty.
 */
package analytics.beacon;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class OcrPingTask extends BasePing {
   public boolean pingEnabled;

   public OcrPingTask(int id, ConfigStore configStore, Logger logger) {
      super(id, 4, 0, configStore, logger);
      this.pingEnabled = true;
   }

   /**
    * Does nothing when nol_ocrtag is null or empty, so each stored tag is sent at most once. A tag
    * that appConfig rejects is only logged, and without appConfig the tag is accepted unchecked.
    */
   private void sendPing(long timestamp) {
      String ocrTag = this.configStore.getValue("nol_ocrtag");
      if(ocrTag != null && !ocrTag.isEmpty()) {
         if(this.appConfig != null && !this.appConfig.isValidTag(ocrTag)) {
            this.logger.logWithCode(5, 'E', "Incorrect ocrTag provided");
         } else {
            // Removes every query parameter containing uoo= before the tag is written back and
            // used for the ping.
            String strippedTag = this.stripQueryParam(ocrTag, "uoo=");
            this.configStore.put("nol_ocrtag", strippedTag);
            this.configStore.put("nol_createTime", Long.toString(timestamp));
            // Limit-ad, nuid, build and veid values are refreshed only when appConfig exists;
            // otherwise earlier store values stay in place.
            if(this.appConfig != null) {
               int limitAd = this.appConfig.getLimitAd();
               this.configStore.putInt("nol_limitad", limitAd);
               String nuid = this.appConfig.getNuid();
               this.configStore.put("nol_nuid", nuid);
               this.configStore.put("nol_deviceId", nuid);
               String buildVersion = this.appConfig.getBuildVersion();
               this.configStore.put("nol_bldv", buildVersion);
               String veid = this.appConfig.getVeid();
               this.configStore.put("nol_veid", veid);
            }

            if(this.uaidManager != null) {
               String uaid = this.uaidManager.getUaid();
               this.configStore.put("nol_userSessionId", uaid);
            }

            // Opt-out is stored as the string true or as an empty string, never as false.
            String optOut;
            if(this.logger.isOptedOut()) {
               optOut = "true";
            } else {
               optOut = "";
            }

            this.configStore.put("nol_useroptout", optOut);
            String pingUrl = this.buildPingUrl();
            // An empty URL means buildPingUrl refused the ping, for example because the store or
            // appConfig is missing, a disable flag is set or no URL is configured. Nothing is then
            // sent and the tag is kept for a later attempt.
            if(!pingUrl.isEmpty()) {
               String tagParams = getTagParams(this.configStore, this.pingEvent);
               this.eventSender.sendEvent(1, this.pingName, 5, timestamp, pingUrl, tagParams, null);
               // Clearing both tag keys makes the next sendPing return at its first check unless a
               // new tag has been stored.
               this.configStore.put("nol_ocrtag", "");
               this.configStore.put("ocrtag", "");
               this.notifyPingComplete();
            }
         }
      }
   }

   /**
    * Looks up the metadata value named by the nol_vidtype setting and passes the resulting type
    * list to setVideoTypes. That list is empty unless the parsed type is 6.
    */
   private void reportVideoType(EventSender.Event event, JSONObject metadata) {
      if(event != null && metadata != null) {
         String videoTypeKey = this.configStore.getRawValue("nol_vidtype");
         String videoTypeValue = this.appConfig.findValue(metadata, videoTypeKey);
         int videoType = this.parseVideoType(videoTypeValue);
         List videoTypes = this.videoTypeList(videoType);
         this.setVideoTypes(event, videoTypes);
      }
   }

   /**
    * Copies the whole metadata object into the store only when the parsed type is 6.
    */
   private void storeMetadata(JSONObject metadata, String videoTypeValue) {
      if(this.configStore != null) {
         int videoType = this.parseVideoType(videoTypeValue);
         if(videoType == 6) {
            this.configStore.storeJson(metadata);
         }

      }
   }

   /**
    * Returns an empty list for any other type or a null store; otherwise it returns a one-element
    * list holding the raw nol_vidtype setting.
    */
   private List videoTypeList(int videoType) {
      ArrayList videoTypes = new ArrayList();
      if(this.configStore != null && videoType == 6) {
         String videoTypeKey = this.configStore.getRawValue("nol_vidtype");
         videoTypes.add(videoTypeKey);
      }

      return videoTypes;
   }

   /**
    * Runs the onCmsDetected handler list, or onLoadMetadata when the first is absent, then reads
    * nol_disabled, and a true value blocks the ping. With neither list present it returns false
    * and leaves pingEnabled unchanged.
    */
   private boolean checkDisabledMetadata() {
      List handlers = this.configStore.getList("onCmsDetected");
      if(handlers == null) {
         handlers = this.configStore.getList("onLoadMetadata");
      }

      if(handlers != null) {
         this.configStore.process(handlers, null, true);
         boolean disabled = this.configStore.getBoolean("nol_disabled");
         this.pingEnabled = disabled;
         if(disabled) {
            this.logger.log('I', "(%s) product is disabled on metadata processing", this.logTag);
            return true;
         }
      }

      return false;
   }

   private void notifyPingComplete() {
      if(this.task != null) {
         this.task.execute();
      }

   }

   @Override
   public final void onError(EventSender.Event event) {
   }

   @Override
   public final void onStart(EventSender.Event event) {
   }

   @Override
   public final void onPause(EventSender.Event event) {
   }

   @Override
   public final void onLoadMetadata(EventSender.Event event) {
      // Every failure path only logs. A null event, an empty key, a missing store or metadata that
      // getMetadata cannot return all stop before processMetadata.
      if(event == null) {
         this.logger.log('E', "Received empty process data on load metadata");
      } else {
         String data = event.getKey();
         long timestamp = event.getTimestamp();
         if(data != null && !data.isEmpty()) {
            if(this.configStore == null) {
               this.logger.log('E', "Failed to process metadata (" + data + "). Missing data dictionary object");
            } else {
               JSONObject metadata = this.getMetadata(data);
               if(metadata == null) {
                  this.logger.log('E', "Received invalid metadata (%s) ", data);
               } else {
                  this.processMetadata(event, timestamp, metadata);
               }
            }
         } else {
            this.logger.log('E', "Received empty data on load metadata");
         }
      }

   }

   @Override
   public final void onCancel(EventSender.Event event) {
   }

   @Override
   public final void onResume(EventSender.Event event) {
   }

   @Override
   public final void onSent(EventSender.Event event) {
   }

   @Override
   public final void onEnd(EventSender.Event event) {
   }

   @Override
   public final void onStop(EventSender.Event event) {
   }

   @Override
   public final void onReset() {
   }

   /**
    * The metadata is applied and nol_pingStartTimeUTC written before the disable check and
    * sendPing, and both of those read the store afterwards.
    */
   public final void processMetadata(EventSender.Event event, long timestamp, JSONObject metadata) {
      this.applyDictionary(metadata);
      this.reportVideoType(event, metadata);
      ConfigResolver resolver = this.logger.getConfigResolver();
      if(resolver != null) {
         resolver.applyDefaultParams(metadata, this.configStore, this.defaultParams);
      }

      String videoTypeKey = this.configStore.getRawValue("nol_vidtype");
      String videoTypeValue = this.appConfig.findValue(metadata, videoTypeKey);
      this.storeMetadata(metadata, videoTypeValue);
      String startTime = String.valueOf(timestamp);
      this.configStore.put("nol_pingStartTimeUTC", startTime);
      if(!this.checkDisabledMetadata()) {
         this.sendPing(timestamp);
      }
   }

   // Drops every query parameter that contains the given marker
   public final String stripQueryParam(String tag, String marker) {
      try {
         URI uri = new URI(tag);
         String scheme = uri.getScheme();
         String host = uri.getHost();
         String path = uri.getPath();
         String rawQuery = uri.getRawQuery();
         if(rawQuery != null && rawQuery.contains(marker)) {
            String[] params = rawQuery.split("&");
            StringBuilder builder = new StringBuilder();
            for(String param : params) {
               if(!param.contains(marker)) {
                  if(builder.toString().isEmpty()) {
                     param = scheme + "://" + host + path + "?" + param;
                  } else {
                     builder.append("&");
                  }
                  builder.append(param);
               }
            }

            String result = builder.toString();
            // When every parameter contains the marker the builder stays empty and the original
            // tag is returned. A parse failure is logged and also returns the original tag.
            if(!result.isEmpty()) {
               tag = result;
            }
         }
      } catch (URISyntaxException e) {
         this.logger.logException(e, 'W', "Failed to update the OCR tag string. URISyntaxException occurred while updating the OCR tag string.");
      } catch (Exception e) {
         this.logger.logException(e, 'W', "Failed to update the OCR tag string. Exception occurred while updating the OCR tag string.");
      }

      return tag;
   }

   /**
    * Returns an empty string whenever no ping may be sent. A non-empty result is the display value
    * of urlKey, read after SdkUtils.prepareParams has run.
    */
   public String buildPingUrl() {
      String pingUrl;
      if(this.configStore == null) {
         this.logger.log('E', "(%s) Cannot prepare ping without accessing dictionary object", this.logTag);
         pingUrl = "";
      } else {
         boolean pingDisabled = this.isPingDisabled();
         boolean appDisabled = this.configStore.getBoolean("nol_appdisable");
         boolean disabled;
         // nol_appdisable overrides isPingDisabled: when it is set the ping is refused whatever
         // the other flag says.
         if(appDisabled) {
            this.logger.log('W', "(%s) Upload ping disabled by App SDK disabled", this.logTag);
            disabled = true;
         } else {
            disabled = pingDisabled;
         }

         this.pingEnabled = disabled;
         if(disabled) {
            pingUrl = "";
         } else {
            SdkUtils.prepareParams(this.logger, this.configStore);
            String url = this.configStore.getDisplayValue(this.urlKey);
            // A URL is returned only when appConfig also exists, and the UAID expiry check runs
            // only when a ping is generated.
            if(!url.isEmpty() && this.appConfig != null) {
               this.logger.log('I', "(%s) PING generated", this.logTag);
               if(this.uaidManager != null) {
                  this.uaidManager.checkUaidExpiry();
               }

               pingUrl = url;
            } else {
               pingUrl = "";
            }
         }
      }

      return pingUrl;
   }

   @Override
   public void onFinished(EventSender.Event event) {
      this.notifyPingComplete();
   }
}
