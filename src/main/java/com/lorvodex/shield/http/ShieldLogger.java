package com.lorvodex.shield.http;

/**
 * Receives the stage marks of the native signer (see {@link ContextHolder#writeLog(int)}).
 */
public interface ShieldLogger {
    void nativeInitializeStart();

    void nativeInitializeEnd();

    void initializeStart();

    void initializedEnd();

    void buildSourceStart();

    void buildSourceEnd();

    void calculateStart();

    void calculateEnd();
}
