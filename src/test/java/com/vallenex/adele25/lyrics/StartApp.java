package com.vallenex.adele25.lyrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app and prints its first screen: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// With no intent, this opens the same first screen as the tests.
		LyricsListActivity list = Robolectric
				.buildActivity(LyricsListActivity.class).setup().get();
		System.out.println(LyricsAppTest.text(list.findViewById(R.id.txtTitle)));
		for (String name : LyricsAppTest.names(list)) {
			System.out.println(name);
		}
	}

}
