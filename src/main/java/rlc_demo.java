/*
 * Plots the transient response of an RLC circuit with source value E, from R, L, C, E and an end
 * time that start as applet parameters and are then edited in text fields. init builds the layout,
 * attaches four DataSet curves to a G2Dint graph and both axes, and calls plot once. Every button
 * press goes through action, which flips a display flag and calls plot again. plot rereads and
 * checks all five fields on each call, stores accepted values in the static fields, integrates two
 * state variables with RungeKutta.fourthOrder, and rebuilds every curve from the result.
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

public class rlc_demo extends Applet
{
	/**
	 * k is 0 while the grid is drawn and 1 while it is hidden; action flips it together with
	 * graph.drawgrid.
	 */
	int          k = 0; //for  grid
	G2Dint       graph         = new G2Dint();
	Axis         xaxis, yaxis;
	DataSet      data_i;
	DataSet      data_uR;
	DataSet      data_uL;
	DataSet      data_uC;
	TextField    L_input       = new TextField(10), C_input = new TextField(10),
	             E_input       = new TextField(10), R_input = new TextField(10),
				 tkonc_input   = new TextField(10);
	Button       plot_button   = new Button("   PLOT   ");
	Button       grid_button   = new Button("Grid on/off");
	Button       i_button      = new Button("i(t) on/off"), 
	             uR_button     = new Button("uR(t) on/off"), 
				 uL_button     = new Button("uL(t) on/off"),
				 uC_button     = new Button("uC(t) on/off");
	/**
	 * Each color serves both as a button background and as the line color of its curve in plot, so
	 * every button matches the curve it toggles.
	 */
	public Color i_color     = new Color(255, 0, 0);
	public Color uR_color    = new Color(255, 0, 255);
	public Color uL_color    = new Color(0, 255, 0);
	public Color uC_color    = new Color(0, 0, 255);
	public Color grid_color  = new Color(155, 155, 155);
	public Color plot_color  = new Color(255, 255, 0);
	/**
	 * These are static, so all instances share them. The newX values hold parsed text before the
	 * range check, and tk keeps the last accepted end time so plot can restore tkonc_input after
	 * bad input.
	 */
	public static double R, newR, L, newL, C, newC, E, newE, tkonc, newtkonc, tk;
	/**
	 * plot appends points to a dataset only while its flag is true; a false flag leaves that
	 * dataset empty after deleteData.
	 */
	boolean draw_i = true, draw_ur = true, draw_ul = true, draw_uc = true;

	public void init()
	{
		Label title = new Label("Stan nieustalony w obwodzie RLC przy za\u0142\u0105czeniu napi\u0119cia sta\u0142ego", Label.CENTER);
		Label title_functions = new Label("Functions", Label.CENTER);
		Panel 		panel = new Panel();
		GridBagLayout   gridbag   = new GridBagLayout();
		GridBagConstraints c      = new GridBagConstraints();
		Font font = new Font("TimesRoman", Font.PLAIN, 12);

		Panel 		funkcje = new Panel();
		GridBagLayout   gridbag2   = new GridBagLayout();
		GridBagConstraints c2 = new GridBagConstraints();
		Font font2 = new Font("TimesRoman", Font.PLAIN, 12);


		title.setFont(new Font("TimesRoman", Font.BOLD, 14));
		title_functions.setFont(new Font("TimesRoman", Font.BOLD, 14));

		setLayout(new BorderLayout());
		add("North",  title);
		add("Center", panel);
		add("South",  funkcje);

		// Each parameter must be present and numeric: Double.valueOf throws on null or malformed
		// text, and init has no handler for it.
		R = Double.valueOf(getParameter("R")).doubleValue();
		R_input.setText(Double.valueOf(R).toString());
		L = Double.valueOf(getParameter("L")).doubleValue();
		L_input.setText(Double.valueOf(L).toString());
		C = Double.valueOf(getParameter("C")).doubleValue();
		C_input.setText(Double.valueOf(C).toString());
		E = Double.valueOf(getParameter("E")).doubleValue();
		E_input.setText(Double.valueOf(E).toString());
		tkonc= Double.valueOf(getParameter("tkonc")).doubleValue();
		tkonc_input.setText(Double.valueOf(tkonc).toString());
		// Seeds tk so the first plot has a value to restore tkonc_input to if that field is
		// rejected.
		tk = tkonc;

		title.setBackground(new Color(200, 200, 200));
		panel.setBackground(new Color(200, 200, 200));
		panel.setLayout(gridbag);
		funkcje.setBackground(new Color(200, 200, 200));
		funkcje.setLayout(gridbag2);

		Label R_label = new Label(" R = ");
		Label L_label = new Label(" L = ");
		Label C_label = new Label(" C = ");
		Label E_label = new Label(" E = ");
		Label tkonc_label = new Label("t_konc = ");
		R_label.setFont(font);
		E_label.setFont(font);
		L_label.setFont(font);
		C_label.setFont(font);
		tkonc_label.setFont(font);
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

		// The graph gets weight 1 and fill BOTH so it takes all spare space, and REMAINDER ends
		// its row so the fields sit below it. setConstraints stores a copy, so c can be reused for
		// the following components.
		c.weightx    = c.weighty = 1.0;
		c.gridwidth =  3;
		c.gridwidth = GridBagConstraints.REMAINDER; //END ROW

		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(graph, c);

		// Each label and field pair forms one row: the label is one cell wide and right-aligned,
		// and the field is left-aligned and ends the row.
		c.fill = GridBagConstraints.NONE;
		c.weightx = c.weighty = 0.0;
		c.gridwidth = c.gridheight = 1;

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


		panel.add(graph);

		panel.add(E_label);
		panel.add(E_input);
		panel.add(R_label);
		panel.add(R_input);
		panel.add(L_label);
		panel.add(L_input);
		panel.add(C_label);
		panel.add(C_input);
		panel.add(tkonc_label);
		panel.add(tkonc_input);


		// Every dataset is attached to both axes, so the axis ranges follow all four curves
		// together.
		xaxis = graph.createXAxis();
		xaxis.setTitleText("czas [s]");
		
		yaxis = graph.createYAxis();
		
		data_i = new DataSet();
		xaxis.attachDataSet(data_i);
		yaxis.attachDataSet(data_i);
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

		graph.setDataBackground(new Color(255, 255, 255)); 
		graph.setBackground(new Color(200, 200, 200));
		// The grid starts on, matching k = 0.
		graph.drawgrid = true;
		graph.gridcolor = new Color(200, 200, 200);

		graph.drawzero = true;
		graph.zerocolor = new Color(0, 0, 0);

		// c2 never uses REMAINDER, so the buttons are laid out left to right in one row in the
		// order they are added.
		c2.fill = GridBagConstraints.NONE;
		c2.weightx = c2.weighty = 1.0;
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
		funkcje.add(uL_button);
		funkcje.add(uC_button);
		funkcje.add(grid_button);
		funkcje.add(plot_button);


		// Draws the curves once from the parameter values before any button is pressed.
		plot();
	}  //end of init
	
	/**
	 * Validates inputs, integrates, and redraws. Any rejected field shows a status message, puts
	 * the last accepted value back into the field and returns without touching the graph.
	 */
	void plot()
	{
		int points = 1000;
		int count = 0;
		boolean error = false;
		try
		{
			newR = Double.valueOf(R_input.getText()).doubleValue();
		}
		catch (Exception e)
		{
			showStatus("Z\u0142a warto\u015b\u0107 R");
			System.out.println("Z\u0142a warto\u015b\u0107 R " + e.getMessage());
			R_input.setText(Double.valueOf(R).toString());
			return;
		}
		// R may be zero; L, C, E and the end time must be strictly positive.
		if(newR < 0)
		{
			showStatus("R musi by\u0107 nieujemne!");
			System.out.println("R musi by\u0107 nieujemne!");
			R_input.setText(Double.valueOf(R).toString());
			return;
		}
		// R is stored before L is checked, so if a later field is rejected the new R is kept even
		// though nothing is redrawn.
		R = newR;
		try
		{
			newL = Double.valueOf(L_input.getText()).doubleValue();
		}
		catch (Exception e)
		{
			showStatus("Z\u0142a warto\u015b\u0107 L");
			System.out.println("Z\u0142a warto\u015b\u0107 L " + e.getMessage());
			L_input.setText(Double.valueOf(L).toString());
			return;
		}
		if(newL <= 0)
		{
			showStatus("L musi by\u0107 wi\u0119ksze od zera!");
			System.out.println("L musi by\u0107 wi\u0119ksze od zera!");
			L_input.setText(Double.valueOf(L).toString());
			return;
		}
		L = newL;
		try
		{
			newC = Double.valueOf(C_input.getText()).doubleValue();
		}
		catch (Exception e)
		{
			showStatus("Z\u0142a warto\u015b\u0107 C");
			System.out.println("Z\u0142a warto\u015b\u0107 C " + e.getMessage());
			C_input.setText(Double.valueOf(C).toString());
			return;
		}
		if(newC <= 0)
		{
			showStatus("C musi by\u0107 wi\u0119ksze od zera!");
			System.out.println("C musi by\u0107 wi\u0119ksze od zera!");
			C_input.setText(Double.valueOf(C).toString());
			return;
		}
		C = newC;
		try
		{
			newE = Double.valueOf(E_input.getText()).doubleValue();
		}
		catch (Exception e)
		{
			E_input.setText(Double.valueOf(E).toString());
			showStatus("Z\u0142a warto\u015b\u0107 E");
			System.out.println("Z\u0142a warto\u015b\u0107 E " + e.getMessage());
			E_input.setText(Double.valueOf(E).toString());
			return;
		}
		if(newE <= 0)
		{
			showStatus("E musi by\u0107 wi\u0119ksze od zera!");
			System.out.println("E musi by\u0107 wi\u0119ksze od zera!");
			E_input.setText(Double.valueOf(E).toString());
			return;
		}
		E = newE; 
		// This local tkonc shadows the static field and starts from tk, the last accepted end
		// time.
		double tkonc = tk;
		try
		{
			newtkonc= Double.valueOf(tkonc_input.getText()).doubleValue();
		}
		catch (Exception e)
		{
			showStatus("Z\u0142a warto\u015b\u0107 tkonc");
			System.out.println("Z\u0142a warto\u015b\u0107 tkonc " + e.getMessage());
			tkonc_input.setText(Double.valueOf(tkonc).toString());
			return;
		}
		if(newtkonc <= 0)
		{
			showStatus("tkonc musi by\u0107 wi\u0119ksze od zera!");
			System.out.println("tkonc musi by\u0107 wi\u0119ksze od zera!");
			tkonc_input.setText(Double.valueOf(tkonc).toString());
			return;
		}
		tkonc = newtkonc;
		tk=tkonc;
		double tpocz = 0.0;
		// The integration runs from 0 to tkonc with two state variables starting at zero. Below,
		// yn_val[0] is plotted as the current and yn_val[1] as uC.
		Derivn1 dn = new Derivn1();
		int n      = 2;
		int nsteps = 2000; 
		double x0 = 0;
		double xn = tkonc;
		double []y0 = new double[n]; 
		double []yn = new double[n];

		y0[0] = 0.0;
		y0[1] = 0.0;

		showStatus("Calculating points!");
		try
		{
			// End times above 500 use 10000 steps instead of 2000; for example, tkonc = 1000 gives
			// 10000 steps.
			if (tkonc > 500.0 )
				nsteps = 10000;
			yn = RungeKutta.fourthOrder(dn, x0, y0, xn, nsteps); 
		}
		catch (Exception e)
		{
			showStatus("B\u0142\u0105d metody calkowania");
			System.out.println("B\u0142\u0105d metody calkowania: " + e.getMessage());
			return;
		}
		// The sample count comes from the length of RungeKutta.x_val rather than from nsteps, so
		// it is whatever that array holds after the call.
		points = RungeKutta.x_val.length ;
		

		showStatus(" ");

		double []d_i;
		double []d_uR;
		double []d_uL;
		double []d_uC;

		try
		{   
			// Points are stored as interleaved (x, y) pairs. For example, 3 samples give 6 slots:
			// t0, y0, t1, y1, t2, y2.
			d_i = new double[2*points]; //append requires coordinates of point as pair
			d_uR = new double[2*points];
			d_uL = new double[2*points];
			d_uC = new double[2*points];
		}
		catch(Exception e)
		{
			showStatus("Not enough memory!");
			System.out.println("Not enough memory! " + e.getMessage());
			return;
		}

		for (int i=0; i< points; i++)
		{
			d_i[count]= RungeKutta.x_val[i];
			d_uR[count]= RungeKutta.x_val[i];
			d_uL[count]= RungeKutta.x_val[i];
		    d_uC[count]= RungeKutta.x_val[i];
			d_i[count+1]= RungeKutta.yn_val[0][i];
			// The resistor voltage is R times the current at the same sample.
			d_uR[count+1]= R*RungeKutta.yn_val[0][i];
			d_uC[count+1]= RungeKutta.yn_val[1][i];
			// uL = L di/dt by forward difference; the last point repeats the previous value
			// For example, with L = 0.5, i rising from 0.010 to 0.012 and h = 0.001, uL is 0.5 *
			// 0.002 / 0.001 = 1.0.
			if(i==points-1)
				d_uL[count+1]=d_uL[count-1];
			else
				d_uL[count+1]= L*(RungeKutta.yn_val[0][i+1]- RungeKutta.yn_val[0][i])/RungeKutta.h;
			count +=2;
		}
		// count ends at 2 * points, so a value of 2 or less means at most one sample.
		if(count <= 2)
		{
			showStatus("Error NO POINTS to PLOT!");
			System.out.println("Error NO POINTS to PLOT!");
			return;
		}


		try
		{
			// The y-axis title is set to the current text of the R field.
			yaxis.setTitleText(R_input.getText());
			// All four datasets are cleared before any is refilled, so a hidden curve disappears
			// rather than keeping stale points. count/2 equals the number of samples.
			data_i.deleteData();
			data_uR.deleteData();
			data_uL.deleteData();
			data_uC.deleteData();
			data_i.linecolor = i_color;
			data_uR.linecolor = uR_color;
			data_uL.linecolor = uL_color;
			data_uC.linecolor = uC_color;
			if(draw_i)
				data_i.append(d_i, count/2);
			if (draw_uc)
				data_uC.append(d_uC, count/2);
			if (draw_ul)
				data_uL.append(d_uL, count/2);
			if (draw_ur)		
				data_uR.append(d_uR, count/2);
		}
		catch (Exception e)
		{
			showStatus("Error while appending data!");
			System.out.println("Error while appending data! " + e.getMessage());
			return;
		}
		// Repaints once, after every dataset has been rebuilt.
		graph.repaint();
	}  //end of plot

	/**
	 * Handles AWT 1.0 action events by comparing the event target with each button. Returning true
	 * marks the event as handled.
	 */
	public boolean action(Event e, Object arg)
	{
		if (e.target instanceof Button)
		{

			if(plot_button.equals(e.target))
			{
				plot();
				return true;
			}
			// Toggles the grid using k and then replots so the change is shown.
			if(grid_button.equals(e.target))
			{
				if(k==0)
				{
					graph.drawgrid = false;
					k = 1;
				}
				else
				{
					graph.drawgrid = true;
					k = 0;
				}
				plot();
				return true;
			}
			// Each curve button flips its flag and calls plot. Because plot checks every field
			// first, invalid text in any field leaves the flag flipped but the curves unchanged
			// until plot next succeeds.
			if(i_button.equals(e.target))
			{		
				if(draw_i)
					draw_i = false;
				else
					draw_i = true;

				plot();
				return true;

			}
			if(uR_button.equals(e.target))
			{
				if(draw_ur)
					draw_ur = false;
				else
					draw_ur = true;
				plot();	
				return true;
			}
			if(uL_button.equals(e.target))
			{
				if(draw_ul)
					draw_ul = false;
				else
					draw_ul = true;	
				plot();	
				return true;
			}
			if(uC_button.equals(e.target))
			{
				if(draw_uc)
					draw_uc = false;
				else
					draw_uc = true;	
				plot();	
				return true;
			}
			if(uC_button.equals(e.target))
			{
				if(draw_uc)
					draw_uc = false;
				else
					draw_uc = true;	
				plot();	
				return true;
			}
		}
		// Any event from a non-button, or from a button not matched above, returns false so AWT
		// can pass it on.
		return false;
	}
}
