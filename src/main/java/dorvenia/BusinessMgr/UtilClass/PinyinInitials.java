/*
 * Maps each character of str to the first character of the first reading PinyinLookup returns for
 * it, and keeps characters with no reading as they are; a null str throws.
 */
package dorvenia.BusinessMgr.UtilClass;

import app.pinyin.PinyinLookup;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public final class PinyinInitials {
	public static String toInitials(String str) {
		HanyuPinyinOutputFormat option = new HanyuPinyinOutputFormat();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			String[] ss = PinyinLookup.toPinyin(ch, option);
			if (ss != null) {
				sb.append(ss[0].charAt(0));
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
