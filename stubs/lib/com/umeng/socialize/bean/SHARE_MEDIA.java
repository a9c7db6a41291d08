// Stand-in for Umeng share (com.umeng.socialize, not served by Maven Central): the share-target type the
// app's ShareListener names; the app names no target, so none is listed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
