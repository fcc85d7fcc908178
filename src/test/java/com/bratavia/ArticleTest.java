/*
 * Robolectric tests for the 30-article title list and the article screen it starts. A row tap must
 * start function41 with the article's name and zero-based id as extras. The article body shows
 * each paragraph prefixed by four no-break spaces, and shufflebtn sets the text size to 25sp. The
 * list's scroll position must survive a back press and a fresh open. openArticle clicks a row,
 * checks the started intent and builds the article from that same intent, so the article sees
 * exactly the extras the list sent.
 */
package com.bratavia;

import static com.bratavia.StudyListsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** 背诵短文30篇 (function4) and the article screen it opens (function41). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	/**
	 * Four no-break spaces: the article text is expected to begin each paragraph with this run, so
	 * ordinary spaces would fail the body assertion.
	 */
	private static final String INDENT = "\u00a0\u00a0\u00a0\u00a0";

	@Before
	public void clips() {
		// Every player reports a 1000 ms clip with no preparation delay, so any sound the screens
		// start can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private Activity openArticle(Activity titles, int position) {
		ListView list = titles.findViewById(R.id.imagelistview);
		list.performItemClick(row(list, position), position, position);
		// getNextStartedActivity pops the intent, so this call sees only the activity started by
		// this click.
		Intent started = shadowOf(titles).getNextStartedActivity();
		assertEquals(function41.class.getName(), started.getComponent().getClassName());
		return start(started).get();
	}

	@Test
	public void listsTheTitlesAndTappingOneOpensThatArticle() {
		Activity titles = open(4).get();
		assertEquals("背诵短文30篇", ((TextView) titles.findViewById(R.id.functiondesctv)).getText().toString());
		ListView list = titles.findViewById(R.id.imagelistview);
		assertEquals(30, list.getAdapter().getCount());
		assertEquals("1.|Article 1", texts(row(list, 0)));
		assertEquals("30.|Article 30", texts(row(list, 29)));

		Activity article = openArticle(titles, 2);
		assertEquals("Article 3", article.getIntent().getStringExtra("name"));
		// The id extra is the zero-based position as a string: row 2 shows Article 3 but carries
		// "2".
		assertEquals("2", article.getIntent().getStringExtra("id"));
		assertEquals("Article 3", ((TextView) article.findViewById(R.id.functiondesctv)).getText().toString());
		assertEquals(INDENT + "Article 3, part one.\n" + INDENT + "Part two of article 3.",
				((TextView) article.findViewById(R.id.texttv)).getText().toString());
	}

	@Test
	public void shuffleButtonEnlargesTheArticleText() {
		Activity article = openArticle(open(4).get(), 0);
		TextView text = article.findViewById(R.id.texttv);
		// 25sp converted through the display metrics, the same conversion a TextView applies, so
		// the comparison holds at any test density.
		float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, article.getResources().getDisplayMetrics());
		// Checked first so the later equality shows the click changed the size, rather than the
		// text being large already.
		assertTrue(text.getTextSize() < large);
		article.findViewById(R.id.shufflebtn).performClick();
		assertEquals(large, text.getTextSize(), 0.01f);
	}

	@Test
	public void backSavesThePositionAndTheNextOpenRestoresIt() {
		Activity titles = open(4).get();
		ListView list = titles.findViewById(R.id.imagelistview);
		// Menu item 1 scrolls far enough that row 29 is on screen, and idle lets the posted scroll
		// run before the positions are read.
		titles.onOptionsItemSelected(shadowOf(titles).getOptionsMenu().getItem(1));
		idle();
		int saved = list.getFirstVisiblePosition();
		assertTrue(saved > 0 && list.getLastVisiblePosition() == 29);

		Activity article = openArticle(titles, 29);
		article.findViewById(R.id.backbtn).performClick();
		assertTrue(article.isFinishing());
		// Back is sent as a down/up pair through the decor view so the activity's own key handling
		// runs and finishes it, and the position is saved then.
		titles.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		titles.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(titles.isFinishing());

		ListView again = open(4).get().findViewById(R.id.imagelistview);
		assertEquals(saved, again.getFirstVisiblePosition());
	}
}
