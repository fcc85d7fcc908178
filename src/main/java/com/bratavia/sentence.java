/*
 * Shows one page of 25 numbered sentences, each with two text lines, and plays that page's audio
 * clip while highlighting each sentence as its start time passes. The page index comes from the
 * launching intent, and the previous and next buttons move it between 0 and 39. For each page,
 * sentence rows and per-sentence start times are loaded from DbTool into parallel lists that the
 * adapter and the polling runnable read. Play starts a fresh MediaPlayer and a 100 ms polling loop
 * that turns elapsed time, minus paused time, into the highlighted row. Stop, page change, back
 * and destroy all release the player and cancel the loop.
 */
package com.bratavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class sentence extends Activity {

    private Button prevbtn, nextbtn, playbtn, replaybtn, shufflebtn, backbtn;

    /**
     * Page index, 0 to 39; it selects the clip in mp3files directly and the interval rows as
     * positionno + 1.
     */
    private Integer positionno;

    private String sentenceno;

    /**
     * First and last sentence numbers shown on the page, both inclusive; the adapter's row count
     * is derived from them.
     */
    private int positions, positione;

    private TextView titletv;

    /**
     * Columns 1 and 2 of the sentence rows, kept in step so that index i in both lists belongs to
     * list row i.
     */
    private List<String> sentenceliste = new ArrayList<String>();
    private List<String> sentencelistc = new ArrayList<String>();

    private ListView imagelistview;
    private MyAdapter imageadapter;

    /**
     * Index of the next start time the polling loop waits for; -1 means nothing is playing and no
     * row is green, and the adapter highlights currentpos - 1.
     */
    private int currentpos;

    public MediaPlayer mMediaPlayer = null;

    /**
     * Gates the play and stop buttons; it is set true on create and on every page change.
     */
    private boolean mp3fileexit;

    private boolean isPaused = false;

    /**
     * Wall-clock bookkeeping for the loop: starttime marks when play began, pauseinterval is the
     * length of the current or last pause, and prevpauseinterval is the total of finished pauses.
     */
    private long intervaltime, starttime, pauseinterval, prevpauseinterval, pausestarttime;

    /**
     * One clip per page, indexed by positionno, so the 40 entries line up with pages 0 to 39.
     */
    private int[] mp3files = new int[] { R.raw.b100, R.raw.b101, R.raw.b102,
            R.raw.b103, R.raw.b104, R.raw.b105, R.raw.b106, R.raw.b107,
            R.raw.b108, R.raw.b109, R.raw.b110, R.raw.b111, R.raw.b112,
            R.raw.b113, R.raw.b114, R.raw.b115, R.raw.b116, R.raw.b117,
            R.raw.b118, R.raw.b119, R.raw.b120, R.raw.b121, R.raw.b122,
            R.raw.b123, R.raw.b124, R.raw.b125, R.raw.b126, R.raw.b127,
            R.raw.b128, R.raw.b129, R.raw.b130, R.raw.b131, R.raw.b132,
            R.raw.b133, R.raw.b134, R.raw.b135, R.raw.b136, R.raw.b137,
            R.raw.b138, R.raw.b139 };

    /**
     * Start time of each sentence on the page as "mm:ss:hh" text, in row order, consumed by the
     * polling loop.
     */
    private List<String> mp3filestimes = new ArrayList<String>();

    private Handler handler;

    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentence);

        imagelistview = (ListView) findViewById(R.id.imagelistview);
        shufflebtn = (Button) findViewById(R.id.shufflebtn);
        backbtn = (Button) findViewById(R.id.backbtn);
        prevbtn = (Button) findViewById(R.id.prevbtn);
        playbtn = (Button) findViewById(R.id.playbtn);
        replaybtn = (Button) findViewById(R.id.replaybtn);
        nextbtn = (Button) findViewById(R.id.nextbtn);
        titletv = (TextView) findViewById(R.id.titletv);
        currentpos = -1;

        pauseinterval = 0;
        prevpauseinterval = 0;

        Intent thisIntent = getIntent();
        // The extra must parse as an integer, or Integer.valueOf throws before any view is filled.
        sentenceno = thisIntent.getExtras().getString("sentenceno");
        positionno = Integer.valueOf(sentenceno);

        // Pages hold 25 sentences, so page 2 covers 51 to 75, but the last page (39) stops at 999
        // and covers 976 to 999, 24 rows.
        if (positionno == 39) {
            positions = (positionno + 1) * 25 - 24;
            positione = (positionno + 1) * 25 - 1;
        } else {
            positions = (positionno + 1) * 25 - 24;
            positione = (positionno + 1) * 25;
        }

        mp3fileexit = true;

        titletv.setText("第 " + positions + "-" + positione + " 句");

        DbTool db = new DbTool(this);
        // Loads the page's sentence rows, and columns 1 and 2 fill the two parallel lists.
        Cursor cursor = db.querySentenceTable(positions, positione);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                sentenceliste.add(cursor.getString(1));
                sentencelistc.add(cursor.getString(2));
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();

        DbTool db1 = new DbTool(this);
        // Interval rows are keyed by the 1-based page number, hence positionno + 1.
        cursor = db1.queryIntervalTable(positionno + 1);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                mp3filestimes.add(cursor.getString(1));
            } while (cursor.moveToNext());

        }

        cursor.close();
        db1.close();

        // An idle player exists from the start, so the first play press can call isPlaying without
        // a null check.
        mMediaPlayer = new MediaPlayer();

        imageadapter = new MyAdapter();
        imagelistview.setAdapter(imageadapter);

        OnClickListener vhandler = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.playbtn:
                    if (mp3fileexit) {
                        // Pressed while audio plays, so it pauses, records when the pause began
                        // and swaps the button to the play icon.
                        if (mMediaPlayer.isPlaying()) {
                            pausestarttime = System.currentTimeMillis();
                            isPaused = true;
                            playbtn.setBackgroundResource(R.drawable.selectplay);

                            mMediaPlayer.pause();

                            Toast.makeText(sentence.this, "暂停播放...",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Resuming: the pause that just ended is added to the running total,
                            // so the loop's effective elapsed time skips it.
                            if (isPaused) {
                                mMediaPlayer.start();

                                prevpauseinterval = prevpauseinterval
                                        + pauseinterval;

                                Toast.makeText(sentence.this, "接着播放...",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Fresh start from the first row with pause totals cleared.
                                imagelistview.setSelection(0);
                                currentpos = 0;

                                pauseinterval = 0;
                                prevpauseinterval = 0;

                                playmp3();

                                // Posting before starttime is set is harmless because the runnable
                                // runs on this same thread at least 100 ms later, after starttime
                                // is assigned.
                                handler.postDelayed(runnable, 100);

                                starttime = System.currentTimeMillis();

                                Toast.makeText(sentence.this, "开始播放...",
                                        Toast.LENGTH_SHORT).show();
                            }

                            isPaused = false;
                            playbtn.setBackgroundResource(R.drawable.selectpause);
                        }
                    }
                    break;
                case R.id.replaybtn:
                    if (mp3fileexit) {
                        // Stops the loop first, so it cannot read currentpos while it is reset
                        // below.
                        handler.removeCallbacks(runnable);

                        isPaused = false;

                        Toast.makeText(sentence.this, "停止播放...",
                                Toast.LENGTH_SHORT).show();

                        playbtn.setBackgroundResource(R.drawable.selectplay);

                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            // A new idle player replaces the released one, so later isPlaying and
                            // stop calls still have an object to act on.
                            mMediaPlayer = new MediaPlayer();
                        }

                        currentpos = -1;

                        pauseinterval = 0;
                        prevpauseinterval = 0;

                        imageadapter.notifyDataSetChanged();
                        imagelistview.setSelection(0);
                    }
                    break;
                case R.id.prevbtn:
                    // Ignored on the first page; otherwise it stops playback and the loop, reloads
                    // both lists for the previous page and resets the view.
                    if (positionno > 0) {
                        handler.removeCallbacks(runnable);

                        positionno = positionno - 1;

                        currentpos = -1;

                        pauseinterval = 0;
                        prevpauseinterval = 0;

                        Toast.makeText(sentence.this, "前25句...",
                                Toast.LENGTH_SHORT).show();

                        // No last-page case is needed here, because after the decrement positionno
                        // is at most 38.
                        positions = (positionno + 1) * 25 - 24;
                        positione = (positionno + 1) * 25;

                        DbTool db = new DbTool(sentence.this);

                        sentenceliste.clear();
                        sentencelistc.clear();

                        Cursor cursor = db.querySentenceTable(positions,
                                positione);

                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            do {
                                sentenceliste.add(cursor.getString(1));
                                sentencelistc.add(cursor.getString(2));
                            } while (cursor.moveToNext());

                        }

                        cursor.close();
                        db.close();

                        DbTool db2 = new DbTool(sentence.this);
                        cursor = db2.queryIntervalTable(positionno + 1);

                        // Cleared before refilling, otherwise the old page's times would stay
                        // ahead of the new ones.
                        mp3filestimes.clear();
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            do {
                                mp3filestimes.add(cursor.getString(1));
                            } while (cursor.moveToNext());

                        }

                        cursor.close();
                        db2.close();

                        imageadapter.notifyDataSetChanged();
                        imagelistview.setSelection(0);
                        titletv.setText("第 " + positions + "-" + positione
                                + " 句");

                        isPaused = false;
                        playbtn.setBackgroundResource(R.drawable.selectplay);

                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = new MediaPlayer();
                        }

                        mp3fileexit = true;
                    }
                    break;
                case R.id.nextbtn:
                    // Ignored on the last page; it mirrors the previous button but moves forward.
                    if (positionno < 39) {
                        handler.removeCallbacks(runnable);

                        currentpos = -1;

                        pauseinterval = 0;
                        prevpauseinterval = 0;

                        positionno = positionno + 1;

                        Toast.makeText(sentence.this, "后25句...",
                                Toast.LENGTH_SHORT).show();

                        // Reaching page 39 uses the shorter 24-row range.
                        if (positionno == 39) {
                            positions = (positionno + 1) * 25 - 24;
                            positione = (positionno + 1) * 25 - 1;
                        } else {
                            positions = (positionno + 1) * 25 - 24;
                            positione = (positionno + 1) * 25;
                        }

                        DbTool db = new DbTool(sentence.this);

                        sentenceliste.clear();
                        sentencelistc.clear();

                        Cursor cursor = db.querySentenceTable(positions,
                                positione);

                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            do {
                                sentenceliste.add(cursor.getString(1));
                                sentencelistc.add(cursor.getString(2));
                            } while (cursor.moveToNext());

                        }

                        cursor.close();
                        db.close();

                        DbTool db2 = new DbTool(sentence.this);
                        cursor = db2.queryIntervalTable(positionno + 1);

                        mp3filestimes.clear();
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                            do {
                                mp3filestimes.add(cursor.getString(1));
                            } while (cursor.moveToNext());

                        }

                        cursor.close();
                        db2.close();

                        imageadapter.notifyDataSetChanged();
                        imagelistview.setSelection(0);
                        titletv.setText("第 " + positions + "-" + positione
                                + " 句");

                        isPaused = false;
                        playbtn.setBackgroundResource(R.drawable.selectplay);

                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = new MediaPlayer();
                        }

                        mp3fileexit = true;
                    }
                    break;
                case R.id.shufflebtn:
                    break;
                case R.id.backbtn:
                    // The player is nulled rather than replaced because the activity is finishing.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                    handler.removeCallbacks(runnable);

                    finish();

                    break;
                }
            }
        };

        shufflebtn.setOnClickListener(vhandler);
        backbtn.setOnClickListener(vhandler);
        prevbtn.setOnClickListener(vhandler);
        nextbtn.setOnClickListener(vhandler);
        playbtn.setOnClickListener(vhandler);
        replaybtn.setOnClickListener(vhandler);

        imagelistview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position,
                    long id) {

            }
        });

        handler = new Handler();

        // Runs every 100 ms on the UI thread while playing, turning elapsed time into row
        // highlights; while paused it only measures the pause.
        runnable = new Runnable() {
            @Override
            public void run() {
                long endtime = System.currentTimeMillis();

                intervaltime = endtime - starttime;

                if (!isPaused) {
                    // times are stored as "mm:ss:hh" (hh = hundredths of a second)
                    String min = mp3filestimes.get(currentpos).substring(0, 2);
                    // Fixed offsets mean each time must be exactly two-digit fields at positions
                    // 0, 3 and 6.
                    String sec = mp3filestimes.get(currentpos).substring(3, 5);
                    String hsec = mp3filestimes.get(currentpos).substring(6, 8);

                    // Example: "01:02:50" gives 60000 + 2000 + 500 = 62500 ms.
                    long minm = Integer.valueOf(min) * 60 * 1000;
                    long secm = Integer.valueOf(sec) * 1000;
                    long hsecm = Integer.valueOf(hsec) * 10;

                    long mp3filestime = minm + secm + hsecm;

                    // Example: 70000 ms since start with 5000 ms paused in total gives 65000, so
                    // the 62500 ms sentence has been reached and is highlighted.
                    if (intervaltime - prevpauseinterval >= mp3filestime) {
                        // The list redraws after this run returns, by which time currentpos has
                        // already moved past the reached row, which is why the adapter subtracts
                        // one.
                        imageadapter.notifyDataSetChanged();
                        imagelistview.setSelection(currentpos);
                        currentpos = currentpos + 1;
                    }

                    // Once every start time has been passed, the loop is no longer reposted and
                    // ends by itself.
                    if (currentpos < mp3filestimes.size())
                        handler.postDelayed(runnable, 100);
                } else {
                    // Measures the ongoing pause; the play button adds the final value to
                    // prevpauseinterval on resume.
                    pauseinterval = endtime - pausestarttime;

                    handler.postDelayed(runnable, 100);
                }
            }
        };
    }

    /**
     * Releases any existing player and starts the current page's clip from the beginning; it is
     * called only from the fresh-start path of the play button.
     */
    private void playmp3() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }

            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // The clip is chosen by page index, so mp3files must keep one entry per page in page
        // order.
        mMediaPlayer = MediaPlayer.create(sentence.this,
                mp3files[positionno]);

        mMediaPlayer.start();

        // On natural end the player is swapped for an idle one and pause state is cleared, so the
        // next play press takes the fresh-start path; the polling loop is left to end on its own.
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();

                isPaused = false;

                prevpauseinterval = 0;
                pauseinterval = 0;

                playbtn.setBackgroundResource(R.drawable.selectplay);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the music stream and are consumed by returning true; back releases
        // audio before the default handling, and other keys go straight to the default.
        boolean returnvalue = true;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            handler.removeCallbacks(runnable);

            // The default back handling closes the activity after the player and loop are torn
            // down above.
            returnvalue = super.onKeyDown(keyCode, event);
        } else {
            returnvalue = super.onKeyDown(keyCode, event);
        }

        return returnvalue;
    }

    @Override
    protected void onDestroy() {
        // Destroyed some other way than back (rotation, the system), the player and polling are
        // torn down as back does.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        handler.removeCallbacks(runnable);

        super.onDestroy();
    }

    /**
     * Rows for the current page, read straight from the parallel lists and the page range fields.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 25 on most pages and 24 on the last, as set by positions and positione.
            return positione - positions + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so each row starts
            // with the layout's default colours and only the highlighted row needs setting.
            View view = LayoutInflater.from(sentence.this).inflate(
                    R.layout.list_item_sentence, null);

            final TextView textviewno = (TextView) view
                    .findViewById(R.id.textviewno);

            final TextView textview1 = (TextView) view
                    .findViewById(R.id.textview1);
            final TextView textview2 = (TextView) view
                    .findViewById(R.id.textview2);

            // Shows the sentence's global number, e.g. row 0 on page 2 shows 51.
            textviewno.setText("" + (position + positions));
            textview1.setText(sentenceliste.get(position));
            textview2.setText(sentencelistc.get(position));

            // currentpos has already moved past the row reached, so the row just reached is
            // currentpos - 1; at -1 or 0 no row matches.
            int lcurrentpos = currentpos - 1;

            if (lcurrentpos == position) {
                textview1.setTextColor(Color.GREEN);
                textview2.setTextColor(Color.GREEN);
            }

            return view;
        }
    }

}
