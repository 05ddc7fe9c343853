package com.garrafen.signandsave;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The LicenseExpiringNagDialog class is used to display a reminder to the user
 * that their license(s) will expire soon.  There is a separate check for each
 * of the 2 license types that determines whether a nag is necessary, and if
 * required it adds a sentence that will be presented to the user, explaining
 * the near-term license expiration.  The user is also offered a link where a
 * license can be purchased or renewed.
 */
public class LicenseExpiringNagDialog extends JDialog {
	private ResourceBundle resource;
	private ArrayList<Nag> nags;
	private JButton closeButton;

	/**
	 * Creates a new instance of LicenseExpiringNagDialog.
	 **/
	public LicenseExpiringNagDialog(Frame frame) {
		super(frame);
		populateNags();

		// With no nags the dialog is left empty and resource stays null; setVisible(true) then
		// does nothing, so it never appears.
		if (!this.nags.isEmpty()) {
			// The bundle must be loaded before makeDialog, because every helper reads its strings
			// from it.
			resource = ResourceBundle.getBundle("com/garrafen/signandsave/intl/Strings");
			getContentPane().add(makeDialog(this.nags));
			// Swing only allows setUndecorated before the window becomes displayable, so this must
			// stay ahead of pack().
			setUndecorated(true);
			pack();
			setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
			this.setResizable(false);
			// closeButton is only created by makeButton during makeDialog, so the listener can be
			// attached only after the content is built.
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Dispose releases the window rather than just hiding it as HIDE_ON_CLOSE
					// would.
					LicenseExpiringNagDialog.this.dispose();
				}
			});
		}
	}

	/**
	 * Sets the visibility of this dialog. The dialog is only shown when
	 * there is at least one nag.
	 *
	 * @param b
	 *            true or false
	 **/
	@Override
	public void setVisible(boolean b) {
		if (b) {
			if (!this.nags.isEmpty()) {
				pack();
				super.setVisible(true);
			}
		} else {
			super.setVisible(false);
		}
	}

	/**
	 * Returns the ArrayList of Nag objects.
	 *
	 * @return the nags
	 **/
	public ArrayList<Nag> getNags() {
		return this.nags;
	}

	/**
	 * Collects a nag for each license type that expires within the notice
	 * period.
	 **/
	private void populateNags() {
		this.nags = new ArrayList<Nag>();

		int noticeExpr = 10;
		// Do we have a nag to show about license type 1?
		int days = LicenseUtility.getInstance().getLicenseDaysRemaining(1);
		// The Nag is built either way but kept only when the count falls inside the window.
		Nag trialNag = new Nag(1, days);
		// The window is 0 to 10 days inclusive: 10 days remaining nags, 11 does not, and a
		// negative count never nags.
		if (days >= 0 && days <= noticeExpr) {
			// Yes, we have to show a nag
			this.nags.add(trialNag);
		}
		// License type 2 uses the same 10-day window as type 1.
		noticeExpr = 10;
		// Do we have a nag to show about license type 2?
		days = LicenseUtility.getInstance().getLicenseDaysRemaining(2);
		Nag paidNag = new Nag(2, days);
		if (days >= 0 && days <= noticeExpr) {
			// Yes, we have to show a nag
			this.nags.add(paidNag);
		}
	}

	/**
	 * @param nagList the nags to display
	 * @return the panel holding the dialog content
	 **/
	private JPanel makeDialog(ArrayList<Nag> nagList) {
		// The plural heading and purchase text are used only when both license types nag.
		boolean multiNags = nagList.size() > 1;

		JPanel dialogPanel = new JPanel();
		dialogPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.PAGE_AXIS));
		dialogPanel.add(makeHeading(multiNags));
		addNagContainers(dialogPanel, nagList);
		dialogPanel.add(makePurchaseInfo(multiNags));
		dialogPanel.add(makeButton());
		return dialogPanel;
	}

	/**
	 * @param plural whether the plural heading is used
	 **/
	private Component makeHeading(boolean plural) {
		JLabel heading;
		if (plural) {
			heading = new JLabel(resource.getString("LicenseNag.dialogTitlePlural.text"));
		} else {
			heading = new JLabel(resource.getString("LicenseNag.dialogTitle.text"));
		}
		heading.setAlignmentX(Component.CENTER_ALIGNMENT);
		heading.setForeground(new Color(0, 102, 153));
		heading.setFont(new Font("Tahoma", Font.BOLD, 14));
		heading.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		return heading;
	}

	/**
	 * @param dialogPanel
	 * @param nagList
	 **/
	private void addNagContainers(JPanel dialogPanel, ArrayList<Nag> nagList) {
		for (Nag nag : nagList) {
			JTextPane nagPane = new JTextPane();
			nagPane.setEditable(false);
			nagPane.setText("\u2022 " + nag.getNagText());
			nagPane.setFont(new Font("Tahoma", Font.PLAIN, 14));
			dialogPanel.add(nagPane);
		}
	}

	/**
	 * @param multiNags whether the plural text is used
	 * @return the panel holding the purchase information
	 **/
	private Component makePurchaseInfo(boolean multiNags) {
		JPanel infoPanel = new JPanel(new BorderLayout());
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		// The HTML style uses the same Tahoma 14 as the heading and the nag panes.
		sb.append("<style> p {font-family:Tahoma;font-size:14px;}</style>");
		sb.append("<p>");
		if (multiNags) { 
			sb.append(resource.getString("LicenseNag.howToBuyPlural.text"));
		} else {
			sb.append(resource.getString("LicenseNag.howToBuy.text"));
		}
		sb.append(" <a href=\"").append(resource.getString("LicenseNag.link"));
		sb.append("\">");
		sb.append(resource.getString("LicenseNag.link.text"));
		sb.append("</a>");
		sb.append("</p>");
		sb.append("</html>");
		JEditorPane messageLine = new JEditorPane("text/html", sb.toString());
		messageLine.setEditable(false);
		messageLine.addHyperlinkListener(new HyperlinkListener() {

			public void hyperlinkUpdate(HyperlinkEvent he) {
				// Only clicks open the browser; hover enter and exit events are ignored.
				if (HyperlinkEvent.EventType.ACTIVATED.equals(he.getEventType())) {
					try {
						// Any failure to open the link is only printed, and the dialog stays open.
						Desktop.getDesktop().browse(he.getURL().toURI());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		// Placing the pane WEST keeps it at its preferred width.
		infoPanel.add(messageLine, BorderLayout.WEST);
		return infoPanel;
	}

	/**
	 * @return the panel holding the close button
	 **/
	private Container makeButton() {
		JPanel buttonPanel = new JPanel();
		closeButton = new JButton(resource.getString("LicenseNag.button.text"));
		buttonPanel.add(closeButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		return buttonPanel;
	}
}
