/*
 * Shows the campaign selection screen: four 64-pixel icons drawn on a 512x512 offscreen image that
 * paint scales into the window, with hover and click positions mapped back into that 512 space.
 * Its own thread calls repaint about every DELAY milliseconds, and paint draws the previous frame
 * before rendering the next one through update. Clicking an icon picks a campaign file, a chapter
 * artwork region and FlackThread background offsets, then switches to chapter view. The next key
 * or click there calls loadCampaign, which puts a new FlackThread in place of this panel and loads
 * level 0, and adjustLevel then starts that campaign's music. Escape leaves chapter view, or
 * returns to MainMenu from the icon map.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;

import javax.swing.JPanel;

public class CampaignMenu extends JPanel implements KeyListener, MouseListener, MouseMotionListener, Runnable{
	private static final long serialVersionUID = 1L;
	Thread th = new Thread(this);
	Textures tt = new Textures();
	
	int DELAY = 15;
	/**
	 * Top-left corners of the four icons in 512 space; icon n shows source tile n of tt.campaigns.
	 */
	int x1, x2, x3, x4;
	int y1, y2, y3, y4;
	/**
	 * Corner of the hovered icon where the selection box is drawn; x of 0 hides the box.
	 */
	int x, y;
	/**
	 * Top-left of the 256x256 region of tt.chapters shown in chapter view.
	 */
	int chX, chY;
	/**
	 * True while the chosen campaign's chapter image is shown instead of the icon map.
	 */
	boolean chapter;
	String campaign = "campaign1.flack";
	BufferedImage buffered;
	
	public CampaignMenu() {
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		setFocusable(true);
		th.start();
		Music.INTRO3.play();
		
		x1 = 150;
		y1 = 100;
		x2 = 380;
		y2 = 160;
		x3 = 290;
		y3 = 400;
		x4 = 80;
		y4 = 360;
	}
	
	public void run() {
		for(;;) {
			try {
				Thread.sleep(DELAY);
			} catch (InterruptedException ex) {
				// An interrupt does not end the loop; it only adds an extra repaint.
				repaint();
			}
			repaint();
		}
	}
	
	public void paint(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, FlackMain.width, FlackMain.height);
		if(FlackMain.stretch) {
			// Stretch fills the whole window. Otherwise the square image is sized to the height
			// and centered: with width 1000 and height 600 it is drawn at x 200.
			g.drawImage(buffered, 0, 0, FlackMain.width, FlackMain.height, this);
		} else {
			g.drawImage(buffered, (FlackMain.width - FlackMain.height)/2, 0, FlackMain.height, FlackMain.height, this);
		}
		FlackMain.resize(FlackMain.jf.getWidth(), FlackMain.jf.getHeight());
		// The image drawn above comes from the previous call, so each paint shows the frame
		// rendered one call earlier.
		update();
	}
	
	public void update() {
		// A fresh 512x512 image each frame provides the fixed coordinate space that render and the
		// mouse mapping share.
		buffered = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.createGraphics();
		render(g);
	}
	
	public void render(Graphics g) {
		super.paint(g);
		setBackground(Color.black);
		g.setColor(Color.white);
		if(!chapter) {
			g.drawImage(tt.map, 0, 0, this);
			g.drawImage(tt.shader, 0, 0, this);
			// Each icon copies one 64x64 tile from the campaigns strip, at source x 0, 64, 128 or
			// 192.
			g.drawImage(tt.campaigns, x1, y1, x1 + 64, y1 + 64, 0, 0, 64, 64, this);
			g.drawImage(tt.campaigns, x2, y2, x2 + 64, y2 + 64, 64, 0, 128, 64, this);
			g.drawImage(tt.campaigns, x3, y3, x3 + 64, y3 + 64, 128, 0, 192, 64, this);
			g.drawImage(tt.campaigns, x4, y4, x4 + 64, y4 + 64, 192, 0, 256, 64, this);
			g.drawImage(tt.selectShadow, x1 + 8, y1 + 8, this);
			g.drawImage(tt.selectShadow, x2 + 8, y2 + 8, this);
			g.drawImage(tt.selectShadow, x3 + 8, y3 + 8, this);
			g.drawImage(tt.selectShadow, x4 + 8, y4 + 8, this);
			
			if(x > 0) {
				g.drawImage(tt.selectBox, x, y, this); 
			}
		} else {
			//draw the chapter image for the selected campaign
			g.drawImage(tt.chapters, 128, 128, 384, 384, chX, chY, chX + 256, chY + 256, this);
		}
		//sync up the graphics
		Toolkit.getDefaultToolkit().sync();
		g.dispose();
	}
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if(key == KeyEvent.VK_ESCAPE) {
			if(chapter == true) {
				chapter = false;
				Music.INTRO3.play();
			} else {
				FlackMain.jf.remove(FlackMain.cm);
				FlackMain.jf.add(FlackMain.mm = new MainMenu());
				FlackMain.mm.requestFocusInWindow();
				FlackMain.jf.setVisible(true);
				FlackMain.cm.th.stop();
				Music.INTRO3.stop();
			}
		} else if(chapter) {
			try {
				loadCampaign(campaign);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			adjustLevel();
		}
	}
	public void keyReleased(KeyEvent e) {
		
	}
	public void keyTyped(KeyEvent e) {
		
	}
	
	public void mouseClicked(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		int mouseX = 0;
		int mouseY = 0;
		if(!FlackMain.stretch) {
			// Removes the centering offset, then scales by 512/height: with width 1000 and height
			// 600, a click at x 500 gives (500-200)*512/600 = 256. Clicks left of the image give
			// negative values and match no icon.
			mouseX = (e.getX() - ((FlackMain.width - FlackMain.height)/2)) * 512/FlackMain.height;
			mouseY = e.getY() * 512/FlackMain.height;
		} else {
			mouseX = e.getX() * 512/FlackMain.width;
			mouseY = e.getY() * 512/FlackMain.height;
		}
		
		if(!chapter) {
			// Hit tests use half-open ranges, so a point at x1 + 64 is outside the icon.
			if(mouseX >= x1 && mouseX < x1 + 64 && mouseY >= y1 && mouseY < y1 + 64) {
				campaign = "campaign1.flack";
				chX = 0;
				chY = 0;
				// Sets FlackThread's static background offsets now, because the game panel is only
				// created later in loadCampaign; each campaign uses a 0/512 pair that mirrors its
				// chapter region.
				FlackThread.bgX = 0;
				FlackThread.bgY = 0;
				chapter = true;
				Music.INTRO3.stop();
			} else if(mouseX >= x2 && mouseX < x2 + 64 && mouseY >= y2 && mouseY < y2 + 64) {
				campaign = "campaign2.flack";
				chX = 256;
				chY = 0;
				FlackThread.bgX = 512;
				FlackThread.bgY = 0;
				chapter = true;
				Music.INTRO3.stop();
			} else if(mouseX >= x3 && mouseX < x3 + 64 && mouseY >= y3 && mouseY < y3 + 64) {
				campaign = "campaign3.flack";
				chX = 0;
				chY = 256;
				FlackThread.bgX = 0;
				FlackThread.bgY = 512;
				chapter = true;
				Music.INTRO3.stop();
			} else if(mouseX >= x4 && mouseX < x4 + 64 && mouseY >= y4 && mouseY < y4 + 64) {
				campaign = "campaign4.flack";
				chX = 256;
				chY = 256;
				FlackThread.bgX = 512;
				FlackThread.bgY = 512;
				chapter = true;
				Music.INTRO3.stop();
			} else {
				// A click outside every icon clears the selection box.
				x = 0;
			}
		} else {
			// In chapter view any click starts the chosen campaign.
			try {
				loadCampaign(campaign);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			adjustLevel();
		}
	}
	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseDragged(MouseEvent e) {
		
	}
	public void mouseMoved(MouseEvent e) {
		int mouseX = 0;
		int mouseY = 0;
		if(!FlackMain.stretch) {
			mouseX = (e.getX() - ((FlackMain.width - FlackMain.height)/2)) * 512/FlackMain.height;
			mouseY = e.getY() * 512/FlackMain.height;
		} else {
			mouseX = e.getX() * 512/FlackMain.width;
			mouseY = e.getY() * 512/FlackMain.height;
		}
		
		// Hover is tracked only on the icon map; in chapter view x keeps its last value.
		if(!chapter) {
			if(mouseX >= x1 && mouseX < x1 + 64 && mouseY >= y1 && mouseY < y1 + 64) {
				x = x1;
				y = y1;
			} else if(mouseX >= x2 && mouseX < x2 + 64 && mouseY >= y2 && mouseY < y2 + 64) {
				x = x2;
				y = y2;
			} else if(mouseX >= x3 && mouseX < x3 + 64 && mouseY >= y3 && mouseY < y3 + 64) {
				x = x3;
				y = y3;
			} else if(mouseX >= x4 && mouseX < x4 + 64 && mouseY >= y4 && mouseY < y4 + 64) {
				x = x4;
				y = y4;
			} else {
				x = 0;
			}
		}
	}
	
	public void loadCampaign(String camp) throws FileNotFoundException {
		// Swaps panels and stops the menu thread and sounds first; the loading below then works
		// through FlackThread's static renderer.
		FlackMain.jf.remove(FlackMain.cm);
		FlackMain.jf.add(FlackMain.ft = new FlackThread());
		FlackMain.ft.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		FlackMain.cm.th.stop();
		FlackMain.sound.stopAll();
		FlackThread.renderer.camp.ds.setFile(camp);
		FlackThread.renderer.camp.ds.loadCampaign(16);
		String tempString = FlackThread.renderer.camp.ds.levelHolder.get(0);
		// The width comes from the first line of level 0: its length halved, because each tile
		// takes two characters, so a 34-character line gives 17 columns. Rows keep their value
		// from Campaign.
		FlackThread.renderer.camp.cols = tempString.substring(0, tempString.indexOf("\n")).length()/2;
		FlackThread.renderer.cols = FlackThread.renderer.camp.cols;
		// Must follow the new cols and come before parseLevel, or parseLevel would fill a grid of
		// the old width.
		FlackThread.renderer.camp.resize();
		// Appends level 0 directly with line breaks removed, rather than through loadLevel;
		// parseLevel(0) then reads entry 0 of levels.
		FlackThread.renderer.camp.levels.add(tempString.replaceAll("(\\r|\\n)",""));
		FlackThread.renderer.camp.parseLevel(0);
		FlackThread.renderer.camp.addEnemies(0);
		// The renderer shares the campaign's map array, not a copy of it.
		FlackThread.renderer.map = FlackThread.renderer.camp.map;
		FlackThread.renderer.renderMap();
	}
	
	public void adjustLevel() {
		// The music follows the campaign file name; an unknown name plays nothing.
		if(campaign.equals("campaign1.flack")) {
			Music.INTRO.play();
		} else if(campaign.equals("campaign2.flack")) {
			Music.DESERT.play();
		} else if(campaign.equals("campaign3.flack")) {
			Music.MECH.play();
		} else if(campaign.equals("campaign4.flack")) {
			Music.MYST.play();
		}
	}
}
