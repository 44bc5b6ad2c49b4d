/*
 * Background tracks that loop: each constant opens the clip named by its lowercased name, and play
 * restarts that clip from its first frame.
 */
import javax.sound.sampled.Clip;

public enum Music {
	INTRO, INTRO2, INTRO3, DESERT, MECH, MYST;
	
	Clip clip = Sound.load(name().toLowerCase());
	
	/**
	 * Loops the track from its start.
	 */
	public void play() {
		if(clip == null || FlackMain.sound.mute) return;
		clip.setFramePosition(0);
		clip.loop(Clip.LOOP_CONTINUOUSLY);
	}
	
	public void stop() {
		if(clip != null) clip.stop();
	}
}
