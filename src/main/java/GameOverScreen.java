/*
 * Shows the game-over screen. A background thread moves the player sprite each tick until it
 * passes y 512, then plays the game-over sound once, repainting all the while. Each paint scales
 * the last 512 by 512 off-screen frame to the window and then renders the next one. Mouse moves
 * and releases are mapped back into that 512 space to highlight or press the Retry and Quit boxes;
 * Space and Escape do the same from the keyboard. Retry puts the game panel back into the shared
 * frame, Quit builds a new main menu, and both stop this screen's thread and sound.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class GameOverScreen extends JPanel implements MouseListener, MouseMotionListener, KeyListener, Runnable {
	private static final long serialVersionUID = 1L;
	Thread th = new Thread(this);
	Textures tt = new Textures();
	int DELAY = 15;
	/**
	 * Top edge of the highlighted box in 512 space; 0 means no highlight is drawn.
	 */
	int selectY;
	/**
	 * Top-left corners of the Retry (x1, y1) and Quit (x2, y2) boxes; each box is 200 wide and 40
	 * tall, matching where render draws them.
	 */
	int x1;
	int y1;
	
	int x2;
	int y2;
	
	double x;
	double y;
	/**
	 * Set once the sound has played, because the loop keeps running after the sprite falls off and
	 * would otherwise restart it every tick.
	 */
	boolean playSound;
	
	JumpAccelerator fall;
	BufferedImage buffered;
	
	/**
	 * The caller passes the sprite's starting height in 512 space; the thread starts at once, so
	 * th.start() must stay after every field is set.
	 */
	public GameOverScreen(double y) {
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		setFocusable(true);
		x2 = 156; x1 = 156;
		y1 = 300; y2 = 350;
		fall = new JumpAccelerator(34, 6, 1);
		x = 232; this.y = y;
		th.start();
	}
	
	@Override
	public void run() {
		while (true) {
			if (y > 512) {
				if (playSound == false) {
					SoundEffect.GAMEOVER.play();
					playSound = true;
				}
			} else {
				fall.accelerate();
				// Moves by the accelerator's current y each tick; updates stop once y exceeds 512,
				// the bottom of the frame.
				y -= fall.y;
			}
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
		// A new frame each call; paint shows it on its next call, so the window is one frame
		// behind render.
		buffered = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB); 
		Graphics g = buffered.createGraphics(); 
		render(g);
	}
	
	public void render(Graphics g) {
		super.paint(g);
		setBackground(Color.black);
		
		//Draw MenuItems: (Retry, Quit)
		g.drawImage(tt.menuItems, 156, 300, 356, 340, 0, 120, 100, 140, this); //Retry
		// Each source strip is 100 by 20 and is drawn at twice that size.
		g.drawImage(tt.menuItems, 156, 350, 356, 390, 0, 40, 100, 60, this); //Quit
		
		//Draw Title
		g.drawImage(tt.gameOver, 100, 200, 320, 48, this);
		
		//Draw Player
		g.drawImage(tt.player, (int) x, (int) y, (int)x + 32, (int)y + 32, 0, 48, 16, 32, this);
		
		//Draw Selectbox
		if (selectY > 0) g.drawImage(tt.menuItems, 156, selectY, 356, selectY + 40, 0, 160, 100, 180, this);
		// Asks the toolkit to synchronize its graphics state before the context is disposed.
		Toolkit.getDefaultToolkit().sync();
		g.dispose();
	}
	
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent arg0) { }
	public void mouseExited(MouseEvent arg0) { }
	public void mousePressed(MouseEvent arg0) { }
	
	public void mouseReleased(MouseEvent e) {
		int x = 0;
		int y = 0;
		if (FlackMain.stretch == false) {
			// App normal
			x = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / FlackMain.height; 
			y = e.getY() * 512 / FlackMain.height;
		} else {
			// App stretched
			x = e.getX() * 512 / FlackMain.width; 
			y = e.getY() * 512 / FlackMain.height;
		}
		// A release outside both boxes only clears the highlight.
		if (x >= x1 && x < x1 + 200 && y >= y1 && y < y1 + 40) {
			FlackThread.adjustLevel(0);
			retry();
		} else if (x >= x2 && x < x2 + 200 && y >= y2 && y < y2 + 40) {
			exit();
			// Retries are cleared after exit has already shown the main menu.
			FlackThread.pl.retries = 0;
		} else selectY = 0;
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE) exit(); //When pressed, return to the mainmenu
		else if (key == KeyEvent.VK_SPACE) {
			FlackThread.adjustLevel(0);
			retry();
		}
	}
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
	
	public void exit() {
		// Resets the game's static pause, completion and scroll state to their starting values
		// before the menu takes over.
		FlackThread.pause = false;
		FlackThread.levelCompleted = false;
		FlackThread.chapterCompleted = false;
		FlackThread.bgX = 0;
		FlackThread.bgY = 0;
		FlackThread.cY = 0;
		FlackMain.jf.remove(FlackMain.go);
		FlackMain.jf.add(FlackMain.mm = new MainMenu());
		FlackMain.mm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		// Both this screen's and the game's threads are stopped only after the menu is shown.
		FlackMain.go.th.stop();
		FlackMain.ft.th.stop();
		SoundEffect.GAMEOVER.stop();
	}

	public void retry() {
		FlackMain.jf.remove(FlackMain.go);
		FlackMain.jf.add(FlackMain.ft);
		FlackMain.ft.DELAY = 15;
		FlackThread.pl.reset();
		// Keys let go on this screen were never released in the game.
		FlackThread.freeze();
		FlackMain.ft.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		FlackMain.go.th.stop();
		SoundEffect.GAMEOVER.stop();
		FlackThread.startMusic();
	}
	
	public void mouseDragged(MouseEvent e) { }

	public void mouseMoved(MouseEvent e) {
		int x = 0;
		int y = 0;
		if (FlackMain.stretch == false) {
			// App normal
			x = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / FlackMain.height; 
			y = e.getY() * 512 / FlackMain.height;
		} else {
			// App stretched
			x = e.getX() * 512 / FlackMain.width; 
			y = e.getY() * 512 / FlackMain.height;
		}		
		// Same mapping as mouseReleased, but only the highlight moves; nothing is pressed.
		if (x >= x1 && x < x1 + 200 && y >= y1 && y < y1 + 40) selectY = y1;
		else if (x >= x2 && x < x2 + 200 && y >= y2 && y < y2 + 40) selectY = y2;
		else selectY = 0;
	}
}
