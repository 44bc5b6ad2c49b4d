/**
 * Builds a randomly generated side-scrolling level as a 16 by 312 grid of Block tiles and records
 * its enemies as fixed-width text in enemyString. buildLevel makes a digit string with
 * createOrder, then reads one digit per step to pick a terrain segment. Each segment draws from
 * the cursor fields pathX and pathY and moves them forward for the next segment. After the
 * segments it places the finish, then runs repairHoles, addEdge and addDecor in that order.
 * addBossLevel builds a different fixed layout on the same grid, cursor and enemy string.
 */
public class RandomMap {
	/**
	 * blockSize turns block coordinates into the pixel coordinates stored for enemies; pathX and
	 * pathY start each level at block (8, 8).
	 */
	int rows = 16, cols = 312, blockSize = 32, pathX=8, pathY=8;
	private Block[][] map = new Block[rows][cols];
	private String order="", enemyString="";
	public RandomMap(){
		construct();
		buildLevel();
	}
	/**
	 * Coordinates outside the grid are ignored, so generators may draw past the edges. Without
	 * replace, only cells whose id is 0 are filled.
	 */
	public void add(int id, int x, int y, boolean replace){
		//O(1) time
		if(x>-1 && x<cols && y>-1 & y<rows){
			if(replace){
				map[y][x].setType(id);
			} else if(map[y][x].getID()==0) {
				map[y][x].setType(id);
			}
		}
	}
	/**
	 * Has no bounds check, so x and y must already lie inside the grid.
	 */
	public void remove(int x, int y){
		map[y][x].setType(0);
	}
	public void construct(){
		//O(n^2) time
		for(int i = 0; i<rows; i++){
			for(int j = 0; j<cols; j++){
				map[i][j] = new Block(0);
			}
		}
	}
	public void buildLevel(){
		int type = 1;
		createOrder(4, 6);
		// Start pad: a 5x5 type-35 square with a 3x3 type-1 core, both centred on (8, 8).
		addPlatform(35, pathX, pathY, 5, 5, true, true);
		addPlatform(1, pathX, pathY, 3, 3, true, true);
		pathX+=5;
		// Runs six times to match the six digits from createOrder, and removes one digit each
		// time.
		for(int i = 0; i<6; i++){
			if(order.length()>0) {
			if(order.substring(0,1).equals("0")) {
					addRandomLandmass(type, pathX, pathY, 30);	

			} else if(order.substring(0,1).equals("1")) {
				addMetalPath(pathX, pathY, 10);
				
			} else if(order.substring(0,1).equals("2")) {
				addBoosterPad(pathX, pathY, 15);

			} else if(order.substring(0,1).equals("3")) {
				addRandomPlatforms(type, pathX, pathY, 20);
			} 
			order = order.substring(1);
			}
		}
		// The finish always sits at row 9, whatever pathY the last segment left.
		addFinish(pathX, 9);
		// Holes are filled before edges so that filled cells get edge tiles, and decor runs last
		// so it only replaces type-1 cells that stay plain.
		repairHoles();
		addEdge();
		addDecor();
	}
	public Block[][] getMap(){
		return map;
	}
	public void addSpiral(int type, double turns, double width, double sx, double sy, boolean replace){
		int direction = 0;
		// Math.random()*3-1 truncates to -1, 0 or 1; a 0 is drawn again, so the spiral winds one
		// of two ways.
		while(direction==0){
			direction = (int) (Math.random()*3)-1;
		}
		double x = sx;
		double y = sy;
		double deg = Math.PI / 180;
		// The angle grows one degree per step for turns*360 steps, and the radius is width*a. With
		// width 0.15, two turns end at a radius of about 1.9 blocks.
		for(double a = 0.0; a<turns*360.0*deg; a+=deg){
			x = Math.cos(a)*(direction*(width*a))+sx;
			y = Math.sin(a)*(direction*(width*a))+sy;
			add(type, (int) x, (int) y, replace);
		}
	}
	/**
	 * When centerX is set, w/2 is taken from both the column and the row. A 5x5 platform at (8, 8)
	 * therefore covers columns and rows 6 to 10.
	 */
	public void addPlatform(int type, int sx, int sy, int w, int h, boolean centerX, boolean replace){
		int xMod=0;
		if(centerX) xMod=w/2;
		for(int i = 0; i<h; i++){
			for(int j = 0; j<w; j++){
				add(type, sx+j-xMod, sy+i-xMod, replace);
			}
		}
	}
	public void addRandomLandmass(int type, int x, int y, int length){
		int runX=0;
		double tempY=0;
		// The y argument is replaced by 8, so the landmass ignores the cursor row.
		y = 8;
		int amp = 0;
		int incre = 3;
		while(runX<length){
			amp=7;
			// The sine has a period of 14 columns and an amplitude of 7, so spiral centres stay
			// between rows 1 and 15.
			tempY = amp*Math.sin((1.0/7.0)*(Math.PI*runX));
			addSpiral(type, 2+(Math.random()*3.5), 0.15, x+runX, y+tempY, false);
			// rand runs from 0 to 19. A 0 gives id 5, 1 and 2 give id 3, 3 to 8 give a row of
			// three id 7, and 14 gives id 9 (two in three) or id 6, ringed by nine id 7. Every
			// other value adds nothing.
			int rand = (int) (Math.random()*20);
			if(rand==0){
				addEnemy(5, x+runX, (int) (y+tempY));
			} else if(rand>0 && rand<3){
				addEnemy(3, x+runX, (int) (y+tempY));
			} else if(rand>=3 && rand<9){
				for(int i = -1;i<2;i++){
					addEnemy(7, x+runX+i, (int) (y+tempY));
				}
			} else if(rand==14){
				rand=(int) (Math.random()*3);
				if(rand>0){
					addEnemy(9, x+runX, (int) (y+tempY));
				} else {
					addEnemy(6, x+runX, (int) (y+tempY));
				}
				for(int i = -1; i<2; i++){
					for(int j = -1; j<2; j++){
						addEnemy(7, x+runX+j, (int) (y+tempY+i));
					}
				}
			}
			runX+=incre;
		}
		pathX+=length;
		
	}
	public void addMetalPath(int sx, int sy, int length){
		// These locals hide the cursor fields until the end of the method.
		int pathX = sx;
		int pathY = sy;
		addPlatform(35, sx, sy,3,  3, true, true);
		while(length>0){
			// Each pass runs 4 to 11 columns across, then moves vertically to a random row from 1
			// to 15. length is checked only between passes, so a path can overrun it.
			pathX = sx+((int)(Math.random()*8)+4);
			pathY = (int) (Math.random()*15)+1;
			while(sx<pathX){
				add(35, sx, sy, false);
				sx++;
				length--;
			}
			if(sy<pathY){
				while(sy<pathY){
					add(35, sx, sy, false);
					sy++;
					if((int) (Math.random()*30)==0){
						addEnemy(4, sx, sy);
					}
				}
			} else {
				// Stops one row above pathY.
				while(sy>=pathY){
					add(35, sx, sy, false);
					sy--;
					if((int) (Math.random()*30)==0){
						addEnemy(4, sx, sy);
					}
				}
			}
			addPlatform(35,sx, sy, (int) (Math.random()*3)+3, (int)(Math.random()*8)+3, true, false);
			if((int) (Math.random()*2)==0){
				add(45,sx, sy, true);
				if((int) (Math.random()*3)==0){
					addEnemy(2, sx, sy);
				} else {
					for(int i = -1; i<2; i++){
						if(i!=0){
							addEnemy(7, sx+i, sy);
						}
					}
				}
			}
		}
		addPlatform(35,sx, sy,3, 3, true, false);
		if((int) (Math.random()*2)==0){
			add(45, sx, sy, true);
		}
		// The local pathX equals the column where the last horizontal run ended.
		this.pathX=pathX+6;
		this.pathY=pathY;
	}
	public void addBoosterPad(int sx, int sy, int width){
		// The row is clamped to 3..13 so that the 7x3 platforms, which are centred upward by 3
		// rows, stay on the grid.
		if(sy<3){
			sy=3;
		}
		if(sy>13){
			sy=13;
		}
		addPlatform(1, sx+2, sy, 7, 3, true, true);
		addPlatform(43, sx+5, sy-1, 2, 1, true, true);
		addPlatform(1, sx+2+width, sy, 7, 3, true, true);
		for(int i = -2; i<3; i+=2){
			addEnemy(7, sx+2+width+i, sy-2);
		}
		pathX+=(width+10);
	}
	public void addRandomPlatforms(int type, int x, int y, int length){
		int tempY = 0;
		for(int j = 0; j<1; j++){
			for(int i = 0; i<length; i+=6){
				// tempY takes a random walk of -1, 0 or +1 for every 6 columns, and is pushed back
				// by 2 when the row leaves 3..rows-4.
				tempY+=(int) (Math.random()*3)-1;
				if(tempY+y<3){
					tempY+=2;
				} else if(tempY+y>rows-4){
					tempY-=2;
				}
				addPlatform(type, x+i, y+tempY, 3, 3, true, true);
				addEnemy(7, x+i, y+tempY);
				// id 1 can appear only in the second half of the run.
				if((int) (Math.random()*2)==0 && i>length/2){
					addEnemy(1, x-3+i, y+tempY);
				}
				if((int) (Math.random()*10)==0){ //enemy chance
					addEnemy(3, x+i, y+tempY);
				}
			}
		}
		// pathY is reset to the starting row, not to the last platform row.
		pathX+=(length+4);
		pathY=y;
	}
	public void repairHoles(){
		for(int i = 0; i<rows; i++){
			for(int j = 0; j<cols;j++){
				if(i>0 && i<rows-1 && j>0 && j<cols-1){
					// An empty interior cell with all four neighbours active takes its left
					// neighbour's id. Cells filled early in the scan count as active for later
					// cells.
					if(map[i-1][j].isActive() && map[i+1][j].isActive() && map[i][j-1].isActive() && map[i][j+1].isActive()){
						if(!map[i][j].isActive()){
							map[i][j].setType(map[i][j-1].getID());
						}
					}
				}
			}
		}
	}
	/**
	 * Type-1 cells with an empty left neighbour become 16, otherwise with an empty right neighbour
	 * 14. Columns 0 and cols-1 are skipped.
	 */
	public void addEdge(){
		for(int i = 0; i<rows; i++){
			for(int j = 0; j<cols;j++){
				if(j>0 && j<cols-1){
					if(map[i][j].getID()==1) {
						if(map[i][j-1].getID()==0){
							map[i][j].setType(16);
						} else if(map[i][j+1].getID()==0) {
							map[i][j].setType(14);
						}
					}
				}
			}
		}
	}
	public void addSpecialEdge(int type, int type2, int type3){
		for(int i = 0; i<rows; i++){
			for(int j = 0; j<cols;j++){
				if(j>0 && j<cols-1){
					if(map[i][j].getID()==type) {
						if(map[i][j-1].getID()==0){
							map[i][j].setType(type2);
						} else if(map[i][j+1].getID()==0) {
							map[i][j].setType(type3);
						}
					}
				}
			}
		}
	}
	public void addDecor(){
		int rand=0;
		int randX=0, randY=0;
		int amp=3;
		// offsets carry over between decor clusters
		int randX2=0, randY2=0;
		int tempType=2;
		for(int k=0; k<150; k++){
			// There are 150 random probes, and only those landing on a type-1 cell start a cluster
			// of six steps.
			randX = (int) (Math.random()*cols);
			randY = (int) (Math.random()*rows);
			if(map[randY][randX].getID()==1){
				for(int i = 0; i<6; i++){
					// Type 2 comes with a chance of 7/8 plus (1/8)(2/5); types 3, 4 and 5 each
					// come with (1/8)(1/5).
					rand = (int) (Math.random()*8);
					if(rand==0){
						rand = (int) (Math.random()*5);
						if(rand==0){
							tempType=3;
						} else if(rand==1){
							tempType=4;
						} else if(rand==2){
							tempType=5;
						} else {
							tempType=2;
						}
					} else {
						tempType=2;
					}
					// With amp 3, each step moves -1, 0 or +1, and an offset is reset to 0 if it
					// would leave the grid.
					randX2+=(int) (Math.random()*amp)-(amp/2);
					randY2+=(int) (Math.random()*amp)-(amp/2);
					if(randX2+randX<0){
						randX2=0;
					} else if(randX2+randX>cols-1){
						randX2=0;
					}
					if(randY2+randY<0){
						randY2=0;
					} else if(randY2+randY>rows-1){
						randY2=0;
					}
					if(map[randY2+randY][randX2+randX].getID()==1){
						add(tempType, randX2+randX, randY2+randY, true);
					}
				}
			}
		}
		
	}
	/**
	 * Draws an 8x4 type-38 block and a 1x4 type-39 column, both ending just above row y.
	 */
	public void addFinish(int x, int y){
		addPlatform(38, x, y, 8, 4, true, true);
		addPlatform(39, x+1, y-4, 1, 4, true, true);
	}
	public void addEnemy(int id, int bx, int by){
		if(bx<0){
			bx=0;
		}
		if(by<0){
			by=0;
		}
		boolean ready=true;
		// Record format is ':' + 2-digit id + 4-digit x + 4-digit y, which is 11 characters. For
		// id 7 at block (2, 5) the record is ":0700640160".
		int x=bx*blockSize;
		int y=by*blockSize;
		String tempString = ":";
		if(id<10){
			tempString+="0"+id;
		}else{
			tempString+=id+"";
		}
		if(x<10){
			tempString+="000"+x;
		}else if(x<100){
			tempString+="00"+x;
		}else if(x<1000){
			tempString+="0"+x;
		}else{
			tempString+=x+"";
		}
		if(y<10){
			tempString+="000"+y;
		}else if(y<100){
			tempString+="00"+y;
		}else if(y<1000){
			tempString+="0"+y;
		}else{
			tempString+=y+"";
		}
		// skip if an enemy already sits at this position
		for(int i = 0; i<(enemyString.length()/11); i++){
			// Only the 8 coordinate digits are compared, so a second enemy of any id on the same
			// tile is dropped.
			if((tempString.substring(3)).equals(enemyString.substring(3+(i*11), 11+(i*11)))){
				ready=false;
			}
		}
		if(ready){
			enemyString+=tempString;
		}
	}
	/**
	 * Each character is a digit from 0 to types-1.
	 */
	public void createOrder(int types, int size){
		order="";
		for(int i=0; i<size;i++){
			order+=(int) (Math.random()*types);
		}
	}
	public String getOrder(){
		return order;
	}
	public void setOrder(String order){
		this.order=order;
	}
	/**
	 * The cursor must be reset before buildLevel, because each segment advances it.
	 */
	public void reset(){
		pathX=8;
		pathY=8;
		order="";
		enemyString="";
		construct();
		buildLevel();
	}
	public void addBossLevel(){
		pathX=8;
		pathY=8;
		order="";
		enemyString="";
		construct();
		addPlatform(21, pathX, pathY, 5, 5, true, true);
		// This call also advances pathX by 20, to 28, so the offsets below are counted from there.
		addRandomLandmass(21, pathX+7, pathY, 20);
		addPlatform(21, pathX+9, 0, 16, 16, false, true);
		// Steps of 3 give a 5x5 grid of 2x2 cells. Each cell has a 1/5 chance of being cleared;
		// otherwise it becomes type 35, with a 1/5 chance of four id-7 enemies.
		for(int i = 0; i<14; i+=3){
			for(int j = 0; j<14; j+=3){
				if((int)(Math.random()*5)<=0){
					for(int m=0; m<2; m++){
						for(int n=0; n<2; n++){
							remove(pathX+10+j+n, 1+i+m);
						}
					}
				} else {
					addPlatform(35, pathX+10+j, 1+i, 2, 2, false, true);
					if((int)(Math.random()*5)==0){
						for(int m=0; m<2; m++){
							for(int n=0; n<2; n++){
								addEnemy(7, pathX+10+j+n, 1+i+m);
							}
						}
					}
				}
			}
		}
		// Moves the cursor past the 16-wide block, which started 9 columns after pathX.
		pathX+=29;
		addEnemy(8, pathX, 8);
		// addFinish lays the finish on the four rows above pathY.
		pathY=4+(int) (Math.random()*(rows-4));
		addRandomPlatforms(48, pathX, pathY, 20);
		addFinish(pathX, pathY);
		addSpecialEdge(21, 28, 26);
	}
	public String getEnemyString(){
		return enemyString;
	}
	public void setEnemyString(String string){
		enemyString=string;
	}
}
