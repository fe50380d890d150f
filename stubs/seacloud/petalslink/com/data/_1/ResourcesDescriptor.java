// Stand-in for the SeaCloud data classes: a list of resources.
package seacloud.petalslink.com.data._1;

import java.util.ArrayList;
import java.util.List;

public class ResourcesDescriptor {

    private List<Resource> resource;

    public List<Resource> getResource() {
        if (resource == null) {
            resource = new ArrayList<Resource>();
        }
        return resource;
    }
}
