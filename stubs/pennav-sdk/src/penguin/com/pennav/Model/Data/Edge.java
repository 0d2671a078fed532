// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.Data;

/**
 * A segment of the route network that a location lies on.
 */
public class Edge {
    public int id;
}
