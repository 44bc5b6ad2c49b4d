/*
 * Stores a campaign's tile grid and turns level text from the DataSystem's levelHolder into Blocks
 * and enemy spawns. A level string holds two-digit tile ids, row by row, and may be followed by
 * enemy records that start with ':'. loadLevel strips line breaks and appends the string to
 * levels, parseLevel fills map from an entry of levels, and addEnemies registers the records with
 * FlackThread.enemies while totalling coinCount. When cols changes, resize must run before
 * parseLevel so the grid matches the new width.
 */
import java.util.LinkedList;

public class Campaign {
	int currentLevel;
	int rows;
	int cols;
	int coinCount;
	boolean gameOver;
	/**
	 * Level strings with line breaks removed; parseLevel's index refers to this list, not to
	 * levelHolder.
	 */
	LinkedList<String> levels = new LinkedList<String>();
	DataSystem ds = new DataSystem();
	Block[][] map;
	
	public Campaign() {
		this.currentLevel = 0;
		this.rows = 16;
		this.cols = 17;
		map = new Block[rows][cols];
		
		//set all blocks to air by default
		for(int row = 0; row < rows; row++) {
			for(int col = 0; col < cols; col++) {
				map[row][col] = new Block(0);
			}
		}
	}
	
	
	public void loadLevel(int x) {
		this.levels.add(this.ds.levelHolder.get(x));
		// Removes every CR and LF from the newest entry, so line ends do not shift parseLevel's
		// fixed two-character steps.
		levels.set(levels.size() - 1, levels.get(levels.size() - 1).replaceAll("(\\r|\\n)", ""));
		
	}
	
	
	
	/**
	 * Parses the String into blocks of id's
	 * @param x - index of current level
	 */
	public void parseLevel(int x) {
		String tempString = "";
		int tempCount = 0;
		for(int row = 0; row < this.rows; row++) {
			for(int col = 0; col < this.cols; col++) {
				// Each cell takes two characters, so with cols 17 the cell at row 1, column 0
				// starts at offset 34. Text after rows*cols*2 characters, such as enemy records,
				// is ignored here.
				tempString = this.levels.get(x).substring(tempCount, tempCount + 2);
				this.map[row][col] = new Block(Integer.parseInt(tempString));
				tempCount += 2;
			}
		}
	}
	
	/**
	 * Add the enemies for each level
	 * @param x - the index of the level that you're on
	 */
	public void addEnemies(int x) {
		String enemyString = this.ds.levelHolder.get(x);
		this.coinCount = 0;
		
		enemyString = enemyString.replaceAll("(\\r|\\n)", "");
		
		// Cuts away the tile data so the string starts at the first ':'. A level without one adds
		// no enemies and leaves coinCount at 0.
		if(enemyString.indexOf(":") >= 0) {
			enemyString = enemyString.substring(enemyString.indexOf(":"));
		} else {
			return;
		}
		
		// Each record is 11 characters: ':', a two-digit type, then a four-digit x in characters 3
		// to 6 and a four-digit y in 7 to 10. For example ':0100640128' adds a hopper at 64,128.
		// Unknown types add nothing but are still consumed. coinCount rises by one for types 03,
		// 04, 05 and 07 and by seven for 08.
		while(enemyString.indexOf(":") >= 0) {
			if(enemyString.substring(1, 3).equals("01")) {
				FlackThread.enemies.addHopper(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
			} else if(enemyString.substring(1, 3).equals("02")) {
				FlackThread.enemies.addGear(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
			} else if(enemyString.substring(1, 3).equals("03")) {
				FlackThread.enemies.addDot(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
				coinCount += 1;
			} else if(enemyString.substring(1, 3).equals("04")) {
				FlackThread.enemies.addBoxer(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
				coinCount += 1;
			} else if(enemyString.substring(1, 3).equals("05")) {
				FlackThread.enemies.addGhast(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
				coinCount += 1;
			} else if(enemyString.substring(1, 3).equals("06")) {
				FlackThread.enemies.addHand(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
			} else if(enemyString.substring(1, 3).equals("07")) {
				FlackThread.enemies.addCoin(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
				coinCount += 1;
			} else if(enemyString.substring(1, 3).equals("08")) {
				FlackThread.enemies.addTheHand(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
				coinCount += 7;
			} else if(enemyString.substring(1, 3).equals("09")) {
				FlackThread.enemies.addKeeper(Integer.parseInt(enemyString.substring(3, 7)), Integer.parseInt(enemyString.substring(7, 11)));
			}
			enemyString = enemyString.substring(11);
		}
	}
	
	/**
	 * Resize the map
	 */
	public void resize() {
		// Discards the old blocks and builds the grid from the current rows and cols, with every
		// cell at id 0.
		map = new Block[rows][cols];
		
		//set all blocks to air by default
		for(int row = 0; row < rows; row++) {
			for(int col = 0; col < cols; col++) {
				map[row][col] = new Block(0);
			}
		}
	}
}
