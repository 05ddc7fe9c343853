package com.garrafen.signandsave;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A Nag holds one license type and the days it has left, and gives the
 * sentence that tells the user when that license expires.
 **/
public class Nag {
	private int licenseType;
	private int days;

	/**
	 * Creates a new instance of Nag.
	 *
	 * @param licenseType 1 for the trial license, 2 for the paid license
	 * @param days the days remaining on that license
	 **/
	public Nag(int licenseType, int days) {
		this.licenseType = licenseType;
		this.days = days;
	}

	/**
	 * @return the sentence for this license type with the days put in
	 **/
	public String getNagText() {
		ResourceBundle resource = ResourceBundle.getBundle("com/garrafen/signandsave/intl/Strings");
		// The bundle's choice pattern words today, 1 day and n days.
		return MessageFormat.format(resource.getString("LicenseNag.license" + this.licenseType + ".text"), this.days);
	}
}
