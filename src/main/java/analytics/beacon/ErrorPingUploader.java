package analytics.beacon;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Error Ping Uploader class handles parsing and upload of error logs to Census server.
 *
 */
public class ErrorPingUploader extends TaskScheduler.ScheduledTask{
    public SdkState config = null;
    public DataProcessor sender = null;
    public Logger context = null;

    /**
     * Error Ping Uploader's constructor.
     * 
     * @param taskScheduler A TaskScheduler.
     * @param pauseInMs A long type variable. Interval in ms, at least 2000.
     * @param logger A Logger Object.
     */
    public ErrorPingUploader(TaskScheduler taskScheduler, long pauseInMs,Logger logger) {
        // The task starts with no initial delay, and its interval is clamped to at least 2000 ms,
        // so 500 becomes 2000.
        taskScheduler.super("AppTaskErrorLogUploader", (long)0, (pauseInMs > 2000L)? pauseInMs : 2000L);
        this.context = logger;
        if (logger != null) {
            // Both config and sender stay null when no logger is given, and later calls then fail
            // on them.
            this.config = logger.getSdkState();
            this.sender = logger.getDataProcessor();
        }
    }
    
    /**
     * Main process method.Generate Error Pings and perform post
     * @return processing status.
     */
	@Override
	public boolean execute() {
		
		// Error pings are built and queued before the immediate pinger runs, and a null debug log
		// still counts as success.
		this.generateErrorPings();
		DebugLog appLog = this.context.getDebugLog();
        if (appLog == null) return true;
        ImmediateErrorPinger ieprocess = appLog.getImmediateErrorPinger();
        if(ieprocess !=null){
        	ieprocess.process();
        }
		
        return true;
	}
    
    
    // Parse all data for a single ping and post
    public final boolean sendErrorPing(String errLog)
    {
        boolean bStatus = false;
        
        long taskStartTime = SdkUtils.getCurrentTime();
        
        ConfigStore configDict = this.config.getConfigStore();
        SdkUtils utils = this.context.getUtils();
        
        if ((configDict == null) || (utils == null)) 
        {
            this.context.log('E', "There is no dictionary or utils object. Hence Error Ping can't be parsed.");
            return bStatus;
        }
        // Update the Dictonary for Parsing Error Message, build version
        configDict.put("nol_errorMessage",errLog);
        // The error message and build version must be in the store before parsing, since the error
        // URL template reads them.
        configDict.put("nol_bldv",utils.getBuildVersion());

        // Parsing
        String errURL = configDict.get("nol_errorURL");
        // An empty parse result means no request is queued and false is returned.
        String parsedContent = configDict.parse(errURL);
        
        if( !parsedContent.isEmpty() )
        {
            this.context.log('I', "ErrorPing generated : (%s)", parsedContent);
            // The request is a GET stamped with the time taken at the start of this method.
            this.sender.addRequest(1, -1, 13, taskStartTime, parsedContent, "GET", null);
            bStatus = true;
        }
              
        return bStatus;
    }

    // Builds error pings from the stored error logs and sends them
    public final boolean generateErrorPings()
    {
        boolean bStatus = false;
        
        JSONArray logArray = null;
        
        try
        {            
             DebugLog appLog = this.context.getDebugLog();
             if (appLog == null) 
             {
                 this.context.log('I', "There is no AppLogger object; hence Error Pings can't be generated.");
                 return bStatus;
             }
                 
             logArray = appLog.getErrorLogs();
             if( logArray == null )
             {
                 this.context.log('I', "No more error logs present to be sent as Error Pings to Census.");
                 return bStatus;
             }
            
            SdkState config = this.config;
            if (config == null) 
            {
                this.context.log('E', "There is no config object. Hence Error Ping can't be generated.");
                return bStatus;
            }
            
            ConfigStore dict = config.getConfigStore();
            if (dict == null) 
            {
                this.context.log('E', "There is no dictionary object. Hence Error Ping can't be generated.");
                return bStatus;
            }
            
            String errMaxLengthStr = dict.get("nol_errorPingMaxLength");
            // A missing or empty setting falls back to 1800 characters; a non-numeric value throws
            // and is caught below.
            if((errMaxLengthStr == null)|| errMaxLengthStr.isEmpty()) errMaxLengthStr = "1800";
            
            int errMaxLength = Integer.parseInt(errMaxLengthStr);
           
            
            // Process retrieved logs    
            JSONObject logObj = null;
            int code = 0, count = 0;
            long t1 = 0, t2 = 0, t3 = 0;
            String msg = "";
            int i = 0;
            
            this.context.log('I', "Generating Error Pings and storing in UPLOAD table.");
            StringBuilder errLogSet = new StringBuilder("");
            StringBuilder errLog = new StringBuilder("");
            boolean isErrLogSetEmpty = true;
            for ( ; i < logArray.length(); i++ ) {
                logObj = logArray.getJSONObject(i);
                if (logObj == null) 
                {
                     continue;
                }
                
                // Parsing of needed data for Error Ping
                code = logObj.getInt("Code");
                count = logObj.getInt("Count");
                t1 = logObj.getLong("Timestamp");
                t2 = logObj.getLong("Timestamp2");
                t3 = logObj.getLong("Timestamp3");
                msg = logObj.getString("Description");
                
                errLog = errLog.append("code=").append(code).append(",count=").append(count)
                        .append(",t1=").append(t1)
                        .append(",t2=").append(t2)
                        .append(",t3=").append(t3)
                        .append(",msg=").append(msg);
                
                // While generating error ping, if current error log makes total length greater than maxlength
                // ,then send error message which is present in log set.
                if (((errLogSet.length() + errLog.length())> errMaxLength)) 
                {
                    bStatus = sendErrorPing(errLogSet.toString());
                    errLogSet.setLength(0);
                    isErrLogSetEmpty = true;
                }
                // Entries are joined with "|", as in "code=1,...|code=2,...".
                if(!isErrLogSetEmpty) errLogSet = errLogSet.append("|");        // Separation of error logs by pipe
                errLogSet = errLogSet.append(errLog.toString());
                
                // Cleared so the next entry starts fresh, since the builder is reused across
                // iterations.
                errLog.setLength(0);
                isErrLogSetEmpty = false;
            }
            
            //To send rest of error logs
            bStatus = sendErrorPing(errLogSet.toString());
            if(bStatus)
            {
                appLog.clearErrorLogs();
            }
            else
            {
                DebugLog.log('E', "Error Ping creation failed. Parsing and upload was not successful.");
            }
        } 
        catch (Exception e) 
        {
            // Any exception, including a parse failure of the max length, leaves the logs
            // uncleared and returns the current status.
            this.context.logException(e, 6, 'E', "Error Ping creation failed.");
        }
        
        return bStatus;
    }
}
