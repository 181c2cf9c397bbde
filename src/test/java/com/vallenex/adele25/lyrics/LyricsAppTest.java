/*
 * Robolectric tests that drive the activities through row taps, view clicks and key events, then
 * check the list contents, the intents passed to the lyrics screen, ad visibility by network
 * state, favourite marking, sharing and playing. Screens are chained by hand: tapRow clicks a row
 * and takes the intent that was started, and openLyrics builds a new LyricsViewActivity from that
 * intent. The tests rely on album 1 holding three songs, in sid order, with sids 1 to 3.
 */
package com.vallenex.adele25.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LyricsAppTest {

	/**
	 * Only the down event is sent, and it goes to onKeyDown.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN,
			KeyEvent.KEYCODE_BACK);

	private LyricsListActivity list;

	/**
	 * Every test begins on a freshly created album list.
	 */
	@Before
	public void startApp() {
		list = start(LyricsListActivity.class, null);
	}

	@Test
	public void listShowsAlbumOneSongs() {
		assertEquals("Album: 25", text(list.findViewById(R.id.txtTitle)));
		assertEquals(Arrays.asList("Harbour Lights", "Paper Lanterns",
				"Quiet Engine"), names(list));
	}

	@Test
	public void tapOpensLyrics() {
		Intent intent = tapRow(list, 1);
		assertEquals("1", intent.getStringExtra("chk"));
		LyricsViewActivity view = start(LyricsViewActivity.class, intent);
		assertEquals("Paper Lanterns", text(view.findViewById(R.id.txtTitle)));
		assertEquals(song(1).getLyrics(), text(view.findViewById(R.id.txtLyrics)));
	}

	@Test
	public void backFinishesListAndLyrics() {
		LyricsViewActivity view = openLyrics(list, 0);
		view.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(view.isFinishing());
		list.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(list.isFinishing());
	}

	@Test
	public void bannerShowsOnlyWithNetwork() {
		assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, openLyrics(list, 0).findViewById(R.id.adView)
				.getVisibility());
		// Only activities started after this point see no network, which is why a new list is
		// built below.
		shadowOf((ConnectivityManager) list
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Activity offline = start(LyricsListActivity.class, null);
		assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, openLyrics(offline, 0).findViewById(R.id.adView)
				.getVisibility());
	}

	@Test
	public void favouriteIsMarkedUnmarkedAndKept() {
		ImageView fav = favOf(openLyrics(list, 0));
		assertEquals(R.drawable.add_fav, imageOf(fav));
		fav.performClick();
		assertEquals(R.drawable.remove_fav, imageOf(fav));
		// Row 0 is sid 1, and the value is read straight from the database to show the click was
		// stored.
		assertEquals(1, new DatabaseHelper(list).getSong(1));

		// A new list and lyrics screen read the mark back from the database, so this shows that it
		// is kept across screens.
		fav = favOf(openLyrics(start(LyricsListActivity.class, null), 0));
		assertEquals(R.drawable.remove_fav, imageOf(fav));
		fav.performClick();
		assertEquals(R.drawable.add_fav, imageOf(fav));
		assertEquals(0, new DatabaseHelper(list).getSong(1));
	}

	@Test
	public void shareSendsLyrics() {
		LyricsViewActivity view = openLyrics(list, 2);
		view.findViewById(R.id.ImgShare).performClick();
		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(song(2).getLyrics(), send.getStringExtra(Intent.EXTRA_TEXT));
		// The subject is trimmed, so any whitespace around it is ignored.
		assertEquals(list.getString(R.string.title) + " : Quiet Engine",
				send.getStringExtra(Intent.EXTRA_SUBJECT).trim());
	}

	@Test
	public void playOpensVideo() {
		LyricsViewActivity view = openLyrics(list, 1);
		view.findViewById(R.id.ImgPlay).performClick();
		Intent play = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("https://www.youtube.com/watch?v=pL4kR8vNc1B",
				play.getDataString());
	}

	@Test
	public void favouritesListDropsUnmarkedSong() {
		// The favourites list starts empty, since no song in the asset copy is marked.
		assertEquals(0, names(start(FavListAcitivty.class, null)).size());
		DatabaseHelper db = new DatabaseHelper(list);
		db.addFav(1);
		db.addFav(3);
		FavListAcitivty favs = start(FavListAcitivty.class, null);
		assertEquals("Favourites", text(favs.findViewById(R.id.txtTitle)));
		assertEquals(Arrays.asList("Harbour Lights", "Quiet Engine"),
				names(favs));

		// Row 1 of the favourites list is Quiet Engine, with sid 3, so clicking it unmarks that
		// song.
		LyricsViewActivity view = openLyrics(favs, 1);
		favOf(view).performClick();
		view.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		Intent back = shadowOf(view).getNextStartedActivity();
		// Back from a screen opened from favourites starts the favourites list again with
		// CLEAR_TOP instead of only finishing.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(Arrays.asList("Harbour Lights"),
				names(start(FavListAcitivty.class, back)));
	}

	/**
	 * Reads album 1 directly, to compare against what the screens show.
	 */
	private SongsData song(int row) {
		return new DatabaseHelper(list).getSongsList(1).get(row);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the full create, start and resume path, so views and listeners exist before
		// the test uses them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static ImageView favOf(Activity view) {
		return (ImageView) view.findViewById(R.id.ImgFav);
	}

	private static int imageOf(ImageView image) {
		// Tells which drawable resource the image was last set from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static View row(Activity activity, int position) {
		ListView listView = (ListView) activity.findViewById(R.id.listSongs);
		// A new row is built from the adapter with a null convertView, so its text comes from the
		// data whether or not the list has been laid out.
		return listView.getAdapter().getView(position, null, listView);
	}

	static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>();
		int count = ((ListView) activity.findViewById(R.id.listSongs)).getCount();
		for (int i = 0; i < count; i++) {
			names.add(text(row(activity, i).findViewById(R.id.txtSongName)));
		}
		return names;
	}

	private static Intent tapRow(Activity activity, int position) {
		((ListView) activity.findViewById(R.id.listSongs)).performItemClick(
				row(activity, position), position, position);
		// This removes the started intent from the queue, so each intent can be taken only once.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static LyricsViewActivity openLyrics(Activity activity, int position) {
		return start(LyricsViewActivity.class, tapRow(activity, position));
	}

}
