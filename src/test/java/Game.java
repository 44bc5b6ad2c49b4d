import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFrame;

/**
 * Test helper: builds levels, and plays them in a FlackThread whose loop thread is stopped, so
 * the test runs the ticks itself.
 */
class Game {
	
	static {
		// Set in a static block so the level directory is in place before any test builds or plays
		// a level.
		FlackMain.dir = "target" + File.separator + "levels" + File.separator;
	}
	
	/**
	 * A frame of 512x512, so that with stretch on mouse events take canvas coordinates.
	 */
	static JFrame frame() {
		if(FlackMain.jf == null) FlackMain.jf = new JFrame();
		FlackMain.jf.getContentPane().removeAll();
		FlackMain.jf.setSize(512, 512);
		FlackMain.resize(512, 512);
		return FlackMain.jf;
	}
	
	static FlackThread play(String... levels) {
		// These flags are static and outlive a test; any of the first three left set makes tick
		// return at once.
		FlackThread.pause = FlackThread.levelCompleted = FlackThread.chapterCompleted = FlackThread.skip = false;
		frame().add(FlackMain.ft = new FlackThread());
		// The loop thread is stopped before levels are added, so only the test's own ticks change
		// the world.
		halt(FlackMain.ft.th);
		for(String level : levels) FlackThread.renderer.camp.ds.levelHolder.add(level);
		FlackThread.adjustLevel(0);
		// Retries start from zero, so the game-over test can expect exactly one after a retry.
		FlackThread.pl.retries = 0;
		return FlackMain.ft;
	}
	
	/**
	 * One pass of FlackThread.run's world update a tick.
	 */
	static void tick(int n) {
		for(int i = 0; i < n; i++) {
			// DELAY is 0 while the game-over screen shows, and then no ticks run, as in the paused
			// loop.
			if(FlackThread.pause || FlackThread.levelCompleted || FlackThread.chapterCompleted || FlackMain.ft.DELAY == 0) return;
			FlackThread.pl.checkPlayer();
			FlackThread.enemies.checkEnemies();
			FlackThread.trail.checkTrail();
			FlackThread.splash.checkSplash();
			FlackThread.explosion.checkExplosion();
		}
	}
	
	/**
	 * Stops a screen's loop thread as the screens stop each other's, but only while it sleeps
	 * between two passes, so that it leaves nothing half done in the run.
	 */
	static void halt(Thread th) {
		while(th.isAlive() && th.getState() != Thread.State.TIMED_WAITING) Thread.yield();
		// Waiting for TIMED_WAITING means the thread is asleep, so stop ends it between two
		// passes; join makes sure it is gone before the test goes on.
		th.stop();
		try {
			th.join();
		} catch(InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
	
	static void press(Component c, int key) {
		((KeyListener) c).keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}
	
	static void release(Component c, int key) {
		((KeyListener) c).keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}
	
	static MouseEvent mouse(Component c, int id, int x, int y, int button) {
		return new MouseEvent(c, id, 0, 0, x, y, 1, false, button);
	}
	
	static int[][] water(int cols) {
		// All zeros, and tile 0 is water.
		return new int[16][cols];
	}
	
	static void fill(int[][] map, int id, int col0, int row0, int col1, int row1) {
		for(int row = row0; row <= row1; row++) {
			for(int col = col0; col <= col1; col++) map[row][col] = id;
		}
	}
	
	static String enemy(int type, int col, int row) {
		// Positions are in pixels, 32 per tile: enemy(7, 10, 8) gives ":0703200256".
		return String.format(":%02d%04d%04d", type, col * 32, row * 32);
	}
	
	/**
	 * A level as the files hold it: 16 rows of two-digit tile IDs, then the enemy records.
	 */
	static String text(int[][] map, String enemies) {
		StringBuilder s = new StringBuilder();
		for(int[] row : map) {
			// IDs are written as two digits, so 1 becomes "01".
			for(int id : row) s.append(String.format("%02d", id));
			s.append("\n");
		}
		return s.append(enemies).append("\n").toString();
	}
	
	/**
	 * Ground on rows 7 to 9 from column 6 to the given last column, the player's start in it.
	 */
	static int[][] island(int cols, int lastCol) {
		int[][] map = water(cols);
		fill(map, 1, 6, 7, lastCol, 9);
		return map;
	}
}
