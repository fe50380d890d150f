// Stand-in for the SeaCloud data classes: a resource's address and type.
package seacloud.petalslink.com.data._1;

public class Resource {

    private String address;
    private ResourceType type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }
}
