/*
 * Starts the game through FlackMain.main and walks its first screens: a key moves the intro to the
 * main menu, F12 and F11 toggle full screen and stretch, and clicks on the speaker toggle mute.
 * Each screen's loop thread is halted before its keys are pressed, and the frame is disposed and
 * cleared at the end so later tests build a new one.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class StartTest {
	
	/**
	 * Waits up to two seconds for the component to own the keyboard.
	 */
	static boolean focused(Component c) throws InterruptedException {
		// Focus arrives through the AWT event queue, so a single check could run too early.
		for(int i = 0; i < 40 && !c.isFocusOwner(); i++) Thread.sleep(50);
		return c.isFocusOwner();
	}
	
	@Test
	public void theIntroGivesWayToTheMenuOnAKeyAndTheMenuSwitchesScreenAndSound() throws Exception {
		FlackMain.jf = null;
		FlackMain.main(new String[0]);
		assertSame(FlackMain.in, FlackMain.jf.getContentPane().getComponent(0));
		Game.halt(FlackMain.in.th);
		Game.press(FlackMain.in, KeyEvent.VK_SPACE);
		MainMenu mm = FlackMain.mm;
		assertSame(mm, FlackMain.jf.getContentPane().getComponent(0));
		assertTrue(FlackMain.fullScreen);
		assertTrue(FlackMain.jf.isUndecorated());
		
		Game.press(mm, KeyEvent.VK_F12);
		assertFalse(FlackMain.fullScreen);
		assertEquals(FlackMain.oldWidth, FlackMain.jf.getWidth());
		assertEquals(FlackMain.oldHeight, FlackMain.jf.getHeight());
		assertTrue(focused(mm));
		Game.press(mm, KeyEvent.VK_F11);
		assertTrue(FlackMain.stretch);
		// Stretched, the 512x512 canvas spans the frame; the speaker is at (450, 20) on it.
		MouseEvent speaker = Game.mouse(mm, MouseEvent.MOUSE_RELEASED, 450 * FlackMain.width / 512, 20 * FlackMain.height / 512, 1);
		mm.mouseReleased(speaker);
		assertTrue(FlackMain.sound.mute);
		mm.mouseReleased(speaker);
		assertFalse(FlackMain.sound.mute);
		Game.press(mm, KeyEvent.VK_F11);
		assertFalse(FlackMain.stretch);
		Game.press(mm, KeyEvent.VK_F12);
		assertTrue(FlackMain.fullScreen);
		assertTrue(focused(mm));
		
		Game.halt(mm.th);
		FlackMain.jf.dispose();
		FlackMain.jf = null;
	}
}
