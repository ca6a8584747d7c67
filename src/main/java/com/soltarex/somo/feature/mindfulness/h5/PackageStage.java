/*
 * Names five package stages in declared order, from CheckingCache to Ready. getEntries returns a
 * list built once from values() when the class loads.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PackageStage {
    CheckingCache,
    Downloading,
    Verifying,
    Unzipping,
    Ready;
    
    private static final EnumEntries<PackageStage> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    PackageStage() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<PackageStage> getEntries() {
        return $ENTRIES;
    }
}
