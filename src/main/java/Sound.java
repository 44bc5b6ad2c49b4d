import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * The game's sound switch. With mute on, Music and SoundEffect play nothing.
 */
public class Sound {
	boolean mute;
	
	public void muteAll() {
		mute = true;
	}
	
	public void unMuteAll() {
		mute = false;
	}
	
	public void stopAll() {
		// Stops every clip, even while muted.
		for(Music m : Music.values()) m.stop();
		for(SoundEffect s : SoundEffect.values()) s.stop();
	}
	
	/**
	 * Opens a clip from src/main/resources/sounds. Without a sound device there is no clip, and the
	 * sound stays silent.
	 */
	static Clip load(String name) {
		try {
			// Any failure, including a missing file or no sound device, returns null. Music and
			// SoundEffect check for null before use.
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(Sound.class.getResource("/sounds/" + name + ".wav")));
			return clip;
		} catch(Exception e) {
			return null;
		}
	}
}
