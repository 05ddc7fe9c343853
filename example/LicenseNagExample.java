import javax.swing.JFrame;

import com.garrafen.signandsave.LicenseExpiringNagDialog;

/**
 * Does the host program's part: opens a frame and shows the license nag
 * dialog over it, which appears only when a license expires within 10 days.
 **/
public class LicenseNagExample {
	public static void main(String[] args) {
		JFrame frame = new JFrame("License nag example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 400);
		frame.setVisible(true);
		new LicenseExpiringNagDialog(frame).setVisible(true);
	}
}
