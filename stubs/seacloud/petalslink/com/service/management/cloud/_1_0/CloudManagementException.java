// Stand-in for the SeaCloud CloudManagement fault.
package seacloud.petalslink.com.service.management.cloud._1_0;

public class CloudManagementException extends Exception {

    public CloudManagementException(String message) {
        super(message);
    }

    public CloudManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
