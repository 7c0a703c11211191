/*
 * Applet that shows the transient response of an RL circuit after a DC voltage is switched on,
 * plotting the current and the resistor and inductor voltages over time. init reads R, L, C, E and
 * tkonc from the applet parameters, builds the graph and input panel, attaches the datasets to
 * both axes, and then calls plot. plot validates the text fields and passes a Deriv1 over [0,
 * tkonc] to RungeKutta.fourthOrder. It then reads RungeKutta's static x_val, y_val and h to build
 * the series. action handles the buttons; each one changes a flag or the grid and calls plot
 * again, so init must run first because plot uses the datasets and axes it creates.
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

public class rl_demo extends Applet {

    /**
     * Grid toggle state: 0 while the grid is drawn (matching drawgrid = true at start), 1 while it
     * is hidden.
     */
    int k = 0;
    G2Dint    graph = new G2Dint();
    Axis      xaxis;
    Axis      yaxis;

    DataSet   data_i;
    DataSet   data_uR;
    DataSet   data_uL;
    DataSet   data_uC;

    TextField L_input = new TextField(10);
    TextField C_input = new TextField(10);
    TextField E_input = new TextField(10);
    TextField R_input = new TextField(10);
    TextField tkonc_input = new TextField(10);

    Button    plot_button = new Button("   PLOT   ");
    Button    grid_button = new Button("Grid on/off");
    Button    i_button = new Button("i(t) on/off");
    Button    uR_button = new Button("uR(t) on/off");
    Button    uL_button = new Button("uL(t) on/off");
    Button    uC_button = new Button("uC(t) on/off");

    public Color      i_color = new Color(255,0,0);
    public Color      uR_color = new Color(255,0,255);
    public Color      uL_color = new Color(0,255,0);
    public Color      uC_color = new Color(0,0,255);
    public Color      grid_color = new Color(155,155,155);
    public Color      plot_color = new Color(255,255,0);

    /**
     * Static, so every instance in the same JVM shares the last accepted circuit values; the new*
     * fields hold the value just parsed from a text field before it is checked.
     */
    public static double R,newR;
    public static double L,newL;
    public static double C,newC;
    public static double E,newE;
    public static double tkonc,newtkonc,tk;

    /**
     * Which series plot fills; action flips these and plot appends only the datasets whose flag is
     * true.
     */
    boolean draw_i  = true;
    boolean draw_ur = true;
    boolean draw_ul = true;
    boolean draw_uc = true;


    public void init() {
        // WYGLAD APLETU
        Label title = new Label("Stan nieustalony w obwodzie RL przy za\u0142\u0105czeniu napi\u0119cia sta\u0142ego",Label.CENTER);
        Label title_functions = new Label("Functions",Label.CENTER);
        Panel panel = new Panel();  //wykres + parametry
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Font font = new Font("TimesRoman", Font.PLAIN, 12);  //czcionka

        Panel funkcje = new Panel();
        GridBagLayout gridbag2 = new GridBagLayout();
        GridBagConstraints c2 = new GridBagConstraints();
        Font font2 = new Font("TimesRoman", Font.PLAIN, 12);


        title.setFont(new Font("TimesRoman", Font.BOLD, 14));
        title_functions.setFont(new Font("TimesRoman", Font.BOLD, 14));

        //USTAWIENIE LAYOUTU APLLETU
        setLayout( new BorderLayout() );
        add( "North", title );  
        add( "Center", panel );
        add( "South", funkcje );
                
        //USTAWIENIE KONTROLEK
        R     = Double.valueOf(getParameter("R")).doubleValue();
        R_input.setText(new Double(R).toString());
        
        L     = Double.valueOf(getParameter("L")).doubleValue();
        L_input.setText(new Double(L).toString());
        
        C     = Double.valueOf(getParameter("C")).doubleValue();
        C_input.setText(new Double(C).toString());
        
        E    = Double.valueOf(getParameter("E")).doubleValue();
        E_input.setText(new Double(E).toString());
        
        tkonc = Double.valueOf(getParameter("tkonc")).doubleValue();
        tkonc_input.setText(new Double(tkonc).toString());
        // tk keeps the last accepted end time, because plot declares a local tkonc that hides the
        // static field.
        tk=tkonc;
        // ---------------- WYGLAD ELEMENTOW --------

        title.setBackground( new Color(200, 200, 200) );
        panel.setBackground( new Color(200, 200, 200) );
        panel.setLayout(gridbag);
        
        funkcje.setBackground( new Color(200, 200, 200) );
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
        L_input.setBackground( new Color(255,255,255) );
        R_input.setFont(font);
        R_input.setBackground( new Color(255,255,255) );
        C_input.setFont(font);
        C_input.setBackground( new Color(255,255,255) );
        E_input.setFont(font);
        E_input.setBackground( new Color(255,255,255) );
        plot_button.setFont(font);
        plot_button.setBackground( plot_color);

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
        
        // The graph gets weight 1 in both directions with fill BOTH, so it takes all the space
        // left over by the labelled input rows below it.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 3;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(graph, c);

        // The shared constraints object must be reset here, or every label and field would also
        // stretch and take weight like the graph.
        c.fill    = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridheight =1;

        // Each parameter row is a label of width 1 anchored east, then a field with REMAINDER
        // anchored west that ends the row. Reusing one constraints object works because
        // setConstraints stores a copy.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(E_label, c);
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(E_input, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(R_label, c);
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(R_input, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(L_label, c);
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(L_input, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(C_label, c);
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(C_input, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints(tkonc_label, c);
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        gridbag.setConstraints(tkonc_input, c);

        // With relative grid positions, GridBagLayout places components in the order they are
        // added, so this order decides the row order on screen.
        panel.add(graph);
        panel.add(E_label);
        panel.add(E_input);
        panel.add(R_label);
        panel.add(R_input);
        panel.add(L_label);
        panel.add(L_input);
        panel.add(tkonc_label);
        panel.add(tkonc_input);

        // ----------- CONFIGURE AXES ----------

        xaxis = graph.createXAxis();
        xaxis.setTitleText("czas [s]");

        yaxis = graph.createYAxis();

        // Each dataset is attached to both axes and the graph, so the axis ranges are computed
        // over every series that holds data.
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
        graph.drawgrid = true;
        graph.gridcolor = new Color(200, 200, 200);
        graph.drawzero = true;
        graph.zerocolor = new Color(0, 0, 0);

        // Every button gets the same constraints: weight 1 with no fill, so the buttons share the
        // row evenly and keep their natural size, centred in their cells.
        c2.fill = GridBagConstraints.NONE;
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


            // ============== ADD IT TOTHE APPLET ====

        funkcje.add(i_button);
        funkcje.add(uR_button);
        funkcje.add(uL_button);
        funkcje.add(grid_button);
        funkcje.add(plot_button);

        // Runs last so that the first plot sees the datasets and axes created above and the fields
        // already filled from the parameters.
        plot();

    }


        /**
         * Recomputes and redraws everything from the current text fields. Any rejected input shows
         * a status message, restores that field to its last accepted value and returns, leaving
         * the previous curves on screen.
         */
        void plot() {
            int points = 1000;
            int count=0;
            Deriv1 dn;
            boolean error=false;


            // ---- WPROWADZENIE DANYCH ----
            try
            {
            // Fields are checked in the order R, L, C, E, tkonc. Each value is committed as soon
            // as it passes, so a failure on a later field keeps the earlier ones updated.
            newR = (Double.valueOf(R_input.getText()).doubleValue());
            }
            catch(Exception e)
            {
                showStatus("Z\u0142a warto\u015b\u0107 R");
                System.out.println("Z\u0142a warto\u015b\u0107 R "+
                                   e.getMessage());
                R_input.setText(new Double(R).toString());
                return;
            }
            // R may be zero; only negative values are rejected, unlike L, C, E and tkonc, which
            // must be strictly positive.
            if (newR<0){showStatus("R musi by\u0107 nieujemne!");
            System.out.println("R musi by\u0107 nieujemne!");
            R_input.setText(new Double(R).toString());
            return;}

            R=newR;
            try
            {
            newL = (Double.valueOf(L_input.getText()).doubleValue());
            }
            catch(Exception e)
            {
                showStatus("Z\u0142a warto\u015b\u0107 L");
                System.out.println("Z\u0142a warto\u015b\u0107 L "+
                                   e.getMessage());
                L_input.setText(new Double(L).toString());
                return;
            }
            if (newL<=0){showStatus("L musi by\u0107 wi\u0119ksze od zera!");
            System.out.println("L musi by\u0107 wi\u0119ksze od zera!");
            L_input.setText(new Double(L).toString());
            return;}

            L=newL;
            try
            {
            newC = (Double.valueOf(C_input.getText()).doubleValue());
            }
            catch(Exception e)
            {
                showStatus("Z\u0142a warto\u015b\u0107 C");
                System.out.println("Z\u0142a warto\u015b\u0107 C "+
                                   e.getMessage());
                C_input.setText(new Double(C).toString());
                return;
            }
            if (newC<=0){showStatus("C musi by\u0107 wi\u0119ksze od zera!");
            System.out.println("C musi by\u0107 wi\u0119ksze od zera!");
            C_input.setText(new Double(C).toString());
            return;}

            C=newC;
            try
            {
            newE = (Double.valueOf(E_input.getText()).doubleValue());
            }
            catch(Exception e)
            {
                E_input.setText(new Double(E).toString());
                showStatus("Z\u0142a warto\u015b\u0107 E");
                System.out.println("Z\u0142a warto\u015b\u0107 E "+
                                   e.getMessage());
                E_input.setText(new Double(E).toString());
                return;
            }
            if (newE<=0){showStatus("E musi by\u0107 wi\u0119ksze od zera!");
            System.out.println("E musi by\u0107 wi\u0119ksze od zera!");
            E_input.setText(new Double(E).toString());
            return;}

            E=newE;
            // The local tkonc starts as the last accepted end time, so a bad entry restores the
            // field to that value rather than to the new text.
            double tkonc = tk;
            try
            {
                newtkonc = (Double.valueOf(tkonc_input.getText()).doubleValue());
            }
            catch(Exception e){
                showStatus("Z\u0142a warto\u015b\u0107 tkonc");
                System.out.println("Z\u0142a warto\u015b\u0107 tkonc "+e.getMessage());
                tkonc_input.setText(new Double(tkonc).toString());
                return;
            }

            if (newtkonc <= 0)
            {
                showStatus("tkonc musi by\u0107 wi\u0119ksze od zera!");
                System.out.println("tkonc musi by\u0107 wi\u0119ksze od zera!");
                tkonc_input.setText(new Double(tkonc).toString());
                return;
            }

            tkonc = newtkonc;
            tk=tkonc;

            double tpocz=0;
            dn  = new Deriv1();
            int  n=1, nsteps=2000;
            double x0=0, xn=tkonc, y0=0;

            showStatus("Calculating points!");

            try
			{
                // Longer simulated spans get more steps: tkonc = 600 uses 10000 steps instead of
                // 2000.
                if (tkonc>500) nsteps = 10000;
                RungeKutta.fourthOrder(dn, x0, y0, xn, nsteps);
            }
            catch(Exception e){
                showStatus("B\u0142\u0105d metody calkowania");
                System.out.println("B\u0142\u0105d metody calkowania: "+e.getMessage());
                return;
            }
            // The series length is taken from what the integrator stored, not from nsteps or the
            // initial 1000.
            points = RungeKutta.x_val.length;

            showStatus(" ");

            // ---- tworzenie trzech tablic[0-x0,1-y0,2-x1,3-y1,...]

            double[]  d_i,d_uR,d_uL;

            try
            {
                d_i  = new double[2*points];
                d_uR = new double[2*points];
                d_uL = new double[2*points];
            }
            catch(Exception e){
                showStatus("Not enough memory!");
                System.out.println("Not enough memory! "+e.getMessage());
                return;
            }

            // Arrays are interleaved as x0, y0, x1, y1, …, with count advancing by 2 per point.
            // The current is y_val itself and uR is R times it, e.g. R = 10 and i = 0.5 give 5.
            for (int i = 0; i < points; i++){
                d_i[count]  = RungeKutta.x_val[i];
                d_uR[count] = RungeKutta.x_val[i];
                d_uL[count] = RungeKutta.x_val[i];

                d_i[count+1]  = RungeKutta.y_val[i];
                d_uR[count+1] = R*RungeKutta.y_val[i];

                // uL is L times the forward difference of the current over step h, e.g. L = 0.1,
                // currents 0.2 then 0.21, h = 0.001 give 1.0. The last point has no successor, so
                // it repeats the previous uL value.
                if (i==(points-1)) d_uL[count+1] =d_uL[count-1];
                else d_uL[count+1] = L*(RungeKutta.y_val[i+1]-RungeKutta.y_val[i])/RungeKutta.h;

                count+=2;
            }

            // count is twice the number of points, so this rejects results with fewer than two
            // points, which cannot form a line.
            if (count<=2){
                showStatus("Error NO POINTS to PLOT!");
                System.out.println("Error NO POINTS to PLOT!");
                return;
            }

            // ----- przekazywanie danych dowykresu

            try{
                yaxis.setTitleText(R_input.getText());
                // All three datasets are cleared before appending, so a series whose flag is off
                // ends up empty rather than showing stale data.
                data_i.deleteData();data_uR.deleteData();data_uL.deleteData();

                data_i.linecolor = i_color;data_uR.linecolor = uR_color;data_uL.linecolor = uL_color;

                // count/2 is the number of x,y pairs; e.g. 2001 points give count 4002 and 2001
                // pairs appended.
                if (draw_i) data_i.append(d_i,count/2);
                if (draw_ul) data_uL.append(d_uL,count/2);
                if (draw_ur) data_uR.append(d_uR,count/2);

            }
            catch(Exception e){
                showStatus("Error while appending data!");
                System.out.println("Error while appending data! "+e.getMessage());
                return;
            }

            graph.repaint();
            return;
        }

        /**
         * AWT 1.0 style handler: returns true when a known button was handled, and false so that
         * other events pass on.
         */
        public boolean action( Event e, Object arg) {
            if ( e.target instanceof Button )    {
                if (plot_button.equals(e.target))
                { plot(); return true;}

                if (grid_button.equals(e.target))
                {
                    // Flips between grid on and off using k, then replots, which also reparses
                    // every field.
                    if (k==0)
                    {
                        graph.drawgrid = false;
                        k=1;
                    }
                    else
                    {
                        graph.drawgrid = true;
                        k=0;
                    }
                    plot(); return true;
                }

                // Each series toggle flips its draw flag and replots, so pressing one also applies
                // any values edited in the text fields.
                if (i_button.equals(e.target)) { if (draw_i) draw_i=false; else draw_i=true; plot(); return true;}

                if (uR_button.equals(e.target)) { if (draw_ur) draw_ur=false; else draw_ur=true; plot(); return true;}

                if (uL_button.equals(e.target)) { if (draw_ul) draw_ul=false; else draw_ul=true; plot(); return true;}

                if (uC_button.equals(e.target)) { if (draw_uc) draw_uc=false; else draw_uc=true; plot(); return true;}

                if (uC_button.equals(e.target)) { if (draw_uc) draw_uc=false; else draw_uc=true; plot(); return true;}


            }
            return false;
        }

}
