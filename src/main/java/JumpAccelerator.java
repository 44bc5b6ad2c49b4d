/**
 * A jump arc: accelerate() steps x on by step, and y is the height at x. y is 0 at x = 0 and at
 * x = length, reaches height half way, and keeps falling below 0 past length.
 */
public class JumpAccelerator {
	double x;
	double y;
	double length;
	double height;
	double step;
	double baseLength;
	double baseHeight;
	
	public JumpAccelerator(double length, double height, double step) {
		this.length = baseLength = length;
		this.height = baseHeight = height;
		this.step = step;
	}
	
	public void accelerate() {
		set(x + step);
	}
	
	public void set(double x) {
		this.x = x;
		// With length 65 and height 32: x = 32.5 gives y = 32, x = 65 gives 0, and x = 75 gives
		// about -22.7. length must not be 0.
		y = 4 * height * x * (length - x) / (length * length);
	}
	
	/**
	 * Lengthens the arc by l and raises it by h until the next reset.
	 */
	public void adjustSlope(double l, double h) {
		// Changes add up across calls until reset.
		length += l;
		height += h;
	}
	
	public void reset() {
		length = baseLength;
		height = baseHeight;
		set(0);
	}
}
