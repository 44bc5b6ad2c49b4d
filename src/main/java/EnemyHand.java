public class EnemyHand {
    
    // Initial values for animation
    int aX;
    int aY;
    int animationTime;
    
    // Hitbox
    int hitBox;
    
    // Location of hand
    double x;
    double y = (int)(Math.random()*496);
    
    // Accelerates the jump
    JumpAccelerator aZ;
    
    // State of the hand
    boolean dead;
    boolean inRange;
    boolean open;
    
    // Constructor
    public EnemyHand() {
        x = (int)((496)*Math.random()*4);
        
        // Accelerate the jump
        aZ = new JumpAccelerator(100, 140, 0.8);
        
        // Initial values set
        animationTime = 80;
        hitBox = 32;
    }
    
    // Checks the interactions this object has with the player
    public void checkHand() {
        // Will only activate when on gameboard
        if (Math.abs(x + 16 - FlackThread.pl.x) < 256
            && Math.abs(y + 32 - FlackThread.pl.y) < 256) {
            if (Math.abs(x + 16 - FlackThread.pl.x) < 24 // If the player touches the hand
                    && Math.abs(y + 32 - FlackThread.pl.y) < 24
                    && !FlackThread.pl.respawning
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox) { // They have to be at the same height
                if (aZ.y >= FlackThread.pl.aZ.y) {
                    if (FlackThread.pl.painTime <= 0) {
                        
                        if (FlackThread.pl.shield) { // Player blows up a hand
                            dead = true;
                            FlackThread.explosion.add(x, y);
                        } else {    // Hand hurts player
                            FlackThread.pl.hurtPlayer(15);
                        }
                    }
                }
            }
            // Inside 128 pixels the hand counts down and pulls. FEAR plays on every frame in that
            // range, not once.
            if (Math.abs(x + 16 - FlackThread.pl.x) < 128 // Hand will only move if it is in range
            && Math.abs(y + 32 - FlackThread.pl.y) < 128) {
                SoundEffect.FEAR.play(); // Terrifying moment. The Hand hath been engaged
                inRange = true;
                move();
            } else {
                inRange = false;
                // Leaving range closes the hand at once, while the counter climbs back to 80 over
                // later frames.
                open = false;
            }
            animate();
        } else {
            open = false;   // If you can't see it, it can't see you
        }
        
    }  
    
    // Increments one frame in the animation loop
    public void animate() {
        if (inRange) {
            if (animationTime > 0) {
                animationTime = animationTime - 2;
            }
        } else if (animationTime < 80) {
            animationTime+=2;
        }
        if (animationTime > 70) {
            aX = 0;
            aY = 0;
        } else if (animationTime > 60 && animationTime <= 70) {
            aX = 32;
            aY = 0;
        } else if (animationTime > 50 && animationTime <= 60) {
            aX = 64;
            aY = 0;
        } else if (animationTime > 40 && animationTime <= 50) {
            aX = 96;
            aY = 0;
        } else if (animationTime > 30 && animationTime <= 40) {
            aX = 0;
            aY = 32;
        } else if (animationTime > 20 && animationTime <= 30) {
            aX = 32;
            aY = 32;
        } else if (animationTime > 10 && animationTime <= 20) {
            aX = 64;
            aY = 32;
        } else if (animationTime > 0 && animationTime <= 10) {
            aX = 96;
            aY = 32;
            open = true;
            animationTime = 40;
        }
    } 
    
    // Pulls the player towards the hand while it is open
    public void move() {
        if (!open)
            return;
        if (x + 16 < FlackThread.pl.x) {
            // Each frame moves the player by 0, 1 or 2 pixels on each axis. The y test uses y+16,
            // while the range checks use y+32.
            FlackThread.pl.x -= (int)(Math.random()*3);
        } else if (x + 16 > FlackThread.pl.x) {
            FlackThread.pl.x += (int)(Math.random()*3);
        }
        if (y + 16 < FlackThread.pl.y) {
            FlackThread.pl.y -= (int)(Math.random()*3);
        } else if (y + 16 > FlackThread.pl.y) {
            FlackThread.pl.y += (int)(Math.random()*3);
        }
    }
    
    // Sets x and y values of hand
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }

    // True if hand is dead, false if it is not
    public boolean isDead() {
        return dead;
    }
    
}
