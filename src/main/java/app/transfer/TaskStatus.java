/*
 * Carries a status code, message and retry count fixed at construction, plus attempts, which
 * starts at 0. No method here writes detail or attempts, so detail is null unless code in the same
 * package sets the field.
 */
package app.transfer;

public class TaskStatus {
    int code;
    String message;
    int retryCount;
    String detail;
    int attempts;

    public TaskStatus(int code, String message, int retryCount) {
        this.code = code;
        this.message = message;
        this.retryCount = retryCount;
        attempts = 0;
    }

    public int getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getDetail() {
        return detail;
    }

    public int getAttempts() {
        return attempts;
    }
}
