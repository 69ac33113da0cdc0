/*
 * Six string codes "0" to "5"; the fields are static but not final, so they can be reassigned.
 */
package reporter;

public class ResultCodes {
  public static String CODE_0 = "0";
  public static String CODE_5 = "5";
  public static String CODE_4 = "4";
  public static String CODE_2 = "2";
  public static String CODE_3 = "3";
  public static String CODE_1 = "1";
}
