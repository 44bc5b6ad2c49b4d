import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Test;

public class CustomLevelsTest {
	
	static void click(LevelMakerThread lm, int x, int y) {
		// A press and a release at the same point make one click.
		lm.mousePressed(Game.mouse(lm, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1));
		lm.mouseReleased(Game.mouse(lm, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1));
	}
	
	/**
	 * An editor in a frame of its size, so that a paint still running keeps mouse y as canvas y.
	 */
	static LevelMakerThread editor() {
		Game.frame().setSize(518, 650);
		FlackMain.resize(518, 650);
		LevelMakerThread lm = FlackMain.lm = new LevelMakerThread();
		Game.halt(lm.th);
		return lm;
	}
	
	@Test
	public void aLevelDrawnInTheEditorIsSavedAndPlayedWithItsTilesAndEnemies() {
		Game.frame();
		// The editor's view is 650 high, so at that height its mouse y is its canvas y.
		FlackMain.resize(518, 650);
		LevelMakerThread lm = FlackMain.lm = new LevelMakerThread();
		Game.halt(lm.th);
		FlackMain.jf.add(lm);
		// The name has no extension. The existence check below shows that saving adds .flack.
		final File file = new File(FlackMain.dir + "drawn");
		// Deleted first, so only this save can make the check pass.
		new File(FlackMain.dir + "drawn.flack").delete();
		// The save dialog returns the file at once instead of waiting for input.
		lm.fc = new JFileChooser() {
			private static final long serialVersionUID = 1L;
			public int showSaveDialog(Component parent) {
				setSelectedFile(file);
				return APPROVE_OPTION;
			}
		};
		// Ground dragged along row 8 from column 2 to 9, and one block of type 2 at column 11.
		lm.mousePressed(Game.mouse(lm, MouseEvent.MOUSE_PRESSED, 2 * 32 + 5, 8 * 32 + 5, MouseEvent.BUTTON1));
		// Steps of 8 pixels leave no column between 2 and 9 unvisited.
		for(int x = 2 * 32 + 5; x < 10 * 32; x += 8) lm.mouseDragged(Game.mouse(lm, MouseEvent.MOUSE_DRAGGED, x, 8 * 32 + 5, 0));
		lm.mouseReleased(Game.mouse(lm, MouseEvent.MOUSE_RELEASED, 10 * 32, 8 * 32 + 5, MouseEvent.BUTTON1));
		// After W the next block is type 2, as the check at column 11 shows.
		Game.press(lm, KeyEvent.VK_W);
		click(lm, 11 * 32 + 5, 8 * 32 + 5);
		// The enemy chooser, then six steps up to the coin, type 7; a coin at column 5, a hopper
		// at column 4.
		click(lm, 260, 560);
		click(lm, 4 * 32 + 5, 8 * 32 + 5);
		for(int i = 0; i < 6; i++) click(lm, 280, 560);
		click(lm, 5 * 32 + 5, 8 * 32 + 5);
		assertEquals(1, lm.coinCount);
		
		Game.press(lm, KeyEvent.VK_ENTER);
		Game.halt(FlackMain.ft.th);
		assertTrue(new File(FlackMain.dir + "drawn.flack").exists());
		assertSame(FlackMain.ft, FlackMain.jf.getContentPane().getComponent(0));
		Block[][] map = FlackThread.renderer.map;
		for(int col = 0; col < FlackThread.renderer.cols; col++) {
			// Row 8 holds the drag and the single block. An empty row 7 shows the drag stayed on
			// one row.
			assertEquals(col >= 2 && col <= 9 ? 1 : col == 11 ? 2 : 0, map[8][col].getID());
			assertEquals(0, map[7][col].getID());
		}
		assertEquals(1, FlackThread.enemies.coin.size());
		// Enemy x is the column times 32: column 5 gives 160, column 4 gives 128.
		assertEquals(160, FlackThread.enemies.coin.get(0).x, 0);
		assertEquals(1, FlackThread.enemies.hopper.size());
		assertEquals(128, FlackThread.enemies.hopper.get(0).x, 0);
		assertEquals(1, FlackThread.renderer.camp.coinCount);
	}
	
	@Test
	public void addingALevelInFrontKeepsTheShownLevelsEnemiesAndDeleteClearsThem() {
		LevelMakerThread lm = editor();
		// A coin at column 5 of row 8, then the button that adds a level in front.
		click(lm, 260, 560);
		for(int i = 0; i < 6; i++) click(lm, 280, 560);
		click(lm, 5 * 32 + 5, 8 * 32 + 5);
		click(lm, 420, 560);
		assertEquals(2, lm.ds.levelHolder.size());
		// The level that was shown moves to index 1 and keeps its coin.
		assertTrue(lm.ds.levelHolder.get(1).contains(Game.enemy(7, 5, 8)));
		// The new level is still empty, so it has the 16 columns of a new level.
		assertEquals(16, lm.ds.updateColumns(1, 0));
		assertEquals("", lm.ds.enemyHolder);
		
		// A coin in the new level counts 1, and Delete clears it.
		click(lm, 5 * 32 + 5, 8 * 32 + 5);
		assertEquals(1, lm.coinCount);
		Game.press(lm, KeyEvent.VK_DELETE);
		assertEquals("", lm.ds.enemyHolder);
		assertEquals(0, lm.coinCount);
	}
	
	@Test
	public void erasingPastTheRightEdgeOfAScrolledViewKeepsTheBlocksOutOfView() {
		LevelMakerThread lm = editor();
		// A block at column 3 of row 6, then the view scrolled 13 columns right.
		click(lm, 3 * 32 + 5, 6 * 32 + 5);
		for(int i = 0; i < 13; i++) Game.press(lm, KeyEvent.VK_D);
		// x = 600 is past the 518-pixel view, and button 3 erases. The block at column 3, now out
		// of view, must stay.
		lm.mousePressed(Game.mouse(lm, MouseEvent.MOUSE_PRESSED, 600, 6 * 32 + 5, MouseEvent.BUTTON3));
		assertEquals(1, lm.map.size());
	}
	
	@Test
	public void theStandAloneStartOpensTheEditorInItsOwnWindow() throws Exception {
		// With jf null, main builds its own frame.
		FlackMain.jf = null;
		LevelMakerMain.main(new String[0]);
		assertSame(FlackMain.lm, FlackMain.jf.getContentPane().getComponent(0));
		assertTrue(FlackMain.jf.isVisible());
		// Gives the editor's loop time to run against the frame.
		Thread.sleep(500);
		// Its loop runs on the same frame and holds it at the editor's width.
		assertTrue(FlackMain.lm.th.isAlive());
		assertEquals(518, FlackMain.jf.getWidth());
		Game.halt(FlackMain.lm.th);
		// Disposed and set to null so later tests build their own frame.
		FlackMain.jf.dispose();
		FlackMain.jf = null;
	}
	
	@Test
	public void randomLevelsAreSixLevelsInOrderTheLastWithTheBoss() throws Exception {
		Game.frame().add(FlackMain.mm = new MainMenu());
		Game.halt(FlackMain.mm.th);
		FlackMain.mm.playRand();
		Game.halt(FlackMain.ft.th);
		assertFalse(FlackThread.loading);
		assertEquals(6, FlackThread.renderer.camp.ds.levelHolder.size());
		for(int level = 0; level < 6; level++) {
			// N goes on to the next level's card, a second N leaves the card.
			if(level > 0) {
				Game.press(FlackMain.ft, KeyEvent.VK_N);
				Game.press(FlackMain.ft, KeyEvent.VK_N);
			}
			assertEquals(level, FlackThread.renderer.camp.currentLevel);
			assertTrue(FlackThread.renderer.map[8][8].getID() > 0);
			assertTrue(CampaignTest.holds(FlackThread.renderer.map, 39));
			assertEquals(level == 5 ? 1 : 0, FlackThread.enemies.theHand.size());
		}
		// skip is static, so it is cleared to keep it out of later tests.
		FlackThread.skip = false;
	}
	
	@Test
	public void everyBossLevelHoldsItsWholeFinish() {
		RandomMap rm = new RandomMap();
		// Each of 200 random boss levels must hold exactly four finish tiles.
		for(int n = 0; n < 200; n++) {
			rm.addBossLevel();
			int finish = 0;
			for(Block[] row : rm.getMap()) {
				for(Block block : row) if(block.getID() == 39) finish++;
			}
			assertEquals(4, finish);
		}
	}
	
	@Test
	public void f1WritesTheRenderedFloorToMapSample() throws Exception {
		FlackThread ft = Game.play(Game.text(Game.island(20, 15), ""));
		File sample = new File("mapSample.png");
		// Deleted first, so a file left from an earlier run cannot pass.
		sample.delete();
		Game.press(ft, KeyEvent.VK_F1);
		BufferedImage image = ImageIO.read(sample);
		// The image is 22 by 18 tiles of 32 pixels for this island.
		assertEquals((20 + 2) * 32, image.getWidth());
		assertEquals(18 * 32, image.getHeight());
		sample.delete();
	}
}
