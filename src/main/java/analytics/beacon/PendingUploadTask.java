/*
 * Runs as a periodic scheduler task that sends at most one ping from the pending table (table 2)
 * on each run. Under a lock it checks that the SDK, config and database allow sending, then
 * deletes the rows held in the shared pings list. Next it queries the pending rows, sorts them
 * shortest URL first, and picks the first row whose id is not a key of sentIds. It finishes that
 * ping's URL by building type 7 pings from their dictionary, stamping the send time and offset,
 * and appending extra parameters. Rows that are too long are deleted; any other row goes to a
 * PendingUploader that shares sentIds and pings with this task.
 */
package analytics.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONObject;

public class PendingUploadTask extends Scheduler.Task {
  public AppApi api;
  
  public SdkUtils config;
  
  /**
   * Rows in this list are deleted from table 2 at the start of each run, before querying; the same
   * list instance is handed to every PendingUploader.
   */
  public List pings;
  
  /**
   * Keys are row ids; a row whose id is a key is never picked, so a ping already handed off is not
   * sent twice.
   */
  public Map sentIds;
  
  /**
   * Serializes execute on this instance, so the delete, query, pick and hand-off steps never
   * interleave between runs.
   */
  public Lock lock2 = new ReentrantLock();
  
  public PendingUploadTask(Scheduler scheduler, long period, AppApi api) {
    // The period is clamped to at least 1000: 500 becomes 1000, 5000 stays 5000. The first run has
    // no delay.
    scheduler.super("AppPendingUpload", 0L, (period > 1000L) ? period : 1000L);
    this.pings = null;
    this.config = null;
    this.sentIds = null;
    this.api = api;
    this.config = api.getConfig();
    this.sentIds = new HashMap();
    this.pings = new ArrayList();
  }
  
  @Override
  public boolean execute() {
    String dictionaryData = "";
    if (this.api == null) {
      DebugLog.log('E', "Could not send pings from PENDING table! AppApi object is null.");
      return false;
    } 
    DataProcessor dataProcessor = this.api.getDataProcessor();
    SdkState sdkState = this.api.getSdkState();
    RequestManager requestManager = this.api.getRequestManager();
    DcrSession dcrSession = this.api.getDcrSession();
    // A missing collaborator or config ends the run with false, before the lock is taken.
    if (dataProcessor == null || sdkState == null || requestManager == null || dcrSession == null || this.config == null) {
      this.api.logError(10, 'E', "Could not send pings from PENDING table. Missing cache, config, request manager or processor manager objects");
      return false;
    } 
    try {
      try {
        // The lock is taken inside the try, so the outer finally always releases it, even on the
        // early returns below.
        this.lock2.lock();
        if (dataProcessor.getPendingRowCount() <= 0L)
          return true; 
        if (!AppSdkHolder.getInstance().isActive())
          return true; 
        if (this.config.isOptedOut())
          return true; 
        if (!sdkState.isReady())
          return true; 
        if (this.config.isAppDisabled())
          return true; 
        if (!dataProcessor.isWritable()) {
          this.api.log('W', "Database not writable ! Skipping the pending pings.");
          return true;
        } 
        // If the stale rows can't be deleted, nothing is sent this run, so an already-sent row is
        // not picked again.
        if (!dataProcessor.deleteRows(this.pings, 2)) {
          this.api.log('W', "Unable to delete all the previously sent pings from database ! Skipping the pending pings.");
          return true;
        } 
        List events = dataProcessor.queryRows(2, -1L, -1L, 0, true);
        // Shortest pings first.
        Collections.sort(events, new Comparator() {
              public int compareEvents(DataProcessor.Event o1, DataProcessor.Event o2) {
                // Lengths are non-negative, so subtracting them cannot overflow.
                return PingUtils.getLength(o1.getUrl()) - PingUtils.getLength(o2.getUrl());
              }
              
              @Override
              public int compare(Object o1, Object o2) {
                return compareEvents((DataProcessor.Event)o1, (DataProcessor.Event)o2);
              }
            });
        // Picks the first pending ping that is not already being sent.
        DataProcessor.Event eventDbRowID = null;
        // Because the loop breaks on a match, rowID ends up equal to the chosen row's id, and it
        // is later used for deletion and upload.
        long rowID = -1L;
        for (Iterator iterator = events.iterator(); iterator.hasNext(); ) {
          DataProcessor.Event event = (DataProcessor.Event)iterator.next();
          rowID = event.getRowId();
          if (this.sentIds == null || !this.sentIds.containsKey(rowID)) {
            eventDbRowID = event;
            break;
          } 
        } 
        if (eventDbRowID == null)
          return true; 
        try {
          DataProcessor2 dictionary = dcrSession.findDictionary(eventDbRowID.getDictionaryId());
          String query = "";
          PingBuilder builder = null;
          if (dictionary != null) {
            dictionaryData = dictionary.getData();
            builder = dictionary.getBuilder();
          } 
          String gpcString = eventDbRowID.getUrl();
          int pingType = eventDbRowID.getPingType();
          // Type 7 pings have to be built from their dictionary before sending.
          if (pingType == 7) {
            // The row's URL holds JSON parameters that are merged into the builder. A successful
            // build makes this a type 3 ping. A failed build leaves the type at 7, and the check
            // below then returns without deleting the row, so it is retried on later runs.
            if (builder != null && dictionaryData != null && !dictionaryData.isEmpty()) {
              if (gpcString != null && !gpcString.isEmpty())
                builder.addParams(new JSONObject(gpcString)); 
              SdkUtils.applyConfig(this.api, builder);
              query = builder.build(dictionaryData);
              if (!query.isEmpty()) {
                this.api.log('D', "generate PING from PENDING");
                pingType = 3;
              } else {
                this.api.log('W', "parsing failed. Can't send PING from PENDING");
              } 
            } else {
              this.api.log('W', "no dictionary or URL to parse. Can't send PING from PENDING");
            } 
          } 
          if (pingType == 7)
            return true; 
          if (!query.isEmpty())
            gpcString = query; 
          if (gpcString == null || gpcString.isEmpty())
            return true; 
          int dictionaryId = eventDbRowID.getDictionaryId();
          long mdtTime = eventDbRowID.getTimestamp();
          DataProcessor2 dictionary2 = dcrSession.getEntry(dictionaryId);
          // The time is stamped when the dictionary exists and its type is not 9, or when the ping
          // is type 13. Example: now 10500 and stored timestamp 10000 give vtoff=500. A negative
          // offset (clock moved back) adds no vtoff.
          boolean canProcess = (dictionary2 != null && dictionary2.getType() != 9) || pingType == 13;
          if (canProcess) {
            long now = SdkUtils.getCurrentTime();
            long timingMarkFromRequest = now - mdtTime;
            gpcString = gpcString.replace("DEFAULTSENDTIME", String.valueOf(now));
            if (timingMarkFromRequest >= 0L)
              gpcString = gpcString + "&vtoff=" + timingMarkFromRequest; 
          } 
          // Type 15 pings are sent without the appended parameters.
          if (pingType != 15)
            gpcString = gpcString + SdkUtils.getAppendedParams(); 
          // This catches a placeholder that was not replaced above, either because stamping was
          // skipped or because the appended parameters added it.
          if (gpcString.contains("DEFAULTSENDTIME"))
            gpcString = gpcString.replace("DEFAULTSENDTIME", String.valueOf(SdkUtils.getCurrentTime())); 
          // Pings that are too long are dropped from the table.
          if (PingUtils.getLength(gpcString) > PingUtils.getMaxLength(this.api)) {
            DataProcessor processor = this.api.getDataProcessor();
            if (processor != null)
              processor.deleteRow(2, rowID); 
            return true;
          } 
          PendingUploader uploader = new PendingUploader(requestManager, gpcString, rowID, pingType, dictionaryId, mdtTime, eventDbRowID.getPayload(), eventDbRowID.getMetadata(), this.api, this.sentIds, this.pings);
          uploader.resend();
        } catch (RuntimeException e) {
          this.api.logThrowableWithCode(e, 10, 'E', "RuntimeException occurred. Failed sending pending ping from PENDING: %s", new Object[] { dictionaryData });
        } catch (Exception e) {
          this.api.logThrowableWithCode(e, 10, 'E', "Exception occurred. Failed sending pending ping from PENDING: %s", new Object[] { dictionaryData });
        } 
        return true;
      } catch (RuntimeException e) {
        this.api.logThrowable(e, 'E', "RuntimeException occurred. Error while sending pending pings from PENDING to Census");
      } catch (Exception e) {
        this.api.logThrowable(e, 'E', "Exception occurred. Error while sending pending pings from PENDING to Census");
      } catch (Error t) {
        this.api.logThrowable(t, 'E', "An unrecoverable error encountered inside AppTaskPendingUploader#execute : %s ", new Object[] { t.getMessage() });
      } 
      return true;
    } finally {
      if (this.lock2 != null)
        this.lock2.unlock(); 
    } 
  }
}
