/**
 * A single differential equation dy/dx = deriv(x, y), integrated by RungeKutta; DerivnFunction is
 * its counterpart for systems.
 */
interface DerivFunction {
	public double deriv(double x, double y);
}
