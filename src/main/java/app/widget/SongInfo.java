/*
 * Mutable row holder shared by song lists (name, artist, album, genre, cover, file name, source
 * URL, duration, play count) and contact lists (initial, contact id, photo id, lookup key,
 * online), plus selection state and list position.
 */
package app.widget;

public class SongInfo {
	/**
	 * Boxed Boolean starting at false. setSelected accepts null and getSelected returns it
	 * unchanged, and unboxing that null throws NullPointerException.
	 */
	private Boolean selected = false;
	private int position;
	private String name;
	private String artist;
	private String album;
	private String genre;
	private String coverUrl;
	private String fileName;
	private String sourceUrl;
	/**
	 * Boxed Long with no default, so getDuration returns null until setDuration runs.
	 */
	private Long duration;
	private int playCount = 0;

	public int getPosition() {
		return position;
	}

	public void setPosition(int mPosition) {
		position = mPosition;
	}

	public void setSelected(Boolean b) {
		selected = b;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setArtist(String string) {
		artist = string;
	}

	public String getArtist() {
		return artist;
	}

	public void setAlbum(String string) {
		album = string;
	}

	public String getAlbum() {
		return album;
	}

	public void setGenre(String string) {
		genre = string;
	}

	public Long getDuration() {
		return duration;
	}

	public void setCoverUrl(String string) {
		this.coverUrl = string;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public Boolean getSelected() {
		return selected;
	}

	// 联系人页的字段：首字母、联系人id、头像id（999980~999999为置顶项）、lookup key、在线
	private String initial;
	/**
	 * Primitive longs default to 0 until set.
	 */
	private long contactId;
	private long photoId;
	private String lookupKey;
	/**
	 * false until setOnline is called.
	 */
	private boolean online;

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

}
