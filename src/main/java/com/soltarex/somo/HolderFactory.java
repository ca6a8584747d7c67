package com.soltarex.somo;

public final class HolderFactory implements vf.c_2 {
    @Override
    public final Object get() {
        // Each get returns a new sf.e. SingletonComponentImpl wraps this factory through vf.a_2.b.
        return new sf.e();
    }
}
