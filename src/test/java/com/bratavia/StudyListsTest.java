/*
 * Opens each of the eight screens by tapping its row in main's function list, then builds it from
 * the intent main sends, whatever its class. SCREENS holds one row of expectations per screen, and
 * every test loops over all of them. Together the tests check row counts and end rows, the shuffle
 * button's hint toast, collecting and sharing the third row through its dialog, and menu jumps.
 * They also check that closing a screen saves its first visible row and reopening it restores that
 * row.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The eight list screens opened from main, which share one code shape. */
@RunWith(RobolectricTestRunner.class)
public class StudyListsTest {
	// main row, rows shown, first row, last row, hint word, entries collected from row 3
	static final Object[][] SCREENS = {
		{ 1, 500, "1.|Proverb 1|Proverb 2", "500.|Proverb 999|Proverb 1000", "谚语", "Proverb 5", "Proverb 6" },
		{ 2, 210, "1.|Writing sentence 1", "210.|Writing sentence 210", "句子", "3.Writing sentence 3", "" },
		{ 3, 365, "1.|Crazy sentence 1|疯狂句 1", "365.|Crazy sentence 365|疯狂句 365", "句子", "Crazy sentence 3", "疯狂句 3" },
		{ 5, 1308, "1.|News word 1", "1308.|News word 1308", "词汇", "News word 3", "" },
		{ 6, 100, "1.|Sentence100 1|Sentence100 2|Sentence100 3", "100.|Sentence100 298|Sentence100 299|Sentence100 300",
			"句子", "Sentence100 7", "Sentence100 8" },
		{ 7, 1344, "1.|Album word 1|词汇 1", "1344.|Album word 1344|词汇 1344", "词汇", "Album word 3", "词汇 3" },
		{ 8, 165, "1.|Inspiring sentence 1", "165.|Inspiring sentence 165", "句子", "Inspiring sentence 3", "" },
		{ 9, 800, "1.|Synonym 1|Synonym 2|Synonym 3", "800.|Synonym 2398|Synonym 2399|Synonym 2400", "词汇", "Synonym 7", "Synonym 8" },
	};

	@Before
	public void clips() {
		// Every media source reports a 1 s clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Taps main's row and starts the screen with the intent main sends. */
	static ActivityController<? extends Activity> open(int mainRow) {
		main home = Robolectric.setupActivity(main.class);
		ListView list = home.findViewById(R.id.functionlist);
		list.performItemClick(row(list, mainRow), mainRow, mainRow);
		return start(shadowOf(home).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> start(Intent intent) {
		try {
			// The screen's class is loaded by name from the intent's component, so one helper
			// starts all eight screens; a missing class fails the test as an AssertionError.
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
			// Idles the main looper so that work the screen posts during setup has run before the
			// caller asserts.
			idle();
			return c;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View row(ListView list, int position) {
		// A new view for the position with nothing to reuse, so rows far off screen can be read
		// too.
		return list.getAdapter().getView(position, null, list);
	}

	static String texts(View row) {
		// Joins the texts of whichever of the four views the row has, with "|" between them and
		// missing ids skipped; the first proverb row gives "1.|Proverb 1|Proverb 2".
		StringBuilder s = new StringBuilder();
		for (int id : new int[] { R.id.textviewno, R.id.textview1, R.id.textview2, R.id.textview3 }) {
			TextView t = row.findViewById(id);
			if (t != null) s.append(s.length() > 0 ? "|" : "").append(t.getText());
		}
		return s.toString();
	}

	/** Taps a row and picks an item of its dialog. */
	static void tap(Activity a, int position, int item) {
		ListView list = a.findViewById(R.id.imagelistview);
		list.performItemClick(row(list, position), position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	static Intent sharedIntent(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The screen must wrap an ACTION_SEND text/plain intent in a chooser; the inner intent is
		// returned so its text can be checked.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("英语大师分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send;
	}

	@Test
	public void eachListShowsItsNumberedRows() {
		for (Object[] s : SCREENS) {
			Activity a = open((Integer) s[0]).get();
			assertEquals(a.getIntent().getStringExtra("name"), ((TextView) a.findViewById(R.id.functiondesctv)).getText().toString());
			ListView list = a.findViewById(R.id.imagelistview);
			int count = (Integer) s[1];
			// Counts and end rows come from SCREENS; the 500 proverb rows hold two proverbs each,
			// so the last row shows Proverb 999 and Proverb 1000.
			assertEquals(a.getLocalClassName(), count, list.getAdapter().getCount());
			assertEquals(s[2], texts(row(list, 0)));
			assertEquals(s[3], texts(row(list, count - 1)));
		}
	}

	@Test
	public void shuffleButtonShowsTheHint() {
		for (Object[] s : SCREENS) {
			Activity a = open((Integer) s[0]).get();
			a.findViewById(R.id.shufflebtn).performClick();
			assertEquals("1.点击Menu可快速定位  2.点击单个" + s[4] + "可以收藏或分享", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void tappingARowCollectsOrSharesIt() {
		for (Object[] s : SCREENS) {
			Activity a = open((Integer) s[0]).get();
			ListView list = a.findViewById(R.id.imagelistview);
			list.performItemClick(row(list, 2), 2, 2);
			// The third row's dialog is titled with its collected entry; on the proverb screen
			// that is Proverb 5, the row's first item.
			assertEquals(s[5], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			idle();
			assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
			DbTool db = new DbTool(a);
			Cursor c = db.queryCollectTable();
			// The newest row of the collect table holds the entry in columns 1 and 2, and
			// single-text screens leave the second column empty.
			assertTrue(c.moveToLast());
			assertEquals(s[5] + "/" + s[6], c.getString(1) + "/" + c.getString(2));
			c.close();
			db.close();

			tap(a, 2, 1);
			// The leading "" turns + into string concatenation of the two Object cells, so the
			// shared text is both entries run together.
			assertEquals("" + s[5] + s[6], sharedIntent(a).getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void menuJumpsToTheLabelledRow() {
		for (Object[] s : SCREENS) {
			Activity a = open((Integer) s[0]).get();
			ListView list = a.findViewById(R.id.imagelistview);
			Menu menu = shadowOf(a).getOptionsMenu();
			// Items run from last to first, and each label is a one-based row number; after the
			// jump, row label - 1 must lie in the visible range.
			for (int i = menu.size() - 1; i >= 0; i--) {
				String label = menu.getItem(i).getTitle().toString();
				assertTrue(a.onOptionsItemSelected(menu.getItem(i)));
				idle();
				int target = Integer.parseInt(label) - 1;
				assertTrue(a.getLocalClassName() + " " + label + " shows " + list.getFirstVisiblePosition(),
						list.getFirstVisiblePosition() <= target && target <= list.getLastVisiblePosition());
			}
		}
	}

	@Test
	public void backSavesTheFirstVisibleRowAndTheNextOpenRestoresIt() {
		for (int i = 0; i < SCREENS.length; i++) {
			Activity a = open((Integer) SCREENS[i][0]).get();
			ListView list = a.findViewById(R.id.imagelistview);
			// Menu item 1 moves the list off row 0, so the saved row is nonzero.
			a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().getItem(1));
			idle();
			int saved = list.getFirstVisiblePosition();
			assertTrue(saved > 0);
			// Even screens close by the back button, and odd ones by a back key down and up on the
			// decor view.
			if (i % 2 == 0) {
				a.findViewById(R.id.backbtn).performClick();
			} else {
				a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			assertTrue(a.isFinishing());
			ListView again = open((Integer) SCREENS[i][0]).get().findViewById(R.id.imagelistview);
			// Reopening the same screen must show the saved row first.
			assertEquals(a.getLocalClassName(), saved, again.getFirstVisiblePosition());
		}
	}
}
