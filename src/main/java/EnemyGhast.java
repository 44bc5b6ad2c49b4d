public class EnemyGhast {
    
    // Initial values for starting sprite and animation cycle
    int aX;
    int aY;
    int animationTime;
    
    // How close the enemy needs to be to hurt the player
    int hitBox;
    
    // Refers to the X and Y location on the board
    double x;
    double y = (int)(Math.random()*496);
    
    // Accelerates a jump arc from the enemy
    JumpAccelerator aZ;
    
    // Sprint accelerators
    SprintAccelerator aL;
    SprintAccelerator aR;
    SprintAccelerator aU;
    SprintAccelerator aD;
    
    // Booleans for various events
    boolean jumping;
    boolean dead;
    
    // Booleans for various phases of the ghast
    boolean left;
    boolean right;
    boolean up;
    boolean down;
    boolean cloak;
    
    // Constructor
    public EnemyGhast() {
        x = (int)((496)*Math.random()*4); // Random X position of up to four times 496.

        // Initial values set
        aX = 64;   // image location in the spritesheet
        animationTime = 50; // Time between transitions
        cloak = true;   // Ghasts start cloaked
        hitBox = 24;    // Size of hitbox
        aZ = new JumpAccelerator(100, 140, 1);    // Sets up arc

        // Initializes the sprint accelerators
        aL = new SprintAccelerator(4, 0.1, 2);
        aR = new SprintAccelerator(4, 0.1, 2);
        aU = new SprintAccelerator(4, 0.1, 2);
        aD = new SprintAccelerator(4, 0.1, 2);
    }
    
    // Checks interactions with other objects
    public void checkGhast(int index) {
        // The activity window is measured from the ghast's centre x+16, within 376 pixels.
        if (Math.abs(x + 16 - FlackThread.pl.x) < 376) { // Activity will only occur in the play space, for the sake of efficiency
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox // If the ghast and the player meet
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox 
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox + 6) {
                
                if (aZ.y >= FlackThread.pl.aZ.y) { // If the ghast is at least as high as the player
                    if (FlackThread.pl.painTime <= 0) { // Only if player is currently vincible
                        
                        if (FlackThread.pl.shield) { // Player kills ghast with shield
                            dead = true;
                            FlackThread.pl.addCoin(x, y);
                            FlackThread.explosion.add(x, y);
                        } else {    // Ghast hurts player by just touching
                            FlackThread.pl.hurtPlayer(15);
                        }
                    }
                } else if (!dead && FlackThread.pl.aZ.x > FlackThread.pl.aZ.length / 2) { // Player kills ghast by pure force
                    dead = true;
                    FlackThread.pl.addCoin(x, y);
                    FlackThread.explosion.add(x, y);
                    SoundEffect.POP.play();
                    FlackThread.pl.aZ.set(FlackThread.pl.aZ.length/7);
                }
            }
            // The ghast chases inside 192 pixels and drops its cloak inside 96. Leaving the chase
            // range recloaks it through stopMoving().
            if (Math.abs(x + 16 - FlackThread.pl.x) < 192 // If the ghast is within chasing range of the player
                && Math.abs(y + 32 - FlackThread.pl.y) < 192)
            {
                move(index);
                if (Math.abs(x + 16 - FlackThread.pl.x) < 96 // If the ghast is really close, it uncloaks
                && Math.abs(y + 32 - FlackThread.pl.y) < 96)
                {
                    cloak = false;
                } else {
                    cloak = true;
                }
            } else {
                stopMoving();
            }
            // Animate runs whenever the ghast is in the activity window, so the cloak fade
            // continues even when it is not chasing.
            animate();
        }
    }
    
    // Changes the sprite when the ghast is in different phases
    public void animate() {
        // Loop between calm and attacking of ghast
        if (!cloak) {
            // Uncloaked, the counter falls toward 0 and the sprite goes from 64 down to 0.
            // Cloaked, it climbs back to 50. The counter never wraps.
            if (animationTime > 0) {
                animationTime = animationTime - 2;
            }
        } else if (animationTime < 50) {
            animationTime += 2;
        }
        
        // Change ghast sprite
        if (animationTime > 40) {
            // At exactly 0 no branch matches and aX keeps its last value, 0.
            aX = 64;
        } else if (animationTime > 30 && animationTime <= 40) {
            aX = 48;
        } else if (animationTime > 20 && animationTime <= 30) {
            aX = 32;
        } else if (animationTime > 10 && animationTime <= 20) {
            aX = 16;
        } else if (animationTime > 0 && animationTime <= 10) {
            aX = 0;
        }
    }
    
    // Moves the ghast
    public void move(int index) {
        boolean move = true; // Move initialized, until ghast encounters an impairment
        double bX; // Initialize these for later. They will eventually be vessels of other objects' coordinates.
        double bY;
        
        bY = 0;
        bX = 0;
        
        // This whole next block basically makes sure ghasts don't run into each other.
        for (int i = 0; i < index; i++) {
            // If ghast and another enemy intersect, neither can move.
            if (Math.abs(FlackThread.enemies.ghast.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.ghast.get(i).y - y) < hitBox) {
                move = false;

                // Records position of enemy it touched
                bY = FlackThread.enemies.ghast.get(i).y;
                bX = FlackThread.enemies.ghast.get(i).x;
            }
        }
        
        for (int i = index + 1; i < FlackThread.enemies.ghast.size(); i++) {
            // If ghast and another enemy intersect, neither can move.
            if (Math.abs(FlackThread.enemies.ghast.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.ghast.get(i).y - y) < hitBox) {
                move = false;

                // Records position of enemy it touched
                bY = FlackThread.enemies.ghast.get(i).y;
                bX = FlackThread.enemies.ghast.get(i).x;
            }
        }
        
        if (move) {
            // Determines in which directions the ghast will move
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
            
            // Accelerates in all directions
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
            // Stop moving in any directions
            stopMoving();
            
            // If the directions would bring the enemy too close to another, the ghast pulls away from it.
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
        
        // Keeps the ghast within the map
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x > FlackThread.renderer.cols*32) {
            x = FlackThread.renderer.cols*32-1;
        }
        if (y > FlackThread.renderer.rows*32) {
            y = FlackThread.renderer.rows*32-1;
        }
    }
    
    // If the ghast has not found the player yet, it will stop moving.
    public void stopMoving() {
        up = false;
        down = false;
        right = false;
        left = false;
        // Stopping always recloaks the ghast. The four branches below always run because the flags
        // were just cleared.
        cloak = true;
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
    }
    
    // Sets the Ghast's position coordinates
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }

    // Checks if the ghast is dead
    public boolean isDead() {
        return dead;
    }

}
