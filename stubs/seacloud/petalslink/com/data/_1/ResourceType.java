// Stand-in for the SeaCloud data classes: the kinds of resource in use.
package seacloud.petalslink.com.data._1;

public enum ResourceType {
    GOVERNANCE
}
