/*
 * Plays whole levels through the Game helpers: each test builds a map, starts it with Game.play,
 * sends keys straight to the FlackThread and advances the world with Game.tick, then checks the
 * static Player and screen state. Since the loop thread is stopped, the world moves only when a
 * test ticks it, so step counts are exact. Loops that tick until a flag changes are capped, so a
 * failing case ends instead of hanging.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class PlayerTest {
	
	@Test
	public void aLevelPlayedToItsFinishLoadsTheNextWithItsCoinPercent() {
		int[][] first = Game.island(20, 15);
		// Column 14 becomes tile 39 on all three ground rows, inside the island that runs to
		// column 15, so walking right meets it before any water.
		Game.fill(first, 39, 14, 7, 14, 9);
		// One coin on the way, one off it.
		FlackThread ft = Game.play(Game.text(first, Game.enemy(7, 10, 8) + Game.enemy(7, 10, 9)), Game.text(Game.island(24, 20), ""));
		Game.press(ft, KeyEvent.VK_D);
		for(int i = 0; i < 300 && !FlackThread.levelCompleted; i++) Game.tick(1);
		Game.release(ft, KeyEvent.VK_D);
		assertTrue(FlackThread.levelCompleted);
		assertEquals(1, FlackThread.pl.coins);
		// One of the two coins placed gives 50.
		assertEquals(50, FlackThread.pl.coinPercent);
		assertFalse(FlackThread.pl.bonus);
		assertEquals(1, FlackThread.renderer.camp.currentLevel);
		assertEquals(24, FlackThread.renderer.cols);
		assertEquals(272, FlackThread.pl.x, 0);
		Game.press(ft, KeyEvent.VK_SPACE);
		assertFalse(FlackThread.levelCompleted);
		assertTrue(FlackThread.pl.coinMessage > 0);
	}
	
	@Test
	public void aJumpLandsOnGroundButWalkingIntoWaterSinksAndRespawnsOnTheLastGround() {
		FlackThread ft = Game.play(Game.text(Game.island(20, 10), ""));
		Player pl = FlackThread.pl;
		Game.press(ft, KeyEvent.VK_SPACE);
		// Eighty ticks cover the whole arc, so the jump has landed and its arc counter is back at
		// zero.
		Game.tick(80);
		assertFalse(pl.jumping);
		assertEquals(0, pl.aZ.x, 0);
		assertFalse(pl.disabled);
		assertEquals(100, pl.health);
		
		Game.press(ft, KeyEvent.VK_D);
		// Ground ends at column 10, so walking right soon leaves it.
		for(int i = 0; i < 100 && !pl.disabled; i++) Game.tick(1);
		Game.release(ft, KeyEvent.VK_D);
		// Sinking is drawn under the floor, with a splash.
		assertTrue(pl.disabled);
		assertTrue(pl.aZ.x >= pl.aZ.length);
		assertEquals(1, FlackThread.splash.x.size());
		Game.tick(30);
		assertTrue(pl.respawning);
		for(int i = 0; i < 200 && pl.disabled; i++) Game.tick(1);
		assertFalse(pl.respawning);
		// With 32-pixel tiles, 10 * 32 + 16 = 336 falls within column 10, the last ground column
		// walked on; the fall cost 20 of the 100 health.
		assertEquals(10 * 32 + 16, pl.x, 0);
		assertEquals(288, pl.y, 0);
		assertEquals(80, pl.health);
		assertTrue(pl.painTime > 0);
	}
	
	@Test
	public void noHealthBringsTheGameOverScreenAndRetryRestoresTheGame() {
		FlackThread ft = Game.play(Game.text(Game.island(20, 15), ""));
		// D is held when the player dies; its release goes to the game-over screen.
		Game.press(ft, KeyEvent.VK_D);
		FlackThread.pl.hurtPlayer(100);
		GameOverScreen go = FlackMain.go;
		Game.halt(go.th);
		assertSame(go, FlackMain.jf.getContentPane().getComponent(0));
		// A DELAY of 0 also makes Game.tick return without updating.
		assertEquals(0, ft.DELAY);
		Game.press(go, KeyEvent.VK_SPACE);
		assertSame(ft, FlackMain.jf.getContentPane().getComponent(0));
		assertEquals(15, ft.DELAY);
		assertEquals(100, FlackThread.pl.health);
		assertEquals(1, FlackThread.pl.retries);
		assertFalse(FlackThread.pl.right);
	}
	
	/**
	 * Jumps, and once high passes over the coin at column 9 of the start row.
	 */
	static void jumpOverTheCoin(FlackThread ft) {
		Game.press(ft, KeyEvent.VK_SPACE);
		Game.tick(15);
		Game.press(ft, KeyEvent.VK_D);
		Game.tick(55);
		Game.release(ft, KeyEvent.VK_D);
	}
	
	@Test
	public void aCoinPassedHighIsLeftUnlessTheMagnetPicksItAtAnyHeight() {
		FlackThread ft = Game.play(Game.text(Game.island(20, 15), Game.enemy(7, 9, 8)));
		jumpOverTheCoin(ft);
		assertEquals(0, FlackThread.pl.coins);
		FlackThread.adjustLevel(0);
		// The magnet is set after the restart, and the same jump now collects the coin it passed
		// over.
		FlackThread.pl.magnet = true;
		jumpOverTheCoin(ft);
		assertEquals(1, FlackThread.pl.coins);
	}
	
	@Test
	public void anItemTileGivesAMissingItemEachVisitAndBootsJumpFarther() {
		int[][] map = Game.island(20, 15);
		map[8][9] = 45;
		FlackThread ft = Game.play(Game.text(map, ""));
		Player pl = FlackThread.pl;
		Game.press(ft, KeyEvent.VK_D);
		Game.tick(20);
		Game.release(ft, KeyEvent.VK_D);
		assertTrue(pl.boots);
		// Staying on the tile gives nothing more; stepping off and back on gives the next missing
		// item.
		Game.tick(5);
		assertFalse(pl.magnet);
		Game.press(ft, KeyEvent.VK_A);
		Game.tick(15);
		Game.release(ft, KeyEvent.VK_A);
		Game.press(ft, KeyEvent.VK_D);
		Game.tick(5);
		Game.release(ft, KeyEvent.VK_D);
		assertTrue(pl.magnet);
		assertFalse(pl.shield);
		Game.press(ft, KeyEvent.VK_SPACE);
		// The boots add 50 to the base arc length of 65.
		assertEquals(65 + 50, pl.aZ.length, 0);
	}
	
	@Test
	public void theBoosterClearsTheGapOfABoosterPadThatAPlainJumpFallsIn() {
		RandomMap rm = new RandomMap();
		rm.construct();
		rm.setEnemyString("");
		// Ground on columns 2 to 8 and 17 to 23, rows 6 to 8; the booster at columns 7 and 8 of
		// row 7.
		rm.addBoosterPad(3, 9, 15);
		FlackThread ft = Game.play(FlackThread.renderer.camp.ds.toString(rm.getMap(), rm.rows, rm.cols) + rm.getEnemyString());
		Player pl = FlackThread.pl;
		Game.press(ft, KeyEvent.VK_D);
		Game.press(ft, KeyEvent.VK_SPACE);
		// D and space together give a plain jump, which ends in the gap.
		Game.tick(70);
		Game.release(ft, KeyEvent.VK_D);
		assertTrue(pl.disabled);
		
		FlackThread.adjustLevel(0);
		Game.press(ft, KeyEvent.VK_W);
		// W is held only until a jump begins, at most 20 ticks.
		for(int i = 0; i < 20 && !pl.jumping; i++) Game.tick(1);
		Game.release(ft, KeyEvent.VK_W);
		Game.press(ft, KeyEvent.VK_D);
		for(int i = 0; i < 300 && pl.jumping; i++) Game.tick(1);
		Game.release(ft, KeyEvent.VK_D);
		assertFalse(pl.disabled);
		// Columns 17 to 23 span 544 <= x < 768.
		assertTrue(pl.x >= 17 * 32 && pl.x < 24 * 32);
	}
}
