/*
 * Tests the three decks that, like the first screen, need 20 points once, and the points page at
 * main row 20. Each DECKS row gives the main row, the expected screen class, the unlock key, the
 * row count, the title text of row 3 and the title of the menu item with id 2. A test walks a deck
 * through the locked dialog, the unlock, the collect and share menu on a row, a menu jump, and the
 * position restored after back. Collected entries pile up across decks in the same database, and
 * the count check relies on that.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import net.youmi.android.appoffers.OffersActivity;
import net.youmi.android.appoffers.YoumiPointsManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The three points-locked decks (same code shape) and the points page, reached from home. */
@RunWith(RobolectricTestRunner.class)
public class LockedDeckTest {
	// home row, screen, isactive key, rows, text of row 3, title of menu item 2
	private static final Object[][] DECKS = {
			{ 16, function21.class, "isactive21", 700, "3.Core word 3", "100" },
			{ 17, function19.class, "isactive19", 300, "3.TV sentence 3", "50" },
			{ 18, function20.class, "isactive20", 500, "3.China word 3", "100" } };

	private main home;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Start each test at zero points.
		YoumiPointsManager.spendPoints(null, YoumiPointsManager.queryPoints(null));
		home = Robolectric.setupActivity(main.class);
	}

	/** Taps the home row and opens the screen it starts. */
	private Activity open(Object[] deck) {
		ListView list = home.findViewById(R.id.functionlist);
		int row = (Integer) deck[0];
		// A real row view is built for the click, and the started intent is popped and checked
		// before the screen is built from it.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(((Class<?>) deck[1]).getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(((Class<?>) deck[1]).asSubclass(Activity.class), started).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String prefs(Activity a, String key) {
		return a.getSharedPreferences("setting_infos", 0).getString(key, "");
	}

	@Test
	public void eachDeckNeeds20PointsOnce() {
		for (Object[] deck : DECKS) {
			for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
				Activity locked = open(deck);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// The dialog text ends with the current balance, 0 here.
				assertTrue(shadowOf(dialog).getMessage().toString().endsWith("(当前积分:0)"));
				dialog.getButton(button).performClick();
				idle();
				assertTrue(locked.isFinishing());
				Intent offers = shadowOf(locked).getNextStartedActivity();
				// Only the positive button starts the offers screen, and both buttons close the
				// locked screen.
				assertEquals(button == AlertDialog.BUTTON_POSITIVE,
						offers != null && offers.getComponent().getClassName().equals(OffersActivity.class.getName()));
			}
			// No isactive value is stored while the deck stays locked.
			assertEquals("", prefs(home, (String) deck[2]));

			YoumiPointsManager.awardPoints(home, 20);
			// Dialogs from the locked rounds are cleared, so the null check below concerns only
			// the unlocked open.
			ShadowAlertDialog.reset();
			Activity unlocked = open(deck);
			String name = ((TextView) unlocked.findViewById(R.id.functiondesctv)).getText().toString();
			assertEquals("成功开启:" + name, ShadowToast.getTextOfLatestToast());
			assertEquals("1", prefs(unlocked, (String) deck[2]));
			assertEquals(0, YoumiPointsManager.queryPoints(unlocked));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(deck[3], ((ListView) unlocked.findViewById(R.id.imagelistview)).getAdapter().getCount());

			ShadowToast.reset();
			Activity later = open(deck);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertNull(ShadowToast.getLatestToast());
			assertFalse(later.isFinishing());
		}
	}

	@Test
	public void rowsCollectShareJumpAndKeepTheirPlace() {
		for (int d = 0; d < DECKS.length; d++) {
			Object[] deck = DECKS[d];
			// Award 20 points for each deck so it opens unlocked, since unlocking spends them.
			YoumiPointsManager.awardPoints(home, 20);
			Activity screen = open(deck);
			ListView list = screen.findViewById(R.id.imagelistview);
			View row = list.getAdapter().getView(2, null, list);
			assertEquals("3.", ((TextView) row.findViewById(R.id.textviewno)).getText().toString());
			String text = (String) deck[4];
			// The dialog title is deck[4], while the row shows it without the leading "3." because
			// that number sits in textviewno.
			assertEquals(text.substring(2), ((TextView) row.findViewById(R.id.textview1)).getText().toString());

			list.performItemClick(row, 2, 2);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(text, shadowOf(dialog).getTitle().toString());
			assertArrayEquals(new CharSequence[] { "收藏", "分享" }, shadowOf(dialog).getItems());
			shadowOf(dialog).clickOnItem(0);
			assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
			try (DbTool db = new DbTool(screen); Cursor collect = db.queryCollectTable()) {
				// Collections accumulate across the loop, so deck d leaves d + 1 entries and its
				// own entry is the last.
				assertEquals(d + 1, collect.getCount());
				collect.moveToLast();
				assertEquals(text, collect.getString(1));
				// Column 2, the second text, is empty for these decks.
				assertEquals("", collect.getString(2));
			}
			list.performItemClick(row, 2, 2);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// Share wraps a send intent in a chooser, and the send intent carries the row title as
			// its text.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals("英语大师分享", send.getStringExtra(Intent.EXTRA_SUBJECT));

			// A standalone RoboMenu is filled by onCreateOptionsMenu so items can be looked up by
			// id. Id 2 jumps to the row its title names, so 100 gives index 99.
			RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
			screen.onCreateOptionsMenu(menu);
			assertEquals(deck[5], menu.findItem(2).getTitle().toString());
			screen.onOptionsItemSelected(menu.findItem(2));
			idle();
			int jumped = Integer.parseInt((String) deck[5]) - 1;
			assertEquals(jumped, list.getFirstVisiblePosition());
			// The first deck leaves by the back key and the others by backbtn, so both paths are
			// shown to save the position.
			if (d == 0) {
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				screen.findViewById(R.id.backbtn).performClick();
			}
			assertTrue(screen.isFinishing());
			Activity again = open(deck);
			assertEquals(jumped, ((ListView) again.findViewById(R.id.imagelistview)).getFirstVisiblePosition());
		}
	}

	@Test
	public void pointsPageShowsTheBalanceAndOpensOffers() {
		YoumiPointsManager.awardPoints(home, 7);
		// A DECKS-shaped array with only the row and the class, which is all open reads.
		Activity about = open(new Object[] { 20, function14.class });
		// The balance text shows the 7 points awarded above.
		assertEquals("当前积分: 7", ((TextView) about.findViewById(R.id.textview1)).getText().toString());
		about.findViewById(R.id.button1).performClick();
		assertEquals(OffersActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertFalse(about.isFinishing());
		about.findViewById(R.id.backbtn).performClick();
		assertTrue(about.isFinishing());
	}
}
