/*
 * Starts each circuit applet in a window through AppletViewer with fixed parameters, then checks
 * the plotted DataSets against closed-form transients, or against their state before and after
 * simulated button presses. Every check reads the applet's public fields directly. press runs each
 * click on the AWT event thread and waits for it, so the handler has finished recomputing before
 * the assertions look. The host field holds the current test's window so that closeWindow can
 * dispose it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import graph.DataSet;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.function.DoubleUnaryOperator;
import org.junit.After;
import org.junit.Test;

/** Each applet started through the host stand-in, as the README starts it, under a display. */
public class AppletsTest {
	AppletViewer host;

	/**
	 * Runs after every test, so each test must assign host before it ends.
	 */
	@After
	public void closeWindow() {
		host.frame.dispose();
	}

	rl_demo startRl() throws Exception {
		// R = 10 and L = 0.5 give a time constant L/R = 0.05 s, hence the rate 20 in the expected
		// curves, and a final current of E/R = 1 A.
		host = AppletViewer.start("rl_demo", "R=10", "L=0.5", "C=0.001", "E=10", "tkonc=0.5");
		return (rl_demo) host.applet;
	}

	rlc_demo startRlc() throws Exception {
		host = AppletViewer.start("rlc_demo", "R=10", "L=0.5", "C=0.001", "E=10", "tkonc=0.5");
		return (rlc_demo) host.applet;
	}

	// the click of a user: an ActionEvent dispatched on the button
	static void press(Button b) throws Exception {
		// invokeAndWait blocks until the listener has run, so the next line already sees its
		// results.
		EventQueue.invokeAndWait(() -> b.dispatchEvent(
				new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/**
	 * Requires exactly 2001 points and compares 17 of them, at indices 0, 125, ..., 2000, each
	 * with the exact value at its own x.
	 */
	static void assertCurve(DataSet d, DoubleUnaryOperator exact, double tolerance) {
		assertEquals(2001, d.pointCount());
		for (int i = 0; i <= 2000; i += 125) {
			double[] p = d.point(i);
			assertEquals("t = " + p[0], exact.applyAsDouble(p[0]), p[1], tolerance);
		}
	}

	/**
	 * Copies only the y values, so a later comparison sees the curves as they were at this call,
	 * even if the DataSets change afterwards.
	 */
	static double[][] curves(DataSet... sets) {
		double[][] ys = new double[sets.length][];
		for (int k = 0; k < sets.length; k++) {
			ys[k] = new double[sets[k].pointCount()];
			for (int i = 0; i < ys[k].length; i++)
				ys[k][i] = sets[k].point(i)[1];
		}
		return ys;
	}

	@Test
	public void rlDemoPlotsCurrentAndVoltages() throws Exception {
		rl_demo a = startRl();
		assertCurve(a.data_i, t -> 1 - Math.exp(-20 * t), 1e-6);
		assertCurve(a.data_uR, t -> 10 * (1 - Math.exp(-20 * t)), 1e-5);
		assertCurve(a.data_uL, t -> 10 * Math.exp(-20 * t), 0.03);
	}

	@Test
	public void rcDemoPlotsCapacitorVoltageCurrentAndResistorVoltage() throws Exception {
		// RC = 1000 * 0.001 = 1 s gives exp(-t), and E/R = 0.01 A is the starting current; L does
		// not enter these formulas.
		host = AppletViewer.start("rc_demo", "R=1000", "L=0.5", "C=0.001", "E=10", "tkonc=5");
		rc_demo a = (rc_demo) host.applet;
		assertCurve(a.data_uC, t -> 10 * (1 - Math.exp(-t)), 1e-6);
		assertCurve(a.data_i, t -> 0.01 * Math.exp(-t), 2e-5);
		assertCurve(a.data_uR, t -> 10 * Math.exp(-t), 0.02);
	}

	@Test
	public void rlcDemoPlotsTheUnderdampedTransient() throws Exception {
		rlc_demo a = startRlc();
		// Damping al = R/(2L) = 10 and w = sqrt(1/(LC) - al^2) = sqrt(2000 - 100), which is why
		// the transient oscillates.
		double al = 10, w = Math.sqrt(2000 - 100);
		DoubleUnaryOperator i = t -> 10 / (0.5 * w) * Math.exp(-al * t) * Math.sin(w * t);
		assertCurve(a.data_i, i, 1e-6);
		// uR = R * i with R = 10.
		assertCurve(a.data_uR, t -> 10 * i.applyAsDouble(t), 1e-5);
		assertCurve(a.data_uC,
				t -> 10 * (1 - Math.exp(-al * t) * (Math.cos(w * t) + al / w * Math.sin(w * t))), 1e-5);
	}

	@Test
	public void plotRedrawsFromAnEditedField() throws Exception {
		rl_demo a = startRl();
		// Raising E from 10 to 20 doubles the final current to 2, while the rate of 20 stays the
		// same.
		a.E_input.setText("20");
		press(a.plot_button);
		assertCurve(a.data_i, t -> 2 * (1 - Math.exp(-20 * t)), 1e-6);
	}

	@Test
	public void badInputIsPutBackAndLeavesTheCurves() throws Exception {
		rlc_demo a = startRlc();
		double[][] before = curves(a.data_i, a.data_uR, a.data_uL, a.data_uC);
		// Each row holds a field, the text it rejects and the expected status message. Rows run in
		// order on one applet, so accepted is whatever the previous row left in the field.
		Object[][] cases = {
				{ a.R_input, "abc", "Z\u0142a warto\u015b\u0107 R" },
				{ a.R_input, "-1", "R musi by\u0107 nieujemne!" },
				{ a.L_input, "0", "L musi by\u0107 wi\u0119ksze od zera!" },
				{ a.C_input, "0", "C musi by\u0107 wi\u0119ksze od zera!" },
				{ a.E_input, "0", "E musi by\u0107 wi\u0119ksze od zera!" },
				{ a.tkonc_input, "x", "Z\u0142a warto\u015b\u0107 tkonc" },
				{ a.tkonc_input, "0", "tkonc musi by\u0107 wi\u0119ksze od zera!" } };
		for (Object[] c : cases) {
			TextField field = (TextField) c[0];
			String accepted = field.getText();
			field.setText((String) c[1]);
			press(a.plot_button);
			// Rejected input must restore the field, report in the status line and leave every
			// curve exactly as it was at start (tolerance 0).
			assertEquals(accepted, field.getText());
			assertEquals(c[2], host.status.getText());
			double[][] after = curves(a.data_i, a.data_uR, a.data_uL, a.data_uC);
			for (int k = 0; k < before.length; k++)
				assertArrayEquals(before[k], after[k], 0);
		}
	}

	@Test
	public void curveButtonsHideAndShowOnlyTheirCurve() throws Exception {
		rlc_demo a = startRlc();
		// A curve button empties only its own DataSet, and a second press refills it with all 2001
		// points.
		press(a.i_button);
		assertEquals(0, a.data_i.pointCount());
		press(a.uC_button);
		assertEquals(0, a.data_uC.pointCount());
		assertEquals(2001, a.data_uR.pointCount());
		assertEquals(2001, a.data_uL.pointCount());
		press(a.i_button);
		press(a.uC_button);
		assertEquals(2001, a.data_i.pointCount());
		assertEquals(2001, a.data_uC.pointCount());
	}

	@Test
	public void gridButtonTogglesTheGridAndKeepsTheCurves() throws Exception {
		rl_demo a = startRl();
		// The grid starts on, and each press flips drawgrid without touching the data.
		press(a.grid_button);
		assertFalse(a.graph.drawgrid);
		assertEquals(2001, a.data_i.pointCount());
		press(a.grid_button);
		assertTrue(a.graph.drawgrid);
		assertEquals(2001, a.data_uL.pointCount());
	}

	@Test
	public void endTimesAbove500TakeTenThousandSteps() throws Exception {
		rl_demo a = startRl();
		// At 500 the curve keeps 2001 points, and at 600 it has 10001, so the step count changes
		// above 500.
		a.tkonc_input.setText("500");
		press(a.plot_button);
		assertEquals(2001, a.data_i.pointCount());
		a.tkonc_input.setText("600");
		press(a.plot_button);
		assertEquals(10001, a.data_i.pointCount());
	}
}
