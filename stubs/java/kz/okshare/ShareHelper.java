// Stand-in for the one-key share library (ShareSDK OnekeyShare, not served by any registry): hands the share
// text (the sharer's name USET_VIPTJR and the download page) to the system's share intent.
package kz.okshare;

import android.content.Context;
import android.content.Intent;

import app.callhelper.PrefsStore;
import h9s2017.g4zft.R;

public class ShareHelper {
    public static void share(Context ctx, boolean silent, String platform, boolean captureView) {
        String text = PrefsStore.getString(ctx, "USET_VIPTJR", "") + " 推荐您使用" + ctx.getString(R.string.app_name)
                + "：" + PrefsStore.getString(ctx, "APPSP_versionDownWeb", "");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(chooser);
    }
}
