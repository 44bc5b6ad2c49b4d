/*
 * Drives the campaign menu, pause menu, credits and game-over screen through their key and mouse
 * handlers. It checks every level of each campaign file and the state each action leaves.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class CampaignTest {
	
	/**
	 * Scans the map row by row and returns on the first block with the ID.
	 */
	static boolean holds(Block[][] map, int id) {
		for(Block[] row : map) {
			for(Block block : row) if(block.getID() == id) return true;
		}
		return false;
	}
	
	@Test
	public void everyCampaignLoadsFromTheMapAndEachOfItsLevelsParses() throws Exception {
		for(int n = 1; n <= 4; n++) {
			Game.frame().add(FlackMain.cm = new CampaignMenu());
			Game.halt(FlackMain.cm.th);
			FlackMain.cm.loadCampaign("campaign" + n + ".flack");
			Game.halt(FlackMain.ft.th);
			int levels = FlackThread.renderer.camp.ds.levelHolder.size();
			assertTrue(levels >= 2);
			for(int level = 0; level < levels; level++) {
				// loadCampaign shows level 0, and each later level is reached by stepping
				// adjustLevel forward by one, which currentLevel must follow.
				if(level > 0) FlackThread.adjustLevel(1);
				assertEquals(level, FlackThread.renderer.camp.currentLevel);
				// The player starts on ground, and the level has a finish and coins.
				assertTrue(FlackThread.renderer.map[8][8].getID() > 0);
				assertTrue(holds(FlackThread.renderer.map, 39));
				assertTrue(FlackThread.renderer.camp.coinCount > 0);
			}
		}
	}
	
	@Test
	public void pauseRestartCountsARetryAndReloadsTheLevel() {
		FlackThread ft = Game.play(Game.text(Game.island(20, 15), Game.enemy(7, 9, 8)));
		Game.press(ft, KeyEvent.VK_D);
		Game.tick(30);
		Game.release(ft, KeyEvent.VK_D);
		// Thirty ticks of walking right from x 272 at speed 2 reach the coin placed in column 9.
		assertEquals(1, FlackThread.pl.coins);
		Game.press(ft, KeyEvent.VK_ESCAPE);
		assertTrue(FlackThread.pause);
		FlackMain.stretch = true;
		// The Restart button is at (156, 250) to (356, 290) on the canvas.
		ft.mousePressed(Game.mouse(ft, MouseEvent.MOUSE_PRESSED, 256, 270, 1));
		FlackMain.stretch = false;
		assertFalse(FlackThread.pause);
		// Restart counts one retry, puts the player back at x 272, and reloads the level, so the
		// coin just collected is back among the enemies.
		assertEquals(1, FlackThread.pl.retries);
		assertEquals(272, FlackThread.pl.x, 0);
		assertEquals(1, FlackThread.enemies.coin.size());
	}
	
	@Test
	public void bAtACampaignsCreditsLeavesThemShowing() {
		FlackThread ft = Game.play(Game.text(Game.island(20, 15), ""));
		// Stepping past this level completes the chapter, so the credits are showing before B is
		// pressed.
		FlackThread.adjustLevel(1);
		assertTrue(FlackThread.chapterCompleted);
		Game.press(ft, KeyEvent.VK_B);
		assertTrue(FlackThread.chapterCompleted);
	}
	
	@Test
	public void gameOverQuitGoesToTheMainMenu() {
		Game.play(Game.text(Game.island(20, 15), ""));
		// A hit of 100 from full health reaches 0, which swaps the game for the game-over screen.
		FlackThread.pl.hurtPlayer(100);
		Game.halt(FlackMain.go.th);
		Game.press(FlackMain.go, KeyEvent.VK_ESCAPE);
		// Escape on the game-over screen must leave the main menu as the frame's only shown
		// component.
		assertSame(FlackMain.mm, FlackMain.jf.getContentPane().getComponent(0));
		Game.halt(FlackMain.mm.th);
	}
}
