public class EnemyKeeper {
    
    // Image location in the spritesheet, 32 pixel frames
    int aX;
    int aY;
    int animationTime;
    
    // How close the enemy needs to be to hurt the player
    int hitBox;
    
    // Refers to the X and Y location on the board
    double x;
    /**
     * A whole number from 0 to 495, kept as a double.
     */
    double y = (int)(Math.random()*496);
    
    // Height of the keeper, it stays on the ground
    JumpAccelerator aZ;
    
    boolean dead;
    boolean cloak;
    
    // Constructor
    public EnemyKeeper() {
        // A whole number from 0 to 1983, four times the range of y.
        x = (int)((496)*Math.random()*4);
        aX = 128;
        animationTime = 50;
        cloak = true;   // Keepers start cloaked
        hitBox = 24;
        // aZ.y starts at 0 because set is not called here.
        aZ = new JumpAccelerator(100, 140, 1);
    }
    
    // Checks interactions with the player. The keeper guards its place, so unlike the ghast it
    // does not move and needs no index of its own.
    public void checkKeeper(int index) {
        // Only within 376 pixels across does the keeper react, cloak or animate. Farther keepers
        // keep their last frame.
        if (Math.abs(x + 16 - FlackThread.pl.x) < 376) {
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox // If the keeper and the player meet
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox
                    && !FlackThread.pl.respawning
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox + 6) {
                
                // The player is at or below the keeper's height. Player painTime keeps it to one
                // hit per pain period.
                if (aZ.y >= FlackThread.pl.aZ.y) { // The player is on the ground with it
                    if (FlackThread.pl.painTime <= 0) {
                        if (FlackThread.pl.shield) { // Player kills keeper with shield
                            dead = true;
                            FlackThread.explosion.add(x, y);
                        } else {
                            FlackThread.pl.hurtPlayer(15);
                        }
                    }
                } else if (!dead && FlackThread.pl.aZ.x > FlackThread.pl.aZ.length / 2) { // Stomped
                    dead = true;
                    FlackThread.explosion.add(x, y);
                    SoundEffect.POP.play();
                    // The bounce sets the player's arc back to a seventh of its length, so the
                    // player rises again.
                    FlackThread.pl.aZ.set(FlackThread.pl.aZ.length/7);
                }
            }
            // The keeper uncloaks when the player comes within 96 pixels
            cloak = !(Math.abs(x + 16 - FlackThread.pl.x) < 96
                    && Math.abs(y + 32 - FlackThread.pl.y) < 96);
            animate();
        }
    }
    
    // Fades the keeper in while uncloaked and out while cloaked
    public void animate() {
        // animationTime moves 2 a tick between 0 and 50, so a full fade takes 25 ticks.
        if (!cloak) {
            if (animationTime > 0) {
                animationTime = animationTime - 2;
            }
        } else if (animationTime < 50) {
            animationTime += 2;
        }
        // Each 10 of animationTime is one 32-pixel frame: aX goes from 128 when cloaked down to 0
        // when shown.
        if (animationTime > 40) {
            aX = 128;
        } else if (animationTime > 30) {
            aX = 96;
        } else if (animationTime > 20) {
            aX = 64;
        } else if (animationTime > 10) {
            aX = 32;
        } else {
            aX = 0;
        }
    }
    
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }
    
    public boolean isDead() {
        return dead;
    }
}
