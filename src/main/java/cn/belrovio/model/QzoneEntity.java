/*
 * Serializable type with no fields or behavior of its own.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class QzoneEntity implements Serializable {
}
