// Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map. The stand-in map shows
// none, so onMapPoiClick is never called; the type is needed for the listener's signature.
package com.baidu.mapapi.map;

public class MapPoi {
}
