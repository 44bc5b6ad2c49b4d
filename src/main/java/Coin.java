/**
 * A collectible coin that checkCoin updates each tick: when near the player it tests for pickup,
 * advances its four-frame animation and, while the player has the magnet, slides toward them. It
 * starts at a random spot in an area 512 high and four screens wide, and dead marks it as
 * collected.
 */
public class Coin {
	int aX;
	int aY;
	int animationTime;
	int hitBox;
	
	double x, y;
	
	JumpAccelerator aZ;
	boolean jumping;
	boolean dead;
	boolean inWater;
	
	public Coin() {
		this.y = (int) (Math.random() * (512 - 16));
		this.x = (int) (Math.random() * ((512 - 16) * 4));
		this.aZ = new JumpAccelerator(100, 140, 0.8);
		this.hitBox = 28;
	}
	
	public void checkCoin() {
		// Coins more than 276 pixels from the player in x are not collected, animated or moved.
		if(Math.abs(this.x - FlackThread.pl.x) < 276) {
			if(Math.abs((this.x + 16) - FlackThread.pl.x) < hitBox && (Math.abs((this.y + 32) - FlackThread.pl.y) < hitBox) && !FlackThread.pl.respawning) {
				if(((Math.abs(this.aZ.y - FlackThread.pl.aZ.y) < 16) || FlackThread.pl.magnet) && !this.dead) {
					this.dead = true;
					FlackThread.pl.addCoin(this.x, this.y);
				}
			}
			animate();
			move();
		}
	}
	public void animate() {
		// animationTime counts down by 2 from 40, so each frame at aX 0, 16, 32 and 48 lasts five
		// ticks.
		if(this.animationTime > 0) {
			this.animationTime -= 2;
		} else {
			this.animationTime = 40;
		}
		if(this.animationTime > 30) {
			this.aX = 0;
		} else if(this.animationTime > 20 && this.animationTime <= 30) {
			this.aX = 16;
		} else if(this.animationTime > 10 && this.animationTime <= 20) {
			this.aX = 32;
		} else if(this.animationTime > 0 && this.animationTime <= 10) {
			this.aX = 48;
		}
	}
	
	public void move() {
		//Slide to the player
		if(FlackThread.pl.magnet && Math.abs((this.x + 16) - FlackThread.pl.x) < 128 && (Math.abs((this.y + 32) - FlackThread.pl.y) < 128)) {
			if(this.x > FlackThread.pl.x - 16) {
				this.x -= 1;
			} else {
				this.x += 1;
			}
			if(this.y > FlackThread.pl.y - 16) {
				this.y -= 1;
			} else {
				this.y += 1;
			}
		}
	}
	
	public void setXY(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public boolean isDead() {
		return this.dead;
	}
}
