/*
 * Serializable record for one help question, passed whole in an Intent extra.
 */
package com.selmetix.friend.adapter.help;

import java.io.Serializable;

/**
 * 帮助目录里的一个问题，作为 "Help" 传给 HelpActivity。
 */
public class LevelChild implements Serializable {
    public int _id;
    public String title;
    public String type;
    public String content;
}
