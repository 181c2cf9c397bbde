/*
 * Shows one song's title and lyrics from the string extras sent by the caller, and lets the user
 * toggle it as a favourite, share the lyrics as plain text, or open its video. onCreate sets up
 * optional ads as the list screen does, reads the extras, asks DatabaseHelper for the saved
 * favourite state and wires three image buttons. chkFav holds the state shown on imgFav and is
 * flipped together with the database on each tap. The back key either finishes or opens
 * FavListAcitivty, depending on the chk extra.
 */
package com.vallenex.adele25.lyrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class LyricsViewActivity extends Activity {

	Integer sid, sfav;
	String sname, slyrics, slink;
	TextView txtLyrics, txtST;
	ScrollView scrollL;
	String aname;
	String aid;
	ImageView imgFav, imgShare, imgPlay;
	/**
	 * chkFav is 1 while the song is stored as a favourite, matching the remove_fav icon, and 0
	 * otherwise.
	 */
	int chkFav;

	/**
	 * chk is 1 when opened from LyricsListActivity; any other value routes the back key to
	 * FavListAcitivty.
	 */
	Integer chk;

	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyrics_view_activity);
		

		// mAdView stays null when isAdVisible is false, which the lifecycle overrides check before
		// using it.
		if (getResources().getBoolean(R.bool.isAdVisible)) {
			try {
				mAdView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				if (isNetworkAvailable())
					mAdView.setVisibility(View.VISIBLE);
				else
					mAdView.setVisibility(View.GONE);
				mAdView.loadAd(adRequest);
				
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
				mInterstitialAd.loadAd(adRequest);

				mInterstitialAd.setAdListener(new AdListener() {
					// The interstitial shows itself as soon as it loads.
					public void onAdLoaded() {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
			} catch (Exception e) {
				// Ad failures are only printed, so the lyrics screen still loads.
				e.printStackTrace();
			}
		}

		txtLyrics = (TextView) findViewById(R.id.txtLyrics);
		txtST = (TextView) findViewById(R.id.txtTitle);
		scrollL = (ScrollView)findViewById(R.id.actionSongsLyrics);

		// db is final so the favourite click listener can use it after onCreate returns; an
		// IOException from createDataBase is only printed.
		final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		try {
			db.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/AveriaSansLibre-Light.ttf");
		imgFav = (ImageView) findViewById(R.id.ImgFav);
		imgShare = (ImageView) findViewById(R.id.ImgShare);
		imgPlay = (ImageView) findViewById(R.id.ImgPlay);

		Intent i = getIntent();
		// Integer.valueOf throws NumberFormatException unless sid, sfav and chk are decimal
		// integer strings; a missing extra gives null, which also throws.
		sid = Integer.valueOf(i.getStringExtra("sid"));
		sname = i.getStringExtra("sname");
		slyrics = i.getStringExtra("slyrics");
		slink = i.getStringExtra("slink");
		sfav = Integer.valueOf(i.getStringExtra("sfav"));
		chk = Integer.valueOf(i.getStringExtra("chk"));
		
		txtST.setTypeface(tf);
		txtST.setText(sname);
		// The icon follows the stored value from getSong rather than the sfav extra; only 1 counts
		// as favourite, so 0 or any other number shows add_fav.
		int savedFav = db.getSong(sid);

		if (savedFav == 1) {
			chkFav = 1;
			imgFav.setImageResource(R.drawable.remove_fav);
		} else {
			chkFav = 0;
			imgFav.setImageResource(R.drawable.add_fav);
		}

		txtLyrics.setTypeface(tf);
		txtLyrics.setText(slyrics);
	

		imgFav.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each tap writes the database first, then updates chkFav and the icon, so the
				// screen follows what was just written.
				if (chkFav == 1) {
					db.removeFav(sid);
					chkFav = 0;
					imgFav.setImageResource(R.drawable.add_fav);
				} else {
					db.addFav(sid);
					chkFav = 1;
					imgFav.setImageResource(R.drawable.remove_fav);
				}
			}
		});

		imgShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String title = getResources().getString(R.string.title);
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The lyrics are the shared text; the subject joins the title resource, " : " and
				// sname, so title T and sname S give "T : S" followed by two newlines.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, slyrics);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title + " : "
						+ sname + "\n\n");
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));
			}
		});
		

		imgPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// slink is appended as the v query value of a YouTube watch address, and the view
				// intent lets the system pick an app or browser to open it.
				String videoUrl = "https://www.youtube.com/watch?v=" + slink;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(videoUrl));
				startActivity(i);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back event, chk 1 just finishes; otherwise FavListAcitivty is started with
		// FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing instance of it
		// instead of stacking a new one, and this screen is not finished explicitly.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (chk == 1)
				finish();
			else {
				Intent inte = new Intent(getApplicationContext(),
						FavListAcitivty.class);
				inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onPause() {
		// The banner is paused before the superclass call here, resumed after it in onResume and
		// destroyed before it in onDestroy, each guarded because mAdView is null when ads are off.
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
		// A null active network counts as no connection.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
