import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class MainMenu extends JPanel 
implements MouseListener, MouseMotionListener, KeyListener, Runnable
{
	private static final long serialVersionUID = 1L;
	//The thread for the main menu
	Thread th = new Thread(this);
	Textures tt = new Textures();
	Font smaller;
	//Animation delay for map transition
	int DELAY = 20;
	//Map transition animation
	int x;
	//The vertical location of the highlighted menu item
	int selectY;
	//0 is main; 1 is campaign; 2 is custom
	int menuType; 
	//Animation pointer for speaker
	int vX;
	int loading;
	
	JFileChooser fc;
	
	boolean left;
	
	BufferedImage buffered;
	
	public MainMenu(){
		//Add listeners for mouse and keyboard
		addMouseListener(this); addMouseMotionListener(this); addKeyListener(this);
		setFocusable(true);
		//Start thread
		th.start();
		//Start file viewer
		fc = new JFileChooser();
		//Load resources
		smaller = new Font("Arial",Font.BOLD,12);
	}//end constructor
	
	@Override
	public void run(){
		while(true){
			// A "random" click sets loading to 1, so playRand runs here on the menu thread at the
			// next tick instead of inside the mouse handler.
			if (loading > 0){
				loading--;
				if (loading == 0){
					try {playRand();} catch (FileNotFoundException e) {e.printStackTrace();}
				}
			}
			// Pans the background between 0 and -800 one pixel per tick. At 20 ms a tick each
			// sweep takes about 16 seconds.
			if (!left){
				if (x > -800){
					x--;
				} else {
					left = true;
				}
			} else {
				if (x < 0){
					x++;
				} else {
					left = false;
				}
			}
			// Picks the speaker frame: 0 when sound is on, 16 when muted, matching the 16-pixel
			// frames drawn in render.
			if (!FlackMain.sound.mute){
				vX = 0;
			} else {
				vX = 16;
			}
			try {
				Thread.sleep(DELAY);
			} catch (InterruptedException ex) {
				repaint();
			}
			repaint();
		}//end while
	 }//end run	
	
	@Override
	public void paint(Graphics g){
		//Avoid flickering during animation
		g.setColor(Color.BLACK);
		// Clears the whole panel first, since the letterboxed image leaves side bars uncovered.
		g.fillRect(0, 0, FlackMain.width, FlackMain.height);
		if (FlackMain.stretch){
			g.drawImage(buffered, 0, 0, FlackMain.width, FlackMain.height, this);
		} else {
			// Not stretched, the canvas is drawn as a square of side height, centred: at 1024x768
			// it starts at x 128.
			g.drawImage(buffered, (FlackMain.width - FlackMain.height) / 2, 0, FlackMain.height, FlackMain.height, this);		
		}
		FlackMain.resize(FlackMain.jf.getWidth(), FlackMain.jf.getHeight());
		//Update graphics
		update();
	}//end paint
	
	public void update(){
		// 512x512 ARGB canvas. Every hit test scales mouse input to this size.
		buffered = new BufferedImage(512,512,BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.createGraphics();
		render(g);
	}
	
	public void render(Graphics g){
		super.paint(g);
		setBackground(Color.black);
		g.setFont(smaller);
		//Draw background
		g.drawImage(tt.menuBackground, x, 0, this);
		//Draw menu items
		if (menuType == 0){
			g.drawImage(tt.menuItems, 156, 300, 356, 340, 0, 0, 100, 20, this);
			g.drawImage(tt.menuItems, 156, 350, 356, 390, 0, 20, 100, 40, this);
		} else if (menuType == 1 || menuType == 2){
			// In the custom menu the middle row holds two buttons, so hovering it swaps in a
			// whole-row image instead of the usual highlight.
			if (selectY >= 350 && selectY < 390 && menuType == 2){
				g.drawImage(tt.menuItems, 156, 350, 356, 390, 0, 140, 100, 160, this);
			} else {
				g.drawImage(tt.menuItems, 156, 350, 356, 390, 0, 80, 100, 100, this);
			}
			if (menuType == 2){
				g.drawImage(tt.menuItems, 156, 300, 356, 340, 0, 60, 100, 80, this);
			}
		}
		//Quit game or back to main menu
		g.drawImage(tt.menuItems, 156, 400, 356, 440, 0, 40, 100, 60, this);
		//Draw highlight over menu items
		if (selectY > 0 && (menuType != 2 || selectY < 350 || selectY >= 390))
			g.drawImage(tt.menuItems, 156, selectY, 356, selectY + 40, 0, 160, 100, 180, this);
		//Draw logo
		g.drawImage(tt.flackLogo, 114, 120, this);
		//Add the shader
		g.drawImage(tt.shader, 0,0,this);
		//Draw copyright and menu controls
		g.setColor(Color.white);
		g.drawString("Copyright (C) 2012, Studio Nimbus - " + FlackMain.version,4,14);
		if (!FlackMain.fullScreen){
			g.drawString("[F11] Stretch Screen,      [F12] - Enable Full Screen", 4, 470);
		} else {
			g.drawString("[F11] Stretch Screen,      [F12] - Enable Windowed Mode", 4, 506);
		}
		//Draw Volume
		g.drawString("Volume: ", 410, 22);
		g.drawImage(tt.volume, 470, 10, 486, 26, vX, 0, vX + 16, 16, this);
		Toolkit.getDefaultToolkit().sync(); //sync the display on some systems
		g.dispose();
	}//end render

	@Override
	public void mouseClicked(MouseEvent e) {}//end mouse clicked
	@Override
	public void mouseEntered(MouseEvent e) {}//end mouse entered
	@Override
	public void mouseExited(MouseEvent e) {}//end mouse exited

	@Override
	public void mousePressed(MouseEvent e) {
		// Only plays when the pointer is over a menu item.
		if (selectY > 0){
			SoundEffect.POP2.play();
		}
	}//end mouse pressed
	
	@Override
	public void mouseReleased(MouseEvent e) {
		int x = 0;
		int y = 0;
		if (!FlackMain.stretch){
			// Maps a window click into the 512x512 canvas. Letterboxed at 1024x768: offset
			// (1024-768)/2 = 128, so a click at x 512 gives (512-128)*512/768 = 256, and y 384
			// gives 256. Must match the layout drawn in paint.
			x = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / FlackMain.height;
			y = e.getY() * 512 / FlackMain.height;
		} else {
			x = e.getX() * 512 / FlackMain.width;
			y = e.getY() * 512 / FlackMain.height;
		}
		if (x >= 156 && x < 356){//check bounds
			if (y >= 300 && y < 340){//mouse on 'play' or 'levels'
				if (menuType == 0){
					menuType = 1;
					// The campaign menu has no top item, so the old highlight is cleared.
					selectY = 0;
				} else if (menuType == 2){//level select
					customLevels();//Load tool
				}
			} else if (y >= 350 && y < 390){//mouse on 'level maker' or 'campaign'
				if (menuType == 0){
					menuType = 2;//Custom type
				} else if (menuType == 1){//campaign
					try {playCampaign();} 
					catch (FileNotFoundException e1) {e1.printStackTrace();}//Load campaign select
				} else if (menuType == 2){//view level file
					// The middle row is split into two buttons: 166-245 views a file, 266-345
					// makes random levels. Clicks elsewhere on the row do nothing.
					if (x >= 166 && x < 246)
					{//mouse on 'view level file'
						// This must come first, because it creates the FlackThread in ft that the
						// next line changes.
						playCustom();
						FlackMain.ft.DELAY = 0; viewFile(); FlackMain.ft.DELAY = 15;
					}
					else if (x >= 266 && x < 346)
					{//mouse on 'random'
						loading = 1;
					}
				}
			} else if (y >= 400 && y < 440){//mouse on 'quit game' or main menu
				if (menuType == 0){
					FlackMain.quit();
				} else if (menuType == 1){
					menuType = 0;
				} else if (menuType == 2){ 
					menuType = 0;
				}
			}
		} else {//check volume
			// The volume hit area (410-495, 0-35) is only checked outside the button column.
			if (y >= 0 && y < 36 && x >= 410 && x < 496){
				if (FlackMain.sound.mute){
					FlackMain.sound.unMuteAll();
				} else {
					FlackMain.sound.muteAll();
				}
			}
		}
	}//end mouse released
	
	@Override
	public void mouseDragged(MouseEvent e) {}	//end mouse drag
	
	@Override
	public void mouseMoved(MouseEvent e) {
		int x = 0;
		int y = 0;
		if (!FlackMain.stretch){
			x = (e.getX() - ((FlackMain.width - FlackMain.height) / 2)) * 512 / FlackMain.height;
			y = e.getY() * 512 / FlackMain.height;
		} else {
			x = e.getX() * 512 / FlackMain.width;
			y = e.getY() * 512 / FlackMain.height;
		}
		if (x >= 156 && x < 356){//check bounds
			if (y >= 300 && y < 340){//mouse on 'play' or 'levels'
				// The campaign menu draws nothing at 300, so that row keeps the current selectY.
				if (menuType != 1){
				selectY = 300;
				}
			} else if (y >= 350 && y < 390){//mouse on 'level maker' or 'campaign'
				selectY = 350;
			} else if (y >= 400 && y < 440){//mouse on 'quit game' or main menu
				selectY = 400;
			} else {
				selectY = 0;
			}
		} else {
			selectY = 0;
		}
	}//end mouse moved
	
	public void viewFile(){
		fc.setDialogTitle("Open a level '.flack' file (Cancel to leave)");
 		fc.setCurrentDirectory(new File(FlackMain.dir));
 		int result = fc.showOpenDialog(this);
		switch(result){
		case JFileChooser.APPROVE_OPTION:{
				// Any path containing ".flack" is accepted. Other choices reopen the dialog.
				if (fc.getSelectedFile().toString().indexOf(".flack") >= 0){
					FlackThread.renderer.camp.ds.setFile(fc.getSelectedFile().toString());
						Music.INTRO.play();
						try {FlackThread.renderer.camp.ds.loadFile(16);} 
						// A file that can't be opened reopens the dialog, as other choices do.
						catch (FileNotFoundException e) {e.printStackTrace(); viewFile(); return;}
						String tempString = FlackThread.renderer.camp.ds.levelHolder.get(0);
						// Columns are half the first line's length, so a 40-character line gives
						// 20 columns. The first level string must contain a newline.
						FlackThread.renderer.camp.cols = tempString.substring(0, tempString.indexOf("\n")).length() / 2;
						//Set the columns to match levels (rows are always the same)
						FlackThread.renderer.cols = FlackThread.renderer.camp.cols;
						FlackThread.renderer.camp.resize();
						// Line breaks are stripped so the level is stored as one continuous
						// string.
						FlackThread.renderer.camp.levels.add(tempString.replaceAll("(\\r|\\n)", ""));
						FlackThread.renderer.camp.parseLevel(0);
						FlackThread.renderer.camp.addEnemies(0);
						FlackThread.renderer.map = FlackThread.renderer.camp.map;
						FlackThread.renderer.renderMap();
				} else {
					viewFile();//repeat function
				}
			}break;
		// Only Cancel leaves. An error or a closed dialog falls through doing nothing.
		case JFileChooser.CANCEL_OPTION:{FlackMain.ft.exit();}break;
		default:break;
 		}//end switch
	}
	
	public void playCustom(){
		// Swaps the menu for the game panel. setVisible re-lays out the frame, then the menu
		// thread is stopped.
		FlackMain.jf.remove(FlackMain.mm); 
		FlackMain.jf.add(FlackMain.ft = new FlackThread());
		FlackMain.ft.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		FlackMain.mm.th.stop();
		FlackThread.skip = true;
	}//end play custom maps
	
	public void customLevels(){
		FlackMain.jf.setLocationRelativeTo(null);
		// The frame is disposed first because a displayable frame cannot change its decoration.
		FlackMain.jf.dispose();
		FlackMain.jf.setUndecorated(false);
		FlackMain.jf.setVisible(true);
		FlackMain.width = FlackMain.oldWidth;
		FlackMain.height = FlackMain.oldHeight;
		FlackMain.resize(518,650);
		FlackMain.refresh();
		FlackMain.jf.setLocationRelativeTo(null);
		FlackMain.jf.remove(FlackMain.mm); 
		FlackMain.jf.add(FlackMain.lm = new LevelMakerThread());
		FlackMain.lm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		FlackMain.mm.th.stop();
		Music.INTRO.stop();
	}//end Run custom levels
	
	public void playCampaign() throws FileNotFoundException{
		FlackMain.jf.remove(FlackMain.mm);
		FlackMain.jf.add(FlackMain.cm = new CampaignMenu()); 
		FlackMain.cm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		FlackMain.mm.th.stop();
	}//end Campaign
	
	public void playRand() throws FileNotFoundException{
		// The flag stays set until the first generated level is rendered below.
		FlackThread.loading = true;
		RandomMap rm = new RandomMap();
		String tempString = "";
		FlackMain.jf.remove(FlackMain.mm); 
		FlackMain.jf.add(FlackMain.ft = new FlackThread());
		FlackMain.jf.setVisible(true); FlackMain.ft.requestFocusInWindow();
		FlackThread.skip = true;
		
		//Generate 6 random levels
		FlackThread.stages = 6;
		for (int i = 0; i < FlackThread.stages; i++){
			FlackThread.renderer.camp.map = rm.getMap();
			FlackThread.renderer.camp.ds.levelHolder.add(FlackThread.renderer.camp.ds.toString(rm.getMap(), rm.rows, rm.cols) + rm.getEnemyString());
			// Maps are read before this call, so the call made at index i shapes the map stored at
			// i+1. With 6 stages, i 0-3 reset, and addBossLevel at i 4 shapes the sixth stored
			// map.
			if (i < FlackThread.stages - 2){
				rm.reset();
			} else {
				rm.addBossLevel();
			}
			FlackThread.stage = i;
		}
		Music.INTRO.play();
		tempString = FlackThread.renderer.camp.ds.levelHolder.get(0);
		FlackThread.renderer.camp.cols = tempString.substring(0, tempString.indexOf("\n")).length() / 2;
		//Set the columns to match levels (rows are always the same)
		FlackThread.renderer.cols = FlackThread.renderer.camp.cols;
		FlackThread.renderer.camp.resize();
		FlackThread.renderer.camp.levels.add(tempString.replaceAll("(\\r|\\n)", ""));
		FlackThread.renderer.camp.parseLevel(0);
		FlackThread.renderer.camp.addEnemies(0);
		FlackThread.renderer.map = FlackThread.renderer.camp.map;
		FlackThread.renderer.renderMap();
		
		FlackThread.loading = false;
		FlackMain.mm.th.stop();
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();//get the key pressed
		if (key == KeyEvent.VK_F12){FlackMain.toggleFullScreen();}
		else if (key == KeyEvent.VK_F11){
			FlackMain.toggleStretchScreen();
		}
	}//end keyPressed

	@Override
	public void keyReleased(KeyEvent e) {}//not used

	@Override
	public void keyTyped(KeyEvent e) {}	//not used
}//end class
