// Stand-in for the CEP admin API's data classes: JAXB beans with the members that are used.
@XmlAccessorType(XmlAccessType.FIELD)
package engine.cep.admin.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
