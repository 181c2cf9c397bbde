/*
 * Shows the songs whose fav column is 1 and opens the lyrics screen for a tapped row. The database
 * copy must exist before the query, and the list is read only once, in onCreate.
 */
package com.vallenex.adele25.lyrics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class FavListAcitivty extends Activity {

	ListView listSongs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyrics_list_activity);

		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		try {
			// A failed copy is only logged here.
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listSongs = (ListView) findViewById(R.id.listSongs);
		// Changes to favourites made on another screen show here only when this activity is
		// created again.
		listSongs.setAdapter(new ListAdapterSongs(this, db.getFavSongsList()));

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("Favourites");
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/AveriaSansLibre-Light.ttf"));

		listSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// getItemAtPosition returns the adapter's getItem value, which is a SongsData.
				SongsData song = (SongsData) parent.getItemAtPosition(position);
				Intent in = new Intent(getApplicationContext(),
						LyricsViewActivity.class);
				// The extras carry the whole song, so the lyrics screen gets its text without
				// querying.
				in.putExtra("sid", song.getSid());
				in.putExtra("sname", song.getSname());
				in.putExtra("slyrics", song.getLyrics());
				in.putExtra("slink", song.getSvlink());
				in.putExtra("sfav", song.getFav());
				// The album list sends "1" here instead, as the tests check, so this value is how
				// the lyrics screen can tell which list opened it.
				in.putExtra("chk", "0");
				startActivity(in);
			}
		});
	}

}
