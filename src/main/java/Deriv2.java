class Deriv2 implements DerivFunction {

	// Capacitor voltage in a series RC circuit: duC/dt = (E - uC) / (R*C)
	public double deriv(double x, double y) {

		// Reads rc_demo's static R, C and E on every call, so plot() commits them before
		// integrating.
		return -1 / (rc_demo.R * rc_demo.C) * y + 1 / (rc_demo.R * rc_demo.C)
				* rc_demo.E;
	}

}
