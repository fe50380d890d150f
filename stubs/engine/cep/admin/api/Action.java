// Stand-in for the CEP admin API: an action of a rule, the event it publishes and where.
package engine.cep.admin.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class Action {

    private QName name;
    private String type;
    private List<String> publishDestination;
    private List<QName> topic;
    private Fields fields;

    public QName getName() {
        return name;
    }

    public void setName(QName name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPublishDestination() {
        if (publishDestination == null) {
            publishDestination = new ArrayList<String>();
        }
        return publishDestination;
    }

    public List<QName> getTopic() {
        if (topic == null) {
            topic = new ArrayList<QName>();
        }
        return topic;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }

    public static class Fields {

        private List<Entry> entry;

        public List<Entry> getEntry() {
            if (entry == null) {
                entry = new ArrayList<Entry>();
            }
            return entry;
        }

        public static class Entry {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
