/*
 * Read-only holder for one user's profile, with an ExtraBean for the optional details. Nothing in
 * the class assigns a field, so every value comes from outside: deserialization, or Java
 * serialization through Serializable.
 */
package cn.belrovio.okhttp;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料（getUserInformation）。
 */
public class UserInformation implements Serializable {
    private String _id;
    private String nickname;
    private String avatar;
    private String birthday;
    /**
     * Primitive, so it reads 0 when never set, never null.
     */
    private int gender;
    /**
     * Null when never set, so check it before calling its getters.
     */
    private ExtraBean extra;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Also Serializable, because Java serialization of UserInformation fails if a non-transient
     * field holds an object that cannot be serialized.
     */
    public static class ExtraBean implements Serializable {
        private String fakeName;
        /**
         * Like height and weight, a primitive int that reads 0 when never set.
         */
        private int astro;
        private String home;
        private String address;
        private int height;
        private int weight;
        private String school;
        private String major;
        private String occupation;
        private String signature;
        /**
         * Null when never set; the list instance must itself be serializable for the holder to
         * serialize.
         */
        private List<String> badge;

        public String getFakeName() {
            return fakeName;
        }

        public int getAstro() {
            return astro;
        }

        public String getHome() {
            return home;
        }

        public String getAddress() {
            return address;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSignature() {
            return signature;
        }

        public List<String> getBadge() {
            return badge;
        }
    }
}
