package h9s2017.g4zft.adapter;

import android.content.Context;

/**
 * 图标名（fa_*、icons_*）取同名字符串资源中的字形
 */
public class IconResolver {
    /**
     * An unknown name yields identifier 0, and getString then throws Resources.NotFoundException.
     */
    public static String resolveIcon(Context ctx, String name) {
        return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }
}
