package com.norraren.backend;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in backend (stubs/com/norraren/backend) before each test and stops it after:
 * {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        com.norraren.sousoudaojia.Screens.rearmClicks();
        server = new BackendServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }
}
