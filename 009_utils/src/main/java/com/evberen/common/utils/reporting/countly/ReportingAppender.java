package com.evberen.common.utils.reporting.countly;

import com.evberen.common.utils.AppLocale;
import com.evberen.common.utils.reporting.CountlyReportingService;
import com.evberen.common.utils.reporting.ReportingService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.message.Message;

/**
 * ReportingAppender is based on custom Appender class for Log4j.
 * It reports log entries with required level to Countly via ReportingService.
 */
@Plugin(name = "ReportingAppender",
        category = "Core",
        elementType = "appender")
public class ReportingAppender extends AbstractAppender {

   /** Reporting service*/
   private static ReportingService reportingService;

   /** Name of the application being reported. */
   private static String applicationName;

   /** Name of the current project file. */
   private static String projectFileName;

   /**
    * Creates appender.
    * @param name Appender name.
    * @param filter Filter.
    * @param layout Layout.
    * @param ignoreExceptions Ignore exceptions flag.
    */
   protected ReportingAppender(String name,
                               Filter filter,
                               Layout<? extends Serializable> layout,
                               boolean ignoreExceptions) {
      super(name, filter, layout, ignoreExceptions, null);
   }//End of constructor

   /**
    * This method initializes static variables of the class.
    * @param applicationName  Application name, must not be null.
    * @param reportingService Reporting service.
    */
   public static void initialize(String applicationName, ReportingService reportingService){
      //remember application name
      ReportingAppender.applicationName = applicationName;
      //remember reporting service
      ReportingAppender.reportingService = reportingService;
   }///End of method

   /**
    * This method pass currently used project file name to the static reference, so it can be used
    * correctly.
    * @param projectFileName Project file name, must not be null
    */
   public static void setProjectFileName(String projectFileName){
      ReportingAppender.projectFileName = projectFileName;
   }//End of method

   /**
    * Start a session
    */
   public static void startSession(){
      //check reporting service
      if (reportingService != null) {
         reportingService.startSession();
      }
   }//End of method

   /**
    * End session
    */
   public static void endSession(){
      //check reporting service
      if (reportingService != null) {
         reportingService.endSession();
      }
   }//End of method

   /**
    * Method disposes countly if it was initialized
    */
   public static void dispose(){
      // instanceof is false for null, so no separate null check is needed; other ReportingService
      // types are left alone.
      if (reportingService instanceof CountlyReportingService ){
         ((CountlyReportingService)reportingService).dispose();
      }
   }//End of method

   /**
    * Factory for creating a new appender.
    * @param name The appender name.
    * @param layout The Layout to use for the message.
    * @param filter The Filter to associate with the Appender.
    * @return The ReportingAppender, or null if no name is provided.
    */
   @PluginFactory
   public static ReportingAppender createAppender(@PluginAttribute("name") String name,
                                                  @PluginElement("Layout") Layout<? extends Serializable> layout,
                                                  @PluginElement("Filter") Filter filter) {
      if (name == null) {
         // LOGGER is the status logger inherited from AbstractAppender, so this goes to Log4j's
         // internal status output rather than through appenders. Returning null means no appender
         // is created.
         LOGGER.error("ReportingAppender: no name provided");
         return null;
      }
      if (layout == null) {
         // Without a layout a default PatternLayout is used, so the breadcrumb in handleError can
         // still be rendered.
         layout = PatternLayout.createDefaultLayout();
      }
      // ignoreExceptions is true, so an exception thrown while reporting is handled by Log4j
      // instead of reaching the code that logged.
      return new ReportingAppender(name, filter, layout, true);
   }//End of method

   @Override
   public void append(LogEvent event){

      //check reporting service
      if(reportingService == null || !reportingService.isEnabled()){
         return;
      }

      // Only exact matches are reported: WARN, FATAL and every other level are ignored.
      if (event.getLevel() == Level.ERROR) {
         handleError(event);
      }
      else if (event.getLevel() == CountlyLevel.COUNTLY_INFO) {
         handleCountlyInfo(event);
      }
   }//End of method

   /** Reports a logged {@code ERROR} as a Countly crash. */
   private void handleError(final LogEvent event) {
      Throwable throwable = null;
      if (event.getThrownProxy() != null) {
         // A logged exception is reported as is; a LoggedError is synthesised only when there is
         // none.
         throwable = event.getThrownProxy().getThrowable();
      }
      String message = "";
      if (event.getMessage() != null) {
         message = event.getMessage().getFormattedMessage();
      }
      // getSource() may be null when the location is unknown; LoggedError then keeps its full
      // stack.
      if (throwable == null) {
         // no error exception, create new one based on log message
         throwable = new LoggedError(message, event.getSource());
      }

      Map<String, Object> segmentation = new HashMap<>();
      if (applicationName != null) {
         segmentation.put("application", applicationName);
      }
      if (projectFileName != null) {
         segmentation.put("project", projectFileName);
      }
      // The original system (FORMAT-category) locale, kept as a datapoint for troubleshooting.
      segmentation.put("systemLocale", AppLocale.getSystemLocale().toString());
      segmentation.put("thread", event.getThreadName());
      segmentation.put("level", event.getLevel().name());

      // Append the call site, if known
      if (event.getSource() != null) {
         segmentation.put("source", event.getSource().toString());
      }

      // Add the crash type from the context data, if present.
      if(event.getContextData() != null){
         // getValue is generic, so a crashType stored as a non-String value fails here with
         // ClassCastException.
         String crashType = event.getContextData().getValue("crashType");
         if(crashType != null){
            segmentation.put("crashType", crashType);
         }
      }

      // Extract log lines as bread crumbs (since countly doesn't support logging system by default)
      byte[] bytes = getLayout().toByteArray(event);
      // The breadcrumb is the whole event as rendered by the layout, not just the message.
      String crumb = new String(bytes);

      // fatal is always false here, and the formatted message doubles as the crash name.
      reportingService.reportException(throwable, false, message, segmentation, crumb);
   }//End of method

   /** Reports a {@link CountlyLevel#COUNTLY_INFO} message as a Countly event. */
   private void handleCountlyInfo(final LogEvent event) {
      Message message = event.getMessage();
      // We don't know the event name without a message
      if (message == null) {
         // Without a message there is no event name, so nothing is reported.
         return;
      }
      String eventName = message.getFormattedMessage();

      Map<String, String> reportingMap = new HashMap<>();
      // If context data is provided, use it as the event segmentation; values are
      // converted to strings.
      if (event.getContextData() != null && !event.getContextData().isEmpty()) {
         // String.valueOf turns a null value into "null", so no value is ever null, which
         // Map.copyOf in CountlyReportingService requires.
         event.getContextData().forEach(
            (key, value) -> reportingMap.put(key, String.valueOf(value)));
      }
      //check whether map is correctly filled
      if (reportingMap.isEmpty()) {
         // Guarantees every event carries at least one segment.
         reportingMap.put("logged", "true");
      }

      reportingService.reportEvent(eventName, reportingMap);
   }

}//End of class
