package kz.baidu.push;

import java.util.ArrayList;
import java.util.List;

public class PushTagUtil {
    /**
     * 逗号分隔的标签转为列表，去掉空项
     */
    public static List<String> toTagList(String tags) {
        List<String> list = new ArrayList<String>();
        // Null tags throw. Items are trimmed and blanks dropped, so " a, ,b" gives [a, b].
        for (String tag : tags.split(",")) {
            if (tag.trim().length() > 0)
                list.add(tag.trim());
        }
        return list;
    }
}
