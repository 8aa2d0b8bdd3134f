/*
 * Returns the haversine distance in kilometres between two points given in degrees. ax and bx are
 * used as latitudes, and the Earth radius is taken as 6378.137 km.
 */
package renbevio.app.com.renbevio.main.gps;

public class GeoTools {
	public static Double getDistance(double ax, double ay, double bx, double by) {
		double f1 = Math.PI * ax / 180.0;
		double f2 = Math.PI * ay / 180.0;
		double t1 = Math.PI * bx / 180.0;
		double t2 = Math.PI * by / 180.0;

		double dx = t1 - f1;
		double dy = t2 - f2;

		double a = (Math.sin(dx / 2) * Math.sin(dx / 2)) + Math.cos(f1) * Math.cos(t1) * (Math.sin(dy / 2) * Math.sin(dy / 2));
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

		final double R = 6378.137;
		return c * R;
	}
}
