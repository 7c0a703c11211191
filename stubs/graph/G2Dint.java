// Stand-in for the G2Dint graph component of the 2D plotting library for AWT that the applets were
// written for; no registry serves that library. It draws the attached data sets on scaled, numbered
// axes with an optional grid and zero line, and nothing more: no zoom, mouse or legend.
package graph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/** A graph component that plots its data sets against one x axis and one y axis. */
public class G2Dint extends Canvas {
	public boolean drawgrid = true;
	public Color gridcolor = Color.lightGray;
	public boolean drawzero = true;
	public Color zerocolor = Color.black;

	private static final int TICKS = 5;
	private final List<DataSet> sets = new ArrayList<>();
	private Color dataBackground = Color.white;
	private Axis xaxis, yaxis;

	public Axis createXAxis() {
		return xaxis = new Axis(false);
	}

	public Axis createYAxis() {
		return yaxis = new Axis(true);
	}

	public void attachDataSet(DataSet set) {
		sets.add(set);
	}

	public void setDataBackground(Color c) {
		dataBackground = c;
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int line = fm.getHeight();
		int left = fm.stringWidth("-0.000e+00") + 8, top = line + 6;
		int width = getWidth() - left - 25, height = getHeight() - top - 2 * line - 10;
		if (width <= 0 || height <= 0)
			return;
		g.setColor(dataBackground);
		g.fillRect(left, top, width, height);
		g.setColor(Color.black);
		g.drawRect(left, top, width, height);

		double[] xr = xaxis == null ? null : xaxis.range();
		double[] yr = yaxis == null ? null : yaxis.range();
		if (xr != null && yr != null) {
			double sx = width / (xr[1] - xr[0]), sy = height / (yr[1] - yr[0]);
			for (int t = 0; t <= TICKS; t++) {
				double xv = xr[0] + t * (xr[1] - xr[0]) / TICKS, yv = yr[0] + t * (yr[1] - yr[0]) / TICKS;
				int px = left + t * width / TICKS, py = top + height - t * height / TICKS;
				if (drawgrid && t > 0 && t < TICKS) {
					g.setColor(gridcolor);
					g.drawLine(px, top, px, top + height);
					g.drawLine(left, py, left + width, py);
				}
				g.setColor(Color.black);
				String xs = number(xv), ys = number(yv);
				g.drawString(xs, px - fm.stringWidth(xs) / 2, top + height + line);
				g.drawString(ys, left - fm.stringWidth(ys) - 4, py + fm.getAscent() / 2);
			}
			if (drawzero && yr[0] <= 0 && 0 <= yr[1]) {
				int py0 = top + height - (int) Math.round(-yr[0] * sy);
				g.setColor(zerocolor);
				g.drawLine(left, py0, left + width, py0);
			}
			for (DataSet set : sets) {
				int n = set.pointCount();
				int[] px = new int[n], py = new int[n];
				for (int i = 0; i < n; i++) {
					double[] p = set.point(i);
					px[i] = left + (int) Math.round((p[0] - xr[0]) * sx);
					py[i] = top + height - (int) Math.round((p[1] - yr[0]) * sy);
				}
				g.setColor(set.linecolor == null ? Color.black : set.linecolor);
				g.drawPolyline(px, py, n);
			}
		}
		g.setColor(Color.black);
		if (xaxis != null)
			g.drawString(xaxis.title, left + (width - fm.stringWidth(xaxis.title)) / 2,
					top + height + 2 * line + 4);
		if (yaxis != null)
			g.drawString(yaxis.title, 4, line);
	}

	private static String number(double v) {
		return String.format("%.3g", v);
	}
}
