import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFrame;

/**
 * The game's start. It holds the frame, its size and the screen showing in it; each screen swaps
 * itself for the next in jf.
 */
public class FlackMain {
	static JFrame jf;
	// The frame's size, read by every screen's paint; oldWidth and oldHeight are the windowed size.
	static int width = 800, height = 600, oldWidth = 800, oldHeight = 600;
	static boolean stretch, fullScreen;
	static String version = "v1.0";
	// Level files are saved here.
	static String dir = System.getProperty("user.home") + File.separator + "Flack" + File.separator;
	static Sound sound = new Sound();
	static FlackThread ft;
	static MainMenu mm;
	static CampaignMenu cm;
	static LevelMakerThread lm;
	static Intro in;
	static GameOverScreen go;
	
	public static void main(String[] args) {
		jf = new JFrame("Flack");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The size is set before setLocationRelativeTo, so the frame is centred at its final size.
		refresh();
		jf.setLocationRelativeTo(null);
		jf.add(in = new Intro());
		jf.setVisible(true);
		in.requestFocusInWindow();
	}
	
	/**
	 * Only records the size. The frame changes only through refresh or setBounds.
	 */
	public static void resize(int w, int h) {
		width = w;
		height = h;
	}
	
	/**
	 * Gives the frame the size in width and height.
	 */
	public static void refresh() {
		jf.setSize(width, height);
	}
	
	public static void quit() {
		System.exit(0);
	}
	
	public static void toggleFullScreen() {
		if(fullScreen) disableFullScreen();
		else enableFullScreen();
	}
	
	public static void enableFullScreen() {
		// Saved only when coming from windowed mode, so a second call does not overwrite the
		// windowed size with the screen size.
		if(!fullScreen) {
			oldWidth = jf.getWidth();
			oldHeight = jf.getHeight();
		}
		fullScreen = true;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A frame's decoration can change only while it is not displayable.
		jf.dispose();
		jf.setUndecorated(true);
		jf.setBounds(0, 0, screen.width, screen.height);
		resize(screen.width, screen.height);
		jf.setVisible(true);
		// The frame shown again does not always give the keyboard back to its panel.
		jf.getContentPane().getComponent(0).requestFocusInWindow();
	}
	
	public static void disableFullScreen() {
		fullScreen = false;
		jf.dispose();
		jf.setUndecorated(false);
		// Restores the size saved when full screen was entered, then centres the frame at that
		// size.
		resize(oldWidth, oldHeight);
		refresh();
		jf.setLocationRelativeTo(null);
		jf.setVisible(true);
		// Component 0 is the current screen, because each screen replaces the previous one in the
		// content pane.
		jf.getContentPane().getComponent(0).requestFocusInWindow();
	}
	
	public static void toggleStretchScreen() {
		stretch = !stretch;
	}
}
