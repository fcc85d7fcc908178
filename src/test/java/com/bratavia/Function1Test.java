/*
 * Tests the points-locked first screen of main. Opening it with no points shows a dialog that
 * closes the screen either way. With 20 points it unlocks once and is stored under isactive1. Once
 * unlocked it shows 999 sentences plus a 40-row page list, toggled by shufflebtn. Tapping a
 * sentence or a page starts the sentence player with a page number and stars that page, and back
 * saves both list positions. Each test starts at zero points with a fresh main, and openUnlocked
 * skips the points by writing isactive1 directly.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Function1Test {

	private static final String TITLE = "流行口语999句(MP3)";

	/**
	 * Application context: the setting_infos preferences read through it are the same named file
	 * the screens use within the app.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private main home;

	@Before
	public void startTheAppWithNoPoints() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Spend whatever balance is left so that every test begins at zero points.
		YoumiPointsManager.spendPoints(app, YoumiPointsManager.queryPoints(app));
		home = Robolectric.setupActivity(main.class); // copies the databases
	}

	/** Opens the screen as main does: tapping its first row. */
	private function1 open() {
		ListView list = home.findViewById(R.id.functionlist);
		// Clicks position 0 with a null view, so main's click handling must not need the clicked
		// view.
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(function1.class, intent).setup().get();
	}

	private function1 openUnlocked() {
		// Marks the screen as already unlocked so it opens without the points dialog.
		prefs().edit().putString("isactive1", "1").commit();
		return open();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("setting_infos", 0);
	}

	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void back(function1 activity) {
		// onKeyDown is called directly instead of dispatching a key pair, so only the key-down
		// path runs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void withoutPointsTheDialogClosesTheScreenEitherWay() {
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			function1 activity = open();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The message includes the current balance, 0 here after setUp.
			assertTrue(shadowOf(dialog).getMessage().toString().contains("当前积分:0"));
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (button == AlertDialog.BUTTON_POSITIVE) {
				assertEquals(OffersActivity.class.getName(), started.getComponent().getClassName());
			} else {
				assertNull(started);
			}
		}
		// Neither declining nor going to offers writes isactive1.
		assertEquals("", prefs().getString("isactive1", ""));
	}

	@Test
	public void twentyPointsOpenItOnceForGood() {
		// Exactly 20 points: the open spends them all, toasts success and stores isactive1 as 1.
		YoumiPointsManager.awardPoints(app, 20);
		function1 activity = open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("成功开启:" + TITLE, ShadowToast.getTextOfLatestToast());
		assertEquals(0, YoumiPointsManager.queryPoints(app));
		assertEquals("1", prefs().getString("isactive1", ""));
		assertEquals(TITLE, ((TextView) activity.findViewById(R.id.functiondesctv)).getText().toString());
		assertEquals(999, ((ListView) activity.findViewById(R.id.imagelistview)).getAdapter().getCount());

		// Toasts are reset so the second open can show that no success toast and no dialog appear
		// once the screen is unlocked.
		ShadowToast.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shuffleSwitchesBetweenSentencesAndPagesAndBackReturns() {
		function1 activity = openUnlocked();
		ListView sentences = activity.findViewById(R.id.imagelistview);
		ListView pages = activity.findViewById(R.id.listview2);
		assertEquals("1", text(sentences, 0, R.id.textviewno));
		assertEquals("Sentence 1", text(sentences, 0, R.id.textview1));
		assertEquals("句子 1", text(sentences, 0, R.id.textview2));
		assertEquals("999", text(sentences, 998, R.id.textviewno));
		assertEquals("Sentence 999", text(sentences, 998, R.id.textview1));
		assertEquals(View.VISIBLE, sentences.getVisibility());
		assertNotEquals(View.VISIBLE, pages.getVisibility());

		activity.findViewById(R.id.shufflebtn).performClick();
		assertEquals(View.VISIBLE, pages.getVisibility());
		assertNotEquals(View.VISIBLE, sentences.getVisibility());
		// 999 sentences in pages of 25 give 40 pages: 39 full pages, then 976-999 with 24
		// sentences.
		assertEquals(40, pages.getAdapter().getCount());
		assertEquals("1-25", text(pages, 0, R.id.textviewno));
		assertEquals("951-975", text(pages, 38, R.id.textviewno));
		assertEquals("976-999", text(pages, 39, R.id.textviewno));

		activity.findViewById(R.id.shufflebtn).performClick();
		assertEquals(View.VISIBLE, sentences.getVisibility());
		activity.findViewById(R.id.shufflebtn).performClick();
		// With the pages shown, back returns to the sentence list instead of finishing the screen.
		back(activity);
		assertEquals(View.VISIBLE, sentences.getVisibility());
		assertNotEquals(View.VISIBLE, pages.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tappingARowOpensThePlayerAtItsPageAndStarsThatPage() {
		function1 activity = openUnlocked();
		ListView sentences = activity.findViewById(R.id.imagelistview);
		ListView pages = activity.findViewById(R.id.listview2);
		assertEquals("", text(pages, 2, R.id.textviewpo));

		// Row 60 is sentence 61. It falls on page 2 counted from zero (51-75), so sentenceno is 2
		// and page row 2 gets the star.
		sentences.performItemClick(null, 60, 60);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(sentence.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getExtras().getString("sentenceno"));
		assertEquals("*", text(pages, 2, R.id.textviewpo));

		// Tapping page 39 moves the star there and clears it from page 2, so only one page is
		// starred at a time.
		pages.performItemClick(null, 39, 39);
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(sentence.class.getName(), started.getComponent().getClassName());
		assertEquals("39", started.getExtras().getString("sentenceno"));
		assertEquals("*", text(pages, 39, R.id.textviewpo));
		assertEquals("", text(pages, 2, R.id.textviewpo));
	}

	@Test
	public void optionsMenuJumpsToTheNamedRows() {
		function1 activity = openUnlocked();
		ListView sentences = activity.findViewById(R.id.imagelistview);
		Menu menu = shadowOf(activity).getOptionsMenu();
		String[] titles = { "1", "200", "400", "600", "800", "999" };
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
			assertTrue(activity.onOptionsItemSelected(menu.getItem(i)));
			shadowOf(Looper.getMainLooper()).idle();
			// The last item, 999, cannot put the final row at the top, so it is checked by the
			// last visible position after the loop.
			if (i < 5) {
				assertEquals(titles[i], Integer.parseInt(titles[i]) - 1, sentences.getFirstVisiblePosition());
			}
		}
		assertEquals(998, sentences.getLastVisiblePosition());
	}

	@Test
	public void backSavesTheScrollPositionsAndTheNextOpenRestoresThem() {
		function1 activity = openUnlocked();
		ListView pages = activity.findViewById(R.id.listview2);
		// Menu item 2 jumps to row 400, index 399, which back stores as lastposition1.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(2));
		shadowOf(Looper.getMainLooper()).idle();
		pages.performItemClick(null, 30, 30);
		back(activity);
		assertEquals("399", prefs().getString("lastposition1", ""));
		// The page tapped last is stored as lastlistenposition.
		assertEquals("30", prefs().getString("lastlistenposition", ""));

		function1 again = open();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(399, ((ListView) again.findViewById(R.id.imagelistview)).getFirstVisiblePosition());
		// listview2 is restored from the page opened last (lastlistenposition), not from lastposition2.
		assertEquals(30, ((ListView) again.findViewById(R.id.listview2)).getFirstVisiblePosition());
		assertEquals("*", text((ListView) again.findViewById(R.id.listview2), 30, R.id.textviewpo));
	}
}
