package app.callhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（联系人索引用），单例
 */
public class PinyinConverter {
    private static PinyinConverter instance;
    /**
     * Besides the tone setting, pinyin4j defaults apply: lower case, and ü written as "u:" (绿
     * gives "lu:").
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        // Tones are dropped, so 张 gives "zhang" rather than "zhang1".
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PinyinConverter getInstance() {
        if (instance == null)
            instance = new PinyinConverter();
        return instance;
    }

    /**
     * 汉字换成拼音（多音字取第一个读音），其他字符原样保留，如 "张三A" → "zhangsanA"
     */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = null;
            try {
                // Returns null for characters that are not Chinese, which are then appended
                // unchanged. A format exception is treated the same way.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
            }
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
