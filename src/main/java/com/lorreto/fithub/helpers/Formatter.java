/*
 * Turns numbers into text with thousands separators, using two shared DecimalFormat patterns.
 */
package com.lorreto.fithub.helpers;

import java.text.DecimalFormat;

/**
 * Simple formatter class.
 * Try to make it as static as possible
 */
public final class Formatter {

   /**
    * No fraction digits, so values are rounded half-even: 1234.5 gives "1,234".
    */
   private static final DecimalFormat sDecimalFormatter = new DecimalFormat("#,###");
   /**
    * At most one fraction digit, with no trailing zero: 3.46 gives "3.5" and 2.0 gives "2".
    */
   private static final DecimalFormat sDoubleFormatter = new DecimalFormat("#,###.#");

   private Formatter() {}

   public static String formatDecimal(int number) {
      return sDecimalFormatter.format(number);
   }

   public static String formatFloat(float number) {
      return sDoubleFormatter.format(number);
   }

   public static String formatDouble(double number) {
      return sDoubleFormatter.format(number);
   }

   /**
    * The sign test runs before rounding, so 0.4 gives "+0", 12.6 gives "+13" and -5 gives "-5".
    */
   public static String formatValue(float value) {
      if(value > 0) {
         return "+" + sDecimalFormatter.format(value);
      }

      return sDecimalFormatter.format(value);
   }
}
