package cn.belrovio.okhttp.model;

/**
 * 接口返回的统一外壳：{"success":bool,"code":int,"msg":String,"data":String}。
 * data 是 AES-CBC 加密后的 Base64 字符串，由 AESCBCUtil.decrypt 解开；失败时为 null。
 */
public class BaseModel {
    private boolean success;
    private int code;
    private String msg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
