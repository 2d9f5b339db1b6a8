/*
 * Mutable holder for one media entry: path, title, subtitle, duration, index and URL. Fields stay
 * null or 0 until set, and the setters do no checking.
 */
package app.widget;

public class MediaItem {

	private String path;
	private String title;
	private String subtitle;
	private int duration;
	private int index;
	private String url;
	
	public String getTitle() {
		return title;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDuration() {
		return duration;
	}

	
}
