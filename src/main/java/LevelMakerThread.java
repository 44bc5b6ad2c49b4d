/*
 * A Swing panel runs a tile-based level editor. A background thread holds the frame at width 518
 * and height 500–650 and repaints it every DELAY ms. Each paint shows the last 512x650 off-screen
 * image, bottom-aligned to the frame, then builds the next one with render. Key and mouse handlers
 * edit a list of grid-snapped Block objects and the enemy records kept in the DataSystem's
 * enemyHolder string, and scroll the view through mapX. The menu strip below pixel row 512
 * switches block and enemy types and levels, and saves, loads, clears, adds or deletes levels;
 * Enter saves the level and hands it to a FlackThread for play.
 */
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
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LevelMakerThread extends JPanel implements KeyListener, MouseListener, MouseMotionListener, Runnable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Started at the end of the constructor; runs the resize and repaint loop in run() until
	 * exit() or test() stops it.
	 */
	Thread th = new Thread(this);
	Textures tt = new Textures();
	Font smaller;
	/**
	 * setXY takes a zero-based block index and leaves the tile's source corner in tt.terrain in
	 * tf.x and tf.y, which are read right after each call.
	 */
	TextureFinder tf = new TextureFinder(6, 8);
	JFileChooser fc;
	/**
	 * Same pattern as tf, but for tt.enemyIcon: setXY(type - 1) and then read ei.x and ei.y.
	 */
	EnemyIcon ei = new EnemyIcon(4, 4);
	DataSystem ds = new DataSystem();
	/**
	 * mapX is the horizontal scroll in pixels: 0 or a negative multiple of blockSize, added to
	 * world x to get screen x. prevX and prevY hold the last cell given to addBlock. coordX and
	 * coordY are the mouse's world pixel position, used for the labels.
	 */
	int DELAY, blockType, blockSize, mapX, prevX, prevY, rows, cols, level, coordX, coordY;
	int enemyType, maxBlockType, coinCount, pX, pY,  mouseX, mouseY;
	/**
	 * draw and erase stay true while the left or right button is held, so mouseDragged keeps
	 * painting or erasing. addEnemy sends grid clicks to enemies instead of blocks; chooseTexture
	 * shows the tile picker.
	 */
	boolean draw, erase, addEnemy, chooseTexture;
	String message;
	LinkedList<Block> map;
	/**
	 * Drawn by paint and replaced by a freshly rendered image in update on every frame.
	 */
	BufferedImage buffered;
	
	//start LevelEditor
	public LevelMakerThread() {
		fc = new JFileChooser();
		rows = 16;
		cols = 16;
		DELAY = 15;
		map = new LinkedList<Block>();
		
		//initialize and tweak variables
		blockType = 1;
		blockSize = 32;
		level = 1;
		enemyType = 1;
		maxBlockType = 48;
		pY = 256;
		pX = 256;
		message = "Help: [Left-click] to add block/enemy." + 
					"[Right-click] to remove block/enemy";
		
		// The panel listens to itself. setFocusable lets it receive key events.
		addKeyListener(this);
		addMouseListener(this);
        addMouseMotionListener(this);
		setFocusable(true);
		th.start();
		smaller = new Font("Arial", Font.PLAIN, 9);
	}
	
	//keeps the window size in range and repaints
	public void run() {
		// Never ends by itself; exit() and test() stop the thread from outside.
		for(;;) {
			if(FlackMain.height < 500) {
				FlackMain.height = 500;
				FlackMain.refresh();
				FlackMain.jf.setLocationRelativeTo(null);
			}
			if(FlackMain.height > 650) {
				FlackMain.height = 650;
				FlackMain.refresh();
				FlackMain.jf.setLocationRelativeTo(null);
			}
			// Any width other than 518 is forced back, so only the height can change, and only
			// within 500–650.
			if(FlackMain.width > 518 || FlackMain.width < 518) {
				FlackMain.width = 518;
				FlackMain.refresh();
				FlackMain.jf.setLocationRelativeTo(null);
			}
			try{
				Thread.sleep(DELAY);
			} catch (InterruptedException ex) {
				repaint();
			}
			repaint();
		}
	}
	
	public void paint(Graphics g) {
		g.setColor(Color.BLACK);
		// The image is 650 tall and is drawn at y = height - 650. At height 600 it starts at -50,
		// so the top 50 rows are cut off. The mouse handlers subtract the same offset to get image
		// coordinates.
		g.fillRect(0, 0, FlackMain.width, FlackMain.height);
		g.drawImage(buffered, 0, FlackMain.height - 650, this);
		// The image drawn above comes from the previous frame; update then renders the image for
		// the next paint.
		FlackMain.resize(FlackMain.jf.getWidth(), FlackMain.jf.getHeight());
		update();
	}
	
	public void update() {
		// A new image each frame, so nothing carries over from the last frame.
		buffered = new BufferedImage(512, 650, BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.createGraphics();
		render(g);
	}
	
	public void render(Graphics g) {
		// Paints the panel's own Swing content into the off-screen image before the editor layers
		// are drawn on top.
		super.paint(g); 
		setBackground(Color.DARK_GRAY);
		g.setFont(smaller);
		
		//draws the background pattern and the edit box grid
		g.drawImage(tt.bg1, 0, 0, 512, 650, 0, 0, 512, 650, this);
		for(int row=0; row < 16; row++) {
			for(int col=0; col < 16; col++) {
				g.drawImage(tt.editBox, row*blockSize + 1, col*blockSize + 1, 32, 32, this);
			}
		}
		
		//draws the current level map
		for(int i=0; i < map.size(); i++) {
			// Block IDs start at 1 and tile indexes at 0.
			tf.setXY(map.get(i).getID()-1);
			// Same as x + mapX >= 0 and < 512, so only blocks on screen are drawn. A block at
			// x=640 with mapX=-320 draws at screen x 320.
			if(map.get(i).x-mapX*-1 >= 0 && map.get(i).x-mapX*-1 < 512) {
				// Scales the 16x16 source tile to a blockSize square.
				g.drawImage(tt.terrain, map.get(i).x+mapX, map.get(i).y, map.get(i).x + blockSize+mapX, map.get(i).y + blockSize,
					tf.x, tf.y, tf.x + 16, tf.y + 16, this);
			}
		}
		
		//draws the player start and the enemies
		g.drawImage(tt.player,  pX+mapX, pY, pX+mapX + 32, pY + 32, 0, 0, 16,16, this);
		// Each enemy is an 11-character record. Characters 1–2 hold the type, 3–6 the world x and
		// 7–10 the y. The first character isn't read here. Record i=2 reads its type from 23–24
		// and its x from 25–28.
		for(int i=0; i < ds.enemyHolder.length() / 11; i++) {
			ei.setXY(Integer.parseInt(ds.enemyHolder.substring(i * 11 + 1, i * 11 + 3)) - 1);
			g.drawImage(tt.enemyIcon, Integer.parseInt(ds.enemyHolder.substring(i*11+3, i*11+7)) + mapX,
					Integer.parseInt(ds.enemyHolder.substring(i*11+7, i*11+11)),
					Integer.parseInt(ds.enemyHolder.substring(i*11+3, i*11+7))+32 + mapX,
					Integer.parseInt(ds.enemyHolder.substring(i*11+7, i*11+11))+32, ei.x, ei.y,
					ei.x+16, ei.y+16, this);
		}
		//draws the menu box
		g.setColor(Color.white);
		g.drawString("Current Block: ", 10, 540);
		tf.setXY(blockType-1);
		g.drawImage(tt.selectIcon, 90, 524, this);
		g.drawImage(tt.terrain, 106, 528, 122, 544, tf.x, tf.y, tf.x+16, tf.y+16, this);
		g.drawString("Map Position: ", 10, 570);
		g.drawImage(tt.selectIcon, 90, 554, this);
		// Column count from the world start to the right edge of the 16-column view: mapX=-64
		// shows 64/32+16 = 18.
		g.drawString(""+(mapX*-1/blockSize+16), 107, 566);
		g.drawString("Current Level: ", 160, 540);
		g.drawImage(tt.selectIcon, 240, 524, this);
		g.drawString(""+level, 257, 536);
		g.drawString("Add Enemy/Item: ", 160, 570);
		g.drawString("c: "+coinCount, 288, 576);
		g.drawImage(tt.selectIcon, 240, 554, this);
		ei.setXY(enemyType-1);
		g.drawImage(tt.enemyIcon, 256, 558, 272, 574, ei.x, ei.y, ei.x+16, ei.y+16, this);
		// Marks whichever selector is active: the enemy selector in enemy mode, otherwise the
		// block selector.
		if(addEnemy) g.drawImage(tt.trail, 260, 576, this);
		else g.drawImage(tt.trail, 110, 518, this);
		g.drawImage(tt.options, 340, 520, this);
		// Centred on the frame width rather than on the 512-wide image.
		g.drawString(message, FlackMain.jf.getWidth()/2 - g.getFontMetrics().stringWidth(message) / 2, 598);
		//draw a selection square
		if(mouseY < 512 && !chooseTexture) {
			// Integer division snaps the mouse to its cell: mouseX 75 becomes 75/32*32 = 64. The
			// two labels show the world column and row.
			g.drawImage(tt.selectSquare, mouseX/blockSize*blockSize, mouseY/blockSize*blockSize, blockSize, blockSize, this);
			g.drawString(coordX/blockSize + "", mouseX/blockSize*blockSize + 4, mouseY/blockSize*blockSize + 11);
			g.drawString(coordY/blockSize + "", mouseX/blockSize*blockSize + 4, mouseY/blockSize*blockSize + 28);
		}
		//draws the texture selection box
		if(chooseTexture) {
			g.setColor(Color.black);
			// Black frame with a 2 px margin around the 128x120 sheet area, which is drawn 1:1 at
			// (50,390).
			g.fillRect(48, 388, 132, 124);
			g.drawImage(tt.terrain, 50, 390, 178, 510, 0, 0, 128, 120, this);
			if(mouseX >= 50 && mouseX < 178 && mouseY >= 390 && mouseY < 510) {
				// Snaps to 16-wide columns and 20-tall rows aligned to the picker origin: mouseX
				// 70 gives (68/16)*16+2 = 66.
				g.drawImage(tt.selectSquareSmall, (mouseX-2)/16*16+2, (mouseY-10)/20*20+10, 16, 16, this);
			}
		}
		
		// y = 650 - height + 19 puts the text 19 px below the visible top edge. At height 500 it
		// is drawn at 169, and the image sits at -150.
		g.drawString(coordX/blockSize+", "+coordY/blockSize, 7, -(FlackMain.height - 650)+19);
		// Flushes the toolkit's drawing. dispose frees the Graphics that update created for this
		// image.
		Toolkit.getDefaultToolkit().sync();
		g.dispose();
	}
	
	/**
	 * x and y are world pixels, since callers subtract mapX. Negatives are clamped to 0, then
	 * snapped to the cell corner: x=70 becomes 64.
	 */
	public void addBlock(int type, int x, int y) {
		//don't draw to the left of the drawing area
		if(x < 0) x = 0;
		if(y < 0) y = 0;
		x = x / blockSize * blockSize;
		y = y / blockSize * blockSize;
					
		//goes through the level list and retypes a block already in the same spot
		boolean add = true;
		// An occupied cell blocks a new Block. It is retyped to blockType only if it differs from
		// the last cell handled, so holding a drag inside one cell does nothing further.
		for(int i=0; i < map.size(); i++) {
			if(x == map.get(i).x && y == map.get(i).y) {
				add = false;
				if(x != prevX || y != prevY) {
					map.get(i).setType(blockType);
					break;
				}
			}
		}
		//adds a new Block object when the user draws
		if(add) {
			// Keeps new blocks in the 16 grid rows: any y of 512 or more becomes 480.
			if(y >= 512) {
				y = 512 - blockSize;
			}
			map.add(new Block(type));
			map.get(map.size()-1).setXY(x, y);
			// Widens the saved column count: with mapX=-64 and x=640, (576/32) + (64/32) gives
			// cols = 20.
			if(x > cols * blockSize)
				cols = (mapX+x) / blockSize + mapX * -1 / blockSize;
		}
		// Set even when nothing changed, so the next call in the same cell is ignored.
		prevX = x;
		prevY = y;
	}
	public void remove(int x, int y) {
		//don't draw to the left of the drawing area
		if(x < 0) x = 0;
		if(y < 0) y = 0;
		// Limits x to the screen's right edge expressed in world pixels, then clamps and snaps
		// like addBlock.
		if(x + mapX > 512) x = 512 - mapX;
		x = x / blockSize * blockSize;
		y = y / blockSize * blockSize;
		if(y >= 512) {
			y = 512 - blockSize;
		}
					
		//goes through the level list and gets rid of blocks when the user right-clicks
		for(int i=0; i < map.size(); i++) {
			// Removes only the first block found at the cell.
			if(x == map.get(i).x && y == map.get(i).y) {
				map.remove(i);
				break;
			}
		}
	}
	public void removeAll() {
		// The size is read once because every remove(0) shrinks the list.
		int size = map.size();
		for(int i=0; i < size; i++) {
			map.remove(0);
		}
		// Resets the column count and scroll. Enemies stay in ds.enemyHolder, so callers clear
		// that string themselves.
		cols = 16;
		mapX = 0;
	}
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		//prepares this level to be tested
		if(key == KeyEvent.VK_ENTER) {
			try {
				test();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		//shows the texture selection box
		if(key == KeyEvent.VK_SPACE) {
			if(chooseTexture) chooseTexture = false;
			else {
				chooseTexture = true;
				addEnemy = false;
			}
		}
		//shortcut keys to find other blocks
		if(key == KeyEvent.VK_SHIFT) {
			// Jumps by groups of four: 6 gives 4+5 = 9, and 4 also gives 9. The result is capped
			// at maxBlockType (48).
			blockType = (blockType / 4) * 4 + 5;
			if(blockType >= maxBlockType) blockType = maxBlockType;	//prevents the ID from going too high
		}
		else if(key == KeyEvent.VK_CONTROL) {
			// 6 gives 4-3 = 1 and 10 gives 8-3 = 5. The result is floored at 1.
			blockType = (blockType / 4) * 4 - 3;
			if(blockType <= 1) blockType = 1;	//prevents the ID from going too low
		}
		//removes the level map
		else if(key == KeyEvent.VK_DELETE) {
			removeAll();
			ds.enemyHolder = "";
			getCoinCount();
		}
		//exit LevelEditor
		else if(key == KeyEvent.VK_ESCAPE) {
			compileFile();
			exit();
		}
		//move up and down the block list using W and S or Up and Down
		if(key == KeyEvent.VK_W || key == KeyEvent.VK_UP) {
			if(blockType < maxBlockType) blockType++;
			addEnemy = false;
		}
		if(key == KeyEvent.VK_S || key == KeyEvent.VK_DOWN)  {
			if(blockType > 1) blockType--;
			addEnemy = false;
		}
		// Scrolls one block per key press, allowing at most 296 steps right. coordX shifts by the
		// same amount so the readout follows without a mouse move.
		if((key == KeyEvent.VK_A || key == KeyEvent.VK_LEFT) && mapX < 0) {
			mapX += blockSize; 
			coordX -= blockSize; 
		} if((key == KeyEvent.VK_D || key == KeyEvent.VK_RIGHT) && mapX > -296 * blockSize) {
			mapX -= blockSize;
			coordX += blockSize;
		}
	}
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent arg0) { }
	
	public void mouseClicked(MouseEvent arg0) { }
	public void mouseEntered(MouseEvent arg0) { }
	public void mouseExited(MouseEvent arg0) { }
	public void mousePressed(MouseEvent e) {
		int x = e.getX(); //horizontal mouse position
        int y = e.getY(); //vertical mouse position
        //move the y down to adjust for the status bar
        y -= FlackMain.height - 650;
        
        if(e.getButton() == MouseEvent.BUTTON1) {
        	draw = true;
            erase = false; 
        	//Menu button press and other miscellaneous options
        	if(y >= 512) {
                // The arrows at x 90–105 and 124–139 step the block type. Anything in between
                // falls through to the toggle below.
                if(x >= 90 && x < 106 && y >= 524 && y < 546) {
                	if(blockType > 1) blockType--;
                	addEnemy = false;
                	if(chooseTexture) chooseTexture = false;
                }
                else if(x >= 124 && x < 140 && y >= 524 && y < 546) {
                	if(blockType < maxBlockType) blockType++;
                	addEnemy = false;
                	if(chooseTexture) chooseTexture = false;
                }
                else if(x >= 90 && x < 140 && y >= 524 && y < 546) {
                	addEnemy = false;
                	if(chooseTexture) chooseTexture = false;
                	else chooseTexture = true;
                }
        		if(x >= 90 && x < 106 && y >= 554 && y < 576) {
                	if(mapX < 0) mapX += blockSize;
                }
                else if(x >= 124 && x < 140 && y >= 554 && y < 576) {
                	if(mapX > -296 * blockSize) {
                		mapX -= blockSize;
                	}
                }
        		// Both level arrows save the current map into ds before loading the next one. The
        		// number stays within 1–99.
        		if(x >= 240 && x < 256 && y >= 524 && y < 546) {
                	ds.save(level, blockSize, rows, cols, map);
                	if(level > 1) {
                		level--;
                		map = ds.load(level, rows, blockSize);
                		mapX = 0;
                	}
                }
                else if(x >= 276 && x < 288 && y >= 524 && y < 546) {
                	ds.save(level, blockSize, rows, cols, map);
                	if(level < 99) {
                		level++;
                		map = ds.load(level, rows, blockSize);
                		mapX = 0;
                	}
                }
                // The arrows step the enemy type from 1 to 9. Clicking between them just switches
                // to enemy mode.
                if(x >= 240 && x < 256 && y >= 554 && y < 576) {
                	if(enemyType > 1) enemyType--;
                	addEnemy = true;
                	chooseTexture = false;
                }
                else if(x >= 276 && x < 288 && y >= 554 && y < 576) {
                	if(enemyType < 9) enemyType++;
                	addEnemy = true;
                	chooseTexture = false;
                }
                else if(x >= 240 && x < 288 && y >= 554 && y < 576) {
                 	addEnemy = true;
                	chooseTexture = false;
                }
                // The options image at 340 is split into 64x32 buttons, except the add and delete
                // level buttons, which are 32 wide.
                if(x >= 340 && x < 404 && y >= 520 && y < 552) {
                	SoundEffect.POP2.play();
                	compileFile();
                }
                else if(x >= 340 && x < 404 && y >= 552 && y < 584) {
                	SoundEffect.POP2.play();
                	// Clears the DataSystem before viewFile loads a file into it.
                	ds.removeAll();
                	viewFile();
                }
                else if(x >= 404 && x < 468 && y >= 520 && y < 552) {
                	SoundEffect.POP2.play();
                	removeAll();
                	ds.enemyHolder = "";
                }
                else if(x >= 404 && x < 436 && y >= 552 && y < 584) {
                	SoundEffect.POP2.play();
                	// Stores the current map, clears enemies, asks ds to add a level, then empties
                	// the editor.
                	ds.save(level, blockSize, rows, cols, map);
                	ds.enemyHolder = "";
                	ds.addMap(level);
                	removeAll();
                }
                else if(x >= 436 && x < 468 && y >= 552 && y < 584) {
                	SoundEffect.POP2.play();
                	removeAll();
                	if(level > 1) {
                		// When a later level exists, loads level+1 into view and removes the
                		// levelHolder entry at index level. On the last level, it steps back one
                		// and drops the final entry if more than one remains. Level 1 uses
                		// ds.removeMap instead.
                		if(level < ds.levelHolder.size()) { 
                			map = ds.load(level + 1, rows, blockSize);
                			ds.levelHolder.remove(level);
                		} else {
                			level--;
                			map = ds.load(level, rows, blockSize);
                			if(ds.levelHolder.size() > 1) ds.levelHolder.remove(ds.levelHolder.size()-1);
                			System.out.println(ds.levelHolder.size());
                		}
                		mapX = 0;
                	} else {
                		map = ds.removeMap(level, rows, blockSize);
                	}
                }
                else if(x >= 436 && x < 500 && y >= 520 && y < 552) {
                	SoundEffect.POP2.play();
                	compileFile();
                	exit();
                }
                else if(x >= 436 && x < 500 && y >= 552 && y < 584) {
                	try {
						test();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
                }
        	}
        	//enemy or block placement below

        	else if(!addEnemy){
        		//add a block
                if(!chooseTexture) addBlock(blockType, x - mapX, y);
        		else {
        			blockType = tf.getType(x - 50, y - 390, blockType);
        			chooseTexture = false;
        		}
			}
			else {
				// Stores the enemy at world coordinates, so the record holds the same x that
				// render later adds mapX to.
				ds.addEnemy(enemyType, x - mapX, y, blockSize);
			}
        	//count coins
			getCoinCount();
        }
        //erase
        else if(e.getButton() == MouseEvent.BUTTON3) {
        	erase = true;
            draw = false;
            // No menu check here: a right-click always goes to remove or removeEnemy, with world
            // x.
            if(!addEnemy) {
            	remove(x - mapX, y);
            }
            else {
            	ds.removeEnemy(enemyType, x - mapX, y, blockSize);
            }
            //count coins
			getCoinCount();
        }
	}
	public void mouseReleased(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1) {
			// Ends drag painting for that button only.
			draw = false;
		}
		else if(e.getButton() == MouseEvent.BUTTON3) {
			erase = false;
		}
	}
	public void mouseDragged(MouseEvent e) {
		int x = e.getX();
        int y = e.getY();
        y -= FlackMain.height - 650;
        mouseX = x;
        mouseY = y;
        // Dragging paints or erases only on the grid and only in block mode. prevX and prevY keep
        // one cell from being retyped many times.
        if(y < 512 && !addEnemy) {
			if(draw) {
        		if(!chooseTexture) {
        			coordX = x + mapX*-1;
        			coordY = y;
        			addBlock(blockType, x - mapX, y);
        		}
        		else {
        			// Unlike a click, dragging in picker mode updates blockType without closing
        			// the picker.
        			blockType = tf.getType(x - 50, y - 390, blockType);
        		}
			}
			if(erase) {
				remove(x - mapX, y);
			}
		}
	}
	public void mouseMoved(MouseEvent e) {
		int x = e.getX();
        int y = e.getY();
        y -= FlackMain.height - 650;
        coordX = x + mapX*-1;
		coordY = y;
        mouseX = x;
        mouseY = y;
        // The hover zones match the click zones in mousePressed. At y = 512 exactly, the default
        // help text is shown.
        if(y > 512) {
        	if(x >= 90 && x < 140 && y >= 524 && y < 546) message = "[Shortcut]: Space Bar - Choose a texture";
    		else if(x >= 90 && x < 140 && y >= 554 && y < 576) message = "[Shortcut]: Left or Right arrows - Move the Screen Left or Right";
    		else if(x >= 240 && x < 288 && y >= 524 && y < 546) message = "Choose a level to edit";
            else if(x >= 240 && x < 288 && y >= 554 && y < 576) message = "Choose an enemy";
            else if(x >= 340 && x < 404 && y >= 520 && y < 552) message = "Save your levels to a file";
            else if(x >= 340 && x < 404 && y >= 552 && y < 584) message = "Load a level file";
            else if(x >= 404 && x < 468 && y >= 520 && y < 552) message = "[Shortcut]: Delete - Clear your current level";
            else if(x >= 404 && x < 436 && y >= 552 && y < 584) message = "Add a level in front of this one";
            else if(x >= 436 && x < 468 && y >= 552 && y < 584) message = "Remove this level completely and permanently";
            else if(x >= 436 && x < 500 && y >= 520 && y < 552) message = "[Shortcut]: Esc - Exit";
            else if(x >= 436 && x < 500 && y >= 552 && y < 584) message = "[Shortcut]: Enter - Test it out!";
        }
        else message = "[Left-click] to add block/enemy. [Right-click] to remove block/enemy";
	}
	
	//returns to the main menu
	public void exit() {
		// The editor's loop is stopped first: left running, it would answer the resize below by
		// resizing the frame, and could be stopped in the middle of that.
		FlackMain.lm.th.stop();
		// Puts a new MainMenu in place of the editor, restores the 512x512 size and centering, and
		// gives it focus so its keys work.
		FlackMain.jf.remove(FlackMain.lm);
		FlackMain.jf.add(FlackMain.mm = new MainMenu());
		FlackMain.resize(512, 512);
		FlackMain.jf.setLocationRelativeTo(null);
		FlackMain.jf.setResizable(true);
		FlackMain.mm.requestFocusInWindow();
		FlackMain.jf.setVisible(true);
		if(FlackMain.fullScreen) FlackMain.enableFullScreen();
		else FlackMain.disableFullScreen();
	}
	
	public void viewFile() {
		fc.setDialogTitle("Open a level '.flack' file (Cancel to start new)");
		fc.setCurrentDirectory(new File(FlackMain.dir));
		int result = fc.showOpenDialog(this);
		switch(result) {
			case JFileChooser.APPROVE_OPTION:
				// Only a path containing ".flack" is accepted. Otherwise the dialog reopens, and
				// after it returns, loadFile runs on whatever file ds then holds. Cancel matches
				// no case and does nothing.
				if(fc.getSelectedFile().toString().indexOf(".flack") >= 0)
					ds.setFile(fc.getSelectedFile().toString());
				else viewFile();
				try {
					ds.loadFile(rows);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Shows the current level number from the loaded file.
				map = ds.load(level, rows, blockSize);
				getCoinCount();
				break;
		}
	}
	public void compileFile() {
		fc.setDialogTitle("Save/Compile your levels to a file");
		fc.setCurrentDirectory(new File(FlackMain.dir));
		int actionDialog = fc.showSaveDialog(this);
		switch(actionDialog) {
			case JFileChooser.APPROVE_OPTION:
				// Stores the current map in ds first so the written file includes unsaved edits.
				ds.save(level, blockSize, rows, cols, map);
				ds.setFile(fc.getSelectedFile() + "");
				// Adds ".flack" when the chosen name lacks it.
				if(fc.getSelectedFile().toString().indexOf(".flack") < 0)
					ds.setFile(fc.getSelectedFile() + ".flack");
				if(ds.file.exists()) {
					actionDialog = JOptionPane.showConfirmDialog(this, "Replace existing file?");
					// No reopens the dialog, Yes overwrites, and Cancel clears ds.file, which
					// test() reads as nothing saved.
					if(actionDialog == JOptionPane.NO_OPTION) compileFile();
					else if(actionDialog == JOptionPane.YES_OPTION) ds.saveFile();
					else if(actionDialog == JOptionPane.CANCEL_OPTION) { ds.file = null; return; }
				}
				else {
					ds.saveFile();
				}
				break;
			case JFileChooser.CANCEL_OPTION:
				ds.file = null;
				break;
		}
	}
	public void getCoinCount() {
		// Rescans the same 11-character enemy records every time: types 3, 8 and 1 give 1 + 7 + 0
		// = 8.
		coinCount = 0;
    	for(int i=0; i < ds.enemyHolder.length() / 11; i++) {
    		int enemyT = Integer.parseInt(ds.enemyHolder.substring(i * 11 + 1, i * 11 + 3));
    		//types 1, 2 and 6 hold no coins, type 8 holds seven
    		if(enemyT != 1 && enemyT != 2 && enemyT != 6) {
    			if(enemyT == 8) {
    				coinCount+=7;
    			} else coinCount++;
    		}
    	}
	}
	public void test() throws FileNotFoundException {
		String fileName = "";
		// With no file chosen yet, the else branch asks for one first. It retries only if a file
		// was chosen.
		if(ds.file != null) {
    		Music.INTRO.play();
    		// Keeps only the base name of the chosen file. The game then reloads that name from
    		// FlackMain.dir below.
    		fileName = fc.getSelectedFile().toString().substring(fc.getSelectedFile().toString().lastIndexOf(File.separator));
    		// Drops the leading separator left by lastIndexOf.
    		fileName = fileName.substring(1);
    		if(fileName.indexOf(".flack")<0) fileName += ".flack";
    		// Stores the current map, then writes everything under the base name.
    		ds.save(level, blockSize, rows, cols, map);
    		ds.setFile(fileName);
    		ds.saveFile();
    		// Swaps the editor for a new FlackThread in the same way exit() swaps in the menu.
    		FlackMain.lm.th.stop();
    		FlackMain.jf.remove(FlackMain.lm);
    		FlackMain.jf.add(FlackMain.ft = new FlackThread());
    		FlackMain.resize(512, 512);
    		FlackMain.jf.setLocationRelativeTo(null);
    		FlackMain.jf.setResizable(true);
    		FlackMain.ft.requestFocusInWindow();
    		FlackMain.jf.setVisible(true);
    		FlackThread.skip = true;
    		if(FlackMain.fullScreen) FlackMain.enableFullScreen();
    		else FlackMain.disableFullScreen();
    		// The game's own DataSystem loads the file with 16 rows, and play always starts from
    		// the file's first stored level.
    		FlackThread.renderer.camp.ds.setFile(FlackMain.dir + fileName);
        	FlackThread.renderer.camp.ds.loadFile(16);
        	String tempString = FlackThread.renderer.camp.ds.levelHolder.get(0);
        	FlackThread.renderer.camp.cols = tempString.substring(0, tempString.indexOf("\n")).length()/2;
        	FlackThread.renderer.cols = FlackThread.renderer.camp.cols;
	    	FlackThread.renderer.camp.resize();
        	// Removes line breaks so the level string is parsed as one run before enemies are
        	// added and the map is copied to the renderer.
        	FlackThread.renderer.camp.levels.add(tempString.replaceAll("(\\r|\\n)", ""));
	    	FlackThread.renderer.camp.parseLevel(0);
	    	FlackThread.renderer.camp.addEnemies(0);
			FlackThread.renderer.map = FlackThread.renderer.camp.map;
			FlackThread.renderer.renderMap();
			// Cleared so the next test asks for a file again.
			ds.file = null;
    	}
    	else {
    		compileFile();
    		if(ds.file != null) test();
    	}
	}
}
