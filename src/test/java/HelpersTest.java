import static org.junit.Assert.*;

import org.junit.Test;

public class HelpersTest {
	
	@Test
	public void theJumpArcPeaksHalfWayLandsAtItsLengthAndFallsPastIt() {
		// Length 34 and peak 6: after 17 steps of 1, halfway, y is 6.
		JumpAccelerator arc = new JumpAccelerator(34, 6, 1);
		for(int i = 0; i < 17; i++) arc.accelerate();
		assertEquals(6, arc.y, 1e-9);
		for(int i = 0; i < 17; i++) arc.accelerate();
		assertEquals(34, arc.x, 1e-9);
		assertEquals(0, arc.y, 1e-9);
		arc.accelerate();
		double y = arc.y;
		arc.accelerate();
		assertTrue(y < 0 && arc.y < y);
		
		// The boots' longer, higher arc lasts until the next reset.
		arc.adjustSlope(50, 50);
		// The arc is now 34 + 50 = 84 long with a peak of 6 + 50 = 56, so its middle, 42, is the
		// top.
		arc.set(42);
		assertEquals(56, arc.y, 1e-9);
		arc.reset();
		assertEquals(0, arc.x, 1e-9);
		assertEquals(34, arc.length, 1e-9);
	}
	
	@Test
	public void aSprintSpeedStaysBetweenZeroAndItsMax() {
		// Max 4; a deceleration of 2 takes 4 to 2, then to 0, and never below.
		SprintAccelerator speed = new SprintAccelerator(4, 0.1, 2);
		for(int i = 0; i < 100; i++) speed.accelerate();
		assertEquals(4, speed.y, 1e-9);
		speed.decelerate();
		assertEquals(2, speed.y, 1e-9);
		speed.decelerate();
		speed.decelerate();
		assertEquals(0, speed.y, 1e-9);
	}
	
	@Test
	public void tilesAndEnemyIconsAreFoundOnTheirSheets() {
		TextureFinder tf = new TextureFinder(6, 8);
		// Tile ID 10 is the second cell of the second row of 16x20 cells.
		tf.setXY(10 - 1);
		assertEquals(16, tf.x);
		assertEquals(20, tf.y);
		// Water gives a cell left of the sheet, so nothing is drawn.
		tf.setXY(0 - 1);
		assertTrue(tf.x + 16 <= 0);
		// Reading back: with 8 cells of 16x20 per row, pixel (127, 119) is column 7, row 5, so 5 *
		// 8 + 7 + 1 = 48. Outside the 128-pixel-wide sheet the third argument comes back.
		assertEquals(10, tf.getType(17, 21, 5));
		assertEquals(48, tf.getType(127, 119, 5));
		assertEquals(5, tf.getType(128, 10, 5));
		assertEquals(5, tf.getType(10, -1, 5));
		
		EnemyIcon ei = new EnemyIcon(4, 4);
		ei.setXY(9 - 1);
		assertEquals(0, ei.x);
		assertEquals(32, ei.y);
	}
}
