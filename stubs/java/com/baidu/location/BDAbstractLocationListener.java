// Stand-in for the Baidu Location SDK (com.baidu.location), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.location;

/**
 * Receives location results on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
