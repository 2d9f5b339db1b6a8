package app.callhelper;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.widget.SongInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用：图标字体、图片加载配置，以及各界面共用的列表和状态
 */
public class h9_application extends Application {
    private Typeface fontAwesome;
    private Typeface iconFont;
    private DisplayImageOptions imageOptions;
    private List listItems = new ArrayList();//界面间共用的列表（更多、套餐）
    private Boolean keypadShown = true;//拨号键盘是否显示
    private boolean autoAnswer;//等待回拨，来电自动接听
    private String[] onlineList = new String[0];//服务器返回的在线号码
    private boolean busy;
    //T9 拨号搜索索引（h9_sv_T9Service 填写）：每个号码一项，name=联系人姓名，artist=号码，coverUrl=姓名拼音的 T9 数字串
    private List<SongInfo> items = new ArrayList<SongInfo>();

    /**
     * Fonts and ImageLoader are set up here, before any activity runs. ImageLoader must be
     * initialized before its first displayImage call.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        // RGB_565 uses half the memory of ARGB_8888 but drops transparency. Both memory and disk
        // caching are on by default.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imageOptions).build());
    }

    public Typeface getFontAwesome() {
        return fontAwesome;
    }

    public Typeface getIconFont() {
        return iconFont;
    }

    public DisplayImageOptions getImageOptions() {
        return imageOptions;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes later are visible to
     * every screen.
     */
    public void setListItems(List<? extends Map> list) {
        listItems = list;
    }

    /**
     * Unchecked cast: T is whatever the caller asks for, and a mismatch only fails when an element
     * is used.
     */
    public <T extends Map> List<T> getListItems() {
        return listItems;
    }

    public Boolean getKeypadShown() {
        return keypadShown;
    }

    public void setKeypadShown(Boolean shown) {
        keypadShown = shown;
    }

    public boolean getAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public String[] getOnlineList() {
        return onlineList;
    }

    public void setOnlineList(String[] onlineList) {
        this.onlineList = onlineList;
    }

    /**
     * 通讯录中的号码，逗号分隔，用于查询在线状态
     */
    public String getPhoneList() {
        StringBuilder numbers = new StringBuilder();
        // Runs the contacts query on the calling thread. If the cursor is null, the result is an
        // empty string.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (numbers.length() > 0)
                    numbers.append(",");
                // Only spaces and hyphens are removed, so "138 0013-8000" gives "13800138000" and
                // "+86…" keeps its plus. Duplicates are kept.
                numbers.append(cursor.getString(0).replace(" ", "").replace("-", ""));
            }
            cursor.close();
        }
        return numbers.toString();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SongInfo> getItems() {
        return items;
    }

    public void setItems(List<SongInfo> items) {
        this.items = items;
    }
}
