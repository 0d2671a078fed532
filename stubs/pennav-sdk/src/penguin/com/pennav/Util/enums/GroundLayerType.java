// Stand-in for the closed positioning SDK, which cannot be had: only the members the project calls.
package penguin.com.pennav.Util.enums;

public enum GroundLayerType {
    all
}
