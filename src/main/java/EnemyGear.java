public class EnemyGear {
    
    // The current sprite the enemy displays
    int aX;
    int aY;
    
    // The time between animations
    int animationTime;
    
    // The size of the gear's hit box, i.e. how close it has to be for it to hurt the player
    int hitBox;
    
    // Health of the enemy- AKA defense
    int health;
    
    // Variables for X and Y position
    double x;
    /**
     * Spawn Y is 0..495 and spawn X is 0..1983, the same spread as the other enemies.
     */
    double y = (int)(Math.random()*496);
    
    // Jump accelerator
    JumpAccelerator aZ;
   
    // Sprint Accelerators
    SprintAccelerator aL;
    SprintAccelerator aR;
    SprintAccelerator aU;
    SprintAccelerator aD;
    
    // Booleans
    boolean jumping;
    boolean dead;
    
    // Booleans for direction
    boolean left;
    boolean right;
    boolean up;
    boolean down;
    
    // Constructor
    public EnemyGear() {
        // X is up to four screens of 496 pixels wide.
        x = (int)((496)*Math.random()*4); // Random X position of up to four times 496.
        
        // Inital values
        health = 100; // 100 HP
        aX = 0; // Image X value in the spritesheet
        animationTime = 40; // Animation loop time
        hitBox = 24; // Hit box size
        aZ = new JumpAccelerator(100, 140, 1); // Creates the jump arc
        
        // Creates Sprint accelerators to accelerate the movement of the gear
        aL = new SprintAccelerator(10, 0.125, 0.5);
        aR = new SprintAccelerator(10, 0.125, 0.5);
        aU = new SprintAccelerator(10, 0.125, 0.5);
        aD = new SprintAccelerator(10, 0.125, 0.5);
    }
    
    // Checks the various interactions between the enemy and other objects
    public void checkGear(int index) {
        // Nothing happens beyond 376 pixels horizontally, including deceleration and animation.
        if (Math.abs(x - FlackThread.pl.x) < 376) { // If the gear is close to the player 
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox // If the gear and the player intersect
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox) {
                // If the gear is at least as high as the player
                if (aZ.y >= FlackThread.pl.aZ.y) {
                    // The player has to be vincible to hurt
                    if (FlackThread.pl.painTime <= 0) {
                        // Unlike the dot, a gear killed by the shield drops no coin, and no stomp
                        // case exists: a lower gear is harmless.
                        if (FlackThread.pl.shield) {
                            dead = true; // Gear dies
                            FlackThread.explosion.add(x, y); // Source of explosion
                        } else {
                            FlackThread.pl.hurtPlayer(15); // Hurts the player
                        }
                    }
                }
            }
            // The gear chases only inside a 186-pixel square around the player. Outside it,
            // stopMoving() lets its momentum bleed off.
            if (Math.abs(x - FlackThread.pl.x) < 186 // If the gear is within chasing range of the player
                    && Math.abs(y + 32 - FlackThread.pl.y) < 186) {
                 move(index);
                 animate();
            } else {
                stopMoving();
            }
        }
    }
    
    // Animates the gear
    public void animate() {
        if (animationTime > 0) {
            animationTime = animationTime - 2;
        } else {
            animationTime = 40;
        }
        if (animationTime > 30) {
            aX = 0;
        } else if (animationTime > 20 && animationTime <= 30) {
            aX = 16;
        } else if (animationTime > 10 && animationTime <= 20) {
            aX = 32;
        } else if (animationTime > 0 && animationTime <= 10) {
            aX = 48;
        }
    }
    
    // Moves the enemy
    public void move(int index) {
        boolean move = true; // Move initialized, until gear encounters an impairment
        double bX; // Initialize these for later. They will eventually be vessels of other objects' coordinates.
        double bY;
        
        bY = 0;
        bX = 0;
        
        // This whole next block basically makes sure gear doesn't run into each other.
        for (int i = 0; i < index; i++) {
            // If gear and another enemy intersect, neither can move from their current location.
            if (Math.abs(FlackThread.enemies.gear.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.gear.get(i).y - y) < hitBox) {
                move = false;

                // Records position of enemy it touched
                bY = FlackThread.enemies.gear.get(i).y;
                bX = FlackThread.enemies.gear.get(i).x;
            }
        }
        
        for (int i = index + 1; i < FlackThread.enemies.gear.size(); i++) {
            // If gear and another enemy intersect, neither can move.
            if (Math.abs(FlackThread.enemies.gear.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.gear.get(i).y - y) < hitBox) {
                move = false;

                // Records position of enemy it touched
                bY = FlackThread.enemies.gear.get(i).y;
                bX = FlackThread.enemies.gear.get(i).x;
            }
        }
        
        //If move is true, then the enemy can successfully move.
        if (move) {
            // Determines in what directions the enemy is attempting to go
            if (x < FlackThread.pl.x-16) {
                left = true;
                right = false;
            }
            if (x > FlackThread.pl.x-16) {
                right = true;
                left = false;
            }
            if (y < FlackThread.pl.y-32) {
                up = true;
                down = false;
            }
            if (y > FlackThread.pl.y-32) {
                down = true;
                up = false;
            }
            
            // Left/Right/Up/Down are accelerated towards there respectively
            if (left) {
                aL.accelerate();
                x += aL.y;
            }
            if (right) {
                aR.accelerate();
                x -= aR.y;
            }
            if (up) {
                aU.accelerate();
                y += aU.y;
            }
            if (down) {
                aD.accelerate();
                y -= aD.y;
            }
            // Each inactive direction decelerates and still applies its remaining speed, so
            // turning around is gradual.
            if (!left) {
                aL.decelerate();
                x += aL.y;
            }
            if (!right) {
                aR.decelerate();
                x -= aR.y;
            }
            if (!up) {
                aU.decelerate();
                y += aU.y;
            }
            if (!down) {
                aD.decelerate();
                y -= aD.y;
            }
            
        } else {
            // If the gear did not make it without hitting another gear, it takes damage
            health -= Math.random()*2;
            if (health <= 0) {
                dead = true;
                FlackThread.explosion.add(x, y);
            }
            
            // All directional movement is canceled
            stopMoving();
            
            // The gear will retreat because it's in pain
            if (bY < y) {
                y += 1;
            } else {
                y -= 1;
            }
            if (bX < x) {
                x += 1;
            } else {
                x -= 1;
            }
        }
        
        // Keeps the gear within the map
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // The upper clamp only triggers beyond cols*32 and resets to cols*32-1, looser than the
        // dot's limit of cols*32-48.
        if (x > FlackThread.renderer.cols*32) {
            x = FlackThread.renderer.cols*32-1;
        }
        if (y > FlackThread.renderer.rows*32) {
            y = FlackThread.renderer.rows*32-1;
        }
    }
    
    // Stops the gear's directional movement
    public void stopMoving() {
        up = false;
        down = false;
        right = false;
        left = false;
        // Every flag was just cleared, so all four branches always run. Each accelerator decays
        // and its residual speed is applied.
        if (!left) {
            aL.decelerate();
            x += aL.y;
        }
        if (!right) {
            aR.decelerate();
            x -= aR.y;
        }
        if (!up) {
            aU.decelerate();
            y += aU.y;
        }
        if (!down) {
            aD.decelerate();
            y -= aD.y;
        }
        // The sprite resets to the first frame while the gear is idle.
        if (aX != 0) {
            aX = 0;
        }
        if (aY != 0) {
            aY = 0;
        }
    }
    
    // Sets the position of the gear, used to determine new position
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }
    
    // Checks whether the gear is dead or alive
    public boolean isDead() {
        return dead;
    }
    
}
