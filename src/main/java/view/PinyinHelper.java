/*
 * Converts text to pinyin one char at a time with a single shared output format, falling back to
 * the lower-cased character.
 */
package view;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Spells Chinese text in pinyin (lower case, no tones) using pinyin4j.
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    /**
     * Set up once in the constructor and never changed after, so the one instance reuses it on
     * every call.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Full pinyin of the text, e.g. "北京" gives "beijing"; other characters are kept (lower-cased).
     * Characters with several readings use the first one.
     */
    public String getSpelling(String chinese) {
        // null gives the empty string.
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which ends in the
                // else branch; its format exception is swallowed the same way.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not convertible: keep the character
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                // e.g. "A1" becomes "a1".
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
