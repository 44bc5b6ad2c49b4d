/*
 * Runs the game screen: a loop thread advances the player, enemies, trail, splashes and explosions
 * each tick, unless the game is paused or a completion card is showing, then requests a repaint.
 * paint scales the last offscreen 512x512 frame to the window and then calls update, which renders
 * the next frame into a fresh image, so the window always shows the frame rendered one paint
 * earlier. Game state is held in static fields so that the static methods adjustLevel, startMusic
 * and freeze can use it without an instance. Keys drive movement, pausing and level changes, while
 * the mouse listeners are attached only while paused, to serve the three menu buttons.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class FlackThread extends JPanel implements KeyListener, MouseListener, MouseMotionListener, Runnable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Runs run(); it is started at the end of the constructor and stopped in exit through
	 * FlackMain.ft.th.
	 */
	Thread th;
	Textures tt;
	Font smaller;
	static MapRenderer renderer;
	static Player pl;
	static Enemies enemies;
	static Trail trail;
	static Splash splash;
	static Explosion explosion;
	static Tips tipit;
	
	/**
	 * Milliseconds slept per tick. At zero the loop neither updates the world nor sleeps; it only
	 * repaints.
	 */
	int DELAY;
	
	/**
	 * mX,mY hold the top-left corner of the hovered pause button, and mX of 0 means none is
	 * hovered. x1/y1 is the resume button, x3/y3 the level button and x2/y2 the exit button.
	 */
	int
	mX,mY,
	x1,x2,y1,y2,x3,y3;
	
	/**
	 * Scroll offset for the chapter card and credits. It only decreases while chapterCompleted is
	 * set, and exit and adjustLevel reset it to 0.
	 */
	static double cY;
	static int
	bgX,bgY,blockSize,
	stage,stages;
	
	/**
	 * skip enables the B and N level keys. delay is set when an arrow key is released on the level
	 * card, so only a fresh press afterwards dismisses the card.
	 */
	static boolean
	screenOverlay,pause,lowGraphics,levelCompleted,
	chapterCompleted,loading,skip,delay;
	
	BufferedImage buffered;
	
	public FlackThread()
	{
		th = new Thread(this);
		tt = new Textures();
		enemies = new Enemies();
		trail = new Trail();
		splash = new Splash();
		explosion = new Explosion();
		tipit = new Tips();
		
		// 15 ms per tick gives at most about 66 ticks a second (1000 / 15), before counting the
		// work done in each tick.
		DELAY = 15;
		
		renderer = new MapRenderer();
		blockSize = renderer.blockSize;
		pl = new Player();
		
		addKeyListener(this);
		setFocusable(true);
		
		// Each button is 200 wide at x 156, which centres it in the 512 frame (156 + 200 + 156).
		// At 40 tall, the rows at y 200, 250 and 300 leave 10-pixel gaps.
		x3 = 156;
		x2 = 156;
		x1 = 156;
		y1 = 200;
		y3 = 250;
		y2 = 300;
		
		th.start();
		smaller = new Font("Arial", Font.BOLD, 12);
	}
	
	public void run()
	{
		while(true)
		{
			if(!pause && !levelCompleted && !chapterCompleted && DELAY != 0)
			{
				pl.checkPlayer();
				enemies.checkEnemies();
				trail.checkTrail();
				splash.checkSplash();
				explosion.checkExplosion();
			}
			// This runs outside the update gate, because chapterCompleted blocks that gate. At 0.4
			// per tick, -1000 (the ESC prompt) is passed after 2500 ticks and the -1090 stop after
			// about 2725.
			if(chapterCompleted && cY > -1090) cY -= .4;
			
			// An interrupted sleep repaints early and then falls through to the normal repaint.
			try { if(DELAY != 0)	Thread.sleep(DELAY);
			}
			catch(InterruptedException ex){ repaint(); }
			
			repaint();
		}
	}
	
	/**
	 * In non-stretch mode the frame is a height-sized square centred horizontally. For example, a
	 * 1280x720 window draws it at x 280, 720 pixels wide.
	 */
	public void paint(Graphics g)
	{
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, FlackMain.width, FlackMain.height);
		
		if(FlackMain.stretch) g.drawImage(buffered,0,0,FlackMain.width,FlackMain.height, this);
		else g.drawImage(buffered,(FlackMain.width - FlackMain.height) / 2, 0,FlackMain.height,FlackMain.height, this);
		
		FlackMain.resize(FlackMain.jf.getWidth(),FlackMain.jf.getHeight());
		// Rendering after drawing means this paint shows the previous frame and prepares the one
		// the next paint will show.
		update();
	}
	
	public void update()
	{
		// A new transparent image is made each frame, so nothing carries over from the last one.
		buffered = new BufferedImage(512,512,BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.createGraphics();
		render(g);
	}
	
	public void render(Graphics g)
	{
		// Paints the panel itself into the offscreen graphics first, underneath the scene.
		super.paint(g);
		setBackground(Color.BLACK);
		
		g.setFont(smaller);
		
		if(!loading)
		{
			if(!levelCompleted && !chapterCompleted)
			{
				// Copies a 512x512 window of the background texture, starting at bgX,bgY.
				g.drawImage(tt.bg1, 0,0,512,512, bgX,bgY, bgX + 512, bgY + 512, this);
				
				// In this state the player is drawn before the floor, so the floor covers it. The
				// sprite sits at a fixed x of 8*blockSize - blockSize/2. aZ.y lifts its top by 1.5
				// * aZ.y and lengthens it by aZ.y / 8.
				if(pl.aZ.x >= pl.aZ.length && !pl.respawning)
					g.drawImage(tt.player,(8 * blockSize) - (blockSize / 2), (int)(pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2)),
					(8 * blockSize) - (blockSize / 2) + blockSize,
					blockSize + (int)((pl.aZ.y / 8) + (pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2))),
					pl.aX, pl.aY, pl.bX, pl.bY, this);
				
				// World x maps to the screen as x - pl.x + 256, which keeps the player centred.
				// Each splash frame is a 16-pixel cell at offset getZ(i), drawn at 32x32.
				for(int i = 0; i < splash.x.size(); i++)
					g.drawImage(tt.splash,(int)(splash.getX(i) - pl.x + 256), splash.getY(i), (int)(splash.getX(i) - pl.x + 256) + 32,
					splash.getY(i) + 32,splash.getZ(i), 0,splash.getZ(i) + 16, 16, this);
				
				if(pl.aboveWater > 0)
					g.drawImage(tt.shadow, (int)(240 + (pl.aZ.y/10)) + 16, (int)(pl.y - 26 + ((pl.aZ.y / 6))) + pl.aboveWater,
					(int)(32 - (pl.aZ.y / 6)), (int)(32 - (pl.aZ.y / 6)), this);
				
				// The floor's source window starts at pl.x - 8*blockSize, so the floor scrolls
				// with the player's x.
				g.drawImage(renderer.floor1, 0, 0, 512, 512, (int)(pl.x - (8 *blockSize)), 0,(int)(pl.x -(8 * blockSize)) + 512,
				512, this);
				
				// Type 0 is drawn at natural size, type 1 at 20x20 and type 2 at 12x12. Any other
				// type is skipped.
				for(int i = 0; i < trail.size;i++)
				{	if(trail.type.get(i) == 0)
					g.drawImage(tt.trail, (int)(trail.x.get(i) - pl.x) + 256, trail.y.get(i), this);
					else if(trail.type.get(i) == 1)
					g.drawImage(tt.trail2, (int)(trail.x.get(i) - pl.x + 256), trail.y.get(i), 20, 20, this);
					else if(trail.type.get(i) == 2)
					g.drawImage(tt.trail3, (int)(trail.x.get(i) - pl.x + 256), trail.y.get(i), 12, 12, this);
				}
				
				// A grounded player is drawn here, above the floor and trail but beneath enemies.
				// A jumping player is drawn later, on top. When painTime is odd the sprite is
				// skipped, which makes it flicker.
				if(pl.aZ.x < pl.aZ.length && !pl.jumping && !pl.respawning)
				{
					if(pl.aboveWater <= 0)
						g.drawImage(tt.shadow, (int)(240 + (pl.aZ.y/10)), (int)(pl.y - 26 + (pl.aZ.y / 6)) + pl.aboveWater,
						(int)(32 - (pl.aZ.y / 6)), (int)(32 - (pl.aZ.y / 6)), this);
					
					if(pl.painTime %2 == 0)
					g.drawImage(tt.player,(8 * blockSize) - (blockSize / 2), (int)(pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2)),
					(8 * blockSize) - (blockSize / 2) + blockSize,
					blockSize + (int)((pl.aZ.y / 8) + (pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2))),
					pl.aX, pl.aY, pl.bX, pl.bY, this);
				}
				
				for(int i = 0; i < enemies.coin.size(); i++)
				{
					// The culling test reads as pl.x - 288 < x < pl.x + 256. Through the screen
					// mapping that is a screen x between -32 and 512, which keeps sprites that
					// overlap the left edge.
					if(enemies.coin.get(i).x > -(32 * 9) - (pl.x * -1) && enemies.coin.get(i).x < 256 - (pl.x * -1))
					{
						g.drawImage(tt.shadow,(int)(enemies.coin.get(i).x - pl.x + 9 + 256),(int)(enemies.coin.get(i).y -
						enemies.coin.get(i).aZ.y+ 8) - 2, 16, 16, this);
						g.drawImage(tt.coin,(int)(enemies.coin.get(i).x - pl.x + 9 + 256),(int)(enemies.coin.get(i).y -
						enemies.coin.get(i).aZ.y + 8) - 4, (int)(enemies.coin.get(i).x - (int)pl.x + 25 + 256),
						(int)(enemies.coin.get(i).y + 24 - enemies.coin.get(i).aZ.y) - 4, enemies.coin.get(i).aX, enemies.coin.get(i).aY, enemies.coin.get(i).aX + 16,enemies.coin.get(i).aY + 16, this);
					}
				}
				
				// Hoppers are drawn only while their jumping flag is set.
				for(int i = 0; i < enemies.hopper.size(); i++)
					if(enemies.hopper.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.hopper.get(i).x < 256 - (pl.x * -1) && enemies.hopper.get(i).jumping)
					g.drawImage(tt.hopper,(int)(enemies.hopper.get(i).x - pl.x + 256), (int)(enemies.hopper.get(i).y - 
					enemies.hopper.get(i).aZ.y), (int)(enemies.hopper.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.hopper.get(i).y +
					32 - enemies.hopper.get(i).aZ.y), enemies.hopper.get(i).a1, enemies.hopper.get(i).b1, enemies.hopper.get(i).a2, enemies.hopper.get(i).b2, this);
				
				// Gears, dots, boxers and ghasts share one pattern: a shadow 2 pixels lower, then
				// a 16x16 source cell scaled to 32x32.
				for(int i = 0; i < enemies.gear.size(); i++)
					if(enemies.gear.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.gear.get(i).x < 256 - (pl.x * -1))
					{
						g.drawImage(tt.shadow,(int)(enemies.gear.get(i).x - pl.x + 256),
						(int) (enemies.gear.get(i).y - enemies.gear.get(i).aZ.y) + 2, 32, 32, this);
						g.drawImage(tt.gear,(int)(enemies.gear.get(i).x - pl.x + 256), (int)(enemies.gear.get(i).y - enemies.gear.get(i).aZ.y), 
						(int)(enemies.gear.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.gear.get(i).y +
						32 - enemies.gear.get(i).aZ.y), enemies.gear.get(i).aX, enemies.gear.get(i).aY, enemies.gear.get(i).aX + 16,
						enemies.gear.get(i).aY + 16, this);
					}
				
				for(int i = 0; i < enemies.dot.size(); i++)
					if(enemies.dot.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.dot.get(i).x < 256 - (pl.x * -1))
					{
						g.drawImage(tt.shadow,(int)(enemies.dot.get(i).x - pl.x + 256),
						(int) (enemies.dot.get(i).y - enemies.dot.get(i).aZ.y) + 2, 32, 32, this);
						g.drawImage(tt.dot,(int)(enemies.dot.get(i).x - pl.x + 256), (int)(enemies.dot.get(i).y - enemies.dot.get(i).aZ.y), 
						(int)(enemies.dot.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.dot.get(i).y +
						32 - enemies.dot.get(i).aZ.y), enemies.dot.get(i).aX, enemies.dot.get(i).aY, enemies.dot.get(i).aX + 16,
						enemies.dot.get(i).aY + 16, this);
					}
				
				for(int i = 0; i < enemies.boxer.size(); i++)
					if(enemies.boxer.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.boxer.get(i).x < 256 - (pl.x * -1))
					{	
						g.drawImage(tt.shadow,(int)(enemies.boxer.get(i).x - pl.x + 256),
						(int) (enemies.boxer.get(i).y - enemies.boxer.get(i).aZ.y) + 2, 32, 32, this);
						g.drawImage(tt.boxer,(int)(enemies.boxer.get(i).x - pl.x + 256), (int)(enemies.boxer.get(i).y - enemies.boxer.get(i).aZ.y), 
						(int)(enemies.boxer.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.boxer.get(i).y +
						32 - enemies.boxer.get(i).aZ.y), enemies.boxer.get(i).aX, enemies.boxer.get(i).aY, enemies.boxer.get(i).aX + 16,
						enemies.boxer.get(i).aY + 16, this);
					}
				
				for(int i = 0; i < enemies.ghast.size(); i++)
					if(enemies.ghast.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.ghast.get(i).x < 256 - (pl.x * -1))
					{	
						g.drawImage(tt.shadow,(int)(enemies.ghast.get(i).x - pl.x + 256),
						(int) (enemies.ghast.get(i).y - enemies.ghast.get(i).aZ.y) + 2, 32, 32, this);
						g.drawImage(tt.ghast,(int)(enemies.ghast.get(i).x - pl.x + 256), (int)(enemies.ghast.get(i).y - enemies.ghast.get(i).aZ.y), 
						(int)(enemies.ghast.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.ghast.get(i).y +
						32 - enemies.ghast.get(i).aZ.y), enemies.ghast.get(i).aX, enemies.ghast.get(i).aY, enemies.ghast.get(i).aX + 16,
						enemies.ghast.get(i).aY + 16, this);
					}
				
				// Hands are culled to a screen x between -64 and 512. They are drawn 64x64 from a
				// 32x32 cell, starting 16 left of x and 40 above y.
				for(int i = 0; i < enemies.hand.size(); i++)
					if(enemies.hand.get(i).x > -(40 * 8) - (pl.x * -1)  && enemies.hand.get(i).x < 256 - (pl.x * -1))
					{	g.drawImage(tt.hand,(int)(enemies.hand.get(i).x - pl.x - 16 + 256),
						(int) (enemies.hand.get(i).y - enemies.hand.get(i).aZ.y - 40), 
						(int)(enemies.hand.get(i).x - (int)pl.x + 48 + 256), (int)(enemies.hand.get(i).y +
						24 - enemies.hand.get(i).aZ.y), enemies.hand.get(i).aX, enemies.hand.get(i).aY, enemies.hand.get(i).aX + 32,
						enemies.hand.get(i).aY + 32, this);
					}
				
				// The larger hand is culled up to a screen x of 544 and drawn 96x96 from the
				// aX..bX, aY..bY cell. It flickers on odd painTime.
				for(int i = 0; i < enemies.theHand.size(); i++)
					if(enemies.theHand.get(i).x > -(40 * 8) - (pl.x * -1)  && enemies.theHand.get(i).x < 288 - (pl.x * -1) && enemies.theHand.get(i).painTime %2 == 0)
					{	g.drawImage(tt.hand,(int)(enemies.theHand.get(i).x - pl.x - 32 + 256),
						(int) (enemies.theHand.get(i).y - enemies.theHand.get(i).aZ.y - 40), 
						(int)(enemies.theHand.get(i).x - (int)pl.x + 64 + 256), (int)(enemies.theHand.get(i).y +
						56 - enemies.theHand.get(i).aZ.y), enemies.theHand.get(i).aX, enemies.theHand.get(i).aY, enemies.theHand.get(i).bX,
						enemies.theHand.get(i).bY, this);
					}
				
				for(int i = 0; i < enemies.keeper.size(); i++)
					if(enemies.keeper.get(i).x > -(32 * 9) - (pl.x * -1)  && enemies.keeper.get(i).x < 256 - (pl.x * -1))
					{	
						// A cloaked keeper casts no shadow.
						if(!enemies.keeper.get(i).cloak)
						g.drawImage(tt.shadow,(int)(enemies.keeper.get(i).x - pl.x + 256),
						(int) (enemies.keeper.get(i).y - enemies.keeper.get(i).aZ.y) + 2, 32, 32, this);
						g.drawImage(tt.keeper,(int)(enemies.keeper.get(i).x - pl.x + 256), (int)(enemies.keeper.get(i).y - enemies.keeper.get(i).aZ.y), 
						(int)(enemies.keeper.get(i).x - (int)pl.x + 32 + 256), (int)(enemies.keeper.get(i).y +
						32 - enemies.keeper.get(i).aZ.y), enemies.keeper.get(i).aX, enemies.keeper.get(i).aY, enemies.keeper.get(i).aX + 32,
						enemies.keeper.get(i).aY + 32, this);
					}
				
				// Each explosion frame is a 16-pixel cell drawn at 48x48, shifted 8 up and left so
				// it centres on the point.
				for(int i = 0; i < explosion.x.size(); i++)
						g.drawImage(tt.explosion,(int)(explosion.getX(i) - pl.x + 256 - 8), explosion.getY(i) - 8,
						(int)(explosion.getX(i) - pl.x + 256) + 40, explosion.getY(i) + 40,explosion.getZ(i), 0,
						explosion.getZ(i) + 16, 16, this);
				
				// A jumping player is drawn after every enemy and explosion, so it appears above
				// them.
				if(pl.aZ.x < pl.aZ.length && pl.jumping && !pl.respawning)
				{
					if(pl.aboveWater <= 0)
						g.drawImage(tt.shadow, (int)(240 + (pl.aZ.y/10)), (int)(pl.y - 26 + (pl.aZ.y / 6)) + pl.aboveWater,
						(int)(32 - (pl.aZ.y / 6)), (int)(32 - (pl.aZ.y / 6)), this);
					if(pl.painTime %2 == 0)
					g.drawImage(tt.player,(8 * blockSize) - (blockSize / 2), (int)(pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2)),
					(8 * blockSize) - (blockSize / 2) + blockSize,
					blockSize + (int)((pl.aZ.y / 8) + (pl.y - blockSize - pl.aZ.y - (int)(pl.aZ.y / 2))),
					pl.aX, pl.aY, pl.bX, pl.bY, this);
				}
				
				if(pl.coinTime > 0) g.drawImage(tt.coin,(int)(pl.coinX - pl.x + 256), pl.coinY, (int)(pl.coinX - pl.x + 256 + 16),
				pl.coinY + 16, 0,0, 16, 16, this);
				
				// The overlay blacks out the rows above and below a band around the player's
				// screen height, and places the screen image 272 pixels above it. Without the
				// overlay, the shader is drawn only in full graphics and while health is at or
				// above bloodLimit.
				if(screenOverlay)
				{
					g.setColor(Color.black);
					g.fillRect(0, 0, 512, (int)(pl.y - pl.aZ.y - 256 - 0));
					g.drawImage(tt.screen,0, (int)(pl.y - pl.aZ.y) - 256 - 16, this);
					g.fillRect(0, (int)(pl.y - pl.aZ.y) + 256 - 32, 512, 512 - (int)(pl.y - pl.aZ.y) - 256 + 32);
				}
				else if(!lowGraphics && pl.health >= pl.bloodLimit) g.drawImage(tt.shader,0,0, this);

				// The pain overlay replaces the shader at low health, sliding its source window by
				// bloodX.
				if(pl.health < pl.bloodLimit)
					g.drawImage(tt.pain,0,0,512,512, pl.bloodX,0, pl.bloodX + 512,512, this);
				
				g.drawImage(tt.health,32,32,64,64, 0,0,16,16, this);
				// The bar's bottom is fixed at 56 and its height is health*26/100, multiplied
				// before dividing. For example, health 50 gives 1300/100 = 13, so the top is 58 -
				// 13 = 45. Health 100 gives a top of 32.
				g.drawImage(tt.health,40,58 + ((pl.health * 26/100) * -1),56,56, 4,12,12,13, this);
				
				g.setColor(Color.white);
				
				g.drawImage(tt.coin,80,32,96,48,0,0,16,16, this);
				g.drawString(" x " + pl.coins, 98, 44);
				// This is guarded against a level with no coins. For example, 3 of 8 coins gives
				// 300/8 = 37%.
				if(renderer.camp.coinCount > 0)	g.drawString((pl.coinsCollected * 100)/
				renderer.camp.coinCount + "%",80,60);
				// coinMessage doubles as a y offset, so the text slides down as it grows. At 100
				// the first line sits at y 60.
				if(pl.coinMessage > 0) 
				{
					g.drawString("You completed " + pl.coinPercent + "% of the level",
					170,-40 + pl.coinMessage);
					if(pl.bonus) g.drawString("Bonus: Full Health!", 210, -20 + pl.coinMessage);
				}
				
				// Each item icon comes from one source row when owned and another when not.
				if(pl.boots) g.drawImage(tt.items, 400,20,420,40,16,0,26,10, this);
				else g.drawImage(tt.items, 400,20,420,40,16,32,26,42, this);
				if(pl.magnet) g.drawImage(tt.items, 430,20,450,40,0,16,10,26, this);
				else g.drawImage(tt.items, 430,20,450,40,0,48,10,58, this);
				if(pl.shield) g.drawImage(tt.items, 464,20,484,40,16,16,26,26, this);
				else g.drawImage(tt.items, 464,20,484,40,16,48,26,58, this);
			}
			else
			{
				g.setColor(Color.white);
				if(levelCompleted)
				{
					String levelMessage =
					"You finished " + renderer.camp.currentLevel + " out of " + renderer.camp.ds.levelHolder.size() + " levels!";
					String keyMessage = "[Jump to continue]";
					g.drawImage(tt.chapters, 140,128,396,384, 512,0,768,256, this);
					g.drawString(levelMessage,256 -(g.getFontMetrics().stringWidth(levelMessage)/2),390);
					g.drawString(keyMessage,256 -(g.getFontMetrics().stringWidth(keyMessage)/2),494);
					g.drawString("Tip  " + tipit.getTip(),4,12);
				}
				if(chapterCompleted)
				{
					g.drawString("Total soul coins: " + pl.coins,4,12);
					g.drawString("Total retries: " + pl.retries,4,24);
					// The exit prompt appears once the credits have scrolled past -1000.
					if(cY < -1000) g.drawString("Press [ESC] to exit",4,36);
					g.drawImage(tt.chapters, 140,(int)(128 + cY),396,(int)(384 + cY), 512,256,768,512, this);
					g.drawImage(tt.credits, 0,(int)(520 + cY), this);
				}
			}
			// The pause menu is drawn over whichever screen is showing. A single pixel of the
			// shadow texture is stretched over the whole frame.
			if(pause)
			{
				String 
				option1 = "Press [M] to mute audio",
				option2 = "Press [G] to toggle graphics",
				showLevel = "Level: " + (renderer.camp.currentLevel + 1);
				
				g.drawImage(tt.shadow,0,0,512,512, 12,12,13,13, this);
				g.drawImage(tt.menuItems, x1,y1,x1 + 200,y1 + 40,0,100,100,120, this);
				g.drawImage(tt.menuItems, x3,y3,x3 + 200,y3 + 40,0,120,100,140, this);
				g.drawImage(tt.menuItems, x2,y2,x2 + 200,y2 + 40,0,40,100,60, this);
				// The highlight is drawn over the hovered button. Every button has x 156, so mX >
				// 0 exactly when one is hovered.
				if(mX > 0) g.drawImage(tt.menuItems, mX,mY,mX + 200,mY + 40,0,160,100,180, this);
				
				if(!chapterCompleted)
				{
					// Levels are shown 1-based.
					if(!levelCompleted) g.drawString(showLevel,256 - (g.getFontMetrics().stringWidth(showLevel) / 2), 452);
					g.drawString(option1,256 - (g.getFontMetrics().stringWidth(option1) / 2), 466);
					g.drawString(option2,256 - (g.getFontMetrics().stringWidth(option2) / 2), 480);
				}
			}
			else if(!levelCompleted && !chapterCompleted)
				g.drawString("[ESC] - Pause", 32, 20);
		}
		else if(stages > 0)
		{
			// Only drawn when stages > 0, which avoids a division by zero. For example, stage 2 of
			// 8 shows 300/8 = 37%.
			String showProgress = "Rendering, please wait..." + (stage + 1) * 100/stages + "%";
			g.setColor(Color.white);
			g.drawString(showProgress, 256 - (g.getFontMetrics().stringWidth(showProgress) / 2), 280);
		}
		// hide the mouse cursor while the game is running
		if(!pause)
		{
			// A fully transparent 16x16 image, installed as a custom cursor, hides the pointer.
			BufferedImage cursorImg = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0),"blank cursor");
			setCursor(blankCursor);
		}
		else setCursor(null);
		// Releases the offscreen graphics made in update.
		g.dispose();
	}
	
	public void keyPressed(KeyEvent e) 
	{
		int key = e.getKeyCode();
		
		if(key == KeyEvent.VK_SPACE) 
		{
			// Space dismisses the level card and, in the same press, may start a jump.
			if(levelCompleted) levelCompleted = false;
			if(!pl.jumping && !pl.disabled)
			{
				// With boots, the jump's slope is raised before jumping.
				if(pl.boots) pl.aZ.adjustSlope(50,50);
				pl.jumping = true;
				pl.animationTime = 50;
			}
		}
		else if(key == KeyEvent.VK_ESCAPE)
		{
			if(pause) resume();
			else pause();
		}
		else if(key == KeyEvent.VK_F1) renderer.snapShot();
		else if(key == KeyEvent.VK_Y)
		{
			// Y exits only from the pause menu.
			if(pause)
			{
				pause = false;
				exit();
			}
		}
		else if(key == KeyEvent.VK_B)
		{
			// B steps back a level, and leaves the completion cards, only when skip is set.
			if(skip)
			{
				adjustLevel(-1);
				levelCompleted = false;
				chapterCompleted = false;
			}
		}
		else if(key == KeyEvent.VK_N)
		{
			// N on a running level marks it complete and advances. If that passes the last level,
			// adjustLevel clears levelCompleted and sets chapterCompleted instead. A second N
			// clears the card.
			if(skip)
			{
				if(!levelCompleted && !chapterCompleted)
				{
					levelCompleted = true;
					adjustLevel(1);
				}
				else levelCompleted = false;
			}
			
		}
		else if(key == KeyEvent.VK_M)
		{
			// M toggles mute. Unmuting restarts the campaign's music, and muting also stops what
			// is playing.
			if(FlackMain.sound.mute)
			{
				FlackMain.sound.unMuteAll();
				startMusic();
			}
			else
			{
				FlackMain.sound.muteAll();
				FlackMain.sound.stopAll();
			}
		}
		else if(key == KeyEvent.VK_NUM_LOCK) FlackMain.sound.stopAll();
		else if(key == KeyEvent.VK_G)
		{
			if(!lowGraphics) lowGraphics = true;
			else lowGraphics = false;
			// The map is re-rendered after every graphics toggle.
			renderer.renderMap();
		}
		else if(key == KeyEvent.VK_CONTROL)
		{
			pl.adjustAnimation(16, 32, pl.lookingLeft);
			pl.talk = true;
		}
		// These key checks are not chained to the ones above, so they run for every key. A held
		// key cannot dismiss the card: pl.up stays true through auto-repeat, and delay is set only
		// by a release.
		if(key == KeyEvent.VK_W || key == KeyEvent.VK_UP)
		{
			if(!pl.up && levelCompleted && delay == true)
			{
				levelCompleted = false;
				delay = false;
			}
			if(!pl.disabled) pl.up = true;
		}
		if(key == KeyEvent.VK_S || key == KeyEvent.VK_DOWN)
		{	
			if(!pl.down && levelCompleted && delay == true)
			{
				levelCompleted = false;
				delay = false;
			}
			if(!pl.disabled) pl.down = true;
		}
		if(key == KeyEvent.VK_A || key == KeyEvent.VK_LEFT)
		{
			if(!pl.left && levelCompleted && delay == true)
			{
				levelCompleted = false;
				delay = false;
			}
			if(!pl.disabled)
			{
				pl.left = true;
				pl.lookingLeft = true;
			}
		}
		if(key == KeyEvent.VK_D || key == KeyEvent.VK_RIGHT)
		{
			if(!pl.right && levelCompleted && delay == true)
			{
				levelCompleted = false;
				delay = false;
			}
			if(!pl.disabled)
			{
				pl.right = true;
				pl.lookingLeft = false;
			}
		}
	}
	public void keyReleased(KeyEvent e) 
	{
		int key = e.getKeyCode();
		
		if(key == KeyEvent.VK_W || key == KeyEvent.VK_UP)
		{
			pl.up = false;
			if(levelCompleted) delay = true;
		}
		if(key == KeyEvent.VK_S || key == KeyEvent.VK_DOWN)
		{
			pl.down = false;
			if(levelCompleted) delay = true;
		}
		if(key == KeyEvent.VK_A || key == KeyEvent.VK_LEFT)
		{
			pl.left = false;
			// Releasing left while right is still held turns the player back to face right, and
			// the mirror case is handled below.
			if(pl.right) pl.lookingLeft = false;
			if(levelCompleted) delay = true;
		}
		if(key == KeyEvent.VK_D || key == KeyEvent.VK_RIGHT)
		{
			pl.right = false;
			if(pl.left) pl.lookingLeft = true;
			if(levelCompleted) delay = true;
		}
		if(key == KeyEvent.VK_CONTROL) pl.talk = false;
		// Full-screen and stretch toggles act on release, not on press.
		if(key == KeyEvent.VK_F12) FlackMain.toggleFullScreen();
		if(key == KeyEvent.VK_F11) FlackMain.toggleStretchScreen();
	}
	public void keyTyped(KeyEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved(MouseEvent e)
	{
		int mouseX = 0, mouseY = 0;
		if(!FlackMain.stretch)
		{
			// Maps window coordinates into the 512 frame. In non-stretch mode the horizontal
			// offset is removed first. For example, in a 1280x720 window, (640 - 280) * 512 / 720
			// = 256.
			mouseX = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / (FlackMain.height);
			mouseY = e.getY() * 512 / (FlackMain.height);
		}
		else
		{
			mouseX = e.getX() * 512 / (FlackMain.width);
			mouseY = e.getY() * 512 / (FlackMain.height);
		}
		
		// The buttons don't overlap, so at most one matches.
		if(mouseX >= x1 && mouseX < x1 + 200 && mouseY >= y1 && mouseY < y1 + 40)
		{
			mX = x1;
			mY = y1;
		}
		else if(mouseX >= x3 && mouseX < x3 + 200 && mouseY >= y3 && mouseY < y3 + 40)
		{
			mX = x3;
			mY = y3;
		}
		else if(mouseX >= x2 && mouseX < x2 + 200 && mouseY >= y2 && mouseY < y2 + 40)
		{
			mX = x2;
			mY = y2;
		}
		else mX = 0;
	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) 
	{
		int mouseX = 0, mouseY = 0;
		if(!FlackMain.stretch)
		{
			mouseX = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / (FlackMain.height);
			mouseY = e.getY() * 512 / (FlackMain.height);
		}
		else
		{
			mouseX = e.getX() * 512 / (FlackMain.width);
			mouseY = e.getY() * 512 / (FlackMain.height);
		}
		if(mouseX >= x1 && mouseX < x1 + 200 && mouseY >= y1 && mouseY < y1 + 40) resume();
		else if(mouseX >= x3 && mouseX < x3 + 200 && mouseY >= y3 && mouseY < y3 + 40)
		{
			// Past the last level, after the chapter card, the level button reloads level 0. On
			// the level card it steps back to the level just finished; otherwise it restarts the
			// current level, which counts a retry.
			if(renderer.camp.currentLevel >= renderer.camp.ds.levelHolder.size()) adjustLevel(-renderer.camp.currentLevel);
			else
			{
				if(levelCompleted)
				{
					trail.removeAllTrail();
					adjustLevel(-1);
					levelCompleted = false;
				}
				else adjustLevel(0);
			}
			resume();
		}
		else if(mouseX >= x2 && mouseX < x2 + 200 && mouseY >= y2 && mouseY < y2 + 40)
		{
			exit();
			// Retries are cleared only when exiting through the menu button.
			pl.retries = 0;
		}
		else mX = 0;
	}
	public void mouseReleased(MouseEvent e) {}
	
	/**
	 * The static flags and offsets outlive this panel, so they are reset here before the loop
	 * thread is stopped and the panel is swapped for a new main menu.
	 */
	public void exit()
	{
		pause = false;
		levelCompleted = false;
		chapterCompleted = false;
		bgX = 0;
		bgY = 0;
		cY = 0;
		FlackMain.ft.th.stop();
		FlackMain.jf.remove(FlackMain.ft);
		FlackMain.jf.add(FlackMain.mm = new MainMenu());
		FlackMain.mm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		skip = false;
		FlackMain.sound.stopAll();
	}
	
	public void pause()
	{
		pause = true;
		// Mouse listeners exist only while paused. pause is reached only from ESC when not already
		// paused, so that path doesn't add them twice.
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	public void resume()
	{
		pause = false;
		removeMouseListener(this);
		removeMouseMotionListener(this);
	}
	
	/**
	 * lvl is an offset from the current level: -1 goes back, 0 restarts and 1 advances. A target
	 * below 0 changes nothing beyond the resets above the range check.
	 */
	public static void adjustLevel(int lvl)
	{
		cY = 0;
		pl.health = 100;
		pl.coinMessage = 0;
		tipit.pick();
		if(renderer.camp.currentLevel + (lvl) >= 0)
		{
			System.out.println("level switched: " + renderer.camp.currentLevel);
			renderer.addInvisible = false;
			if(renderer.camp.currentLevel + (lvl) < renderer.camp.ds.levelHolder.size()) 
			{
				// Leaving the chapter card restarts the music when unmuted: INTRO in skip mode,
				// otherwise the campaign's track.
				if(chapterCompleted)
				{
					chapterCompleted = false;
					FlackMain.sound.stopAll();
					if(!FlackMain.sound.mute)
					{
						if(skip) Music.INTRO.play();
						else startMusic();
					}
				}
				renderer.camp.currentLevel += lvl;
				
				String tempString = renderer.camp.ds.levelHolder.get(renderer.camp.currentLevel);
				// Two characters per column, so a 40-character first line gives 20 columns. The
				// level text must contain a "\n", since otherwise indexOf returns -1 and substring
				// throws.
				renderer.camp.cols = (tempString.substring(0,tempString.indexOf("\n"))).length() / 2;
				renderer.cols = renderer.camp.cols;
				renderer.camp.resize();
				
				// The stored copy has its line breaks stripped. It replaces an existing entry or
				// is appended.
				if(renderer.camp.currentLevel < renderer.camp.levels.size()) renderer.camp.levels.set(renderer.camp.currentLevel,tempString.replaceAll("(\\r|\\n)",""));
				else renderer.camp.levels.add(tempString.replaceAll("(\\r|\\n)",""));
				
				renderer.camp.parseLevel(renderer.camp.currentLevel);
				
				// Enemies are cleared and the player is reset before the new level's enemies are
				// added, and only then is the map rendered.
				enemies.removeAllEnemies();
				pl.reset();
				renderer.camp.addEnemies(renderer.camp.currentLevel);
				
				renderer.map = renderer.camp.map;
				renderer.renderMap();
				
				// Only a restart (lvl 0) counts as a retry.
				if(lvl == 0)
				{
					pl.health = 100;
					pl.retries++;
				}
				pl.painTime = 0;
			}
			else if(renderer.camp.currentLevel <  renderer.camp.ds.levelHolder.size())
			{
				renderer.camp.currentLevel++;
				levelCompleted = false;
				chapterCompleted = true;
				FlackMain.sound.stopAll();
				if(!FlackMain.sound.mute) Music.INTRO2.play();
			}
		}
	}
	
	public static void startMusic()
	{
		// The track is chosen by campaign file name. INTRO plays when there is no campaign or the
		// name is unknown.
		if(FlackMain.cm == null) Music.INTRO.play();
		else if(FlackMain.cm.campaign.equals("campaign1.flack")) Music.INTRO.play();
		else if(FlackMain.cm.campaign.equals("campaign2.flack")) Music.DESERT.play();
		else if(FlackMain.cm.campaign.equals("campaign3.flack")) Music.MECH.play();
		else if(FlackMain.cm.campaign.equals("campaign4.flack")) Music.MYST.play();
		else Music.INTRO.play();
	}
	
	public static void freeze() 
	{
		// Clears all held movement flags, so the player stops until keys are pressed again.
		pl.right = pl.left = pl.up = pl.down = false;
	}
}
