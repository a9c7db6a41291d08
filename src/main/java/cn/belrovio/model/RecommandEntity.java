/*
 * Empty serializable type with an empty nested ListBean; it carries no data.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class RecommandEntity implements Serializable {

    public static class ListBean implements Serializable {
    }
}
