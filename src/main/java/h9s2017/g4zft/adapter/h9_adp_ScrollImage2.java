/*
 * Feeds an endlessly scrolling strip of image items built from the h9_modle_scrollimage_item2
 * layout, taking "IMG_URL" and "IMG_Do" from each map in the list. getCount reports
 * Integer.MAX_VALUE, and getView ignores position. It takes the entry at the shared index, loads
 * its image, and advances index with wrap-around, so items cycle through the list in request
 * order.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.h9_application;

import java.util.List;
import java.util.Map;

/**
 * 循环滚动显示图片
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class h9_adp_ScrollImage2 extends BaseAdapter {
	private Context mContext;

	h9_application application;
	private LayoutInflater mInflater;
	private List ImgList;
	// 下一个要显示的图片在列表中的位置，循环使用
	int index = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context
	 */
	public h9_adp_ScrollImage2(Context context, List list) {
		mContext = context;
		// The cast requires the app's Application to be an h9_application, which supplies the
		// image options.
		application = (h9_application) context.getApplicationContext();
		ImgList = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// Effectively endless; the list is walked by index, not by position.
		return Integer.MAX_VALUE;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}


	/**
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new item view each call without reusing convertView.
		View hView = mInflater.inflate(R.layout.h9_modle_scrollimage_item2, null);
		/*************** 获取List图片参数 ***************/
		try {
			// If the list is empty, a key is missing or an entry is not a map, the exception is
			// swallowed and the view returns without an image; index does not move.
			Map map = (Map) ImgList.get(index);
			String urlString = map.get("IMG_URL").toString();
			String doString = map.get("IMG_Do").toString();
			ImageView mImageView = (ImageView) hView
					.findViewById(R.id.scroll_image);
			// Keeps the IMG_Do value on the image view's tag so later code can read it.
			mImageView.setTag(doString);
			ImageLoader.getInstance().displayImage(
					CommonUtils.resolveImageUrl(mContext, urlString),
					mImageView, application.getImageOptions());
			// With two images, successive views show entries 0, 1, 0, 1 and so on.
			index++;
			if (index >= ImgList.size()) {
				index = 0;
			}
		} catch (Exception e) {
		}
		return hView;
	}
}
