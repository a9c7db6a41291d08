/*
 * Group record whose child list starts empty rather than null.
 */
package com.selmetix.friend.adapter.help;

import java.util.ArrayList;

/**
 * 帮助目录的一组（组标题 + 其下的问题）。
 */
public class LevelFather {
    public String title;
    public ArrayList<LevelChild> child = new ArrayList<>();
}
