/*
 * Backs a ListView with a list of SongsData, one row per song, and fills five text views in each
 * row. The list is kept as passed and is never changed here.
 */
package com.vallenex.adele25.lyrics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapterSongs extends BaseAdapter {

	Context context;
	ArrayList<SongsData> songs;

	public ListAdapterSongs(Context context, ArrayList<SongsData> songs) {
		this.context = context;
		this.songs = songs;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only a null convertView is inflated. All five fields are
		// set on every call, so a reused row never keeps the text of an earlier song.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_song, parent, false);
		SongsData song = songs.get(position);
		((TextView) convertView.findViewById(R.id.txtSongid)).setText(song
				.getSid());
		((TextView) convertView.findViewById(R.id.txtSongName)).setText(song
				.getSname());
		((TextView) convertView.findViewById(R.id.txtSonglyrics)).setText(song
				.getLyrics());
		((TextView) convertView.findViewById(R.id.txtSongvlink)).setText(song
				.getSvlink());
		((TextView) convertView.findViewById(R.id.txtSongfav)).setText(song
				.getFav());
		return convertView;
	}

}
