/*
 * Turns a stored integer into a SendStatus by scanning values() in declaration order and taking
 * the first constant whose code matches.
 */
package app.chat.model;

public final class SendStatusFinder {
    /** Returns the status with the given code, or {@link SendStatus#CREATED} if none matches. */
    public static SendStatus fromCode(int code) {
        SendStatus[] statuses = SendStatus.values();
        int length = statuses.length;
        int index = 0;
        SendStatus status;
        while (true) {
            if (index >= length) {
                // Null records that the scan passed every constant without a match, as for code
                // -1.
                status = null;
                break;
            }
            status = statuses[index];
            if (status.getCode() == code) {
                break;
            }
            index++;
        }
        if (status == null) {
            return SendStatus.CREATED;
        }
        return status;
    }
}
