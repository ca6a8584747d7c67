/*
 * Base for providers whose fetchValue result getValueSafely returns, yielding an empty string on
 * any Throwable.
 */
package com.cmic.sso.sdk;

public abstract class OperatorInfoProvider {

    public abstract String fetchValue();

    public String getValueSafely() {
        try {
            return this.fetchValue();
        } catch (Throwable ignore) {
            return "";
        }
    }

}
