/*
 * Chooses the DataProcessor2 implementation for a processor configuration from its type and event,
 * compared case-insensitively, and for three pairs also from its variant. The url is only checked
 * for presence and is not passed on: without it no processor is built and null is returned. A null
 * type or event also yields null. Any other type and event pair falls back to GenericProcessor,
 * the only choice that receives type and event.
 */
package analytics.beacon;

public abstract class ProcessorFactory
{

  public static
  DataProcessor2 createProcessor( int             id,
                                  String          name,
                                  String          type,
                                  String          event,
                                  String          url,
                                  ConfigStore     configStore,
                                  Logger          logger,
                                  String          variant )
  {
    DataProcessor2 dataProcessor = null;
    if( (url != null) && !url.isEmpty() )
    {
      // A null type or event returns null without a log message, unlike a missing URL.
      if( (type != null) && (event != null) )
      {
        if( type.equalsIgnoreCase( "dcrvideo" ) && event.equalsIgnoreCase( "impression" ) )
        {
          dataProcessor = new DcrVideoImpressionProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "dcrvideo" ) && event.equalsIgnoreCase( "interval" ) )
        {
          // Only the variant "1" picks the newer class; null, empty or any other value gets the
          // legacy class. Example: type "DCRVideo", event "Interval" and variant null give
          // DcrVideoIntervalLegacyProcessor.
          if( (variant != null) && variant.equalsIgnoreCase("1") )
          {
            dataProcessor = new DcrVideoIntervalProcessor( id, configStore, logger );
          }
          else
          {
            dataProcessor = new DcrVideoIntervalLegacyProcessor( id, configStore, logger );
          }
        }
        else if( type.equalsIgnoreCase( "dcrvideo" ) && event.equalsIgnoreCase( "streamduration" ) )
        {
          // Same variant rule as for dcrvideo interval.
          if( (variant != null) && variant.equalsIgnoreCase("1") )
          {
            dataProcessor = new DcrVideoStreamDurationProcessor( id, configStore, logger );
          }
          else
          {
            dataProcessor = new DcrVideoStreamDurationLegacyProcessor( id, configStore, logger );
          }
        }
        else if( type.equalsIgnoreCase( "dcrstatic" ) && event.equalsIgnoreCase( "appstart" ) )
        {
          dataProcessor = new DcrStaticAppStartProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "dcrstatic" ) && event.equalsIgnoreCase( "impression" ) )
        {
          dataProcessor = new SecondaryPingRequest( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "dcrstatic" ) && event.equalsIgnoreCase( "interval" ) )
        {
          dataProcessor = new DcrStaticIntervalProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "ocr" ) && event.equalsIgnoreCase( "impression" ) )
        {
          dataProcessor = new OcrPingTask( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "mtvr" ) && event.equalsIgnoreCase( "impression" ) )
        {
          dataProcessor = new PingRequest2( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "mtvr" ) && event.equalsIgnoreCase( "episode" ) )
        {
          dataProcessor = new MtvrEpisodeProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "mtvr" ) && event.equalsIgnoreCase( "interval" ) )
        {
          // Same variant rule again; "1" gives MtvrIntervalProcessor and anything else the legacy
          // class.
          if( (variant != null) && variant.equalsIgnoreCase("1") )
          {
            dataProcessor = new MtvrIntervalProcessor( id, configStore, logger );
          }
          else
          {
            dataProcessor = new MtvrIntervalLegacyProcessor( id, configStore, logger );
          }
        }
        else if( type.equalsIgnoreCase( "mtvr" ) && event.equalsIgnoreCase( "daypart" ) )
        {
          dataProcessor = new PrimaryPingRequest( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "id3" ) && event.equalsIgnoreCase( "interval" ) )
        {
          dataProcessor = new Id3IntervalProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "vrivideo" ) && event.equalsIgnoreCase( "impression" ) )
        {
          dataProcessor = new VriVideoImpressionProcessor( id, configStore, logger );
        }
        else if( type.equalsIgnoreCase( "vrivideo" ) && event.equalsIgnoreCase( "modcadence" ) )
        {
          dataProcessor = new ErrorLogTask( id, configStore, logger );
        }
        else
        {
          // Catches each unlisted pair, including known types with other events. Example: type
          // "dcrstatic" with event "streamduration" gives a GenericProcessor.
          dataProcessor = new GenericProcessor( id, type, event, configStore, logger );
        }
      }
    }
    else if( logger != null )
    {
      // Logged only when a logger is given; without one, a missing URL returns null silently. The
      // second message uses the name argument.
      logger.log( 'W', "URL for processor id(%d) not found.", id );
      logger.logError( 7, 'E', "(%s) Processor not initialized correctly", name );
    }
    return dataProcessor;
  }
}
