/*
 * Converts one character into its pinyin readings using a properties table loaded once from the
 * classpath, keyed by the uppercase hex code point. toPinyin reshapes the matched entry by the
 * output format's ü, tone and case settings and splits it into one string per reading.
 */
package app.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PinyinLookup {
    private static Properties pinyinTable = null;

    private PinyinLookup(){
    }

    static {
        // A failed load is only logged, leaving the table empty or partly filled, so lookups then
        // return null instead of failing.
        try {
            pinyinTable = new Properties();
            pinyinTable.load(new BufferedInputStream(PinyinLookup.class.getResourceAsStream("/pinyindb/unicode_to_hanyu_pinyin.txt")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String[] toPinyin(char pinyin, HanyuPinyinOutputFormat pf) {
        String CodePointStr = String.valueOf(pinyin);
        int codePoint = CodePointStr.codePointAt(0);
        // Integer.toHexString gives lowercase digits, so '中' (U+4E2D) yields "4e2d" and is looked
        // up as "4E2D"; a missing or malformed entry makes the method return null.
        String unicode = Integer.toHexString(codePoint);
        String result = pinyinTable.getProperty(unicode.toUpperCase());
        // table entries have the form "(py1,py2,...)"
        if (result == null || !result.startsWith("(") || !result.endsWith(")")) {
            result = null;
        }
        String[] pinyinArr = null;
        if (result != null) {
            int leftIndex = result.indexOf("(") + 1 ;
            int rightIndex = result.lastIndexOf(")") ;
            // For an entry "(zhong1,zhong4)" with WITHOUT_TONE and lowercase, the steps below give
            // {"zhong", "zhong"}; with WITH_V a reading "lu:3" becomes "lv3".
            String pinyinStr = result.substring(leftIndex,rightIndex) ;
            if (HanyuPinyinVCharType.WITH_V == pf.getVCharType()) {
                pinyinStr = pinyinStr.replaceAll("u:","v") ;
            } else if (HanyuPinyinVCharType.WITH_U_UNICODE == pf.getVCharType()) {
                pinyinStr = pinyinStr.replaceAll("u:","ü") ;
            }

            if (HanyuPinyinToneType.WITHOUT_TONE == pf.getToneType()) {
                pinyinStr = pinyinStr.replaceAll("[1-5]","") ;
            }
            if (HanyuPinyinCaseType.UPPERCASE == pf.getCaseType()) {
                pinyinStr = pinyinStr.toUpperCase() ;
            }
            pinyinArr = pinyinStr.split(",") ;
        }
        return pinyinArr;
    }
}
