// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Model.PIPosition;

/**
 * A change of the device's heading. No member of it is read by the project.
 */
public class PIRotation {
}
