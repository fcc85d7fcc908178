/*
 * Drives the six flash-card decks from main the way a user would, and checks the card shown, the
 * saved position, marking, hiding the Chinese, search and the jump dialog. DECKS holds one row per
 * deck, and every test and DeckListTest index its columns by number. home is the main activity
 * each open taps, so setUp must run before the helpers. Cards are compared as strings:
 * card(Activity) builds one from the current ViewFlipper child and card(Object[],int,String)
 * builds one from the expected index. A test therefore states only which card and mark it expects.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The six flash-card decks (function13, 7, 8, 9, 10, 11), opened from main as the app does. */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {

	/** main row, deck, its position key, rows, English and Chinese placeholders, lists, whether "." can be typed. */
	static final Object[][] DECKS = {
			{ 10, function13.class, "lastposition14", 4220, "schoolword", "高中词 ", function131.class, function132.class, true },
			{ 11, function7.class, "lastposition8", 3660, "cet4word", "四级词 ", function71.class, function72.class, true },
			{ 12, function8.class, "lastposition9", 2090, "cet6word", "六级词 ", function81.class, function82.class, false },
			{ 13, function9.class, "lastposition10", 2333, "kaoyanword", "考研词 ", function91.class, function92.class, false },
			{ 14, function10.class, "lastposition11", 3554, "ieltsword", "雅思词 ", function101.class, function102.class, true },
			{ 15, function11.class, "lastposition12", 5252, "toeflword", "托福词 ", function111.class, function112.class, true },
	};

	/**
	 * Shared with DeckListTest, which sets it in its own setUp.
	 */
	static main home;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		home = Robolectric.setupActivity(main.class);
	}

	/** Taps the deck's row in main and starts the screen it asks for. */
	static Activity open(Object[] d) {
		ListView list = home.findViewById(R.id.functionlist);
		// Main rows are tapped by position, so DECKS column 0 must match the row order of main's
		// list.
		int pos = (Integer) d[0];
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return start(home, (Class<?>) d[1]);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Activity from, Class<?> expected) {
		// Pops the intent the last tap started, so calls must alternate with taps; a second call
		// without a new start finds no intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<Activity>) expected, intent).setup().get();
	}

	static void save(String key, String value) {
		// commit writes synchronously, so the value is in place before the next screen is built.
		home.getSharedPreferences("setting_infos", 0).edit().putString(key, value).commit();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** What the current card shows: "n/total|mark|English|Chinese". */
	static String card(Activity a) {
		View v = ((ViewFlipper) a.findViewById(R.id.ViewFlipper1)).getCurrentView();
		return text(v, R.id.textviewno) + "|" + text(v, R.id.textviewstar) + "|" + text(v, R.id.textview1) + "|"
				+ text(v, R.id.textview2);
	}

	static String card(Object[] d, int index, String mark) {
		// Expected card for a zero-based index: index 4 of the cet4 deck gives
		// 5/3660||cet4word5|四级词 5.
		return (index + 1) + "/" + d[3] + "|" + mark + "|" + d[4] + (index + 1) + "|" + d[5] + (index + 1);
	}

	/** A horizontal swipe of dx pixels across the middle of the card, through the activity's touch handling. */
	static void fling(Activity a, float dx) {
		View f = a.findViewById(R.id.ViewFlipper1);
		int[] at = new int[2];
		f.getLocationInWindow(at);
		// The swipe is centred on the flipper in window coordinates. It starts dx/2 left of centre
		// and ends dx/2 right of it, so a dx of -200 moves right to left by 200 pixels.
		float x = at[0] + f.getWidth() / 2f, y = at[1] + f.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The events go through dispatchTouchEvent so the activity's own touch handling sees them.
		// Timestamps 20 ms apart give the swipe a finite duration.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - dx / 2, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx / 2, y, 0));
	}

	/** Taps jumpbtn, types the keys of {@code typed} into the dialog and confirms. */
	static void jump(Activity a, String typed) {
		a.findViewById(R.id.jumpbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入跳转数字", shadowOf(dialog).getTitle().toString());
		EditText edit = (EditText) shadowOf(dialog).getView();
		for (char c : typed.toCharArray()) {
			// Digits map to KEYCODE_0 plus the digit value, so '7' gives KEYCODE_7, and '.' maps
			// to KEYCODE_PERIOD. Keys are sent instead of set text so that the field's input rules
			// decide what is accepted.
			int key = c == '.' ? KeyEvent.KEYCODE_PERIOD : KeyEvent.KEYCODE_0 + (c - '0');
			edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle lets whatever the confirm button posts run before the card is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAtTheSavedCardAndFlingsWrapForwardButStopAtTheFirst() {
		for (Object[] d : DECKS) {
			int n = (Integer) d[3];
			// Start two cards from the end, at index n-2, so that two forward swipes reach the
			// wrap.
			save((String) d[2], "" + (n - 2));
			Activity a = open(d);
			assertEquals(card(d, n - 2, ""), card(a));
			// A 100-pixel swipe is expected to leave the card unchanged while 200 pixels turns it,
			// so the threshold lies between them.
			fling(a, -100);
			assertEquals(card(d, n - 2, ""), card(a));
			fling(a, -200);
			assertEquals(card(d, n - 1, ""), card(a));
			fling(a, -200);
			// Swiping forward on the last card wraps to the first.
			assertEquals(card(d, 0, ""), card(a));
			fling(a, 200);
			// Swiping back on the first card stays on it instead of wrapping.
			assertEquals(card(d, 0, ""), card(a));
			fling(a, -200);
			fling(a, 200);
			assertEquals(card(d, 0, ""), card(a));
		}
	}

	@Test
	public void jumpShowsTheTypedCardInRange() {
		for (Object[] d : DECKS) {
			int n = (Integer) d[3];
			Activity a = open(d);
			jump(a, "5");
			assertEquals(card(d, 4, ""), card(a));
			// An entry of 0 and an empty entry both show the first card, and 99999 is clamped to
			// the last.
			jump(a, "0");
			assertEquals(card(d, 0, ""), card(a));
			jump(a, "");
			assertEquals(card(d, 0, ""), card(a));
			jump(a, "99999");
			assertEquals(card(d, n - 1, ""), card(a));
			jump(a, "1.5");
			// Where '.' can be typed, the field receives 1.5 and the last card shows. Elsewhere
			// the period is not accepted, the field holds 15 and index 14 shows.
			assertEquals(d[1].toString(), (Boolean) d[8] ? card(d, n - 1, "") : card(d, 14, ""), card(a));
			jump(a, "99999999999");
			// An eleven-digit entry is expected to leave the card where the previous jump put it:
			// the last card in decks that accept '.', index 14 in the others.
			assertEquals(card(d, (Boolean) d[8] ? n - 1 : 14, ""), card(a));
		}
	}

	@Test
	public void markTogglesTheStarAndTheMarkedList() {
		for (Object[] d : DECKS) {
			Activity a = open(d);
			fling(a, -200);
			a.findViewById(R.id.addkeywordbtn).performClick();
			// Marking the second card toasts its English word and puts * in the card's star field.
			assertEquals(d[4] + "2 被标注了重点!", ShadowToast.getTextOfLatestToast());
			assertEquals(card(d, 1, "*"), card(a));
			a.findViewById(R.id.keywordlistbtn).performClick();
			// The marked list is a new screen built from the start intent, so it reflects the mark
			// written just before.
			Activity marked = start(a, (Class<?>) d[7]);
			assertEquals("重点列表", text(marked.getWindow().getDecorView(), R.id.functiondesctv));
			ListView list = marked.findViewById(R.id.imagelistview);
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("2.", text(row, R.id.textviewno));
			assertEquals(d[4] + "2  " + d[5] + "2", text(row, R.id.textview1));

			a.findViewById(R.id.addkeywordbtn).performClick();
			assertEquals(d[4] + "2 被取消了重点!", ShadowToast.getTextOfLatestToast());
			assertEquals(card(d, 1, ""), card(a));
			a.findViewById(R.id.keywordlistbtn).performClick();
			list = start(a, (Class<?>) d[7]).findViewById(R.id.imagelistview);
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void chineseButtonHidesAndShowsTheMeaningOnBothPages() {
		for (Object[] d : DECKS) {
			Activity a = open(d);
			ViewFlipper flipper = a.findViewById(R.id.ViewFlipper1);
			// The hide applies to both flipper children, so the page swiped in next also keeps the
			// meaning hidden.
			a.findViewById(R.id.wordcbtn).performClick();
			for (int i = 0; i < 2; i++) {
				assertEquals(View.INVISIBLE, flipper.getChildAt(i).findViewById(R.id.textview2).getVisibility());
			}
			fling(a, -200);
			assertEquals(card(d, 1, ""), card(a));
			// A second press shows the meaning again on both pages.
			a.findViewById(R.id.wordcbtn).performClick();
			for (int i = 0; i < 2; i++) {
				assertEquals(View.VISIBLE, flipper.getChildAt(i).findViewById(R.id.textview2).getVisibility());
			}
		}
	}

	@Test
	public void searchButtonOpensSearchWithTheCardsWord() {
		for (Object[] d : DECKS) {
			Activity a = open(d);
			fling(a, -200);
			a.findViewById(R.id.searchwordbtn).performClick();
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(search.class.getName(), started.getComponent().getClassName());
			// The word extra is the current card's English text, here the second card after one
			// swipe.
			assertEquals(d[4] + "2", started.getExtras().getString("word"));
		}
	}

	@Test
	public void backSavesTheCardAndTheNextOpenReturnsToIt() {
		for (Object[] d : DECKS) {
			Activity a = open(d);
			fling(a, -200);
			fling(a, -200);
			// Back after two swipes saves index 2, which the next open shows.
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
			a = open(d);
			assertEquals(card(d, 2, ""), card(a));
			jump(a, "7");
			// backbtn saves too: after a jump to 7 it finishes the screen, and the next open shows
			// index 6.
			a.findViewById(R.id.backbtn).performClick();
			assertTrue(a.isFinishing());
			assertEquals(card(d, 6, ""), card(open(d)));
		}
	}
}
