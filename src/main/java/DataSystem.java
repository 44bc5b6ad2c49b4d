/*
 * Keeps each level of a tile map as a text record in an in-memory list, and moves records between
 * block lists, disk files and classpath resources. save turns positioned blocks into rows lines of
 * two-digit tile IDs plus one line of enemy entries. load turns a record back into blocks and puts
 * its enemy line into enemyHolder, where addEnemy and removeEnemy edit it before the next save.
 * setFile has to run before saveFile, loadFile or loadCampaign, since the constructor leaves file
 * null.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.Scanner;

public class DataSystem {
	
	Writer writer = null;
	File file;
	/**
	 * One record per level; level numbers given to the methods are 1-based, so level n sits at
	 * index n - 1.
	 */
	LinkedList<String> levelHolder = new LinkedList<String>();
	String enemyHolder = "";
	
	public DataSystem () {
		file = new File(FlackMain.dir);
		// mkdir's result is not checked, so an existing directory causes no error.
		file.mkdir();
		file = null;
	}
	
	public void setFile (String levelString) {
		file = new File(levelString);
	}
	
	public void save (int level, int blockSize, int rows, int cols, LinkedList<Block> map) {
		
		// The cols argument is overwritten: starting from 16, the width grows to the highest
		// column index of any block and then gains one so that index fits, e.g. a block at x = 640
		// with blockSize 32 has index 20, giving 21 columns.
		cols = 16;
		
		for (int i = 0; i < map.size(); i++) {
			
			if (cols < (map.get(i).x / blockSize)) {
				cols = (map.get(i).x / blockSize);
			}
		} if (cols < 16) {
			cols = 16;
		} else {
			cols += 1;
		}
		
		
		
		Block[][] twoDMap = new Block[rows][cols];
		String stringMap = "";
		
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				
				twoDMap[row][col] = new Block(0);
			}
		} for (int i = 0; i < map.size(); i++) {
			// A block's cell is its pixel position divided by blockSize; cells left at ID 0 are
			// the ones load skips.
			twoDMap[map.get(i).y / blockSize][map.get(i).x / blockSize].setType(map.get(i).getID());
		} 
		
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				// IDs are padded to two characters, e.g. 7 becomes "07", because load reads fixed
				// two-character cells.
				if (twoDMap[row][col].getID() < 10) {
				stringMap += ("0" + twoDMap[row][col].getID());
				} else {
					stringMap += (twoDMap[row][col].getID());
				}
				
			} if (row < rows - 1) {
				// The last grid row gets no newline here because the next append starts with one,
				// so a record is rows + 1 lines, which is what loadFile reads per level.
				stringMap += "\n";
			}
			
		} stringMap += "\n" + enemyHolder + "\n";
		
		// A level past the end, or any level while the list is empty, is appended instead of
		// replacing a record.
		if (levelHolder.size() < 1) {
			levelHolder.add(stringMap);
		} else if (level <= levelHolder.size()) {
			levelHolder.set(level - 1, stringMap);
		} else {
			levelHolder.add(stringMap);
		}
	}
	
	public LinkedList<Block> load (int level, int rows, int blockSize) {
		
		LinkedList<Block> map = new LinkedList<Block>();
		
		String mapString = "";
		String tempString = "";
		// Cleared first so a missing or empty level leaves no enemies from the previous one.
		enemyHolder = "";
		
		int cols = 0;
		int tempCount = 0;
		
		if (level <= levelHolder.size()) {
			mapString = levelHolder.get(level- 1);
			if (mapString.length() > 0) {
				// Each cell is two characters, so a 34-character first line means 17 columns.
				cols = (mapString.substring(0, mapString.indexOf("\n")).length() / 2); 
			
				// Without line breaks the cells can be read at offset tempCount in steps of two,
				// row after row.
				mapString = mapString.replaceAll("(\\r|\\n)", "");
				
				for (int row = 0; row < rows; row++) {
					for (int col = 0; col < cols; col++) {
						tempString = mapString.substring(tempCount, tempCount + 2);
						
						if (Integer.parseInt(tempString) > 0) {
							map.add(new Block(Integer.parseInt(tempString)));
							map.get(map.size() - 1).setXY((col * blockSize), (row * blockSize));
						}
						tempCount += 2;
					}
				} if (mapString.indexOf(":") >= 0) {
					// Grid cells hold only digits, so the first ':' starts the enemy entries,
					// which run to the end.
					enemyHolder = mapString.substring(mapString.indexOf(":"));
				}
			}
		}
		
		return map;
	}
	
	public void saveFile () {
		
		String mapString = "";
		
		for (int i = 0; i < levelHolder.size(); i++) {
			mapString += levelHolder.get(i);
		} 
		
		try {
			// All records are joined with no separator and written under FlackMain.dir with the
			// chosen file's name; errors are only printed.
			writer = new BufferedWriter(new FileWriter(FlackMain.dir + file.getName()));
			writer.write(mapString);
		} catch (FileNotFoundException e) { e.printStackTrace();}
		catch (IOException e) { e.printStackTrace(); 
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {e.printStackTrace();}
		}
	}
	
	public void loadFile (int rows) throws FileNotFoundException {
		
		// Each level takes rows + 1 lines; stored records are overwritten in file order and extra
		// ones appended.
		Scanner in = new Scanner(file);
		String mapString = "";
		int currentLevel = 0;
		
		if (in.hasNextLine()) {
			
			while (in.hasNextLine()) {
				
				for (int row = 0; row < rows + 1; row++) {
					mapString += in.nextLine() + "\n";
				} if (levelHolder.size() < 1) {
					levelHolder.add(mapString);
				} else if (currentLevel <= levelHolder.size() - 1){
					levelHolder.set(currentLevel, mapString);
				} else {
					levelHolder.add(mapString);
				}
				currentLevel ++;
				mapString = "";
				
			}
			
		}
		in.close();
	}
	
public void loadCampaign (int rows) throws FileNotFoundException {
		
		// The file's path is used as a classpath resource name.
		Scanner in = new Scanner(getClass().getResourceAsStream(file.toString()));
		String mapString = "";
		int currentLevel = 0;
		
		if (in.hasNextLine()) {
			
			while (in.hasNextLine()) {
				
				for (int row = 0; row < rows + 1; row++) {
					mapString += in.nextLine() + "\n";
				} if (levelHolder.size() < 1) {
					levelHolder.add(mapString);
				} else if (currentLevel <= levelHolder.size() - 1){
					levelHolder.set(currentLevel, mapString);
				} else {
					levelHolder.add(mapString);
				}
				currentLevel ++;
				mapString = "";
				
			}
			
		}
		in.close();
	}
	
	public int updateColumns (int level, int cols) {
		
		// The && keeps get from running on a level past the end; missing or empty levels report 16
		// columns.
		if (level <= levelHolder.size() && levelHolder.get(level - 1).length() > 0) {
			String tempString = levelHolder.get(level- 1);
			cols = (tempString.substring(0, tempString.indexOf("\n")).length() / 2);
		} else {
			cols = 16;
		}
		return cols;
	}
	
	public LinkedList<Block> removeMap (int level, int rows, int blockSize) {
		
		// Nothing is removed while only one level is stored, so the list never becomes empty.
		if (levelHolder.size() > 1) {
			if (level <= levelHolder.size()) {

				levelHolder.remove(level - 1);
				enemyHolder = "";
			}
		} 
		// Loads the record now at that position; removing the last of 3 levels then loading level
		// 3 gives an empty list.
		return load (level, rows, blockSize);
	}
	
	public void removeAll () {
		int size = levelHolder.size();
		for (int i = 0; i < size; i++) { 
				levelHolder.remove(0);
		}
	}
	
	public void addMap (int level) {

		if (levelHolder.size() > 0) {
			// Inserts an empty record at level - 1, shifting later levels up; level must be 1 to
			// size + 1.
			levelHolder.add(level- 1, "");
		} else {
			levelHolder.add("");
		}
	}
	
	public Block[][] get2DArray (int rows, int cols, int blockSize, LinkedList<Block> map) {
		
		Block[][] newMap = new Block[rows][cols];
		
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				
				newMap[row][col] = new Block(0);
			}
		} for (int i = 0; i < map.size(); i++) {
			newMap[map.get(i).y / blockSize][map.get(i).x / blockSize].setType(map.get(i).getID());
		} 
		
		return newMap;
	}
	
	public void addEnemy (int type, int x, int y, int blockSize) {
		
		boolean add = true;
		
		// Positions snap down to a cell corner, e.g. x = 70 with blockSize 32 becomes 64, written
		// "0064".
		x = (x / blockSize) * blockSize;
		y = (y / blockSize) * blockSize;
		
		// each entry is ':' + 2-digit type + 4-digit x + 4-digit y
		String tempString = ":";
		
		if (type < 10) {
			tempString = tempString + "0" + type;
		} else {
			tempString = tempString + type;
		} if (x < 10) {
			tempString = tempString + "000" + x;
		} else if (x < 100) {
			tempString = tempString + "00" + x;
		}else if (x < 1000) {
			tempString = tempString + "0" + x;
		} else {
			tempString = tempString + x;
		} if (y < 10) {
			tempString = tempString + "000" + y;
		} else if (y < 100) {
			tempString = tempString + "00" + y;
		} else if (y < 1000) {
			tempString = tempString + "0" + y;
		} else {
			tempString = tempString + y;
		} for (int i = 0; i < (enemyHolder.length() / 11); i++) {
			// Only characters 3 to 11, the x and y, are compared, so a second enemy on the same
			// cell is refused whatever its type.
			if (tempString.substring(3).equals(enemyHolder.substring((i * 11) + 3, (i * 11) + 11))) {
				add = false;
			} 
		} if (add) {
			enemyHolder += tempString;
		}
	}
	
	public void removeEnemy (int type, int x, int y, int blockSize)  {
		
		x = (x / blockSize) * blockSize;
		y = (y / blockSize) * blockSize;
		
		LinkedList<String> list = new LinkedList<String>();
		String tempString = "";
		
		for (int i = 0; i < (enemyHolder.length() / 11); i++) {
			// Entries are kept without their ':' as ten characters: type, then x at 2-5, y at 6-9;
			// type is not matched.
			list.add(enemyHolder.substring((i * 11) + 1, ((i * 11)) + 11));
		} for (int i = 0; i < list.size(); i++) {
			if (x == Integer.parseInt(list.get(i).substring(2, 6)) && y == Integer.parseInt(list.get(i).substring(6))) {
				list.remove(i);
			}
		} for (int i = 0; i < list.size(); i++) {
			tempString += ":" + list.get(i);
		} enemyHolder = tempString;
	}
	
	public String toString (Block[][] newMap, int rows, int cols) {
		
		String tempString = "";
		
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				if (newMap[row][col].getID() < 10) {
					tempString += ("0" + newMap[row][col].getID());
				} else {
					tempString += (newMap[row][col].getID());
				}
			} tempString += "\n";
		}
		
		return tempString;
	}

}
