/*
 * Holds a ticket list and an openHome flag in final fields, with equality based on both. hashCode
 * is Boolean.hashCode(openHome) plus 31 times the tickets hash. For example, tickets hashing to 2
 * with openHome true gives 62 + 1231 = 1293. A null tickets value makes equals and hashCode throw
 * NullPointerException.
 */
package com.soltarex.somo;

import java.util.List;

public final class RestorationState {
    public final boolean openHome;
    public final Object tickets;

    public RestorationState(List tickets, boolean openHome) {
        this.tickets = tickets;
        this.openHome = openHome;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestorationState)) {
            return false;
        }
        RestorationState restorationState = (RestorationState) obj;
        return this.tickets.equals(restorationState.tickets) && this.openHome == restorationState.openHome;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.openHome) + (this.tickets.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Restoration(tickets=" + this.tickets + ", openHome=" + this.openHome + ")";
    }
}
