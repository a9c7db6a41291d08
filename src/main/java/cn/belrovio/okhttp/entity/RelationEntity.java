/*
 * Relation between the current user (mine) and the chat partner (target), as used by the chat
 * page. Both sides carry real; only the target also has status. Fields are only read through
 * getters.
 */
package cn.belrovio.okhttp.entity;

import java.io.Serializable;

/**
 * 聊天页的关系：real == 1 表示该方已取消匿名。
 */
public class RelationEntity implements Serializable {
    private TargetBean target;
    private MineBean mine;

    public TargetBean getTarget() {
        return target;
    }

    public MineBean getMine() {
        return mine;
    }

    public static class TargetBean implements Serializable {
        /**
         * Primitive ints read 0 when never set, which callers see the same as an explicit 0.
         */
        private int real;
        private int status;

        public int getReal() {
            return real;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class MineBean implements Serializable {
        private int real;

        public int getReal() {
            return real;
        }
    }
}
