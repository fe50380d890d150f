// Stand-in for the management model binding class, named only in signatures.
package easybox.esstar.petalslink.com.management.model.datatype._1;

public class EJaxbDeployResponse {
}
