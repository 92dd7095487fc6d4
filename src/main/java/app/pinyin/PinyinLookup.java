package app.pinyin;

import app.pinyin.format.PinyinCase;
import app.pinyin.format.PinyinFormat;
import app.pinyin.format.PinyinStyle;
import app.pinyin.format.PinyinTone;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Looks up a character's Hanyu Pinyin readings in a properties table keyed by upper-case hex code
 * point.
 */
public class PinyinLookup {
    private static Properties pinyinTable = null;

    private PinyinLookup(){
    }

    static {
        // A failed load is only printed, so lookups then find no entry and return null.
        try {
            pinyinTable = new Properties();
            pinyinTable.load(new BufferedInputStream(PinyinLookup.class.getResourceAsStream("/pinyindb/unicode_to_hanyu_pinyin.txt")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String[] toPinyin(char pinyin, PinyinFormat pf) {
        String CodePointStr = String.valueOf(pinyin);
        int codePoint = CodePointStr.codePointAt(0);
        // Example: '中' is U+4E2D, so it is looked up under the key "4E2D".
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
            String pinyinStr = result.substring(leftIndex,rightIndex) ;
            if (PinyinStyle.WITH_V == pf.getStyle()) {
                pinyinStr = pinyinStr.replaceAll("u:","v") ;
            } else if (PinyinStyle.WITH_U_UNICODE == pf.getStyle()) {
                pinyinStr = pinyinStr.replaceAll("u:","ü") ;
            }

            if (PinyinTone.WITHOUT_TONE == pf.getTone()) {
                // Removes tone digits 1 to 5, so "zhong1" becomes "zhong".
                pinyinStr = pinyinStr.replaceAll("[1-5]","") ;
            }
            if (PinyinCase.UPPERCASE == pf.getCase()) {
                pinyinStr = pinyinStr.toUpperCase() ;
            }
            // One element per reading, in table order. Readings that differ only by tone become
            // duplicates and are kept. Null when there is no entry.
            pinyinArr = pinyinStr.split(",") ;
        }
        return pinyinArr;
    }
}
