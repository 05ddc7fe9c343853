/*
 * Tests the nag dialog by writing expiry dates into the same preferences node LicenseUtility
 * reads, then building a dialog and checking its nags, heading and visibility. Each test first
 * sets or removes both license keys, because the node keeps values between tests and a missing
 * trial key would start a new 30-day trial.
 */
package com.garrafen.signandsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.time.LocalDate;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Runs the dialog against licence dates stored in the preferences root that
 * the build points under target/.
 **/
public class LicenseExpiringNagDialogTest {
	/**
	 * Using LicenseUtility.class picks the node getLicenseDaysRemaining reads, so each put here is
	 * what the dialog sees.
	 */
	private Preferences prefs = Preferences.userNodeForPackage(LicenseUtility.class);

	/**
	 * Stores the license's expiry date the given days ahead, or removes it
	 * when days is null.
	 **/
	private void store(int licenseType, Integer days) {
		String key = "license" + licenseType + ".expires";
		if (days == null) {
			this.prefs.remove(key);
		} else {
			// For days 5 this stores today plus 5, which ChronoUnit.DAYS.between counts back to 5.
			this.prefs.put(key, LocalDate.now().plusDays(days).toString());
		}
	}

	/**
	 * The tests expect the content pane's first child to be a panel holding the heading label
	 * first and the button panel last.
	 */
	private Container content(LicenseExpiringNagDialog dialog) {
		return (Container) dialog.getContentPane().getComponent(0);
	}

	@Test
	public void trialWithFiveDaysLeftNagsAndCloses() {
		store(1, 5);
		store(2, null);
		LicenseExpiringNagDialog dialog = new LicenseExpiringNagDialog(new JFrame());
		assertEquals(1, dialog.getNags().size());
		assertEquals("Your trial license expires in 5 days.", dialog.getNags().get(0).getNagText());
		assertEquals("Your license expires soon", ((JLabel) content(dialog).getComponent(0)).getText());
		dialog.setVisible(true);
		assertTrue(dialog.isVisible());
		Container buttonPanel = (Container) content(dialog).getComponent(content(dialog).getComponentCount() - 1);
		((JButton) buttonPanel.getComponent(0)).doClick();
		// Not displayable means the click disposed the dialog rather than only hiding it.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void bothLicensesNagWithPluralHeading() {
		store(1, 0);
		store(2, 1);
		LicenseExpiringNagDialog dialog = new LicenseExpiringNagDialog(new JFrame());
		assertEquals(2, dialog.getNags().size());
		assertEquals("Your trial license expires today.", dialog.getNags().get(0).getNagText());
		assertEquals("Your paid license expires in 1 day.", dialog.getNags().get(1).getNagText());
		assertEquals("Both of your licenses expire soon", ((JLabel) content(dialog).getComponent(0)).getText());
	}

	@Test
	public void nagsOnlyInsideTheTenDayWindow() {
		// 10 days is still inside the window and 11 is not, so only the trial nags.
		store(1, 10);
		store(2, 11);
		LicenseExpiringNagDialog dialog = new LicenseExpiringNagDialog(new JFrame());
		assertEquals(1, dialog.getNags().size());
		assertEquals("Your trial license expires in 10 days.", dialog.getNags().get(0).getNagText());

		store(1, 11);
		store(2, -1);
		dialog = new LicenseExpiringNagDialog(new JFrame());
		assertTrue(dialog.getNags().isEmpty());
		dialog.setVisible(true);
		// With no nags, setVisible(true) is expected to leave the dialog hidden.
		assertFalse(dialog.isVisible());
	}

	@Test
	public void firstAskStartsThirtyDayTrial() {
		store(1, null);
		store(2, null);
		// With the key removed, this call stores today plus 30 and returns 30.
		assertEquals(30, LicenseUtility.getInstance().getLicenseDaysRemaining(1));
		assertEquals(LocalDate.now().plusDays(30).toString(), this.prefs.get("license1.expires", null));
		assertEquals(-1, LicenseUtility.getInstance().getLicenseDaysRemaining(2));
	}
}
