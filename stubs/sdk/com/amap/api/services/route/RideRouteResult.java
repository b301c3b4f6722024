// Stand-in for the AMap search SDK's ride route result (the SDK can't be had): never produced here.
package com.amap.api.services.route;

public class RideRouteResult {
}
