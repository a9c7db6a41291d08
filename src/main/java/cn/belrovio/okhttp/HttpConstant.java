/*
 * Declares a public class with no fields, methods or constants.
 */
package cn.belrovio.okhttp;

public class HttpConstant {
}
