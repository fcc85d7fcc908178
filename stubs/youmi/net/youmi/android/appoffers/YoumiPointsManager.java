/*
 * Stand-in for the Youmi points balance, which cannot be had here. The balance is 0 (unpaid);
 * only a test's own call to awardPoints raises it.
 */
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiPointsManager {

	private static int points = 0;

	public static int queryPoints(Context context) {
		return points;
	}

	public static boolean spendPoints(Context context, int amount) {
		if (amount > points) {
			return false;
		}
		points -= amount;
		return true;
	}

	/** For tests only: the app never calls this. */
	public static void awardPoints(Context context, int amount) {
		points += amount;
	}
}
