/*
 * Declares no fields or methods; it only marks a serializable type.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class GeoEntity implements Serializable {
}
