package reporter;

/**
 * Result of a network task: the parsed data, the status (0 ok) and the HTTP code.
 */
public class Result3<T> {
    public T data;
    public int status;
    public int code;

    public Result3(T data) {
        this.data = data;
    }

    public Result3(T data, int status, int code) {
        this.data = data;
        this.status = status;
        this.code = code;
    }
}
