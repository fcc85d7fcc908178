/*
 * Tests the sentence player, which is opened directly with an intent carrying a zero-based page
 * number. A page lists 25 sentences, except the last page, 39, which lists 24, so pages 0 to 39
 * cover sentences 1 to 999. Play starts a raw clip picked by page (b100 for page 0, b102 for page
 * 2, b139 for page 39) and a 100 ms poll that turns green the row whose time has come. polls()
 * advances that poll while the tests read row colours, the play icon, toasts and the player's
 * shadow state. Pause, replay, paging, back and destroy must each keep or end the player and the
 * poll as asserted.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/*
 * The player times its highlight with System.currentTimeMillis. Instrumenting the app's package
 * makes that clock the one idleFor advances, so each 100 ms poll is driven from here. A redraw
 * moves that clock on by a frame unless the Choreographer is paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bratavia")
public class SentenceTest {

	@Before
	public void startTheApp() {
		// The placeholder clips last 6 s, past their page's last time (4.8 s).
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
		Robolectric.setupActivity(main.class); // copies the databases
	}

	/** Opens the player as function1 does, with the zero-based page index as "sentenceno". */
	private static sentence open(int page) {
		return player(page).get();
	}

	private static ActivityController<sentence> player(int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), sentence.class)
				.putExtra("sentenceno", "" + page);
		return Robolectric.buildActivity(sentence.class, intent).setup();
	}

	/** Lets n of the player's 100 ms polls run. */
	private static void polls(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static TextView cell(sentence activity, int position, int id) {
		ListView list = activity.findViewById(R.id.imagelistview);
		// A fresh row from the adapter with no view to reuse, so its colours are whatever the
		// adapter sets for that position now.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static String title(sentence activity) {
		return ((TextView) activity.findViewById(R.id.titletv)).getText().toString();
	}

	private static int rows(sentence activity) {
		return ((ListView) activity.findViewById(R.id.imagelistview)).getAdapter().getCount();
	}

	private static List<Integer> greenRows(sentence activity) {
		List<Integer> green = new ArrayList<>();
		for (int i = 0; i < rows(activity); i++) {
			// A row counts as lit only when both of its texts are green.
			if (cell(activity, i, R.id.textview1).getCurrentTextColor() == Color.GREEN
					&& cell(activity, i, R.id.textview2).getCurrentTextColor() == Color.GREEN) {
				green.add(i);
			}
		}
		return green;
	}

	private static int playIcon(sentence activity) {
		// The drawable resource the play button's background was created from, which tells
		// selectpause apart from selectplay.
		return shadowOf(activity.findViewById(R.id.playbtn).getBackground()).getCreatedFromResId();
	}

	private static void assertPlays(sentence activity, int clip) {
		assertTrue(activity.mMediaPlayer.isPlaying());
		// The clip is the raw resource with that id, addressed by an android.resource URI of the
		// app package.
		assertEquals(DataSource.toDataSource(activity,
				Uri.parse("android.resource://com.bratavia/" + clip)), shadowOf(activity.mMediaPlayer).getDataSource());
	}

	private static void click(sentence activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void showsThePageItWasOpenedAt() {
		sentence first = open(0);
		assertEquals("第 1-25 句", title(first));
		assertEquals(25, rows(first));
		assertEquals("1", cell(first, 0, R.id.textviewno).getText().toString());
		assertEquals("Sentence 1", cell(first, 0, R.id.textview1).getText().toString());
		assertEquals("句子 1", cell(first, 0, R.id.textview2).getText().toString());
		assertEquals("25", cell(first, 24, R.id.textviewno).getText().toString());
		assertEquals(List.of(), greenRows(first));

		sentence last = open(39);
		// Page 39 starts after 39 * 25 = 975 sentences, which leaves 999 - 975 = 24 rows.
		assertEquals("第 976-999 句", title(last));
		assertEquals(24, rows(last));
		assertEquals("999", cell(last, 23, R.id.textviewno).getText().toString());
		assertEquals("Sentence 999", cell(last, 23, R.id.textview1).getText().toString());
	}

	@Test
	public void playHighlightsRowsAsTheirTimesPassAndPausesAndResumes() {
		ShadowChoreographer.setPaused(true); // so that n polls are n * 100 ms of the app's clock
		sentence activity = open(2);
		click(activity, R.id.playbtn);
		assertPlays(activity, R.raw.b102);
		assertEquals("开始播放...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.selectpause, playIcon(activity));
		// One poll (0.1 s of play) lights row 0, and a second poll (0.2 s) moves the light to row
		// 1; only one row is lit at a time.
		polls(1);
		assertEquals(List.of(0), greenRows(activity));
		polls(1);
		assertEquals(List.of(1), greenRows(activity));

		MediaPlayer player = activity.mMediaPlayer;
		click(activity, R.id.playbtn);
		assertFalse(player.isPlaying());
		assertEquals("暂停播放...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.selectplay, playIcon(activity));
		// Five polls while paused leave row 1 lit, so the light does not move while the player is
		// stopped.
		polls(5);
		assertEquals(List.of(1), greenRows(activity));

		click(activity, R.id.playbtn);
		// Resuming reuses the paused player rather than building a new one.
		assertSame(player, activity.mMediaPlayer);
		assertTrue(player.isPlaying());
		assertEquals("接着播放...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.selectpause, playIcon(activity));
		polls(2); // rows are 0.2 s apart, and the 0.5 s pause does not count
		assertEquals(List.of(2), greenRows(activity));
		// 56 more polls bring play to 0.4 + 5.6 = 6.0 s, the clip's full length, so the light
		// rests on the last row, 24, and the icon is back to play.
		polls(56);
		assertEquals(List.of(24), greenRows(activity));
		assertEquals(R.drawable.selectplay, playIcon(activity)); // the clip has ended

		// Played again at once, the new run alone walks the page, each row 0.1 s after its time.
		click(activity, R.id.playbtn);
		assertEquals("开始播放...", ShadowToast.getTextOfLatestToast());
		// The fresh run is counted from zero: 1 poll (0.1 s) lights row 0, 25 polls (2.5 s) light
		// row 12, and 60 polls (6.0 s) reach the clip's end on row 24.
		polls(1);
		assertEquals(List.of(0), greenRows(activity));
		polls(24);
		assertEquals(List.of(12), greenRows(activity));
		polls(35);
		assertEquals(List.of(24), greenRows(activity));
		assertEquals(R.drawable.selectplay, playIcon(activity));
	}

	@Test
	public void replayStopsAndStartsOverFromTheFirstRow() {
		sentence activity = open(0);
		click(activity, R.id.playbtn);
		polls(5);
		assertEquals(List.of(2), greenRows(activity));
		MediaPlayer player = activity.mMediaPlayer;
		// Replay ends the old player (State.END) and leaves a new player that is not playing; five
		// polls then light nothing, so the highlight is cleared and no longer moves.
		click(activity, R.id.replaybtn);
		assertEquals(State.END, shadowOf(player).getState());
		assertFalse(activity.mMediaPlayer.isPlaying());
		assertEquals("停止播放...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.selectplay, playIcon(activity));
		polls(5);
		assertEquals(List.of(), greenRows(activity));

		click(activity, R.id.playbtn);
		// The next play starts page 0's clip over from row 0.
		assertPlays(activity, R.raw.b100);
		polls(1);
		assertEquals(List.of(0), greenRows(activity));
	}

	@Test
	public void prevAndNextTurnThePageWithinTheFortyPages() {
		sentence activity = open(0);
		// Prev on page 0 stays on page 0, so paging does not wrap.
		click(activity, R.id.prevbtn);
		assertEquals("第 1-25 句", title(activity));
		click(activity, R.id.nextbtn);
		assertEquals("后25句...", ShadowToast.getTextOfLatestToast());
		assertEquals("第 26-50 句", title(activity));
		assertEquals("26", cell(activity, 0, R.id.textviewno).getText().toString());
		assertEquals("Sentence 26", cell(activity, 0, R.id.textview1).getText().toString());

		activity = open(38);
		click(activity, R.id.playbtn);
		polls(3);
		// Next during play turns to page 39, stops the sound and clears the light.
		click(activity, R.id.nextbtn);
		assertFalse(activity.mMediaPlayer.isPlaying());
		assertEquals(List.of(), greenRows(activity));
		assertEquals("第 976-999 句", title(activity));
		assertEquals(24, rows(activity));
		assertEquals("Sentence 999", cell(activity, 23, R.id.textview1).getText().toString());
		// Next on the last page also stays put.
		click(activity, R.id.nextbtn);
		assertEquals("第 976-999 句", title(activity));
		// The page's own 24 times are read: the last row stays lit once polling ends.
		click(activity, R.id.playbtn);
		assertPlays(activity, R.raw.b139);
		polls(50);
		assertEquals(List.of(23), greenRows(activity));

		click(activity, R.id.prevbtn);
		assertEquals("前25句...", ShadowToast.getTextOfLatestToast());
		assertEquals("第 951-975 句", title(activity));
		assertEquals(25, rows(activity));
		assertEquals("Sentence 951", cell(activity, 0, R.id.textview1).getText().toString());
		click(activity, R.id.playbtn);
		assertPlays(activity, R.raw.b138);
		// With 25 rows again, the same 50 polls (5.0 s of play) end on row 24.
		polls(50);
		assertEquals(List.of(24), greenRows(activity));
	}

	@Test
	public void backStopsTheSoundAndCloses() {
		// Closes the screen once with the back button and once with a back key press and release.
		for (boolean key : new boolean[] { false, true }) {
			sentence activity = open(5);
			click(activity, R.id.playbtn);
			MediaPlayer player = activity.mMediaPlayer;
			if (key) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				click(activity, R.id.backbtn);
			}
			// Either path releases the player, clears the field and finishes the activity.
			assertEquals(State.END, shadowOf(player).getState());
			assertNull(activity.mMediaPlayer);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void destroyedWhilePausedItReleasesThePlayerAndStopsPolling() {
		ActivityController<sentence> controller = player(5);
		click(controller.get(), R.id.playbtn);
		polls(3);
		// The second tap pauses playback, so the lifecycle runs to destroy while the player is
		// paused.
		click(controller.get(), R.id.playbtn);
		MediaPlayer player = controller.get().mMediaPlayer;
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, getNextScheduledTaskTime returns Duration.ZERO only when nothing is queued
		// on the main looper, so destroy must also remove the pending 100 ms poll.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
