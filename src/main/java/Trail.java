/*
 * Keeps a particle trail behind the player in four parallel lists (x, y, remaining time, type)
 * that must stay the same length and index-aligned. Each checkTrail call may spawn a particle near
 * a moving player, then moves each particle up one step with sideways jitter, counts its time down
 * and drops expired ones.
 */
import java.util.LinkedList;

public class Trail {
	
	LinkedList<Integer> x = new LinkedList<Integer>();
	LinkedList<Integer> y = new LinkedList<Integer>();
	LinkedList<Integer> time = new LinkedList<Integer>();
	LinkedList<Integer> type = new LinkedList<Integer>();
	
	int maxTime = 20;
	
	int size;
	
	public Trail() {
		
	}
	
	public void checkTrail() {
		
		int i;
		int delay=0;
		
		// spawn particles less often on low graphics
		if(FlackThread.lowGraphics) delay=5;
		
		// Spawn chance per call is 1 in 2, or 1 in 7 on low graphics.
		if((int)(Math.random()*(2+delay))==0 && FlackThread.pl.isMoving()) {
			
			add(FlackThread.pl.x, FlackThread.pl.y, 0);
			
		}
		
		size = x.size();
		
		if(size>0) {
		
		for(i=0; i<size; i++) {
			
			if(time.get(i)<=0) {
				// The next particle shifts into slot i, so i is looked at again.
				removeAt(i--);
			}
			else {
				
				time.set(i, time.get(i)-1);
				y.set(i, y.get(i)-1);
				// Drifts x by -1, 0 or +1.
				x.set(i, x.get(i)+(int)(Math.random()*3)-1);
				
				
			}
			
		}
		
		}
		
	}
		
		public void add(double x1, double y1, int z) {
			
			int addition = 0;
			
			if(z==0) {
			
			// For type 0, y is raised by aZ.y plus 12, and 16 more while jumping.
			addition = -(int)FlackThread.pl.aZ.y-12;
			
			if(FlackThread.pl.jumping) addition-=16;
			
			}
			
			// Random offset spans -10 to 9.
			x.add((int)(x1 + (int)(Math.random()*20)-10));
			y.add((int)(y1 + (int)(Math.random()*20)-10)+addition);
			// Lifetime is 20 to 29 calls.
			time.add(maxTime + (int)(Math.random()*10));
			type.add(z);
			
			size++;
			
		}
		
		public void removeAt(int i) {
			
			x.remove(i);
			y.remove(i);
			time.remove(i);
			type.remove(i);
			
			size--;
			
		}
		
		public void removeAllTrail() {
			
			int i;
			
			// Relies on size matching the list lengths.
			for(i=0; i<size; i++) {
				
				x.remove(0);
				y.remove(0);
				time.remove(0);
				type.remove(0);
				
			}
			
			size = 0;
			
		}

}
