/*
 * Models one chat message as a mutable bean and converts it to and from fastjson objects. The
 * parseJSONString overloads return null for empty text, parse the rest, and pass the object to the
 * matching parseJSON overload. Each parseJSON overload first requires an Integer _lctype, and the
 * two typed overloads also require an Integer chatType. It then copies each known key that is
 * present into a new instance, and the typed overloads drop the message unless its chatType fits
 * the requested type. dumpRawData goes the other way, building the map that toJSONString
 * serializes; it writes messageId as "id", a key no parser reads back.
 */
package cn.belrovio.leancloud;

import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.StringUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The setters do no validation. Every parse call that passes the checks builds a fresh instance,
 * so the caller owns the returned object.
 */
public class AVIMMessage {
    private static String TAG = "AVIMMessage";

    /**
     * Prints all thirteen instance fields. After parsing, user shows as JSON text or the raw
     * string rather than as a nested object.
     */
    @Override
    public String toString() {
        return "AVIMMessage{" +
                "_lctype=" + _lctype +
                ", deliveredTimestamp=" + deliveredTimestamp +
                ", user='" + user + '\'' +
                ", isSend=" + isSend +
                ", clientId='" + clientId + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", type=" + type +
                ", sendTimestamp=" + sendTimestamp +
                ", _lctext='" + _lctext + '\'' +
                ", updatedAt=" + updatedAt +
                ", mentionList=" + mentionList +
                ", messageId='" + messageId + '\'' +
                '}';
    }


    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * No parseJSON overload reads this field. It is only set through setMessageId and leaves
     * through dumpRawData under the key "id".
     */
    private String messageId;
    /**
     * Declared as Object, but parseJSON only stores a String or null here. A string user is kept
     * as is, any other value is re-serialized to JSON text, and without a user key the msg string
     * is used.
     */
    private Object user;
    private String clientId;
    private String conversationId;
    /**
     * Filled from the JSON "type" key without the instanceof check that guards chatType and
     * _lctype.
     */
    private int type;
    /**
     * The typed parseJSON overloads guarantee this came from an Integer. The single-argument
     * overload leaves it at 0 when the key is absent.
     */
    private int chatType;
    private long sendTimestamp;
    /**
     * Written by both setSend and setIsSend and read by both isSend and isIsSend. parseJSON goes
     * through setIsSend.
     */
    private boolean isSend;
    private int _lctype;
    private String _lctext;
    private long updatedAt;
    /**
     * Taken from JSON through a raw List cast, so the elements are never checked to be strings.
     */
    private List<String> mentionList;
    /**
     * Like sendTimestamp and updatedAt, stays 0 when the JSON has no such key.
     */
    private long deliveredTimestamp;

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int get_lctype() {
        return _lctype;
    }

    public void set_lctype(int _lctype) {
        this._lctype = _lctype;
    }

    public long getDeliveredTimestamp() {
        return deliveredTimestamp;
    }

    public void setDeliveredTimestamp(long deliveredTimestamp) {
        this.deliveredTimestamp = deliveredTimestamp;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public boolean isIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSendTimestamp() {
        return sendTimestamp;
    }

    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public String get_lctext() {
        return _lctext;
    }

    public void set_lctext(String _lctext) {
        this._lctext = _lctext;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<String> getMentionList() {
        return mentionList;
    }

    public void setMentionList(List<String> mentionList) {
        this.mentionList = mentionList;
    }

    /**
     * Parses the text and applies the isNotImage-aware filter. isNotImage is unboxed downstream,
     * so passing null throws NullPointerException. Malformed text is not caught here and fails
     * inside JSON.parseObject.
     */
    public static AVIMMessage parseJSONString(String jsonContent, int chatType, Boolean isNotImage) {
        if (StringUtil.isEmpty(jsonContent)) {
            return null;
        }

        // Logs the whole raw payload on every call that gets past the empty check.
        LogUtils.d(TAG, "fetchMessage result data content" + jsonContent);
        JSONObject jsonObject = JSON.parseObject(jsonContent);

        return parseJSON(jsonObject, chatType, isNotImage);
    }


    /**
     * Same as the three-argument form, but filters with the two-argument parseJSON rule, which is
     * keyed on the literal type 100.
     */
    public static AVIMMessage parseJSONString(String jsonContent, int chatType) {
        if (StringUtil.isEmpty(jsonContent)) {
            return null;
        }

        LogUtils.d(TAG, "fetchMessage result data content" + jsonContent);
        JSONObject jsonObject = JSON.parseObject(jsonContent);

        return parseJSON(jsonObject, chatType);
    }

    /**
     * Unfiltered variant: any payload with an Integer _lctype yields a message.
     */
    public static AVIMMessage parseJSONString(String jsonContent) {
        if (StringUtil.isEmpty(jsonContent)) {
            return null;
        }

        LogUtils.d(TAG, "fetchMessage result data content" + jsonContent);
        JSONObject jsonObject = JSON.parseObject(jsonContent);

        return parseJSON(jsonObject);
    }

    /**
     * Returns null unless chatType and _lctype are both Integers and the message's chatType is
     * allowed for the requested type. Which chat types are allowed also depends on isNotImage; the
     * isNotImage false branch admits more kinds for a normalType request.
     */
    public static AVIMMessage parseJSON(JSONObject jsonObject, int type, Boolean isNotImage) {
        if (jsonObject == null) {
            return null;
        }

        // A present key whose value is null or not an Integer (a long, a string) fails the
        // instanceof test. The message is then dropped here instead of throwing later at the int
        // cast.
        if (!jsonObject.containsKey("chatType")) {
            return null;
        } else {
            if (!(jsonObject.get("chatType") instanceof Integer)) {
                return null;
            }
        }

        if (!jsonObject.containsKey("_lctype")) {
            return null;
        } else {
            if (!(jsonObject.get("_lctype") instanceof Integer)) {
                return null;
            }
        }

        AVIMMessage msg = null;

        // Both branches create the message; they differ only in where user comes from.
        if (jsonObject.containsKey("user")) {
            msg = new AVIMMessage();
            Object user = jsonObject.get("user");
            if (user instanceof String) {
                msg.setUser((String) user);
            } else {
                // A non-string user, such as a nested object, is stored as its JSON text, so user
                // always ends up a String.
                msg.setUser(JSON.toJSONString(user));
            }
        } else {
            msg = new AVIMMessage();
            // Falls back to the msg key. A missing msg gives null, but a non-string msg throws
            // ClassCastException.
            msg.setUser((String) jsonObject.get("msg"));
        }

        if (jsonObject.containsKey("clientId")) {
            msg.setClientId((String) jsonObject.get("clientId"));
        }

        // Always true after the check above, and the instanceof test means this int cast cannot
        // fail.
        if (jsonObject.containsKey("_lctype")) {
            msg.set_lctype((int) jsonObject.get("_lctype"));
        }

        // Cast to Number rather than Long because a parsed JSON number may arrive as Integer or
        // Long, and longValue accepts either. A null value here would throw.
        if (jsonObject.containsKey("deliveredTimestamp")) {
            msg.setDeliveredTimestamp(((Number) jsonObject.get("deliveredTimestamp")).longValue());
        }

        if (jsonObject.containsKey("updatedAt")) {
            msg.setUpdatedAt(((Number) jsonObject.get("updatedAt")).longValue());
        }

        if (jsonObject.containsKey("sendTimestamp")) {
            msg.setSendTimestamp(((Number) jsonObject.get("sendTimestamp")).longValue());
        }

        if (jsonObject.containsKey("mentionList")) {
            msg.setMentionList((List) jsonObject.get("mentionList"));
        }

        if (jsonObject.containsKey("_lctext")) {
            msg.set_lctext((String) jsonObject.get("_lctext"));
        }

        if (jsonObject.containsKey("conversationId")) {
            msg.setConversationId((String) jsonObject.get("conversationId"));
        }

        // Unboxing cast: a null value throws NullPointerException and a non-Boolean throws
        // ClassCastException.
        if (jsonObject.containsKey("isSend")) {
            msg.setIsSend(((boolean) jsonObject.get("isSend")));
        }

        // Not checked beforehand, so a non-Integer type aborts parsing with ClassCastException
        // instead of returning null.
        if (jsonObject.containsKey("type")) {
            msg.setType((int) jsonObject.get("type"));
        }

        if (jsonObject.containsKey("chatType")) {
            msg.setChatType((int) jsonObject.get("chatType"));
        }

        // chatType is always set by this point because the earlier check required the key.
        int currentChatType = msg.getChatType();


        // Unboxes isNotImage, so the caller must pass a non-null Boolean.
        if (isNotImage) {
            // With isNotImage true, normalType and flashType requests both accept helloType,
            // flashType and normalType messages. For example, a normalType request drops an
            // imageType message.
            if (type == ChatStateUtils.normalType) {
                if (currentChatType != ChatStateUtils.helloType
                        && currentChatType != ChatStateUtils.flashType
                        && currentChatType != ChatStateUtils.normalType) {
                    return null;
                }
            } else if (type == ChatStateUtils.flashType) {
                if (currentChatType != ChatStateUtils.helloType
                        && currentChatType != ChatStateUtils.flashType
                        && currentChatType != ChatStateUtils.normalType) {
                    return null;
                }
            } else {
                if (currentChatType != type) {
                    return null;
                }
            }
        } else {
            LogUtils.d(TAG, "chatType chatType " + type + "  currentChatType = " + currentChatType);
            // With isNotImage false, a normalType request also admits imageType and otherType,
            // five chat types in all. An imageType message now passes where the branch above
            // dropped it.
            if (type == ChatStateUtils.normalType) {
                if (currentChatType != ChatStateUtils.imageType
                        && currentChatType != ChatStateUtils.otherType
                        && currentChatType != ChatStateUtils.normalType
                        && currentChatType != ChatStateUtils.helloType
                        && currentChatType != ChatStateUtils.flashType) {
                    return null;
                }
            } else if (type == ChatStateUtils.flashType) {
                if (currentChatType != ChatStateUtils.helloType
                        && currentChatType != ChatStateUtils.flashType
                        && currentChatType != ChatStateUtils.normalType) {
                    return null;
                }
            } else {
                if (currentChatType != type) {
                    return null;
                }
            }

        }
        return msg;
    }

    /**
     * Shares the required-key checks and field copying with the three-argument overload, then
     * filters on the literal type 100 instead of ChatStateUtils constants.
     */
    public static AVIMMessage parseJSON(JSONObject jsonObject, int type) {
        if (jsonObject == null) {
            return null;
        }

        if (!jsonObject.containsKey("chatType")) {
            return null;
        } else {
            if (!(jsonObject.get("chatType") instanceof Integer)) {
                return null;
            }
        }

        if (!jsonObject.containsKey("_lctype")) {
            return null;
        } else {
            if (!(jsonObject.get("_lctype") instanceof Integer)) {
                return null;
            }
        }

        AVIMMessage msg = null;

        if (jsonObject.containsKey("user")) {
            msg = new AVIMMessage();
            Object user = jsonObject.get("user");
            if (user instanceof String) {
                msg.setUser((String) user);
            } else {
                msg.setUser(JSON.toJSONString(user));
            }
        } else {
            msg = new AVIMMessage();
            msg.setUser((String) jsonObject.get("msg"));
        }

        if (jsonObject.containsKey("clientId")) {
            msg.setClientId((String) jsonObject.get("clientId"));
        }

        if (jsonObject.containsKey("_lctype")) {
            msg.set_lctype((int) jsonObject.get("_lctype"));
        }

        if (jsonObject.containsKey("deliveredTimestamp")) {
            msg.setDeliveredTimestamp(((Number) jsonObject.get("deliveredTimestamp")).longValue());
        }

        if (jsonObject.containsKey("updatedAt")) {
            msg.setUpdatedAt(((Number) jsonObject.get("updatedAt")).longValue());
        }

        if (jsonObject.containsKey("sendTimestamp")) {
            msg.setSendTimestamp(((Number) jsonObject.get("sendTimestamp")).longValue());
        }

        if (jsonObject.containsKey("mentionList")) {
            msg.setMentionList((List) jsonObject.get("mentionList"));
        }

        if (jsonObject.containsKey("_lctext")) {
            msg.set_lctext((String) jsonObject.get("_lctext"));
        }

        if (jsonObject.containsKey("conversationId")) {
            msg.setConversationId((String) jsonObject.get("conversationId"));
        }

        if (jsonObject.containsKey("isSend")) {
            msg.setIsSend(((boolean) jsonObject.get("isSend")));
        }

        if (jsonObject.containsKey("type")) {
            msg.setType((int) jsonObject.get("type"));
        }

        if (jsonObject.containsKey("chatType")) {
            msg.setChatType((int) jsonObject.get("chatType"));
        }

        // Another type yields the message only when the chat type matches it; type 100 accepts chat types 2 and 100
        if (type != 100) {
            // Reads chatType from the JSON again rather than from msg; both hold the same Integer
            // value. Example: requested type 3 keeps a chatType 3 message and drops a chatType 4
            // message.
            if ((int) jsonObject.get("chatType") != type) {
                LogUtils.d(TAG, "fetchMessage result data content jsonObject pat a " + msg.get_lctext() + "  " + msg.getChatType());
                return null;
            }
            return msg;
        } else {
            if ((int) jsonObject.get("chatType") == 2
                    || (int) jsonObject.get("chatType") == 100) {

                LogUtils.d(TAG, "fetchMessage result data content jsonObject pat b " + msg.get_lctext() + "  " + msg.getChatType());
                return msg;
            }
        }
        // Reached only when type is 100 and chatType is neither 2 nor 100, e.g. chatType 5. The
        // log reuses the "pat b" label of the accepting branch.
        LogUtils.d(TAG, "fetchMessage result data content jsonObject pat b " + msg.get_lctext() + "  " + msg.getChatType());
        return null;
    }

    /**
     * Unlike the typed overloads, chatType is optional here and no filtering happens, so only
     * _lctype is required and chatType stays 0 when absent.
     */
    public static AVIMMessage parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        if (!jsonObject.containsKey("_lctype")) {
            return null;
        } else {
            if (!(jsonObject.get("_lctype") instanceof Integer)) {
                return null;
            }
        }

        AVIMMessage msg = null;

        if (jsonObject.containsKey("user")) {
            msg = new AVIMMessage();
            Object user = jsonObject.get("user");
            if (user instanceof String) {
                msg.setUser((String) user);
            } else {
                msg.setUser(JSON.toJSONString(user));
            }
        } else {
            msg = new AVIMMessage();
            msg.setUser((String) jsonObject.get("msg"));
        }

        if (jsonObject.containsKey("clientId")) {
            msg.setClientId((String) jsonObject.get("clientId"));
        }

        if (jsonObject.containsKey("_lctype")) {
            msg.set_lctype((int) jsonObject.get("_lctype"));
        }

        if (jsonObject.containsKey("deliveredTimestamp")) {
            msg.setDeliveredTimestamp(((Number) jsonObject.get("deliveredTimestamp")).longValue());
        }

        if (jsonObject.containsKey("updatedAt")) {
            msg.setUpdatedAt(((Number) jsonObject.get("updatedAt")).longValue());
        }

        if (jsonObject.containsKey("sendTimestamp")) {
            msg.setSendTimestamp(((Number) jsonObject.get("sendTimestamp")).longValue());
        }

        if (jsonObject.containsKey("mentionList")) {
            msg.setMentionList((List) jsonObject.get("mentionList"));
        }

        if (jsonObject.containsKey("_lctext")) {
            msg.set_lctext((String) jsonObject.get("_lctext"));
        }

        if (jsonObject.containsKey("conversationId")) {
            msg.setConversationId((String) jsonObject.get("conversationId"));
        }

        if (jsonObject.containsKey("isSend")) {
            msg.setIsSend(((boolean) jsonObject.get("isSend")));
        }

        if (jsonObject.containsKey("type")) {
            msg.setType((int) jsonObject.get("type"));
        }

        if (jsonObject.containsKey("chatType")) {
            msg.setChatType((int) jsonObject.get("chatType"));
        }

        LogUtils.d(TAG, "fetchMessage result data content jsonObject" + msg.get_lctext());

        return msg;
    }

    /**
     * Serializes the dumpRawData map, so it leaves out the same empty values.
     */
    public String toJSONString() {
        return JSON.toJSONString(dumpRawData());
    }


    /**
     * Leaves out empty strings, a null user and a null or empty mentionList, but always writes the
     * seven primitive fields. A message with only chatType set still yields those seven keys, with
     * 0 or false for the rest.
     */
    public Map<String, Object> dumpRawData() {
        Map<String, Object> data = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(conversationId)) {
            data.put("conversationId", conversationId);
        }
        if (!StringUtil.isEmpty(messageId)) {
            // Written as "id", not "messageId", and no parseJSON overload reads it back, so the id
            // does not survive a round trip.
            data.put("id", messageId);
        }

        if (user != null) {
            data.put("user", user);
        }

        if (!StringUtil.isEmpty(clientId)) {
            data.put("clientId", clientId);
        }
        if (!StringUtil.isEmpty(_lctext)) {
            data.put("_lctext", _lctext);
        }
        data.put("_lctype", _lctype);
        data.put("deliveredTimestamp", deliveredTimestamp);
        data.put("sendTimestamp", sendTimestamp);
        data.put("type", type);
        data.put("updatedAt", updatedAt);
        data.put("isSend", isSend);
        data.put("chatType", chatType);
        if (null != mentionList && mentionList.size() > 0) {
            data.put("mentionList", mentionList);
        }
        return data;
    }


    /**
     * Reads _lctype from a JSON string, returning 0 for empty text and for any exception.
     */
    private static int getMessageType(String transientMessageData) {
        if (!StringUtil.isEmpty(transientMessageData)) {
            try {
                // getInteger returns null for a missing key, and unboxing that null throws
                // NullPointerException. The catch turns this into the 0 below, and malformed text
                // ends the same way.
                return JSON.parseObject(transientMessageData).getInteger("_lctype");
            } catch (Exception exception) {
            }
        }
        return 0;
    }

    /**
     * Serializable bean for a user payload with content, an id, two type codes and optional media.
     * Nothing in this class converts user into it.
     */
    public static class UserBean implements Serializable {

        private String content;
        private String _id;
        private int type;
        private int mainType;
        private MediaBean media;


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        /**
         * Holds one media item's url and thumbnail strings.
         */
        public static class MediaBean implements Serializable {

            private String thumbnail;
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
