/**
 * Tips shown on the level-complete card.
 */
public class Tips {
	String[] tips = {
		"Come down on an enemy to stomp it.",
		"Fall in the water and you lose health.",
		"Collect every coin of a level for full health.",
		"Boots make your jumps bigger.",
		"A magnet pulls the coins to you.",
		"A shield destroys the enemies you touch.",
		"Booster pads launch you across wide water.",
		"[M] mutes the sound, [G] toggles the graphics.",
		"[F11] stretches the screen, [F12] toggles full screen."
	};
	/**
	 * Until pick is called, the card shows the first tip.
	 */
	String tip = tips[0];
	
	public void pick() {
		// Math.random is below 1, so the product floors to an index from 0 to tips.length - 1,
		// each tip equally likely.
		tip = tips[(int) (Math.random() * tips.length)];
	}
	
	public String getTip() {
		return tip;
	}
}
