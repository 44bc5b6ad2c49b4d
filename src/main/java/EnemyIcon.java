/**
 * Finds an enemy's 16x16 icon on the icon sheet of rows x cols icons; enemy type t is icon t - 1.
 */
public class EnemyIcon {
	int rows;
	int cols;
	int x;
	int y;
	
	public EnemyIcon(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}
	
	public void setXY(int i) {
		// With cols = 4, i = 5 gives x = 16, y = 16: second row, second icon.
		x = i % cols * 16;
		y = i / cols * 16;
	}
}
