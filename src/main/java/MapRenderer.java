/*
 * Draws a Campaign's block grid into the offscreen image floor1, which is two blocks larger than
 * the grid each way. renderMap allocates that image and runs paint on its graphics. paint walks
 * every cell, drawing a base tile offset by (16, 64) under each non-empty block, side shadows next
 * to empty neighbours when graphics are high, then the block's own texture picked through
 * TextureFinder. Blocks with ID 48 are drawn only when addInvisible is set. snapShot saves the
 * last rendered image as a PNG.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class MapRenderer extends JPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * rows is fixed at 16 and blockSize at 32 pixels; cols comes from the campaign.
	 */
	int rows, cols, blockSize;
	boolean addInvisible;
	Block[][] map;
	Textures tt = new Textures();
	//Create bottom cover texture finder
	TextureFinder tf = new TextureFinder(6,8);
	Campaign camp = new Campaign();
	BufferedImage floor1;

	public MapRenderer(){
	blockSize = 32;
	rows = 16;
	// cols and map must be set before renderMap, because paint reads both.
	cols = camp.cols;
	map = camp.map;
	
	renderMap();
	}//end constructor
	
	public void renderMap(){
		// For example, with cols of 20 the image is (20 + 2) * 32 = 704 by (16 + 2) * 32 = 576
		// pixels.
		floor1 = new BufferedImage((cols + 2) * blockSize, (rows + 2) * blockSize,BufferedImage.TYPE_INT_ARGB);
		Graphics g = floor1.createGraphics();
		//Render the background pattern
		paint(g);
		g.dispose();
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		setBackground(Color.black);
		g.setColor(Color.white);
		//Draw every tile of the map
		for (int row = 0; row < rows; row++){
			for (int col = 0; col < cols; col++){
				// ID 0 is an empty cell, so it gets no base tile or shadows.
				if (map[row][col].getID() > 0){
					if (map[row][col].getID() != 48){//not invisible
					//Get 2D grass texture
					if (FlackThread.lowGraphics){
						g.drawImage(tt.terrain, col * blockSize + 16, row * blockSize + 64, col * blockSize + blockSize + 16, row * blockSize + blockSize + 64, 96, 120, 112, 136, this);}
					else {//high graphics
						g.drawImage(tt.terrain, col * blockSize + 16, row * blockSize + 64, col * blockSize + blockSize + 16, row * blockSize + blockSize + 64, 96, 120, 112, 136, this);
						//Draw shadows
						if (col > 0 && map[row][col - 1].getID() == 0 && map[row][col].getID() > 0){
							// The shadow goes one block to the left (x minus 32); the col > 0
							// check keeps the neighbour index in range.
							g.drawImage(tt.terrain, col * blockSize + 16 - 32, row * blockSize + 64, col * blockSize + blockSize + 16 - 32, row * blockSize + blockSize + 64, 80, 120, 96, 136, this);
						}
						if (col < cols - 1 && map[row][col + 1].getID() == 0 && map[row][col].getID() > 0){
							g.drawImage(tt.terrain, col * blockSize + 16 + 32, row * blockSize + 64, col * blockSize + blockSize + 16 + 32, row * blockSize + blockSize + 64, 112, 120, 128, 136, this);
						}
						}//end high graphics
					} else if (addInvisible){//show invisible walls
						g.drawImage(tt.terrain, col * blockSize + 16, row * blockSize + 64, col * blockSize + blockSize + 16, row * blockSize + blockSize + 64, 96, 120, 112, 136, this);
						if (!FlackThread.lowGraphics){//high graphics
						//Draw shadows
						if (col > 0 && map[row][col - 1].getID() == 0 && map[row][col].getID() > 0){
							g.drawImage(tt.terrain, col * blockSize + 16 - 32, row * blockSize + 64, col * blockSize + blockSize + 16 - 32, row * blockSize + blockSize + 64, 80, 120, 96, 136, this);
						}
						if (col < cols - 1 && map[row][col + 1].getID() == 0 && map[row][col].getID() > 0){
							g.drawImage(tt.terrain, col * blockSize + 16 + 32, row * blockSize + 64, col * blockSize + blockSize + 16 + 32, row * blockSize + blockSize + 64, 112, 120, 128, 136, this);
						}
						}//end high graphics
					}
				}
				//Assign and draw mix texture
				tf.setXY(map[row][col].getID() - 1);
				if (map[row][col].getID() != 48){//not invisible
				// The 16 by 20 source is stretched to 32 by 40, so each block overlaps the row
				// below by blockSize / 4 = 8 pixels.
				g.drawImage(tt.terrain, col * blockSize, row * blockSize, col * blockSize + blockSize, row * blockSize + blockSize + blockSize / 4, tf.x, tf.y, tf.x + 16, tf.y + 20, this);
				}else if (addInvisible){//show invisible walls
					g.drawImage(tt.terrain, col * blockSize, row * blockSize, col * blockSize + blockSize, row * blockSize + blockSize + blockSize / 4, tf.x, tf.y, tf.x + 16, tf.y + 20, this);
				}
			}//end for
		}//end for
	}//end paint
	
	public void snapShot(){
		try {
			// Writes to the working directory; any failure is printed, not thrown.
			ImageIO.write(floor1, "png", new File("mapSample.png"));
		} catch (Exception ex) {ex.printStackTrace();}
	}//end snapShot
}//end class
