/*
 * Stand-in for the Youmi ad and points service, which cannot be had here. Only the members the
 * app calls. It grants no points: showOffers opens a plain screen that lists no offers.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.Intent;

public class YoumiOffersManager {

	/** The service needs no set-up here. */
	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type) {
		context.startActivity(new Intent(context, OffersActivity.class));
	}
}
