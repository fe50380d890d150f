// Stand-in for the easycommons SOAP sender: the CEP only constructs one.
package com.sellefen.easycommons.soap.handler;

public class SOAPSender {
}
