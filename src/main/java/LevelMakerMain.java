/*
 * Starts the level editor in its own fixed-size 512 by 600 frame that holds a single editor panel.
 */
import java.awt.Dimension;

import javax.swing.JFrame;

public class LevelMakerMain {
	static JFrame jf;
	static int width;
	static int height;
	LevelMakerThread lm;

	public static void main(String[] args) {
		LevelMakerMain app = new LevelMakerMain();
		app.buildLauncher();
	}
	
	public void buildLauncher() {
		// The editor reads the frame and its size from FlackMain.
		width = FlackMain.width = 512;
		height = FlackMain.height = 600;
		jf = FlackMain.jf = new JFrame();
		jf.setTitle("Flack Level Maker");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setPreferredSize(new Dimension(width, height + 32));
		jf.pack();
		jf.setLocationRelativeTo(null);
		jf.setResizable(false);
		// The panel is kept both in this instance's field and in the shared FlackMain.lm.
		jf.add(lm = FlackMain.lm = new LevelMakerThread());
		jf.requestFocusInWindow();
		jf.setVisible(true);
	}
}
