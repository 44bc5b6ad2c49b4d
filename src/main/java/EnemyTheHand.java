/**
 * The boss: a hand three times the size of EnemyHand that opens and pulls the same way, and takes
 * several strikes from a player coming down on it.
 */
public class EnemyTheHand extends EnemyHand {
    
    // Lower corner of the frame in the hand spritesheet
    int bX;
    int bY;
    
    // The boss flickers and can't be struck while painTime runs
    int painTime;
    int health;
    
    public EnemyTheHand() {
        hitBox = 48;
        health = 100;
        bX = 32;
        bY = 32;
    }
    
    // Checks the interactions the boss has with the player
    public void checkTheHand() {
        // Counts down at every check, before the range test, so the flicker also ends while the
        // player is far away.
        if (painTime > 0) {
            painTime--;
        }
        // Beyond 256 pixels on either axis the boss only closes.
        if (Math.abs(x + 16 - FlackThread.pl.x) < 256
            && Math.abs(y + 32 - FlackThread.pl.y) < 256) {
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox // If the player touches the boss
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox
                    && !FlackThread.pl.respawning
                    && Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox) {
                if (aZ.y >= FlackThread.pl.aZ.y) { // At its height it hurts
                    if (FlackThread.pl.painTime <= 0) {
                        if (FlackThread.pl.shield) {
                            strike();
                        } else {
                            FlackThread.pl.hurtPlayer(15);
                        }
                    }
                } else if (FlackThread.pl.aZ.x > FlackThread.pl.aZ.length / 2) { // Player comes down on it
                    // The bounce happens before strike, so the player still bounces while a strike
                    // is ignored during painTime.
                    FlackThread.pl.aZ.set(FlackThread.pl.aZ.length/7);
                    strike();
                }
            }
            if (Math.abs(x + 16 - FlackThread.pl.x) < 128 // Opens and pulls in range, as the hand does
                    && Math.abs(y + 32 - FlackThread.pl.y) < 128) {
                SoundEffect.FEAR.play();
                inRange = true;
                move();
            } else {
                inRange = false;
                open = false;
            }
            animate();
            // Set after animate, so the corner follows the frame animate chose.
            bX = aX + 32;
            bY = aY + 32;
        } else {
            open = false;
        }
    }
    
    // Four strikes kill the boss: it explodes, gives its seven coins and shows the hidden path
    public void strike() {
        // 25 of 100 health per strike makes four strikes. The 50 ticks of painTime separate them.
        if (painTime > 0 || dead) {
            return;
        }
        SoundEffect.POP.play();
        painTime = 50;
        health -= 25;
        if (health <= 0) {
            dead = true;
            FlackThread.explosion.add(x, y);
            for (int i = 0; i < 7; i++) {
                FlackThread.pl.addCoin(x, y);
            }
            // Set before renderMap so the redraw includes the hidden path.
            FlackThread.renderer.addInvisible = true;
            FlackThread.renderer.renderMap();
        }
    }
}
