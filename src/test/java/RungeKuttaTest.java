/*
 * Calls RungeKutta.fourthOrder directly on the two circuit models and checks both the returned
 * value and the static arrays the applets read afterwards against exact solutions. The circuit
 * parameters live in the applets' static fields, so each test sets every one it uses before
 * integrating.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RungeKuttaTest {

	@Test
	public void deriv1FollowsTheExactRlCurrentAndFillsWhatTheAppletReads() {
		rl_demo.R = 10;
		rl_demo.L = 0.5;
		rl_demo.E = 10;
		// Over 0 to 0.5 in 2000 steps, h = 0.00025. The single-equation overload points y_val at
		// yn_val[0], so last must equal y_val[2000] exactly.
		double last = RungeKutta.fourthOrder(new Deriv1(), 0, 0, 0.5, 2000);

		assertEquals(0.5 / 2000, RungeKutta.h, 1e-15);
		assertEquals(2001, RungeKutta.x_val.length);
		assertEquals(2001, RungeKutta.y_val.length);
		assertEquals(0.5, RungeKutta.x_val[2000], 1e-12);
		assertEquals(RungeKutta.y_val[2000], last, 0);
		// Samples every 100th point, 21 in all.
		for (int i = 0; i <= 2000; i += 100) {
			double t = RungeKutta.x_val[i];
			assertEquals(i * RungeKutta.h, t, 1e-12);
			assertEquals(1 - Math.exp(-20 * t), RungeKutta.y_val[i], 1e-9);
		}
	}

	@Test
	public void derivn1FollowsTheExactUnderdampedRlcSolution() {
		rlc_demo.R = 10;
		rlc_demo.L = 0.5;
		rlc_demo.C = 0.001;
		rlc_demo.E = 10;
		double a = 10, w = Math.sqrt(2000 - 100);
		// new double[2] starts both i and uC at zero, matching the exact solution at t = 0.
		double[] last = RungeKutta.fourthOrder(new Derivn1(), 0, new double[2], 0.5, 2000);

		assertEquals(2001, RungeKutta.x_val.length);
		assertEquals(2, RungeKutta.yn_val.length);
		assertEquals(2001, RungeKutta.yn_val[1].length);
		assertArrayEquals(new double[] { RungeKutta.yn_val[0][2000], RungeKutta.yn_val[1][2000] },
				last, 0);
		for (int i = 0; i <= 2000; i += 100) {
			double t = RungeKutta.x_val[i];
			double i_exact = 10 / (0.5 * w) * Math.exp(-a * t) * Math.sin(w * t);
			double uC_exact = 10 * (1 - Math.exp(-a * t) * (Math.cos(w * t) + a / w * Math.sin(w * t)));
			assertEquals(i_exact, RungeKutta.yn_val[0][i], 1e-7);
			assertEquals(uC_exact, RungeKutta.yn_val[1][i], 1e-6);
		}
	}
}
