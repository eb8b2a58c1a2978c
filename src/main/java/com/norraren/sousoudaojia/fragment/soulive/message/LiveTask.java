/*
 * Abstract unit of work whose subclasses put their action in run().
 */
package com.norraren.sousoudaojia.fragment.soulive.message;

public abstract class LiveTask {
    public abstract void run();
}
