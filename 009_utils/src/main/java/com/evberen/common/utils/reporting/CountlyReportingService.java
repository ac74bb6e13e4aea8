package com.evberen.common.utils.reporting;

import com.google.common.base.Strings;
import com.evberen.common.utils.AppLocale;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import ly.count.sdk.java.Config;
import ly.count.sdk.java.Countly;
import ly.count.sdk.java.Session;
import ly.count.sdk.java.internal.ModuleCrashes;
import ly.count.sdk.java.internal.ModuleEvents;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CountlyReportingService is responsible for initializing Countly SDK and allowing to send messages.
 */
public class CountlyReportingService implements ReportingService{

   private static final Logger LOGGER = LoggerFactory.getLogger(CountlyReportingService.class);

   /** Name of the file caching the device id used as the Countly device id. */
   private static final String DEVICE_ID_FILE = "device-id"; //$NON-NLS-1$

   /** Enabled flag.*/
   private boolean enabled;

   /**
    * Constructor.
    *
    * @param applicationVersion   Application version
    * @param enabled              Flag that indicates whether reporting is enabled
    * @param countlyServerUrl     Countly server URL
    * @param countlyAppId         Countly App Id
    * @param countlyDirectory     Directory where to store Countly related information
    * @param parameterTamperingProtectionSalt Salt to be used for request sign processor
    */
   public CountlyReportingService(String applicationVersion, boolean enabled, String countlyServerUrl,
                                  String countlyAppId, String countlyDirectory, String parameterTamperingProtectionSalt){

      // Stored before the early return so isEnabled() is false when reporting is off and every
      // report method does nothing.
      this.enabled = enabled;

      //make sure that reporting is enabled
      if(!enabled){
         // When disabled, no directory, no device-id file and no hardware query are made.
         return;
      }

      //get user directory
      File userHome = SystemUtils.getUserHome();
      //check countly directory
      File countlyDirectoryFile = new File(userHome, countlyDirectory);
      //if not created
      if(!countlyDirectoryFile.exists()){
         //create directory
         countlyDirectoryFile.mkdirs();
      }

      //build config for Countly
      Config config = new Config(countlyServerUrl, countlyAppId, countlyDirectoryFile)
         //set to off
         .setLoggingLevel(Config.LoggingLevel.OFF)
         //enable features
         .enableFeatures(Config.Feature.Events,
                         Config.Feature.Sessions,
                         Config.Feature.CrashReporting,
                         Config.Feature.UserProfiles)
         //set parameter tampering protection salt
         .enableParameterTamperingProtection(parameterTamperingProtectionSalt)

         //set application version
         .setApplicationVersion(applicationVersion)

         //set unique device id
         .setCustomDeviceId(getOrCreateDeviceId(countlyDirectoryFile))

         //set locale to the original system locale (see AppLocale)
         .setMetricOverride(Map.of("_locale", AppLocale.getSystemLocale().toString())); //$NON-NLS-1$ //NON-NLS

      // Only init is guarded here; an exception while building the config above, including the
      // device-id lookup, propagates out of the constructor.
      try{
         Countly.instance().init(config);
      }
      catch(Exception e){
         LOGGER.error("Failed to initialize Countly reporting", e);
         // Clearing the flag makes the report methods skip, on top of their own
         // Countly.isInitialized() checks.
         this.enabled = false;
      }

   }//End of constructor

   /**
    * Disposes of the {@link CountlyReportingService} performing necessary cleanup.
    */
   public void dispose(){
      //check if Countly is initialized
      if(Countly.isInitialized()){
         // Not gated by the enabled flag: this stops the process-wide Countly instance whenever it
         // is initialised.
         Countly.instance().stop();
      }
   }//End of method

   @Override
   public boolean isEnabled(){
      return this.enabled;
   }//End of method

   /**
    * This method returns unique consistent device ID. The ID is cached in a file in the
    * given directory; if no cached value is available it is computed and written there.
    * @param countlyDirectoryFile Parent directory where the cache file must be stored.
    * @return Unique consistent device ID.
    */
   private String getOrCreateDeviceId(File countlyDirectoryFile){
      // Caching keeps the ID stable across launches, so the hardware query only runs when the file
      // is missing, unreadable or blank.
      File cacheFile = new File(countlyDirectoryFile, DEVICE_ID_FILE);
      try{
         //check if the file exists
         if(cacheFile.isFile()){
            //read unique device ID
            String uniqueDeviceId = Files.readString(cacheFile.toPath(), StandardCharsets.UTF_8).trim();
            //in case the file is not empty
            if(!uniqueDeviceId.isEmpty()){
               // Blank or whitespace-only content falls through and is overwritten with a freshly
               // computed ID.
               return uniqueDeviceId;
            }
         }
      }
      catch(IOException e){
         LOGGER.warn("Could not read cached Countly device ID; recomputing", e);
      }

      //calculate unique device ID
      String uniqueDeviceId = getUniqueDeviceId();
      //write cached value
      try{
         Files.writeString(cacheFile.toPath(), uniqueDeviceId, StandardCharsets.UTF_8);
      }
      catch(IOException e){
         // A failed write still returns the computed ID for this run.
         LOGGER.warn("Could not cache Countly device ID; will recompute next launch", e);
      }
      return uniqueDeviceId;

   }//End of cache device ID

   /**
    * This method return unique device ID, by querying hardware information
    * @return Unique device ID.
    */
   private String getUniqueDeviceId(){
      // Stays empty if the command fails or no serial line is found; that becomes "Unknown" at the
      // end.
      String uniqueDeviceId = "";
      //in case windows
      if(SystemUtils.IS_OS_WINDOWS){
         try{
            //query serial number of the windows device
            Process p = Runtime.getRuntime().exec(new String[]{"wmic", "diskdrive", "get", "serialnumber"});

            // Every output line, header included, is concatenated before hashing. Empty output
            // hashes to 0, giving "0" rather than "Unknown".
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            //read process output
            while((line = input.readLine()) != null){
               //collect the whole output as hash input
               uniqueDeviceId += line.trim();
            }
            //reduce the collected output to a numeric token derived from its hash code
            uniqueDeviceId = String.valueOf(Math.abs(uniqueDeviceId.hashCode()));
            input.close();
         }
         catch(IOException e){
            LOGGER.warn("Hardware serial lookup failed", e);
         }
      }
      else{
         //handle non windows devices
         try{
            //get device serial number
            Process p = Runtime.getRuntime().exec(new String[]{"system_profiler", "SPHardwareDataType"});

            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line;
            //read process output
            while((line = input.readLine()) != null){
               //remove any whitespace
               line = line.trim();

               //skip blank lines
               if(line.isBlank()){
                  continue;
               }
               //check if a serial number line has found
               if(line.contains("Serial Number")){
                  //reduce the serial number line to a numeric token derived from its hash code
                  uniqueDeviceId = String.valueOf(Math.abs(line.hashCode()));
                  // The first line containing "Serial Number" wins, and the whole trimmed line,
                  // label included, is hashed. Math.abs leaves Integer.MIN_VALUE negative, so the
                  // token may start with '-'.
                  break;
               }
            }
            input.close();
         }
         catch(IOException e){
            LOGGER.warn("Hardware serial lookup failed", e);
         }
      }

      // "Unknown" is also written to the cache file, so that machine keeps sending it on later
      // launches until the file is removed.
      return Strings.isNullOrEmpty(uniqueDeviceId) ? "Unknown" : uniqueDeviceId;
   }//End of method

   @Override
   public void startSession(){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //get current session
         Session session = Countly.session();
         // session() may return null; starting is then skipped rather than failing.
         if(session != null){
            //start session
            session.begin();
         }
      }
   }//End of method

   @Override
   public void endSession(){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //get current session
         Session session = Countly.session();
         if(session != null){
            //end session
            session.end();
         }
      }
   }//End of method

   @Override
   public void reportEvent(String key, String segmentKey, String segmentValue){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //get event module
         ModuleEvents.Events eventModule = Countly.instance().events();
         // Map.of below rejects a null segmentKey or segmentValue with NullPointerException.
         if(eventModule != null){
            //record event
            eventModule.recordEvent(key, Map.of(segmentKey, segmentValue));
         }
      }
   }//End of method

   @Override
   public void reportEvent(String key, Map<String, String> segments){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //get event module
         ModuleEvents.Events eventModule = Countly.instance().events();
         // Map.copyOf rejects null keys or values and also gives the Map<String, Object> that
         // recordEvent takes, which a Map<String, String> is not.
         if(eventModule != null){
            //record event
            Map<String, Object> objects = Map.copyOf(segments);
            eventModule.recordEvent(key, objects);
         }
      }
   }//End of method

   @Override
   public void reportException(Throwable exception,
                               boolean fatal,
                               String name,
                               Map<String, Object> segmentation,
                               String ...breadCrumbs){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //build crashes object
         ModuleCrashes.Crashes crashes = Countly.instance().crashes();
         //check if crashes object exists
         if(crashes != null){
            //fill in bread crumbs
            for(String crumb : breadCrumbs){
               // A null breadCrumbs array throws here; calling with no crumbs gives an empty array
               // and adds none.
               crashes.addCrashBreadcrumb(crumb);
            }
            //report exception
            crashes.recordHandledException(exception, segmentation);
         }
      }
   }//End of method

   @Override
   public void reportException(Throwable exception, boolean fatal){
      //check if enabled
      if(this.isEnabled() && Countly.isInitialized()){
         //build crashes object
         ModuleCrashes.Crashes crashes = Countly.instance().crashes();
         //check if crashes object exists
         if(crashes != null){
            //report exception
            crashes.recordHandledException(exception);
         }
      }
   }//End of method

}//End of class
