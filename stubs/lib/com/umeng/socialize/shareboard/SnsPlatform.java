// Stand-in for Umeng share (com.umeng.socialize, not served by Maven Central): the share-board entry type the
// app's ShareListener names; the app reads none of its members.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
