/*
 * Stand-in for the Youmi offers screen: it shows that no offers are available and grants nothing.
 */
package net.youmi.android.appoffers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("暂无积分任务");
		setContentView(text);
	}
}
