import javax.sound.sampled.Clip;

public enum SoundEffect {
	POP, POP2, JUMP2, FEAR, GAMEOVER;
	
	Clip clip = Sound.load(name().toLowerCase());
	
	/**
	 * Plays once from the start, unless it is still playing.
	 */
	public void play() {
		// A sound that is still running is not restarted, so repeated triggers do not cut it
		// short.
		if(clip == null || FlackMain.sound.mute || clip.isRunning()) return;
		clip.setFramePosition(0);
		clip.start();
	}
	
	public void stop() {
		if(clip != null) clip.stop();
	}
}
