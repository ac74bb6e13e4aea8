package com.evberen.common.utils;

import java.util.Locale;

/**
 * Forces the application-wide default {@link Locale} to a single, fixed value, while
 * remembering the original system locales so callers that need them can still read them.
 */
public final class AppLocale {

   /** The application-wide locale. */
   public static final Locale APP_LOCALE = Locale.UK;

   /**
    * Volatile because the getters read these fields without the lock that forceAppLocale writes
    * them under.
    */
   private static volatile Locale systemFormatLocale;
   private static volatile Locale systemDisplayLocale;

   private AppLocale() { /* utility */ }

   /**
    * Captures the original default locale per {@link Locale.Category} (if not already
    * captured on an earlier call) and then forces {@link Locale#setDefault}
    * to {@link #APP_LOCALE} for all categories.
    * The captured originals stay available via the getters below.
    */
   public static synchronized void forceAppLocale() {
      // Capture only on the first call: after setDefault below, the defaults are APP_LOCALE, so a
      // later capture would record that instead of the system locale.
      if (systemFormatLocale == null) {
         systemFormatLocale = Locale.getDefault(Locale.Category.FORMAT);
         systemDisplayLocale = Locale.getDefault(Locale.Category.DISPLAY);
      }
      // This overload sets the default for every Locale.Category, FORMAT and DISPLAY included.
      Locale.setDefault(APP_LOCALE);
   }

   /**
    * Returns the original system default locale for the {@code FORMAT}
    * category, captured by {@link #forceAppLocale()}.
    *
    * @return the original FORMAT-category default locale, or the live default if {@link #forceAppLocale()} has not run
    */
   public static Locale getSystemLocale() {
      // Read the field once so a concurrent resetForTests cannot null it between the check and the
      // return.
      Locale locale = systemFormatLocale;
      return locale != null ? locale : Locale.getDefault(Locale.Category.FORMAT);
   }

   /**
    * Returns the original system default locale for the {@code DISPLAY}
    * category, captured by {@link #forceAppLocale()}.
    *
    * @return the original DISPLAY-category default locale, or the live default if {@link #forceAppLocale()} has not run
    */
   public static Locale getSystemDisplayLocale() {
      Locale locale = systemDisplayLocale;
      return locale != null ? locale : Locale.getDefault(Locale.Category.DISPLAY);
   }

   /** Test support: clears the captured originals so {@link #forceAppLocale()} re-captures. */
   static synchronized void resetForTests() {
      systemFormatLocale = null;
      systemDisplayLocale = null;
   }

}//End class
