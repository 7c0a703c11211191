class Deriv1 implements DerivFunction {
	// Current in a series RL circuit: di/dt = -R/L * i + E/L
	public double deriv(double x, double y) {
		// Reads rl_demo's static R, L and E on every call, so L must be nonzero.
		return -rl_demo.R / rl_demo.L * y + rl_demo.E / rl_demo.L;
	}

}
