package h9s2017.g4zft.sv;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.callhelper.PinyinConverter;
import app.callhelper.h9_application;
import app.widget.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 建立拨号盘 T9 搜索索引：读通讯录号码，存入 h9_application.setItems，完成后停止
 */
public class h9_sv_T9Service extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				List<SongInfo> items = new ArrayList<SongInfo>();
				Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
				if (c != null) {
					while (c.moveToNext()) {
						SongInfo item = new SongInfo();
						item.setName(c.getString(0));
						// Spaces and dashes are removed so digits typed on the dial pad match the
						// number.
						item.setArtist(c.getString(1).replace(" ", "").replace("-", ""));
						// coverUrl holds the T9 key string of the name.
						item.setCoverUrl(toT9(c.getString(0)));
						items.add(item);
					}
					c.close();
				}
				((h9_application) getApplication()).setItems(items);
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 姓名转 T9 数字串：汉字取拼音，字母按键盘映射，数字保留
	 */
	static String toT9(String name) {
		String letters = PinyinConverter.getInstance().toPinyin(name == null ? "" : name).toLowerCase();
		StringBuilder keys = new StringBuilder();
		for (char ch : letters.toCharArray()) {
			if (ch >= 'a' && ch <= 'z')
				keys.append("22233344455566677778889999".charAt(ch - 'a'));
			else if (ch >= '0' && ch <= '9')
				keys.append(ch);
		}
		return keys.toString();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
