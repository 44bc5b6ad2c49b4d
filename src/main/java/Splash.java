import java.util.LinkedList;

/**
 * Short animations of four 16x16 frames; the lists are parallel, index i is one animation.
 */
public class Splash {
	
	LinkedList<Integer> x = new LinkedList<Integer>();
	LinkedList<Integer> y = new LinkedList<Integer>();
	LinkedList<Integer> time = new LinkedList<Integer>();
	
	// Each frame shows for 5 ticks.
	int maxTime = 20;
	
	public void add(double x1, double y1) {
		x.add((int) x1);
		y.add((int) y1);
		time.add(maxTime);
	}
	
	public int getX(int i) {
		return x.get(i);
	}
	
	public int getY(int i) {
		return y.get(i);
	}
	
	/**
	 * Source x of the current frame: 0, 16, 32, then 48.
	 */
	public int getZ(int i) {
		// time runs from 20 down to 1. 20 gives frame 0, 15 gives 16, 10 gives 32, and 1 gives 19
		// / 5 * 16 = 48.
		return (maxTime - time.get(i)) / 5 * 16;
	}
	
	public void checkSplash() {
		// Counts down from the end so a removal does not skip the next one.
		for(int i = x.size() - 1; i >= 0; i--) {
			// Removed at 1, so an animation is shown for 19 ticks after its first check.
			if(time.get(i) <= 1) {
				x.remove(i);
				y.remove(i);
				time.remove(i);
			} else {
				time.set(i, time.get(i) - 1);
			}
		}
	}
}
