// Stand-in for the WS-BaseNotification binding of a topic expression: its dialect and its topic.
package easybox.org.oasis_open.docs.wsn.b_2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.namespace.QName;

public class EJaxbTopicExpressionType {

    @XmlAttribute(name = "Dialect", required = true)
    private String dialect;
    @XmlValue
    private QName value;

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public QName getValue() {
        return value;
    }

    public void setValue(QName value) {
        this.value = value;
    }
}
