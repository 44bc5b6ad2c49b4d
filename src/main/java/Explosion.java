/**
 * The same four-frame animation as a splash, drawn from the explosion sheet.
 */
public class Explosion extends Splash {
	
	/**
	 * Only the sheet differs. Timing and removal are those of Splash.
	 */
	public void checkExplosion() {
		checkSplash();
	}
}
