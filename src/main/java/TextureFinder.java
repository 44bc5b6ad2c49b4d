/**
 * Finds a tile's 16x20 cell on the terrain sheet of rows x cols tiles.
 */
public class TextureFinder {
	int rows;
	int cols;
	int x;
	int y;
	
	public TextureFinder(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}
	
	/**
	 * i is the tile ID less one, so water (ID 0) gives -1: a cell left of the sheet, drawing
	 * nothing.
	 */
	public void setXY(int i) {
		x = i % cols * 16;
		// With cols = 8, i = 10 gives x = 32, y = 20. i = -1 gives x = -16, y = 0.
		y = i / cols * 20;
	}
	
	/**
	 * The tile ID at (x, y) in the chooser, or current when the point is outside it.
	 */
	public int getType(int x, int y, int current) {
		if(x < 0 || x >= cols * 16 || y < 0 || y >= rows * 20) return current;
		// The inverse of setXY plus one: (20, 25) with cols = 8 gives 8 + 1 + 1 = 10.
		return y / 20 * cols + x / 16 + 1;
	}
}
