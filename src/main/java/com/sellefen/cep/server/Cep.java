package com.sellefen.cep.server;

import com.sellefen.easycommons.research.util.cxf.CXFHelper;
import com.sellefen.easycommons.research.util.cxf.Server;

import seacloud.petalslink.com.service.management.cloud._1_0.CloudManagementException;

/**
 * The CEP server: the CloudManagement SOAP endpoint of a {@link CepManagementImpl} at an address.
 */
public class Cep {

    public enum CEP_MODE {
        ESPER
    }

    private final Server server;

    public Cep(String address) throws CloudManagementException {
        server = CXFHelper.getService(address, CepManagementImpl.class, new CepManagementImpl(address));
    }

    public void start() throws CloudManagementException {
        server.start();
    }

    public void stop() throws CloudManagementException {
        server.stop();
    }

    /**
     * Starts a CEP at the address given as argument and leaves it running.
     */
    public static void main(String[] args) throws CloudManagementException {
        new Cep(args[0]).start();
        System.out.println("CEP started at " + args[0]);
    }
}
