/*
 * Tests main, the home list of 21 screens. It checks the rows, the lock icons and the first-run
 * database copy, then the click sound and the screen each tap starts. It also covers the search
 * button, the exit dialog on back, and the adclick value and toast layout handled when main
 * pauses. Each test builds its own main.
 */
package com.bratavia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void clips() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsTheFunctionsAndCopiesTheDatabasesOnce() throws Exception {
		main activity = Robolectric.setupActivity(main.class);
		ListView list = activity.findViewById(R.id.functionlist);
		// 21 rows: rows 0 and 16 to 18 show the lock icon imageview2, and the others hide it.
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("流行口语999句(MP3)", ((TextView) row(list, 0).findViewById(R.id.textview1)).getText().toString());
		assertEquals("关于英语大师", ((TextView) row(list, 20).findViewById(R.id.textview1)).getText().toString());
		ImageView icon = row(list, 3).findViewById(R.id.imageview1);
		assertEquals(R.drawable.e17, shadowOf(icon.getDrawable()).getCreatedFromResId());
		for (int i = 0; i < 21; i++) {
			boolean locked = i == 0 || (i >= 16 && i <= 18);
			assertEquals("row " + i, locked, row(list, i).findViewById(R.id.imageview2).getVisibility() == View.VISIBLE);
		}

		// The four databases master1 to master4 must be non-empty after the first start.
		File master2 = activity.getDatabasePath("master2");
		for (int n = 1; n <= 4; n++) {
			assertTrue(activity.getDatabasePath("master" + n).length() > 0);
		}
		// Overwrite master2 with a single byte. Length 1 after a second start proves an existing
		// file is not copied over again.
		try (FileOutputStream out = new FileOutputStream(master2)) {
			out.write(1);
		}
		Robolectric.setupActivity(main.class);
		assertEquals(1, master2.length());
	}

	@Test
	public void tappingARowPlaysTheClickAndStartsItsScreen() {
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		main activity = controller.get();
		ListView list = activity.findViewById(R.id.functionlist);
		int[] rows = { 3, 19, 20 };
		Class<?>[] screens = { function17.class, function12.class, function14.class };
		for (int i = 0; i < rows.length; i++) {
			// Each tap starts the row's screen with the row's label as the name extra.
			list.performItemClick(row(list, rows[i]), rows[i], rows[i]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(((TextView) row(list, rows[i]).findViewById(R.id.textview1)).getText().toString(),
					started.getExtras().getString("name"));
		}
		// The player is read by reflection from the field mMediaPlayer.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
		assertTrue(player.isPlaying());
		// The click sound is raw resource click1, addressed by an android.resource URI.
		assertEquals(DataSource.toDataSource(activity, android.net.Uri.parse(
				"android.resource://com.bratavia/" + R.raw.click1)), shadowOf(player).getDataSource());
		// A full teardown must release the player, leaving it in the END state.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void searchButtonOpensSearchWithAnEmptyWord() {
		main activity = Robolectric.setupActivity(main.class);
		activity.findViewById(R.id.searchbtn).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(search.class.getName(), started.getComponent().getClassName());
		// Search opened from main passes an empty word extra.
		assertEquals("", started.getExtras().getString("word"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		main activity = Robolectric.setupActivity(main.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出 英语大师?", shadowOf(dialog).getMessage().toString());
		// The negative button dismisses the dialog and keeps main open; the positive one below
		// finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingOtherwiseStoresAdclickAndHidesTheToastLayout() {
		ActivityController<main> first = Robolectric.buildActivity(main.class).setup();
		ViewGroup toast = first.get().findViewById(R.id.llToast);
		assertEquals(1, toast.getChildCount());
		ListView list = first.get().findViewById(R.id.functionlist);
		// A row tap and a search tap are each followed by a pause and resume, yet adclick stays
		// empty.
		list.performItemClick(row(list, 1), 1, 1);
		first.pause().resume();
		first.get().findViewById(R.id.searchbtn).performClick();
		first.pause().resume();
		assertEquals("", first.get().getSharedPreferences(main.SETTING_INFO, 0).getString("adclick", ""));

		// A pause with no tap before it stores adclick as 1, and the next main then leaves llToast
		// with no children.
		first.pause();
		assertEquals("1", first.get().getSharedPreferences(main.SETTING_INFO, 0).getString("adclick", ""));
		main second = Robolectric.setupActivity(main.class);
		assertEquals(0, ((ViewGroup) second.findViewById(R.id.llToast)).getChildCount());
	}
}
