/*
 * Shows the user's current points balance from YoumiPointsManager under a heading taken from the
 * intent's "name" extra. One button opens the Youmi offers screen and the back button closes this
 * one.
 */
package com.bratavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class function14 extends Activity {
	// instance
	private Button backbtn, button1;
	private TextView textview1, functiondesctv, abouttv1;
	private String functiondesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfunction14);
		abouttv1 = (TextView) this.findViewById(R.id.abouttv1);
		backbtn = (Button) this.findViewById(R.id.backbtn);
		textview1 = (TextView) this.findViewById(R.id.textview1);
		button1 = (Button) this.findViewById(R.id.button1);

		functiondesctv = (TextView) this.findViewById(R.id.functiondesctv);

		Intent thisIntent = getIntent();
		// getExtras() returns null when the intent has no extras, so a "name" extra must always be
		// supplied.
		functiondesc = thisIntent.getExtras().getString("name");
		functiondesctv.setText(functiondesc);

		// The balance is read only here in onCreate, so the label is not refreshed while this
		// screen stays open, including after returning from the offers screen.
		textview1.setText("当前积分: "+Integer.toString(YoumiPointsManager.queryPoints(this)));

		android.view.View.OnClickListener vhandler = new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.backbtn:
					finish();
					break;
				case R.id.button1:
					 YoumiOffersManager.showOffers(function14.this, 0);
				
					break;
				}
			}

		};
		backbtn.setOnClickListener(vhandler);

		button1.setOnClickListener(vhandler);

	}

}
