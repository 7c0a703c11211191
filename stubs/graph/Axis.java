// Stand-in for the Axis class of the 2D plotting library for AWT that the applets were written for;
// no registry serves that library. Only the members the applets call, plus the range G2Dint scales
// by.
package graph;

import java.util.ArrayList;
import java.util.List;

/** An x or y axis: its title and the data sets whose points its range covers. */
public class Axis {
	final boolean vertical;
	String title = "";
	private final List<DataSet> sets = new ArrayList<>();

	Axis(boolean vertical) {
		this.vertical = vertical;
	}

	public void setTitleText(String title) {
		this.title = title;
	}

	public void attachDataSet(DataSet set) {
		sets.add(set);
	}

	/** {min, max} of this axis' coordinate over the attached points, or null when there are none. */
	double[] range() {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (DataSet set : sets)
			for (int i = 0; i < set.pointCount(); i++) {
				double v = set.point(i)[vertical ? 1 : 0];
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		if (min > max)
			return null;
		if (min == max) {
			double pad = min == 0 ? 1 : Math.abs(min) / 2;
			return new double[] { min - pad, max + pad };
		}
		return new double[] { min, max };
	}
}
