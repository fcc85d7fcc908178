/*
 * Checks each deck's full word list, reached from the deck screen's wordlistbtn, against the
 * DeckTest.DECKS table. It covers the title, row count, the numbering and text of the last row,
 * the menu jumps, and the scroll position stored under a lastposition key. openList clicks through
 * from main and idles the main looper so posted scrolls finish before positions are read.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The word lists (function131, 71, 81, 91, 101, 111) opened from their decks. */
@RunWith(RobolectricTestRunner.class)
public class DeckListTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// DeckTest.open and DeckTest.save use the static home, so it must be set before any helper
		// is called.
		DeckTest.home = org.robolectric.Robolectric.setupActivity(main.class);
	}

	static Activity openList(Object[] d) {
		Activity deck = DeckTest.open(d);
		deck.findViewById(R.id.wordlistbtn).performClick();
		Activity list = DeckTest.start(deck, (Class<?>) d[6]);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void listsEveryWordNumberedAtItsSavedPositionWithMenuJumps() {
		for (Object[] d : DeckTest.DECKS) {
			int n = (Integer) d[3];
			// The key is lastposition plus the list class name after its first eight characters:
			// function131 leaves 131, giving lastposition131.
			String key = "lastposition" + ((Class<?>) d[6]).getSimpleName().substring(8);
			DeckTest.save(key, "40");
			Activity a = openList(d);
			assertEquals("单词列表", DeckTest.text(a.getWindow().getDecorView(), R.id.functiondesctv));
			ListView list = a.findViewById(R.id.imagelistview);
			assertEquals(n, list.getAdapter().getCount());
			assertEquals(40, list.getFirstVisiblePosition());
			View row = list.getAdapter().getView(n - 1, null, list);
			assertEquals(n + ".", DeckTest.text(row, R.id.textviewno));
			// A row's text is the English placeholder, the number, two spaces, the Chinese
			// placeholder and the number again, e.g. schoolword4220  高中词 4220 for the last school
			// word.
			assertEquals(d[4] + "" + n + "  " + d[5] + n, DeckTest.text(row, R.id.textview1));

			Menu menu = shadowOf(a).getOptionsMenu();
			assertEquals("1", menu.getItem(0).getTitle());
			assertEquals("" + n, menu.getItem(menu.size() - 1).getTitle());
			// Items are tried from last to first. The last item can only bring the final row into
			// view, since a list cannot scroll its last row to the top, so it is checked by the
			// last visible position.
			for (int i = menu.size() - 1; i >= 0; i--) {
				int title = Integer.parseInt(menu.getItem(i).getTitle().toString());
				assertTrue(a.onOptionsItemSelected(menu.getItem(i)));
				shadowOf(Looper.getMainLooper()).idle();
				if (title == n) {
					assertEquals(n - 1, list.getLastVisiblePosition());
				} else {
					assertEquals(d[6] + " " + title, title - 1, list.getFirstVisiblePosition());
				}
			}
			// The item with id 2 is expected to scroll to row 499, which back then saves as the
			// string 499.
			a.onOptionsItemSelected(menu.findItem(2));
			shadowOf(Looper.getMainLooper()).idle();
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
			assertEquals("499", a.getSharedPreferences("setting_infos", 0).getString(key, ""));
			assertEquals(499, ((ListView) openList(d).findViewById(R.id.imagelistview)).getFirstVisiblePosition());
		}
	}
}
