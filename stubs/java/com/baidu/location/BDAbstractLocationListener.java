// Stand-in for the Baidu location SDK (com.baidu.location, not served): the listener the client reports to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticInfo) {
    }
}
