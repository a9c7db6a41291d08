/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package cn.belrovio.listener;

public interface OnTaskListener {
}
