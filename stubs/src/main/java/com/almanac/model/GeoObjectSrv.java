/*
 * Stand-in for the tutorial server's data model class com.almanac.model.GeoObjectSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class GeoObjectSrv implements Serializable {

}
