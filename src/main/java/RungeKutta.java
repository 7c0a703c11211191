/**
 * Classic fourth-order Runge-Kutta with a fixed step. After each call the applets read the step h,
 * the nsteps + 1 points x_val from x0 to xn, and the solution at each of them: y_val for one
 * equation, yn_val[k] for component k of a system.
 */
class RungeKutta {
	public static double h;
	public static double[] x_val;
	public static double[] y_val;
	public static double[][] yn_val;

	// Integrates dy/dx = f.deriv(x, y) from y(x0) = y0 and returns y(xn), as a system of one.
	public static double fourthOrder(DerivFunction f, double x0, double y0, double xn, int nsteps) {
		fourthOrder((x, y) -> new double[] { f.deriv(x, y[0]) }, x0, new double[] { y0 }, xn, nsteps);
		y_val = yn_val[0];
		return y_val[nsteps];
	}

	// Integrates the system dy/dx = f.derivn(x, y) from y(x0) = y0 and returns y(xn).
	public static double[] fourthOrder(DerivnFunction f, double x0, double[] y0, double xn,
			int nsteps) {
		int n = y0.length;
		h = (xn - x0) / nsteps;
		x_val = new double[nsteps + 1];
		yn_val = new double[n][nsteps + 1];
		double[] y = y0.clone();
		x_val[0] = x0;
		for (int k = 0; k < n; k++)
			yn_val[k][0] = y[k];
		for (int i = 1; i <= nsteps; i++) {
			double x = x_val[i - 1];
			double[] k1 = f.derivn(x, y);
			double[] k2 = f.derivn(x + h / 2, shift(y, k1, h / 2));
			double[] k3 = f.derivn(x + h / 2, shift(y, k2, h / 2));
			double[] k4 = f.derivn(x + h, shift(y, k3, h));
			x_val[i] = x0 + i * h;
			for (int k = 0; k < n; k++) {
				y[k] += h / 6 * (k1[k] + 2 * k2[k] + 2 * k3[k] + k4[k]);
				yn_val[k][i] = y[k];
			}
		}
		return y;
	}

	// y + step * dydx, as a new array
	private static double[] shift(double[] y, double[] dydx, double step) {
		double[] s = new double[y.length];
		for (int k = 0; k < y.length; k++)
			s[k] = y[k] + step * dydx[k];
		return s;
	}
}
