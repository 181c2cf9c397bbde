/*
 * Shows the song list for aid 1 with optional banner and interstitial ads, and opens
 * LyricsViewActivity for a tapped row. onCreate sets up the ads, then getSongList loads SongsData
 * rows through DatabaseHelper into a ListAdapterSongs. The click listener reads the tapped row's
 * text views back into string extras. The lifecycle overrides forward pause, resume and destroy to
 * the banner when one was set up.
 */
package com.vallenex.adele25.lyrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LyricsListActivity extends Activity {

	ListView listSongs;
	int aid;

	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyrics_list_activity);

		// Ads are set up only when the isAdVisible resource is true; otherwise mAdView and
		// mInterstitialAd stay null, which the lifecycle overrides check for.
		if (getResources().getBoolean(R.bool.isAdVisible)) {
			try {
				mAdView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				// Without a network the banner is hidden with GONE so it takes no layout space,
				// but a load is still requested.
				if (isNetworkAvailable())
					mAdView.setVisibility(View.VISIBLE);
				else
					mAdView.setVisibility(View.GONE);
				mAdView.loadAd(adRequest);

				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd
						.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
				mInterstitialAd.loadAd(adRequest);

				// The interstitial is shown as soon as it finishes loading, with no user action
				// needed.
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdLoaded() {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
			} catch (Exception e) {
				// Any ad setup failure is only printed, so the list below is still built.
				e.printStackTrace();
			}
		}
		listSongs = (ListView) findViewById(R.id.listSongs);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/AveriaSansLibre-Light.ttf");

		// getSongList reads aid, so it must be set before the call.
		aid = 1;
		getSongList();
		TextView txtAlTitle = (TextView) findViewById(R.id.txtTitle);
		txtAlTitle.setText("Album: 25");
		txtAlTitle.setTypeface(tf);

		listSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The values are read back from the tapped row's own text views rather than from
				// the adapter data, so the row layout must contain all five ids or getText fails
				// on a null view.
				TextView txt_id = (TextView) view.findViewById(R.id.txtSongid);
				TextView txt_name = (TextView) view
						.findViewById(R.id.txtSongName);
				TextView txt_lyrics = (TextView) view
						.findViewById(R.id.txtSonglyrics);
				TextView txt_vlink = (TextView) view
						.findViewById(R.id.txtSongvlink);
				TextView txt_fav = (TextView) view.findViewById(R.id.txtSongfav);
				Intent in = new Intent(getApplicationContext(),
						LyricsViewActivity.class);
				in.putExtra("sid", txt_id.getText().toString());
				in.putExtra("sname", txt_name.getText().toString());
				in.putExtra("slyrics", txt_lyrics.getText().toString());
				in.putExtra("slink", txt_vlink.getText().toString());
				in.putExtra("sfav", txt_fav.getText().toString());
				// chk is sent as "1" so the back key in LyricsViewActivity just finishes and
				// returns here; sid, sfav and chk must hold decimal integers there, since they are
				// parsed with Integer.valueOf.
				in.putExtra("chk", "1");
				startActivityForResult(in, 100);
			}
		});

	}

	private void getSongList() {
		// createDataBase runs before the query; an IOException is only printed and the query still
		// runs.
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		List<SongsData> songs = db.getSongsList(aid);
		SongsData l;
		ArrayList<SongsData> lst = new ArrayList<SongsData>();

		// Each returned song is added to a new ArrayList that backs the adapter.
		Iterator<SongsData> iterator = songs.iterator();
		while (iterator.hasNext()) {
			l = iterator.next();
			l.setSid(l.getSid());
			l.setSname(l.getSname());
			l.setLyrics(l.getLyrics());
			l.setSvlink(l.getSvlink());
			l.setSaid(l.getSaid());
			l.setBy(l.getBy());
			lst.add(l);

		}

		listSongs.setAdapter(new ListAdapterSongs(this, lst));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen; auto-repeat events and other keys go
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		// mAdView is null when ads are disabled, hence the checks here and in onResume and
		// onDestroy.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 
	 * @return true, if network is available
	 */
	private boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
