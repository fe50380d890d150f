// Stand-in for the governance data API: JAXB beans with the members that are used.
@XmlAccessorType(XmlAccessType.FIELD)
package com.petalslink.data_api._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
