/*
 * Five public static one-character strings; they are not final, so any code can reassign them.
 */
package dorvenia.BusinessMgr.UtilClass;

public final class SymbolConstants {
	  public static String symbolA="ж";
	  public static String symbolB="д";
	  public static String symbolC="ш";
	  public static String symbolD="∏";
	  public static String symbolE="◎";
}
