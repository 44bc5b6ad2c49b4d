/**
 * Holds one map cell: an integer id, a grid position from setXY and a passable flag. The
 * constructor derives passable from the id through setPassable, but setType changes only the id,
 * so passable keeps its earlier value until setPassable runs again.
 */
public class Block {
	
	int id;
	int x;
	int y;
	boolean passable;
	
	boolean spawnable;
	
	public Block(int id) {
		this.id = id;
		setPassable(id);
	}
	
	public int getID() {
		return id;
	}
	public void setType(int type) {
		this.id = type;
	}
	
	public void setPassable(int x) {
		if(x == 0 || x == 1 || x == 4 || x == 5 || x == 8 || x == 9 || x == 12 || x == 15) {
			this.passable = true;
		} else {
			this.passable = false;
		}
	}
	/**
	 * be able to be passed through
	 */
	public boolean isPassable() {
		if(this.passable) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * not be able to be passed through
	 */
	public boolean isNotPassable() {
		if(!this.passable) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public boolean isActive() {
		if(this.id > 0) {
			return true;
		} else {
			return false;
		}
	}
}
