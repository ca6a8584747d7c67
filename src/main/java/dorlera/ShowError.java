/*
 * Marks an error event with no fields. Every ShowError equals every other, so hashCode is a fixed
 * constant and toString a fixed message.
 */
package dorlera;

public final class ShowError extends ButtonInsetsListener {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ShowError);
    }

    @Override
    public final int hashCode() {
        return 572000586;
    }

    @Override
    public final String toString() {
        return "ShowError(message=加载失败，请检查网络后重试)";
    }
}
