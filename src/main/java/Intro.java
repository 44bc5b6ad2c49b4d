/*
 * Plays the intro. A thread scrolls a storyboard image upward, first speeding up and then slowing
 * down, until y passes -2000; the scroller is then stopped and the logo appears. Drawing goes to a
 * 512 by 512 frame that paint scales to the window. Any key except F11 and F12, or a mouse press,
 * calls Continue, which replaces this panel with a new main menu.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class Intro extends JPanel implements KeyListener, MouseListener, Runnable {
	private static final long serialVersionUID = 1L;
	Thread th = new Thread(this);
	Textures tt = new Textures();
	Font smaller;
	int DELAY = 15;
	double y;
	boolean showLogo;
	SprintAccelerator scroller = new SprintAccelerator(25, 0.1, 0.1);
	BufferedImage buffered;
	
	public Intro() {
		addKeyListener(this);
		addMouseListener(this);
		setFocusable(true);
		th.start();
		Music.INTRO2.play();
		smaller = new Font("Arial", Font.BOLD, 12);
	}
	
	@Override
	public void run() {
		while (true) {
			// Past -2000, y stops changing and the logo stays on for every later tick.
			if (y > -2000) {
				y = y - scroller.y;
			} else {
				scroller.stop();
				showLogo = true;
			}
			// Speeds up until y reaches -1880, then slows over the last 120 pixels; for example,
			// at y -1900 the image still moves but decelerates toward the stop.
			if (y > -1880) scroller.accelerate();
			else scroller.decelerate();
			try {
				Thread.sleep(DELAY);
			} catch (InterruptedException ex) {
				repaint();
			}
			repaint();
		}
	}
	
	public void paint(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, FlackMain.width, FlackMain.height);
		if (FlackMain.stretch) 
			g.drawImage(buffered, 0, 0, FlackMain.width, FlackMain.height, this);
		else g.drawImage(buffered, (FlackMain.width - FlackMain.height) / 2, 0, FlackMain.height, FlackMain.height, this);
		FlackMain.resize(FlackMain.jf.getWidth(), FlackMain.jf.getHeight());
		update();
	}
	
	public void update() { 
		buffered = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB); 
		Graphics g = buffered.createGraphics(); 
		render(g);
	}
	
	public void render(Graphics g) {
		super.paint(g);
		g.setFont(smaller);
		setBackground(Color.black);
		g.setColor(Color.white);
		g.drawImage(tt.storyboard, 0, (int) y, this);
		g.drawImage(tt.shader, 0, 0, this); //cover the storyboard with a shader
		// The notice shows only during the first 50 pixels of scrolling.
		if (y > -50) g.drawString("Copyright (C) 2012, Pixelwright - " + FlackMain.version, 4, 14);
		if (showLogo) g.drawImage(tt.flackLogo, 114, 120, this);
		g.dispose();
	}
	
	public void Continue() {
		Music.INTRO2.stop();
		FlackMain.jf.remove(FlackMain.in);
		FlackMain.jf.add(FlackMain.mm = new MainMenu());
		FlackMain.mm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		// The intro thread is stopped after the menu is shown and focused, then full screen is
		// enabled.
		FlackMain.in.th.stop();
		FlackMain.enableFullScreen();
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		// F12 and F11 change the display mode without leaving the intro.
		if (key == KeyEvent.VK_F12) FlackMain.toggleFullScreen();
		else if (key == KeyEvent.VK_F11) FlackMain.toggleStretchScreen();
		else Continue();	
	}
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
	
	public void mouseClicked(MouseEvent arg0) { }
	public void mouseEntered(MouseEvent arg0) { }
	public void mouseExited(MouseEvent arg0) { }
	public void mousePressed(MouseEvent arg0) { Continue(); }
	public void mouseReleased(MouseEvent arg0) { }
}
