// Stand-in for the Baidu map SDK's MKGeneralListener (not the real SDK interface); the app passes null.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
