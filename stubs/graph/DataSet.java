// Stand-in for the DataSet class of the 2D plotting library for AWT that the applets were written
// for; no registry serves that library. Only the members the applets call, plus the point count and
// point getter that G2Dint draws from.
package graph;

import java.awt.Color;

/** A curve: its (x, y) points in the order appended, drawn as a line in linecolor. */
public class DataSet {
	public Color linecolor;
	private double[] xy = new double[0];
	private int count;

	/** Adds n points from xy, which interleaves them as [x0, y0, x1, y1, ...]. */
	public void append(double[] xy, int n) {
		double[] grown = new double[2 * (count + n)];
		System.arraycopy(this.xy, 0, grown, 0, 2 * count);
		System.arraycopy(xy, 0, grown, 2 * count, 2 * n);
		this.xy = grown;
		count += n;
	}

	public void deleteData() {
		xy = new double[0];
		count = 0;
	}

	public int pointCount() {
		return count;
	}

	/** Point i as {x, y}. */
	public double[] point(int i) {
		return new double[] { xy[2 * i], xy[2 * i + 1] };
	}
}
