/*
 * Loads the images for one screen, all at once in the constructor. Each one goes through load,
 * which reads the PNG with the field's own name from the textures folder at the root of the class
 * path.
 */
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The images of one screen, from src/main/resources/textures.
 */
public class Textures {
	/**
	 * Each field's name is also its file name, so bg1 comes from /textures/bg1.png and
	 * selectSquareSmall from /textures/selectSquareSmall.png.
	 */
	BufferedImage bg1, player, splash, shadow, trail, trail2, trail3, coin, hopper, gear, dot, boxer,
	ghast, hand, keeper, explosion, screen, shader, pain, health, items, chapters, credits,
	menuItems, menuBackground, flackLogo, volume, storyboard, map, campaigns, selectShadow,
	selectBox, gameOver, terrain, editBox, selectIcon, enemyIcon, options, selectSquare,
	selectSquareSmall;
	
	/**
	 * The loads run in a fixed order, and the first image that fails ends construction with its
	 * exception. No Textures object is then left half filled with null images.
	 */
	public Textures() {
		bg1 = load("bg1");
		player = load("player");
		splash = load("splash");
		shadow = load("shadow");
		trail = load("trail");
		trail2 = load("trail2");
		trail3 = load("trail3");
		coin = load("coin");
		hopper = load("hopper");
		gear = load("gear");
		dot = load("dot");
		boxer = load("boxer");
		ghast = load("ghast");
		hand = load("hand");
		keeper = load("keeper");
		explosion = load("explosion");
		screen = load("screen");
		shader = load("shader");
		pain = load("pain");
		health = load("health");
		items = load("items");
		chapters = load("chapters");
		credits = load("credits");
		menuItems = load("menuItems");
		menuBackground = load("menuBackground");
		flackLogo = load("flackLogo");
		volume = load("volume");
		storyboard = load("storyboard");
		map = load("map");
		campaigns = load("campaigns");
		selectShadow = load("selectShadow");
		selectBox = load("selectBox");
		gameOver = load("gameOver");
		terrain = load("terrain");
		editBox = load("editBox");
		selectIcon = load("selectIcon");
		enemyIcon = load("enemyIcon");
		options = load("options");
		selectSquare = load("selectSquare");
		selectSquareSmall = load("selectSquareSmall");
	}
	
	BufferedImage load(String name) {
		try {
			// The leading slash makes the path absolute from the class-path root rather than
			// relative to the package. A missing file gives a null URL, and ImageIO.read rejects
			// it with an exception, which the catch below wraps with the texture's name.
			return ImageIO.read(Textures.class.getResource("/textures/" + name + ".png"));
		} catch(Exception e) {
			throw new RuntimeException("missing texture " + name, e);
		}
	}
}
