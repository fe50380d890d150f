// Stand-in for the WS-BaseNotification binding of a subscription's wsnt:Filter.
package easybox.org.oasis_open.docs.wsn.b_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class EJaxbFilterType {

    /**
     * The WS-BaseNotification schema lets a filter hold any element, but this stub binds only
     * TopicExpression.
     */
    @XmlElement(name = "TopicExpression")
    private List<EJaxbTopicExpressionType> topicExpression;

    public List<EJaxbTopicExpressionType> getTopicExpression() {
        if (topicExpression == null) {
            topicExpression = new ArrayList<EJaxbTopicExpressionType>();
        }
        return topicExpression;
    }
}
