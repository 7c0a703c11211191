class Derivn1 implements DerivnFunction {
	// Series RLC circuit with y[0] = i and y[1] = uC:
	// di/dt = (E - R*i - uC) / L, duC/dt = i / C
	public double[] derivn(double x, double[] y) {
		double[] dydx = new double[2];

		// Reads rlc_demo's static R, L, C and E on every call.
		dydx[0] = (rlc_demo.E - rlc_demo.R * y[0] - y[1]) / rlc_demo.L;
		dydx[1] = y[0] / rlc_demo.C;

		return dydx;
	}

}
