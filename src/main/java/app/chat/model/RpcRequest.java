/*
 * Gson model of a request with msg, method, name, params and id keys held in final fields; every
 * constructor funnels into the masked one, which decides per field whether to keep the argument or
 * store null.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RpcRequest {
    @SerializedName("msg")
    private final String msg;

    @SerializedName("method")
    private final String method;

    @SerializedName("name")
    private final String name;

    @SerializedName("params")
    private final List<Object> params;

    @SerializedName("id")
    private final String id;

    // Each set bit of defaultsMask leaves the matching field null
    public RpcRequest(String msg, String method, String name, List params, String id, int defaultsMask) {
        // Example: mask 0x12 sets bits 2 and 16, so method and id become null while msg, name and
        // params keep their arguments.
        this.msg = (defaultsMask & 1) != 0 ? null : msg;
        this.method = (defaultsMask & 2) != 0 ? null : method;
        this.name = (defaultsMask & 4) != 0 ? null : name;
        this.params = (defaultsMask & 8) != 0 ? null : params;
        this.id = (defaultsMask & 0x10) != 0 ? null : id;
    }

    /** Keeps every field as given (no default bit set). */
    public RpcRequest(String msg, String method, String name, List params, String id) {
        this(msg, method, name, params, id, 0);
    }

    public RpcRequest() {
        // 31 sets all five bits, so every field is null.
        this(null, null, null, null, null, 31);
    }
}
