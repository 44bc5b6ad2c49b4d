/**
 * A speed y that grows by accel up to max and falls by decel down to 0.
 */
public class SprintAccelerator {
	double y;
	double max;
	double accel;
	double decel;
	
	public SprintAccelerator(double max, double accel, double decel) {
		this.max = max;
		this.accel = accel;
		this.decel = decel;
	}
	
	public void accelerate() {
		// y stays between 0 and max. With max 4 and accel 3, y goes 3 and then 4.
		y = Math.min(y + accel, max);
	}
	
	public void decelerate() {
		y = Math.max(y - decel, 0);
	}
	
	public void stop() {
		y = 0;
	}
}
