package com.evberen.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Locale-safe replacements for {@code Double.parseDouble} / {@code Float.parseFloat}
 * / {@code Integer.parseInt}. Before parsing, the text is trimmed and normalised:
 * <ul>
 *   <li>a comma ({@code ','}) or the Arabic decimal separator ({@code '\u066B'}) folds to {@code '.'}</li>
 *   <li>the minus sign {@code '\u2212'} folds to {@code '-'}</li>
 *   <li>invisible bidirectional mark characters are dropped</li>
 *   <li>any remaining non-ASCII Unicode decimal digit folds to its ASCII {@code 0}-{@code 9} value</li>
 * </ul>
 * {@link #parseLeadingDouble(String)} reads the numeric prefix and ignores a trailing unit,
 * e.g. {@code "-20.00 dB"}.
 */
public final class LocaleSafeNumbers {

   private static final char ARABIC_DECIMAL_SEPARATOR = '\u066B';
   private static final char MINUS_SIGN = '\u2212';

   private static final String DIRECTION_MARKS = "\u061C\u200E\u200F"; //$NON-NLS-1$

   /** A numeric prefix: optional sign, then digits with an optional fraction / leading-dot fraction. */
   private static final Pattern LEADING_NUMBER = Pattern.compile("^[+-]?(\\d+\\.?\\d*|\\.\\d+)"); //$NON-NLS-1$

   private LocaleSafeNumbers() { /* utility */ }

   /** Parses a double, normalising locale-specific numeric characters first. */
   public static double parseDouble(String numberText) {
      return Double.parseDouble(normalise(numberText));
   }

   /** Parses a float, normalising locale-specific numeric characters first. */
   public static float parseFloat(String numberText) {
      return Float.parseFloat(normalise(numberText));
   }

   /** Parses an int, normalising locale-specific numeric characters first. */
   public static int parseInt(String numberText) {
      return Integer.parseInt(normalise(numberText));
   }

   /**
    * Parses the leading numeric token of {@code text}, ignoring any trailing unit or
    * label (e.g. {@code "-20.00 dB"}).
    *
    * @throws NumberFormatException if the text does not start with a number
    */
   public static double parseLeadingDouble(String text) {
      Matcher matcher = LEADING_NUMBER.matcher(normalise(text));
      if (!matcher.find()) {
         // The message quotes the caller's text, not the normalised form.
         throw new NumberFormatException("Not a number: \"" + text + "\""); //$NON-NLS-1$ //$NON-NLS-2$
      }
      return Double.parseDouble(matcher.group());
   }

   private static String normalise(String token) {
      // A null token throws NullPointerException here. trim() strips only characters up to U+0020,
      // so a no-break space stays in and the parse then fails.
      String trimmed = token.trim();
      StringBuilder sb = new StringBuilder(trimmed.length());
      // Works per char, so digits outside the Basic Multilingual Plane, held as surrogate pairs,
      // pass through unfolded.
      for (int i = 0; i < trimmed.length(); i++) {
         char ch = trimmed.charAt(i);
         // Every comma becomes a decimal point, so "1,234" parses as 1.234 and parseInt("1,5")
         // throws.
         if (ch == ',' || ch == ARABIC_DECIMAL_SEPARATOR) {
            // A comma or Arabic decimal separator: read it as the decimal point.
            sb.append('.');
         } else if (ch == MINUS_SIGN) {
            // A Unicode minus sign.
            sb.append('-');
         } else if (DIRECTION_MARKS.indexOf(ch) >= 0) {
            // Invisible bidirectional mark character: drop it.
         } else if (ch > 0x7F && Character.isDigit(ch)) {
            // Any other Unicode decimal digit: fold to its ASCII 0-9 value.
            sb.append((char) ('0' + Character.digit(ch, 10)));
         } else {
            sb.append(ch);
         }
      }
      return sb.toString();
   }

}//End class
