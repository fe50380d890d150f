// Stand-in for the user management data class, named only in signatures.
package esstar.petalslink.com.data.management.user._1;

public class ProxifyResponse {
}
