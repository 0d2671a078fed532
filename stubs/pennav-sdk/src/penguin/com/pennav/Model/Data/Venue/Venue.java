// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.Data.Venue;

/**
 * A venue of the campus. Coordinates are {longitude, latitude} pairs.
 */
public class Venue {
    public int ID;
    public double[] centerPoint;
    public double[][] polygonPoints;
}
