// Stand-in for the Baidu Cloud Push SDK's PushManager (not served by any registry): keeps the tags it is given.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static synchronized void setTags(Context context, List<String> list) {
        tags.addAll(list);
    }

    public static synchronized void delTags(Context context, List<String> list) {
        tags.removeAll(list);
    }
}
