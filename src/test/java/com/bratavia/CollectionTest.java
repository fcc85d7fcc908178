/*
 * Tests that rows collected from three study lists appear in the collection screen oldest first,
 * and that its row menu deletes or shares an entry. collectThreeAndOpen is the shared setup: each
 * tap in a list screen writes one entry. It then builds a fresh collection screen with open(19),
 * which reads them.
 */
package com.bratavia;

import static com.bratavia.StudyListsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** 我的大师收藏 (function12, row 19 of main), filled through the list screens' 收藏. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	@Before
	public void clips() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Collects row 0 of 谚语 (main row 1), then of 写作 (2), then of 疯狂英语 (3), a few ms apart. */
	private ListView collectThreeAndOpen() throws InterruptedException {
		for (int mainRow : new int[] { 1, 2, 3 }) {
			tap(open(mainRow).get(), 0, 0);
			// Five milliseconds between collections so that no two entries are made in the same
			// millisecond.
			Thread.sleep(5);
		}
		return open(19).get().findViewById(R.id.imagelistview);
	}

	@Test
	public void listsWhatWasCollectedOldestFirst() throws Exception {
		ListView list = collectThreeAndOpen();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1.|Proverb 1|Proverb 2", texts(row(list, 0)));
		// The writing entry has no second text, so its row ends with an empty field after the
		// separator.
		assertEquals("2.|1.Writing sentence 1|", texts(row(list, 1)));
		assertEquals("3.|Crazy sentence 1|疯狂句 1", texts(row(list, 2)));
	}

	@Test
	public void deleteRemovesThatEntryAndCloses() throws Exception {
		ListView list = collectThreeAndOpen();
		Activity a = (Activity) list.getContext();
		// Row 1, menu item 0 deletes the entry and closes the screen, so the count is read from a
		// newly opened one. There the third entry has moved up to number 2.
		tap(a, 1, 0);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		ListView again = open(19).get().findViewById(R.id.imagelistview);
		assertEquals(2, again.getAdapter().getCount());
		assertEquals("2.|Crazy sentence 1|疯狂句 1", texts(row(again, 1)));
	}

	@Test
	public void shareSendsBothTexts() throws Exception {
		ListView list = collectThreeAndOpen();
		Activity a = (Activity) list.getContext();
		// Item 1 of row 2's menu shares. The shared text is the two texts joined with no
		// separator, and the screen stays open.
		tap(a, 2, 1);
		assertEquals("Crazy sentence 1疯狂句 1", sharedIntent(a).getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(a.isFinishing());
	}

	@Test
	public void anEmptyCollectionOpensAsAnEmptyList() {
		ListView list = open(19).get().findViewById(R.id.imagelistview);
		// With nothing collected, the adapter still exists but has no rows.
		assertEquals(0, list.getAdapter().getCount());
	}
}
