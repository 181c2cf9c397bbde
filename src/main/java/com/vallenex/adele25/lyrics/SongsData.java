/*
 * Holds one song row as strings: sid, sname, lyrics, svlink and said come from the five-argument
 * constructor or setters, while by and fav are set only through their setters. The no-argument
 * constructor leaves every field null, and the five-argument one leaves by and fav null.
 * LyricsListActivity gathers these objects into its list adapter.
 */
package com.vallenex.adele25.lyrics;

public class SongsData {

	String sid, sname, lyrics, svlink, said;
	String by;
	String fav;
	
	public String getBy() {
		return by;
	}

	public void setBy(String by) {
		this.by = by;
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	public SongsData() {
	}

	public SongsData(String sid, String sname, String lyrics, String svlink,
			String said) {
		this.sid = sid;
		this.sname = sname;
		this.lyrics = lyrics;
		this.svlink = svlink;
		this.said = said;

	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getLyrics() {
		return lyrics;
	}

	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}

	public String getSvlink() {
		return svlink;
	}

	public void setSvlink(String svlink) {
		this.svlink = svlink;
	}

	public String getSaid() {
		return said;
	}

	public void setSaid(String said) {
		this.said = said;
	}

}
