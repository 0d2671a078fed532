// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.PIPosition;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * A position on a floor map (whole and fractional map units) and on the earth.
 */
public class PIPoint {
    public Point point;
    public PointF floatPoint;
    public Coordinate floatCoordinate;

    public PIPoint(float x, float y, double latitude, double longitude) {
        this.point = new Point(Math.round(x), Math.round(y));
        this.floatPoint = new PointF(x, y);
        this.floatCoordinate = new Coordinate(latitude, longitude);
    }

    public static class Coordinate {
        public double latitude;
        public double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
