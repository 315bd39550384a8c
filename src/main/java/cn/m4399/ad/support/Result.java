/*
 * Immutable outcome passed through Callback: a code, a success flag, a message and data that the
 * shown failures leave null. The resource constructor turns a string id into text through Strings,
 * so it needs SdkState to hold a context.
 */
package cn.m4399.ad.support;

/**
 * The outcome of a step: a code, whether it succeeded, a message and, on success, its data.
 */
public class Result<T> {
    /**
     * One shared instance with code 0 and null data.
     */
    public static final Result<Void> OK = new Result<>(0, true, "OK", null);

    private final int code;
    private final boolean success;
    private final String message;
    private final T data;

    public Result(int code, boolean success, String message, T data) {
        this.code = code;
        this.success = success;
        this.message = message;
        this.data = data;
    }

    /**
     * A result without data whose message is the text of a string resource.
     */
    public Result(int code, boolean success, int messageRes) {
        // The text is read at construction, so the message is fixed in the locale current at that
        // moment.
        this(code, success, Strings.get(messageRes), null);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
