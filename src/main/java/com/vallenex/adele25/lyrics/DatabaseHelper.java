/*
 * Copies the bundled lyrics.db asset into the app's database directory once, then reads songs from
 * that copy and sets their fav column. Each query or update opens its own read-write connection
 * and closes it before returning, so no connection is shared between calls. createDataBase has to
 * run before any other method, because openDataBase opens an existing file and does not create
 * one.
 */
package com.vallenex.adele25.lyrics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// assets/lyrics.db, table songs: sid, aid, sname, lyrics, svlink, artist, fav
public class DatabaseHelper {

	private static final String DB_NAME = "lyrics.db";

	private Context myContext;

	public DatabaseHelper(Context context) {
		this.myContext = context;
	}

	// copies on the first run only, keeping the favourites
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		// The databases directory may not exist yet on a fresh install, and FileOutputStream would
		// fail without it.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	/**
	 * No create flag is passed, so this fails if createDataBase has not copied the file yet.
	 */
	private SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME)
				.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public ArrayList<SongsData> getSongsList(int aid) {
		return getSongs("aid = ?", aid);
	}

	public ArrayList<SongsData> getFavSongsList() {
		return getSongs("fav = ?", 1);
	}

	/**
	 * The where text goes straight into the SQL, and both callers pass fixed clauses; the value is
	 * bound as the string argument. For example, getFavSongsList runs "fav = ?" with "1". Ordering
	 * by sid fixes the row positions that the lists show.
	 */
	private ArrayList<SongsData> getSongs(String where, int value) {
		ArrayList<SongsData> songs = new ArrayList<SongsData>();
		SQLiteDatabase db = openDataBase();
		Cursor c = db.rawQuery(
				"SELECT sid, sname, lyrics, svlink, aid, artist, fav FROM songs WHERE "
						+ where + " ORDER BY sid",
				new String[] { String.valueOf(value) });
		while (c.moveToNext()) {
			// The constructor takes the columns in select order: sid, sname, lyrics, svlink, aid.
			SongsData song = new SongsData(c.getString(0), c.getString(1),
					c.getString(2), c.getString(3), c.getString(4));
			song.setBy(c.getString(5));
			song.setFav(c.getString(6));
			songs.add(song);
		}
		c.close();
		db.close();
		return songs;
	}

	// 1 if the song is a favourite, else 0
	public int getSong(int sid) {
		SQLiteDatabase db = openDataBase();
		Cursor c = db.rawQuery("SELECT fav FROM songs WHERE sid = ?",
				new String[] { String.valueOf(sid) });
		// An unknown sid has no row and gives 0, the same as an unmarked song.
		int fav = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		db.close();
		return fav;
	}

	public void addFav(int sid) {
		setFav(sid, 1);
	}

	public void removeFav(int sid) {
		setFav(sid, 0);
	}

	private void setFav(int sid, int fav) {
		SQLiteDatabase db = openDataBase();
		// An unknown sid updates no rows and raises no error.
		db.execSQL("UPDATE songs SET fav = ? WHERE sid = ?", new Object[] {
				fav, sid });
		db.close();
	}

}
