// Stand-in for the CEP admin API: the subscriptions that a rule needs.
package engine.cep.admin.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

public class SubscriptionsRequired {

    private List<Entry> entry;

    public List<Entry> getEntry() {
        if (entry == null) {
            entry = new ArrayList<Entry>();
        }
        return entry;
    }

    @XmlType(name = "subscriptionsRequiredEntry")
    public static class Entry {

        private String endpointAddressToSubscribe;
        private QName topic;
        private QName correspondingEvent;

        public String getEndpointAddressToSubscribe() {
            return endpointAddressToSubscribe;
        }

        public void setEndpointAddressToSubscribe(String endpointAddressToSubscribe) {
            this.endpointAddressToSubscribe = endpointAddressToSubscribe;
        }

        public QName getTopic() {
            return topic;
        }

        public void setTopic(QName topic) {
            this.topic = topic;
        }

        public QName getCorrespondingEvent() {
            return correspondingEvent;
        }

        public void setCorrespondingEvent(QName correspondingEvent) {
            this.correspondingEvent = correspondingEvent;
        }
    }
}
