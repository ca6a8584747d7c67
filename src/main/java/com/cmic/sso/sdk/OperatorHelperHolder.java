/*
 * Picks one OperatorInfoProvider implementation for the current device when the holder is built,
 * by asking DeviceTypeChecker a series of yes/no questions, and later returns that provider's
 * value through getOperatorValue. The provider sits in a final field, so the choice is fixed for
 * the life of the holder. When no provider applies, the holder still works and reports an empty
 * string.
 */
package com.cmic.sso.sdk;

import android.content.Context;

public class OperatorHelperHolder {

    /**
     * Null when the context was null or no device check matched; getOperatorValue treats null as
     * an empty result.
     */
    private final OperatorInfoProvider operatorHelper;

    private final Context context;

    /**
     * createHelper reads this.context, so the context has to be assigned before createHelper is
     * called, as done here.
     */
    public OperatorHelperHolder(Context context) {
        this.context = context;
        this.operatorHelper = this.createHelper();
    }



    /**
     * Checks run in a fixed order and the first match wins, so a device that passes several
     * predicates gets the earliest provider, and reordering the branches changes which one is
     * built. Paired checks, such as the two BoundaryRefresh predicates, lead to a single provider.
     * isClientInfoDevice is the only check that takes the context.
     */
    private OperatorInfoProvider createHelper() {
        if (this.context == null) {
            return null;
        }
        if (DeviceTypeChecker.isOperatorHelperADevice()) {
            return new OperatorHelperA(this.context);
        } else if (!DeviceTypeChecker.isBoundaryRefreshDevice() && !DeviceTypeChecker.isBoundaryRefreshAltDevice()) {
            if (DeviceTypeChecker.isAccountHolderDevice()) {
                return new AccountHolder(this.context);
            } else if (!DeviceTypeChecker.isFollowupSessionDevice() && !DeviceTypeChecker.isFollowupSessionAltDevice()) {
                if (DeviceTypeChecker.isBubbleModifierDevice()) {
                    return new BubbleModifierKt(this.context);
                } else if (DeviceTypeChecker.isOperatorHelperDDevice()) {
                    return new OperatorHelperD(this.context);
                } else if (!DeviceTypeChecker.isEntryRegistryDevice() && !DeviceTypeChecker.isEntryRegistryAltDevice()) {
                    if (DeviceTypeChecker.isOperatorHelperFDevice()) {
                        return new OperatorHelperF(this.context);
                    } else if (DeviceTypeChecker.isOperatorHelperGDevice()) {
                        return new OperatorHelperG(this.context);
                    } else if (!DeviceTypeChecker.isOperatorHelperHDevice() && !DeviceTypeChecker.isOperatorHelperHAltDevice() && !DeviceTypeChecker.isOperatorHelperHExtraDevice()) {
                        if (DeviceTypeChecker.isOperatorHelperIDevice()) {
                            return new OperatorHelperI(this.context);
                        } else if (DeviceTypeChecker.isClientInfoDevice(this.context)) {
                            return new ClientInfoProto(this.context);
                        } else {
                            // Last fallback: ModeCallback if its check passes, otherwise null.
                            return DeviceTypeChecker.isModeCallbackDevice() ? new ModeCallback(this.context) : null;
                        }
                    } else {
                        return new OperatorHelperH(this.context);
                    }
                } else {
                    return new EntryRegistry(this.context);
                }
            } else {
                return new FollowupSession(this.context);
            }
        } else {
            return new BoundaryRefreshCallback(this.context);
        }
    }

    public String getOperatorValue() {
        // getValueSafely turns any Throwable into an empty string, so callers get "" both when no
        // provider exists and when fetching fails.
        return this.operatorHelper == null ? "" : this.operatorHelper.getValueSafely();
    }

}
