public class EnemyHopper {
    
    // Sets the time between jumps for the hopper
    int jumpTimer = (int)(Math.random()*50)+50;
    
    // Accelerates a jump from the hopper
    JumpAccelerator aZ;
    
    // Determines the size of the hopper's hit box, how close the player needs to be to hit it
    int hitBox = 24;
    
    // Determines the X and Y values of the image in the source spritesheet
    int a1;
    int b1;
    int a2;
    int b2;
    
    // Refers to X and Y location on the board.
    double x;
    double y = (int)(Math.random()*496);
    
    // Booleans for events with the hopper
    boolean jumping;
    boolean dead;
    boolean inWater;
    
    // Constructor
    public EnemyHopper() {
        x = (int)((496)*Math.random()*4);
        b1 = 0;
        a1 = 0;
        b2 = 16;
        a2 = 16;
        
        // Another jump accelerator, similar to the one for the player
        aZ = new JumpAccelerator(100, 140, 0.8);
    }
    
    // Checks for interactions with player and other objects
    public void checkHopper() {
        // The countdown and collisions need the player within 256 pixels horizontally, but a jump
        // already under way finishes at any distance.
        if (Math.abs(x - FlackThread.pl.x) < 256) { // If the hopper is nearing the player
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox // if the hopper and the player meet
                    && !FlackThread.pl.respawning
                    && jumping
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < 32) {
                
                // A hopper 6 or more higher dies on contact either way, and it may also hurt an
                // unprotected player.
                if (aZ.y >= FlackThread.pl.aZ.y + 6) { // If the hopper is above the player
                    if (!dead) {
                        SoundEffect.POP.play();
                        FlackThread.splash.add(x, y+16);
                    }
                    // The dead flag is set before the shield test, so the shield branch only adds
                    // an explosion.
                    dead = true;
                    if (FlackThread.pl.painTime <= 0) {
                        if (FlackThread.pl.shield) { // Kills itself against shield
                            dead = true;
                            FlackThread.explosion.add(x, y);
                        } else {    // Hurts player, simple as that
                            FlackThread.pl.hurtPlayer(15);
                        }
                    }
                } else { // If the player is on top of the hopper
                    if (!dead) {
                        SoundEffect.POP.play();
                        FlackThread.splash.add(x, y+16);
                    }
                    dead = true;
                    FlackThread.pl.aZ.set(FlackThread.pl.aZ.length/7);
                }
            }
            if (jumpTimer > 0) {
                jumpTimer--;
            } else {
                if (!jumping) {
                    SoundEffect.JUMP2.play();
                    FlackThread.splash.add(x, y+16);
                }
                jumping = true; 
            }
        }
        if (jumping) {
            aZ.accelerate();
            // When the arc reaches its length it resets, and a fresh delay of 50..99 frames starts
            // with a landing splash.
            if (aZ.x >= aZ.length) {
                jumpTimer = (int)(Math.random()*50)+50;
                aZ.reset();
                jumping = false;
                FlackThread.splash.add(x, y+16);
            }
        }
    } 

    // Sets the position coordinates of the hopper
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }

    // Checks if the hopper is dead yet
    public boolean isDead() {
        return dead;
    }
    
}
