// Stand-in for the SeaCloud data classes: the answer to AddResourcesDescriptor, with no members in use.
package seacloud.petalslink.com.data._1;

public class AddResourcesDescriptorResponse {
}
