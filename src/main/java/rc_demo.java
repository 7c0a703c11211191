/*
 * Applet that plots the transient after a DC voltage is switched onto a series RC circuit. init
 * builds the AWT layout, reads the circuit parameters from the applet parameters and draws a first
 * plot. Each later button press goes through action, which may flip a display flag and then calls
 * plot again. plot validates the text fields and writes the accepted values into the public static
 * fields that Deriv2 reads, so they must be set before RungeKutta.fourthOrder integrates uC(t).
 * The current and the resistor voltage are then derived from the integrated samples by forward
 * differences and handed to the graph's DataSets.
 */
import graph.Axis;
import graph.DataSet;
import graph.G2Dint;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class rc_demo extends Applet {
	// Grid toggle state: 0 = grid on, 1 = grid off
	int k = 0;

	// Region where the graph goes
	G2Dint graph = new G2Dint();
	/**
	 * Both axes are created from graph in init, and every DataSet is attached to both, so the axis
	 * ranges cover all the curves being plotted.
	 */
	Axis xaxis, yaxis;
	/**
	 * plot fills these as interleaved x,y arrays and clears them before each refill, so a set
	 * holds only the points of the latest run.
	 */
	DataSet data_i, data_uR, data_uL, data_uC;

	// input TextFields for the circuit parameters
	TextField L_input = new TextField(10);
	TextField C_input = new TextField(10);
	TextField E_input = new TextField(10);
	TextField R_input = new TextField(10);
	TextField tkonc_input = new TextField(10);

	// "Plot" pushbutton
	Button plot_button = new Button("   PLOT   ");
	// Grid pushbutton
	Button grid_button = new Button("Grid on/off");
	Button i_button = new Button("i(t) on/off");
	Button uR_button = new Button("uR(t) on/off");
	Button uL_button = new Button("uL(t) on/off");
	Button uC_button = new Button("uC(t) on/off");

	// Definition of the colors for the pushbuttons
	public Color i_color = new Color(255, 0, 0);
	public Color uR_color = new Color(255, 0, 255);
	public Color uL_color = new Color(0, 255, 0);
	public Color uC_color = new Color(0, 0, 255);
	public Color grid_color = new Color(155, 155, 155);
	public Color plot_color = new Color(255, 255, 0);

	// circuit parameters and simulation end time
	public static double R, newR;
	public static double L, newL;
	public static double C, newC;
	public static double E, newE;
	public static double tkonc, newtkonc;
	/**
	 * Last accepted end time. plot restores the end-time field from it on bad input and updates it
	 * on success, while the static tkonc is set only in init.
	 */
	public static double tk;

	// boolean flags to draw and NOT to draw functions
	boolean draw_i = true;
	boolean draw_ur = true;
	boolean draw_ul = true;
	boolean draw_uc = true;

	@Override
	public void init() {
		Label title = new Label(
				"Stan nieustalony w obwodzie RC przy załączeniu napięcia stałego",
				Label.CENTER);
		Label title_functions = new Label("Functions", Label.CENTER);
		Panel panel = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		Font font = new Font("TimesRoman", Font.PLAIN, 12);

		Panel funkcje = new Panel();
		GridBagLayout gridbag2 = new GridBagLayout();
		GridBagConstraints c2 = new GridBagConstraints();
		Font font2 = new Font("TimesRoman", Font.PLAIN, 12);

		// Bigger titles for the box
		title.setFont(new Font("TimesRoman", Font.BOLD, 14));
		title_functions.setFont(new Font("TimesRoman", Font.BOLD, 14));
		setLayout(new BorderLayout());
		add("North", title);
		add("Center", panel);
		add("South", funkcje);

		// Init the variables
		R = Double.valueOf(getParameter("R")).doubleValue();
		R_input.setText(Double.valueOf(R).toString());
		L = Double.valueOf(getParameter("L")).doubleValue();
		L_input.setText(Double.valueOf(L).toString());
		C = Double.valueOf(getParameter("C")).doubleValue();
		C_input.setText(Double.valueOf(C).toString());
		E = Double.valueOf(getParameter("E")).doubleValue();
		E_input.setText(Double.valueOf(E).toString());
		tkonc = Double.valueOf(getParameter("tkonc")).doubleValue();
		tkonc_input.setText(Double.valueOf(tkonc).toString());
		// Seeds tk so that the first call to plot has a value to put back if the end-time text is
		// rejected.
		tk = tkonc;

		// Make the top text title and the panel backgrounds
		// warm gray
		title.setBackground(new Color(200, 200, 200));
		panel.setBackground(new Color(200, 200, 200));
		panel.setLayout(gridbag);

		funkcje.setBackground(new Color(200, 200, 200));
		funkcje.setLayout(gridbag2);

		// Define other labels
		Label R_label = new Label(" R = ");
		Label L_label = new Label(" L = ");
		Label C_label = new Label(" C = ");
		Label E_label = new Label(" E = ");
		Label tkonc_label = new Label("t_konc = ");

		// Define font size for labels
		R_label.setFont(font);
		E_label.setFont(font);
		L_label.setFont(font);
		C_label.setFont(font);
		tkonc_label.setFont(font);

		// Define font size and colors for the inputs and Plot button
		L_input.setFont(font);
		L_input.setBackground(new Color(255, 255, 255));
		R_input.setFont(font);
		R_input.setBackground(new Color(255, 255, 255));
		C_input.setFont(font);
		C_input.setBackground(new Color(255, 255, 255));
		E_input.setFont(font);
		E_input.setBackground(new Color(255, 255, 255));

		plot_button.setFont(font);
		plot_button.setBackground(plot_color);

		// Define properties of the function buttons
		grid_button.setFont(font2);
		grid_button.setBackground(grid_color);
		i_button.setFont(font2);
		i_button.setBackground(i_color);
		uR_button.setFont(font2);
		uR_button.setBackground(uR_color);
		uL_button.setFont(font2);
		uL_button.setBackground(uL_color);
		uC_button.setFont(font2);
		uC_button.setBackground(uC_color);

		// Properties to be modified in the GridBagLayouts
		// weighting system
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;

		gridbag.setConstraints(graph, c);

		// The weights go back to zero after the graph so that the rows below take no spare space.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridheight = 1;
		c.gridwidth = 1;
		// Each row pairs an EAST-anchored label of width 1 with a field whose REMAINDER width ends
		// the row, so each label sits directly against its own field.
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(E_label, c);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(E_input, c);

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(R_label, c);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(R_input, c);

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(L_label, c);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(L_input, c);

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(C_label, c);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(C_input, c);

		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(tkonc_label, c);
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(tkonc_input, c);

		// Add all of the components
		panel.add(graph);
		panel.add(E_label);
		panel.add(E_input);
		panel.add(R_label);
		panel.add(R_input);
		panel.add(C_label);
		panel.add(C_input);
		panel.add(tkonc_label);
		panel.add(tkonc_input);

		xaxis = graph.createXAxis();
		xaxis.setTitleText("czas [s]");
		yaxis = graph.createYAxis();

		data_i = new DataSet();
		// Assign dataset to the particular axis
		xaxis.attachDataSet(data_i);
		yaxis.attachDataSet(data_i);
		// Attach dataset to the graph
		graph.attachDataSet(data_i);

		data_uR = new DataSet();
		xaxis.attachDataSet(data_uR);
		yaxis.attachDataSet(data_uR);
		graph.attachDataSet(data_uR);

		data_uL = new DataSet();
		xaxis.attachDataSet(data_uL);
		yaxis.attachDataSet(data_uL);
		graph.attachDataSet(data_uL);

		data_uC = new DataSet();
		xaxis.attachDataSet(data_uC);
		yaxis.attachDataSet(data_uC);
		graph.attachDataSet(data_uC);

		// Make the background region for the current plot white
		graph.setDataBackground(new Color(255, 255, 255));
		// and main region background on warm gray
		graph.setBackground(new Color(200, 200, 200));
		// Starts with the grid drawn, which matches k = 0 used by the grid toggle in action.
		graph.drawgrid = true;
		graph.gridcolor = new Color(200, 200, 200);
		graph.drawzero = true;
		graph.zerocolor = new Color(0, 0, 0);

		// Geometry of the buttons in the bottom panel
		c2.fill = GridBagConstraints.NONE; // do not resize buttons
		// Equal weights spread the bottom buttons evenly across the panel width without stretching
		// them.
		c2.weightx = 1.0;
		c2.weighty = 1.0;
		c2.gridwidth = 6;
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(i_button, c2);
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(uR_button, c2);
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(uL_button, c2);
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(uC_button, c2);
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(grid_button, c2);
		c2.anchor = GridBagConstraints.CENTER;
		gridbag2.setConstraints(plot_button, c2);

		funkcje.add(i_button);
		funkcje.add(uR_button);
		funkcje.add(uC_button);
		funkcje.add(grid_button);
		funkcje.add(plot_button);

		// Draws the initial curves. Because plot reads the text fields, this also checks the
		// values just copied into them.
		plot();
	}

	// Core method of the applet
	void plot() {
		// Overwritten with the sample count from RungeKutta once the integration succeeds.
		int number_of_pointstoplot = 1000;

		int count = 0;

		boolean error = false;

		// getting the values and test
		try {
			newR = Double.valueOf(R_input.getText()).doubleValue();
		} catch (Exception e) {
			showStatus("Zła wartość R");
			System.out.println("Zła wartość R " + e.getMessage());
			R_input.setText(Double.valueOf(R).toString());
			return;
		}
		// Unlike L, C, E and the end time, R is accepted at zero; only negative values are
		// rejected.
		if (newR < 0.0) {
			showStatus("R musi być nieujemne!");
			System.out.println("R musi być nieujemne!");
			R_input.setText(Double.valueOf(R).toString());
			return;
		}
		R = newR;

		try {
			newL = Double.valueOf(L_input.getText()).doubleValue();
		} catch (Exception e) {
			showStatus("Zła wartość L");
			System.out.println("Zła wartość L " + e.getMessage());
			L_input.setText(Double.valueOf(L).toString());
			return;
		}
		if (newL <= 0.0) {
			showStatus("L musi być większe od zera!");
			System.out.println("L musi być większe od zera!");
			L_input.setText(Double.valueOf(L).toString());
			return;
		}
		L = newL;

		try {
			newC = Double.valueOf(C_input.getText()).doubleValue();
		} catch (Exception e) {
			showStatus("Zła wartość C");
			System.out.println("Zła wartość C " + e.getMessage());
			C_input.setText(Double.valueOf(C).toString());
			return;
		}

		if (newC <= 0.0) {
			showStatus("C musi być większe od zera!");
			System.out.println("C musi być większe od zera!");
			C_input.setText(Double.valueOf(C).toString());
			return;
		}

		C = newC;

		try {
			newE = Double.valueOf(E_input.getText()).doubleValue();
		} catch (Exception e) {
			E_input.setText(Double.valueOf(E).toString());
			showStatus("Zła wartość E");
			System.out.println("Zła wartość E " + e.getMessage());
			E_input.setText(Double.valueOf(E).toString());
			return;
		}
		if (newE <= 0.0) {
			showStatus("E musi być większe od zera!");
			System.out.println("E musi być większe od zera!");
			E_input.setText(Double.valueOf(E).toString());
			return;
		}
		E = newE;

		// This local shadows the static field and starts from tk, so on bad input the field is
		// restored to the last accepted end time.
		double tkonc = tk;
		try {
			newtkonc = Double.valueOf(tkonc_input.getText()).doubleValue();
		} catch (Exception e) {
			showStatus("Zła wartość tkonc");
			System.out.println("Zła wartość tkonc " + e.getMessage());
			tkonc_input.setText(Double.valueOf(tkonc).toString());
			return;
		}
		if (newtkonc <= 0.0) {
			showStatus("tkonc musi być większe od zera!");
			System.out.println("tkonc musi być większe od zera!");
			tkonc_input.setText(Double.valueOf(tkonc).toString());
			return;
		}
		tkonc = newtkonc;

		tk = tkonc;

		double tpocz = 0;
		Deriv2 dn;

		dn = new Deriv2();

		int n = 1;

		// initialization of variables needed for integration
		int nsteps = 2000;
		double x0 = 0.0;
		double xn = tkonc;
		// The integration starts from an uncharged capacitor, uC(0) = 0.
		double y0 = 0.0;
		showStatus("Calculating points!");
		try {
			if (tkonc > 500) {
				nsteps = 10000;
			}
			;

			// The results are read afterwards from the static fields x_val, y_val and h, so no
			// other integration may run between this call and the loop below.
			RungeKutta.fourthOrder(dn, x0, y0, xn, nsteps);
		} catch (Exception e) {
			showStatus("Błąd metody calkowania");
			System.out.println("Błąd metody calkowania: " + e.getMessage());
			return;
		}
		;

		number_of_pointstoplot = RungeKutta.x_val.length;
		// number of points is defined in
		// RungeKutta method...
		showStatus(" ");

		double d_i[], d_uR[], d_uC[];

		try {
			// Each array stores x,y pairs interleaved, so it needs twice the sample count.
			d_i = new double[2 * number_of_pointstoplot];
			d_uR = new double[2 * number_of_pointstoplot];
			d_uC = new double[2 * number_of_pointstoplot];
		} catch (Exception e) {
			showStatus("Not enough memory!");
			System.out.println("Not enough memory! " + e.getMessage());
			return;
		}

		// Only uC comes straight from the integration. The current is C times the forward
		// difference of uC over h, and uR is R times that current. Even slots hold time and odd
		// slots hold values, and count advances by 2 for each sample.
		for (int i = 0; i < number_of_pointstoplot; i++) {
			// i = C*duC/dt and uR = R*i from the integrated uC(t)
			d_i[count] = RungeKutta.x_val[i];
			d_uR[count] = RungeKutta.x_val[i];
			d_uC[count] = RungeKutta.x_val[i];
			d_uC[count + 1] = RungeKutta.y_val[i];
			// The last sample has no successor for a forward difference, so it reuses the value at
			// count - 1, which is the previous sample's result.
			if (i == number_of_pointstoplot - 1) {
				d_i[count + 1] = d_i[count - 1];
				d_uR[count + 1] = d_uR[count - 1];
			} else {
				// Example: with C = 1e-6 F, uC rising by 0.05 V over h = 0.001 s gives i = 1e-6 *
				// 0.05 / 0.001 = 5e-5 A; with R = 1000 ohms, uR is 0.05 V.
				d_i[count + 1] = C
						* (RungeKutta.y_val[i + 1] - RungeKutta.y_val[i])
						/ RungeKutta.h;
				d_uR[count + 1] = R
						* C
						* (RungeKutta.y_val[i + 1] - RungeKutta.y_val[i])
						/ RungeKutta.h;
			}
			;
			count += 2;
		}
		;

		// count is twice the number of samples, so this rejects runs that produced at most one
		// sample.
		if (count <= 2) {
			showStatus("Error NO POINTS to PLOT!");
			System.out.println("Error NO POINTS to PLOT!");
			return;
		}

		;

		try {
			yaxis.setTitleText(R_input.getText());
			// Old points are dropped before the append, so a series whose flag is off stays empty.
			// count / 2 is the number of x,y pairs passed to append.
			data_i.deleteData();
			data_uR.deleteData();
			data_uC.deleteData();

			data_i.linecolor = i_color;
			data_uR.linecolor = uR_color;
			data_uC.linecolor = uC_color;
			if (draw_i) {
				data_i.append(d_i, count / 2);
			}
			if (draw_uc) {
				data_uC.append(d_uC, count / 2);
			}

			if (draw_ur) {
				data_uR.append(d_uR, count / 2);
			}
		} catch (Exception e) {
			showStatus("Error while appending data!");
			System.out.println("Error while appending data! " + e.getMessage());
			return;
		}
		// Requests a redraw so the new data and the current grid setting appear.
		graph.repaint();
	} // end plot

	// Response of pushbuttons
	@Override
	public boolean action(Event e, Object arg) {
		// Each branch matches the pressed button, flips its setting and redraws through plot,
		// which reads the text fields again. Events from anything other than a button return
		// false, leaving them to the default AWT handling.
		if (e.target instanceof Button) {
			if (plot_button.equals(e.target)) {
				plot();
				return true;
			}
			if (grid_button.equals(e.target)) {
				// k mirrors graph.drawgrid: 0 while the grid is drawn and 1 while it is hidden.
				if (k == 0) {
					graph.drawgrid = false;
					k = 1;
				} else {
					graph.drawgrid = true;
					k = 0;
				}
				;
				plot();
				return true;
			}
			if (i_button.equals(e.target)) {
				if (draw_i) {
					draw_i = false;
				} else {
					draw_i = true;
				}
				;
				plot();
				return true;
			}
			if (uR_button.equals(e.target)) {
				if (draw_ur) {
					draw_ur = false;
				} else {
					draw_ur = true;
				}
				;
				plot();
				return true;
			}
			if (uL_button.equals(e.target)) {
				if (draw_ul) {
					draw_ul = false;
				} else {
					draw_ul = true;
				}
				;
				plot();
				return true;
			}
			if (uC_button.equals(e.target)) {
				if (draw_uc) {
					draw_uc = false;
				} else {
					draw_uc = true;
				}
				;
				plot();
				return true;
			}
			if (uC_button.equals(e.target)) {
				if (draw_uc) {
					draw_uc = false;
				} else {
					draw_uc = true;
				}
				;
				plot();
				return true;
			}

		}
		return false;
	}
}
