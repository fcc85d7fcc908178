/*
 * Tests the search screen against DictServer, which setUp starts on loopback port 80 and tearDown
 * stops. Each test opens the screen as a user does, sets a word and triggers a lookup. It then
 * pumps the main looper with await until the progress dialog closes or a toast appears. Finally it
 * compares the nine FIELDS views with HELLO, with the words table, or with blanks.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Ids of the nine fields a lookup fills, in the order shown() reads them; HELLO gives the
	 * expected text of each, index for index.
	 */
	private static final int[] FIELDS = { R.id.wordtv, R.id.wordptv1, R.id.wordptv2, R.id.wordmtv1,
			R.id.wordmtv2, R.id.wordsetv1, R.id.wordsctv1, R.id.wordsetv2, R.id.wordsctv2 };
	private static final String[] HELLO = { "hello", "[hə'ləʊ]", "[hɛˈloʊ]", "int.喂；哈罗", "n.表示问候",
			"Hello, how are you?", "你好，你怎么样？", "She said hello to me.", "她向我问好。" };

	@Before
	public void setUp() throws Exception {
		// Every media source reports 1000 ms and no preparation delay, so a pronunciation clip
		// ends exactly 1 s after it starts.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DictServer.start("stubs/dict/words.txt");
	}

	@After
	public void tearDown() {
		DictServer.stop();
	}

	/** Home's search button, as the user reaches the screen (main also copies the databases). */
	private ActivityController<search> fromHome() {
		main home = Robolectric.setupActivity(main.class);
		home.findViewById(R.id.searchbtn).performClick();
		// setup() runs create, start and resume on the intent main fired, so a lookup the screen
		// begins on opening is already under way.
		return Robolectric.buildActivity(search.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** Waits (bounded) for the lookup thread's reply to reach the main looper. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about 5 s. Each round idles the main looper so that a reply
		// the lookup thread posted gets to run, and a condition already met skips the wait
		// entirely.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("lookup answered", done.getAsBoolean());
	}

	private static String[] shown(search activity) {
		String[] texts = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			texts[i] = ((TextView) activity.findViewById(FIELDS[i])).getText().toString();
		}
		return texts;
	}

	private static Dialog progress() {
		return ShadowDialog.getLatestDialog();
	}

	/** Opens search from home, types the word, taps its search button and waits for the answer. */
	private search lookedUpFromHome(String word) throws InterruptedException {
		search activity = fromHome().get();
		((EditText) activity.findViewById(R.id.searchtv)).setText(word);
		activity.findViewById(R.id.searchbtn).performClick();
		// The dialog closing marks the lookup as done, whether the word was found or not.
		await(() -> !progress().isShowing());
		return activity;
	}

	@Test
	public void aWordIsFetchedFromTheStandInStoredAndThenShownLocally() throws Exception {
		search activity = lookedUpFromHome("hello");
		assertArrayEquals(HELLO, shown(activity));
		// Exactly one row for the word shows that the fetched entry was stored once.
		try (DbTool db = new DbTool(activity); Cursor row = db.queryWordsTable("hello")) {
			assertEquals(1, row.getCount());
		}

		DictServer.stop();
		search again = fromHome().get();
		EditText box = again.findViewById(R.id.searchtv);
		box.setText("hello");
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Checked without idling or waiting: the server is down, no dialog is showing and every
		// field is already filled, so the stored row answered.
		assertFalse(progress().isShowing());
		assertArrayEquals(HELLO, shown(again));
	}

	@Test
	public void withAnErrorStatusOrTheStandInDownAToastShowsAndAnEmptyBoxSendsNothing() throws Exception {
		search activity = fromHome().get();
		assertNull("opened from home with an empty word, it waits", progress());
		activity.findViewById(R.id.searchbtn).performClick();
		EditText box = activity.findViewById(R.id.searchtv);
		box.onEditorAction(EditorInfo.IME_NULL);
		assertNull(progress());

		DictServer.stop();
		// Takes over the loopback port 80 that DictServer held and answers every path with status
		// 503 and no body (length -1).
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		failing.start();
		box.setText("book");
		// Round one gets the 503 and round two a closed port; each must add exactly one toast,
		// counted from 1, with the same text.
		for (int toasts = 1; toasts <= 2; toasts++) {
			box.onEditorAction(EditorInfo.IME_NULL);
			final int shown = toasts;
			// Stopping in finally frees the port even when await fails, and the next test's
			// DictServer.start needs that port.
			try {
				await(() -> ShadowToast.shownToastCount() == shown);
			} finally {
				failing.stop(0); // the second lookup finds nothing listening
			}
			assertEquals("该单词不存在或网络错误", ShadowToast.getTextOfLatestToast());
			assertFalse(progress().isShowing());
			assertEquals("", ((TextView) activity.findViewById(R.id.wordtv)).getText().toString());
		}
	}

	@Test
	public void openedFromAFlashCardItLooksTheWordUpAtOnce() throws Exception {
		main home = Robolectric.setupActivity(main.class);
		ListView list = home.findViewById(R.id.functionlist);
		// Position 11 of main's function list opens function7; performItemClick is given a row
		// view taken from the adapter.
		list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
		function7 deck = Robolectric.buildActivity(function7.class, shadowOf(home).getNextStartedActivity()).setup().get();
		deck.findViewById(R.id.searchwordbtn).performClick();
		Intent started = shadowOf(deck).getNextStartedActivity();
		search activity = Robolectric.buildActivity(search.class, started).setup().get();
		String word = started.getStringExtra("word");
		assertFalse(word.isEmpty());
		await(() -> !progress().isShowing());
		String[] blank = new String[FIELDS.length];
		Arrays.fill(blank, "");
		blank[0] = word;
		// DictServer answers a word missing from its file with a key tag alone, so this
		// expectation needs function7's word to be absent from words.txt.
		assertArrayEquals("a word the stand-in does not know shows only its key", blank, shown(activity));
	}

	@Test
	public void soundButtonPlaysThePronunciation() throws Exception {
		search activity = lookedUpFromHome("water");
		activity.findViewById(R.id.soundbtn).performClick();
		assertTrue(activity.mMediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource("http://127.0.0.1/sound/water-uk.mp3"),
				shadowOf(activity.mMediaPlayer).getDataSource());

		// Tapped again before the 1 s clip ends, the first clip's end releases only the first player.
		MediaPlayer first = activity.mMediaPlayer;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		activity.findViewById(R.id.soundbtn).performClick();
		MediaPlayer second = activity.mMediaPlayer;
		// With 1 s clips, the first player has run 500 + 600 = 1100 ms and has ended, while the
		// second has run only 600 ms and is still the current player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		assertSame(second, activity.mMediaPlayer);
		// 500 ms more puts the second player at 1100 ms; its end releases it and, because it is
		// the current player, clears mMediaPlayer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(State.END, shadowOf(second).getState());
		assertNull(activity.mMediaPlayer);
	}

	@Test
	public void leavingOtherThanByBackHidesTheAdLayoutAndStoresSearchAd() {
		ActivityController<search> back = fromHome();
		back.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back went through onKeyDown before this pause, so the pause keeps the ad layout visible
		// and stores nothing under SearchAd.
		back.pause();
		assertEquals(View.VISIBLE, back.get().findViewById(R.id.admainLayout).getVisibility());
		assertEquals("", back.get().getSharedPreferences(search.SETTING_INFO, 0).getString(search.SearchAd, ""));

		ActivityController<search> other = fromHome();
		// Paused without back, the screen hides the ad layout and stores "1".
		other.pause();
		assertEquals(View.INVISIBLE, other.get().findViewById(R.id.admainLayout).getVisibility());
		assertEquals("1", other.get().getSharedPreferences(search.SETTING_INFO, 0).getString(search.SearchAd, ""));
	}
}
