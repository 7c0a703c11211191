/**
 * Counterpart of DerivFunction for systems; Deriv1 and Deriv2 each solve one equation through
 * DerivFunction.
 */
interface DerivnFunction {
	/**
	 * User has to implement the DerivnFunction<br>
	 * with specific functions to be integrated<br>
	 * for systems of differential equations.<p>
	 * The derivn will produce derivatives of y(x) at<br>
	 * a point designated by the input parameter x and with<br>
	 * coordinates specified by yarr. It is a call back function.
	 */
	public double[] derivn(double x, double[] yarr);
}
