/*
 * Declares no fields or methods; it only marks a serializable type.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class QiniuTokenEntity implements Serializable {
}
