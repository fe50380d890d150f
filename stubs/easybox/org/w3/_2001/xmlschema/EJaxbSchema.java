// Stand-in for the XML Schema binding class, named only in a type check.
package easybox.org.w3._2001.xmlschema;

public class EJaxbSchema {
}
