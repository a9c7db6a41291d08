/*
 * Serializable data holder pairing a text string with an integer type code, read and written
 * through plain getters and setters.
 */
package cn.belrovio.okhttp;

import java.io.Serializable;

public class MessageType implements Serializable {
     private String _lctext;

     private int _lctype;
     public String get_lctext() {
         return this._lctext;
     }
     public void set_lctext(String _lctext) {
         this._lctext = _lctext;
     }
     public int get_lctype() {
         return this._lctype;
     }
     public void set_lctype(int _lctype) {
         this._lctype = _lctype;
     }
}
