/*
 * Plays small generated levels through the game's own enemy checks and ticks. One test kills the
 * boss and checks its four strikes, seven coins, single explosion and the redrawn hidden path. The
 * other checks that the keeper uncloaks near the player and dies to a stomp.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class BossAndKeeperTest {
	
	/**
	 * Puts the player on the enemy at (x, y), coming down from a jump, for one enemy pass.
	 */
	static void comeDownOn(double x, double y) {
		Player pl = FlackThread.pl;
		pl.x = x + 16;
		pl.y = y + 32;
		pl.jumping = true;
		// At 0.8 of the arc, the player's aZ.x is past length / 2 and aZ.y is 20.48. That lets the
		// enemy checks treat the player as coming down on the enemy.
		pl.aZ.set(pl.aZ.length * 0.8);
		FlackThread.enemies.checkEnemies();
	}
	
	@Test
	public void theBossTakesFourStrikesThenGivesSevenCoinsAndShowsTheHiddenPath() {
		int[][] map = Game.island(30, 25);
		Game.fill(map, 48, 26, 8, 28, 8);
		Game.play(Game.text(map, Game.enemy(8, 12, 8)));
		EnemyTheHand boss = FlackThread.enemies.theHand.get(0);
		Player pl = FlackThread.pl;
		assertEquals(7, FlackThread.renderer.camp.coinCount);
		// The hidden path is not drawn yet.
		assertEquals(0, FlackThread.renderer.floor1.getRGB(27 * 32 + 8, 8 * 32 + 8) >>> 24);
		
		// Touched at its height it hurts.
		pl.x = boss.x + 16;
		pl.y = boss.y + 32;
		FlackThread.enemies.checkEnemies();
		// The player has no shield and no pain time yet, so this touch costs 15 health, taking it
		// from 100 to 85.
		assertEquals(85, pl.health);
		
		comeDownOn(boss.x, boss.y);
		assertEquals(75, boss.health);
		// While it flickers it takes no strike.
		comeDownOn(boss.x, boss.y);
		assertEquals(75, boss.health);
		// Each round moves the player away and runs 50 passes, so the boss's 50-tick painTime runs
		// out before the next strike. The three strikes take its health from 75 to 0.
		for(int strike = 0; strike < 3; strike++) {
			pl.x = 0;
			for(int i = 0; i < 50; i++) FlackThread.enemies.checkEnemies();
			comeDownOn(boss.x, boss.y);
		}
		assertTrue(FlackThread.enemies.theHand.isEmpty());
		assertEquals(7, pl.coins);
		assertEquals(1, FlackThread.explosion.x.size());
		assertTrue(FlackThread.renderer.addInvisible);
		assertTrue(FlackThread.renderer.floor1.getRGB(27 * 32 + 8, 8 * 32 + 8) >>> 24 > 0);
	}
	
	@Test
	public void theKeeperUncloaksNearThePlayerAndDiesToAStompWithoutACoin() {
		FlackThread ft = Game.play(Game.text(Game.island(30, 25), Game.enemy(9, 14, 8)));
		EnemyKeeper keeper = FlackThread.enemies.keeper.get(0);
		Game.tick(1);
		assertTrue(keeper.cloak);
		Game.press(ft, KeyEvent.VK_D);
		// Walking right until the keeper uncloaks, with at most 100 ticks.
		for(int i = 0; i < 100 && keeper.cloak; i++) Game.tick(1);
		Game.release(ft, KeyEvent.VK_D);
		assertFalse(keeper.cloak);
		assertTrue(FlackThread.pl.x > 14 * 32 + 16 - 96 - 3);
		
		// A keeper drops no coin, and a stomp costs the player no health.
		comeDownOn(keeper.x, keeper.y);
		assertTrue(FlackThread.enemies.keeper.isEmpty());
		assertEquals(0, FlackThread.pl.coins);
		assertEquals(1, FlackThread.explosion.x.size());
		assertEquals(100, FlackThread.pl.health);
	}
}
