// Stand-in for the SeaCloud data classes: JAXB beans with the members that are used.
@XmlAccessorType(XmlAccessType.FIELD)
package seacloud.petalslink.com.data._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
