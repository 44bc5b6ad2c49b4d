/**
 * Runs one boxer enemy that moves only up and down, chasing the player while unhurt and bouncing
 * between ends once hit. Each tick, if the player is within 512 pixels horizontally, checkBoxer
 * resolves contact and, within 128 pixels, calls move. move reads the shared boxer list, the
 * player and the tile map from FlackThread. Health starts at 100 and falls by 25 per stomp, so the
 * fourth stomp kills it.
 */
public class EnemyBoxer {

	int hitBox;
	int health;
	int aX;
	int aY;
	
	double x;
	double y;
	
	JumpAccelerator aZ;
	SprintAccelerator aU;
	SprintAccelerator aD;
	
	boolean jumping;
	boolean dead;
	boolean up, down;
	boolean goingUp;

	public EnemyBoxer () {
		
		y = (int) (Math.random() * 496);
		x = (int) (Math.random() * 496 * 4);
		
		if ((int) (Math.random() * 2) == 1) {
			up = true;
		} else {
			down = true;
		}
		
		hitBox = 28;
		health = 100;
		
		aZ = new JumpAccelerator(100, 140, 1);
		aU = new SprintAccelerator(4, 0.2, 1);
		aD = new SprintAccelerator(4, 0.2, 1);
	}
	
	public void checkBoxer (int index) {
		
		if (Math.abs(x - FlackThread.pl.x) < 512) {
			
			if (Math.abs((x + 16) - FlackThread.pl.x) < hitBox && Math.abs((y + 32) - FlackThread.pl.y) < hitBox) {
				if (!FlackThread.pl.respawning) {
					// Contact needs nearly equal jump heights; if the boxer's aZ.y is at least the
					// player's, the player takes 15 damage, or a shielded player destroys the
					// boxer.
					if (Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox) {
						if (aZ.y >= FlackThread.pl.aZ.y) {
							if (FlackThread.pl.painTime <=0) {
								if (FlackThread.pl.shield) {
									dead = true;
									FlackThread.pl.addCoin(x, y);
									FlackThread.explosion.add(x, y);
								}  else {
									FlackThread.pl.hurtPlayer(15);
								}
							}
						} else {
							// A stomp counts only once the player's aZ.x is past half its length;
							// the player is bounced to a seventh of it and health goes 100, 75,
							// 50, 25, then 0 kills.
							if (!dead && FlackThread.pl.aZ.x > FlackThread.pl.aZ.length / 2) {
								SoundEffect.POP.play();
								FlackThread.pl.aZ.set(FlackThread.pl.aZ.length / 7);
								toggleDirection();
								health -= 25;
								aX += 16;
								if (health <= 0) {
									dead = true;
									FlackThread.pl.addCoin(x, y);
									FlackThread.explosion.add(x, y);
								}
							}
						}
					}
				}
			}
			
			if (Math.abs((x + 16) - FlackThread.pl.x) < 128) {
				// At 25 health or less it stops moving but can still be stomped.
				if (health > 25) {
					move(index);
				}
			} else {
				up = false;
				down = false;
				toggleDirection();
				// Both accelerators are stopped so it starts from rest when the player comes back
				// in range.
				aU.stop();
				aD.stop();
			}
		}
	}

	/**
	 * index is this boxer's place in the shared list, so it is left out of the overlap
	 * checks.
	 */
	public void move (int index) {
		
		double enemyY = 0;
		
		boolean move = true;
		
		// Overlapping another boxer cancels this tick's move, and it is nudged one pixel away from
		// the first one found.
		for (int i = 0; i < index; i ++) {
			if (Math.abs(FlackThread.enemies.boxer.get(i).x - x) < hitBox && Math.abs(FlackThread.enemies.boxer.get(i).y - y) < hitBox) { 
				move = false;
				enemyY = FlackThread.enemies.boxer.get(i).y;
				toggleDirection();
				break;
			} 
		} for (int i = index + 1; i < FlackThread.enemies.boxer.size(); i ++) {
			if (Math.abs(FlackThread.enemies.boxer.get(i).x - x) < hitBox && Math.abs(FlackThread.enemies.boxer.get(i).y - y) < hitBox) { 
				move = false;
				enemyY = FlackThread.enemies.boxer.get(i).y;
				toggleDirection();
				break;
			} 
		} if (move){
			
			// Unhurt, it aims for 32 pixels above the player's y; once hit, it follows goingUp,
			// which each bounce flips.
			if (health >= 100) {
				if (y < FlackThread.pl.y - 32) {
					down = true;
					up = false;
				 	aU.stop();
				} else if (y > FlackThread.pl.y - 32) {
					down = false;
					up =  true;
					aD.stop();
				} else {
					aU.stop();
					aD.stop();
				}
			} else {
				if (goingUp) {
					down = false;
					up =  true;
				} else {
					down = true;
				 	up = false;
				}
			}
			
			
			if (y < 0) {
				y = 0;
			}
			// With 15 rows the limit is 432, and (432 + 30) / 32 = 14 keeps the tile lookup in the
			// last row.
			if (y > ((FlackThread.renderer.rows * 32) - 48)) {
				y = ((FlackThread.renderer.rows * 32) - 48);
			}
			
			// Each direction takes an accelerate step and then a decelerate step per tick; a step
			// onto tile ID 0 is undone and the direction reversed.
			if (up) { // UP
				if (y > 0) {
					aU.accelerate();
					y -= aU.y;
					if (FlackThread.renderer.map[(int) (y + 30) / 32][(int)(x + 16) / 32].getID() == 0) {
						up = false;
						down = true;
						y += aU.y;
						toggleDirection();
					}
				} else {
					up = false;
					down = true;
					y = 0;
					toggleDirection();
				}
			} if (down) {
				if (y < ((FlackThread.renderer.rows * 32) - 48)) {
					aD.accelerate();
					y += aD.y;
					if (FlackThread.renderer.map[(int) (y + 30) / 32][(int)(x + 16) / 32].getID() == 0) {
						down = false;
						up = true;
						y -= aD.y;
						toggleDirection();
					}
				} else {
					down = false;
					up = true;
					y = ((FlackThread.renderer.rows * 32) - 48);
					toggleDirection();
				}
			} if (up) { // UP
				if (y > 0) {
					aU.decelerate();
					y -= aU.y;
					if (FlackThread.renderer.map[(int) (y + 30) / 32][(int)(x + 16) / 32].getID() == 0) {
						up = false;
						down = true;
						y += aU.y;
						toggleDirection();
					}
				} else {
					up = false;
					down = true;
					y = 0;
					toggleDirection();
				}
			} if (down) {
				if (y < ((FlackThread.renderer.rows * 32) - 48)) {
					aD.decelerate();
					y += aD.y;
					if (FlackThread.renderer.map[(int) (y + 30) / 32][(int)(x + 16) / 32].getID() == 0) {
						down = false;
						up = true;
						y -= aD.y;
						toggleDirection();
					}
				} else {
					down = false;
					up = true;
					y = ((FlackThread.renderer.rows * 32) - 48);
					toggleDirection();
				}
			}
			
			// Still over tile ID 0 after moving, it dies with a splash.
			if (FlackThread.renderer.map[(int) (y + 30) / 32][(int)(x + 16) / 32].getID() == 0) {
				dead = true;
				FlackThread.splash.add(x, y  + 32);
			}
		} else {
			if (enemyY < y) {
				y+=1;
			} else {
				y-=1;
			}
		}
	}
	
	public void setXY (double x, double y) {
		this.x = x;
		this.y = y;
	}
	public boolean isDead () {
		return dead;
	}
	public void toggleDirection () {
		if (goingUp) {
			goingUp = false;
		} else {
			goingUp = true;
		}
	}
}
