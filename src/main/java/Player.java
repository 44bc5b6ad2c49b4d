/**
 * The player. x is its centre and y its feet, in map pixels; aZ.y is its height above the ground.
 * Tile 0 is water, every other tile is ground.
 */
public class Player {
	double x, y;
	JumpAccelerator aZ;
	boolean jumping, disabled, up, down, left, right, lookingLeft, talk, respawning;
	boolean bonus, boots, magnet, shield;
	int animationTime, aboveWater, painTime, health, bloodLimit, bloodX;
	int coins, coinsCollected, coinPercent, coinMessage, coinTime, coinX, coinY, retries;
	// Source rectangle of the current frame in the player sheet.
	int aX, aY, bX, bY;
	int speed, respawnTime;
	// The centre of the last ground tile stood on, where a fall in the water comes back up.
	double groundX, groundY;
	// The tile stood on last, so an item tile gives one item a visit.
	int tileX, tileY;
	
	public Player() {
		aZ = new JumpAccelerator(65, 32, 1);
		speed = 2;
		health = 100;
		bloodLimit = 30;
		reset();
	}
	
	public void checkPlayer() {
		if(painTime > 0) painTime--;
		if(coinTime > 0) {
			coinTime--;
			coinY--;
		}
		// The finish message slides down the screen, then goes.
		if(coinMessage > 0 && ++coinMessage > 300) coinMessage = 0;
		// Below half of bloodLimit, that is under 15 health, the source x moves to 512.
		bloodX = health < bloodLimit / 2 ? 512 : 0;
		if(respawning) {
			if(--respawnTime <= 0) respawn();
			return;
		}
		if(disabled) {
			// Sinking: aZ runs on past its length, under the floor, until out of sight.
			aZ.accelerate();
			// With the base arc, y passes -48 near x = 84, about 19 steps after the fall set x to
			// 65.
			if(aZ.y < -48) {
				respawning = true;
				respawnTime = 40;
			}
			return;
		}
		move();
		// A bounce off an enemy moves aZ on, so a bounce while standing becomes a jump too.
		if(aZ.x > 0) jumping = true;
		if(jumping) {
			aZ.accelerate();
			// Landing on ground resets the arc, which also undoes a booster's adjustSlope. On
			// water, fall takes over instead.
			if(aZ.x >= aZ.length) {
				jumping = false;
				if(getTile() == 0) fall();
				else aZ.reset();
			}
		}
		int tile = getTile();
		aboveWater = tile == 0 && !disabled ? 16 : 0;
		if(!jumping && !disabled) {
			// Only walking onto the water starts a fall, so a level still loading drops nobody.
			if(tile != 0) standOn(tile);
			else if(isMoving()) fall();
		}
		animate();
	}
	
	public int getTile() {
		// Rows are taken 16 pixels above the feet. The clamps in move keep both indices inside the
		// map, for example y = rows * 32 gives row rows - 1.
		return FlackThread.renderer.map[(int) (y - 16) / 32][(int) x / 32].getID();
	}
	
	/**
	 * Held keys move the player, kept inside the map.
	 */
	public void move() {
		if(up) y -= speed;
		if(down) y += speed;
		if(left) x -= speed;
		if(right) x += speed;
		// Keeps the column index from 0 to cols - 1.
		x = Math.max(0, Math.min(x, FlackThread.renderer.cols * 32 - 1));
		y = Math.max(16, Math.min(y, FlackThread.renderer.rows * 32));
	}
	
	public void standOn(int tile) {
		int col = (int) x / 32, row = (int) (y - 16) / 32;
		// Centre and feet of the tile: column 8, row 8 gives 272 and 288, the start used by reset.
		groundX = col * 32 + 16;
		groundY = row * 32 + 32;
		if(tile == 39) finish();
		else if(tile == 43) {
			// The booster launches a jump long enough to clear its water gap.
			aZ.adjustSlope(150, 50);
			jumping = true;
			animationTime = 50;
			SoundEffect.JUMP2.play();
		} else if(tile == 45 && (col != tileX || row != tileY)) {
			// An item tile gives the first item the player lacks.
			if(!boots) boots = true;
			else if(!magnet) magnet = true;
			else shield = true;
			SoundEffect.POP2.play();
		}
		tileX = col;
		tileY = row;
	}
	
	public void fall() {
		// x = length puts y at 0, so the sinking starts at the water surface and goes below it.
		aZ.set(aZ.length);
		jumping = false;
		disabled = true;
		FlackThread.splash.add(x - 16, y - 16);
	}
	
	public void respawn() {
		respawning = false;
		disabled = false;
		x = groundX;
		y = groundY;
		aZ.reset();
		// Each fall in the water costs 20 health and may end the game.
		hurtPlayer(20);
	}
	
	public void finish() {
		int coinCount = FlackThread.renderer.camp.coinCount;
		// 3 of 4 coins gives 75. A level without coins gives 100, and bonus is then always true.
		coinPercent = coinCount > 0 ? coinsCollected * 100 / coinCount : 100;
		bonus = coinsCollected >= coinCount;
		FlackThread.levelCompleted = true;
		FlackThread.adjustLevel(1);
		coinMessage = 1;
	}
	
	public void animate() {
		// The talk frame stays while Ctrl is held.
		if(talk) return;
		if(jumping) {
			if(animationTime > 0) animationTime -= 2;
			// Jump frames run along row 16, advancing every 10 of animationTime.
			adjustAnimation(animationTime > 40 ? 0 : animationTime > 20 ? 16 : animationTime > 0 ? 32 : 48, 16, lookingLeft);
		} else if(isMoving()) {
			// Walking loops: animationTime restarts at 40 after reaching 0, and each frame lasts 5
			// ticks.
			animationTime = animationTime > 0 ? animationTime - 2 : 40;
			adjustAnimation(animationTime > 30 ? 0 : animationTime > 20 ? 16 : animationTime > 10 ? 32 : 48, 0, lookingLeft);
		} else adjustAnimation(0, 0, lookingLeft);
	}
	
	/**
	 * Shows the 16x16 frame at (x, y) of the player sheet, mirrored when looking left.
	 */
	public void adjustAnimation(int x, int y, boolean lookingLeft) {
		// Mirroring swaps the two x edges. Looking left, the frame at 0 gives aX 16 and bX 0.
		aX = lookingLeft ? x + 16 : x;
		bX = lookingLeft ? x : x + 16;
		aY = y;
		bY = y + 16;
	}
	
	public boolean isMoving() {
		return up || down || left || right;
	}
	
	public void addCoin(double x, double y) {
		coins++;
		coinsCollected++;
		coinTime = 30;
		coinX = (int) x + 8;
		coinY = (int) y;
		SoundEffect.POP2.play();
	}
	
	/**
	 * At no health the game-over screen takes the game's place, and the game stands still.
	 */
	public void hurtPlayer(int n) {
		health -= n;
		// hurtPlayer does not check painTime itself. Its callers do.
		painTime = 60;
		if(health <= 0) {
			FlackMain.ft.DELAY = 0;
			FlackMain.sound.stopAll();
			FlackMain.go = new GameOverScreen(y - 32 - aZ.y - (int) (aZ.y / 2));
			// The game screen is removed before the game-over screen is added, so component 0 is
			// the new screen.
			FlackMain.jf.remove(FlackMain.ft);
			FlackMain.jf.add(FlackMain.go);
			FlackMain.go.requestFocusInWindow();
			FlackMain.jf.setVisible(true);
		}
	}
	
	/**
	 * Back to the start of the level: column 8, row 8, with no items and no coins of this level.
	 */
	public void reset() {
		// Total coins and health carry over. Only this level's coins and items are cleared.
		x = groundX = 272;
		y = groundY = 288;
		aZ.reset();
		jumping = disabled = respawning = false;
		boots = magnet = shield = false;
		coinsCollected = 0;
		coinTime = 0;
		painTime = 0;
		// -1 matches no tile, so the first item tile stood on counts.
		tileX = tileY = -1;
	}
}
