// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model;

/**
 * A gate of a venue that navigation can lead to.
 */
public class VenueGateNode {
    private final int gateId;

    public VenueGateNode(int gateId) {
        this.gateId = gateId;
    }

    public int getGateId() {
        return gateId;
    }
}
