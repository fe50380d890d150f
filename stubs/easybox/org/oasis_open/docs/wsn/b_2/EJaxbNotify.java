// Stand-in for the WS-BaseNotification binding of wsnt:Notify.
package easybox.org.oasis_open.docs.wsn.b_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Notify")
public class EJaxbNotify {

    @XmlElement(name = "NotificationMessage", required = true)
    private List<EJaxbNotificationMessageHolderType> notificationMessage;

    public List<EJaxbNotificationMessageHolderType> getNotificationMessage() {
        if (notificationMessage == null) {
            notificationMessage = new ArrayList<EJaxbNotificationMessageHolderType>();
        }
        return notificationMessage;
    }
}
