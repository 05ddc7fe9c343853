package com.garrafen.signandsave;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

/**
 * The LicenseUtility class tells how many days each license has left. The
 * expiry dates are kept as yyyy-MM-dd in the user's preferences for this
 * package, under license1.expires (the trial) and license2.expires (the paid
 * license).
 **/
public class LicenseUtility {
	private static final LicenseUtility instance = new LicenseUtility();
	private Preferences prefs = Preferences.userNodeForPackage(LicenseUtility.class);

	private LicenseUtility() {
	}

	/**
	 * @return the one shared instance
	 **/
	public static LicenseUtility getInstance() {
		return instance;
	}

	/**
	 * @param licenseType 1 for the trial license, 2 for the paid license
	 * @return the whole days until the license expires: 0 on its last day,
	 *         negative once it is past or when no paid license is stored
	 **/
	public int getLicenseDaysRemaining(int licenseType) {
		LocalDate today = LocalDate.now();
		String key = "license" + licenseType + ".expires";
		String expires = this.prefs.get(key, null);
		if (expires == null) {
			// Only a purchase stores the paid license's date.
			if (licenseType != 1) {
				return -1;
			}
			// The trial starts the first time it is asked about.
			expires = today.plusDays(30).toString();
			this.prefs.put(key, expires);
		}
		return (int) ChronoUnit.DAYS.between(today, LocalDate.parse(expires));
	}
}
