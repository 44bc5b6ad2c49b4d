import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class StartTest {
	
	@Test
	public void theIntroGivesWayToTheMenuOnAKeyAndTheMenuSwitchesScreenAndSound() {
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
		
		Game.halt(mm.th);
		FlackMain.jf.dispose();
		FlackMain.jf = null;
	}
}
