// Stand-in for the SeaCloud data classes: the request that hands the CEP its resources.
package seacloud.petalslink.com.data._1;

public class AddResourcesDescriptor {

    private ResourcesDescriptor resourcesDescriptor;

    public ResourcesDescriptor getResourcesDescriptor() {
        return resourcesDescriptor;
    }

    public void setResourcesDescriptor(ResourcesDescriptor resourcesDescriptor) {
        this.resourcesDescriptor = resourcesDescriptor;
    }
}
