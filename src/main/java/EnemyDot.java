public class EnemyDot {
    
    // Sprite sheet position
    int aX;
    int aY;
    int animationTime;
    int hitBox;
    int squishTime;
    
    double x; //X position
    /**
     * Y is set at field initialisation as a whole number in 0..495 and truncated to int before
     * widening back to double.
     */
    double y = (int)(Math.random()*496); //Y position
    
    // Jump Accelerator
    JumpAccelerator aZ;
    
    // Jump Boolean
    boolean jumping;
    boolean dead;
    
    // Booleans for direction
    boolean left, right, up, down;
    
    // Constructor
    public EnemyDot() {
        // Spawn X spans 0..1983, so a dot can start well outside the 512-pixel activity window
        // around the player.
        x = (int)((496)*Math.random()*4); // Random X position of up to four times 496.
        
        // Up/Down or left/right booleans are given a random value
        if ((int)(Math.random()*2) == 1)
            up = true;
        else
            down = true;
        if ((int)(Math.random()*2) == 1)
            left = true;
        else
            right = true;
        
        // Rest of values are initialized.
        aX = 0; // X position of the image in the sprite sheet
        animationTime = 40; // How fast the animation runs
        hitBox = 24; // The hitbox size
        aZ = new JumpAccelerator(100, 140, 1); // Essentially initiates the jumper- makes it so the jump arc works properly
    }
    
    // Checks for interaction with player
    public void checkDot(int index) {
        // The dot proceeds only if it is in the play space
        if (Math.abs(x - FlackThread.pl.x) < 512) {
            // If the dot and the player have touched
            if (Math.abs(x + 16 - FlackThread.pl.x) < hitBox
                    && Math.abs(y + 32 - FlackThread.pl.y) < hitBox
                    && !FlackThread.pl.respawning) {
                //If the heights match up
                if (Math.abs(aZ.y - FlackThread.pl.aZ.y) < hitBox + 6) {
                    //If the dot is at least as high as the player
                    if (aZ.y >= FlackThread.pl.aZ.y) {
                        // Player can't be hurt while under protection, and a squished dot can't hurt
                        if (FlackThread.pl.painTime <= 0 && squishTime <= 0) { 
  
                            // The shield kill takes priority over pain: with the shield on, a dot
                            // that is at least as high as the player dies instead of hurting.
                            if (FlackThread.pl.shield) { // If the shield is on, the player kills the dot
                                dead = true;
                                // The coin and explosion are placed at the dot's top-left x and y,
                                // not at the offset centre used for the touch test.
                                FlackThread.pl.addCoin(x, y); // Drops a coin
                                FlackThread.explosion.add(x, y); // Displays explosion
                            } else {            // If the shield is not on, the player is hurt
                                FlackThread.pl.hurtPlayer(15);
                            }
                        }
                    }
                    else if (FlackThread.pl.aZ.x > FlackThread.pl.aZ.length / 2) { // If the player is coming down onto the dot
                        // Plays a sound if the dot is squished. 'Tis the right way to die.
                        if (!dead) {
                            // The !dead guard keeps a dot that is already dead from popping again
                            // or bouncing the player.
                            SoundEffect.POP.play();
                            // Setting the arc to one seventh of its length relaunches the player
                            // near the start of a jump, giving a bounce.
                            FlackThread.pl.aZ.set(FlackThread.pl.aZ.length/7); // Player jumps
                        }
                        
                        // The dot goes into squished state and waits to die
                        if (squishTime <= 0)
                            squishTime = 25;
                    }
                }
            }      
            
            // Move and animate the dot
            move(index);
            // Move runs before animate, so a dot that move() kills this frame still animates once
            // more.
            animate();
        }
    }  
    
    // Makes the dot bounce around
    public void animate() {
        // The counter steps down by 2 from 40 and wraps to 50, giving the sprite sequence 16, 32,
        // 48, 32, 16, 0 and then a repeat.
        if (animationTime > 0) {
            animationTime = animationTime - 2;
        } else {
            animationTime = 50;
        }
        
        // While squished the bounce frames are skipped. After 25 frames the dot dies and drops a
        // coin here, not at the moment it was stomped.
        if (squishTime > 0) {
            squishTime--;
            if (squishTime == 0) {
                dead = true;
                FlackThread.pl.addCoin(x, y); // Drops a coin
                FlackThread.explosion.add(x, y); // displays explosion
            }
            if (aX != 48)
                aX = 48;
        } else if (animationTime > 40) {
            aX = 16;
        } else if (animationTime > 30 && animationTime <= 40) {
            aX = 32;
        } else if (animationTime > 20 && animationTime <= 30) {
            aX = 48;
        } else if (animationTime > 10 && animationTime <= 20) {
            aX = 32;
        } else if (animationTime > 0 && animationTime <= 10) {
            aX = 16;
        } else {
            aX = 0;
        }
    }
    
    // Moves the dot now that it's actually on the gameboard
    public void move(int index) {
        // Only dots in the list are compared, and the dot at its own index is skipped by the two
        // loops.
        boolean move = true; // Move initialized, until dot encounters an impairment
        
        // Index of the enemy the dot touched
        int enemy = 0; 
        
        // This whole next block basically makes sure dots don't run into each other.
        for (int i = 0; i < index; i++) {
            // If dot and another enemy intersect, neither can move.
            if (Math.abs(FlackThread.enemies.dot.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.dot.get(i).y - y) < hitBox) {
                // If several dots overlap, the last index found wins and only that one is
                // redirected below.
                move = false;

                // Records index of enemy it touched
                enemy = i;
            }
        }
        
        for (int i = index + 1; i < FlackThread.enemies.dot.size(); i++) {
            // If dot and another enemy intersect, neither can move.
            if (Math.abs(FlackThread.enemies.dot.get(i).x - x) < hitBox
                    && Math.abs(FlackThread.enemies.dot.get(i).y - y) < hitBox) {
                move = false;
                
                // Records index of enemy it touched
                enemy = i;
            }
        }
          
        // Until the dot touches another enemy it moves forward
        if (move) {
            // The clamp keeps the top-left corner within 0..cols*32-48 and 0..rows*32-48 before
            // any map lookup, so the tile indices stay inside the map.
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            if (x > FlackThread.renderer.cols * 32 - 48) {
                x = FlackThread.renderer.cols * 32 - 48;
            }
            if (y > FlackThread.renderer.rows * 32 - 48) {
                y = FlackThread.renderer.rows * 32 - 48;
            }

            // Moving left
            if (left) {
                // If the next tile has ID 0 or the edge is reached, it turns around
                if (x > 0) {
                    x -= 1;
                    // The tile probe samples the point (x+16, y+30), the dot's foot. A tile of ID
                    // 0 reverses the step and the direction, so dots never walk onto it.
                    if (FlackThread.renderer.map[(int) (y + 30) / 32][(int) (x + 16) / 32].getID() == 0) {
                        left = false;
                        right = true;
                        x += 1;
                    }
                } else {
                    left = false;
                    right = true;
                    x = 0;
                }
            }

            // Moving right
            if (right) {
                // If the next tile has ID 0 or the edge is reached, it turns around
                if (x < FlackThread.renderer.cols * 32 - 48) {
                    x += 1;
                    if (FlackThread.renderer.map[(int) (y + 30) / 32][(int) (x + 16) / 32].getID() == 0) {
                        right = false;
                        left = true;
                        x -= 1;
                    }
                } else {
                    right = false;
                    left = true;
                    x = FlackThread.renderer.cols * 32 - 48;
                }
            }

            // Moving up
            if (up) {
                // If the next tile has ID 0 or the edge is reached, it turns around
                if (y > 0) {
                    // Vertical steps test the same foot point, so a dot may move diagonally by one
                    // pixel on each axis per frame.
                    y -= 1;
                    if (FlackThread.renderer.map[(int) (y + 30) / 32][(int) (x + 16) / 32].getID() == 0) {
                        up = false;
                        down = true;
                        y += 1;
                    }
                } else {
                    up = false;
                    down = true;
                    y = 0;
                }
            }

            // Moving down
            if (down) {
                // If the next tile has ID 0 or the edge is reached, it turns around
                if (y < FlackThread.renderer.rows * 32 - 48) {
                    y += 1;
                    if (FlackThread.renderer.map[(int) (y + 30) / 32][(int) (x + 16) / 32].getID() == 0) {
                        down = false;
                        up = true;
                        y -= 1;
                    }
                } else {
                    down = false;
                    up = true;
                    y = FlackThread.renderer.rows * 32 - 48;
                }
            }

            // If the dot still stands on an ID 0 tile after moving, for example because it spawned
            // there or was pushed there by redirect(), it dies with a splash.
            if (FlackThread.renderer.map[(int) (y + 30) / 32][(int) (x + 16) / 32].getID() == 0) {
                dead = true;
                FlackThread.splash.add(x, y + 32);
            }

        } else {
            // Both dots reverse and step one pixel apart. The other dot's step is not checked
            // against the map, so the check above can later kill it.
            redirect();
            FlackThread.enemies.dot.get(enemy).redirect();
        }
    }
    
    // Sets the x and y values of the dot
    public void setXY(double xX, double yY) {
        x = xX;
        y = yY;
    }

    // Checks if the dot is dead
    public boolean isDead() {
        return dead;
    }

    // Causes the dot to Redirect when interfering with an enemy
    public void redirect() {
        // Each axis flips independently and nudges one pixel in the new direction.
        if (left) {
            left = false;
            right = true;
            x += 1;
        } else if (right) {
            right = false;
            left = true;
            x -= 1;
        }
        if (up) {
            up = false;
            down = true;
            y += 1;
        } else if (down) {
            down = false;
            up = true;
            y -= 1;
        }
    }
}
